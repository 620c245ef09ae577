package com.ralmetix.bycloudbuffet.net.requestTask;

import android.content.Context;

import com.ralmetix.bycloudbuffet.base.MyAsyncTask;
import com.ralmetix.bycloudbuffet.sqb.HttpProxy;
import com.ralmetix.bycloudbuffet.util.StringUtils;

/**
 * Cancels an order through the supplied HttpProxy, using the order number and the client-side
 * number.
 */
public class QueOrderCancelTask extends MyAsyncTask<Void, Void, Void> {
    private Context context;
    private String Sn;
    private String clent_Sn;
    private HttpProxy hp;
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
        // A blank or null result gives no callback, so the caller gets only onPreExecute.
        String result = hp.cancel(Sn, clent_Sn);
        // onPostExecute is invoked on the background thread with the raw result string.
        if(StringUtils.isNotBlank(result))
            inter.onPostExecute(result);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        isOk();
    }
}
