/*
 * Checks MapsActivity's location permission flow and its map fragment, whose view is a group of
 * text children that describe the camera, the my-location state and the markers. The screen asks
 * for fine location when it opens. A denial leaves the default camera with my location off; a
 * grant adds the my-location button and the office markers. Results go straight to
 * onRequestPermissionsResult, and the last known GPS fix is set on the shadow location manager
 * before the button is tapped.
 */
package tj.tcell.mytcell.presentation.offices;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tj.tcell.mytcell.presentation.Screens;
import tj.tcell.odp.R;

/** The offices map; the Google Maps stand-in shows the map as texts: camera, my location, markers. */
@RunWith(RobolectricTestRunner.class)
public class MapsTest {

    @BeforeClass
    public static void server() {
        Screens.startServer();
    }

    private static List<String> texts(ViewGroup map) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            View child = map.getChildAt(i);
            // Hidden children are skipped, and every visible child is cast to TextView, which a
            // Button also is.
            if (child.getVisibility() == View.VISIBLE) {
                texts.add(((TextView) child).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void officesShowOnceLocationIsAllowedAndMyLocationCentresTheMap() {
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
        ViewGroup map = (ViewGroup) maps.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        Screens.waitUntil(() -> shadowOf(maps).getLastRequestedPermission() != null);
        assertEquals(ACCESS_FINE_LOCATION, shadowOf(maps).getLastRequestedPermission().requestedPermissions[0]);
        String[] asked = {ACCESS_FINE_LOCATION};
        // After a denial the map keeps its default camera and shows no markers.
        maps.onRequestPermissionsResult(MapsActivity.LOCATION_PERMISSION_REQUEST, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(List.of("Camera: 0.0, 0.0, zoom 2.0", "My location: off"), texts(map));

        // Granting in the application shadow first makes any later permission check agree with the
        // result passed to the callback.
        shadowOf(maps.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        maps.onRequestPermissionsResult(MapsActivity.LOCATION_PERMISSION_REQUEST, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        // The five texts are the camera, the my-location state, the my-location button and two
        // markers.
        Screens.waitUntil(() -> texts(map).size() == 5);
        assertEquals(List.of("Camera: 0.0, 0.0, zoom 2.0", "My location: on", "My location",
                "Central office 1 Main street — Mon-Sat 8:00-20:00 (38.5598, 68.787)",
                "North office 5 River street — Mon-Fri 9:00-18:00 (40.2833, 69.6333)"), texts(map));

        LocationManager locations = (LocationManager) maps.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(38.58);
        here.setLongitude(68.78);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The button centres on the last known GPS fix, so the provider is enabled and the fix set
        // before the click. Child 2 is that button, the third visible text above.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        ((Button) map.getChildAt(2)).performClick();
        // Centring moves the camera to the fix at zoom 18.
        assertEquals("Camera: 38.58, 68.78, zoom 18.0", texts(map).get(0));
    }
}
