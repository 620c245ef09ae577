/*
 * Holds the shared string keys and fixed codes used across the app, plus store-scoped keys built
 * once when the class loads. STOREID, PARENTSTOREID, OPERID, USERCODE, MACHSERIAL and DEVICEIDSTR
 * are used as SharedPreferencesUtil keys, both here and by EncryptKey when it builds signed
 * request parameters. The int and single-digit string constants are codes, not keys. Code matches
 * on the string value of a key, not on the constant's name, so several keys have values that
 * differ from their names.
 */
package com.ralmetix.bycloudbuffet.constant;

import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;

public class ConstantKey {


    /**
     * Store and user identity keys; EncryptKey reads STOREID and PARENTSTOREID into the signed sid
     * and spid parameters, and a blank stored value is sent as "0".
     */
    public static final String STOREID = "STOREID";
    public static final String STORENAME = "STORENAME";
    public static final String STORECODE = "STORECODE";
    public static final String PARENTSTOREID = "PARENTSTOREID";
    public static final String USERCODE = "USERCODE";
    public static final String USERID = "USERID";
    public static final String USERSTATUS = "USERSTATUS";
    public static final String USERSTOPFLAG = "USERSTOPFLAG";
    public static final String STORESTOPFLAG = "STORESTOPFLAG";
    public static final String ACCOUNT = "ACCOUNT";
    public static final String LESHUAACCOUNT = "LESHUAACCOUNT";
    public static final String PASSWORD = "PASSWORD";
    /**
     * OPERID is the key the map-taking EncryptKey.StrEncrypt reads for the signed operid value;
     * the no-argument overload reads USERCODE for that parameter instead.
     */
    public static final String OPERID = "OPERID";
    public static final String TABLE_NO_SET = "TABLE_NO_SET";
    public static final String TABLE_NO_START_NUM = "TABLE_NO_START_NUM";
    public static final String TABLE_NO_END_NUM = "TABLE_NO_END_NUM";
    public static final String TABLE_NO_CURRENT_NUM = "TABLE_NO_CURRENT_NUM";
    public static final String FAST_FOOD_HANGDISH_NO = "FAST_FOOD_HANGDISH_NO";
    public static final String TERMINALSN = "TERMINALSN";
    public static final String TERMINALKEY = "TERMINALKEY";

    public static final String MOBILE = "MOBILE";
    public static final String PHONENUMBER = "PHONENUMBER";

    /**
     * This value is lowercase, unlike its neighbours; lookups match the exact string, so its case
     * has to stay as written.
     */
    public static final String IS_MEMBER_RECHARGE_PRINT = "is_member_recharge_print";
    public static final String VIP_RECHARGE ="VIP_RECHARGE" ;
    public static final String RECHARGEFLAG = "RECHARGEFLAG";
    public static final String RECHARGEPARAMS = "RECHARGEPARAMS";
    public static final String MEMBERCARD_USING_ORNOT = "MEMBERCARD_USING_ORNOT";


    /**
     * MACH_TYPE and TYPE_MACH are two separate key strings despite their similar names; MACH_GP
     * and MACH_POSIN are int codes that belong with MACH_NORMAL, MACH_RICTOS and MACH_KSPOS40
     * further down.
     */
    public static final String MACH_TYPE = "MACH_TYPE";
    public static final String TYPE_MACH = "TYPE_MACH";
    public static final int MACH_GP = 2;
    public static final int MACH_POSIN = 1;
    public static final String COM_NO_DRIVER = "无设备";

