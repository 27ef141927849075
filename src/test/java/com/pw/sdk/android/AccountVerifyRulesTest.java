/*
 * Checks PwVerifyUser's static rules that, for a region code, decide whether a name has the shape
 * of a phone number and whether it is accepted as a custom account name.
 */
package com.pw.sdk.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pw.sdk.android.PwSdkVerify.PwVerifyUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * How the facade tells phone, custom and refused account names apart before it logs in or signs up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountVerifyRulesTest {

    @Test
    public void phoneAccountsFollowTheRegionsNumberShape() {
        assertTrue(PwVerifyUser.isPhoneAccount("CN", "13812345678"));
        // Same length as the accepted CN number but beginning with 2, so the CN shape is refused.
        assertFalse(PwVerifyUser.isPhoneAccount("CN", "23812345678"));
        // For VN a ten-digit number beginning with 0 passes, while the same length beginning with
        // 1 does not.
        assertTrue(PwVerifyUser.isPhoneAccount("VN", "0912345678"));
        assertFalse(PwVerifyUser.isPhoneAccount("VN", "1912345678"));
        // The number accepted for CN is refused for US, so the shape depends on the region passed
        // in.
        assertFalse(PwVerifyUser.isPhoneAccount("US", "13812345678"));
    }

    @Test
    public void customAccountsRefusePhoneShapesAndSpecialCharacters() {
        assertTrue(PwVerifyUser.isValidCustomAccount("CN", "camera01"));
        // A name with a valid phone shape for the region cannot also serve as a custom account
        // name.
        assertFalse(PwVerifyUser.isValidCustomAccount("CN", "13812345678"));
        assertFalse(PwVerifyUser.isValidCustomAccount("CN", "cam-01"));
        // A space counts as a special character, as the hyphen in the refused name above does.
        assertTrue(PwVerifyUser.isContainSpecialChar("cam 01"));
        assertFalse(PwVerifyUser.isContainEmoji("camera01"));
    }
}
