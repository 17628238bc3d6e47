/*
 * Empty marker interface declaring no methods, so implementing it adds no obligations.
 */
package com.dorrivik.drsh.bean;

public interface BaseModel {
}
