// Stand-in for com.google.android.gms.maps.CameraUpdate (play-services-maps 17), whose real map
// draws only through Google Play services, which these machines lack. Holds a target and zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition position) {
        return new CameraPosition(target, zoom, position.tilt, position.bearing);
    }
}
