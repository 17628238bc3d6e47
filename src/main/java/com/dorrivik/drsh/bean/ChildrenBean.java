/*
 * Two-level category node: its children are ChildrenBean1 entries, which have no children list of
 * their own.
 */
package com.dorrivik.drsh.bean;

import java.util.List;

public class ChildrenBean {
    public String id;
    public String image;
    public String name;
    public List<ChildrenBean1> children;
}
