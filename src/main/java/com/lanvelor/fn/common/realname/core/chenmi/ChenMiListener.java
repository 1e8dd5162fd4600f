package com.lanvelor.fn.common.realname.core.chenmi;

/**
 * 防沉迷限制回调，type 为 "guest" 或 "normal"。
 */
public interface ChenMiListener {
    /**
     * 可玩时长已用完。
     */
    void onPlayTimeExceeded(String type, String msg);

    /**
     * 处于禁止游戏时段。
     */
    void onOutOfPlayPeriod(String type, String msg);
}
