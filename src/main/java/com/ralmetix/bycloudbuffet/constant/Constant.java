/*
 * Gathers the app's request addresses and a few key strings into static constants. Most addresses
 * join Net.URL and a ".do" path, and each value is fixed when Constant is first loaded, so it
 * keeps Net.URL as it stood at that moment. The takeout group is built on the private TOURL base
 * instead of Net.URL, so moving that service only means changing TOURL. The class also holds one
 * third-party domain, a network-error message and three port-setting keys.
 */
package com.ralmetix.bycloudbuffet.constant;

import com.ralmetix.bycloudbuffet.net.Net;

public class Constant {
    /**
     * The join is plain string addition, so Net.URL needs no trailing slash. With a base B, this
     * gives B + "/app/crash/upload.do", and a B ending in "/" would give a double slash.
     */
    public static final String UpLoadErrorLogURL = Net.URL + "/app/crash/upload.do";
    public static final String MD5 = Net.URL + "/sys/md5.do";
    public static final String LoginURL = Net.URL + "/sys/login.do";
    public static final String GetSmsURL = Net.URL + "/sys/regsms.do";
    public static final String RegisterAccountURL = Net.URL + "/sys/regaccount.do";
    /**
     * The next three addresses share the /update/ path. Only their last segment differs:
     * allupdate, tabledown and tableupdate.
     */
    public static final String TableTimeURL = Net.URL + "/update/allupdate.do";
    public static final String TableDataURL = Net.URL + "/update/tabledown.do";
    public static final String UpdataTableDataURL = Net.URL + "/update/tableupdate.do";
    public static final String QueryMemberURL = Net.URL + "/member/query.do";
    public static final String QueryMemberTypeURL = Net.URL + "/member/queryMemberType.do";
    public static final String MemberQueryRechargeAmountURL = Net.URL + "/member/queryRecharge.do";
    public static final String MemberRechargeURL = Net.URL + "/member/recharge.do";
    public static final String MemberPayURL = Net.URL + "/member/pay.do";
    public static final String MemberRefundPayURL = Net.URL + "/member/refundpay.do";
    public static final String MemberPointURL = Net.URL + "/member/point.do";
    public static final String MemberLossURL = Net.URL + "/member/lost.do";
    public static final String MemberIssueURL = Net.URL + "/member/issue.do";
    public static final String MemberRecycleURL = Net.URL + "/member/recycle.do";
    /**
     * This address is identical to QUERYMEMBERGIFT below, and the next one is identical to
     * EXCHANGEMEMBERGIFT. Changing a path in one constant does not change its twin.
     */
    public static final String MemberQueryGiftURL = Net.URL + "/member/querygift.do";
    public static final String MemberExchangeGiftURL = Net.URL + "/member/exchangegift.do";
    public static final String MemberChangePwdURL = Net.URL + "/member/changepwd.do";
    public static final String MemberAddURL = Net.URL + "/member/add.do";
    public static final String MemberChangeInfoURL = Net.URL + "/member/modify.do";
    public static final String MemberChangeCardnoURL = Net.URL + "/member/changecardno.do";
    public static final String MemberRefundCardURL = Net.URL + "/member/refundcard.do";
    public static final String ChangeUserPsw = Net.URL + "/sys/changepwd.do";
    public static final String QueryMemberRechargeURL = Net.URL + "/member/queryAdd.do";
    public static final String LogOutURL = Net.URL + "/sys/machoff.do";
    public static final String checkNewMsg = Net.URL + "/sys/getnewnotify.do";
    public static final String getUpLoadSaleURL = Net.URL + "/sale/saleflow.do";
    /**
     * This is the same address as REFUND further down.
     */
    public static final String ReturnDishURL = Net.URL + "/sale/refund.do";
    /**
     * Despite its takeout name, this address is built on Net.URL and not on TOURL.
     */
    public static final String TOCALLBACK = Net.URL + "/data/takeoutSucess.do";

    //第三方接口的地址
    public static final String API_DOMAIN = "https://api.shouqianba.com";
    /**
     * API_DOMAIN above is a bare domain with no path. Unlike its neighbours it is a fixed string
     * and does not depend on Net.URL.
     */
    public static final String SET_SERVER = Net.URL + "/sys/setServer.do";
    /**
     * HEARTBEAT and HEARTBEAT2 differ only by the final "2" in the path.
     */
    public static final String HEARTBEAT = Net.URL + "/sys/hearbeat.do";
    public static final String HEARTBEAT2 = Net.URL + "/sys/hearbeat2.do";
    /**
     * This address is identical to BARCODEDISHMX below.
     */
    public static final String BARCODEDISH = Net.URL + "/sys/barCodeDishMx.do";
    public static final String BARCODEDISHUPDATE = Net.URL + "/sys/barCodeDishUpdate.do";
    public static final String ACTIVEACCOUNT = Net.URL + "/sys/active.do";

