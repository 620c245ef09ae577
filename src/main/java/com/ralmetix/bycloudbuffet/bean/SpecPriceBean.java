/*
 * Plain record of one special price for a product and spec. Its date and time bounds are strings,
 * and it carries seven separate int fields, day1 to day7.
 */
package com.ralmetix.bycloudbuffet.bean;

/**
 * 特价 (t_product_specialprice row).
 */
public class SpecPriceBean {

    public int id;
    public int spid;
    public int sid;
    public int scopesid;
    public int customer;
    public int membertypeid;
    public int productid;
    public int specid;
    public double price;
    public String startdate;
    public String enddate;
    public String starttime;
    public String endtime;
    public int day1;
    public int day2;
    public int day3;
    public int day4;
    public int day5;
    public int day6;
    public int day7;
    public int operid;
    public int status;
    public String createtime;
    public String updatetime;

    public SpecPriceBean() {
    }
}
