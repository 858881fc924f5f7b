/*
 * Lists journeys for the guess center: onCreate sets up the title and list view and at once sends
 * a query built from JourneyListRequestBody, naming S2cSkypeasRecList and responseHandler.
 * showJourneys binds the returned available activities to the ListView through
 * SkypeasFlightListAdapter and attaches itemClickListener. The center screen opens this one for
 * result with request code 1 and, on RESULT_OK, reads an "activityId" extra.
 */
package com.norsabex.android.msky.activity.skypeas;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cSkypeasRecList;
import cn.hx.msky.mob.p1.s2c.data.SkypeasFlightInfo;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.adapter.SkypeasFlightListAdapter;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.List;

public class SkypeasGuessJourneyListActivity extends AbstractActivity

{
    Context context;

    ListView journeyListView;

    List<SkypeasFlightInfo> journeys;

    SkypeasFlightListAdapter adapter;

    /**
     * A null list leaves the ListView without an adapter or item listener.
     */
    static void showJourneys(SkypeasGuessJourneyListActivity activity, S2cSkypeasRecList list)
    {
        activity.journeys = list.getAvailableActivitys();
        if (activity.journeys != null)
        {
            activity.adapter = new SkypeasFlightListAdapter(activity.context, activity.journeys);
            activity.journeyListView.setAdapter(activity.adapter);
            activity.journeyListView.setOnItemClickListener(activity.itemClickListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skypeas_guess_journey_list);
        context = this;
        SystemTitle stTitle = (SystemTitle) findViewById(R.id.journey_list_title);
        stTitle.showBackButton();
        stTitle.setBackListener(systemBack);
        stTitle.hideRightButton();
        stTitle.requestFocus();
        TextView tvTitle = (TextView) findViewById(R.id.titletxt);
        tvTitle.setText("行程列表");
        journeyListView = (ListView) findViewById(R.id.journey_listview);
        // The query is sent once, at creation, not again on resume.
        doBusiness(new BusinessRequest("query", "1102023", new JourneyListRequestBody(this), 3), new BusinessCallback(
                0, "网络异常请稍后再试", "cn.hx.msky.mob.p1.s2c.data.S2cSkypeasRecList", responseHandler));
    }

    /**
     * Field initializers run before onCreate, so this handler already exists when the request
     * above is made.
     */
    private Handler responseHandler = new JourneyListResponseHandler(this);

    AdapterView.OnItemClickListener itemClickListener = new JourneyItemClickListener(this);
}
