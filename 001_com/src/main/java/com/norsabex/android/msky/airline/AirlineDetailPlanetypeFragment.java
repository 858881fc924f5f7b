/*
 * Lists an airline's aircraft types. loadCorpDetail sends a request for the given code and hands
 * the response to a PlanetypeRequestCallback built with this fragment. showPlaneTypes turns the
 * response array into row maps, which a SimpleAdapter binds to the list view. Each row carries a
 * plane name, which is displayed, and a code that is kept alongside it. The list view is created
 * in onCreateView, so showPlaneTypes needs the view to exist before it runs.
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
import com.norsabex.android.msky.app.entity.c2s.param.C2sAirCorpDetail;
import com.norsabex.android.msky.airline.s2c.S2cAirCorpTypeList;
import com.norsabex.android.msky.airline.s2c.S2cAirCorpTypeListSub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AirlineDetailPlanetypeFragment extends AirlineDetailFragment
{

	private View rootView;

	private ListView listView;

	private SimpleAdapter adapter;

	/**
	 * Package-visible and reused across loads. showPlaneTypes empties and refills it for each
	 * response, so its positions match the rows on screen.
	 */
	List<Map<String, String>> planeList = new ArrayList<Map<String, String>>();

	/**
	 * 设置机型列表点击事件
	 */
	private AdapterView.OnItemClickListener itemClickListener = new PlanetypeItemClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.airline_list_normal, container, false);
		initViews();
		return rootView;
	}

	/**
	 * 初始化View
	 */
	private void initViews()
	{
		LinearLayout llBackground = (LinearLayout) rootView.findViewById(R.id.airline_list_normal_bg);
		listView = (ListView) rootView.findViewById(R.id.aircorp_listview);
		// Tag 3 marks this list; the telephone fragment tags its two lists 1 and 2.
		listView.setTag(3);
		listView.setOnItemClickListener(itemClickListener);
	}


	 @Override
	 public void loadCorpDetail(String code) {
        C2sAirCorpDetail c2sAirCorpDetail= new C2sAirCorpDetail();
        c2sAirCorpDetail.setRcode(code);

        // Each load builds a new wrapper and a new callback, and the callback holds a reference to
        // this fragment.
        PlanetypeRequestCallback callback = new PlanetypeRequestCallback(this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(getActivity());
        okHttpWrapper.setCallBack(callback);
        okHttpWrapper.requestWithRname(S2cAirCorpTypeList.class, "100042", false, c2sAirCorpDetail, 1, "aircorptypelist");

    }
	
	 void showPlaneTypes(S2cAirCorpTypeList s2cAirCorpTypeList)
	    {
	        try
	        {
	            S2cAirCorpTypeListSub[] s2cAircraftCorpDetailSub = s2cAirCorpTypeList.getParray();
	            // Emptying the list first keeps a repeated load from appending a second copy of
	            // every type.
	            planeList.clear();
	            
	            for (int i = 0; i < s2cAircraftCorpDetailSub.length; i++)
	            {
	                Map<String, String> map = new HashMap<String, String>();
	                map.put("local_plane_name", s2cAircraftCorpDetailSub[i].getPtypename());
	                map.put("local_aircorp_code", s2cAircraftCorpDetailSub[i].getPcode());
	                planeList.add(map);
	            }
	            // A new adapter is built each time, and only the name is bound to the row layout;
	            // the code stays in each map without being shown.
	            adapter = new SimpleAdapter(getActivity(), planeList, R.layout.aircorp_listview_item_plane, new String[] { "local_plane_name" }, new int[] { R.id.aircorp_planetype_name });
	            listView.setAdapter(adapter);
	        }
	        catch (Exception e)
	        {
	            // A null response array, or any other failure, is only logged and not rethrown,
	            // and the list view gets no new adapter.
	            Logger.error("AirCorpDetailActivity.refreshPlaneView", e.toString());
	        }
	    }
}
