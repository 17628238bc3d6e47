package com.dorrivik.drsh.bean;

import java.util.List;

/**
 * A province of assets/city2.json: its name, its cities (c) and each city's districts (d).
 */
public class Jsontwobean {
    private String name;
    private List<CBean> c;

    public String getName() {
        return name;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {
        private String name;
        private List<DBean> d;

        public String getName() {
            return name;
        }

        public List<DBean> getD() {
            return d;
        }
    }

    public static class DBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
