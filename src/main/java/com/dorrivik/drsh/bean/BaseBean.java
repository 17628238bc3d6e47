package com.dorrivik.drsh.bean;

import java.io.Serializable;

/**
 * The envelope of every server reply: result "0" means success, otherwise resultNote says why.
 */
public class BaseBean implements Serializable {

    public String result;
    public String resultNote;

    public String getResult() {
        return result;
    }

    public String getResultNote() {
        return resultNote;
    }
}
