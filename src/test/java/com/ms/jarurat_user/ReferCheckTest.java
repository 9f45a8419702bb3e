/*
 * Drives the refer-code screen as user 9876543211 against the in-memory backend rows.
 * openReferCheck signs in, starts the screen and waits for the bonus amounts, so each test begins
 * on a loaded screen. The tests then try a good code, an empty code, an unknown code, a server
 * error and the skip button.
 */
package com.ms.jarurat_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.ms.jarurat_user.stub.BackendStub;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ReferCheckTest extends AppTest {

    private static ReferCheck openReferCheck() {
        signIn("9876543211");
        ReferCheck screen = Robolectric.buildActivity(ReferCheck.class).setup().get();
        TextView referBonus = screen.findViewById(R.id.tv_tvReferBons_refercode);
        TextView signupBonus = screen.findViewById(R.id.tv_tvSignUpBons_refercode);
        // Waits for the refer bonus to show before checking both amounts, since they are filled in
        // after setup returns.
        waitUntil(() -> referBonus.length() > 0);
        assertEquals("25", referBonus.getText().toString());
        assertEquals("50", signupBonus.getText().toString());
        return screen;
    }

    @Test
    public void validReferCodeOfAnotherUserCreditsTheReferrerAndOpensHome() {
        ReferCheck screen = openReferCheck();
        type(screen, R.id.txt_refercodee, "JR101");
        screen.findViewById(R.id.butt_submit_refercode).performClick();
        assertEquals(PWuserHome.class.getName(), waitForNext(screen).getComponent().getClassName());
        // Row 0 owns JR101 and starts with a wallet of 100, the value the other test finds
        // untouched. refer_check adds the refer bonus of 25 with BigDecimal, so 100 + 25 = 125.
        // Row 1, the signed-in user, gets refer_by set.
        assertEquals("125", BackendStub.rows("users").get(0).get("wallet"));
        assertEquals("JR101", BackendStub.rows("users").get(1).get("refer_by"));
    }

    @Test
    public void emptyOrInvalidCodeStaysAndSkipOpensHome() {
        ReferCheck screen = openReferCheck();
        EditText code = screen.findViewById(R.id.txt_refercodee);
        // The empty-code toast is checked right after the click, without waiting, so the screen
        // must refuse it before any request.
        screen.findViewById(R.id.butt_submit_refercode).performClick();
        assertEquals("Please Enter Refer Code", ShadowToast.getTextOfLatestToast());
        code.setText("JR999");
        screen.findViewById(R.id.butt_submit_refercode).performClick();
        waitForToast("Invalid Refer Code");
        BackendStub.fail("refer_check.php", 500);
        code.setText("JR101");
        screen.findViewById(R.id.butt_submit_refercode).performClick();
        waitForToast("Error");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Neither the unknown code nor the server error may open home or move the wallet; skip
        // then opens home without waiting.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("100", BackendStub.rows("users").get(0).get("wallet"));

        screen.findViewById(R.id.butt_skip_refercode).performClick();
        assertEquals(PWuserHome.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
