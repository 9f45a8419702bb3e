/*
 * Covers booking a service as user 9876543210, from product details through the confirmation form
 * to the orders list. openDetails starts the details screen for House Wiring. openBooking waits
 * for the product code, follows the Order Now intent into the confirmation screen and waits until
 * the member name has loaded. The tests check a full cash booking against the row the backend
 * stored, a details screen whose load failed, screens started while offline, and the order in
 * which confirmation validates its inputs.
 */
package com.ms.jarurat_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ms.jarurat_user.stub.BackendStub;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

public class ServiceBookingTest extends AppTest {

    private static ProductDetails openDetails() {
        signIn("9876543210");
        Intent toDetails = new Intent(RuntimeEnvironment.getApplication(), ProductDetails.class)
                .putExtra("pname", "House Wiring").putExtra("serviceimgurl", "product/wiring.png");
        return Robolectric.buildActivity(ProductDetails.class, toDetails).setup().get();
    }

    private static ServiceBookConfrimation openBooking() {
        ProductDetails details = openDetails();
        TextView code = details.findViewById(R.id.tv_pdetails_code);
        // Order Now needs the loaded product, so the click waits until its code P101 appears.
        waitUntil(() -> "P101".contentEquals(code.getText()));
        details.findViewById(R.id.butt_pdetails_ordernow).performClick();
        Intent toBooking = shadowOf(details).getNextStartedActivity();
        assertEquals(ServiceBookConfrimation.class.getName(), toBooking.getComponent().getClassName());
        ServiceBookConfrimation booking = Robolectric.buildActivity(ServiceBookConfrimation.class, toBooking).setup().get();
        TextView user = booking.findViewById(R.id.tv_ser_con_username);
        waitUntil(() -> "Ravi Kumar".contentEquals(user.getText()));
        return booking;
    }

    @Test
    public void orderNowBooksTheServiceAndListsIt() {
        ServiceBookConfrimation booking = openBooking();
        // The booking row keeps pickup_lat and pickup_lng as sent, so the place set here comes
        // back as the strings 18.5204 and 73.8567.
        placeDevice(booking, 18.5204, 73.8567);
        booking.findViewById(R.id.rb_cash).performClick();
        type(booking, R.id.txt_sodr_address, "12 Main Road");
        type(booking, R.id.txt_sodr_area, "Kothrud");
        booking.findViewById(R.id.butt_service_confirmation).performClick();

        Intent next = waitForNext(booking);
        assertEquals(AllOrdersAndBooking.class.getName(), next.getComponent().getClassName());
        assertEquals("Service Book Successfully", ShadowToast.getTextOfLatestToast());
        // service_booking.php copies every posted field into the row, so this list checks the
        // app's form field names and values; CASH_ON_SERVICE is what the cash radio button sends.
        Map<String, String> stored = BackendStub.rows("service_bookings").get(0);
        assertEquals(Arrays.asList("9876543210", "Ravi Kumar", "P101", "House Wiring", "Wiring", "1500", "CASH_ON_SERVICE",
                        "12 Main Road", "Kothrud", "18.5204", "73.8567"),
                Arrays.asList(stored.get("userid"), stored.get("username"), stored.get("scode"), stored.get("sname"),
                        stored.get("stype"), stored.get("scharge"), stored.get("paytype"), stored.get("address"), stored.get("area"),
                        stored.get("pickup_lat"), stored.get("pickup_lng")));

        // The orders screen is started with the same intent that confirmation opened. It must list
        // exactly one booking, under the code the backend gave it.
        AllOrdersAndBooking orders = Robolectric.buildActivity(AllOrdersAndBooking.class, next).setup().get();
        RecyclerView services = orders.findViewById(R.id.all_my_book_service);
        waitUntil(() -> services.getAdapter() != null && services.getAdapter().getItemCount() == 1);
        assertEquals("Booking Code: " + stored.get("code"), rowTexts(services, R.id.tv_service_code).get(0));
        assertEquals("Service: House Wiring", rowTexts(services, R.id.tv_service_sname).get(0));
    }

    @Test
    public void orderNowBeforeTheProductHasLoadedOpensNoBooking() {
        // With product details answering 500 nothing loads, so Order Now must refuse at once with
        // a toast instead of opening a booking.
        BackendStub.fail("fetchProductDetails.php", 500);
        ProductDetails details = openDetails();
        details.findViewById(R.id.butt_pdetails_ordernow).performClick();
        assertNull(shadowOf(details).getNextStartedActivity());
        assertEquals("Product details not loaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screensOpenedOfflineWorkOnceTheNetworkReturns() {
        // Both screens are created while offline and the network returns afterwards. The test
        // expects details to load its product then, and the booking screen, started without
        // extras, to still run its first check.
        setOnline(false);
        ProductDetails details = openDetails();
        ServiceBookConfrimation booking = Robolectric.buildActivity(ServiceBookConfrimation.class).setup().get();
        setOnline(true);
        TextView code = details.findViewById(R.id.tv_pdetails_code);
        waitUntil(() -> "P101".contentEquals(code.getText()));
        details.findViewById(R.id.butt_pdetails_ordernow).performClick();
        assertEquals(ServiceBookConfrimation.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        booking.findViewById(R.id.butt_service_confirmation).performClick();
        assertEquals("Please select payment method", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmChecksPaymentAddressAreaPermissionAndLocationInOrder() {
        ServiceBookConfrimation booking = openBooking();
        TextView confirm = booking.findViewById(R.id.butt_service_confirmation);
        confirm.performClick();
        assertEquals("Please select payment method", ShadowToast.getTextOfLatestToast());
        booking.findViewById(R.id.rb_online).performClick();
        confirm.performClick();
        assertEquals("Please Enter Full Address", ShadowToast.getTextOfLatestToast());
        type(booking, R.id.txt_sodr_address, "12 Main Road");
        confirm.performClick();
        assertEquals("Please Enter Your Area", ShadowToast.getTextOfLatestToast());
        type(booking, R.id.txt_sodr_area, "Kothrud");
        confirm.performClick();
        // Only after payment, address and area pass does confirm ask for fine location, with
        // request code 101.
        assertEquals(101, shadowOf(booking).getLastRequestedPermission().requestCode);
        assertTrue(Arrays.asList(shadowOf(booking).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // With the permission granted but no device place set, the test expects the GPS toast and
        // no stored booking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        confirm.performClick();
        waitForToast("Please enable GPS and try again");
        assertTrue(BackendStub.rows("service_bookings").isEmpty());
    }
}
