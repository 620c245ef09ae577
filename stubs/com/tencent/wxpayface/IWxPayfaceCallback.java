// Stand-in for the face-payment device SDK callback com.tencent.wxpayface.IWxPayfaceCallback
// (vendor SDK, not served by any registry).
package com.tencent.wxpayface;

import android.os.RemoteException;

import java.util.Map;

public abstract class IWxPayfaceCallback {
    public abstract void response(Map info) throws RemoteException;
}