    /**
     * The first four values start with "SYS_COM_" and the next two with "SYSCOM_", so the stored
     * string does not follow the constant name; lookups use the value.
     */
    public static final String COM_PRINT_PORT = "SYS_COM_PRINT_PORT";
    public static final String COM_PRINT_BAUDRATE = "SYS_COM_PRINT_BAUDRATE";
    public static final String COM_DISPLAY_PORT = "SYS_COM_DISPLAY_PORT";
    public static final String COM_DISPLAY_BAUDRATE = "SYS_COM_DISPLAY_BAUDRATE";
    public static final String COM_PRINT_CUTPAPER = "SYSCOM_PRINT_CUTPAPER";
    public static final String COM_PRINT_BLANKLINE = "SYSCOM_PRINT_BLANKLINE";
    public static final String COM_PRINT_PAGECOUNT = "COM_PRINT_PAGECOUNT";
    public static final String SYS_AUTO_TOTAL_GOODS = "SYS_AUTO_TOTAL_GOODS";
    public static final String IS_MUST_INPUT_TABLENO = "IS_MUST_INPUT_TABLENO";
    public static final String BILLNOMAX = "BILLNOMAX";
    public static final String LAST_BILLMAXNO = "LAST_BILLMAXNO";
    public static final String NEXTNEWBILL = "NEXTNEWBILL";
    public static final String OPENUSBPRINTER = "OPENUSBPRINTER";
    public static final String PUBMEMBERCARDPRINT = "PUBMEMBERCARDPRINT";
    public static final String MEMBERRECHPRINT = "MEMBERRECHPRINT";
    public static final String VENDORID = "VENDORID";
    public static final String VENDORCODE = "VENDORCODE";
    public static final String VENDORKEY = "VENDORDEY";
    public static final String LAST_LOCALBILLNO = "LAST_LOCALBILLNO";
    /**
     * The image keys are lowercase values, unlike most keys in this class.
     */
    public static final String IMG1 = "img1";
    public static final String IMG2 = "img2";
    public static final String IMG3 = "img3";
    public static final String IMG4 = "img4";
    public static final String IMG5 = "img5";
    public static final String IMG6 = "img6";
    public static final String IMG7 = "img7";
    public static final String IMG8= "img8";

    public static final String PRINTERNUMBER = "PRINTERNUMBER";

    /**
     * EncryptKey writes this entry from DeviceUtil.getDeviceId() when both the machine serial and
     * this entry are blank, and reads it back as the machserial value on later calls.
     */
    public static final String DEVICEIDSTR = "DEVICEIDSTR";

    // Store id read once at class load; the PERSON* keys are scoped per store
    static String  storeid=SharedPreferencesUtil.getString(ConstantKey.STOREID,"");

    /**
     * Each PERSON* key is the fixed prefix plus the store id read at class load, e.g. store id
     * "12" gives "PERSONONE12", and a blank id gives plain "PERSONONE". The keys are final, so a
     * store id saved later in the same process does not change them.
     */
    public static final String PERSONONE = "PERSONONE" + storeid;
    public static final String PERSONTWO = "PERSONTWO" + storeid;
    public static final String PERSONTHREE = "PERSONTHREE" + storeid;
    public static final String PERSONFOUR = "PERSONFOUR" + storeid;
    public static final String PERSONFIVE = "PERSONFIVE" + storeid;
    public static final String PERSONSIX = "PERSONSIX" + storeid;
    public static final String PERSONSEVEN = "PERSONSEVEN" + storeid;
    public static final String PERSONEIGHT = "PERSONEIGHT" + storeid;
    public static final String PERSONNINE = "PERSONNINE" + storeid;

    public static final String UPDBFLAG = "UPDBFLAG";
    public static final String UPDATETIME = "UPDATETIME";
    public static final String VALIDTIME = "VALIDTIME";

