package com.dorrivik.drsh.utils;

public class HexUtils {

    /** A decimal number 0 to 255, as text, to two lowercase hex digits: "10" is "0a". */
    public static String getHexCardNum(String decimal) {
        return String.format("%02x", Integer.parseInt(decimal));
    }
}
