/*
 * Pins the verdicts of RealNameValidator. validateIdCard returns an empty string for a good ID and
 * otherwise the message of the check that failed. isIdCardInvalid is a separate check on the ID,
 * and isValidName decides whether a name has the right format.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RealNameValidatorTest {

    @Test
    public void idCardLengthDateAndCheckDigit() {
        assertEquals("", RealNameValidator.validateIdCard("110101199003071233"));
        // A lowercase x is accepted as the check character.
        assertEquals("", RealNameValidator.validateIdCard("11010120150307123x"));
        // The length check comes first, so a 17-digit ID gets the length message.
        assertEquals("身份证号码应为18位", RealNameValidator.validateIdCard("11010119900307123"));
        assertEquals("身份证号码格式错误", RealNameValidator.validateIdCard("11010119900307A233"));
        assertEquals("身份证出生日期无效", RealNameValidator.validateIdCard("110101199002301230"));
        assertEquals("身份证出生日期无效", RealNameValidator.validateIdCard("110101299001011230"));
        assertEquals("身份证校验码错误", RealNameValidator.validateIdCard("110101199003071234"));
    }

    @Test
    public void secondCheckWantsAProvince() {
        assertFalse(RealNameValidator.isIdCardInvalid("110101199003071233"));
        assertTrue(RealNameValidator.isIdCardInvalid("990101199003071237"));
    }

    @Test
    public void namesAreChineseWithOptionalSeparator() {
        // A middle dot may join Chinese parts of a name. A trailing dot, a single character or
        // Latin letters are rejected.
        assertTrue(RealNameValidator.isValidName("买买提·艾力"));
        assertFalse(RealNameValidator.isValidName("张"));
        assertFalse(RealNameValidator.isValidName("zhang san"));
        assertFalse(RealNameValidator.isValidName("张三·"));
    }
}
