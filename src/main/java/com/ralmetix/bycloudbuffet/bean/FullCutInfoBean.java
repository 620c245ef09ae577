/*
 * Plain record of one full-reduction offer with public fields; only fullamt and the createtime
 * string have getters.
 */
package com.ralmetix.bycloudbuffet.bean;

/**
 * 满减活动 (t_fullcut_info row).
 */
public class FullCutInfoBean {

    public int id;
    public int sid;
    public int spid;
    public int scopesid;
    public double fullamt;
    public double cutamt;
    public int promnotjoin;
    public int stopflag;
    public String paywayjoin;
    public int status;
    public String createtime;//yyyy-MM-dd HH:mm:ss.SSS
    public String updatetime;
    public int updateid;

    public FullCutInfoBean() {
    }

    public double getFullamt() {
        return fullamt;
    }

    public String getCreatetime() {
        return createtime;
    }
}
