// Stand-in for com.google.android.gms.maps.model.Marker (play-services-maps 17), whose real map draws
// only through Google Play services, which these machines lack. A marker the stand-in map keeps and
// does not draw.
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }
}
