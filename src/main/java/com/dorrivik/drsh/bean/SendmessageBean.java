/*
 * Request bean for a chat message with sender, recipient, type, content and page number, all as
 * Strings.
 */
package com.dorrivik.drsh.bean;

/**
 * 发信息
 */
public class SendmessageBean {
    public String userId;
    public String from;
    public String fromUserId;
    public String to;
    public String msgType;
    public String extras;
    public String content;
    public String type;
    public String pageNo;
}
