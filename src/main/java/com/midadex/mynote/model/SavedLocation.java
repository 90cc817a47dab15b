/*
 * A place saved as address text plus latitude and longitude. It can be built from raw values, a
 * geocoder Address or a Places Place, and is parceled to pass between components. getLatLng turns
 * the coordinates into a Maps LatLng when needed.
 */
package com.midadex.mynote.model;

import android.location.Address;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.List;

public class SavedLocation implements Parcelable {
    public static final Creator<SavedLocation> CREATOR = new Creator<SavedLocation>() {
        @Override
        public SavedLocation createFromParcel(Parcel source) {
            return new SavedLocation(source);
        }

        @Override
        public SavedLocation[] newArray(int size) {
            return new SavedLocation[size];
        }
    };

    // Full address text
    private String address = "";
    private double latitude;
    private double longitude;

    public SavedLocation() {
    }

    public SavedLocation(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public SavedLocation(Address address) {
        if (address != null) {
            List<String> addresses = new ArrayList<>();

            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                try {
                    addresses.add(address.getAddressLine(i));
                }
                catch (Exception ex) {
                }
            }

            this.address = TextUtils.join(",", addresses);
            this.latitude = address.getLatitude();
            this.longitude = address.getLongitude();
        }
    }

    /**
     * A null Place keeps the defaults. Otherwise the Place's address text and LatLng are copied,
     * so the Place must have been fetched with those fields.
     */
    public SavedLocation(Place place) {
        if (place != null) {
            address = place.getAddress();
            latitude = place.getLatLng().latitude;
            longitude = place.getLatLng().longitude;
        }
    }

    /**
     * Reads address, then longitude, then latitude, the order writeToParcel writes them; swapping
     * only one side would exchange the coordinates.
     */
    protected SavedLocation(Parcel in) {
        this.address = in.readString();
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
    }

    public String getAddress() {
        return address;
    }

    /**
     * Builds a new LatLng on each call from the stored doubles.
     */
    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
    }
}
