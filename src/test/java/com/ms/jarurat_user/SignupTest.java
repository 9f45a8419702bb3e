/*
 * Tests sign-up for a new number, from the form through code verification, plus the form's checks
 * and how evenly the codes' digits are spread. openSignup waits until the city spinner holds three
 * entries, so city choices exist before any test fills the form. A successful sign-up passes the
 * code, gender and city to the verification screen in the intent. The backend records each sent
 * code in its outbox table, which the tests read back. Verification then adds a fifth user and
 * opens the refer-code screen.
 */
package com.ms.jarurat_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.ms.jarurat_user.stub.BackendStub;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

public class SignupTest extends AppTest {

    private static Signup openSignup() {
        Signup screen = Robolectric.buildActivity(Signup.class).setup().get();
        Spinner cities = screen.findViewById(R.id.spinnerCity);
        waitUntil(() -> cities.getCount() == 3);
        return screen;
    }

    @Test
    public void unknownNumberGetsACodeAndTheRightCodeCreatesTheAccount() {
        Signup screen = openSignup();
        Spinner cities = screen.findViewById(R.id.spinnerCity);
        // Position 1 is Mumbai, whose city code the intent must carry as CT2.
        assertEquals("Mumbai", cities.getItemAtPosition(1));
        cities.setSelection(1);
        type(screen, R.id.txt_contactno_signup, "9123456789");
        type(screen, R.id.txt_name_signup, "Meera Rao");
        type(screen, R.id.txt_emailid_signup, "meera@example.com");
        type(screen, R.id.txt_address_signup, "3 Park Street");
        type(screen, R.id.txt_area_signup, "Bandra");
        type(screen, R.id.txt_state_signup, "Maharashtra");
        ((RadioButton) screen.findViewById(R.id.radioFemale)).setChecked(true);
        screen.findViewById(R.id.butt_signup_sign).performClick();
        // The otp extra and the outbox row must hold the same code for the same number, so the
        // screen has to post the very code it passes on.
        Intent verify = waitForNext(screen);
        assertEquals(VerifyNewUser.class.getName(), verify.getComponent().getClassName());
        assertEquals("Female", verify.getStringExtra("selectedGender"));
        assertEquals("CT2", verify.getStringExtra("selectedCityCode"));
        String otp = verify.getStringExtra("otp");
        waitUntil(() -> !BackendStub.rows("outbox").isEmpty());
        assertEquals(Map.of("contactno", "9123456789", "otp", otp), BackendStub.rows("outbox").get(0));

        VerifyNewUser code = Robolectric.buildActivity(VerifyNewUser.class, verify).setup().get();
        TextView bonus = code.findViewById(R.id.tv_signup_Bons);
        // Verification waits for the signup bonus of 50 to load. That amount is posted as
        // signup_bon and stored as the new user's wallet.
        waitUntil(() -> "50".equals(bonus.getText().toString()));
        type(code, R.id.txt_otp, otp);
        code.findViewById(R.id.butt_verify_otp).performClick();
        assertEquals(ReferCheck.class.getName(), waitForNext(code).getComponent().getClassName());
        // Index 4 is the new row, appended after the four users in the data. Its city holds the
        // chosen name, not the code.
        Map<String, String> meera = BackendStub.rows("users").get(4);
        assertEquals("9123456789", meera.get("contact"));
        assertEquals("Meera Rao", meera.get("name"));
        assertEquals("meera@example.com", meera.get("email"));
        assertEquals("3 Park Street", meera.get("address"));
        assertEquals("Bandra", meera.get("area"));
        assertEquals("Maharashtra", meera.get("state"));
        assertEquals("Female", meera.get("gender"));
        assertEquals("Mumbai", meera.get("city"));
        assertEquals("50", meera.get("wallet"));
        // The uid and utype preferences show that sign-up also signs the new user in.
        assertEquals("9123456789", code.getSharedPreferences("user", 0).getString("uid", ""));
        assertEquals("user", code.getSharedPreferences("user", 0).getString("utype", ""));
    }

