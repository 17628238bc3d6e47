/*
 * One attribute entry with audit fields; sort is a String, so text ordering puts "10" before "9".
 */
package com.dorrivik.drsh.bean;

public class AttributesBean {
    public String id;
    public String name;
    public String image;
    public String shop;
    public String createDate;
    public String updateDate;
    public String createBy;
    public String updateBy;
    public String sort;
    public String remarks;
    public String beginCreateDate;
    public String endCreateDate;
}
