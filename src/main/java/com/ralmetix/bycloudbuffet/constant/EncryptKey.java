/*
 * Builds signed request parameter maps. Each StrEncrypt reads the store id, parent store id,
 * operator and machine serial from SharedPreferencesUtil and substitutes "0" or a device id for
 * blank values. It then concatenates all entries in sorted key order and signs the result with
 * getHmacMd5Str under a fixed key literal. getHmacMd5Str hex-encodes the HMAC-MD5 digest that
 * getHmacMd5Bytes builds by hand from two passes of md5.
 */
package com.ralmetix.bycloudbuffet.constant;

import com.ralmetix.bycloudbuffet.util.DeviceUtil;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;
import com.ralmetix.bycloudbuffet.util.StringUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class EncryptKey {

    /**
     * Adds sid, spid, operid and machserial to the caller's map, overwriting any entries already
     * under those names, then adds sign. The same map object is changed and returned.
     */
    public static HashMap<String, String> StrEncrypt(HashMap<String, String> mAppParams){
        String sid=SharedPreferencesUtil.getString(ConstantKey.STOREID,"");
        // Defaults to "0" here but to "" in the other overload; the blank check below sends "0" in
        // both cases.
        String spid=SharedPreferencesUtil.getString(ConstantKey.PARENTSTOREID,"0");
        String operid=SharedPreferencesUtil.getString(ConstantKey.OPERID,"");
        String machid=SharedPreferencesUtil.getString(ConstantKey.MACHSERIAL, "");
        String deviceidstr = SharedPreferencesUtil.getString(ConstantKey.DEVICEIDSTR, "");
        if (StringUtils.isBlank(sid)) {
            sid="0";
        }
        if (StringUtils.isBlank(spid)) {
            spid = "0";
        }
        if (StringUtils.isBlank(operid)) {
            operid="0";
        }
        // Picks machserial in order: the stored MACHSERIAL, then the stored DEVICEIDSTR, then a
        // fresh device id.
        if (StringUtils.isBlank(machid)) {
            if(!StringUtils.isBlank(deviceidstr)){
                machid = deviceidstr;
            } else {
                String DEVICEID = DeviceUtil.getDeviceId();
                // Saving the fetched id lets later calls take the DEVICEIDSTR branch above instead
                // of asking DeviceUtil again.
                SharedPreferencesUtil.putString(ConstantKey.DEVICEIDSTR, DEVICEID);
                if (DEVICEID != null) {
                    machid = "";
                } else {
                    machid = "0";
                }
            }
        }
        mAppParams.put("sid", sid);
        mAppParams.put("spid", spid);
        mAppParams.put("operid", operid);
        mAppParams.put("machserial", machid);
        // Sorting gives the signature a fixed key order whatever order the HashMap iterates in.
        // "sign" is not in the map yet, so it is left out unless the caller's map already held
        // one.
        Set<String> keySet = mAppParams.keySet();
        List<String> keys = new ArrayList<>(keySet);
        Collections.sort(keys);
        String paramStr = "";
        for (int i = 0; i < keys.size(); i++) {
            // Pairs are joined with no separators, e.g. "machserial=0operid=0sid=12spid=0" for the
            // bare four. A null value becomes the text "null".
            paramStr += keys.get(i) + "=" + mAppParams.get(keys.get(i));
        }
        // The result is 32 uppercase hex characters, or "" if hashing threw.
        String signResult = getHmacMd5Str("SIGN_SECRET_PLACEHOLDER",paramStr);
        mAppParams.put("sign", signResult);
        return mAppParams;
    }

    /**
     * Builds a new map holding only the four identity parameters plus sign; operid here comes from
     * USERCODE, not OPERID.
     */
    public static HashMap<String, String> StrEncrypt(){
        String sid=SharedPreferencesUtil.getString(ConstantKey.STOREID,"");
        String spid=SharedPreferencesUtil.getString(ConstantKey.PARENTSTOREID,"");
        String operid=SharedPreferencesUtil.getString(ConstantKey.USERCODE,"");
        String machid=SharedPreferencesUtil.getString(ConstantKey.MACHSERIAL, "");
        String deviceidstr = SharedPreferencesUtil.getString(ConstantKey.DEVICEIDSTR, "");
        if (StringUtils.isBlank(sid)) {
            sid="0";
        }
        if (StringUtils.isBlank(spid)) {
            spid = "0";
        }
        if (StringUtils.isBlank(operid)) {
            operid="0";
        }
        if (StringUtils.isBlank(machid)) {
            if(!StringUtils.isBlank(deviceidstr)){
                machid = deviceidstr;
            }else {
                String DEVICEID = DeviceUtil.getDeviceId();
                SharedPreferencesUtil.putString(ConstantKey.DEVICEIDSTR, DEVICEID);
                if (DEVICEID != null) {
                    machid = "";
                } else {
                    machid = "0";
                }
            }
        }

        HashMap<String, String> mAppParams = new HashMap<>();
        mAppParams.put("sid", sid);
        mAppParams.put("spid", spid);
        mAppParams.put("operid", operid);
        mAppParams.put("machserial", machid);
        Set<String> keySet = mAppParams.keySet();
        List<String> keys = new ArrayList<>(keySet);
        Collections.sort(keys);
        String paramStr = "";
        for (int i = 0; i < keys.size(); i++) {
            paramStr += keys.get(i) + "=" + mAppParams.get(keys.get(i));
        }
        String signResult = getHmacMd5Str("SIGN_SECRET_PLACEHOLDER", paramStr);
        mAppParams.put("sign", signResult);
        return mAppParams;
    }

    /**
     * Encodes the 16-byte digest as uppercase hex. Any exception, including a null argument, is
     * printed and gives back "".
     */
    public static String getHmacMd5Str(String key, String value) {
        String resultString = "";
        try {
            byte[] bytes = getHmacMd5Bytes(key.getBytes("UTF-8"), value.getBytes("UTF-8"));
            StringBuffer md5StrBuff = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // toHexString drops leading zeros, so a byte of 0x0A yields "a"; the added "0"
                // makes it "0a", which becomes "0A".
                if (Integer.toHexString(0xFF & bytes[i]).length() == 1)
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & bytes[i]));
                else
                    md5StrBuff.append(Integer.toHexString(0xFF & bytes[i]));
            }
            resultString = md5StrBuff.toString();
            resultString = resultString.toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }

    /**
     * Standard HMAC with MD5 over a 64-byte block: hash (key XOR 0x36 pad, value), then hash (key
     * XOR 0x5C pad, inner digest).
     */
    public static byte[] getHmacMd5Bytes(byte[] key, byte[] value) throws NoSuchAlgorithmException {
        int blockSize = 64;
        byte[] ipad = new byte[blockSize];
        byte[] opad = new byte[blockSize];
        for (int i = 0; i < blockSize; i++) {
            ipad[i] = 0x36;
            opad[i] = 0x5C;
        }
        byte[] actualKey = new byte[blockSize];
        byte[] keyArr = key;
        // A key longer than 64 bytes is first hashed down to 16 bytes; shorter keys are used as
        // they are and zero-filled up to 64.
        if (key.length > blockSize) {
            keyArr = md5(key);
        }
        for (int i = 0; i < keyArr.length; i++) {
            actualKey[i] = keyArr[i];
        }

        if (keyArr.length < actualKey.length) {
            for (int i = keyArr.length; i < actualKey.length; i++) {
                actualKey[i] = 0x00;
            }
        }

        byte[] kIpad = new byte[blockSize];
        for (int i = 0; i < blockSize; i++) {
            kIpad[i] = (byte) (actualKey[i] ^ ipad[i]);
        }
        // The inner message is the 64 masked key bytes followed by the value bytes, so value bytes
        // start at index 64.
        byte[] message = new byte[kIpad.length + value.length];
        for (int i = 0; i < kIpad.length; i++) {
            message[i] = kIpad[i];
        }
        for (int i = 0; i < value.length; i++) {
            message[i + actualKey.length] = value[i];
        }
        byte[] md5Message = md5(message);
        byte[] kOpad = new byte[blockSize];
        for (int i = 0; i < blockSize; i++) {
            kOpad[i] = (byte) (actualKey[i] ^ opad[i]);
        }
        // The outer message is always 64 + 16 = 80 bytes: the outer-masked key followed by the
        // inner digest.
        byte[] message2 = new byte[kOpad.length + md5Message.length];
        for (int i = 0; i < kOpad.length; i++) {
            message2[i] = kOpad[i];
        }
        for (int i = 0; i < md5Message.length; i++) {
            message2[i + actualKey.length] = md5Message[i];
        }
        byte[] md5Message2 = md5(message2);

        return md5Message2;
    }

    /**
     * A new MessageDigest is taken on each call, so no digest state is shared between calls.
     */
    private static byte[] md5(byte[] text) throws NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(text);
        return md5.digest();

    }
}
