/*
 * Lists the airlines that support frequent-flyer cards; tapping one opens FFPInfoEditActivityNew
 * for that airline's code. onCreate registers with EventBus, builds the list, then requests the
 * airline list; on success the result replaces airlines and is handed to the adapter. The click
 * handler looks up rows in the same airlines field, so that field and the adapter's data must stay
 * in step. A FinishEvent of type 1 closes the screen, and the EventBus registration is removed in
 * onDestroy.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkHttpWrapper.CallBack;
import com.braranor.android.lib.common.network.ResponseParams;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.checkin.adapter.AirlineListAdapter;
import com.norsabex.android.msky.checkin.checkin.event.CheckinEvents;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sAdvdata;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cGetFFCCardAirlineList;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cSupportFFPAirline;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * 选择常客航司界面
 */
public class FFPAirlineListActivity extends AbstractActivity
{
    private ListView                     airlineListView;
    private CommonTitleBar               titleBar;
    AirlineListAdapter                   adapter;
    /**
     * Starts empty and is replaced by the server list; the click handler indexes into it by row
     * position.
     */
    List<S2cSupportFFPAirline>           airlines = new ArrayList<S2cSupportFFPAirline>();
    /**
     * Keeps the activity so the anonymous click listener can build its Intent.
     */
    Context                              context;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listlayout);
        // Registration happens before any request, so a FinishEvent posted while this screen is
        // open reaches onEventMainThread.
        EventBus.getDefault().register(this);
        initViews();
        requestAirlineList();
    }

    private void requestAirlineList()
    {
        C2sAdvdata advrequest = new C2sAdvdata();
        // Besides the screen size, the request always sends haveFutureTrip as 0.
        advrequest.setHaveFutureTrip(0);
        advrequest.setScreenHeight(AppContext.screenHeight);
        advrequest.setScreenWidth(AppContext.screenWidth);

        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new CallBack()
        {
            @Override
            public void onSuccessful(Response response, ResponseParams params)
            {
                S2cGetFFCCardAirlineList advlist = (S2cGetFFCCardAirlineList) params;

                List<S2cSupportFFPAirline> mlist = advlist.getAirlines();
                // An empty response keeps the current list, which is initially empty.
                if ( mlist.size() == 0 )
                {
                    return;
                }
                // The field and the adapter receive the same list, so click positions match the
                // rows shown.
                airlines = mlist;
                adapter.setData(mlist);
            }
        });
        wrapper.request(S2cGetFFCCardAirlineList.class, "1050030", true, advrequest);
    }

    private void initViews()
    {
        context = this;
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("常客卡航空公司");
        airlineListView = (ListView) findViewById(R.id.listview);

        // Copies the list's current layout params into FrameLayout params so that a top margin of
        // 30 pixels can be added.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(airlineListView.getLayoutParams());
        lp.setMargins(0, 30, 0, 0);
        airlineListView.setLayoutParams(lp);

        adapter = new AirlineListAdapter(this);
        adapter.setData(airlines);
        airlineListView.setAdapter(adapter);
        airlineListView.setOnItemClickListener(new OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Uses the airlines field, so this is correct only while it holds the list the
                // adapter is showing.
                S2cSupportFFPAirline airline = airlines.get(position);
                Intent intent = new Intent(context, FFPInfoEditActivityNew.class);
                intent.putExtra("aircompanyCode", airline.getAircode());
                startActivity(intent);
            }
        });

    }

    @Subscribe
    public void onEventMainThread(CheckinEvents.FinishEvent e)
    {
        // Only type 1 closes this screen; other finish events are ignored.
        if ( null != e && e.getType() == 1 )
        {
            finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        // Unregisters before the superclass teardown so that no event is delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
