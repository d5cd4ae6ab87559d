/*
 * Holds public mutable static strings: two charge URLs that start empty and two base addresses,
 * all open for other code to read or reassign.
 */
package com.lorrarel.hualanguage.http;

public class UrlHelper {
    public static String CHARGE_GOLD_URL = "";
    public static String CHARGE_VIP_URL = "";

    public static String ON_LINE_URL = "https://api.service.example/android/";
    public static String CHECK_TEST_URL = "https://api.service.example/android2/";


}
