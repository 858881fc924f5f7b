/*
 * Lists the airlines whose frequent-flyer cards are supported, one row per airline showing its
 * code and name. onCreate builds the views and an adapter over the initially empty airlines list,
 * then sends the request. The list therefore shows nothing until AirlineCallBack, which receives
 * this activity, fills airlines. Row taps go to AirlineItemClickListener.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cGetFFCCardAirlineList;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cSupportFFPAirline;

import java.util.ArrayList;
import java.util.List;

/**
 * 常客卡支持的航空公司列表展示/选择Activity
 * 
 */
public class FFCAirlineListActivity extends AbstractActivity
{
    private ListView listView;
    AirlineAdapter adapter;
    /** 支持的常客卡公司列表 */
    List<S2cSupportFFPAirline> airlines = new ArrayList<S2cSupportFFPAirline>();
    /** 上下文 */
    Context context;

    private CommonTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listlayout);
        initViews();
        // The request is sent only after initViews, so the adapter already exists before any reply
        // can be handled.
        requestAirlines();
    }

    /**
     * 请求支持的常客卡公司列表
     */
    private void requestAirlines()
    {
        OkHttpWrapper pp = new OkHttpWrapper(this);
        pp.setCallBack(new AirlineCallBack(this));

        // Request code "1101001" goes out with an empty anonymous C2sParamInf as its parameter
        // object.
        pp.request(S2cGetFFCCardAirlineList.class, "1101001", true, new C2sParamInf()
        {
        });
    }

    private void initViews()
    {
        context = this;

        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("常客卡航空公司");

        listView = (ListView) findViewById(R.id.listview);
        adapter = new AirlineAdapter();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AirlineItemClickListener(this));
    }

    class AirlineAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            // Reads the shared airlines list directly; whatever changes that list must call
            // notifyDataSetChanged on adapter for the rows to update.
            return airlines.size();
        }

        @Override
        public Object getItem(int position)
        {
            return airlines.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view = null;
            if (convertView == null)
            {
                // The row is cast to TextView below, so the root of
                // checkinfo_frequentflyercard_list_item must be a TextView. Making it
                // non-clickable lets touches reach the ListView's item click listener.
                view = View.inflate(getApplicationContext(), R.layout.checkinfo_frequentflyercard_list_item,
                        null);
                view.setClickable(false);
            }
            else
            {
                view = convertView;
            }
            TextView item = (TextView) view;
            S2cSupportFFPAirline airline = (S2cSupportFFPAirline) getItem(position);
            // For example, code "AB" and name "Alpha Air" display as "AB Alpha Air"; a null field
            // shows as the text "null".
            item.setText(airline.getAirlineCode() + " " + airline.getAirlineName());

            return view;
        }

    }
}
