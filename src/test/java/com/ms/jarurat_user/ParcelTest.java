/*
 * Robolectric tests follow a parcel from booking to payment against BackendStub tables.
 * BookPackage validates pickup and receiver fields in order, checks the receiver's account and
 * stores a Pending booking. The receiver accepts or rejects it from ParcelService, which stores a
 * distance and charge. ParcelBookingConfirmation polls the order until it is accepted, and
 * ParcelBookingPayment stores the chosen payment type. seedParcel and the shared row maps let
 * tests set up orders and read back what the app wrote.
 */
package com.ms.jarurat_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ms.jarurat_user.stub.BackendStub;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ParcelTest extends AppTest {

    /**
     * This text is both the confirmation screen's status before acceptance and the toast its
     * Confirm button gives until then.
     */
    static final String WAITING = "Parcel request not accepted yet, please wait...";

    /** A parcel from Ravi to Sita, picked up in Pune, as parcel_booking.php stores it. */
    static Map<String, String> seedParcel(String code) {
        // Wrapped in a HashMap because Map.of is immutable and tests later change status, charges
        // and pay_type; Map.of also takes at most ten pairs, so the rest are added with putAll.
        Map<String, String> row = new HashMap<>(Map.of("code", code, "userid", "9876543210", "username", "Ravi Kumar",
                "p_name", "Books", "p_address", "12 Main Road", "p_area", "Kothrud", "p_city", "Pune",
                "p_latitude", "18.5204", "p_longitude", "73.8567", "de_parcelbook_status", "Pending"));
        row.putAll(Map.of("de_name", "Sita Devi", "de_contactno", "9876543211", "pay_type", ""));
        // Adding the row to the stub table lets the app read it, and returning the same map lets
        // the test both change it and see the app's writes.
        BackendStub.rows("parcel_bookings").add(row);
        return row;
    }

    private static final int[] PICKUP = {R.id.txt_pname, R.id.txt_pweight, R.id.txt_address, R.id.txt_area,
            R.id.txt_pcity, R.id.txt_pstate};
    private static final int[] RECEIVER = {R.id.txt_recever_name, R.id.txt_recever_contactno, R.id.txt_recever_address,
            R.id.txt_recever_area, R.id.txt_recever_city, R.id.txt_recever_state};

    /**
     * Types the values in the order of ids; values must have at least as many entries as ids.
     */
    private static void fill(Activity screen, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) {
            type(screen, ids[i], values[i]);
        }
    }

    private static void fillPickup(Activity screen) {
        fill(screen, PICKUP, "Books", "2", "12 Main Road", "Kothrud", "Pune", "Maharashtra");
    }

    private static void fillReceiver(Activity screen, String contact) {
        fill(screen, RECEIVER, "Sita Devi", contact, "4 Lake View", "Andheri", "Mumbai", "Maharashtra");
    }

    /** Opens the confirmation and waits for its first poll to fill in the order. */
    private static ParcelBookingConfirmation openConfirmation(Intent intent) {
        ParcelBookingConfirmation screen = Robolectric.buildActivity(ParcelBookingConfirmation.class, intent).setup().get();
        TextView code = screen.findViewById(R.id.tv_odercode);
        // Waits until the intent's order code is shown, which marks the first poll as done.
        waitUntil(() -> intent.getStringExtra("ordercode").contentEquals(code.getText()));
        assertEquals(WAITING, ((TextView) screen.findViewById(R.id.tv_par_req_status)).getText().toString());
        // Before acceptance, the payment card stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.crd_pay_view).getVisibility());
        return screen;
    }

    private static ParcelBookingConfirmation openConfirmation(String code) {
        // Overload for a stored order code; it builds the intent here.
        return openConfirmation(new Intent(RuntimeEnvironment.getApplication(), ParcelBookingConfirmation.class).putExtra("ordercode", code));
    }

    @Test
    public void bookOpensBookPackageWhichSendsTheParcelAndWaitsForAcceptance() {
        signIn("9876543210");
        ParcelService parcels = Robolectric.buildActivity(ParcelService.class).setup().get();
        parcels.findViewById(R.id.butt_li_bookparcel).performClick();
        // The Book button's intent is passed into BookPackage, so it starts the way the app starts
        // it.
        Intent toBook = shadowOf(parcels).getNextStartedActivity();
        BookPackage book = Robolectric.buildActivity(BookPackage.class, toBook).setup().get();
        TextView user = book.findViewById(R.id.tv_username);
        // The sender's name loads asynchronously; waiting for it puts the user's details in place
        // before the form is filled.
        waitUntil(() -> "Ravi Kumar".contentEquals(user.getText()));
        fillPickup(book);
        book.findViewById(R.id.butt_pnext).performClick();
        fillReceiver(book, "9876543211");
        // The pickup coordinates come from the device position, which is why the stored p_latitude
        // and p_longitude equal these values although the form has no such fields.
        placeDevice(book, 18.5204, 73.8567);
        book.findViewById(R.id.butt_confirmation).performClick();

        // The progress dialog keeps Confirm out of reach until the booking answers.
        Dialog progress = ShadowDialog.getLatestDialog();
        // Checked on every poll: until the next screen starts, the progress dialog must still be
        // showing, so it never closes early.
        waitUntil(() -> {
            assertTrue(progress.isShowing() || shadowOf(book).peekNextStartedActivity() != null);
            return shadowOf(book).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(book).getNextStartedActivity();
        assertEquals(ParcelBookingConfirmation.class.getName(), next.getComponent().getClassName());
        assertEquals("Parcel Booking Successful", ShadowToast.getTextOfLatestToast());
        Map<String, String> stored = BackendStub.rows("parcel_bookings").get(0);
        // The order code is made when booking, so the code passed on must equal the stored one.
        assertEquals(stored.get("code"), next.getStringExtra("ordercode"));
        assertEquals("9876543211", next.getStringExtra("dcontactno"));
        // Joining nine stored fields checks them in one assertion and shows them all on failure;
        // p_weight comes from the form, and the status starts as Pending.
        assertEquals("Ravi Kumar|Books|2|Kothrud|9876543211|Mumbai|18.5204|73.8567|Pending",
                String.join("|", stored.get("username"), stored.get("p_name"), stored.get("p_weight"), stored.get("p_area"),
                        stored.get("de_contactno"), stored.get("de_city"), stored.get("p_latitude"),
                        stored.get("p_longitude"), stored.get("de_parcelbook_status")));

        openConfirmation(next);
    }

    @Test
    public void bookPackageChecksPickupThenReceiverFieldsInOrderAndPrevGoesBack() {
        signIn("9876543210");
        BookPackage book = Robolectric.buildActivity(BookPackage.class).setup().get();
        View next = book.findViewById(R.id.butt_pnext);
        String[] pickupToasts = {"Please Enter Parcel Name", "Please Enter Parcel Weight", "Please Enter Pickup Address",
                "Please Enter Pickup Area", "Please Enter Pickup City", "Please Enter Pickup State"};
        // Each click with the current field still empty must name that field; filling it with "x"
        // lets the next click reach the next check, so the loop proves the check order.
        for (int i = 0; i < PICKUP.length; i++) {
            next.performClick();
            assertEquals(pickupToasts[i], ShadowToast.getTextOfLatestToast());
            type(book, PICKUP[i], "x");
        }
        // Once all six are filled, Next swaps the pickup card for the delivery card and hides
        // itself.
        next.performClick();
        assertEquals(View.VISIBLE, book.findViewById(R.id.crd_deliver_details).getVisibility());
        assertEquals(View.GONE, book.findViewById(R.id.crd_parcel_details).getVisibility());
        assertEquals(View.GONE, next.getVisibility());
        book.findViewById(R.id.butt_prev).performClick();
        assertEquals(View.VISIBLE, book.findViewById(R.id.crd_parcel_details).getVisibility());
        // Prev restores the pickup card and hides the Prev/Confirm row; clicking Next again
        // returns to the receiver card for the next loop.
        assertEquals(View.GONE, book.findViewById(R.id.li_butt_prev_conf).getVisibility());
        next.performClick();

        View confirm = book.findViewById(R.id.butt_confirmation);
        String[] receiverToasts = {"Please Enter Receiver Name", "Please Enter Receiver Contact No.",
                "Please Enter Deliver Address", "Please Enter Deliver Area", "Please Enter Deliver City",
                "Please Enter Deliver State"};
        for (int i = 0; i < RECEIVER.length; i++) {
            confirm.performClick();
            assertEquals(receiverToasts[i], ShadowToast.getTextOfLatestToast());
            // The contact field gets a valid ten-digit number so later checks can be reached,
            // since a short value keeps getting the contact toast, as shown after the loop.
            type(book, RECEIVER[i], i == 1 ? "9876543211" : "x");
        }
        // With every other field filled, a five-digit contact number gives the same toast as an
        // empty one.
        type(book, R.id.txt_recever_contactno, "98765");
        confirm.performClick();
        assertEquals(receiverToasts[1], ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screensOpenedOfflineWorkOnceTheNetworkReturns() {
        seedParcel("PB2001");
        signIn("9876543210");
        // Both screens are built offline, and the network comes back before any click.
        setOnline(false);
        BookPackage book = Robolectric.buildActivity(BookPackage.class).setup().get();
        assertEquals("Please Connect Your Network", ShadowToast.getTextOfLatestToast());
        ParcelBookingConfirmation confirmation = Robolectric.buildActivity(ParcelBookingConfirmation.class,
                new Intent(RuntimeEnvironment.getApplication(), ParcelBookingConfirmation.class).putExtra("ordercode", "PB2001"))
                .setup().get();
        setOnline(true);

        fillPickup(book);
        book.findViewById(R.id.butt_pnext).performClick();
        assertEquals(View.VISIBLE, book.findViewById(R.id.crd_deliver_details).getVisibility());
        book.findViewById(R.id.back_img).performClick();
        // The back image finishes BookPackage.
        assertTrue(book.isFinishing());
        confirmation.findViewById(R.id.butt_p_confirm).performClick();
        // The seeded order is still Pending, so Confirm only gives the waiting toast.
        assertEquals(WAITING, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmStopsWithAnAlertForAReceiverPendingDeactivatedOrUnknown() {
        signIn("9876543210");
        BookPackage book = Robolectric.buildActivity(BookPackage.class).setup().get();
        fillPickup(book);
        book.findViewById(R.id.butt_pnext).performClick();
        placeDevice(book, 18.5204, 73.8567);
        // Each case pairs a receiver number with the alert message expected for it, decided by
        // that number's user row in the stub or its absence.
        String[][] cases = {
                {"9876543212", "The recipient's account is under verification. Please try again later."},
                {"9876543213", "The recipient's account is deactivated. Please ask them to contact support."},
                {"9000000000", "The user you are trying to deliver the parcel to is not a registered Jarurat user.\n\n"
                        + "Please ask them to create an account on the Jarurat app to proceed with the delivery."}};
        for (String[] c : cases) {
            fillReceiver(book, c[0]);
            book.findViewById(R.id.butt_confirmation).performClick();
            waitUntil(() -> {
                AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
                // getLatestAlertDialog still returns a dismissed alert, so the isShowing and
                // message checks make each round wait for its own new alert.
                return alert != null && alert.isShowing() && c[1].contentEquals(shadowOf(alert).getMessage());
            });
            assertEquals("Jarurat App", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
        // None of the three cases may store a booking or leave the form.
        assertTrue(BackendStub.rows("parcel_bookings").isEmpty());
        assertNull(shadowOf(book).getNextStartedActivity());
    }

    @Test
    public void receiverAcceptsOneRequestWithDistanceAndChargeAndRejectsAnother() {
        Map<String, String> first = seedParcel("PB2001");
        Map<String, String> second = seedParcel("PB2002");
        // Signed in as the receiver of both seeded parcels, so both appear as requests, in seeding
        // order.
        signIn("9876543211");
        ParcelService parcels = Robolectric.buildActivity(ParcelService.class).setup().get();
        RecyclerView requests = parcels.findViewById(R.id.all_my_book_parcel_request);
        waitUntil(() -> requests.getAdapter() != null && requests.getAdapter().getItemCount() == 2);
        assertEquals("Order Code: PB2001", rowTexts(requests, R.id.tv_req_code).get(0));
        assertEquals("From: Ravi Kumar (9876543210)", rowTexts(requests, R.id.tv_req_sender).get(0));

        // The device is placed 0.01 degrees of latitude north of the pickup point, about 1.11 km
        // away.
        placeDevice(parcels, 18.5304, 73.8567);
        requests.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.butt_req_accept).performClick();
        waitForToast("Parcel Request Accepted");
        assertEquals("Accept", first.get("de_parcelbook_status"));
        assertEquals("18.5304", first.get("de_latitude"));
        double km = Double.parseDouble(first.get("deliver_km"));
        assertEquals(1.11, km, 0.01);
        // The charge must be about ten per kilometre of the stored distance; the 0.05 tolerance
        // allows for rounding of the stored values.
        assertEquals(km * 10, Double.parseDouble(first.get("delivery_charge")), 0.05);
        assertEquals("Request: Accept", rowTexts(requests, R.id.tv_req_status).get(0));
        // An accepted row hides its Accept button.
        assertEquals(View.GONE, requests.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.butt_req_accept).getVisibility());

        // The second row is rejected on its own, leaving the first one accepted.
        requests.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.butt_req_reject).performClick();
        waitForToast("Parcel Request Rejected");
        assertEquals("Reject", second.get("de_parcelbook_status"));
        assertEquals("Request: Reject", rowTexts(requests, R.id.tv_req_status).get(1));
    }

    @Test
    public void acceptedParcelShowsDistanceAndChargeAndIsPaidFor() {
        Map<String, String> parcel = seedParcel("PB2001");
        signIn("9876543210");
        ParcelBookingConfirmation confirmation = openConfirmation("PB2001");
        // Changing the row after the first poll stands for the receiver accepting, with the values
        // the accept test produces.
        parcel.putAll(Map.of("de_parcelbook_status", "Accept", "deliver_km", "1.11", "delivery_charge", "11.12"));
        // Advancing the main looper by a second lets the screen's next poll run and read the
        // changed row.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        TextView status = confirmation.findViewById(R.id.tv_par_req_status);
        waitUntil(() -> "Accepted".contentEquals(status.getText()));
        assertEquals(View.VISIBLE, confirmation.findViewById(R.id.crd_pay_view).getVisibility());
        assertEquals("1.11", ((TextView) confirmation.findViewById(R.id.tv_deli_km_dist)).getText().toString());
        assertEquals("11.12", ((TextView) confirmation.findViewById(R.id.tv_par_deli_totamt)).getText().toString());

        confirmation.findViewById(R.id.butt_p_confirm).performClick();
        Intent toPay = shadowOf(confirmation).getNextStartedActivity();
        assertEquals(ParcelBookingPayment.class.getName(), toPay.getComponent().getClassName());
        // The payment intent carries code, distance, per-km amount, total and receiver name; KMamt
        // 10 matches the multiplier seen when the receiver accepts.
        assertEquals("PB2001|1.11|10|11.12|Sita Devi", String.join("|", toPay.getStringExtra("ordercode"),
                toPay.getStringExtra("DisKM"), toPay.getStringExtra("KMamt"), toPay.getStringExtra("DeliTotCharge"),
                toPay.getStringExtra("dname")));

        ParcelBookingPayment payment = Robolectric.buildActivity(ParcelBookingPayment.class, toPay).setup().get();
        assertEquals("11.12", ((TextView) payment.findViewById(R.id.tv_par_deli_totamt)).getText().toString());
        // Choosing cash before Confirm makes the order store CASH_ON_PICKUP and return to
        // ParcelService.
        payment.findViewById(R.id.rb_cash).performClick();
        payment.findViewById(R.id.butt_p_confirm).performClick();
        Intent next = waitForNext(payment);
        assertEquals(ParcelService.class.getName(), next.getComponent().getClassName());
        assertEquals("Order Confirmed", ShadowToast.getTextOfLatestToast());
        assertEquals("CASH_ON_PICKUP", parcel.get("pay_type"));
    }

    @Test
    public void confirmIsRefusedBeforeAcceptanceAndPaymentNeedsAType() {
        Map<String, String> parcel = seedParcel("PB2001");
        signIn("9876543210");
        ParcelBookingConfirmation confirmation = openConfirmation("PB2001");
        confirmation.findViewById(R.id.butt_p_confirm).performClick();
        assertEquals(WAITING, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(confirmation).getNextStartedActivity());

        // The payment screen is opened directly with only an order code, to test its own
        // payment-type check.
        Intent toPay = new Intent(RuntimeEnvironment.getApplication(), ParcelBookingPayment.class).putExtra("ordercode", "PB2001");
        ParcelBookingPayment payment = Robolectric.buildActivity(ParcelBookingPayment.class, toPay).setup().get();
        payment.findViewById(R.id.butt_p_confirm).performClick();
        assertEquals("Please select payment method", ShadowToast.getTextOfLatestToast());
        // Running the queued main-thread work shows that no delayed navigation or payment write
        // follows the toast.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(payment).getNextStartedActivity());
        // pay_type keeps the empty value seedParcel gave it.
        assertEquals("", parcel.get("pay_type"));
    }
}
