// Stand-in for the Google Maps SDK (its map runs inside Google Play services, which the JVM lacks):
// what SupportMapFragment.getMapAsync hands the map to.
package com.google.android.gms.maps;

import androidx.annotation.NonNull;

public interface OnMapReadyCallback {
    void onMapReady(@NonNull GoogleMap googleMap);
}
