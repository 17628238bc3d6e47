/*
 * Broad Serializable result bean extending BaseBean, with fields for users, orders, device state,
 * app states and paging, plus a dataList of Serializable DataListBean rows. Every field is a
 * String or a list, so unset ones stay null.
 */
package com.dorrivik.drsh.bean;

import java.io.Serializable;
import java.util.List;

public class ResultBean extends BaseBean implements Serializable {

    public String body;
    public String name;
    public String nickname;
    public List<String> images;
    public List<String> urls;
    public List<DataListBean> dataList;
    public String uid;
    public String isBindPhone;
    public String status;
    public String fire;
    public String username;
    public String vip;
    public String address;
    public String ver;
    public String power;
    public String temperature;
    public String category;
    public String sn;
    public String title;
    public String icon;

    public String productTitle;
    public String productImage;

    /**
     * Paging values are text; for example totalPage "10" must be parsed before it is compared with
     * a page number.
     */
    public String pageSize;
    public String content;
    public String totalCount;
    public String totalPage;
    /**
     * Coordinates are Strings; parsing them with Double.parseDouble throws NumberFormatException
     * on empty text.
     */
    public String lat;
    public String lon;
    public String offState;
    public String reply;
    public String offTime;
    public String type;
    public String createDate;
    public String reason;
    public String onState;
    public String orderId;
    public String replyDate;

    public String finishDate;
    public String productModel;

    /**
     * Device settings and states, all as Strings, so numeric ones such as tempSet need parsing.
     */
    public String colour;
    public String brightness;
    public String jianbian;
    public String subian;
    public String modeType;
    public String tempSet;
    public String rhSet;
    public String temp;
    public String rh;
    public String onTime;
    public String uvState;
    public String wuhuaLevel;
    public String wuhuaqiState;
    public String wuhuabengState;
    public String paishuiState;
    public String shedengState;
    public String fireState;
    public String childState;
    public String comState;
    public String waterLevel;
    public String waterState;

    public String days;
    public String online;
    public String employeePhone;
    public String customerPhone;
    public String employeeName;

    public String androidState;
    public String iosState;

    public String id;
    public String state;
    public String phone;
    public String url;
    public String items;
    public String serviceTime;
    public String endDate;
    public String finishContent;
    public String comment;
    public String common;
    public String data;
    public String master;
    public String model;

    /**
     * Non-static inner class, so an OrderItem needs an enclosing ResultBean, as in result.new
     * OrderItem(); it does not implement Serializable.
     */
    public class OrderItem {
        public String icon;
        public String count;
    }
}
