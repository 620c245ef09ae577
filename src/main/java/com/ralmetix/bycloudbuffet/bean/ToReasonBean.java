package com.ralmetix.bycloudbuffet.bean;

/**
 * 外卖原因 (reason row). spid is kept as text.
 */
public class ToReasonBean {

    public int id;
    /**
     * An int code; its values are not checked here.
     */
    public int type;
    public String reason;
    public String spid;
    public String createtime;

    public ToReasonBean() {
    }
}
