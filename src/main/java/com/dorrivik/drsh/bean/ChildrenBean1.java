/*
 * Leaf category entry with id, image and name, nested under ChildrenBean.
 */
package com.dorrivik.drsh.bean;

public class ChildrenBean1 {
    public String id;
    public String image;
    public String name;
}
