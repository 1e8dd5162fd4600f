/*
 * Joins key:value elements into one event value, skipping null and empty ones.
 */
package com.lanvelor.fnsdk.core.log2.customevent;

/**
 * Builds an event value: elements "key:value" joined by "|".
 */
public class CustomEventValueUtils {

    public static String getEventValue(String... values) {
        StringBuilder value = new StringBuilder();
        for (int i = 0; values != null && i < values.length; i++) {
            if (values[i] != null && values[i].length() > 0) {
                // Example: ("money:30", null, "", "id:7") gives money:30|id:7; a null array gives
                // an empty string.
                value.append(value.length() > 0 ? "|" : "").append(values[i]);
            }
        }
        return value.toString();
    }

    public static String getElementValue(String key, String value) {
        return key + ":" + value;
    }
}
