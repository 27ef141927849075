/*
 * Checks PasswordValidator.validate at its length limits and on refused characters, reading only
 * isValid.
 */
package com.calviza.lib_common_base.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** New account passwords: 8 to 18 letters, digits and keyboard symbols. */
public class PasswordValidatorTest {

    @Test
    public void lengthIsEightToEighteen() {
        // Seven characters fail and eight pass. The 18-character symbol string passes, and one
        // more character makes it fail.
        assertFalse(PasswordValidator.validate("a1b2c3d").isValid());
        assertTrue(PasswordValidator.validate("a1b2c3d4").isValid());
        assertTrue(PasswordValidator.validate("Ab1~!@#$%^&*()-_=+").isValid());
        assertFalse(PasswordValidator.validate("Ab1~!@#$%^&*()-_=+[").isValid());
        // Null input gives an invalid result rather than an exception.
        assertFalse(PasswordValidator.validate(null).isValid());
    }

    @Test
    public void spacesAndOtherCharactersAreRefused() {
        assertFalse(PasswordValidator.validate("abc 123").isValid());
        // Non-ASCII letters are refused even though the length, 8, is within range.
        assertFalse(PasswordValidator.validate("密码abc123").isValid());
    }
}
