/*
 * One test seeds a parcel with a delivery charge and a service booking for 9876543210. It then
 * checks that AllOrdersAndBooking lists each in its own RecyclerView with code, receiver, service
 * and charge texts. It also checks that ParcelService shows the same parcel among the user's
 * bookings.
 */
package com.ms.jarurat_user;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.ms.jarurat_user.stub.BackendStub;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

public class OrdersTest extends AppTest {

    @Test
    public void ordersListParcelAndServiceBookingsAndParcelServiceListsParcels() {
        // seedParcel returns the stored row, so the charge is added straight to it.
        ParcelTest.seedParcel("PB2001").put("delivery_charge", "11.12");
        // A mutable service row is placed in the stub table that the orders screen reads.
        BackendStub.rows("service_bookings").add(new HashMap<>(Map.of("code", "SB2001", "userid", "9876543210",
                "sname", "House Wiring", "scharge", "1500", "date", "2025-02-01", "status", "Pending")));
        signIn("9876543210");

        AllOrdersAndBooking orders = Robolectric.buildActivity(AllOrdersAndBooking.class).setup().get();
        RecyclerView parcels = orders.findViewById(R.id.all_my_book_parcel);
        RecyclerView services = orders.findViewById(R.id.all_my_book_service);
        // Waits until both lists have adapters before counting rows or reading their texts.
        waitUntil(() -> parcels.getAdapter() != null && services.getAdapter() != null);
        assertEquals(1, parcels.getAdapter().getItemCount());
        assertEquals("Order Code: PB2001", rowTexts(parcels, R.id.tv_parcel_code).get(0));
        assertEquals("Receiver: Sita Devi", rowTexts(parcels, R.id.tv_parcel_dname).get(0));
        assertEquals("Charge: 11.12", rowTexts(parcels, R.id.tv_parcel_charge).get(0));
        assertEquals(1, services.getAdapter().getItemCount());
        assertEquals("Service: House Wiring", rowTexts(services, R.id.tv_service_sname).get(0));
        assertEquals("Charge: 1500", rowTexts(services, R.id.tv_service_charge).get(0));

        // ParcelService uses the same all_my_book_parcel id, so the seeded parcel should appear
        // there with its name and Pending status.
        ParcelService parcelService = Robolectric.buildActivity(ParcelService.class).setup().get();
        RecyclerView mine = parcelService.findViewById(R.id.all_my_book_parcel);
        waitUntil(() -> mine.getAdapter() != null);
        assertEquals(1, mine.getAdapter().getItemCount());
        assertEquals("Parcel: Books", rowTexts(mine, R.id.tv_parcel_pname).get(0));
        assertEquals("Request: Pending", rowTexts(mine, R.id.tv_parcel_status).get(0));
    }
}
