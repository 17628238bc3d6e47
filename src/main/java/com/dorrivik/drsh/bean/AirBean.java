/*
 * Holds an air-quality reading: a Now block of current values and a list of per-station readings,
 * all kept as Strings.
 */
package com.dorrivik.drsh.bean;

import java.util.List;

public class AirBean extends BaseServerBean {
    public String fxLink;
    public Now now;
    public String updateTime;
    public List<Station> station;

    /**
     * Non-static inner class, so creating a Station needs an enclosing AirBean; aqi is text, so
     * "100" sorts before "45" unless it is parsed first.
     */
    public class Station {
        public String pubTime;
        public String name;
        public String id;
        public String aqi;
        public String level;
        public String category;
        public String primary;
        public String pm10;
        public String pm2p5;
        public String no2;
        public String so2;
        public String co;
        public String o3;
    }

    public class Now {
        public String pubTime;
        public String aqi;
        public String level;
        public String category;
        public String primary;
        public String pm10;
        public String pm2p5;
        public String no2;
        public String so2;
        public String co;
        public String o3;
    }
}
