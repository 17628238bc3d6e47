/*
 * Socket message envelope: a command string and its DataBean payload.
 */
package com.dorrivik.drsh.bean;

public class SocketBean {
    public String command;
    public DataBean data;
}
