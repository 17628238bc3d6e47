/*
 * An empty marker interface that declares no methods.
 */
package com.dorrivik.drsh.utils;

public interface IPresenter {
}
