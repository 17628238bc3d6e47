/*
 * One SKU with its spec values, stock and both regular and team prices, all as text.
 */
package com.dorrivik.drsh.bean;

import java.util.List;

public class SkusBean {
    public String id;
    public String specNames;
    public String price;
    public String teamPrice;
    public String inventory;
    public String image;
    public List<String> specs;
}
