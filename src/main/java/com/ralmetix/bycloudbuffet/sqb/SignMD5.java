/*
 * Produces hexadecimal MD5-based signatures. getHmacMd5Str encodes a key and a message as UTF-8
 * and passes them to getHmacMd5Bytes, which builds an HMAC on top of the private md5 helper.
 * SignHashMap and StrHashMap both join a map's non-null entries as key=value pairs in sorted key
 * order. SignHashMap then appends the merchant key and MD5-hashes the result. Both signature
 * methods return 32 upper-case hex characters, while bytesToHexString returns lower case.
 */
package com.ralmetix.bycloudbuffet.sqb;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class SignMD5 {
	// 计算字节数组的md5摘要

	private static byte[] md5(byte[] message) throws NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance("MD5");
		md.update(message);
		return md.digest();
	}

	/**
	 * Standard HMAC construction with a 64-byte block. A key longer than 64 bytes is first
	 * replaced by its 16-byte MD5, and the key is then zero-padded to 64 bytes. The inner hash
	 * covers (key XOR 0x36) followed by the message, and the outer hash covers (key XOR 0x5c)
	 * followed by the 16-byte inner digest. The result is always 16 bytes.
	 */
	private static byte[] getHmacMd5Bytes(byte[] message, byte[] secret) throws NoSuchAlgorithmException {
		byte[] ipad = new byte[64]; // 分别对应ipad和opad两个常量
		byte[] opad = new byte[64];
		for (int i = ipad.length - 1; i >= 0; i--) {
			ipad[i] = 0x36; // 0x36 = 0011 0110
			opad[i] = 0x5c; // 0x5c = 0101 1100
		}

		int lengthIpadXorK;// 保存ipad与密钥异或结果加消息后的长度
		byte[] temp;// 密钥与ipad/opad的异或结果

		byte[] key = new byte[64];
		if (secret.length > 64) {
			byte[] temp1 = md5(secret);// 密钥超过64字节时先取其md5
			for (int i = 0; i < temp1.length; i++) {
				key[i] = temp1[i];
			}
		} else {
			for (int i = 0; i < secret.length; i++) {
				key[i] = secret[i];
			}
		}

		if (secret.length < 64) {
			for (int i = secret.length; i < key.length; i++) {
				key[i] = 0;
			}
		}

		temp = new byte[key.length];
		for (int i = 0; i < key.length; i++) {
			temp[i] = (byte) (key[i] ^ ipad[i]);
		}
		lengthIpadXorK = temp.length + message.length;
		byte[] ipadXorKAndText = new byte[lengthIpadXorK];
		for (int i = 0; i < temp.length; i++) {
			ipadXorKAndText[i] = temp[i];
		}
		for (int i = 0; i < message.length; i++) {
			// Offset 64 places the message right after the padded key block; the outer buffer
			// below uses the same offset for the inner digest.
			ipadXorKAndText[key.length + i] = message[i];
		}

		byte[] messageDigest1 = md5(ipadXorKAndText);// hash(...)

		temp = new byte[64];
		for (int i = 0; i < 64; i++) {
			temp[i] = (byte) (key[i] ^ opad[i]);
		}

		int lengthOpadXorK = temp.length + messageDigest1.length;
		byte[] opadXorKAndMessgeDigest1 = new byte[lengthOpadXorK];
		for (int i = 0; i < temp.length; i++) {
			opadXorKAndMessgeDigest1[i] = temp[i];
		}

		for (int i = 0; i < messageDigest1.length; i++) {
			opadXorKAndMessgeDigest1[key.length + i] = messageDigest1[i];
		}

		byte[] messageDigest = md5(opadXorKAndMessgeDigest1);
		return messageDigest;
	}

	/**
	 * HMAC_MD5加密
	 * 
	 * @param key
	 *            加密密匙
	 * @param sourceString
	 *            待加密的字符串
	 * @return 加密后的字符串
	 */
	public static String getHmacMd5Str(String key, String sourceString) {
		// Any failure, including a null key or message, is caught below and yields the empty
		// string instead of an exception.
		String afterSign = "";
		StringBuffer afterSignBuffer = null;
		try {
			byte[] sourceStringBytes = sourceString.getBytes("UTF-8");
			byte[] keyBytes = key.getBytes("UTF-8");
			byte[] afterMd5Bytes = getHmacMd5Bytes(sourceStringBytes, keyBytes);
			afterSignBuffer = new StringBuffer();
			for (byte b : afterMd5Bytes) {
				int bt = b & 0xff;
				// Pads single-digit bytes, so 0x0A becomes "0a" and then "0A" after upper-casing;
				// without this the signature would be shorter than 32 characters.
				if (Integer.toHexString(bt).length() == 1) {
					afterSignBuffer.append("0").append(Integer.toHexString(bt));
				} else {
					afterSignBuffer.append(Integer.toHexString(bt));
				}
			}
			afterSign = afterSignBuffer.toString().toUpperCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return afterSign;
	}

	// MD5签名
	public static String SignHashMap(String mchkey, Map<String, String> parameters) throws UnsupportedEncodingException {

		// Keys sort in natural String order, which is case-sensitive, and values are appended
		// unencoded. Example: {b=2, a=1, c=null} with mchkey k hashes "a=1&b=2&key=k".
		Set<String> keySet = parameters.keySet(); // 取出map中的参数
		List<String> arrayList = new ArrayList<String>(keySet); // 用参数名初始化list
		Collections.sort(arrayList); // 对参数名排序
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < arrayList.size(); i++) {
			if (parameters.get(arrayList.get(i)) == null) {
				continue;
			}
			// 跳过值为null的参数，按key=value追加
			sb.append("&").append(arrayList.get(i) + "=" + parameters.get(arrayList.get(i)));

		}
		// substring(1) drops the leading '&'. If the map is empty or every value is null, the
		// buffer is empty and this throws StringIndexOutOfBoundsException.
		String signSource = sb.substring(1) + "&key=" + mchkey;
		byte[] signBytes = signSource.getBytes("UTF-8");
		byte[] digest = DigestUtils.md5(signBytes);

		char[] encodhex = Hex.encodeHex(digest);
		return (new String(encodhex)).toUpperCase();
	}

	// 字节数组转十六进制字符串
	public static String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder("");
		// Null or empty input returns null, not an empty string; {0x0F, 0xA0} gives "0fa0".
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}

	// map转换成str
	public static String StrHashMap(Map<String, String> parameters) {
		Set<String> keySet = parameters.keySet(); // 取出map中的参数
		List<String> arrayList = new ArrayList<String>(keySet); // 用参数名初始化list
		Collections.sort(arrayList); // 对参数名排序
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < arrayList.size(); i++) {
			if (parameters.get(arrayList.get(i)) == null) {
				continue;
			}

			// 跳过值为null的参数，按key=value追加
			sb.append("&").append(arrayList.get(i) + "=" + parameters.get(arrayList.get(i)));

		}
		// Gives the same text as the signing source without the key suffix, and throws the same
		// exception when no value is non-null.
		return sb.substring(1);
	}
}
