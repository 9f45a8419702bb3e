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
        ParcelTest.seedParcel("PB2001").put("delivery_charge", "11.12");
        BackendStub.rows("service_bookings").add(new HashMap<>(Map.of("code", "SB2001", "userid", "9876543210",
                "sname", "House Wiring", "scharge", "1500", "date", "2025-02-01", "status", "Pending")));
        signIn("9876543210");

        AllOrdersAndBooking orders = Robolectric.buildActivity(AllOrdersAndBooking.class).setup().get();
        RecyclerView parcels = orders.findViewById(R.id.all_my_book_parcel);
        RecyclerView services = orders.findViewById(R.id.all_my_book_service);
        waitUntil(() -> parcels.getAdapter() != null && services.getAdapter() != null);
        assertEquals(1, parcels.getAdapter().getItemCount());
        assertEquals("Order Code: PB2001", ParcelTest.text(parcels, 0, R.id.tv_parcel_code));
        assertEquals("Receiver: Sita Devi", ParcelTest.text(parcels, 0, R.id.tv_parcel_dname));
        assertEquals("Charge: 11.12", ParcelTest.text(parcels, 0, R.id.tv_parcel_charge));
        assertEquals(1, services.getAdapter().getItemCount());
        assertEquals("Service: House Wiring", ParcelTest.text(services, 0, R.id.tv_service_sname));
        assertEquals("Charge: 1500", ParcelTest.text(services, 0, R.id.tv_service_charge));

        ParcelService parcelService = Robolectric.buildActivity(ParcelService.class).setup().get();
        RecyclerView mine = parcelService.findViewById(R.id.all_my_book_parcel);
        waitUntil(() -> mine.getAdapter() != null);
        assertEquals(1, mine.getAdapter().getItemCount());
        assertEquals("Parcel: Books", ParcelTest.text(mine, 0, R.id.tv_parcel_pname));
        assertEquals("Request: Pending", ParcelTest.text(mine, 0, R.id.tv_parcel_status));
    }
}
