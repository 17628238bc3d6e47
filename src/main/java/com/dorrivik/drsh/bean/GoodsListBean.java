/*
 * One goods line with quantity, price, amount and SKU spec text, all as Strings.
 */
package com.dorrivik.drsh.bean;

public class GoodsListBean {

    public String id;
    public String gid;
    public String count;
    public String name;
    public String price;
    public String amount;
    public String image;
    public String goodsSkuSpecs;
}
