/*
 * Shows a map with server-loaded office markers and a button that centers the camera on the user's
 * position. onCreate picks the toolbar title and the GPS-off message by user type, then asks the
 * map fragment for its map. onMapReady stores the map, wires the location listeners and requests
 * fine location when it is missing. Once fine or coarse location is granted, it turns on the My
 * Location layer and fetches the office list, adding one marker per office. A permission grant
 * comes back through onRequestPermissionsResult to enableMyLocation, which re-enters onMapReady
 * with the stored map, and onResume re-enters it once more; officesLoaded keeps the fetch to a
 * single request across these calls.
 */
package tj.tcell.mytcell.presentation.offices;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import dagger.hilt.android.AndroidEntryPoint;
import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import tj.tcell.odp.R;

import tj.tcell.mytcell.utils.FontLoader;
import tj.tcell.mytcell.utils.UserSession;

import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Hilt generates the Hilt_MapsActivity base, which injects dataManager during super.onCreate, so
 * the field can be read in onCreate right after that call.
 */
@AndroidEntryPoint(AppCompatActivity.class)
public class MapsActivity extends Hilt_MapsActivity implements
        GoogleMap.OnMyLocationButtonClickListener,
        GoogleMap.OnMyLocationClickListener,
        OnMapReadyCallback,
        ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Null until onMapReady() stores the map passed to it.
     */
    public GoogleMap map;
    /**
     * Read and written only by onResume; onMapReady and enableMyLocation do not touch it.
     */
    public boolean mapInitialized = false;
    /**
     * Set to true just before the office request is enqueued, so every later onMapReady call
     * returns early, even while the request is in flight or after it failed.
     */
    private boolean officesLoaded = false;
    /**
     * Supplies the user type read in onCreate and the API used by onMapReady to fetch the offices.
     */
    @Inject
    public UserSession dataManager;
    /**
     * Shown by onMyLocationButtonClick() when GPS is off.
     */
    public String errorMessage = new String();

    /**
     * Reads the map field of the given activity, which stays null until onMapReady has stored it;
     * the office callback gets the map through this.
     */
    public static GoogleMap getMapFromActivity(MapsActivity activity) {
        return activity.map;
    }

    /**
     * Passed to PermissionUtils.requestPermission and compared in onRequestPermissionsResult,
     * where results carrying any other code are logged and ignored.
     */
    public static final int LOCATION_PERMISSION_REQUEST = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_maps);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Only user types 1, 2 and 3 pick a string set; for example type 2 gives offices_title_2
        // and gps_disabled_2, and any other value leaves the title and errorMessage empty.
        Long userType = dataManager.getUserType();
        Log.d("token", "1111" + userType);
        String header = new String();
        if (userType == 1) {
            header = getString(R.string.offices_title_1);
            errorMessage = getString(R.string.gps_disabled_1);
        }
        if (userType == 2) {
            header = getString(R.string.offices_title_2);
            errorMessage = getString(R.string.gps_disabled_2);
        }
        if (userType == 3) {
            header = getString(R.string.offices_title_3);
            errorMessage = getString(R.string.gps_disabled_3);
        }

        Typeface typeface = new FontLoader(getApplicationContext()).getTypeface();

        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setTypeface(typeface);
        toolbarTitle.setText(header);

        // The fragment comes from the activity_maps layout; getMapAsync later calls onMapReady on
        // this activity with the ready map.
        SupportMapFragment mapFragment = (SupportMapFragment)
                getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

    }

    @Override
    @RequiresApi(api = 23)
    public boolean onMyLocationButtonClick() {
        // Only the GPS provider decides the branch; when it is off, just the toast with
        // errorMessage is shown, even if a network fix exists.
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // With neither permission granted, returning true marks the click as consumed, so the
            // map does not run its own default my-location handling either.
            if (checkSelfPermission(ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            // The last cached GPS fix can be null when GPS has not produced one yet, which leads
            // to the fallback below.
            Location locationMap1 = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            Log.d("sliiiider", "12" + locationMap1);

            if (locationMap1 == null) {
                Log.d("locationMap1", String.valueOf(locationMap1));

                // Fallback: asks for the best enabled provider that satisfies coarse accuracy and
                // reads its last cached fix, which may still be null.
                Criteria criteria = new Criteria();
                criteria.setAccuracy(Criteria.ACCURACY_COARSE);
                locationMap1 = locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, true));
                Log.d("locationMap2", String.valueOf(locationMap1));

            }

            Log.d("locationMap3", String.valueOf(locationMap1));

            // With no fix from either provider, the camera is left where it is.
            if (locationMap1 != null) {
                Log.d("locationMap4", String.valueOf(locationMap1));

                // Jumps at once to zoom 13 on the fix; the animation below then moves from there
                // to the closer, tilted view.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(locationMap1.getLatitude(), locationMap1.getLongitude()), 13));
                Log.d("sliiiider", locationMap1.toString());

                // Centers the camera on the user's location
                CameraPosition.Builder cameraPositionBuilder = new CameraPosition.Builder()
                        .target(new LatLng(locationMap1.getLatitude(), locationMap1.getLongitude()))
                        .zoom(18.0F)
                        .bearing(90.0F)
                        .tilt(40.0F);
                // Resulting view: zoom 18, bearing 90 degrees, tilt 40 degrees on the same point.
                CameraPosition cameraPosition = cameraPositionBuilder.build();
                map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                Log.d("locationMap6", String.valueOf(locationMap1));

            }
        } else {
            Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();

        }
        // Returning false lets the map also run its default my-location behavior after this
        // handler.
        return false;
    }


    /**
     * The toolbar up arrow behaves like the back button; true reports the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Sets up the map once available and adds the office markers.
     */
    @Override
    @RequiresApi(api = 23)
    public void onMapReady(@NonNull GoogleMap googleMap) {
        // Stored before anything else, because getMapFromActivity, enableMyLocation and onResume
        // all read this field.
        map = googleMap;
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // The activity itself receives the My Location button clicks and location-dot taps.
        map.setOnMyLocationButtonClickListener(this);
        map.setOnMyLocationClickListener(this);
        map.getUiSettings().setMyLocationButtonEnabled(true);

        // Permission is requested here if fine location is missing. The check below then stops
        // until fine or coarse location is granted, so offices load only with a location
        // permission; the grant comes back through enableMyLocation to this method.
        if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            enableMyLocation();
        }

        if (checkSelfPermission(ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Turning on the My Location layer needs a location permission, which the check above
        // guarantees at this point.
        map.setMyLocationEnabled(true);

        // Offices are fetched only once, on the first call of onMapReady() that reaches here.
        if (officesLoaded) {
            return;
        }
        // Set before enqueue so re-entrant calls from enableMyLocation or onResume stop at the
        // check above.
        officesLoaded = true;
        // Retrofit runs the call in the background and delivers the callbacks on the main thread
        // on Android, so markers and toasts can be created directly in them.
        dataManager.getApi().getOffices().enqueue(new Callback<OfficesResponse>() {

            @Override
            public void onResponse(@NonNull Call<OfficesResponse> call, @NonNull Response<OfficesResponse> response) {
                if (response.isSuccessful()) {

                    // The marker bitmap is decoded and scaled to 100 by 120 pixels once, without
                    // filtering, and the same bitmap is shared by every marker in the loop.
                    Bitmap imageBitmapnew = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_office_marker)).getBitmap();
                    Bitmap resizedBitmap1 = Bitmap.createScaledBitmap(imageBitmapnew, 100, 120, false);

                    OfficesResponse places = response.body();
                    // Each office becomes one marker: its latitude and longitude give the
                    // position, name and address joined by a space give the title, and the
                    // description is the snippet.
                    for (int i = 0; i < places.getOffices().size(); i++) {

                        Log.d("sssssfgfg", String.valueOf(places.getOffices().get(i).getLatitude()));
                        // Returns this activity's map field, the same map stored in onMapReady().
                        GoogleMap areas = getMapFromActivity(MapsActivity.this);

                        MarkerOptions markerOptions =  new MarkerOptions()
                                .position(new LatLng(places.getOffices().get(i).getLatitude(), places.getOffices().get(i).getLongitude()))
                                .title(places.getOffices().get(i).getName() + " " + places.getOffices().get(i).getAddress())
                                .icon(BitmapDescriptorFactory.fromBitmap(resizedBitmap1))
                                .snippet(places.getOffices().get(i).getDescription());

                        areas.addMarker(markerOptions);
                    }
                } else {
                    // A non-success response only shows this toast. The Throwable callback below
                    // prints the stack trace and shows the same toast.
                    Toast.makeText(MapsActivity.this, "Ошибка повторите запрос позже", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<OfficesResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                Toast.makeText(MapsActivity.this, "Ошибка повторите запрос позже", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Rasterizes any drawable, vector ones included, into an ARGB_8888 bitmap at its intrinsic
     * size and wraps it as a marker icon.
     */
    public final BitmapDescriptor createMarkerIcon(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        // Drawables draw into their bounds, which start empty; without this call the canvas would
        // stay blank.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Enables the My Location layer and reloads the map if the fine location permission
     * has been granted, otherwise requests it.
     */
    public final void enableMyLocation() {
        // 1. Check if permissions are granted, if so, enable the my location layer
        if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // The map may not be stored yet when a grant arrives, so the layer is only switched on
            // when it exists.
            if (map != null) {
                map.getUiSettings().setMyLocationButtonEnabled(true);
                map.setMyLocationEnabled(true);
            }
            // Re-enters onMapReady with the stored map; the permission check there now passes, and
            // offices load if they have not been fetched yet.
            onMapReady(map);

            return;
        }

        // 2. Otherwise, request location permissions from the user.
        PermissionUtils.requestPermission(this, LOCATION_PERMISSION_REQUEST,
                ACCESS_FINE_LOCATION, true);
    }

    /**
     * Taps on the blue location dot are received but trigger nothing.
     */
    @Override
    public void onMyLocationClick(@NonNull Location location) {
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are only logged.
        if (requestCode != LOCATION_PERMISSION_REQUEST) {
            Log.e("TAG", "onRequestPermissionsResult: 8++");
            return;

        }

        // Only a fine location grant continues; a coarse-only grant leaves the map as it is until
        // onMapReady runs again.
        if (PermissionUtils.isPermissionGranted(permissions, grantResults,
                ACCESS_FINE_LOCATION)) {
            enableMyLocation();

            Log.e("TAG", "onRequestPermissionsResult: 9++");
        }
    }

    /**
     * When true, onResumeFragments shows the location settings dialog once and then clears this
     * flag.
     */
    public boolean showDialogOnResume = false;

    public final void showDialog() {
        // Shows PermissionUtils' settings dialog through the support fragment manager under the
        // tag "dialog".
        PermissionUtils.LocationSettingsDialog.newInstance(true)
                .show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Fragments have been resumed at this point, so the dialog's fragment transaction runs after
     * their saved state is restored.
     */
    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        if (showDialogOnResume) {
            showDialog();
            showDialogOnResume = false;
        }
    }


    /**
     * Runs onMapReady() on resume only when the map is already stored and onMapReady() has not run from here yet;
     * mapInitialized is never reset.
     */
    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
        Log.e("TAG", "onRequestPermissionsResult: 7++");
        // The map is non-null only after getMapAsync has delivered it to onMapReady, so a resume
        // that comes before that does nothing here.
        if (map != null && !mapInitialized) {
            onMapReady(map);
            mapInitialized = true;
        }
    }
}
