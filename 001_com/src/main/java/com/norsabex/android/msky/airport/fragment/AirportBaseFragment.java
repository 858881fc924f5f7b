/*
 * Provides the shared base for the airport home fragments: it implements the data-listener
 * callbacks as no-ops and decides when a city reload is needed. On attach it caches the airport
 * code stored under "AirPortHomeCityCode", with "PEK" as the default. onCityCodeChanged compares
 * the stored code against that cache and calls the overridable loadCityData.
 */
package com.norsabex.android.msky.airport.fragment;

import android.content.Context;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.entity.BaseEntity;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.business.listener.AirportDataListener;

import java.util.List;

public class AirportBaseFragment extends BaseFragment implements AirportDataListener {
    private String cityCode;
    private boolean pendingLoad;
    private boolean skipNextCityCheck;
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cached code is the baseline that onCityCodeChanged compares the stored code against.
        cityCode = PreferenceStorage.getString("AirPortHomeCityCode", "PEK");
        this.context = getActivity();
    }


    @Override
    public void showToast(String message) {
        ToastUtil.showToast(context, message);
    }

    @Override
    public void onDataReceived(int requestCode, S2cParamInf s2cParamInf) {

    }

    @Override
    public void onListsReceived(List<BaseEntity> baseServiceList, List<BaseFragment> specialServiceList) {

    }

    /**
     * A load runs when the stored code differs from the cache or no load is pending, and
     * skipNextCityCheck is false; otherwise only skipNextCityCheck is cleared. The base
     * loadCityData clears pendingLoad, so a subclass override that does not call super leaves it
     * true, and then only a changed city reloads.
     */
    public void onCityCodeChanged(int requestCode, String airportCode) {
        String newCity = PreferenceStorage.getString("AirPortHomeCityCode", "PEK");
        if ((!newCity.equals(cityCode) || !pendingLoad) && !skipNextCityCheck) {
            cityCode = newCity;
            pendingLoad = true;
            loadCityData(cityCode);
        } else {
            skipNextCityCheck = false;
        }
    }

    protected void loadCityData(String cityCode) {
        pendingLoad = false;
    }

    protected String getCityCode() {
        return cityCode;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
