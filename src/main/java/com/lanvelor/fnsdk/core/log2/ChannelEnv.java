/*
 * Holds static, process-wide values that are read when a log is built; each starts empty, so a log
 * sent before they are set carries empty strings.
 */
package com.lanvelor.fnsdk.core.log2;

/**
 * The channel and device values every log carries.
 */
public class ChannelEnv {
    public static String fnpid = "";
    public static String fnptag = "";
    public static String fngid = "";
    public static String pkg = "";
    public static String projectId = "";
    public static String fngtag = "";
    public static String fnchannel = "";
    public static String buildTime = "";
    public static String appVer = "";
    public static String screen = "";
    public static String deviceName = "";
    public static String appName = "";
    public static String sdkVer = "";
    public static String osVer = "";
    public static String phoneBrand = "";
    public static String tlogGameTag = "";
    public static String tlogGamePlat = "";
    public static String rid = "";
    /**
     * Sent as did with every custom event that FNLog2Manager posts.
     */
    public static String initDeviceId = "";
}
