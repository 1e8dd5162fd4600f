/*
 * Checks a Chinese name and an 18-digit ID number. validateIdCard runs its checks in order
 * (length, digit pattern, birth date, check digit) and returns the first failure's message.
 * isIdCardInvalid adds a separate region-prefix test that callers run on their own.
 */
package app.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 姓名与身份证号校验（GB 11643 十八位身份证）。
 */
public class RealNameValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";
    private static final List<String> PROVINCES = Arrays.asList("11", "12", "13", "14", "15",
            "21", "22", "23", "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44",
            "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65", "71", "81", "82");

    /**
     * 汉字姓名，少数民族姓名可用间隔号 "·" 分隔。
     */
    public static boolean isValidName(String name) {
        // Two to thirty characters from the CJK range, with · or • only between segments, never
        // leading, trailing or doubled.
        return name != null && name.length() >= 2 && name.length() <= 30
                && name.matches("^[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*$");
    }

    /**
     * @return the message to show, "" when the number is valid
     */
    public static String validateIdCard(String id) {
        if (id == null || id.length() != 18) {
            return "身份证号码应为18位";
        }
        // Upper-cased first, so a lowercase x check character passes.
        String number = id.toUpperCase();
        if (!number.matches("^\\d{17}[\\dX]$")) {
            return "身份证号码格式错误";
        }
        if (birthDate(number) == null) {
            return "身份证出生日期无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum mod 11 picks the expected last character; a sum of 100 gives 1, so the
        // 18th character must be '0'.
        if (CHECK_CODES.charAt(sum % 11) != number.charAt(17)) {
            return "身份证校验码错误";
        }
        return "";
    }

    /**
     * The second check: the first two digits must name a province.
     */
    public static boolean isIdCardInvalid(String id) {
        return id == null || id.length() < 2 || !PROVINCES.contains(id.substring(0, 2));
    }

    /**
     * @return the birth date of an 18-digit number, null when it is no real past date
     */
    public static Date birthDate(String id) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        // Characters 7 to 14 hold the date; strict parsing rejects a 30th of February and returns
        // null instead of throwing. The id needs at least 14 characters.
        Date date = format.parse(id.substring(6, 14), new ParsePosition(0));
        return date == null || date.after(new Date()) ? null : date;
    }
}