    public static final String HANDOVERTIME = "HANDOVERTIME";
    public static final String FIRSTENTER = "FIRSTENTER";
    public static final String FIRSTENTERTIME = "FIRSTENTERTIME";
    public static final String MACHID = "MACHID";
    public static final String MACHNO = "MACHNO";
    /**
     * MACHSERIAL is EncryptKey's first choice for the signed machserial value; only when it is
     * blank does it fall back to DEVICEIDSTR.
     */
    public static final String MACHSERIAL = "MACHSERIAL";
    public static final String MACHSTATUS = "MACHSTATUS";
    public static final String NEXTDAY_OR_TODAY = "NEXTDAY_OR_TODAY";
    /**
     * The stored value is "OFFICE_HOURS", without the "_START" suffix that the constant name
     * carries.
     */
    public static final String OFFICE_HOURS_START = "OFFICE_HOURS";
    public static final String OFFICE_HOURS_END = "OFFICE_HOURS_END";
    public static final String PosStartTime = "PosStartTime";
    public static final String PosEndTime = "PosEndTime";
    public static final String PosEndTimeType = "PosEndTimeType";
    public static final String SELLOUT_DISCOUNT_1 = "SELLOUT_DISCOUNT_1";
    public static final String SELLOUT_DISCOUNT_2= "SELLOUT_DISCOUNT_2";
    public static final String SELLOUT_DISCOUNT_3 = "SELLOUT_DISCOUNT_3";
    public static final String MAIN_DISCOUNT_1 = "MAIN_DISCOUNT_1";
    public static final String MAIN_DISCOUNT_2 = "MAIN_DISCOUNT_2";
    public static final String MAIN_DISCOUNT_3 = "MAIN_DISCOUNT_3";
    public static final String MINDISCOUNT = "MINDISCOUNT";
    /**
     * FULLDISCOUNT and FULLDISPERCENT have mixed-case values, so they must be looked up through
     * these constants rather than retyped in upper case.
     */
    public static final String FULLDISCOUNT = "FullDiscount";
    public static final String FULLDISPERCENT = "FullDisPercent";
    public static final String DERATEAMT = "DERATEAMT";
    public static final String DSCRTFLAG = "DSCRTFLAG";
    public static final String DIFF = "DIFF";
    public static final String TEXTSIZE_SET = "TEXTSIZE_SET";

    public static final String KEY_DEVICECODE = "KEY_DEVICECODE";

    public static final String SYS_PRINT_TITLE_BIG = "SYS_PRINT_TITLE_BIG";
    public static final String MAINMACHINE = "MAINMACHINE";
    public static final String MAINFLAG = "MAINFLAG";
    public static final String ISADMINFLAG = "ISADMINFLAG";
    /**
     * SUMMI_MACH is the string "4" and fits the string machine codes below, not the int set.
     * MACH_KSPOS40 is also 4 but is an int, so the two never compare equal.
     */
    public static final String SUMMI_MACH = "4";
    public static final String SYS_PRINT_CODE_IMG = "SYS_PRINT_CODE_IMG";
    public static final String SYS_PRINT_NUM_IMG = "SYS_PRINT_NUM_IMG";
    public static final String SYS_PRINT_PRICE_IMG = "SYS_PRINT_PRICE_IMG";
    public static final String SYS_PRINT_TOTAL_IMG = "SYS_PRINT_TOTAL_IMG";

    public static final String PRINT_PAPER_SIZE  = "PRINT_PAPER_SIZE";
    public static final String PRINT_POSITION  = "PRINT_POSITION";
    public static final String PRINT_TITLE = "PRINT_TITLE";

    public static final String SORTTYPE = "SortType";

    public static final String CHANGELEFTRIGHT = "CHANGELEFTRIGHT";

    /**
     * The table state codes run from 0 to 3, with PREPRINT (2) declared after OCCUPY (3).
     * MACH_RICTOS also equals 3, so a bare int does not show which set it comes from.
     */
    public static final int TABLE_NORMAL = 0;

    public static final int TABLE_HANG = 1;


    public static final int OCCUPY = 3;

    public static final int PREPRINT = 2;

    public static final int MACH_RICTOS = 3;

    public static final String TABLENO_BIG = "TABLENO_BIG";

    public static final String CASH_BOX = "CASH_BOX";

    public static final String CASH_BOX_ONE = "CASH_BOX_ONE";

    public static final String CASH_BOX_TWO = "CASH_BOX_TWO";

    public static final String CASH_BOX_THREE = "CASH_BOX_THREE";

    public static final String CASH_BOX_FOUR = "CASH_BOX_FOUR";

    public static final String CASH_BOX_FIVE = "CASH_BOX_FIVE";
    public static final String USBPRINTERTYPE = "USBPRINTERTYPE";

    public static final String CASHFLAG = "CASHFLAG";
    public static final String PAYFLAG = "PAYFLAG";
    public static final String PAYINTERFLAG = "PAYINTERFLAG";
    public static final String PAYALLMONEY = "PAYALLMONEY";

