/*
 * Base for server beans; AirBean and WeatherBean inherit its code field.
 */
package com.dorrivik.drsh.bean;

public class BaseServerBean {
    public String code;
}
