/*
 * Shows an airport's telephone numbers in a list. loadCityData sends a request for the given code
 * with a TelResponseCallback. showTelList fills or refreshes the list from an S2cCommonTel
 * response. confirmCall shows the number in a dialog and passes the confirm action to
 * CallConfirmListener. onCreateView must find the ListView before showTelList runs, because
 * showTelList uses it directly.
 */
package com.norsabex.android.msky.airport.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cCommonTel;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.norsabex.android.msky.airport.R;
import com.norsabex.android.msky.airport.adapter.PhoneListAdapter;
import com.norsabex.android.msky.airport.c2s.C2sAirPortTrafficList;

/**
 * 机场电话
 */

public class AirportPhoneFragment extends AirportBaseFragment{

	private View                    rootView;
	private ListView                listView;

	PhoneListAdapter        adapter;


	String     pendingCode;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_airport_phone, container, false);
		initListView();

		return rootView;
	}

	private void initListView() {
		listView = (ListView)rootView.findViewById(R.id.listview);
	}

	private void showTelList(S2cCommonTel s2cCommonTel) {
		// The adapter and the item click listener are created only for the first response. Later
		// responses reuse the adapter and only swap its data, so the list keeps one adapter for as
		// long as this view exists.
		if(adapter == null){
			adapter = new PhoneListAdapter(getActivity(), s2cCommonTel.getParray());
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new ItemClickListener(this));
		}else{
			adapter.setData(s2cCommonTel.getParray());
			adapter.notifyDataSetChanged();
		}
	}

	private void confirmCall(String pHone) {
		DialogUtil2.showDialog(getActivity(),
				null,
				pHone,
				getResources().getString(R.string.airport_tel_call),
				getResources().getString(R.string.dialog_cancel),//取消
				new CallConfirmListener(this),//拨打确定监听
				null);
	}

	/**
	 * 加载数据
	 * @param pcode
	 */
	@Override
	protected void loadCityData(String pcode){
		// An empty or null code sends no request, so the list keeps whatever it showed before.
		if(!TextUtils.isEmpty(pcode)){
			C2sAirPortTrafficList c2sAirPortTrafficList = new C2sAirPortTrafficList();
			c2sAirPortTrafficList.setRcode(pcode);
			OkHttpWrapper okhttpWrapper = new OkHttpWrapper(context);
			okhttpWrapper.setCallBack(new TelResponseCallback(this));
			okhttpWrapper.requestWithRname(S2cCommonTel.class, "100044", true, c2sAirPortTrafficList, 1,"airporttel");
		}
	}

}
