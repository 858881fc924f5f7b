/*
 * Base screen for data tied to one city. It keeps the current city code in preferences under
 * "AirPortHomeCityCode", shows that city's name in the title bar and asks the subclass to load
 * data for it. The subclass's loadData receives the shared handler, whose message codes route
 * results back to onDataReceived, onDataError or showNetSetting. Tapping the city name starts
 * SelectAllCityActivity with request 1000, and the result stores the new code and reloads.
 * onResume reloads whenever the stored code differs or no data has arrived yet.
 */
package com.norsabex.android.msky.airport;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.SelectAllCityActivity;

abstract class AbstractCityActivity extends AbstractActivity {
    private CommonTitleBar titleBar;

    private TextView rightText;
    private String cityCode;
    private boolean skipResume;
    private boolean dataLoaded;
    /**
     * Message what 1 marks data as loaded and passes the message's bundle on, 2 goes to the error
     * hook and 3 to the network-settings prompt; any other code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 1:
                    dataLoaded = true;
                    onDataReceived(bundle);
                    break;
                case 2:
                    onDataError();
                    break;
                case 3:
                    showNetSetting();
                    break;
            }
        }
    };

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Falls back to "PEK" when no city has been stored; onResume reads the same key with the
        // same default.
        cityCode = PreferenceData.getMQCString("AirPortHomeCityCode", "PEK");
        initTitleBar();
    }

    @Override
    public String getPageId() {
        return "";
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar)findViewById(R.id.common_toolbar);
        rightText=(TextView)titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.messageinfo_title));
        titleBar.setRightText(StaticDataCitycodeAdapter.getCityNameByCode(cityCode));
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AbstractCityActivity.this,SelectAllCityActivity.class);
                startActivityForResult(intent, 1000);
            }
        });
    }

    protected void onDataError() {

    }

    protected void refreshData() {
        loadData(cityCode, handler);
        // Cleared after the load starts; until a what-1 message sets it again, every onResume
        // starts another load.
        dataLoaded = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        String cityCode = PreferenceData.getMQCString("AirPortHomeCityCode", "PEK");

        // Parsed as (same city and loaded) or skipResume: a pending skip suppresses one reload
        // even if the city changed, and is consumed here.
        if (cityCode.equals(this.cityCode) && dataLoaded || skipResume) {
            skipResume = false;
        } else {
            this.cityCode = cityCode;
            titleBar.setRightText(StaticDataCitycodeAdapter.getCityNameByCode(cityCode));
            refreshData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled; cancellation or any other code leaves the city unchanged.
        if (resultCode != 1) { return; }
        if (requestCode == 1000) {
            CityData selectedCity = (CityData) data.getSerializableExtra("city");
            // Choosing the city already shown does nothing, so there is no reload and no skip
            // flag.
            if (selectedCity != null && !selectedCity.getCityCode().equals(cityCode)) {
                cityCode = selectedCity.getCityCode();
                titleBar.setRightText(selectedCity.getCityName());
                PreferenceData.putMQCString("AirPortHomeCityCode", selectedCity.getCityCode());
                refreshData();
                // onActivityResult runs before onResume, so this makes the following onResume skip
                // a second reload of the load just started.
                skipResume = true;
            }
        }
    }

    protected abstract void loadData(String cityCode, Handler handler);

    protected abstract void onDataReceived(Bundle bundle);

    protected String getCityCode() {
        return cityCode;
    }

    protected void updateTitle(String title) {
        titleBar.setTitle(title);
    }
}
