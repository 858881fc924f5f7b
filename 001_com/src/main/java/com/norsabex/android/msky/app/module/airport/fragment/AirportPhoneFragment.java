/*
 * Airport phone list screen. When the city changes, onCityReset asks for that airport's phone
 * list, with TelResponseCallback given this fragment. showTelList fills the list view with the
 * entries, and TelItemClickListener is attached to the list. callPhone shows a dialog for a number
 * whose confirm action goes to CallDialogListener. The view must be created before showTelList
 * runs, because it uses the list view bound in initViews.
 */
package com.norsabex.android.msky.app.module.airport.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.TelAdapter;
import com.norsabex.android.msky.app.entity.c2s.param.C2sAirPortTrafficList;
import com.braranor.android.lib.common.s2c.S2cCommonTel;

public class AirportPhoneFragment extends AirportBaseFragment
{
    String       airportCode;
    TelAdapter   telAdapter;
    private View rootView6;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView6 = inflater.inflate(R.layout.fragment_airport_phone, container, false);
        initViews();
        return rootView6;
    }

    private void initViews()
    {
        // showTelList reads this field, so a list shown before onCreateView would find it null.
        listView = (ListView) rootView6.findViewById(R.id.listview);
    }

    /**
     * 设置listview
     */
    void showTelList(S2cCommonTel airportTelList)
    {

        // The first result for each list view creates the adapter and attaches the item listener;
        // later results only swap the data, so the listener is attached once.
        if (listView.getAdapter() == null)
        {
            telAdapter = new TelAdapter(getActivity(), airportTelList.getParray());
            listView.setAdapter(telAdapter);
            listView.setOnItemClickListener(new TelItemClickListener(this));
        }
        else
        {
            // telAdapter is non-null here, because this method set the list's adapter together
            // with telAdapter.
            telAdapter.setData(airportTelList.getParray());
            telAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 拨打电话
     */
    void callPhone(String number)
    {
        // The dialog shows the number as its message. Only the confirm button gets a listener;
        // cancel gets null.
        DialogInterface.OnClickListener mdialogListener = new CallDialogListener(this, number);
        DialogUtils.showDialog(getActivity(), null, number, getResources().getString(R.string.airport_tel_call),
                getResources().getString(R.string.dialog_cancel), mdialogListener, null);
    }

    @Override
    protected void onCityReset(String cityCode2)
    {
        // An empty code sends no request, so the current list stays on screen.
        if (!TextUtils.isEmpty(cityCode2))
        {
            C2sAirPortTrafficList c2sAirPortTrafficList = new C2sAirPortTrafficList();
            // The airport code goes in as the request's rcode, and the reply type is S2cCommonTel.
            c2sAirPortTrafficList.setRcode(cityCode2);
            final OkHttpWrapper okHttpWrapper = new OkHttpWrapper(context2);
            okHttpWrapper.setCallBack(new TelResponseCallback(this));
            okHttpWrapper.requestWithRname(S2cCommonTel.class, "100044", true, c2sAirPortTrafficList, 1,
                    "airporttel");
        }
    }
}
