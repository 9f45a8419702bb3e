/*
 * Robolectric tests cover the signed-in user's profile area. UserProfile shows the stored details
 * and support number, opens other screens and logs out. ManageAccountDetails loads the same
 * details, checks fields in a fixed order and saves changes that a new profile screen then shows.
 * ReferAndEarn shows the user's code and bonus. Each test signs in as 9876543210 first, and waits
 * for loaded text before reading or typing over it.
 */
package com.ms.jarurat_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ProfileTest extends AppTest {

    /**
     * Order of the profile's fields; the expected lists in the tests follow this order.
     */
    private static final int[] PROFILE = {R.id.tv_uid_profile, R.id.tv_name_profile, R.id.tv_gender_profile,
            R.id.tv_email_profile, R.id.tv_address_profile, R.id.tv_area_profile, R.id.tv_city_profile,
            R.id.tv_state_profile, R.id.tv_status_profile, R.id.tv_wallet_profile};

    @Test
    public void profileShowsUserSupportOpensItsScreensAndLogoutClearsTheUser() {
        UserProfile profile = signedInProfile();
        TextView support = profile.findViewById(R.id.tv_cusnum_profile), name = profile.findViewById(R.id.tv_name_profile);
        // The support number and the user details load asynchronously, so the test waits for both
        // before reading.
        waitUntil(() -> support.length() > 0 && name.length() > 0);
        assertEquals(List.of("9876543210", "Ravi Kumar", "Male", "ravi@example.com", "12 Main Road", "Kothrud", "Pune",
                "Maharashtra", "Active", "100"), texts(profile, PROFILE));

        profile.findViewById(R.id.li_customersupport_profile).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=9876500000&text=Hello, I need support",
                shadowOf(profile).getNextStartedActivity().getDataString());

        // Pairs of a view id and the screen its click must open, covering the profile rows and the
        // menu items.
        assertOpens(profile, R.id.li_manage_acc_profile, ManageAccountDetails.class, R.id.li_parcelbook_profile,
                ParcelService.class, R.id.li_servicebook_profile, AllServicesActivity.class, R.id.li_home_menu,
                PWuserHome.class, R.id.li_parcelbook_menu, ParcelService.class, R.id.li_services_menu,
                AllServicesActivity.class, R.id.li_order_menu, AllOrdersAndBooking.class);

        profile.findViewById(R.id.li_logout_profile).performClick();
        // Logout empties the "user" preferences, the store where the login code check saves uid
        // and utype.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("user", Activity.MODE_PRIVATE).getAll().isEmpty());
        Intent login = shadowOf(profile).getNextStartedActivity();
        assertEquals(LoginNew.class.getName(), login.getComponent().getClassName());
        // The login screen starts as a new task that clears the old one, so no screen of the
        // signed-in user stays behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }

    @Test
    public void manageAccountLoadsDetailsSavesAChangeAndTheProfileShowsIt() {
        ManageAccountDetails form = signedInForm();
        // The form lists its fields in a different order from the profile, with gender after
        // email.
        assertEquals(List.of("9876543210", "Ravi Kumar", "ravi@example.com", "Male", "12 Main Road", "Kothrud", "Pune",
                "Maharashtra"), texts(form, R.id.txt_contactno_signup, R.id.txt_name_signup, R.id.txt_emailid_signup,
                R.id.txt_gender_signup, R.id.txt_address_signup, R.id.txt_area_signup, R.id.txt_city_signup,
                R.id.txt_state_signup));
        type(form, R.id.txt_name_signup, "Ravi Sharma");
        type(form, R.id.txt_area_signup, "Baner");
        form.findViewById(R.id.butt_signup_sign).performClick();
        waitForToast("Details Updated");

        // The profile is built from the intent the form started after saving.
        UserProfile profile = Robolectric.buildActivity(UserProfile.class, shadowOf(form).getNextStartedActivity()).setup().get();
        TextView name = profile.findViewById(R.id.tv_name_profile);
        waitUntil(() -> name.length() > 0);
        // Only name and area changed; every other value matches the first load.
        assertEquals(List.of("9876543210", "Ravi Sharma", "Male", "ravi@example.com", "12 Main Road", "Baner", "Pune",
                "Maharashtra", "Active", "100"), texts(profile, PROFILE));
    }

    @Test
    public void manageAccountChecksEachFieldInTheCodesOrder() {
        ManageAccountDetails form = signedInForm();
        int[] fields = {R.id.txt_contactno_signup, R.id.txt_name_signup, R.id.txt_emailid_signup, R.id.txt_gender_signup,
                R.id.txt_address_signup, R.id.txt_area_signup, R.id.txt_city_signup, R.id.txt_state_signup};
        // All fields start empty, so each check can be reached one at a time.
        for (int id : fields) {
            type(form, id, "");
        }
        // The toasts show the code's order: contact, its length, name, city, gender, address,
        // area; email stays empty yet is not checked before area.
        check(form, R.id.txt_contactno_signup, "", "Please Enter Your Mobile No.");
        check(form, R.id.txt_contactno_signup, "98765", "Please Enter 10 digit Mobile Number");
        check(form, R.id.txt_contactno_signup, "9876543210", "Please Enter Your Name");
        check(form, R.id.txt_name_signup, "Ravi Kumar", "Please Enter Your City");
        check(form, R.id.txt_city_signup, "Pune", "Please Enter Your Gender");
        check(form, R.id.txt_gender_signup, "Male", "Please Enter Your Address");
        check(form, R.id.txt_address_signup, "12 Main Road", "Please Enter Your Area");
        // Area is still empty, so no progress dialog stays showing and nothing starts.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void screensOpenedOfflineWorkOnceTheNetworkReturns() {
        signIn("9876543210");
        setOnline(false);
        UserProfile profile = Robolectric.buildActivity(UserProfile.class).setup().get();
        ManageAccountDetails form = Robolectric.buildActivity(ManageAccountDetails.class).setup().get();
        setOnline(true);
        // The profile's row still opens the form after the network returns.
        assertOpens(profile, R.id.li_manage_acc_profile, ManageAccountDetails.class);
        form.findViewById(R.id.butt_signup_sign).performClick();
        // The form opened offline has an empty contact field, so Save stops at the first check.
        assertEquals("Please Enter Your Mobile No.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void referAndEarnFromTheProfileShowsOwnCodeAndReferBonus() {
        UserProfile profile = signedInProfile();
        profile.findViewById(R.id.li_referearn_profile).performClick();
        ReferAndEarn refer = Robolectric.buildActivity(ReferAndEarn.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        TextView code = refer.findViewById(R.id.tv_my_refercode), bonus = refer.findViewById(R.id.tv_refer_bons);
        waitUntil(() -> code.length() > 0 && bonus.length() > 0);
        // Expected referral code and bonus for this user from the stub's data.
        assertEquals("JR101", code.getText().toString());
        assertEquals("25", bonus.getText().toString());
    }

    private static UserProfile signedInProfile() {
        signIn("9876543210");
        return Robolectric.buildActivity(UserProfile.class).setup().get();
    }

    private static ManageAccountDetails signedInForm() {
        signIn("9876543210");
        ManageAccountDetails form = Robolectric.buildActivity(ManageAccountDetails.class).setup().get();
        TextView name = form.findViewById(R.id.txt_name_signup);
        // Waiting for the loaded name lets tests start from the user's stored details.
        waitUntil(() -> name.length() > 0);
        return form;
    }

    /** Types a value into one more field, taps Save and expects the next check's toast. */
    private static void check(Activity form, int field, String value, String toast) {
        // Only this field changes and earlier calls keep their values, so each call moves one
        // check further.
        type(form, field, value);
        form.findViewById(R.id.butt_signup_sign).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
