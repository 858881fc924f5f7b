/*
 * Screen that lists a user's past flight comments. onCreate reads the user id, optional flight
 * filter and screen width from the intent, sets up an empty list and title bar, then requests
 * history from the server. A successful reply either shows the server's error message or fills the
 * adapter with badge, column width, click mode and the comment list. A RefreshHistoryData event
 * posted on the EventBus triggers the same request again. The activity registers in onCreate and
 * unregisters in onDestroy.
 */
package com.norsabex.android.msky.app.social.flightcomment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.lzy.okgo.model.Response;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.FlightCommentParam;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.app.social.flightcomment.adapter.FlightCommentHistoryAdapter;
import com.norsabex.android.msky.app.social.flightcomment.c2s.C2sCommentHistory;
import com.norsabex.android.msky.app.social.flightcomment.model.FlightCommentModels;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cCommentHistory;
import com.norsabex.android.msky.social.R;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.entity.CommonResponse;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FlightCommentHistoryActivity extends AbstractActivity {

    private RecyclerView recyclerView;
    private FlightCommentHistoryAdapter adapter;
    CommonTitleBar titleBar;
    private String userId;

    private Context context;
    private FlightCommentParam flightCommentParam;
    private int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flightcomment_history_activity);
        // Registered before the first request so refresh events posted while it loads are still
        // received.
        EventBus.getDefault().register(this);
        initParams();
        initRecyclerView();
        initTitleBar();
        requestHistory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initParams() {
        context = this;
        // Either extra may be absent; requestHistory then sends a null user id or no flight
        // filter.
        flightCommentParam = (FlightCommentParam) getIntent().getSerializableExtra("FlightCommentParam");
        userId = getIntent().getStringExtra("userId");
        // Width in pixels of the default display; it is sent with the request as a string and also
        // sets the adapter's column width.
        screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.flightcomment_history_rv);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        // Starts with an empty list, and showHistory replaces the data once the reply arrives.
        adapter = new FlightCommentHistoryAdapter(new ArrayList<>(), context, null);
        recyclerView.setAdapter(adapter);
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("历史点评");
    }

    private void requestHistory() {
        C2sCommentHistory requestParam = new C2sCommentHistory();
        requestParam.setUserIdReq(userId);

        // Departure, destination and flight number are only set when a flight was passed in;
        // otherwise the request has no flight filter.
        if (flightCommentParam != null) {
            requestParam.setDept(flightCommentParam.getDeptCityCode());
            requestParam.setDest(flightCommentParam.getDestCityCode());
            requestParam.setFlightNo(flightCommentParam.getFlightNo());
        }
        requestParam.setScreenWidth("" + screenWidth);
        UmeHttp.requestFor(3).pid("1800016").data(requestParam).request(new RequestCallback<S2cCommentHistory>(this, true) {
            @Override
            public void onRequestSuccess(S2cCommentHistory o, boolean fromCache) {
                S2cCommentHistory result = o;
                handleResponse(result, fromCache);
            }

            // A null result is dropped with no message, while a non-null result with an error code
            // is reported by showHistory.
            public void handleResponse(S2cCommentHistory result, boolean fromCache) {
                if (result != null) {
                    showHistory(result);
                }
            }

            @Override
            public void onRequestError(int paramInt, String paramString) {
                // Both failure callbacks show the same generic toast and leave the current list
                // unchanged.
                UmeSystem.showToast(getApplicationContext(), "失败了，稍后再试吧！");
            }

            @Override
            public void onError(Response<CommonResponse<S2cCommentHistory>> response) {
                UmeSystem.showToast(getApplicationContext(), "失败了，稍后再试吧！");
            }
        });
    }

    private void showHistory(S2cCommentHistory result) {
        // Any non-zero errCode shows the server's errMsg and keeps the previous list.
        if (result.errCode != 0) {
            UmeSystem.showToast(context, result.errMsg);
        } else {
            // Badge visibility comes from a stored preference, defaulting to 0 when never saved.
            int markVisiable = PreferenceData.getInt("markVisiable", 0);
            adapter.setBadge(markVisiable, result.markImgUrl);
            adapter.setColumnWidth(screenWidth);
            adapter.setUserClickMode(result.jumpUserHomeSwitch);
            // Replaces the whole list with the new data rather than appending, so a refresh never
            // duplicates entries.
            adapter.setNewData(result.userCommentList);
        }
    }

    @Subscribe
    public void onEventMainThread(FlightCommentModels.RefreshHistoryData refreshHistoryData) {
        com.app.logging.Logger.log("onEventMainThread RefreshHistoryData");
        requestHistory();
    }

    @Override
    public String getPageId() {
        return "180004";
    }

}
