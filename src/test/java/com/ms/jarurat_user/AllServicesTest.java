/*
 * Checks the all-services and services screens against the test backend's data. Each category row
 * lists its services in a nested list, the search box filters services, and tapping a service
 * opens ProductDetails with its name and image. loaded waits for the first rows, and shown
 * flattens the nested lists into one string that can be compared.
 */
package com.ms.jarurat_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.stream.Collectors;

public class AllServicesTest extends AppTest {

    /**
     * Full expected listing in shown's format: category name, a colon, its services joined by
     * commas, with categories joined by " | ".
     */
    private static final String ALL = "Electrician Service: House Wiring, Switch Board Fitting, Ceiling Fan Repair"
            + " | Plumber Service: Tap Leak Fix";

    @Test
    public void listsCategoriesWithServicesSearchNarrowsAndAServiceOpensItsDetails() {
        AllServicesActivity screen = Robolectric.buildActivity(AllServicesActivity.class).setup().get();
        RecyclerView list = loaded(screen);
        assertEquals(ALL, shown(list));

        // This single match drops the whole Electrician row, so a category with no matching
        // service is hidden rather than shown empty.
        type(screen, R.id.etSearch, "leak");
        assertEquals("Plumber Service: Tap Leak Fix", shown(list));
        // Clicks the first service in the nested list of the first remaining row, which is the
        // only match.
        rows(rows(list).get(0).findViewById(R.id.rv_services)).get(0).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("Tap Leak Fix", details.getStringExtra("pname"));
        assertEquals("product/tap.png", details.getStringExtra("serviceimgurl"));
    }

    @Test
    public void searchMatchesServiceNameOrDescriptionInAnyCaseAndEmptyRestoresAll() {
        AllServicesActivity screen = Robolectric.buildActivity(AllServicesActivity.class).setup().get();
        RecyclerView list = loaded(screen);
        EditText search = screen.findViewById(R.id.etSearch);
        search.setText("FAN");
        assertEquals("Electrician Service: Ceiling Fan Repair", shown(list));
        // "kitchen" appears in no service name listed above, so this match comes from something
        // other than the name.
        search.setText("kitchen");
        assertEquals("Plumber Service: Tap Leak Fix", shown(list));
        // Category names are not searched.
        search.setText("Plumber");
        assertEquals("", shown(list));
        search.setText("");
        assertEquals(ALL, shown(list));
    }

    @Test
    public void servicesScreenShowsEachCategoryWithItsServicesAsAGrid() {
        ServicesActivity screen = Robolectric.buildActivity(ServicesActivity.class).setup().get();
        RecyclerView list = loaded(screen);
        assertEquals(ALL, shown(list));
        for (View row : rows(list)) {
            // Each row's nested service list must use a grid layout manager on this screen.
            assertTrue(((RecyclerView) row.findViewById(R.id.rv_services)).getLayoutManager() instanceof GridLayoutManager);
        }
    }

    private static RecyclerView loaded(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rvCategories);
        // Polls until the adapter has at least one item, because the rows arrive through an
        // asynchronous call.
        waitUntil(() -> count(list.getAdapter()) > 0);
        return list;
    }

    /** Each category row as "name: its services", rows joined by " | ". */
    private static String shown(RecyclerView list) {
        return rows(list).stream().map(row -> ((TextView) row.findViewById(R.id.tv_category_name)).getText() + ": "
                + String.join(", ", rowTexts(row.findViewById(R.id.rv_services), R.id.tv_product_name)))
                .collect(Collectors.joining(" | "));
    }
}
