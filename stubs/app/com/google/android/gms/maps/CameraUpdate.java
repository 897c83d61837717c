// Stand-in for the Google Maps SDK (its map runs inside Google Play services, which the JVM lacks):
// a camera move, made by CameraUpdateFactory; it holds where the camera goes.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
