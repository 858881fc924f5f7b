/*
 * Lists the plane types of one airline. onCreateView inflates the list layout and attaches the
 * click listener, applyCorpCode sends the corporation code as a type-list request, and
 * showPlaneTypes turns the reply into rows for the list view. planeTypes is the row store the
 * adapter reads, and it is rebuilt on each reply.
 */
package com.norsabex.android.msky.app.module.airline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.entity.c2s.param.C2sAirCorpDetail;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirCorpTypeList;
import com.norsabex.android.msky.airline.s2c.S2cAirCorpTypeListSub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AirlineDetailPlanetypeFragment extends AirlineDetailFragment
{

    private View rootView3;
    private SimpleAdapter planeTypeAdapter;
    private ListView planeTypeListView;
    /**
     * The listener is built with this fragment when the fragment object is created, before any
     * view exists, and is attached to the list in initViews.
     */
    private AdapterView.OnItemClickListener itemClickListener = new PlaneTypeItemClickListener(this);
    /**
     * Package-private row store; each map holds a plane name and an airline code under the keys
     * written in showPlaneTypes.
     */
    List<Map<String, String>> planeTypes = new ArrayList<Map<String, String>>();

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {

        rootView3 = inflater.inflate(R.layout.airline_list_normal, container, false);
        initViews();
        return rootView3;
    }

    private void initViews()
    {
        LinearLayout rootview = (LinearLayout) rootView3.findViewById(R.id.airline_list_normal_bg);
        planeTypeListView = (ListView) rootView3.findViewById(R.id.aircorp_listview);
        // The list view carries the Integer tag 3, which can be read back later through getTag on
        // this view.
        planeTypeListView.setTag(Integer.valueOf(3));
        planeTypeListView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void applyCorpCode(String corpcode)
    {
        C2sAirCorpDetail c2sAirCorpTypeList = new C2sAirCorpDetail();
        c2sAirCorpTypeList.setRcode(corpcode);
        PlaneTypeListCallback planeTypeListCallback = new PlaneTypeListCallback(this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(getActivity());
        okHttpWrapper.setCallBack(planeTypeListCallback);
        okHttpWrapper.requestWithRname(S2cAirCorpTypeList.class, "100042", false, c2sAirCorpTypeList, 1, "aircorptypelist");
    }

    void showPlaneTypes(S2cAirCorpTypeList response)
    {
        try
        {

            S2cAirCorpTypeListSub[] response_array = response.getParray();
            // Cleared before refilling, so a second reply replaces the rows instead of adding to
            // them.
            planeTypes.clear();

            Map<String, String> hashMap;
            for (int i = 0; i < response_array.length; i++)
            {
                hashMap = new HashMap<String, String>();
                // Example: a reply with two entries yields two maps, each with its type name and
                // airline code, and the list shows two rows.
                hashMap.put("local_plane_name", response_array[i].getPtypename());
                hashMap.put("local_aircorp_code", response_array[i].getPcode());
                planeTypes.add(hashMap);
            }

            // Only the local_plane_name key is bound to the row's text view, and the airline code
            // stays in the map as row data. A new adapter is built for every reply.
            planeTypeAdapter = new SimpleAdapter(
                    getActivity(), planeTypes,
                    R.layout.aircorp_listview_item_plane,
                    new String[]{"local_plane_name"},
                    new int[]{R.id.aircorp_planetype_name});
            planeTypeListView.setAdapter(planeTypeAdapter);

        } catch (Exception e)
        {
            LogUtils.error("AirCorpDetailActivity.refreshPlaneView",
                    e.toString());
        }
    }

}
