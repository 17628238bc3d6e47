/*
 * Payload of a SocketBean, mixing paging totals, chat message fields and a dataList of
 * DataListBean rows.
 */
package com.dorrivik.drsh.bean;

import java.util.List;

public class DataBean {

    /**
     * Totals are text, so parse them before arithmetic.
     */
    public String totalCount;
    public String totalPage;
    public String id;
    public String msgType;
    public String content;
    public String createTime;
    public String chatDate;
    public String from;
    public String unreadCount;
    public String toId;
    public String selfAvatar;
    public String fromId;
    public String chatType;
    public String to;
    public String extras;

    public List<DataListBean> dataList;

}