    /**
     * Payment type codes 0 to 3; they are ints, separate from the CASHFLAG and PAYFLAG key strings
     * above.
     */
    public static final int PAYTYPE_MEMBER = 0;
    public static final int PAYTYPE_WECHAT = 1;
    public static final int PAYTYPE_ALIPAY = 2;
    public static final int PAYTYPE_WECHAT_FACE = 3;
    public static final String PRINT_HEAD_ONE = "PRINT_HEAD_ONE";
    public static final String PRINT_HEAD_TWO = "PRINT_HEAD_TWO";
    public static final String PRINT_HEAD_THREE = "PRINT_HEAD_THREE";

    public static final String PRINT_TAIL_ONE = "PRINT_TAIL_ONE";
    public static final String PRINT_TAIL_TWO = "PRINT_TAIL_TWO";
    public static final String PRINT_TAIL_THREE = "PRINT_TAIL_THREE";

    public static final String KEY_MEMBER_BILLNO = "KEY_MEMBER_BILLNO";
    public static final String KEY_LASTYWNO = "KEY_LASTYWNO";

    public static final String KEY_WOSAI_APP_ID = "KEY_WOSAI_APP_ID";
    public static final String KEY_WOSAI_APP_KEY = "KEY_WOSAI_APP_KEY";
    public static final String KEY_WOSAI_STOREID = "KEY_WOSAI_STOREID";

    public static final String LAST_CRASH_TIME = "LAST_CRASH_TIME";

    public static final String TOPWD = "TOPWD";
    public static final String TOSAVEREPLY = "TOSAVEREPLY";
    public static final String TOSID = "TOSID";
    public static final String TOSTORESTATE = "TOSTORESTATE";

    public static final String GAOHUI_PORT = "GAOHUI_PORT";
    public static final String LOCAL_CONNECT_IP = "LOCAL_CONNECT_IP";
    public static final String LOCAL_CONNECT_PORT = "LOCAL_CONNECT_PORT";
    public static final String LOCAL_USER_ACCOUNT = "LOCAL_USER_ACCOUNT";
    public static final String LOCAL_USER_PWD = "LOCAL_USER_PWD";
    public static final String LOCAL_USER_CODE = "LOCAL_USER_CODE";
    /**
     * MODE_CHOICE is a lowercase key; the modes are digit strings "1" to "4", so comparisons must
     * use string equality, not int codes.
     */
    public static final String MODE_CHOICE = "mode_choice";
    public static final String MODE_FAST_FOOD = "1";
    public static final String MODE_BOITE = "2";
    public static final String MODE_BOITE_FAST_FOOD = "3";
    public static final String MODE_BOITE_TAKEOUT = "4";

    /**
     * Together with MACH_POSIN (1), MACH_GP (2) and MACH_RICTOS (3), these make the int machine
     * codes 0 to 4.
     */
    public static final int MACH_NORMAL = 0;
    public static final int MACH_KSPOS40 = 4;

    /**
     * String machine codes: "0", "1", "2", "3" and "5" here, with "4" being SUMMI_MACH above.
     */
    public static final String NORMAL_MACH = "0";
    public static final String VT_MACH = "1";
    public static final String USB_MACH = "2";
    public static final String ZBC_MACH = "3";
    /**
     * The currency sign is a full-width character, not a key.
     */
    public static final String RMB = "￥";
    public static final String GAOHUI_MACH = "5";

    public static final String BOITEBILLNO = "BOITEBILLNO";
    public static final String FAST_PAY_SET = "FAST_PAY_SET";
    public static final String AMOUNTHANDLE = "AmountHandle";
    public static final String AMOUNTHANDLEDETAIL = "AmountHandleDetail";
    public static final String FOOD_SHOW_SET = "FOOD_SHOW_SET";
    public static final String BOITECOPYDISHPRINT = "BOITECOPYDISHPRINT";
    public static final String BOITEDISHCHANGETABPRINT = "BOITEDISHCHANGETABPRINT";
    public static final String FLOW_MARK = "FLOW_MARK";
    public static final String CASHIER_AUTHORITY= "CASHIER_AUTHORITY";


    /**
     * An action string rather than a stored key; its lowercase value is matched exactly.
     */
    public static final String UPDATE_MAIN_TABLES_UI_ACTIONS = "update_main_tables_ui_actions";


}
