package com.dorrivik.drsh;

/**
 * Values shared by the screens: the logged-in user and the device being controlled.
 */
public class AppConsts {
    public static String userId;
    public static String productId;
    public static String productIds;
}
