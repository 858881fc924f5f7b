/*
 * Shows the details of one domestic flight taken from the "data" extra: a header with flight
 * number, airports, times, fees and check-in, above a list of cabin fares. When the flight's stop
 * field is not "0", it sends a stop query, and showStops turns the reply into arrival and
 * departure lines. A bottom toolbar offers two or three actions depending on whether share
 * channels exist. share builds a text description and sends it through a chooser, SMS, a header
 * snapshot or ShareDialog. onActivityResult routes returning results to share, to the dialog, or
 * to network settings.
 */
package com.norsabex.android.msky.app.module.ticketbooking;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.journey.ticketbooking.adapter.CabinInfoAdapter;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.ToolBardetail;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.norsabex.android.msky.app.entity.c2s.param.C2sSearchStop;
import cn.hx.msky.mob.p1.s2c.data.S2cCabinInfo;
import com.norsabex.android.msky.journey.ticketbooking.s2c.S2cSearchStop;
import com.norsabex.android.msky.journey.ticketbooking.s2c.S2cSearchStopSub;
import com.braranor.android.lib.common.s2c.S2cSearchTkSub;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.airline.AirlineDetailActivity;
import com.norsabex.android.msky.app.module.airline.AirlineDetailContainerActivity;
import com.norsabex.android.msky.app.module.airport.AirportContainerActivity;

import com.norsabex.android.msky.util.ShareDialog;

import java.io.ByteArrayOutputStream;
import java.util.Date;

/**
 * 机票预定——国内航班信息界面
 */
public class TicketInfoAcitivyCivil extends AbstractActivity {

