package com.norsabex.android.msky.app.module.carservice;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.braranor.android.lib.common.event.CarServiceEvent;
import com.norsabex.android.msky.carservice.entity.Location;
import com.norsabex.android.msky.carservice.s2c.AddrListForSearch;
import com.norsabex.android.msky.carservice.s2c.CarServiceHistoryList;

import org.greenrobot.eventbus.EventBus;

/**
 * Address row of CarServiceSelectAddressActivity: the picked address (a search match, a history
 * entry, or the located row with the device's fix) is recorded, handed to the booking screens as
 * CarServiceEvent.SelectCityData of the opener's service and returned as the result
 * (distinctAddress, detailAddress, lat, lng); then the picker closes. Without coordinates it only
 * tells so.
 */
class AddressItemClickListener implements AdapterView.OnItemClickListener {
    private final CarServiceSelectAddressActivity activity;

    AddressItemClickListener(CarServiceSelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        AddrListForSearch address;
        if (item instanceof AddrListForSearch) {
            address = (AddrListForSearch) item;
        } else if (item instanceof CarServiceHistoryList) {
            CarServiceHistoryList history = (CarServiceHistoryList) item;
            address = new AddrListForSearch(history.getAddrLabel(), history.getAddrDetail(),
                    history.getAddrId(), history.getLat(), history.getLng());
        } else if (item instanceof Location) {
            Location location = (Location) item;
            address = new AddrListForSearch(location.getAddrLabel(), location.getAddrDetail(),
                    location.getAddrId(), activity.lat, activity.lng);
        } else {
            return;
        }
        if (TextUtils.isEmpty(address.getLat()) || TextUtils.isEmpty(address.getLng())) {
            Toast.makeText(activity.getApplicationContext(), "经纬度获取失败，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.recordAddress(address);
        int serviceId = activity.carServiceParam == null ? 0 : activity.carServiceParam.getServiceId();
        EventBus.getDefault().post(new CarServiceEvent.SelectCityData(address.getAddrName(),
                address.getAddress(), address.getLat(), address.getLng(), serviceId));
        Intent intent = new Intent();
        intent.putExtra("distinctAddress", address.getAddrName());
        intent.putExtra("detailAddress", address.getAddress());
        intent.putExtra("lat", address.getLat());
        intent.putExtra("lng", address.getLng());
        activity.setResult(android.app.Activity.RESULT_OK, intent);
        activity.finish();
    }
}
