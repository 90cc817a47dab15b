/*
 * Lets the user choose a place on a Google map and hands it back as a SavedLocation. place starts
 * from the intent extra. Each time the camera stops, place is rebuilt by
 * LocationHelper.getLocationInfo from the map centre. Tapping the address field opens Places
 * autocomplete, and its result also replaces place. The Done menu item returns the current place
 * with RESULT_OK. addressPending is shared by the autocomplete result and the camera-idle
 * listener, so a chosen place is not overwritten while its showLocation call is still running.
 */
package com.midadex.mynote.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.midadex.mynote.R;
import com.midadex.mynote.calc.LocationHelper;
import com.midadex.mynote.model.SavedLocation;

import java.util.Arrays;
import java.util.List;

public class PlaceOnMapActivity extends BaseActivity
        implements OnMapReadyCallback,
        View.OnClickListener {
    /**
     * Current choice, returned as-is by action_done; it is null when the intent has no extra and
     * nothing has been chosen since.
     */
    private SavedLocation place;
    private GoogleMap map;

    @BindView(R.id.edt_address)
    EditText mEdtAddress;
    @BindView(R.id.iv_location)
    ImageView mIvLocation;

    /**
     * True from when an autocomplete pick starts showLocation until that call's callback runs;
     * while true, updateAddress leaves place and the address text unchanged.
     */
    private boolean addressPending;

    private void onAddressResolved(Object result, Exception exception) {
        // The result and exception are not used; the callback only lets camera movement update the
        // place again.
        addressPending = false;
    }

    private void updateAddress() {
        if (!addressPending) {
            // The camera target is the centre of the map, the point the location icon is moved
            // onto in onCreate.
            CameraPosition position = map.getCameraPosition();
            LatLng target = position.target;
            place = LocationHelper.getLocationInfo(
                    target.latitude,
                    target.longitude
            );
            mEdtAddress.setText(place.getAddress());
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // move map to saved location
        if (place != null && !place.getAddress().isEmpty()) {
            LocationHelper.showLocation(map, place, false, null);
        }

        // The camera-idle listener fires each time camera movement comes to a stop.
        map.setOnCameraIdleListener(() -> {
            // update address of center location
            updateAddress();
        });
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.select_place);
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3 is the request code passed to startActivityForResult in onClick.
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                // Get the user's selected place from the Intent.
                place = new SavedLocation(Autocomplete.getPlaceFromIntent(data));

                // show location
                mEdtAddress.setText(place.getAddress());
                // Set before showLocation starts, so any camera-idle events before its callback
                // keep the picked place instead of replacing it with a lookup of the centre.
                addressPending = true;
                LocationHelper.showLocation(
                        map,
                        place,
                        false,
                        (result, exception) -> onAddressResolved(
                                result, exception)
                );

            } else if (resultCode == 2) {
                Autocomplete.getStatusFromIntent(data);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.edt_address) {
            // Set the fields to specify which types of
            // place data to return after the user has made a selection.
            List<Place.Field> fields = Arrays.asList(
                    Place.Field.ID,
                    Place.Field.ADDRESS,
                    Place.Field.LAT_LNG
            );

            // Start the autocomplete intent.
            Intent intent = new Autocomplete
                    .IntentBuilder(
                    AutocompleteActivityMode.OVERLAY,
                    fields)
                    .setInitialQuery(
                            mEdtAddress
                                    .getText()
                                    .toString())
                    .build(this);
            // The result comes back to onActivityResult under the same code 3.
            startActivityForResult(intent,
                    3);
        }
    }

    @Override
    protected int getMenuRes() {
        return 0;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_place_on_map;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get location data
        place = getIntent()
                .getParcelableExtra("ext_data_transfer");

        // set listener
        mEdtAddress.setOnClickListener(this);
        // The post runs after layout, when the measured height is known. Moving the icon up by
        // half its height puts its bottom edge where its centre was: for a 48 px icon at y 300, y
        // becomes 276 and the bottom edge sits at 324.
        mIvLocation.post(new Runnable() {
            @Override
            public void run() {
                int h = mIvLocation.getMeasuredHeight();
                Log.d("PlaceOnMapActivity", "height:" + h
                        + " h:" + mIvLocation.getY());
                mIvLocation.setY(mIvLocation.getY() - h/2);
            }
        });

        // show google map
        SupportMapFragment mapFragment =
                (SupportMapFragment)
                        getSupportFragmentManager()
                                .findFragmentById(R.id.fragment_event_map);
        // The map is delivered to onMapReady later; until then map is null.
        mapFragment.getMapAsync(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds menu items to the action bar.
        getMenuInflater().inflate(R.menu.menu_map, menu);
        return true;
    }

    // lang nghe nut quay lai
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i;
        switch (item.getItemId()) {
            // lang nghe nut X
            case android.R.id.home:
                finish();
                overridePendingTransition(0, R.anim.trans_right_out);
                return true;
            case R.id.action_done:
                // place goes back under the key it was read from. If nothing was picked and the
                // camera never stopped, that is the original extra or null.
                i = new Intent();
                i.putExtra("ext_data_transfer", place);
                setResult(RESULT_OK, i);

                finish();
                overridePendingTransition(0, R.anim.trans_right_out);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