    /**
     * When the extra is null, onCreate stops after the title bar, so headerView and the toolbar
     * are never built.
     */
    S2cSearchTkSub flightInfo;
    private String requestDate;
    private ShareDialog shareDialog;
    private CommonTitleBar titleBar;
    LinearLayout headerView;
    private RelativeLayout bottomLayout;
    private RelativeLayout typeLayout;
    private RelativeLayout topLayout;
    private LinearLayout allLayout;
    private TextView rightTitleText;
    private Date flightDate;
    private ToolBardetail toolBar;
    private String aircorpCode = "";
    /**
     * Self reference, assigned in onCreate, used as the context for the header, adapter and
     * dialogs.
     */
    TicketInfoAcitivyCivil activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug("TicketDetailActivity", "onCreate()");
        activity = this;
        setContentView(R.layout.ticket_info_civil);
        initTitleBar();
        requestDate = getIntent().getExtras().getString("request_date");
        flightInfo = (S2cSearchTkSub) getIntent().getExtras().getSerializable("data");
        allLayout = (LinearLayout) findViewById(R.id.frameAll);
        // 初始化数据
        if (flightInfo != null) {
            String pFlyDateStr = flightInfo.getPflydate();
            // flightDate is later formatted by loadStops as the stop query's date.
            flightDate = AppUtils.parseDate(pFlyDateStr);
            flightInfo.setDeptFlightDate(flightInfo.getPflydate());
            // Kept in a field so openPlaneDetail can pass it on.
            aircorpCode = flightInfo.getPaircorpperfix();
            initToolBar();
            fillHeaderView();
            // Any stop value other than "0", including null, triggers the stop query.
            if (!"0".equals(flightInfo.getStop())) {
                loadStops();
            }
        }
    }

    private Handler messageHandler = new FlightInfoHandler(this);

    /**
     * 获取经停站
     */
    private void loadStops() {
        // The flight date and flight number identify the flight; the reply goes to
        // StopsQueryCallback.
        C2sSearchStop c2sSearchStop = new C2sSearchStop();
        c2sSearchStop.setFlydate(AppUtils.formatDate(flightDate.getTime()));
        c2sSearchStop.setFlyno(flightInfo.getPflynum());
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(new StopsQueryCallback(this));
        okHttpWrapper.request(S2cSearchStop.class, "200135", true, c2sSearchStop);
    }


    /**
     * 设置标题正文等
     */
    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        rightTitleText = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.messageinfo_title));
    }


    /**
     * 打开航空公司信息界面
     */
    final void openAirlineDetail() {
        // Passes both the airline code and the name that CityDao resolves from it.
        Intent intent = new Intent();
        intent.setClass(this, AirlineDetailContainerActivity.class);
        String aircorpCode = flightInfo.getPaircorpperfix();
        String aircorpName = CityDao.getInstance(this).getAirlineName(aircorpCode);
        intent.putExtra("aircorp_code", aircorpCode);
        intent.putExtra("aircorp_name", aircorpName);
        startActivity(intent);
    }

    /**
     * 打开机场信息
     */
    final void openAirportPage(String airportcity) {
        Intent intent = new Intent();
        intent.setClass(this, AirportContainerActivity.class);
        // The airport city goes through shared preferences, not through the intent.
        PreferenceUtils.putString("AirPortHomeCityCode", airportcity);
        startActivity(intent);
    }

    /**
     * 初始化底部工具栏
     */
    private void initToolBar() {
        toolBar = (ToolBardetail) findViewById(R.id.ticket_info_toolbar);
        int[] actionImgs;
        // The share icon appears only when page 111001 has share channels, so toolbar positions
        // differ between the three-item and two-item layouts.
        if (app.share.ShareHelper.hasShareChannels(this, "111001")) {
            actionImgs = new int[]{R.drawable.ticket_info_book_selected, R.drawable.flight_detail_share_selected, R.drawable.ticket_info_airport_selected};
        } else {
            actionImgs = new int[]{R.drawable.ticket_info_book_selected, R.drawable.ticket_info_airport_selected};
        }
        //显示文字

        String actionNames[] = getResources().getStringArray(actionImgs.length == 2 ? R.array.ticket_info1 : R.array.ticket_info);

        toolBar.setView(actionImgs, actionNames);
        //添加监听
        ClickListener clickListener = new ClickListener(this);
        toolBar.setOnItemClickListener(clickListener);

    }

    /**
     * type picks the channel: 5 opens a plain-text chooser, 4 opens SMS with the text as the body,
     * 2 or 3 share a snapshot of the header, and any other value shares the text through
     * ShareDialog.
     */
    public void share(int type) {
        StringBuilder builder = new StringBuilder();
        builder.append("从").append(flightInfo.getPbegairport()).append("到").append(flightInfo.getPendairport())
                .append("可乘坐").append(flightInfo.getPaircorp()).append(flightInfo.getPflynum())
                .append("航班。该航班计划起飞时间是").append(flightInfo.getPbegtime())
                .append("，计划到达时间是").append(flightInfo.getPendtime()).append("。")
                .append("该航班").append(flightInfo.getPseatnum()).append("。");

        String title_end = flightInfo.getPaircorp() + flightInfo.getPflynum() + "  天途出行";
        String url = "type=ticketsearch&from=" + flightInfo.getPbegcode() + "&to=" + flightInfo.getPendcode() + "&date=" + requestDate.replace("-", "") + "&aircorp=" + flightInfo.getPaircorp();
        LogUtils.error("SHARESTRING", builder.toString());
        if (5 == type) {
            Intent t = new Intent(Intent.ACTION_SEND);
            t.setType("text/plain");
            t.putExtra(Intent.EXTRA_TEXT, builder.toString());
            startActivity(Intent.createChooser(t, "分享"));
        } else if (4 == type) {
            Uri smsToUri = Uri.parse("smsto:");
            Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            intent.putExtra("sms_body", builder.toString());
            startActivity(intent);
        } else if (3 == type || 2 == type) {

            // The header's drawing cache is compressed to JPEG at quality 50 and decoded into a
            // new bitmap. That copy stays usable after the cache bitmap is recycled and the cache
            // is disabled.
            headerView.setDrawingCacheEnabled(true);

            Bitmap bitmap2 = headerView.getDrawingCache();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap2.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            byte[] photo = baos.toByteArray();
            bitmap2.recycle();
            Bitmap bitmap3 = BitmapFactory.decodeByteArray(photo, 0, photo.length);
            headerView.setDrawingCacheEnabled(false);

            shareDialog = new ShareDialog(this, bitmap3, 0);
            shareDialog.share(type);

        } else {
            shareDialog = new ShareDialog(activity, builder.toString());
            shareDialog.share(type);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode1, Intent data) {
        super.onActivityResult(requestCode, resultCode1, data);

        // Result 9527 reruns share with the request code as its type. 9528 clears the
        // "share_image" preference. Otherwise, request codes 3, 4 and 32973 go to the dialog, and
        // 9009 opens network settings.
        if (resultCode1 == 9527) {
            share(requestCode);
        } else if (resultCode1 == 9528) {
            PreferenceUtils.putString("share_image", null);
        } else {
            switch (requestCode) {
                case 3:
                case 4:
                case 32973:

                    // shareDialog is only assigned inside share(), so it may be null after the
                    // activity is recreated.
                    if (shareDialog != null)
                        shareDialog.handleActivityResult(requestCode, resultCode1, data);
                    break;
                case 9009:
                    showNetSetting();
                    break;
                default:
                    break;
            }

        }
    }


    private void fillHeaderView() {

        // The header is added before setAdapter, which older Android ListView versions require.
        ListView listView = (ListView) findViewById(R.id.cabinList);
        //头布局
        headerView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.ticket_info_civil_list_top, null);
        topLayout = (RelativeLayout) headerView.findViewById(R.id.ll_top);
        bottomLayout = (RelativeLayout) headerView.findViewById(R.id.ll_blow);
        typeLayout = (RelativeLayout) headerView.findViewById(R.id.ll_type);

        topLayout.setOnClickListener(new TopLayoutClickListener(this));
        bottomLayout.setOnClickListener(new BottomLayoutClickListener(this));
        typeLayout.setOnClickListener(new TypeLayoutClickListener(this));

        headerView.setBackgroundColor(Color.WHITE);
        listView.addHeaderView(headerView);
        //全舱费用布局
        if (flightInfo.getPcabinInfos() == null) {
            flightInfo.setPcabinInfos(new S2cCabinInfo[0]);
        }
        listView.setAdapter(new CabinInfoAdapter(activity, flightInfo.getPcabinInfos()));
        ImageView iv_flight_logo = (ImageView) headerView.findViewById(R.id.iv_flight_logo);
        //设置航空公司logo
        AppUtils.setAirlineLogo(iv_flight_logo, flightInfo.getPaircorpperfix());


        // A blank airline name is replaced by an empty string so the flight number line does not
        // show "null".
        if (AppUtils.isBlank(flightInfo.getPaircorp()))
            flightInfo.setPaircorp("");
        TextView tv_flight_num = (TextView) headerView.findViewById(R.id.tv_flight_num);
        tv_flight_num.setText(" " + flightInfo.getPaircorp() + " " + flightInfo.getPflynum());
        TextView tv_flight_date = (TextView) headerView.findViewById(R.id.tv_flight_date);
        tv_flight_date.setText(flightInfo.getPflydate());
        TextView tv_start_time = (TextView) headerView.findViewById(R.id.tv_start_time);
        tv_start_time.setText(flightInfo.getPbegtime());
        //起飞机场
        TextView tv_start_airport = (TextView) headerView.findViewById(R.id.tv_start_airport);
        String beginAirport = flightInfo.getPbegairport();
        boolean beginHas = AppUtils.isBlank(flightInfo.getPbegterm());
        // A terminal is appended only when it is not blank and not "--". For example, airport "X"
        // with terminal "T2" shows as "X T2".
        if (!beginHas && !"--".equals(flightInfo.getPbegterm())) {
            beginAirport += " " + flightInfo.getPbegterm();
        }
        tv_start_airport.setText(beginAirport);

        TextView tv_arrive_time = (TextView) headerView.findViewById(R.id.tv_arrive_time);
        tv_arrive_time.setText(flightInfo.getPendtime());
        //降落机场
        TextView tv_arrive_airport = (TextView) headerView.findViewById(R.id.tv_arrive_airport);
        String endAirport = flightInfo.getPendairport();
        boolean endHas = AppUtils.isBlank(flightInfo.getPendterm());
        if (!endHas && !"--".equals(flightInfo.getPendterm())) {
            endAirport += " " + flightInfo.getPendterm();
        }
        tv_arrive_airport.setText(endAirport);
        //机型
        TextView tv_plane_type = (TextView) headerView.findViewById(R.id.tv_plane_type);
        tv_plane_type.setText("机型 " + flightInfo.getPflytype());
        //里程/时间
        TextView tv_mile_time = (TextView) headerView.findViewById(R.id.tv_mile_time);
        TextView tv_mile = (TextView) headerView.findViewById(R.id.tv_mile);
        tv_mile.setText(flightInfo.getPflykilo() + "公里");
        tv_mile_time.setText(flightInfo.getPflytime());
        //机建燃油费
        TextView tv_acfee = (TextView) headerView.findViewById(R.id.tv_acfee);
        TextView tv_oil = (TextView) headerView.findViewById(R.id.tv_oil);
        tv_acfee.setText(flightInfo.getPcn());
        tv_oil.setText(flightInfo.getPyq());
        //是否可以值机
        TextView tv_checkin = (TextView) headerView.findViewById(R.id.tv_checkin);
        // The check-in line shows 可以 or 不可 according to isPcanCheckin2.
        if (flightInfo.isPcanCheckin2())
            tv_checkin.setText("可以");
        else
            tv_checkin.setText("不可");

    }


    /**
     * 打开实景图
     *
     * @param bundle
     */
    final void openPlaneDetail(Bundle bundle) {
        try {
            // The detail page gets type 400 and the aircorpCode field, which onCreate
            // assigns. Any exception while starting the page is only logged.
            bundle.putInt("type", 400);
            bundle.putString("aircorp_code", aircorpCode);
            bundle.putBoolean("has_plane_detail_data", true);
            Intent intent = new Intent();
            intent.setClass(activity, AirlineDetailActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception ex) {
            LogUtils.error("FlightInfoActivity.refreshPlaneDetailView", ex.toString());

        }

    }

    /**
     * 显示经停站
     *
     * @param bundle
     */
    final void showStops(Bundle bundle) {
        // Does nothing when the reply has no stops or the flight's stop field is "0". Each stop
        // adds an arrival line and a departure line, and stops are joined by newlines, so two
        // stops give four lines. ll_stop is looked up on the activity, while the text view comes
        // from headerView.
        S2cSearchStop stop = (S2cSearchStop) bundle.getSerializable("data");
        if (stop.getStops() != null && stop.getStops().length != 0) {
            if ("0".equals(flightInfo.getStop()))
                return;

            if (stop.getStops() != null && stop.getStops().length > 0) {
                LinearLayout ll_stop = (LinearLayout) findViewById(R.id.ll_stop);
                ll_stop.setVisibility(View.VISIBLE);
                TextView tv_stop_detail1 = (TextView) headerView.findViewById(R.id.tv_stop_detail);
                StringBuilder stopstr = new StringBuilder("");
                S2cSearchStopSub[] sub = stop.getStops();
                for (int i = 0; i < sub.length; i++) {
                    if (i != 0) {
                        stopstr.append("\n");
                    }
                    S2cSearchStopSub sss = sub[i];
                    stopstr.append(sss.getStoparvtime()).append("在").append(sss.getStoparvport()).append(sss.getStoparvterm()).append("降落").append("\n").append(sss.getStopdeptime()).append("在").append(sss.getStopdepport()).append(sss.getStopdepterm()).append("起飞");
                }
                tv_stop_detail1.setText(stopstr.toString());
            }
        }
    }

}
