/*
 * Plain holder for one employee record: public fields and no behaviour, with cashprvi, rfid,
 * permission and the time stamps kept as text.
 */
package com.ralmetix.bycloudbuffet.bean;

/**
 * 员工信息 (t_user_info row).
 */
public class EmployeeInfoBean {

    public int id;
    public int sid;
    public int spid;
    public String code;
    public String name;
    public String password;
    public String mobile;
    public String tel;
    public String email;
    public String qq;
    public int mindiscount;
    public int stopflag;
    public int cashflag;
    public String cashprvi;
    public String rfid;
    public String lastlogin;
    public String createtime;
    public int status;
    public String updatetime;
    public int appupdateflag;
    public String permission;

    public EmployeeInfoBean() {
    }
}
