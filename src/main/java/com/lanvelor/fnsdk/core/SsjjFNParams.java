package com.lanvelor.fnsdk.core;

import java.util.LinkedHashMap;

/**
 * Request parameters, in the order they were put.
 */
public class SsjjFNParams extends LinkedHashMap<String, String> {
}
