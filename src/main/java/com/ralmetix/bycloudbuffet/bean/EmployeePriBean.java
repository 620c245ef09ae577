package com.ralmetix.bycloudbuffet.bean;

/**
 * 员工权限 (one menu right of a user).
 */
public class EmployeePriBean {

    public int id;
    public int userid;
    /**
     * menuid is text, while userid is an int.
     */
    public String menuid;
    public int qx;
    public int operid;
    public String updatetime;

    public EmployeePriBean() {
    }
}
