package com.ralmetix.bycloudbuffet.bean;

/**
 * 餐台类型 (t_table_type row). lowtype and servicetype are held as doubles.
 */
public class TableTypeBean {

    public int id;
    public int spid;
    public int sid;
    /**
     * code and name are text; the keys are ints and the amounts doubles.
     */
    public String code;
    public String name;
    public double lowtype;
    public double lowamt;
    public double servicetype;
    public double serviceamt;
    public String updatetime;
    public int operid;
    public int isort;

    public TableTypeBean() {
    }
}
