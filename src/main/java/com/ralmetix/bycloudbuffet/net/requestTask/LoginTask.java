/*
 * Logs an operator in by mobile number or code plus password, then copies the returned store,
 * machine and user settings into SharedPreferences and the SysParamsDB table. onPreExecute shows
 * the activity's progress dialog and tells the callback loading has begun. doInBackground posts
 * the request and saves the settings, and onPostExecute dismisses the dialog and reports onSuccess
 * or onFail according to isOk. retcode and retmsg are inherited from MyAsyncTask and are set in
 * doInBackground before isOk is consulted. On a failing retcode, the server's message is also
 * shown as a toast.
 */
package com.ralmetix.bycloudbuffet.net.requestTask;

import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.base.BaseActivity;
import com.ralmetix.bycloudbuffet.base.MyAsyncTask;
import com.ralmetix.bycloudbuffet.bean.Sysparms;
import com.ralmetix.bycloudbuffet.constant.Constant;
import com.ralmetix.bycloudbuffet.constant.EncryptKey;
import com.ralmetix.bycloudbuffet.db.SysParamsDB;
import com.ralmetix.bycloudbuffet.interf.LoadDataCallBack;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class LoginTask extends MyAsyncTask<Void, Void, Void> {
    /**
     * Sent either as the mobile field or as the code field of the request, depending on its
     * length; it must be non-null, since its length is read.
     */
    private String mobile;
    private String password;
    private String Time;


    /**
     * Receives every setting the server returned, in one updateSysParams call at the end of a
     * successful reply.
     */
    private SysParamsDB sysDb;
    /**
     * Supplies the progress dialog and runOnUiThread; it has to stay usable until onPostExecute
     * dismisses the dialog.
     */
    private BaseActivity mActivity;
    /**
     * Told onPreLoad before the request starts and exactly one of onSuccess or onFail after it
     * ends.
     */
    private LoadDataCallBack inter;
    public LoginTask(String mobile,String password,String Time,BaseActivity mActivity,SysParamsDB sysDb,LoadDataCallBack inter) {
        this.mobile = mobile;
        this.password = password;
        this.Time = Time;
        this.mActivity = mActivity;
        this.sysDb = sysDb;
        this.inter = inter;
    }

    /**
     * Runs before doInBackground; the dialog shown here is paired with the dismiss in
     * onPostExecute, which runs whatever the outcome.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mActivity.showCustomDialog();
        inter.onPreLoad();
    }

    /**
     * Builds and posts the login request, then on success maps the nested data object onto flat
     * preference keys.
     */
    @Override
    protected Void doInBackground(Void... params) {
        JSONObject obj;
        HashMap<String, String> queryMap = new HashMap<String, String>();
        // Eight or more characters are sent as mobile, anything shorter as code; for example
        // "12345678" goes out as mobile and "A01" as code.
        if (mobile.length() >= 8) {
            queryMap.put("mobile", mobile);
        } else {
            queryMap.put("code", mobile);
        }
        // The password and the fixed clienttype "1" are added whichever identifier field was
        // chosen.
        queryMap.put("password", password);
        queryMap.put("clienttype", "1");
        // The map returned by StrEncrypt replaces the plain one and is what gets posted.
        queryMap = EncryptKey.StrEncrypt(queryMap);

        obj = HttpPostClient.sendReqJson(Constant.LoginURL, queryMap);
        // A null reply skips all saving and leaves retcode and retmsg as they were, so no toast is
        // shown and the outcome rests on isOk in onPostExecute.
        if (obj != null) {
            retcode = obj.getString("retcode");
            retmsg = obj.getString("retmsg");
            // Collects a Sysparms row with id 0 for each key the server actually sent. Keys filled
            // with defaults below are written to preferences only, so the database update covers
            // just the keys present in the reply.
            ArrayList<Sysparms> list = new ArrayList<Sysparms>();

            //保存data字段到本地
            if (isOk()) {
                // data is expected to hold billno, diff, sid and spid directly, plus the nested
                // mach, store and user objects read below.
                JSONObject data = obj.getJSONObject("data");

                // Each block follows one pattern: if the key exists, its value goes to preferences
                // under an upper-case name and into the list; otherwise the preference is
                // overwritten with a default so a value from an earlier login does not linger.
                if(data.containsKey("billno")){
                    SharedPreferencesUtil.putString("BILLNOMAX", data.getString("billno"));
                    list.add(new Sysparms(0,"BILLNOMAX",data.getString("billno")));
                }else{
                    SharedPreferencesUtil.putString("BILLNOMAX", "");
                }

                if(data.containsKey("diff")){
                    SharedPreferencesUtil.putString("DIFF", data.getString("diff"));
                    list.add(new Sysparms(0,"DIFF",data.getString("diff")));
                }else{
                    SharedPreferencesUtil.putString("DIFF", "");
                }

                // sid and spid are saved as STOREID and PARENTSTOREID; several other server names
                // are likewise mapped to different preference keys, so search by the preference
                // name, not the JSON name.
                if(data.containsKey("sid")){
                    SharedPreferencesUtil.putString("STOREID", data.getString("sid"));
                    list.add(new Sysparms(0,"STOREID",data.getString("sid")));
                }else{
                    SharedPreferencesUtil.putString("STOREID", "");
                }

                if(data.containsKey("spid")){
                    SharedPreferencesUtil.putString("PARENTSTOREID", data.getString("spid"));
                    list.add(new Sysparms(0,"PARENTSTOREID",data.getString("spid")));
                }else{
                    SharedPreferencesUtil.putString("PARENTSTOREID", "");
                }

                // Machine settings come from data.mach; its id is stored as MACHID so it does not
                // clash with the user id saved later as OPERID.
                JSONObject mach = data.getJSONObject("mach");
                if(mach.containsKey("machno")){
                    SharedPreferencesUtil.putString("MACHNO", mach.getString("machno"));
                    list.add(new Sysparms(0,"MACHNO",mach.getString("machno")));
                }else{
                    SharedPreferencesUtil.putString("MACHNO", "");
                }

                // The machine status becomes MACHSTATUS, kept apart from the user status saved as
                // USERSTATUS.
                if(mach.containsKey("status")){
                    SharedPreferencesUtil.putString("MACHSTATUS", mach.getString("status"));
                    list.add(new Sysparms(0,"MACHSTATUS",mach.getString("status")));
                }else{
                    SharedPreferencesUtil.putString("MACHSTATUS", "");
                }

                if(mach.containsKey("updbflag")){
                    SharedPreferencesUtil.putString("UPDBFLAG", mach.getString("updbflag"));
                    list.add(new Sysparms(0,"UPDBFLAG",mach.getString("updbflag")));
                }else{
                    SharedPreferencesUtil.putString("UPDBFLAG", "");
                }

                if(mach.containsKey("id")){
                    SharedPreferencesUtil.putString("MACHID", mach.getString("id"));
                    list.add(new Sysparms(0,"MACHID",mach.getString("id")));
                }else{
                    SharedPreferencesUtil.putString("MACHID", "");
                }

                if(mach.containsKey("mainmachine")){
                    SharedPreferencesUtil.putString("MAINMACHINE", mach.getString("mainmachine"));
                    list.add(new Sysparms(0,"MAINMACHINE",mach.getString("mainmachine")));
                }else{
                    SharedPreferencesUtil.putString("MAINMACHINE", "");
                }

                // Store settings come from data.store. Its code and stopflag share names with
                // fields in user, so they are saved as STORECODE and STORESTOPFLAG, while the
                // user's become USERCODE and USERSTOPFLAG.
                JSONObject store = data.getJSONObject("store");
                if(store.containsKey("payinterflag")){
                    SharedPreferencesUtil.putString("PAYINTERFLAG", store.getString("payinterflag"));
                    list.add(new Sysparms(0,"PAYINTERFLAG",store.getString("payinterflag")));
                }else{
                    SharedPreferencesUtil.putString("PAYINTERFLAG", "");
                }

                if(store.containsKey("validtime")){
                    SharedPreferencesUtil.putString("VALIDTIME", store.getString("validtime"));
                    list.add(new Sysparms(0,"VALIDTIME",store.getString("validtime")));
                }else{
                    SharedPreferencesUtil.putString("VALIDTIME", "");
                }

                // takeoutid and takeoutpwd are saved under the shorter keys TOSID and TOPWD.
                if(store.containsKey("takeoutid")){
                    SharedPreferencesUtil.putString("TOSID", store.getString("takeoutid"));
                    list.add(new Sysparms(0,"TOSID",store.getString("takeoutid")));
                }else{
                    SharedPreferencesUtil.putString("TOSID", "");
                }

                if(store.containsKey("takeoutpwd")){
                    SharedPreferencesUtil.putString("TOPWD", store.getString("takeoutpwd"));
                    list.add(new Sysparms(0,"TOPWD",store.getString("takeoutpwd")));
                }else{
                    SharedPreferencesUtil.putString("TOPWD", "");
                }

                if(store.containsKey("terminalsn")){
                    SharedPreferencesUtil.putString("TERMINALSN", store.getString("terminalsn"));
                    list.add(new Sysparms(0,"TERMINALSN",store.getString("terminalsn")));
                }else{
                    SharedPreferencesUtil.putString("TERMINALSN", "");
                }

                if(store.containsKey("terminalkey")){
                    SharedPreferencesUtil.putString("TERMINALKEY", store.getString("terminalkey"));
                    list.add(new Sysparms(0,"TERMINALKEY",store.getString("terminalkey")));
                }else{
                    SharedPreferencesUtil.putString("TERMINALKEY", "");
                }

                if(store.containsKey("account")){
                    SharedPreferencesUtil.putString("ACCOUNT", store.getString("account"));
                    list.add(new Sysparms(0,"ACCOUNT",store.getString("account")));
                }else{
                    SharedPreferencesUtil.putString("ACCOUNT", "");
                }
                if(store.containsKey("code")){
                    SharedPreferencesUtil.putString("STORECODE", store.getString("code"));
                    list.add(new Sysparms(0,"STORECODE",store.getString("code")));
                }else{
                    SharedPreferencesUtil.putString("STORECODE", "");
                }
                // Unlike most keys, a missing dscrtflag defaults to "1" rather than an empty
                // string.
                if(store.containsKey("dscrtflag")){
                    SharedPreferencesUtil.putString("DSCRTFLAG", store.getString("dscrtflag"));
                    list.add(new Sysparms(0,"DSCRTFLAG",store.getString("dscrtflag")));
                }else{
                    SharedPreferencesUtil.putString("DSCRTFLAG", "1");
                }

                if(store.containsKey("mainflag")){
                    SharedPreferencesUtil.putString("MAINFLAG", store.getString("mainflag"));
                    list.add(new Sysparms(0,"MAINFLAG",store.getString("mainflag")));
                }else{
                    SharedPreferencesUtil.putString("MAINFLAG", "");
                }

                if(store.containsKey("mobile")){
                    SharedPreferencesUtil.putString("MOBILE", store.getString("mobile"));
                    list.add(new Sysparms(0,"MOBILE",store.getString("mobile")));
                }else{
                    SharedPreferencesUtil.putString("MOBILE", "");
                }

                // A missing payflag also defaults to "1", as does a missing rechargeflag below.
                if(store.containsKey("payflag")){
                    SharedPreferencesUtil.putString("PAYFLAG", store.getString("payflag"));
                    list.add(new Sysparms(0,"PAYFLAG",store.getString("payflag")));
                }else{
                    SharedPreferencesUtil.putString("PAYFLAG", "1");
                }

                if(store.containsKey("rechargeflag")){
                    SharedPreferencesUtil.putString("RECHARGEFLAG", store.getString("rechargeflag"));
                    list.add(new Sysparms(0,"RECHARGEFLAG",store.getString("rechargeflag")));
                }else{
                    SharedPreferencesUtil.putString("RECHARGEFLAG", "1");
                }

                // A missing store stopflag defaults to "0".
                if(store.containsKey("stopflag")){
                    SharedPreferencesUtil.putString("STORESTOPFLAG", store.getString("stopflag"));
                    list.add(new Sysparms(0,"STORESTOPFLAG",store.getString("stopflag")));
                }else{
                    SharedPreferencesUtil.putString("STORESTOPFLAG", "0");
                }

                if(store.containsKey("name")){
                    SharedPreferencesUtil.putString("STORENAME", store.getString("name"));
                    list.add(new Sysparms(0,"STORENAME",store.getString("name")));
                }else{
                    SharedPreferencesUtil.putString("STORENAME", "");
                }


                // storeip and storeport become LOCAL_CONNECT_IP and LOCAL_CONNECT_PORT and are
                // still held as strings; the port is not parsed or range-checked here.
                if(store.containsKey("storeip")){
                    SharedPreferencesUtil.putString("LOCAL_CONNECT_IP", store.getString("storeip"));
                    list.add(new Sysparms(0,"LOCAL_CONNECT_IP",store.getString("storeip")));
                }else{
                    SharedPreferencesUtil.putString("LOCAL_CONNECT_IP", "");
                }

                if(store.containsKey("storeport")){
                    SharedPreferencesUtil.putString("LOCAL_CONNECT_PORT", store.getString("storeport"));
                    list.add(new Sysparms(0,"LOCAL_CONNECT_PORT",store.getString("storeport")));
                }else{
                    SharedPreferencesUtil.putString("LOCAL_CONNECT_PORT", "");
                }
                // The eight image entries img1 to img8 keep their JSON names as preference keys
                // and default to empty strings.
                if(store.containsKey("img1")){
                    SharedPreferencesUtil.putString("img1", store.getString("img1"));
                    list.add(new Sysparms(0,"img1",store.getString("img1")));
                }else{
                    SharedPreferencesUtil.putString("img1", "");
                }
                if(store.containsKey("img2")){
                    SharedPreferencesUtil.putString("img2", store.getString("img2"));
                    list.add(new Sysparms(0,"img2",store.getString("img2")));
                }else{
                    SharedPreferencesUtil.putString("img2", "");
                }
                if(store.containsKey("img3")){
                    SharedPreferencesUtil.putString("img3", store.getString("img3"));
                    list.add(new Sysparms(0,"img3",store.getString("img3")));
                }else{
                    SharedPreferencesUtil.putString("img3", "");
                }
                if(store.containsKey("img4")){
                    SharedPreferencesUtil.putString("img4", store.getString("img4"));
                    list.add(new Sysparms(0,"img4",store.getString("img4")));
                }else{
                    SharedPreferencesUtil.putString("img4", "");
                }
                if(store.containsKey("img5")){
                    SharedPreferencesUtil.putString("img5", store.getString("img5"));
                    list.add(new Sysparms(0,"img5",store.getString("img5")));
                }else{
                    SharedPreferencesUtil.putString("img5", "");
                }
                if(store.containsKey("img6")){
                    SharedPreferencesUtil.putString("img6", store.getString("img6"));
                    list.add(new Sysparms(0,"img6",store.getString("img6")));
                }else{
                    SharedPreferencesUtil.putString("img6", "");
                }
                if(store.containsKey("img7")){
                    SharedPreferencesUtil.putString("img7", store.getString("img7"));
                    list.add(new Sysparms(0,"img7",store.getString("img7")));
                }else{
                    SharedPreferencesUtil.putString("img7", "");
                }
                if(store.containsKey("img8")){
                    SharedPreferencesUtil.putString("img8", store.getString("img8"));
                    list.add(new Sysparms(0,"img8",store.getString("img8")));
                }else{
                    SharedPreferencesUtil.putString("img8", "");
                }


                // User settings come from data.user and feed the operator-related keys.
                JSONObject user = data.getJSONObject("user");

                if(user.containsKey("cashflag")){
                    SharedPreferencesUtil.putString("CASHFLAG", user.getString("cashflag"));
                    list.add(new Sysparms(0,"CASHFLAG",user.getString("cashflag")));
                }else{
                    SharedPreferencesUtil.putString("CASHFLAG", "");
                }

                if(user.containsKey("code")){
                    SharedPreferencesUtil.putString("USERCODE", user.getString("code"));
                    list.add(new Sysparms(0,"USERCODE",user.getString("code")));
                }else{
                    SharedPreferencesUtil.putString("USERCODE", "");
                }

                // derateamt and mindiscount are stored as text with no numeric check here, so
                // parsing them is left to whoever reads them.
                if(user.containsKey("derateamt")){
                    SharedPreferencesUtil.putString("DERATEAMT", user.getString("derateamt"));
                    list.add(new Sysparms(0,"DERATEAMT",user.getString("derateamt")));
                }else{
                    SharedPreferencesUtil.putString("DERATEAMT", "");
                }

                if(user.containsKey("adminflag")){
                    SharedPreferencesUtil.putString("ISADMINFLAG", user.getString("adminflag"));
                    list.add(new Sysparms(0,"ISADMINFLAG",user.getString("adminflag")));
                }else{
                    SharedPreferencesUtil.putString("ISADMINFLAG", "");
                }

                if(user.containsKey("mindiscount")){
                    SharedPreferencesUtil.putString("MINDISCOUNT", user.getString("mindiscount"));
                    list.add(new Sysparms(0,"MINDISCOUNT",user.getString("mindiscount")));
                }else{
                    SharedPreferencesUtil.putString("MINDISCOUNT", "");
                }

                if(user.containsKey("stopflag")){
                    SharedPreferencesUtil.putString("USERSTOPFLAG", user.getString("stopflag"));
                    list.add(new Sysparms(0,"USERSTOPFLAG",user.getString("stopflag")));
                }else{
                    SharedPreferencesUtil.putString("USERSTOPFLAG", "");
                }

                if(user.containsKey("status")){
                    SharedPreferencesUtil.putString("USERSTATUS", user.getString("status"));
                    list.add(new Sysparms(0,"USERSTATUS",user.getString("status")));
                }else{
                    SharedPreferencesUtil.putString("USERSTATUS", "");
                }

                // This is the last key added before the whole list is written to SysParamsDB in a
                // single call, which happens only on a successful retcode.
                if(user.containsKey("id")){
                    SharedPreferencesUtil.putString("OPERID", user.getString("id"));
                    list.add(new Sysparms(0,"OPERID",user.getString("id")));
                }else{
                    SharedPreferencesUtil.putString("OPERID", "");
                }
                //插入库
                sysDb.updateSysParams(list);
            }else{
                // The toast is posted through runOnUiThread so it is created on the activity's UI
                // thread, and it reads retmsg from the reply object, which is effectively final
                // and can be captured.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseActivity.showToastMsg(obj.getString("retmsg"));
                    }
                });

            }
        }
        return null;
    }

    /**
     * Dismisses the dialog before calling back, so the dialog is gone whichever of onSuccess or
     * onFail is chosen from isOk.
     */
    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        mActivity.dismissCustomDialog();
        if(isOk()){
            inter.onSuccess();

        }else{
            inter.onFail();
        }
    }
}