    //会员礼品
    public static final String QUERYMEMBERGIFT = Net.URL + "/member/querygift.do";
    public static final String EXCHANGEMEMBERGIFT = Net.URL + "/member/exchangegift.do";
    /**
     * This is the same address as BARCODEDISH above.
     */
    public static final String BARCODEDISHMX = Net.URL + "/sys/barCodeDishMx.do";

    public static final String UPSALETEMP = Net.URL + "/sys/upSaleTemp.do";        //挂起
    public static final String UPDBFINISH = Net.URL + "/sys/upDbFinish.do";
    public static final String GETTABLEPAYMX = Net.URL + "/sys/getTablePayMx.do";
    public static final String UPDATETABLEPAYID = Net.URL + "/sys/updateTablePayid.do";
    /**
     * This matches ReturnDishURL, so both names lead to the same /sale/refund.do address.
     */
    public static final String REFUND = Net.URL + "/sale/refund.do";    //退款
    //大桌买单
    public static final String SAVETABLENOTUSESVRID = Net.URL + "/sys/saveTableNotUseSvrId.do";
    /**
     * The address is built from the /sale/ path, like the refund and sale-flow addresses, and not
     * from /sys/.
     */
    public static final String GETWARNPRODUCT = Net.URL + "/sale/querystock.do";

    /**
     * The two face addresses share the /face/ path and differ only in pay versus app.
     */
    public static final String FACEPAYURL = Net.URL + "/face/pay.do";
    public static final String FACEAPPURL = Net.URL + "/face/app.do";
    //上传本地日志
    public static final String LOGURL = Net.URL + "/sys/log.do";
    /**
     * This is a display message and not an address. It is a Chinese text asking the user to check
     * the network after a failed request.
     */
    public static final String ERROR_MSG = "请求异常，请检查网络！";
    //usb打印机
    public static final String USB_PORT = "usb_port";
    //串口打印机
    public static final String SERIALPORT = "serialPort";
    /**
     * BAUDRATE, USB_PORT and SERIALPORT are key strings and not addresses. Their values are the
     * literal text "baudrate", "usb_port" and "serialPort", so editing a value changes the key
     * itself.
     */
    public static final String BAUDRATE = "baudrate";

    //外卖接口地址
    private static final String TOURL = "https://takeout.example/WmSvr";
    //查询店铺
    public static final String TOQueryStore = TOURL + "/common/queryStore.do";
    //开店
    public static final String TOOpenStore = TOURL + "/common/openStore.do";
    //关店
    public static final String TOCloseStore = TOURL + "/common/closeStore.do";
    //通知接单信息
    public static final String TONotifyTime = TOURL + "/common/notifyTime.do";
    //查询菜品
    public static final String TOQueryDish = TOURL + "/common/queryDish.do";
    //商品多平台全部或部分数据对接接口
    public static final String TOAddAllDish = TOURL + "/common/addAllDish.do";
    //查询未接单列表
    public static final String TONotBill = TOURL + "/common/orderGetMain.do";
    //查询订单主信息
    public static final String TOAllBill = TOURL + "/common/orderGetAll.do";
    //查询订单详细信息
    public static final String TOBillDetail = TOURL + "/common/orderGetMx.do";
    //商户取消订单
    public static final String TOBillCancel = TOURL + "/common/orderCancel.do";
    //商户提醒订单
    public static final String TOReplyBill = TOURL + "/common/orderReplyReminder.do";
    //单个订单查询商家账目数据
    public static final String TOQueryBill = TOURL + "/common/orderQuery.do";
    //数据采集接口
    public static final String TOSaveData = TOURL + "/common/saveData.do";
    //确认订单接口
    public static final String TOBillSure = TOURL + "/common/orderConfirm.do";
    //订单退菜申请同意接口
    public static final String TOAgreeRetBill = TOURL + "/common/orderRefundAgree.do";
    //订单退菜申请拒绝接口
    public static final String TONoAgreeRetBill = TOURL + "/common/orderRefundDisAgree.do";
    //使用饿了么授权码上传开发商身份信息
    public static final String TOelmSign = TOURL + "/common/elmSign.do";
    //通用图片上传接口
    public static final String TOUploadImage = TOURL + "/common/uploadImage.do";
    //上传开发商身份信息和自动同意推送接口
    public static final String TOmeiTuanSign = TOURL + "/common/meiTuanSign.do";
    //注册唯一识别商家id
    public static final String TORegister = TOURL + "/common/registAccount.do";
    //查询商家账户收支情况
    public static final String TOQueryAccount = TOURL + "/common/queryAccount.do";
}
