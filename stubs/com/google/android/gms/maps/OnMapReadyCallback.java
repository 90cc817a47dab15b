// Stand-in for com.google.android.gms.maps.OnMapReadyCallback (play-services-maps 17), whose real
// map draws only through Google Play services, which these machines lack.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
