/*
 * Plain data holder with four int fields and one list of strings, exposed only through getters and
 * setters. Unlike the other beans here, it is not Parcelable. The ints default to 0 until set.
 */
package com.ralmetix.bycloudbuffet.bean;

import java.util.List;

public class HeartBeat2Bean {

    private int tablepay;
    private int updbflag;
    private int queryflag;
    private int appdish;
    /**
     * Stays null until setAppjzflag is called. The getter returns the stored list itself, so
     * callers share it with the bean.
     */
    private List<String> appjzflag;

    public void setTablepay(int tablepay) {
        this.tablepay = tablepay;
    }

    public int getTablepay() {
        return tablepay;
    }

    public void setUpdbflag(int updbflag) {
        this.updbflag = updbflag;
    }

    public int getUpdbflag() {
        return updbflag;
    }

    public void setAppjzflag(List<String> appjzflag) {
        this.appjzflag = appjzflag;
    }

    public List<String> getAppjzflag() {
        return appjzflag;
    }

    public void setQueryflag(int queryflag) {
        this.queryflag = queryflag;
    }

    public int getQueryflag() {
        return queryflag;
    }

    public void setAppdish(int appdish) {
        this.appdish = appdish;
    }

    public int getAppdish() {
        return appdish;
    }
}
