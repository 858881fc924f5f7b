package com.norsabex.android.msky.app.module.airport.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cAirportIndoorMapBean;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.util.UmeRouter;
import com.norsabex.android.msky.airport.s2c.BaseServiceList;

/**
 * A tap on a service row of the airport home opens the page of its code (the router's class), with
 * what that page reads: the indoor map its city, the city service the city (or the login when
 * signed out), the telephones page "pos" 1, the traffic page "type" 0, a web service its URL.
 */
class ServiceItemClickListener implements AdapterView.OnItemClickListener {
    private final AirportBasicFragment fragment;

    ServiceItemClickListener(AirportBasicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BaseServiceList service = fragment.serviceList.get(position);
        String code = service.getJumpPage();
        if (TextUtils.isEmpty(code)) {
            return;
        }
        String className = UmeRouter.getInstance().getClassName(code);
        if (TextUtils.isEmpty(className)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(fragment.getActivity(), className);
        if (code.equals(fragment.serviceCode1)) {
            S2cAirportIndoorMapBean map = new S2cAirportIndoorMapBean();
            map.setCityCode(fragment.getCityCode());
            map.setType(1);
            intent.putExtra("indoorMapData", map);
        } else if (code.equals(fragment.serviceCode2)) {
            if (UmeSystem.isNotLogin() && !PreferenceData.getMQCBoolean("isPaidVersion", false)) {
                intent.setClassName(fragment.getActivity(), UmeClass.LOGIN);
            } else {
                intent.putExtra("cityCode", fragment.getCityCode());
            }
        } else if (code.equals(fragment.serviceCode3)) {
            intent.putExtra("pos", 1);
        } else if (code.equals(fragment.serviceCode4)) {
            intent.putExtra("type", 0);
        } else if (code.equals(fragment.serviceCode5)) {
            if (service.getPm() != null && !TextUtils.isEmpty(service.getPm().getUrl())) {
                intent.putExtra("url", service.getPm().getUrl());
            }
        }
        try {
            fragment.getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
