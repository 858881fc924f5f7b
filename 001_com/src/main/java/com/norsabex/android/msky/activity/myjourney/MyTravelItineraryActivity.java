/*
 * Shows a two-tab screen over a single fragment container. One tab sends the electronic itinerary
 * by email through FlightSendEmailFragment, which gets the travelInfo extra. The other shows the
 * itinerary through FlightItineraryFragment, which gets the tktNo extra. onCreate reads both
 * extras, puts the email fragment in place by default and, when travelInfo exists, sends request
 * 1011009, whose reply goes to the ItineraryHandler. onClick swaps the visible fragment through
 * showFragment and recolours both tabs, with currentTab recording the choice. Every opening also
 * sets the "ItineraryNewFlag" preference to false.
 */
package com.norsabex.android.msky.activity.myjourney;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sTravelAtf;
import cn.hx.msky.mob.p1.s2c.data.S2cGetTravelAtfSupport;
import cn.hx.msky.mob.p1.s2c.data.S2cTravelSub;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.fragment.FlightItineraryFragment;
import com.norsabex.android.msky.fragment.FlightSendEmailFragment;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.view.SystemTitle;

/**
 * 电子行程/单
 * 
 */
public class MyTravelItineraryActivity extends AbstractActivity implements
        View.OnClickListener {
    /** 标题栏 **/
    private SystemTitle systemTitle = null;
    /**
     * Clickable tab areas whose ids pick the branch in onClick; the two text fields below are
     * their labels, recoloured together with them.
     */
    private RelativeLayout emailTab;
    private RelativeLayout itineraryTab;
    private TextView emailTabText;
    private TextView itineraryTabText;
    /** fragment 管理器 **/
    private FragmentManager fragmentManager;
    /** 当前界面 **/
    private int currentTab = 1;
    /** 电子行程单对应的fragment **/
    private Fragment itineraryFragment;
    /** 发送到邮箱界面对应的fragment **/
    Fragment emailFragment;
    /** 行程信息 **/
    private S2cTravelSub travelInfo;
    S2cGetTravelAtfSupport atfSupport;
    /** 票号 **/
    private String tktNo;
    /**
     * Built with this activity and passed to the BusinessCallback in onCreate, so it receives the
     * reply to request 1011009.
     */
    private final Handler handler = new ItineraryHandler(
            MyTravelItineraryActivity.this);

    /**
     * 方法描述：管理器显示
     * 
     * @param fragment 要显示的fragment
     */
    private void showFragment(Fragment fragment) {
        // A fragment not yet added replaces whatever fills fragment_container and that transaction
        // is committed; an already added fragment takes the show() branch instead.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();
        } else {
            transaction.show(fragment);
        }
    }

    /**
     * currentTab becomes 1 after the email tab is chosen and 2 after the itinerary tab; it starts
     * at 1, matching the email fragment that onCreate shows first.
     */
    @Override
    public void onClick(View v) {
        // Clears one tab's highlight according to the previous selection; each case below then
        // sets the background and text colour of both tabs explicitly.
        if (currentTab == 1) {
            itineraryTab.setBackground(null);
            itineraryTabText.setTextColor(getResources().getColor(
                    R.color.my_journey_tab_bg));
        } else if (currentTab == 2) {
            emailTab.setBackground(null);
            emailTabText.setTextColor(getResources().getColor(
                    R.color.my_journey_tab_bg));
        }
        switch (v.getId()) {
        // 电子行程邮箱
        case R.id.my_journey_itinerary_email:
            // onCreate has already built emailFragment, so this normally reuses that instance and
            // the travelInfo argument given to it there.
            if (emailFragment == null) {
                emailFragment = new FlightSendEmailFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("travelInfo", travelInfo);
                emailFragment.setArguments(bundle);
            }
            showFragment(emailFragment);
            // The email fragment is asked to fetch its data on every selection of this tab, not
            // only when it is first created.
            if (emailFragment != null) {
                ((FlightSendEmailFragment) emailFragment).requestAtfSupport();
            }
            emailTab.setBackgroundResource(R.drawable.flight_tab_btn_gray);
            emailTabText.setTextColor(getResources().getColor(R.color.white));
            itineraryTab.setBackground(null);
            itineraryTabText.setTextColor(getResources().getColor(
                    R.color.my_journey_tabText_bg));
            currentTab = 1;
            break;
        // 电子行程单
        case R.id.my_journey_itinerary:
            // Created lazily on the first selection; later clicks reuse the same instance and its
            // tktNo argument.
            if (itineraryFragment == null) {
                itineraryFragment = new FlightItineraryFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("tktNo", tktNo);
                itineraryFragment.setArguments(bundle);
            }
            showFragment(itineraryFragment);
            ((FlightItineraryFragment) itineraryFragment).queryItinerary(tktNo);
            emailTab.setBackground(null);
            emailTabText.setTextColor(getResources().getColor(
                    R.color.my_journey_tabText_bg));
            itineraryTab
                    .setBackgroundResource(R.drawable.flight_tab_btn_active);
            itineraryTabText.setTextColor(getResources().getColor(R.color.white));
            currentTab = 2;
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_itinerary_activity);
        systemTitle = (SystemTitle) this.findViewById(R.id.system_title);
        systemTitle.init();
        systemTitle.setBackListener(systemBack);
        systemTitle.init();
        systemTitle.requestFocus();
        TextView title_text = (TextView) systemTitle.findViewById(R.id.system_title_text);
        title_text.setText("乘机信息");
        // 发送电子行程单
        emailTab = (RelativeLayout) this
                .findViewById(R.id.my_journey_itinerary_email);
        emailTab.setOnClickListener(this);
        // 电子行程单
        itineraryTab = (RelativeLayout) this
                .findViewById(R.id.my_journey_itinerary);
        itineraryTab.setOnClickListener(this);
        emailTabText = (TextView) this.findViewById(R.id.my_journey_sendEmail);
        itineraryTabText = (TextView) this
                .findViewById(R.id.my_journey_itineraryText);
        // 获取行程信息
        if (getIntent().getExtras() != null) {
            tktNo = getIntent().getStringExtra("tktNo");
            travelInfo = (S2cTravelSub) getIntent().getSerializableExtra(
                    "travelInfo");
        }
        fragmentManager = getSupportFragmentManager();
        // 第一次进入默认显示发送电子行程单
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The default email fragment is replaced into the container directly here rather than
        // through showFragment.
        emailFragment = new FlightSendEmailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("travelInfo", travelInfo);
        emailFragment.setArguments(bundle);
        transaction.replace(R.id.fragment_container, emailFragment);
        transaction.commit();
        // The request parameters are travelInfo's ticket number, coupon, flight date and ticket
        // status; the reply is parsed as S2cGetTravelAtfSupport, and on failure the network error
        // text given here goes with it to handler.
        if (travelInfo != null) {
            C2sTravelAtf atf = new C2sTravelAtf();
            atf.setTktNo(travelInfo.getPflytknum());
            atf.setCoupon(travelInfo.getPcoupon());
            atf.setFlightDate(travelInfo.getPflydate());
            atf.setTktStatus(travelInfo.getPtkstatus());
            doBusiness(new BusinessRequest("query", "1011009", atf,
                    3),
                    new BusinessCallback(1011009,
                    		"网络异常，请稍后再试",
                            "cn.hx.msky.mob.p1.s2c.data.S2cGetTravelAtfSupport",
                            handler));
        }
        // 清除新订单标示
        PreferenceData.putMQCBoolean("ItineraryNewFlag",
                false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
