/*
 * Shows an airline's telephone numbers and offers to call them. onCreateView inflates a layout
 * with two list views, each with its own click listener built from this fragment; applyCorpCode
 * sends the corporation code as a telephone-list request, and showTelephones fills the first list
 * from the reply. callTelephone puts a number into a confirm dialog whose listener is also given
 * this fragment.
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
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.entity.c2s.param.C2sAirCorpDetail;
import com.braranor.android.lib.common.s2c.S2cCommonTel;
import com.braranor.android.lib.common.s2c.S2cCommonTelSub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AirlineDetailTelephoneFragment extends AirlineDetailFragment
{

    private View rootView4;
    private SimpleAdapter telAdapter;
    private ListView telListView;
    private ListView telListView2;
    /**
     * Row store for the first list; it is shared with telAdapter and is cleared and rebuilt on
     * each reply.
     */
    List<Map<String, String>> telList = new ArrayList<Map<String, String>>();
    List<Map<String, String>> telList2 = new ArrayList<Map<String, String>>();
    /**
     * Both listeners are created with the fragment itself, before onCreateView runs, and are
     * attached to their list views only in initViews.
     */
    private AdapterView.OnItemClickListener itemClickListener = new TelephoneFragmentItemClickListener(this);
    private AdapterView.OnItemClickListener secondItemClickListener = new TelSecondItemClickListener(this);
    String pendingNumber;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        rootView4 = inflater.inflate(R.layout.airline_list_tel, container, false);
        initViews();
        return rootView4;
    }

    private void initViews()
    {
        LinearLayout rootview = (LinearLayout) rootView4.findViewById(R.id.airline_list_tel_bg);
        telListView = (ListView) rootView4.findViewById(R.id.aircorp_listview_1);
        // The two lists carry the Integer tags 1 and 2, so each can be told apart through getTag.
        telListView.setTag(Integer.valueOf(1));
        telListView.setOnItemClickListener(itemClickListener);
        telListView2 = (ListView) rootView4.findViewById(R.id.aircorp_listview_2);
        telListView2.setTag(Integer.valueOf(2));
        telListView2.setOnItemClickListener(secondItemClickListener);
    }

    @Override
    public void applyCorpCode(String corpcode)
    {
        C2sAirCorpDetail c2sAirCompTel = new C2sAirCorpDetail();
        c2sAirCompTel.setRcode(corpcode);
        TelListCallback telListCallback = new TelListCallback(this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(getActivity());
        okHttpWrapper.setCallBack(telListCallback);
        okHttpWrapper.requestWithRname(S2cCommonTel.class, "100040", false, c2sAirCompTel, 1, "aircorptktel");
    }

    void callTelephone(String phoneNumber)
    {
        // The number becomes the dialog's message. The first button uses the call text and the
        // second the cancel text, and the choice goes to TelCallDialogListener, which holds this
        // fragment; no title and no cancel listener are passed.
        DialogUtils.showDialog(getActivity(), null, phoneNumber, getString(R.string.airport_tel_call), getString(R.string.dialog_cancel), new TelCallDialogListener(this), null);
    }

    void showTelephones(S2cCommonTel response)
    {
        try
        {

            S2cCommonTelSub[] response_array = response.getParray();
            telList.clear();

            Map<String, String> hashMap;
            // Each reply entry becomes one map with three keys. Example: an entry with a name, a
            // telephone label and a number gives one row whose three text views show those values
            // in that order.
            for (int i = 0; i < response_array.length; i++)
            {
                hashMap = new HashMap<String, String>();
                hashMap.put("AIRCORP_CNAME", response_array[i].getPname());
                hashMap.put("local_phone_name", response_array[i].getPtelname());
                hashMap.put("local_phone_num", response_array[i].getPtel());
                telList.add(hashMap);
            }

            // The key array and the view id array are matched by position, so they must stay in
            // the same order and have the same length.
            telAdapter = new SimpleAdapter(getActivity(), telList, R.layout.aircorp_listview_item_tele, new String[]{"AIRCORP_CNAME", "local_phone_name", "local_phone_num"}, new int[]{R.id.tv_aviation_name, R.id.tv_aircorp_tel_telname, R.id.tv_aircorp_tel_telnum});
            telListView.setAdapter(telAdapter);

        } catch (Exception e)
        {
            LogUtils.error("AirCorpDetailActivity.refreshTickeTeltView", e.toString());
        }
    }
}
