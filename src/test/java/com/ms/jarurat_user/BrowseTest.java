/*
 * Walks the browse path from the signed-in home: the first category, its subcategories, one
 * subcategory's products, then that product's details and its enquiry button. Each next screen is
 * built by hand from the intent the previous one started, because the Robolectric test runner
 * records started activities without launching them.
 */
package com.ms.jarurat_user;

import static com.ms.jarurat_user.HomeTest.signedInHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class BrowseTest extends AppTest {

    @Test
    public void categorySubcategoryAndProductLeadToDetailsAndEnquiry() {
        PWuserHome home = signedInHome();
        RecyclerView categories = home.findViewById(R.id.all_maincatys);
        // Both categories must be loaded before the click, otherwise rows(...) could be empty and
        // get(0) would throw.
        waitUntil(() -> count(categories.getAdapter()) == 2);
        rows(categories).get(0).performClick();

        AllSubCatyOfProducts subcategories = Robolectric.buildActivity(AllSubCatyOfProducts.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Electrician Service", texts(subcategories, R.id.tv_maincatyname).get(0));
        RecyclerView subList = subcategories.findViewById(R.id.all_subcaty);
        waitUntil(() -> count(subList.getAdapter()) > 0);
        assertEquals(List.of("Wiring", "Fan Repair"), rowTexts(subList, R.id.tv_subcaty_name));
        rows(subList).get(0).performClick();

        SubcatyProducts products = Robolectric.buildActivity(SubcatyProducts.class,
                shadowOf(subcategories).getNextStartedActivity()).setup().get();
        RecyclerView productList = products.findViewById(R.id.all_products);
        waitUntil(() -> count(productList.getAdapter()) > 0);
        assertEquals(List.of("House Wiring", "Switch Board Fitting"), rowTexts(productList, R.id.tv_product_name));
        rows(productList).get(0).performClick();

        ProductDetails details = Robolectric.buildActivity(ProductDetails.class,
                shadowOf(products).getNextStartedActivity()).setup().get();
        TextView code = details.findViewById(R.id.tv_pdetails_code);
        // The product code is the sign that the details have loaded, so the other fields are
        // checked only after it appears.
        waitUntil(() -> code.getText().toString().equals("P101"));
        assertEquals(List.of("House Wiring", "Electrician Service", "Wiring", "Complete wiring of a two room home", "1500"),
                texts(details, R.id.tv_pdetails_productname, R.id.tv_pdetails_mcaty, R.id.tv_pdetails_subcaty,
                        R.id.tv_pdetails_description, R.id.tv_serviceprice));

        details.findViewById(R.id.butt_pdetails_enquiry).performClick();
        Uri chat = shadowOf(details).getNextStartedActivity().getData();
        // Scheme, host and path are compared apart from the query, whose text is checked line by
        // line below.
        assertEquals("https://wa.me/910000000000", chat.getScheme() + "://" + chat.getHost() + chat.getPath());
        String text = chat.getQueryParameter("text");
        // Each expected line ends in a newline, so a value cannot pass as the prefix of a longer
        // value on the same line.
        for (String line : List.of("*Name:* House Wiring\n", "*Category:* Electrician Service\n", "*Type:* Wiring\n",
                "*Service Charge:* 1500\n")) {
            // The full message text is passed as the assertion message, so a failure prints
            // exactly what was sent.
            assertTrue(text, text.contains(line));
        }
    }
}
