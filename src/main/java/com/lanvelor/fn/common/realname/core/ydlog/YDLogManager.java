/*
 * Keeps the last tag that logTag set for each category, and turns each action or state into a
 * string map for EventReporter. Category, tag and action names go out in lower case, along with
 * the message.
 */
package com.lanvelor.fn.common.realname.core.ydlog;

import app.realname2.EventReporter;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 实名弹窗事件日志。logTag sets the dialog a category is showing; the actions logged after it
 * carry that tag. Every action and state goes to EventReporter.
 */
public class YDLogManager {

    public enum EventTag {
        CZ_LIMIT, RE_REALNAME_GUIDE, GUEST_GUIDE,
        REALNAME_GAME_FORCE, REALNAME_GAME_UNFORCE,
        REALNAME_GUEST_FORCE, REALNAME_GUEST_UNFORCE,
        REALNAME_LOGIN_FORCE, REALNAME_LOGIN_UNFORCE,
        REALNAME_ADDICTION_GUEST_FORCE, REALNAME_ADDICTION_GUEST_UNFORCE,
        REALNAME_ADDICTION_FORCE, REALNAME_ADDICTION_UNFORCE,
        REALNAME_PAY_FORCE, REALNAME_PAY_UNFORCE,
        REALNAME_MODIFY, REALNAME_ATHOR
    }

    public enum EventAction {
        SHOW, DISMISS_AUTO, LATER_CLICK, ENTER_CLICK, AUTH_CLICK, MODIFY_CLICK, CANCEL_CLICK,
        SAVE_CLICK, SAVE_SUCC, SAVE_FAIL, SAVE_WAIT
    }

    private static final YDLogManager INSTANCE = new YDLogManager();
    /**
     * Holds the last tag per category; a later logTag for the same category replaces it.
     */
    private final Map<String, EventTag> tags = new HashMap<>();

    public static YDLogManager getInstance() {
        return INSTANCE;
    }

    public void logTag(String category, EventTag tag) {
        tags.put(category, tag);
    }

    public void logAction(String category, EventAction action, String msg) {
        // Before any logTag for the category the tag is null and goes out as an empty string.
        logTagAction(category, tags.get(category), action, msg);
    }

    public void logTagAction(String category, EventTag tag, EventAction action, String msg) {
        Map<String, String> event = new HashMap<>();
        event.put("category", category);
        // Locale.ROOT keeps the lowercasing independent of device language, e.g.
        // REALNAME_LOGIN_FORCE becomes realname_login_force.
        event.put("tag", tag == null ? "" : tag.name().toLowerCase(Locale.ROOT));
        event.put("action", action.name().toLowerCase(Locale.ROOT));
        event.put("msg", msg);
        EventReporter.getInstance().report(event);
    }

    public void logState(String key, String state) {
        Map<String, String> event = new HashMap<>();
        // State events use the fixed category "state" and carry key and state instead of tag and
        // action.
        event.put("category", "state");
        event.put("key", key);
        event.put("state", state);
        EventReporter.getInstance().report(event);
    }
}
