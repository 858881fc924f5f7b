/*
 * Lists an airline's telephone entries and offers to call one. loadCorpDetail requests the entries
 * for a code through a TelRequestCallback that holds this fragment. showTelephones maps each
 * entry's name, label and number into a row and binds the rows to the first list view. initViews
 * sets up two list views, tagged 1 and 2, each with its own click listener. callPhone shows a
 * confirm dialog whose button handling belongs to a TelDialogCallback built with this fragment.
 */
package com.norsabex.android.msky.airline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cCommonTel;
import com.braranor.android.lib.common.s2c.S2cCommonTelSub;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.norsabex.android.msky.app.entity.c2s.param.C2sAirCorpDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AirlineDetailTelephoneFragment extends AirlineDetailFragment
{

	private View rootView;

	private ListView listView, secondListView;

	private SimpleAdapter adapter;

	/**
	 * Rows for the first list. The list is emptied and refilled on each response, so row positions
	 * match the displayed items.
	 */
	List<Map<String, String>> telList = new ArrayList<Map<String, String>>();
	
	List<Map<String, String>> secondTelList = new ArrayList<Map<String, String>>();

	/**
	 * 设置电话列表点击事件
	 */
	private AdapterView.OnItemClickListener telItemClickListener = new TelItemClickListener(this);
	/**
	 * The second list has its own listener, so taps on it are handled apart from taps on the first
	 * list.
	 */
	private AdapterView.OnItemClickListener secondTelItemClickListener = new TelSecondItemClickListener(this);

	String corpCode2;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.airline_list_tel, container, false);
		initViews();
		return rootView;
	}

	/**
	 * 初始化View
	 */
	private void initViews()
	{
		LinearLayout llBackground = (LinearLayout) rootView.findViewById(R.id.airline_list_tel_bg);

		listView = (ListView) rootView.findViewById(R.id.aircorp_listview_1);
		// The tags 1 and 2 tell the two lists apart; the aircraft-type fragment uses 3.
		listView.setTag(1);
		listView.setOnItemClickListener(telItemClickListener);
		
		secondListView = (ListView) rootView.findViewById(R.id.aircorp_listview_2);
		secondListView.setTag(2);
		secondListView.setOnItemClickListener(secondTelItemClickListener);
	}


	 @Override
	 public void loadCorpDetail(String code) {
        C2sAirCorpDetail c2sAirCorpDetail= new C2sAirCorpDetail();
        c2sAirCorpDetail.setRcode(code);

        // A fresh wrapper and callback are created for every load.
        TelRequestCallback callback = new TelRequestCallback(this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(getActivity());
        okHttpWrapper.setCallBack(callback);
        okHttpWrapper.requestWithRname(S2cCommonTel.class, "100040", false, c2sAirCorpDetail, 1, "aircorptktel");

    }
	 
		/**
		 * Shows the number as the dialog message, with a call button and a cancel button. Nothing
		 * is dialled here; what happens on a choice is up to TelDialogCallback.
		 */
		void callPhone(String cphone)
		{
			DialogUtil2.showDialog(getActivity(), null, cphone, 
					getString(R.string.airport_tel_call), 
					getString(R.string.dialog_cancel), 
					new TelDialogCallback(this), 
					null);
		}
		
		void showTelephones(S2cCommonTel s2cCommonTel)
	    {
	        try
	        {
	            S2cCommonTelSub[] s2cAircraftCorpDetailSub = s2cCommonTel.getParray();
	            // Cleared first so that a second response replaces the rows instead of adding to
	            // them.
	            telList.clear();
	            for (int i = 0; i < s2cAircraftCorpDetailSub.length; i++)
	            {
	                Map<String, String> map = new HashMap<String, String>();
	                map.put("AIRCORP_CNAME", s2cAircraftCorpDetailSub[i].getPname());
	                map.put("local_phone_name", s2cAircraftCorpDetailSub[i].getPtelname());
	                map.put("local_phone_num", s2cAircraftCorpDetailSub[i].getPtel());
	                telList.add(map);
	            }
	            // The three keys are bound in order to the three text views: key 0 to the name
	            // view, 1 to the label view and 2 to the number view.
	            adapter = new SimpleAdapter(getActivity(), telList, R.layout.aircorp_listview_item_tele, new String[] { "AIRCORP_CNAME", "local_phone_name", "local_phone_num" }, new int[] { R.id.tv_aviation_name, R.id.tv_aircorp_tel_telname, R.id.tv_aircorp_tel_telnum });
	            listView.setAdapter(adapter);
	        }
	        catch (Exception e)
	        {
	            // A null array or any other failure is logged, and the list keeps its previous
	            // adapter.
	            Logger.error("AirCorpDetailActivity.refreshTickeTeltView", e.toString());
	        }
	    }
		
}
