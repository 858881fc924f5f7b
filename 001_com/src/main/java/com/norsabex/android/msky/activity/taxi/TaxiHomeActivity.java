/*
 * Entry screen of the airport taxi service: it offers pickup and drop-off, opens the order list,
 * and loads supporting data. The city list requested in onCreate returns as handler what 1 and is
 * stored as JSON in preferences. The description request made on each resume answers as what 0,
 * which the handler ignores. Location updates start in onCreate, but a fix is only logged. The
 * handler field is set when the instance is created, so it exists before onCreate passes it to the
 * first request.
 */
package com.norsabex.android.msky.activity.taxi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.app.entity.s2c.data.S2cTaxiCityList;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.data.PreferenceData;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.view.SystemTitle;

public class TaxiHomeActivity extends AbstractActivity implements View.OnClickListener {
    TextView cityText;
    LocationManager locationManager;
    LocationListener locationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onLocationChanged(Location location) {
            handleLocation(location);
        }
    };

    /**
     * Only logs the fix; no query is sent from this screen.
     */
    final void handleLocation(Location location) {
        if (location != null) {
            double latitude = location.getLatitude();

            double longitude = location.getLongitude();
            new Thread(new Runnable() {

                @Override
                public void run() {
                }
            }).start();
            Logger.info("location", "Latitude:" + latitude + "Longitude:" + longitude);
        }
    }

    private void startLocating() {
        // Same sequence as the drop-off screen: the cached network fix first, then updates every
        // 1000 ms or 10 m.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            handleLocation(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, 10.0F, locationListener);
            if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // When the network provider is off, the dialog's OK button opens the system
                // location settings; it is built on UserSession.currentContext.
                new AlertDialog.Builder(UserSession.currentContext).setCancelable(false)
                        .setMessage("无法获取您的位置信息，请设置！")
                        .setNegativeButton(getResources().getString(R.string.dialog_cancel), null)
                        .setPositiveButton(getResources().getString(R.string.dialog_ok),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                    }
                                }).show();
            }
        } catch (Exception e) {
            // Any exception, such as a refused location permission, is printed and swallowed.
            e.printStackTrace();
        }
    }

    private void saveCityList(Bundle bundle) {
        // A null payload sets cityList to null and writes nothing to preferences.
        cityList = (S2cTaxiCityList) bundle.getSerializable("data");
        if (cityList != null) {
            try {
                // Serialized with Gson under the key TAXICITYLIST, replacing any earlier copy.
                PreferenceData.putMQCString("TAXICITYLIST",
                        new GsonBuilder().create().toJson(cityList, new TypeToken<S2cTaxiCityList>() {
                        }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Reuses the launching intent when it carries a "data" extra, so that extra travels on,
        // for example the trip Send2AirportActivity uses to preset its destination; otherwise a
        // blank intent is used.
        Intent intent = getIntent() != null && getIntent().getSerializableExtra("data") != null ? getIntent() : new Intent();
        switch (v.getId()) {
            case R.id.taxi_home_pickup_button:
                intent.setClass(this, Pickup2AirportAcitivity.class);
                break;
            case R.id.taxi_home_send_button:
                intent.setClass(this, Send2AirportActivity.class);
                break;
        }

        // Only the pickup and send buttons are given this listener, so the intent always has a
        // target class here.
        this.startActivity(intent);
    }

    S2cTaxiCityList cityList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taxi_home);

        // The city list reply comes back to the handler as what 1.
        doBusinessNoProgress(new BusinessRequest("query", "300772", new CityListRequestCallback(TaxiHomeActivity.this), 3), new BusinessCallback(
                1, null, "com.norsabex.android.msky.app.entity.s2c.data.S2cTaxiCityList",
                handler));

        SystemTitle title = (SystemTitle) findViewById(R.id.screen_system_title);
        title.init();
        title.setBackListener(systemBack);
        title.hideRightButton();
        title.requestFocus();
        // 标题
        ((TextView) findViewById(R.id.system_title_center_text)).setText("接送机");

        // Shown as 订单 after hideRightButton hid it.
        title.rightButton.setText("订单");
        title.rightButton.setVisibility(View.VISIBLE);

        title.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order list is this package's TaxiOrderListActivity (the name above it was
                // written under does not exist); it is named here, not linked, as it is not yet
                // part of the program.
                Intent intent = new Intent().setClassName(TaxiHomeActivity.this,
                        "com.norsabex.android.msky.activity.taxi.TaxiOrderListActivity");
                TaxiHomeActivity.this.startActivity(intent);
            }
        });
        cityText = (TextView) findViewById(R.id.taxi_home_city_text);

        findViewById(R.id.taxi_home_pickup_button).setOnClickListener(this);
        findViewById(R.id.taxi_home_send_button).setOnClickListener(this);

        // onCreate already runs on the UI thread, so runOnUiThread runs this at once and
        // locationManager is set before onDestroy reads it.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                startLocating();
            }
        });
    }

    @Override
    public void onDestroy() {

        // Stops fixes so the listener no longer calls back after destruction.
        locationManager.removeUpdates(locationListener);

        super.onDestroy();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 1 is handled; the what 0 description reply is dropped.
            if (msg.what == 1) {
                saveCityList(msg.getData());
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // Sent on every resume, so each return to this screen repeats it.
        doBusinessNoProgress(new BusinessRequest("query", "300765",
                        new TaxiDescCallback(TaxiHomeActivity.this), 3),
                new BusinessCallback(0, null,
                        "com.norsabex.android.msky.app.entity.s2c.data.S2cTaxidesc", handler));
    }
}
