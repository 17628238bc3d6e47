/*
 * Immutable text holder; getInstance builds a new object on every call, so nothing is shared or
 * cached.
 */
package com.dorrivik.drsh.bean;

public class MessageWrap {

    public final String message;

    public static MessageWrap getInstance(String message) {
        return new MessageWrap(message);
    }

    private MessageWrap(String msg) {
        this.message = msg;
    }
}
