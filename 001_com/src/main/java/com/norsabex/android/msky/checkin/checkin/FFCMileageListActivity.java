/*
 * Shows a frequent-flyer mileage list that runs in one of two modes chosen by the "type" intent
 * extra: type 1 shows make-up records, and any other value shows ordinary mileage records.
 * onCreate reads the extras, builds the views, then sends a single request. The request's success
 * callback refills the shared flightList and refreshes the adapter, which reads that list
 * directly. The callbacks use the adapter and views created in initViews, so the views must be
 * built before the request is sent. The list stays hidden until a non-empty flight list arrives.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkHttpWrapper.CallBack;
import com.braranor.android.lib.common.network.ResponseParams;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.AirlineLogoLoader;
import com.norsabex.android.msky.business.adapter.AirportCityResolver;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sGetMileageList;
import com.norsabex.android.msky.checkin.checkin.s2c.FlightInfo;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cGetMileageList;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * 里程列表界面
 */
public class FFCMileageListActivity extends AbstractActivity
{

    private String                  ffpNo;
    private String                  airCode;
    ListView                        mileageListView;
    /**
     * Shared between both request callbacks and MileageAdapter; callbacks replace its contents in
     * place, and the adapter reads it on every call.
     */
    List<FlightInfo>                flightList = new ArrayList<FlightInfo>();
    TextView                        mileageNumView;
    private final static String     TAG        = FFCMileageListActivity.class.getSimpleName();
    /**
     * Compared against type everywhere the two modes differ: title, footer, which request is sent
     * and how city names are filled.
     */
    private static int              makeupType = 1; // type为1时显示补登记录
    /**
     * Stays 0 when the extra is absent, which selects the ordinary mileage mode.
     */
    private int                     type;
    MileageAdapter                  adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ffc_card_mileage_list);
        // Must run before initViews, because initViews reads type to pick the title and to decide
        // whether to add the footer.
        loadExtras();
        initViews();
        if ( type == makeupType )
        {
            requestMakeupMileageList();
        }
        else
        {
            requestMileageList();
        }
    }

    private void loadExtras()
    {
        // Without extras, airCode and ffpNo stay null and type stays 0.
        if ( (getIntent().getExtras()) != null )
        {
            airCode = getIntent().getExtras().getString("airlinecode");
            ffpNo = getIntent().getExtras().getString("ffpno");
            // The key check leaves type at its default of 0 unless the caller set it explicitly.
            if ( getIntent().getExtras().containsKey("type") )
            {
                type = getIntent().getExtras().getInt("type");
            }
        }
    }

    // 请求普通常客
    private void requestMileageList()
    {
        // Only the ordinary mode sends the airline code and card number; the make-up request sends
        // neither.
        C2sGetMileageList c2sGetMileageList = new C2sGetMileageList();
        c2sGetMileageList.setAircode(airCode);
        c2sGetMileageList.setFfpno(ffpNo);
        Logger.d(TAG, "aircodeValue" + airCode + "ffpnoValue" + ffpNo);

        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new CallBack()
        {
            @Override
            public void onSuccessful(Response response, ResponseParams params)
            {
                S2cGetMileageList s2cGetMileageList = (S2cGetMileageList) params;
                // A null or empty mileage total is shown as "0" rather than left blank.
                if ( TextUtils.isEmpty(s2cGetMileageList.getMileageNum()) )
                {
                    mileageNumView.setText("0");
                }
                else
                {
                    mileageNumView.setText(s2cGetMileageList.getMileageNum());
                }
                List<FlightInfo> flist = s2cGetMileageList.getFlights();
                // A null or empty result leaves the old rows in place and the list still hidden.
                if ( null != flist && flist.size() > 0 )
                {
                    flightList.clear();
                    flightList.addAll(flist);
                    adapter.notifyDataSetChanged();
                    mileageListView.setVisibility(View.VISIBLE);
                }
            }
        });
        wrapper.request(S2cGetMileageList.class, "1101074", true, c2sGetMileageList);
    }

    // 请求补登里程
    private void requestMakeupMileageList()
    {
        // This callback fills only the rows, so mileageNumView keeps whatever its layout defines.
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new CallBack()
        {
            @Override
            public void onSuccessful(Response response, ResponseParams params)
            {
                S2cGetMileageList s2cGetMileageList = (S2cGetMileageList) params;
                List<FlightInfo> flist = s2cGetMileageList.getFlights();
                if ( null != flist && flist.size() > 0 )
                {
                    flightList.clear();
                    flightList.addAll(flist);
                    adapter.notifyDataSetChanged();
                    mileageListView.setVisibility(View.VISIBLE);
                }
            }
        });
        // An empty anonymous C2sParamInf is sent, so the request carries no fields of its own.
        wrapper.request(S2cGetMileageList.class, "1101075", true, new C2sParamInf()
        {
        });
    }

    private void initViews()
    {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        if ( type == makeupType )
        {
            titleBar.setTitle("补登记录");
        }
        else
        {
            titleBar.setTitle("里程记录");
        }

        mileageListView = (ListView) findViewById(R.id.mileage_listview);
        // Hidden until a request callback receives at least one flight.
        mileageListView.setVisibility(View.GONE);
        adapter = new MileageAdapter();
        mileageListView.setAdapter(adapter);
        // The footer is added only in make-up mode.
        if ( type == makeupType )
        {
            addFooter();
        }
        // Looked up here so that the ordinary-mode callback can write the mileage total into it.
        mileageNumView = (TextView) findViewById(R.id.mileage_num);

        mileageListView.setOnItemClickListener(new OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
            }
        });
    }

    private void addFooter()
    {
        // Inflated with the list as parent so that layout params resolve, but it is not attached;
        // addFooterView attaches it.
        View view = getLayoutInflater().inflate(R.layout.ffc_makeupmileagelist_foot, mileageListView, false);
        mileageListView.removeFooterView(view);
        mileageListView.addFooterView(view);
        mileageListView.setFooterDividersEnabled(false);
    }

    class MileageAdapter extends BaseAdapter
    {
        private MileageAdapter()
        {
        }

        @Override
        public int getCount()
        {
            return flightList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return flightList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // This fresh holder is replaced by the view's tag a few lines below, so on a recycled
            // view the holder cached at inflation is the one used.
            MileageViewHolder holder = new MileageViewHolder();
            if ( null == convertView )
            {
                convertView = View.inflate(getApplicationContext(), R.layout.ffc_card_mileage_item, null);
                holder.date = (TextView) convertView.findViewById(R.id.flight_date);
                holder.flightNo = (TextView) convertView.findViewById(R.id.flight_no);
                holder.flightClass = (TextView) convertView.findViewById(R.id.flight_class);
                holder.miles = (TextView) convertView.findViewById(R.id.flight_miles);
                holder.src = (TextView) convertView.findViewById(R.id.src);
                holder.des = (TextView) convertView.findViewById(R.id.des);
                holder.icon = (ImageView) convertView.findViewById(R.id.aircorp_icon);
                convertView.setTag(holder);
            }
            holder = (MileageViewHolder) convertView.getTag();

            FlightInfo flight = null;
            // Guards against an empty list, in which case the row is returned unfilled.
            if ( flightList.size() > 0 )
            {
                flight = (FlightInfo) getItem(position);
                // Every row loads the same logo, chosen by the activity's airCode rather than by a
                // field of the flight.
                AirlineLogoLoader.loadLogo(holder.icon, airCode);
                holder.date.setText(flight.getFlightDate());
                holder.flightNo.setText(flight.getFlightNo());
                holder.flightClass.setText(flight.getClassType());
                if ( type == makeupType ) // 补登里程记录，按城市代码查城市名
                {
                    String starCode = flight.getDeptCode();
                    // Make-up records carry only airport codes, so each code is resolved to a city
                    // name; getCityName is called directly on the lookup result.
                    String startCityName = AirportCityResolver.getCityByCode(starCode).getCityName();
                    String endCode = flight.getDestCode();
                    String endCityName = AirportCityResolver.getCityByCode(endCode).getCityName();
                    holder.src.setText(startCityName);
                    holder.des.setText(endCityName);
                }
                else
                {
                    holder.src.setText(flight.getDeptName());
                    holder.des.setText(flight.getDestName());
                }

                // Mileage is set as text taken straight from the flight record.
                holder.miles.setText(flight.getMileage());
            }
            return convertView;
        }

        /**
         * Caches a row's child views in the row's tag so that findViewById runs only once per
         * inflated row.
         */
        private class MileageViewHolder
        {
            private TextView  date;
            private TextView  src;
            private TextView  des;
            private TextView  flightNo;
            private TextView  flightClass;
            private TextView  miles;
            private ImageView icon;
        }
    }
}
