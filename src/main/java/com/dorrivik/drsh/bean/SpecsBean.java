/*
 * A named spec group listing its AttributesBean options.
 */
package com.dorrivik.drsh.bean;

import java.util.List;

public class SpecsBean {
    public String id;
    public String name;
    public List<AttributesBean> attributes;
}
