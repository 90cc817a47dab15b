/*
 * Opens PlaceOnMapActivity the way the create screen does, by clicking tv_place on a
 * MoneyCreateActivity whose Note already holds a location. It checks the address shown, the
 * SavedLocation returned on Done, and the map camera. Reverse look-ups go through the GeocoderAt
 * shadow, whose static HELD list each test fills with hold() before opening the picker and setUp
 * clears. A search pick arrives as an activity result that carries a Place under
 * places/selected_place.
 */
package com.midadex.mynote.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.midadex.mynote.R;
import com.midadex.mynote.TestSupport;
import com.midadex.mynote.model.Note;
import com.midadex.mynote.model.SavedLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The place picker as the create screen opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaceOnMapActivityTest.GeocoderAt.class)
public class PlaceOnMapActivityTest {

    /**
     * Robolectric's own Geocoder shadow keeps its answer per Geocoder object, and LocationHelper
     * makes a new one for each look-up: this one answers only for the coordinates it holds.
     */
    @Implements(Geocoder.class)
    public static class GeocoderAt {
        /**
         * Shared by every shadow instance; setUp clears it so addresses held in one test never
         * answer in the next.
         */
        static final List<Address> HELD = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Coordinates are compared with ==, so an address answers only for the exact doubles
            // it was held with; no match gives an empty list, and maxResults is not applied.
            List<Address> found = new ArrayList<>();
            for (Address address : HELD) {
                if (address.getLatitude() == latitude && address.getLongitude() == longitude) {
                    found.add(address);
                }
            }
            return found;
        }
    }

    /**
     * The host screen that opens the picker and receives its result.
     */
    private MoneyCreateActivity create;

    private static void hold(String line, double latitude, double longitude) {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, line);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        GeocoderAt.HELD.add(address);
    }

    @Before
    public void setUp() {
        TestSupport.reset();
        GeocoderAt.HELD.clear();
        Note note = new Note();
        // These coordinates equal the address held in the first test, so opening the picker on
        // this location finds that address.
        note.setLocation(new SavedLocation("Saved place", 10.5, 106.5));
        create = Robolectric.buildActivity(MoneyCreateActivity.class,
                new Intent().putExtra("ext_data_transfer", note)).setup().get();
    }

    /**
     * The picker is built from the intent tv_place started so it gets the saved location; the
     * looper is then drained so work posted during setup has run before the address field is read.
     */
    private PlaceOnMapActivity openPlace() {
        create.findViewById(R.id.tv_place).performClick();
        Intent intent = shadowOf(create).getNextStartedActivity();
        PlaceOnMapActivity activity = Robolectric.buildActivity(PlaceOnMapActivity.class, intent).setup().get();
        TestSupport.idle();
        return activity;
    }

    /**
     * Clicks Done and reads the SavedLocation the picker placed under ext_data_transfer.
     */
    private static SavedLocation done(PlaceOnMapActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.action_done);
        return shadowOf(activity).getResultIntent().getParcelableExtra("ext_data_transfer");
    }

    @Test
    public void mapCentreGivesTheGeocodersAddressAndDoneReturnsIt() {
        hold("1 Le Loi, District 1", 10.5, 106.5);
        PlaceOnMapActivity place = openPlace();
        // The field shows the held address, not the Note's own label, so the text came from the
        // geocoder.
        assertEquals("1 Le Loi, District 1", ((EditText) place.findViewById(R.id.edt_address)).getText().toString());

        SavedLocation picked = done(place);
        assertEquals("1 Le Loi, District 1", picked.getAddress());
        // The result is passed back to the create screen by hand; tv_place must then show the
        // picked address.
        shadowOf(create).receiveResult(new Intent(create, PlaceOnMapActivity.class), Activity.RESULT_OK,
                shadowOf(place).getResultIntent());
        assertEquals("1 Le Loi, District 1", ((TextView) create.findViewById(R.id.tv_place)).getText().toString());
    }

    /** A search pick moves the map and is kept: the camera stop it causes does not replace it. */
    @Test
    public void searchResultMovesTheMapAndIsKept() {
        // The held address sits at the search pick's point, so a look-up caused by the camera stop
        // would replace the search text with it and fail the checks below.
        hold("Geocoded market", 10.77, 106.7);
        PlaceOnMapActivity place = openPlace();
        place.findViewById(R.id.edt_address).performClick();
        ShadowActivity.IntentForResult search = shadowOf(place).getNextStartedActivityForResult();
        Place market = Place.builder().setAddress("Ben Thanh Market").setLatLng(new LatLng(10.77, 106.7)).build();
        shadowOf(place).receiveResult(search.intent, Activity.RESULT_OK,
                new Intent().putExtra("places/selected_place", market));
        TestSupport.idle();

        SavedLocation picked = done(place);
        assertEquals("Ben Thanh Market", picked.getAddress());
        assertEquals(10.77, picked.getLatitude(), 0);
        // A one-slot array lets the lambda hand out the GoogleMap; idle runs the getMapAsync
        // callback before it is read.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) place.getSupportFragmentManager().findFragmentById(R.id.fragment_event_map))
                .getMapAsync(m -> map[0] = m);
        TestSupport.idle();
        // The camera target must be the picked point, proving the pick moved the map.
        assertEquals(10.77, map[0].getCameraPosition().target.latitude, 0);
        assertEquals(106.7, map[0].getCameraPosition().target.longitude, 0);
    }
}
