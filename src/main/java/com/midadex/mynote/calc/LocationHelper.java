/*
 * Turns coordinates into a geocoded Address or SavedLocation, and places a titled marker on a
 * GoogleMap with the camera centered on it. showLocation feeds a SavedLocation's position and
 * address into showMarker, which reports through ResultCallback once the map has finished loading.
 */
package com.midadex.mynote.calc;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.midadex.mynote.MyApplication;
import com.midadex.mynote.callback.ResultCallback;
import com.midadex.mynote.model.SavedLocation;

import java.util.List;
import java.util.Locale;

public class LocationHelper {

    /**
     * Returns the first address the platform Geocoder gives for the point, or null. An empty
     * result list makes get(0) throw, and the catch turns that, like any I/O error, into a null
     * return. The lookup is synchronous and may use the network.
     */
    public static Address reverseGeocode(double lat, double lng) {
        Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
        Address firstItem = null;
        try {
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            if (addresses != null) {
                firstItem = addresses.get(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return firstItem;
    }

    public static SavedLocation getLocationInfo(double lat, double lng) {
        Address address = reverseGeocode(lat, lng);
        return new SavedLocation(address);
    }

    private static Context getContext() {
        return MyApplication.getContext();
    }

    /**
     * A null map or position returns without adding anything, and the callback is then never
     * called.
     */
    public static void showMarker(GoogleMap map, LatLng latLng, String name, boolean draggable, ResultCallback callback) {
        if (map == null || latLng == null) {
            return;
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.draggable(draggable);
        markerOptions.title(name);
        // zoom to 15
        map.addMarker(markerOptions);
        // The camera jumps straight to the marker at zoom level 15 without animation.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));

        // Registering replaces any map-loaded listener set earlier on this map. The callback
        // receives true and null once rendering finishes.
        map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                if (callback != null) {
                    callback.onResult(true, null);
                }
            }
        });
    }

    public static void showLocation(GoogleMap map, SavedLocation location, boolean draggable, ResultCallback callback) {
        if (map == null || location == null) {
            return;
        }
        showMarker(map, location.getLatLng(), location.getAddress(), draggable, callback);
    }
}
