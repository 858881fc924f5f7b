/*
 * Lists one passenger's international trips for seat selection. onCreate binds the views,
 * registers with EventBus, sets up the list with an empty adapter and then requests "1402001"
 * using the CheckinfoIntParam extra. The response is kept in uncheckedActivities and handed to the
 * adapter. Tapping a row builds a CheckInInterParam from the stored response and the original
 * extra, opens CheckInfoAddPassengerInterActivity and closes this list. A
 * PeerDeletedEvent.CloseEvent also closes it.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.InterActivityAdapter;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sGetCkiIntTravelList;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInInterParam;
import com.norsabex.android.msky.checkin.boarding.entity.CheckinfoIntParam;
import com.norsabex.android.msky.checkin.boarding.event.PeerDeletedEvent;
import com.norsabex.android.msky.checkin.boarding.s2c.CheckinInterPsgInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cGetIntlUncheckedInActivities;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 国际选座行程列表
 */
public class CheckInfoInterListActivity extends AbstractActivity {

    CommonTitleBar titleBar;
    Context context;
    RecyclerView recyclerView;
    /**
     * Index of the first trip not yet checked in, set in handleActivities. It stays 0 if every
     * trip is checked in or no list arrives.
     */
    int selectedIndex = 0;
    /**
     * Null until the request succeeds. buildParam returns null while it is.
     */
    S2cGetIntlUncheckedInActivities uncheckedActivities;
    private InterActivityAdapter adapter;
    private CheckinfoIntParam intParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkinfo_interlist);
        bindViews();
        EventBus.getDefault().register(this);
        context = this;
        initList();
        requestActivities();
    }

    private void bindViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    private void requestActivities() {
        // Without the checkinfoIntParam extra, intParam stays null, no request is sent and the
        // list stays empty.
        if (getIntent().getExtras().containsKey("checkinfoIntParam")) {
            intParam = (CheckinfoIntParam) getIntent().getSerializableExtra("checkinfoIntParam");
        }
        if (intParam != null) {
            C2sGetCkiIntTravelList c2s = new C2sGetCkiIntTravelList();
            c2s.setAirline(intParam.getAirline());
            c2s.setCertNo(intParam.getCertNo());
            c2s.setCertType(intParam.getCertType());
            c2s.setFamilyName(intParam.getFamilyName());
            c2s.setGivenName(intParam.getGivenName());
            OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
            okHttpWrapper.setCallBack(new OkHttpWrapper.AbstractOkHttpCallback() {
                @Override
                public void successResponse(Class responseClass, String reqNo, Object response) {
                    uncheckedActivities = (S2cGetIntlUncheckedInActivities) response;
                    handleActivities(uncheckedActivities);
                }
            });
            okHttpWrapper.request(S2cGetIntlUncheckedInActivities.class, "1402001", true, c2s);
        }
    }

    private void handleActivities(S2cGetIntlUncheckedInActivities s2c) {
        if (s2c == null) return;
        // A non-zero errCode shows the server message in a dialog, and confirming it closes the
        // screen.
        if (s2c.getErrCode() != 0) {
            DialogUtil2.showDialog(this, null, s2c.getErrMsg(), "确定", null, new DialogUtil2.OnOkListener() {
                @Override
                public void onclick() {
                    finish();
                }
            }, null);
            return;
        }
        List<S2cGetIntlUncheckedInActivities.ActivityListBean> activityList = s2c.getActivityList();
        if (activityList != null && activityList.size() > 0) {
            // Stops at the first trip not checked in. For example, trips [checked in, not, not]
            // give selectedIndex 1.
            for (int i = 0; i < activityList.size(); i++) {
                if (!activityList.get(i).isIsCheckedIn()) {
                    selectedIndex = i;
                    break;
                }
            }
            // The adapter receives data only for a non-empty list, so an empty response leaves the
            // initial empty adapter in place.
            adapter.setData(activityList);
        }
    }

    private void initList() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("选座行程列表");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InterActivityAdapter(this, new ArrayList<S2cGetIntlUncheckedInActivities.ActivityListBean>());
        recyclerView.setAdapter(adapter);
        setOnItemClick(recyclerView, new OnItemClickListener() {
            @Override
            public void onItemClicked(View itemView, int position) {
                // getChildAdapterPosition returns -1 for a child that is no longer bound to a
                // position, so such taps are ignored.
                if (position < 0) return;
                CheckInInterParam param = buildParam(position);
                Intent intent = new Intent(CheckInfoInterListActivity.this, CheckInfoAddPassengerInterActivity.class);
                intent.putExtra("boardingInfoPassengerInterParam", param);
                startActivity(intent);
                // The list closes once the detail screen starts, so going back from the detail
                // screen does not return here.
                finish();
            }
        });

    }

    private interface OnItemClickListener {
        void onItemClicked(View itemView, int position);
    }

    private void setOnItemClick(RecyclerView rv, final OnItemClickListener listener) {
        // The detector reports true only on a single tap-up, so scrolls and flings are never
        // treated as item clicks.
        final GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
        rv.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
                View child = view.findChildViewUnder(e.getX(), e.getY());
                // Every intercepted event is fed to the detector so it sees the whole gesture, and
                // the child is looked up under the current touch point. Returning false leaves
                // scrolling to the RecyclerView.
                if (detector.onTouchEvent(e) && child != null) {
                    listener.onItemClicked(child, view.getChildAdapterPosition(child));
                }
                return false;
            }
        });
    }

    private CheckInInterParam buildParam(int position) {
        if (uncheckedActivities == null || uncheckedActivities.getActivityList() == null || uncheckedActivities.getPassengerInfo() == null)
            return null;
        CheckInInterParam param = new CheckInInterParam();
        // The position indexes the stored response list, which is the same list handed to the
        // adapter, so rows and trips line up.
        S2cGetIntlUncheckedInActivities.ActivityListBean bean = uncheckedActivities.getActivityList().get(position);
        param.setAirline(intParam.getAirline());
        param.setAirActivityId(bean.getAirActivityId());
        param.setFlightNo(bean.getFlightNo());
        // The token comes from the list response, not from the original extra.
        param.setToken(uncheckedActivities.getToken());
        param.setDeptCode(bean.getDeptCode());
        param.setDestCode(bean.getDestCode());

        if (intParam != null) {
            param.setCertNo(intParam.getCertNo());
            param.setCertType(intParam.getCertType());
        }
        // Passenger details come from the response's single passengerInfo, so they are the same
        // whichever trip is tapped.
        CheckinInterPsgInfo info = new CheckinInterPsgInfo();
        info.setGender(uncheckedActivities.getPassengerInfo().getGender());
        info.setPassengerId(uncheckedActivities.getPassengerInfo().getPassengerId());
        info.setName(uncheckedActivities.getPassengerInfo().getPassengerName());
        info.setNationality(uncheckedActivities.getPassengerInfo().getNationality());
        param.setPassengerInfo(info);
        return param;
    }

    @Subscribe
    public void onEventMainThread(PeerDeletedEvent.CloseEvent event) {
        // Closes this list when the close event is posted; delivery depends on the registration
        // made in onCreate.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
