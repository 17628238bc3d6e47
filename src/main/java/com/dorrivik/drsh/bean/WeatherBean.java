/*
 * Current-weather response extending BaseServerBean, with a Now block of observations and a Refer
 * block of license and source lists.
 */
package com.dorrivik.drsh.bean;

import java.util.List;

public class WeatherBean extends BaseServerBean {
    public String fxLink;
    public Now now;

    public Refer refer;
    public String updateTime;

    /**
     * Non-static inner class; temp, humidity and the other values are Strings and need parsing
     * before numeric use.
     */
    public class Now {
        public String cloud;
        public String temp;
        public String dew;
        public String obsTime;
        public String text;
        public String wind360;
        public String windDir;
        public String icon;
        public String windScale;
        public String humidity;
        public String windSpeed;
        public String pressure;
        public String feelsLike;
        public String vis;
        public String precip;
    }

    public class Refer {
        public List<String> license;
        public List<String> sources;
    }
}
