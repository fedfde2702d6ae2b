/*
 * Holds the API key and version 4 base URL; printLog does nothing.
 */
package com.telrivo.kjvstudybible.dbt4;

public class Constant {
    public static String DBT_API_KEY = "YOUR_DBT_API_KEY";
    public static String DBT_4_BASE_URL = "https://4.dbt.io/api/";

    public static void printLog(String message) {
    }

}
