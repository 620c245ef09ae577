/*
 * Cancels an order through an HttpProxy on a background thread and passes the proxy's result text
 * to the listener. The listener's onPreExecute runs before the call. Afterwards its onPostExecute
 * receives the result, or an empty string in its place.
 */
package com.ralmetix.bycloudbuffet.net.requestTask;

import android.content.Context;

import com.ralmetix.bycloudbuffet.base.MyAsyncTask;
import com.ralmetix.bycloudbuffet.sqb.HttpProxy;
import com.ralmetix.bycloudbuffet.util.StringUtils;

public class QueOrderCancelTask extends MyAsyncTask<Void, Void, Void> {
    private Context context;
    private String Sn;
    private String clent_Sn;
    private HttpProxy hp;
    /**
     * Written on the background thread and read in onPostExecute, which AsyncTask runs only after
     * doInBackground has finished.
     */
    private String cancelResult;
    public QueOrderCancelTask( Context context, String Sn,
                              String clent_Sn,HttpProxy hp,OverOperateInter inter) {
        this.context=context;
        this.Sn=Sn;
        this.clent_Sn=clent_Sn;
        this.hp=hp;
        this.inter=inter;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        inter.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The raw result string is kept and handed to the caller on the main thread.
        cancelResult = hp.cancel(Sn, clent_Sn);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        isOk();
        // Any result that StringUtils.isNotBlank rejects is replaced by an empty string before it
        // is handed over.
        inter.onPostExecute(StringUtils.isNotBlank(cancelResult) ? cancelResult : "");
    }
}
