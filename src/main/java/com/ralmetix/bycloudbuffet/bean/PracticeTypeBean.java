/*
 * Plain record of one cooking-method category with public fields and no behaviour.
 */
package com.ralmetix.bycloudbuffet.bean;

/**
 * 做法分类 (t_memo_type row).
 */
public class PracticeTypeBean {

    public int id;
    public int spid;
    public String code;
    public String name;
    public int pid;
    public int status;
    public int appupdateflag;
    public String updatetime;

    public PracticeTypeBean() {
    }
}
