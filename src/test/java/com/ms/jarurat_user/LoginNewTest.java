/*
 * Robolectric tests drive the LoginNew screen against BackendStub tables and check where each
 * outcome leads. They cover the support number and WhatsApp link, a saved user skipping to home,
 * and a registered number getting a fresh six-digit code that verifyotp accepts. They also cover
 * the validation toasts, starting offline, failed code-sending steps and the Retry alert. Each
 * test builds its own activity, and several assertions read the stub's rows directly, relying on
 * those rows being the maps the app writes to.
 */
package com.ms.jarurat_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.ms.jarurat_user.stub.BackendStub;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class LoginNewTest extends AppTest {

    @Test
    public void startShowsSupportNumberAndWhatsAppOpensAChatWithIt() {
        LoginNew screen = Robolectric.buildActivity(LoginNew.class).setup().get();
        TextView support = screen.findViewById(R.id.tv_cus_support_login);
        // The support number arrives asynchronously, so the test waits for any text before
        // comparing the exact value.
        waitUntil(() -> support.getText().length() > 0);
        assertEquals("9876500000", support.getText().toString());

        screen.findViewById(R.id.img_whatsapp).performClick();
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=9876500000&text=Hello, I need support", chat.getDataString());
    }

    @Test
    public void savedUserGoesStraightToHome() {
        // With the user already saved by signIn, setup alone must start PWuserHome, without any
        // click.
        signIn("9876543210");
        LoginNew screen = Robolectric.buildActivity(LoginNew.class).setup().get();
        assertEquals(PWuserHome.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registeredNumberGetsANewCodeAndTheRightCodeSignsIn() {
        // Index 0 of the users table is the row for 9876543210; its otp is read back later, which
        // works because this map is the stored row itself.
        Map<String, String> ravi = BackendStub.rows("users").get(0);
        ravi.put("otp", ""); // so only updateUserOTP can give the code shown below
        LoginNew screen = Robolectric.buildActivity(LoginNew.class).setup().get();
        type(screen, R.id.txt_login_id, "9876543210");
        screen.findViewById(R.id.butt_login_login).performClick();
        Intent verify = waitForNext(screen);
        assertEquals(verifyotp.class.getName(), verify.getComponent().getClassName());
        assertEquals("9876543210", verify.getStringExtra("userid"));
        String otp = verify.getStringExtra("otp");
        // Passing otp as the message makes a failure print the actual code; the pattern requires
        // exactly six digits.
        assertTrue(otp, otp.matches("\\d{6}"));
        assertEquals(ravi.get("otp"), otp);
        // The outbox row may appear after navigation, so it is awaited on its own; it must hold
        // exactly the number and the code handed to verifyotp.
        waitUntil(() -> !BackendStub.rows("outbox").isEmpty());
        assertEquals(Map.of("contactno", "9876543210", "otp", otp), BackendStub.rows("outbox").get(0));

        // verifyotp is built from the very intent LoginNew started, so it receives the same userid
        // and otp extras.
        verifyotp code = Robolectric.buildActivity(verifyotp.class, verify).setup().get();
        type(code, R.id.txt_otp, otp);
        code.findViewById(R.id.butt_verify_otp).performClick();
        assertEquals(PWuserHome.class.getName(), waitForNext(code).getComponent().getClassName());
        SharedPreferences user = code.getSharedPreferences("user", 0);
        // A correct code must persist uid and utype in the "user" preferences, the store the
        // logout test in ProfileTest expects to be emptied.
        assertEquals("9876543210", user.getString("uid", ""));
        assertEquals("user", user.getString("utype", ""));
    }

    @Test
    public void openedOfflineTheLoginButtonWorksOnceTheNetworkIsBack() {
        setOnline(false);
        LoginNew screen = Robolectric.buildActivity(LoginNew.class).setup().get();
        // The offline toast comes from setup itself; the button must still work after the network
        // returns without rebuilding the screen.
        assertEquals("Please Connect Your Network", ShadowToast.getTextOfLatestToast());
        setOnline(true);
        type(screen, R.id.txt_login_id, "9876543210");
        screen.findViewById(R.id.butt_login_login).performClick();
        assertEquals(verifyotp.class.getName(), waitForNext(screen).getComponent().getClassName());
    }

    @Test
    public void aFailedStepOfSendingTheCodeIsShownAndFreesTheScreen() {
        // Triples of failing endpoint, status and expected toast; for example, the first round
        // makes updateUserOTP.php answer 500 and expects "Error".
        Object[] failures = {"updateUserOTP.php", 500, "Error", "updateUserOTP.php", 0, "Network connection failed",
                "fetchMemberDetails.php", 0, "Network connection failed"};
        for (int i = 0; i < failures.length; i += 3) {
            // Resetting before each round leaves only that round's failure in the stub, so one
            // round cannot leak into the next.
            BackendStub.reset();
            BackendStub.fail((String) failures[i], (Integer) failures[i + 1]);
            LoginNew screen = Robolectric.buildActivity(LoginNew.class).setup().get();
            type(screen, R.id.txt_login_id, "9876543210");
            screen.findViewById(R.id.butt_login_login).performClick();
            waitForToast((String) failures[i + 2]);
            // After the toast, the progress dialog must be closed and no screen started, leaving
            // the user free to try again.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    @Test
    public void retryAfterALostConnectionSendsANewCodeWithoutShowingIt() {
        BackendStub.fail("loginNew.php", 0);
        LoginNew screen = Robolectric.buildActivity(LoginNew.class).setup().get();
        type(screen, R.id.txt_login_id, "9876543210");
        screen.findViewById(R.id.butt_login_login).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Retry".contentEquals(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText()));
        // The stub is reset only once the Retry alert is up, so the retry click reaches a working
        // backend.
        BackendStub.reset();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(verifyotp.class.getName(), waitForNext(screen).getComponent().getClassName());
        assertEquals("Please Verify Your Account", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginChecksTheNumberAndAnUnknownNumberOpensSignup() {
        LoginNew screen = Robolectric.buildActivity(LoginNew.class).setup().get();
        EditText number = screen.findViewById(R.id.txt_login_id);
        screen.findViewById(R.id.butt_login_login).performClick();
        // An empty field is caught before any length check.
        assertEquals("Enter All Fields", ShadowToast.getTextOfLatestToast());
        // Eleven digits fail the ten-digit rule and start nothing.
        number.setText("98765432101");
        screen.findViewById(R.id.butt_login_login).performClick();
        assertEquals("Please Enter 10 digit Mobile Number ID", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // A number with no users row leads to Signup instead of verifyotp.
        number.setText("9999999999");
        screen.findViewById(R.id.butt_login_login).performClick();
        assertEquals(Signup.class.getName(), waitForNext(screen).getComponent().getClassName());
    }
}
