/*
 * Holds the realname UI's colors and pixel sizes in one static map keyed by name. load first
 * resets the map to built-in defaults. When uitype is non-zero, it then picks a style.ini from app
 * storage or assets, depending on RealNameManager's mode, and applyProperties overrides the keys
 * that file sets. The map is static, so every StyleConfig instance reads and resets the same
 * values, and getColor returns whatever the latest load left.
 */
package app.realname2;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.text.TextUtils;

import app.realname.RealNameManager;
import app.realname.dialog.DrawableUtils;
import app.util.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 实名界面可配置的颜色与尺寸，默认值可由 style.ini 覆盖。
 * <br>尺寸配置值的单位是dp，读取后转换为像素。
 */
public class StyleConfig {

    /**
     * Colors are stored as ARGB ints and size entries as pixels. Only keys that loadDefaults puts
     * here can later be overridden or read.
     */
    private static final HashMap<String, Integer> colorMap = new HashMap<>();

    /**
     * Returns null instead of throwing when the asset manager is missing or the asset cannot be
     * opened, so callers test for null before trying the next location.
     */
    public static InputStream openAsset(Context context, String fileName) {
        AssetManager am = context.getAssets();
        if (am == null) {
            return null;
        }
        try {
            return am.open(fileName);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Clearing first stops values from an earlier load from surviving into the next theme. Size
     * entries are converted from dp here, e.g. 45 dp for the submit button height.
     */
    private void loadDefaults() {
        colorMap.clear();
        colorMap.put("rn_divide_line_bg_color", 0xFFB8B8B8);//分隔线颜色
        colorMap.put("rn_award_bg", 0xFFEE9922);
        colorMap.put("rn_input_bar_focused_stroke_bg", 0xFFE0B684);//输入框获取焦点的边框的颜色
        colorMap.put("rn_input_bar_un_focused_stroke_bg", 0xFFABABAB);//输入框未获得焦点边框的颜色
        colorMap.put("rn_submit_btn_text_color", 0xFFFFFFFF);//提交信息的按钮的字体颜色
        colorMap.put("rn_confirm_btn_text_color", 0xFFE0B684);//确认按钮字体的颜色
        colorMap.put("rn_tips_content_bg", 0xFFE6E5E5);
        colorMap.put("rn_title_text_color", 0xFF393D40);//标题字体颜色
        colorMap.put("rn_flot_btn_text_color", 0xFF448ACA);
        colorMap.put("rn_input_bar_corner_radius", DrawableUtils.dpToPx(3.0F));// 输入框的四个角弧度
        colorMap.put("rn_demo_real_name_number_text_color", 0xFF818283);
        colorMap.put("rn_switch_account_text_color", 0xFF393D40);//切换账号字体颜色
        colorMap.put("rn_dialog_content_text_color", 0xFF818283); //提示的弹框的字体颜色
        colorMap.put("rn_tips_content_text_color", 0xFF818283);
        colorMap.put("rn_dialog_kefu_tips_text_color", 0xFF818283);
        colorMap.put("rn_dialog_kefu_tips_notice_text_color", 0xFFE8C28A);
        colorMap.put("rn_input_bar_focused_bg", 0xFFFFFFFF); //输入框自身的获取焦点时候的背景色
        colorMap.put("rn_input_bar_unfocused_bg", 0xFFFFFFFF); //输入框自身的未获焦点时候的背景色
        colorMap.put("rn_input_bar_hint_text_color", 0xFF9D9FA1); //输入框默认提示语字体颜色
        colorMap.put("rn_input_bar_text_color", 0xFF393D40); //输入框默认字体颜色
        colorMap.put("rn_flot_time_text_color", 0xFFD6D5D5);
        colorMap.put("rn_flot_content_text_color", 0xFFFDF9F9);
        colorMap.put("rn_tips_btn_top_bottom_padding", DrawableUtils.dpToPx(8.0F));
        colorMap.put("rn_submit_btn_height", DrawableUtils.dpToPx(45.0F)); //提交信息的按钮的高度
    }

    /**
     * Walks only the known keys, so file keys with no default are ignored. Replacing the value of
     * an existing key does not change the map's structure, so the loop is not disturbed.
     */
    private void applyProperties(Properties props) {
        for (Map.Entry<String, Integer> entry : colorMap.entrySet()) {
            String key = entry.getKey();
            if (TextUtils.isEmpty(key)) continue;
            String value = props.getProperty(key);
            DebugLog.info("\u5f53\u524d\u7684key:" + key + " \u5f53\u524d\u7684value: " + value);
            if (TextUtils.isEmpty(value)) continue;
            value = value.replace(" ", "");
            // Values starting with # or 0x are treated as colors. Any other value is read as a
            // whole dp count, e.g. rn_submit_btn_height=50 becomes dpToPx(50). A non-numeric value
            // throws NumberFormatException, which is printed, and the default stays.
            if (value.startsWith("#") || value.startsWith("0x")) {
                int color = parseColor(value);
                if (color == 0x123456) continue; // 0x123456 表示颜色配置无效
                colorMap.put(key, color);
            } else {
                try {
                    Integer v = Integer.valueOf(value);
                    colorMap.put(key, DrawableUtils.dpToPx(v));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 解析字符串颜色配置值
     */
    private int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return 0x123456; // 不修改颜色，使用预留色
        }
        // Normalizes to the # form that Color.parseColor takes, e.g. "0xFFE0B684;" becomes
        // "#FFE0B684", which parses to 0xFFE0B684.
        String colorStr = color.replace("0x", "#")
                .replace("0X", "#")
                .replace(";", "")
                .replace(" ", "");
        // Only #RRGGBB or #AARRGGBB pass. Anything else returns the sentinel, so the caller keeps
        // the current value.
        if (!isValidColor(colorStr)) {
            DebugLog.info("color:" + colorStr + " config is err");
            return 0x123456; // 不修改颜色，使用预留色
        }

        try {
            return Color.parseColor(colorStr);
        } catch (Throwable e) {
            e.printStackTrace();
            return 0x123456; // 不修改颜色，使用预留色
        }
    }


    /**
     * 判断是否为正确的颜色值格式（#+8位或6位16进制字符）
     *
     * @param color 颜色值
     */
    private boolean isValidColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            return color.matches("^#([0-9a-fA-F]{8}|[0-9a-fA-F]{6})$");
        }
        return false;
    }

    /**
     * 获取指定色值
     */
    public int getColor(String name) {
        // Unboxes the map value, so a name with no entry throws NullPointerException instead of
        // returning a default.
        return colorMap.get(name);
    }

    /**
     * 加载样式配置文件
     *
     * @param uitype 加载资源文件所对应的key
     */
    public void load(Context context, int uitype) {
        // Defaults are restored on every call, so uitype 0, an unknown mode or a missing file all
        // leave the built-in values.
        loadDefaults();
        if (uitype == 0) {
            return;
        }

        try {
            InputStream inputStream = null;
            // In mode 0, a style.ini under the app's files/base/res<uitype> directory wins. Only
            // when it is absent are the assets base/res<uitype> and then res<uitype> tried.
            if (RealNameManager.getInstance().getMode() == 0) {
                String sdStyePath = "/data/data/" + context.getPackageName() + "/files/base/res" + uitype + "/style.ini";
                File sdStyleFile = new File(sdStyePath);
                if (!sdStyleFile.exists()) {
                    inputStream = openAsset(context, "base/res" + uitype + "/style.ini");
                }
                if (!sdStyleFile.exists() && inputStream == null) {
                    inputStream = openAsset(context, "res" + uitype + "/style.ini");
                }
                if (!sdStyleFile.exists() && inputStream == null) {
                    DebugLog.error(uitype + "\u5f53\u524d\u65e0\u914d\u7f6e\u6587\u4ef6,\u7528\u9ed8\u8ba4\u914d\u7f6e\u503c");
                    return;
                }
                if (sdStyleFile.exists()) {
                    inputStream = new FileInputStream(sdStyleFile);
                }
            } else if (RealNameManager.getInstance().getMode() == 1) {
                // Mode 1 reads only the fnres/realnameui<uitype> asset, with no file-system
                // lookup.
                inputStream = openAsset(context, "fnres/realnameui" + uitype + "/style.ini");
                if (inputStream == null) {
                    DebugLog.error(uitype + "\u5f53\u524d\u65e0\u914d\u7f6e\u6587\u4ef6,\u7528\u9ed8\u8ba4\u914d\u7f6e\u503c");
                    return;
                }
            } else {
                return;
            }
            Properties props = new Properties();
            try {
                props.load(inputStream);
            } finally {
                inputStream.close();
            }
            applyProperties(props);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
