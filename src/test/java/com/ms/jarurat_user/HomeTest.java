/*
 * Drives PWuserHome after a saved sign-in. The tests check that the sliders, the category and deal
 * grids and the city label fill from the backend, and that the search hint types itself out. They
 * also check that a picked city is saved and re-read by a periodic poll, that a changed settings
 * version forces an update dialog, and that pausing, resuming and destroying the screen start and
 * stop its timers. Every test waits on the main looper through AppTest helpers, and signedInHome
 * is shared with BrowseTest.
 */
package com.ms.jarurat_user;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ms.jarurat_user.stub.BackendStub;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

public class HomeTest extends AppTest {

    @Test
    public void homeFillsSlidersGridsAndCityTypesTheHintAndOpensItsScreens() {
        PWuserHome home = signedInHome();
        ViewPager2 top = home.findViewById(R.id.viewPager), bottom = home.findViewById(R.id.viewPager2);
        RecyclerView categories = home.findViewById(R.id.all_maincatys), deals = home.findViewById(R.id.all_products);
        TextView city = home.findViewById(R.id.tv_mycity);
        // The five parts load through separate calls, so the test waits until every one is filled
        // before checking any of them.
        waitUntil(() -> count(top.getAdapter()) == 2 && count(bottom.getAdapter()) == 2
                && count(categories.getAdapter()) == 2 && count(deals.getAdapter()) == 2 && city.length() > 0);
        assertEquals(List.of("Electrician Service", "Plumber Service"), rowTexts(categories, R.id.tv_category_name));
        assertEquals(List.of("House Wiring", "Ceiling Fan Repair"), rowTexts(deals, R.id.tv_product_name));
        assertEquals("Pune", city.getText().toString());

        // The hint types a letter every 120 ms; setup() has already moved the clock by a few frames.
        EditText search = home.findViewById(R.id.etSearch);
        List<String> hints = new ArrayList<>();
        // Twenty-five samples at 120 ms cover 3 s. "Electrician Service" has 19 letters, so
        // "Search E" must appear by the seventh sample for the whole word to fit.
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper(120, MILLISECONDS);
            hints.add(search.getText().toString());
        }
        String word = "Electrician Service";
        // If that prefix never appears, first is -1 and the first get below throws, failing the
        // test.
        int first = hints.indexOf("Search E");
        for (int n = 1; n <= word.length(); n++) {
            assertEquals("Search " + word.substring(0, n), hints.get(first + n - 1));
        }

        // Pairs of view id and expected screen, tapped in order; the search box itself opens
        // AllServicesActivity.
        assertOpens(home, R.id.tv_butt_parcelbook, ParcelService.class, R.id.etSearch, AllServicesActivity.class,
                R.id.li_parcelbook_menu, ParcelService.class, R.id.li_services_menu, AllServicesActivity.class,
                R.id.li_order_menu, AllOrdersAndBooking.class, R.id.li_profile_menu, UserProfile.class);
    }

    @Test
    public void pickedCityIsSentShownAndComesBackOnTheNextPoll() {
        PWuserHome home = signedInHome();
        TextView city = home.findViewById(R.id.tv_mycity);
        waitUntil(() -> city.getText().toString().equals("Pune"));
        home.findViewById(R.id.img_citypop).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView cities = dialog.findViewById(R.id.rvCity);
        waitUntil(() -> count(cities.getAdapter()) == 3);
        assertEquals(List.of("Pune", "Mumbai", "Nashik"), rowTexts(cities, R.id.tv_city_name));

        rows(cities).get(1).performClick();
        // The label changes and the dialog closes on the click itself, before any server answer.
        assertEquals("Mumbai", city.getText().toString());
        assertFalse(dialog.isShowing());
        // Confirms the pick reached the server by reading the city in the first row of the stub's
        // users table.
        waitUntil(() -> "Mumbai".equals(BackendStub.rows("users").get(0).get("city")));
        // Only the 3 s poll can bring the label back now.
        city.setText("");
        // Advancing the clock 3 s lets the poll run and refill the label from the server.
        ShadowLooper.idleMainLooper(3, SECONDS);
        waitUntil(() -> city.getText().toString().equals("Mumbai"));
    }

    @Test
    public void settingsVersionOtherThanOneOpensTheUpdateDialog() {
        PWuserHome current = signedInHome();
        TextView version = current.findViewById(R.id.tv_appversion);
        waitUntil(() -> version.length() > 0);
        assertNull(updateDialog());

        BackendStub.rows("settings").get(0).put("version", "2");
        // A fresh screen is built so that it loads the settings after the change.
        PWuserHome old = Robolectric.buildActivity(PWuserHome.class).setup().get();
        waitUntil(() -> updateDialog() != null);
        Dialog update = updateDialog();
        assertTrue(update.isShowing());
        // The dialog cannot be cancelled, so the update button is the only way out.
        assertFalse(shadowOf(update).isCancelable());
        update.findViewById(R.id.butt_update_version).performClick();
        Intent store = shadowOf(old).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://app-updates.example/", store.getDataString());
        assertTrue(old.isFinishing());
    }

    @Test
    public void resumedHomeTurnsItsSlidersAndDestroyedHomeStopsPollingAndTyping() throws InterruptedException {
        signIn("9876543210");
        ActivityController<PWuserHome> controller = Robolectric.buildActivity(PWuserHome.class).setup();
        PWuserHome home = controller.get();
        ViewPager2 top = home.findViewById(R.id.viewPager), bottom = home.findViewById(R.id.viewPager2);
        TextView city = home.findViewById(R.id.tv_mycity);
        waitUntil(() -> count(top.getAdapter()) == 2 && count(bottom.getAdapter()) == 2 && city.length() > 0);
        controller.pause().resume();
        // 4100 ms after resume must leave both pagers on item 1, which means each advances exactly
        // one page in that time.
        ShadowLooper.idleMainLooper(4100, MILLISECONDS);
        assertEquals(List.of(1, 1), List.of(top.getCurrentItem(), bottom.getCurrentItem()));

        controller.pause().stop().destroy();
        // Drains answers already in flight, so from here on only timers could change the views.
        drainAnswers();
        EditText search = home.findViewById(R.id.etSearch);
        String hint = search.getText().toString();
        city.setText("");
        ShadowLooper.idleMainLooper(3, SECONDS);
        drainAnswers();
        // Neither the hint nor the city label may change across 3 s after destroy, which shows
        // that both the typing and the polling stopped.
        assertEquals(hint, search.getText().toString());
        assertEquals("", city.getText().toString());
    }

    @Test
    public void homeOpenedOfflineOpensItsScreensOnceTheNetworkReturns() {
        signIn("9876543210");
        setOnline(false);
        PWuserHome home = Robolectric.buildActivity(PWuserHome.class).setup().get();
        // The network returns only after creation, and the taps must still open their screens.
        setOnline(true);
        assertOpens(home, R.id.tv_butt_parcelbook, ParcelService.class, R.id.li_profile_menu, UserProfile.class);
    }

    private static Dialog updateDialog() {
        // Returns the first shown dialog that holds the update button, or null if no such dialog
        // is shown.
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.butt_update_version) != null).findFirst().orElse(null);
    }

    static PWuserHome signedInHome() {
        signIn("9876543210");
        return Robolectric.buildActivity(PWuserHome.class).setup().get();
    }
}
