/*
 * Two text helpers: a mobile-number check done with a regular expression, and conversion of small
 * ints to Chinese numerals using a table of digits and a table of place units.
 */
package com.dorrivik.drsh.utils;

public class StringUtils {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 0 to 9999 in Chinese numerals, e.g. 3 is 三, 12 is 十二, 105 is 一百零五. */
    public static String numberToChinese(int number) {
        if (number == 0) {
            return DIGITS[0];
        }
        String digits = String.valueOf(number);
        StringBuilder sb = new StringBuilder();
        // zero records that one or more 0 digits were skipped. A single 零 is written only when a
        // nonzero digit follows, so 1005 becomes 一千零五 and trailing zeros add nothing: 110 becomes
        // 一百一十.
        boolean zero = false;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(i) - '0';
            int unit = digits.length() - 1 - i;
            if (d == 0) {
                zero = true;
                continue;
            }
            if (zero) {
                sb.append(DIGITS[0]);
                zero = false;
            }
            // The leading 一 is dropped only when the number starts in the tens place, so 12
            // becomes 十二 while 112 keeps 一百一十二.
            if (!(d == 1 && unit == 1 && i == 0)) {
                sb.append(DIGITS[d]);
            }
            sb.append(UNITS[unit]);
        }
        return sb.toString();
    }
}