    @Test
    public void eachDigitOfTheCodesComesUpAboutAsOftenAsAnother() {
        Signup screen = openSignup();
        type(screen, R.id.txt_contactno_signup, "9123456789");
        type(screen, R.id.txt_name_signup, "Meera Rao");
        type(screen, R.id.txt_address_signup, "3 Park Street");
        type(screen, R.id.txt_area_signup, "Bandra");
        ((RadioButton) screen.findViewById(R.id.radioFemale)).setChecked(true);
        // Forty clicks without waiting each send a new code. Email and state are left blank, so
        // they are optional.
        for (int i = 0; i < 40; i++) {
            screen.findViewById(R.id.butt_signup_sign).performClick();
        }
        waitUntil(() -> BackendStub.rows("outbox").size() == 40);
        int[] counts = new int[10];
        // Counts each character of the 40 codes by its value; with six digits each, as the
        // message's 240 assumes. A character other than a digit would index outside the array and
        // fail the test.
        BackendStub.rows("outbox").forEach(sms -> sms.get("otp").chars().forEach(c -> counts[c - '0']++));
        for (int count : counts) {
            // An even spread gives about 24 per digit; the bound of 48 allows twice that before
            // failing.
            assertTrue("each digit about a tenth of 240: " + Arrays.toString(counts), count < 48);
        }
    }

    /**
     * Reads the latest toast right after the click, so it suits only checks that finish without a
     * network answer.
     */
    private static void signUpSays(Signup screen, String toast) {
        screen.findViewById(R.id.butt_signup_sign).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signupChecksEachFieldInOrderThenRefusesARegisteredNumber() {
        Signup screen = openSignup();
        signUpSays(screen, "Please Enter Your Mobile No.");
        type(screen, R.id.txt_contactno_signup, "912345678");
        signUpSays(screen, "Please Enter 10 digit Mobile Number");
        type(screen, R.id.txt_contactno_signup, "9876543210");
        signUpSays(screen, "Please Enter Your Name");
        type(screen, R.id.txt_name_signup, "Ravi Kumar");
        signUpSays(screen, "Please Enter Your Address");
        type(screen, R.id.txt_address_signup, "12 Main Road");
        signUpSays(screen, "Please Enter Your Area");
        type(screen, R.id.txt_area_signup, "Kothrud");
        signUpSays(screen, "Please select gender");
        ((RadioButton) screen.findViewById(R.id.radioMale)).setChecked(true);
        // 9876543210 is already a user, so the backend answers User Already Exists and the screen
        // shows it with an exclamation mark; no account is added.
        screen.findViewById(R.id.butt_signup_sign).performClick();
        waitForToast("User Already Exists!");
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(4, BackendStub.rows("users").size());
    }

    @Test
    public void verifyNewUserRefusesAnEmptyOrWrongCode() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyNewUser.class)
                .putExtra("userid", "9123456789").putExtra("otp", "415541").putExtra("name", "Meera Rao")
                .putExtra("email", "").putExtra("address", "3 Park Street").putExtra("area", "Bandra")
                .putExtra("state", "").putExtra("selectedGender", "Female")
                .putExtra("selectedCityCode", "CT2").putExtra("selectedCityName", "Mumbai");
        VerifyNewUser screen = Robolectric.buildActivity(VerifyNewUser.class, intent).setup().get();
        // The intent carries the code 415541. The empty-code and wrong-code toasts are checked at
        // once after the click, so they are expected without any request.
        screen.findViewById(R.id.butt_verify_otp).performClick();
        assertEquals("Please Enter OTP", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.txt_otp, "415542");
        screen.findViewById(R.id.butt_verify_otp).performClick();
        assertEquals("Wrong OTP. Please Enter Correct OTP", ShadowToast.getTextOfLatestToast());

        // The right code then reaches signupNew2.php, which answers 500. The screen must show
        // Error, close its dialog, stay put and add no user.
        BackendStub.fail("signupNew2.php", 500);
        type(screen, R.id.txt_otp, "415541");
        screen.findViewById(R.id.butt_verify_otp).performClick();
        waitForToast("Error");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(4, BackendStub.rows("users").size());
    }
}
