/*
 * Serializable row used as the dataList element of DataBean and ResultBean, with order, product,
 * address and message fields; it nests ChildList groups that hold ModelList entries.
 */
package com.dorrivik.drsh.bean;

import java.io.Serializable;
import java.util.List;

public class DataListBean implements Serializable {
    public String title;
    public String orderId;
    public String serviceTime;
    public String createDate;
    public String itemId;
    public String products;
    public String productId;
    public String productImage;
    public String optionId;
    public String pm;
    public String state;
    public String name;
    public String username;
    public String items;
    public List<String> images;
    public String image;
    public String content;
    public String type;

    public List<ChildList> childList;
    public String value;
    public String productTitle;
    public String icon;

    public String id;
    public String city;
    public String district;
    public String town;
    public String address;
    public String sn;
    public String nickname;
    public String price;
    public String province;
    public String place;
    /**
     * The only boolean field; it starts false when unset.
     */
    public boolean check;
    public String closed;
    public String months;
    public String years;
    public String msgId;
    public String userId;
    public String phone;
    public String code;
    public String url;


    /**
     * Static and Serializable, so a DataListBean with a filled childList can be serialized; a
     * non-serializable element would make writing fail with NotSerializableException.
     */
    public static class ChildList implements Serializable {
        public String childName;
        public String childId;
        public List<ModelList> modelList;
    }

    /**
     * Leaf of the childList tree: one model with id, name and image.
     */
    public static class ModelList implements Serializable {
        public String modelId;
        public String modelName;
        public String modelImage;
    }
}
