// Stand-in for com.google.android.libraries.places.api.model.Place (places 2.x), which no registry
// here serves. Built with Place.builder(); Parcelable, so it travels in an autocomplete result
// intent (see Autocomplete).
package com.google.android.libraries.places.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

/**
 * The stub keeps only id, name, address and coordinates, unlike the real Place, which also offers
 * phone number, rating, opening hours and more, each with its own getter.
 */
public class Place implements Parcelable {
    private final String id;
    private final String name;
    private final String address;
    private final LatLng latLng;

    Place(String id, String name, String address, LatLng latLng) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeInt(latLng != null ? 1 : 0);
        if (latLng != null) {
            dest.writeDouble(latLng.latitude);
            dest.writeDouble(latLng.longitude);
        }
    }

    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel in) {
            String id = in.readString();
            String name = in.readString();
            String address = in.readString();
            LatLng latLng = in.readInt() != 0 ? new LatLng(in.readDouble(), in.readDouble()) : null;
            return new Place(id, name, address, latLng);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };

    /**
     * There are four values here, while the real enum has many more, such as PHONE_NUMBER and
     * WEBSITE_URI.
     */
    public enum Field {
        ID,
        NAME,
        ADDRESS,
        LAT_LNG
    }

    public static class Builder {
        private String id;
        private String name;
        private String address;
        private LatLng latLng;

        Builder() {
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Builder setLatLng(LatLng latLng) {
            this.latLng = latLng;
            return this;
        }

        public Place build() {
            return new Place(id, name, address, latLng);
        }
    }
}
