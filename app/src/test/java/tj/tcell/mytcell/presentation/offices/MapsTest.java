package tj.tcell.mytcell.presentation.offices;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tj.tcell.mytcell.presentation.Screens;

/**
 * The offices map. Google Maps draws through Play services, which the JVM lacks: the map handed
 * to the screen's onMapReady, and the factories behind markers and camera moves, record the calls.
 */
@RunWith(RobolectricTestRunner.class)
public class MapsTest {

    @BeforeClass
    public static void server() {
        Screens.startServer();
    }

    private final List<MarkerOptions> markers = new ArrayList<>();
    private final List<Object> camera = new ArrayList<>();
    private boolean myLocation;

    /** An interface whose calls go to calls: the value it returns, or the return type's default. */
    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, java.util.function.BiFunction<Method, Object[], Object> calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Object value = calls.apply(method, args);
            Class<?> returns = method.getReturnType();
            if (value != null || !returns.isPrimitive() || returns == void.class) return value;
            if (returns == boolean.class) return false;
            return returns == float.class ? (Object) 0f : (Object) 0;
        });
    }

    private GoogleMap map() throws Exception {
        // the camera updates and marker icons wrap what they were made of
        CameraUpdateFactory.zza(fake(ICameraUpdateFactoryDelegate.class, (m, a) -> ObjectWrapper.wrap(a)));
        Method icons = null;
        for (Method m : BitmapDescriptorFactory.class.getMethods()) {
            if (m.getName().equals("zza")) icons = m;
        }
        icons.invoke(null, fake(icons.getParameterTypes()[0], (m, a) -> ObjectWrapper.wrap(a)));
        return new GoogleMap(fake(IGoogleMapDelegate.class, (m, a) -> {
            switch (m.getName()) {
                case "addMarker":
                    markers.add((MarkerOptions) a[0]);
                    return null;
                case "setMyLocationEnabled":
                    myLocation = (Boolean) a[0];
                    return null;
                case "moveCamera":
                    camera.add(((Object[]) ObjectWrapper.unwrap((IObjectWrapper) a[0]))[0]);
                    return null;
                case "getUiSettings":
                    return fake(m.getReturnType(), (um, ua) -> null);
                default:
                    return null;
            }
        }));
    }

    @Test
    public void officesShowOnceLocationIsAllowedAndMyLocationCentresTheMap() throws Exception {
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
        maps.onMapReady(map());
        assertEquals(ACCESS_FINE_LOCATION, shadowOf(maps).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(markers.isEmpty());

        shadowOf(maps.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        maps.onRequestPermissionsResult(MapsActivity.LOCATION_PERMISSION_REQUEST,
                new String[]{ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        Screens.waitUntil(() -> markers.size() == 2);
        assertTrue(myLocation);
        assertEquals("Central office 1 Main street", markers.get(0).getTitle());
        assertEquals(new LatLng(40.2833, 69.6333), markers.get(1).getPosition());

        LocationManager locations = (LocationManager) maps.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(38.58);
        here.setLongitude(68.78);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        maps.onMyLocationButtonClick();
        assertEquals(new LatLng(38.58, 68.78), camera.get(0));
    }
}
