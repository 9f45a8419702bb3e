/*
 * Checks that the login code screen, given user 9876543210 and code 123456 in its intent, refuses
 * an empty code and a wrong one with toasts, starts no screen and leaves the uid preference empty.
 */
package com.ms.jarurat_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class VerifyOtpTest extends AppTest {

    @Test
    public void emptyOrWrongCodeIsRefusedAndSignsNobodyIn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), verifyotp.class)
                .putExtra("userid", "9876543210").putExtra("otp", "123456");
        verifyotp screen = Robolectric.buildActivity(verifyotp.class, intent).setup().get();
        EditText code = screen.findViewById(R.id.txt_otp);
        screen.findViewById(R.id.butt_verify_otp).performClick();
        assertEquals("Please Enter OTP", ShadowToast.getTextOfLatestToast());
        // 123465 swaps the last two digits of the expected code, so it differs while holding the
        // same digits.
        code.setText("123465");
        screen.findViewById(R.id.butt_verify_otp).performClick();
        assertEquals("Wrong OTP. Please Enter Correct OTP", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("", screen.getSharedPreferences("user", 0).getString("uid", ""));
    }
}
