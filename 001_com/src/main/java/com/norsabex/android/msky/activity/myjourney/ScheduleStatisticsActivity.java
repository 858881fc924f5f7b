/*
 * Shows the user's flight statistics: total mileage, flight time, trip count, the top cities and
 * airlines, a description and a percentile gauge. onCreate binds the views and turns an optional
 * "filterData" year into a time range. It then sends request 200500, whose S2cTripStatP3 reply
 * goes to tripStatHandler, and showTripStat fills the screen. Cities and airlines are sorted with
 * valueComparator and at most three go to showCities and showAirlines. Sharing opens from the
 * share button once the gauge has finished. captureShareImage stores a logo-stamped screenshot in
 * preferences and opens MosaicActivity, and onActivityResult then opens the share dialog, clears
 * the stored image or forwards the result to the dialog.
 */
package com.norsabex.android.msky.activity.myjourney;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sTripStatReq;
import com.braranor.android.lib.common.s2c.S2cTripStatKeyValue;
import com.braranor.android.lib.common.s2c.S2cTripStatP3;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.mosaic.MosaicActivity;
import com.norsabex.android.msky.activity.util.ShareHelper;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.braranor.android.lib.common.util.Base64;
import com.norsabex.android.msky.util.ShareDialog;
import com.norsabex.android.msky.view.SchedulestatisticsCenter;
import com.norsabex.android.msky.view.SystemTitle;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;

/**
 * @description    行程统计
 * 
 */
public class ScheduleStatisticsActivity extends AbstractActivity implements View.OnClickListener{

    /** 内容区域 **/
    SchedulestatisticsCenter statisticsCenter;
    /** 分享按钮**/
    ImageView shareButton;
    /** 分享助手类  **/
    ShareHelper shareHelper;
    /** 分享的Handler **/
    private Handler shareHandler = new ShareResultHandler(this);
    /** 行程统计  **/
    private Handler tripStatHandler = new TripStatHandler(this);

    /** 行程统计 **/
    S2cTripStatP3 tripStat;
    /** 公里数 **/
    TextView mileageText;
    /** 飞行时长 **/
    TextView timeText;
    /** 次数 **/
    TextView amountText;
    /**  分享显示dialog **/
    private ShareDialog shareDialog;
    /** 航空公司 **/
    private TextView airlineName3,airlineName2,airlineName1,airlineCount3,airlineCount2,airlineCount1;
    /** 航空公司**/
    private ImageView airlineIcon1,airlineIcon3;
    /** 航路 **/
    private TextView cityName3,cityName2,cityName1,cityCount3,cityCount2,cityCount1;
    /** 航路 **/
    private LinearLayout cityRow2,cityRow1;
    /** 航路 **/
    private ImageView cityIcon2, cityIcon1;
    /** 描述 **/
    TextView descriptionText;
    /** 城市和航空公司区域 **/
    LinearLayout cityContainer,airlineContainer;
    /** 航空公司行 **/
    private LinearLayout airlineRow3,airlineRow1;
    /** 比较器 **/
    Comparator<S2cTripStatKeyValue> valueComparator = new KeyValueComparator(this);

    /**
     * 方法描述：显示分享的Dialog
     * @param titleId
     */
    final void showShareDialog(int titleId){
        // Does nothing while tripStat is null; otherwise it builds the default share text from
        // trip count, total mileage and total minutes and opens a new ShareDialog, replacing any
        // earlier one, passing titleId to share().
        if (tripStat == null) {
            return;
        }
        String defaultDescription = "在@示例出行 上发现,我已经飞行了:" + tripStat.getTripamount() + "次， 总共飞行了:"
                + tripStat.getTriptotalmileage() + "公里,有" + tripStat.getTriptotaltime() + "分钟在天上度过，小伙伴们快来秀一下自己的飞行成就吧！";
        shareDialog = new ShareDialog(this, "" + defaultDescription);
        shareDialog.share(titleId);
    }
    
    /**
     * 方法描述：显示最常去的城市
     * @param showCount 显示个数
     * @param arr 数据
     */
    final void showCities(int showCount, S2cTripStatKeyValue[] arr){
        // 加载信息
        AirlineNameHelper.init(this.getApplicationContext());
        // showTripStat passes a showCount of at most 3, and arr holds at least that many entries
        // in sorted order. arr[0] goes to the highest-numbered slot in use, so three entries fill
        // slots 3, 2 and 1 in that order. City keys are converted with getCityName, with no
        // fallback to the raw key.
        switch (showCount) {
            // No cities: the whole city block is hidden.
            case 0:
                this.cityContainer.setVisibility(View.GONE);
                break;
            // One city: cityRow1, cityRow2 and their icons are hidden, and arr[0] is written to
            // name and count slot 1.
            case 1:
                this.cityRow1.setVisibility(View.GONE);
                this.cityIcon1.setVisibility(View.GONE);
                this.cityRow2.setVisibility(View.GONE);
                this.cityIcon2.setVisibility(View.GONE);

                // 城市名称
                this.cityName1.setText(AirlineNameHelper.getCityName(arr[0].getKey()));
                // 次数
                this.cityCount1.setText(String.valueOf(arr[0].getValue()));
                break;
            // Two cities: row 2 and icon 2 are hidden; arr[0] fills slot 2 and arr[1] fills slot
            // 1.
            case 2:
                this.cityRow2.setVisibility(View.GONE);
                this.cityIcon2.setVisibility(View.GONE);
                // 城市名称
                this.cityName2.setText((AirlineNameHelper.getCityName(arr[0].getKey())));
                // 次数
                this.cityCount2.setText(String.valueOf(arr[0].getValue()));

                // ---------
                // 城市名称
                this.cityName1.setText(AirlineNameHelper.getCityName(arr[1].getKey()));
                // 次数
                this.cityCount1.setText(String.valueOf(arr[1].getValue()));
                break;
            // Three cities: nothing is hidden and every slot is filled.
            case 3:

                // 城市名称
                this.cityName3.setText(AirlineNameHelper.getCityName(arr[0].getKey()));
                // 次数
                this.cityCount3.setText(String.valueOf(arr[0].getValue()));

                // ---------
                // 城市名称
                this.cityName2.setText(AirlineNameHelper.getCityName(arr[1].getKey()));
                // 次数
                this.cityCount2.setText(String.valueOf(arr[1].getValue()));

                // ---------
                // 城市名称
                this.cityName1.setText(AirlineNameHelper.getCityName(arr[2].getKey()));
                // 次数
                this.cityCount1.setText(String.valueOf(arr[2].getValue()));

                break;
        }
    }
    
    /**
     * 方法描述：显示飞机数据
     * @param showCount 显示个数
     * @param arr 数据
     */
    final void showAirlines(int showCount, S2cTripStatKeyValue[] arr) {
        // 加载信息
        AirlineNameHelper.init(this.getApplicationContext());
        // Mirrors showCities for airline codes. Each name comes from getAirlineName and falls back
        // to the raw key when the lookup is null or empty, so an unknown code is shown as itself.
        switch (showCount) {
            case 0:
                this.airlineContainer.setVisibility(View.GONE);
                break;
            // One airline: airlineRow1, airlineRow3 and their icons are hidden, and arr[0] goes to
            // slot 1.
            case 1:
                this.airlineRow1.setVisibility(View.GONE);
                this.airlineIcon1.setVisibility(View.GONE);
                this.airlineRow3.setVisibility(View.GONE);
                this.airlineIcon3.setVisibility(View.GONE);

                // 航空公司
                String codeInfo = AirlineNameHelper.getAirlineName(arr[0].getKey());
                if (TextUtils.isEmpty(codeInfo)) {
                    codeInfo = arr[0].getKey();
                }
                this.airlineName1.setText(codeInfo);
                // 次数
                this.airlineCount1.setText(String.valueOf(arr[0].getValue()));
                break;
            // Two airlines: row 3 and icon 3 are hidden; arr[0] goes to slot 2 and arr[1] to slot
            // 1.
            case 2:
                this.airlineRow3.setVisibility(View.GONE);
                this.airlineIcon3.setVisibility(View.GONE);
                // 航空公司
                codeInfo = AirlineNameHelper.getAirlineName(arr[0].getKey());
                if (TextUtils.isEmpty(codeInfo)) {
                    codeInfo = arr[0].getKey();
                }
                this.airlineName2.setText(codeInfo);
                // 次数
                this.airlineCount2.setText(String.valueOf(arr[0].getValue()));

                // ---------
                // 航空公司
                codeInfo = AirlineNameHelper.getAirlineName(arr[1].getKey());
                if (TextUtils.isEmpty(codeInfo)) {
                    codeInfo = arr[1].getKey();
                }
                this.airlineName1.setText(codeInfo);
                // 次数
                this.airlineCount1.setText(String.valueOf(arr[1].getValue()));
                break;
            // Three airlines: arr[0], arr[1] and arr[2] go to slots 3, 2 and 1.
            case 3:
                // 航空公司
                codeInfo = AirlineNameHelper.getAirlineName(arr[0].getKey());
                if (TextUtils.isEmpty(codeInfo)) {
                    codeInfo = arr[0].getKey();
                }
                this.airlineName3.setText(codeInfo);
                // 次数
                this.airlineCount3.setText(String.valueOf(arr[0].getValue()));


                // ---------
                // 航空公司
                codeInfo = AirlineNameHelper.getAirlineName(arr[1].getKey());
                if (TextUtils.isEmpty(codeInfo)) {
                    codeInfo = arr[1].getKey();
                }
                this.airlineName2.setText(codeInfo);
                // 次数
                this.airlineCount2.setText(String.valueOf(arr[1].getValue()));

                // ---------
                // 航空公司
                codeInfo = AirlineNameHelper.getAirlineName(arr[2].getKey());
                if (TextUtils.isEmpty(codeInfo)) {
                    codeInfo = arr[2].getKey();
                }
                this.airlineName1.setText(codeInfo);
                // 次数
                this.airlineCount1.setText(String.valueOf(arr[2].getValue()));
                break;
            default:
                break;
        }
    }

    /**
     * 方法描述：截取统计界面并加上图标，保存后打开马赛克界面
     * @param requestCode 请求码
     */
    void captureShareImage(int requestCode) {
        // The drawing cache must be enabled before getDrawingCache returns the layout's bitmap; it
        // is disabled again once the image has been encoded.
        LinearLayout layout = (LinearLayout) this.findViewById(R.id.schedulestatistices_share_content);
        layout.setDrawingCacheEnabled(true);
        Bitmap bitmap = layout.getDrawingCache();
        Canvas canvas = new Canvas(bitmap);
        Drawable logo = getResources().getDrawable(R.drawable.share_logo);
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int logoSize = (int) getResources().getDimension(R.dimen.share_logo_size);
        // 图标画在右下角
        logo.setBounds(width - logoSize, height - logoSize, width, height);
        logo.draw(canvas);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The image is stored as JPEG at quality 50 and then Base64-encoded into the "share_image"
        // preference; the Intent below carries no extras, and onActivityResult clears that
        // preference on result 9528.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        byte[] bytes = stream.toByteArray();
        bitmap.recycle();
        PreferenceData.putMQCString("share_image", Base64.encodeToString(bytes));
        layout.setDrawingCacheEnabled(false);
        // This requestCode comes back to onActivityResult and is handed on to showShareDialog as
        // the title id.
        startActivityForResult(new Intent(this, MosaicActivity.class), requestCode);
    }

    /**
     * 方法描述：显示行程统计数据
     * @param stat 行程统计
     */
    void showTripStat(S2cTripStatP3 stat) {
        // The share button becomes visible only here, once a statistics result has arrived.
        this.shareButton.setVisibility(View.VISIBLE);
        this.mileageText.setText(stat.getTriptotalmileage() + "公里");
        int totalTime = stat.getTriptotaltime();
        String timeInfo;
        // The total is in minutes and is split into hours and minutes, leaving out zero parts: 135
        // gives "2时15分", 120 gives "2时", 45 gives "45分", and 0 gives "--".
        if (totalTime == 0) {
            timeInfo = "--";
        } else {
            int hours = totalTime / 60;
            int minutes = totalTime % 60;
            StringBuilder builder = new StringBuilder();
            if (hours != 0) {
                builder.append(hours).append("时");
            }
            if (minutes != 0) {
                builder.append(minutes).append("分");
            }
            timeInfo = builder.toString();
        }
        this.timeText.setText(timeInfo);
        this.amountText.setText(stat.getTripamount() + "次");
        S2cTripStatKeyValue[] cities = stat.getCities();
        // A null array hides the block here; an empty array reaches showCities with 0 and is
        // hidden there.
        if (cities == null) {
            this.cityContainer.setVisibility(View.GONE);
        } else {
            // Sorted in place, and only the first three are shown: 5 cities lead to showCities(3,
            // …) and 2 cities to showCities(2, …).
            Arrays.sort(cities, valueComparator);
            if (cities.length > 3) {
                showCities(3, cities);
            } else {
                showCities(cities.length, cities);
            }
        }
        this.descriptionText.setText(stat.getDescription());
        S2cTripStatKeyValue[] airlines = stat.getAircompanies();
        if (airlines == null) {
            this.airlineContainer.setVisibility(View.GONE);
        } else {
            Arrays.sort(airlines, valueComparator);
            if (airlines.length > 3) {
                showAirlines(3, airlines);
            } else {
                showAirlines(airlines.length, airlines);
            }
        }
        // ShareHelper receives a title built from the trip count and the server's share
        // description.
        this.shareHelper.setShareContent("我乘坐过" + stat.getTripamount() + "次飞机", stat.getDescriptionforshare());
        int percentile = 0;
        try {
            // The percentile arrives as text and the "%" is removed before parsing, so "85%" gives
            // 85; null or non-numeric text leaves 0.
            percentile = Integer.parseInt(stat.getPercentile().replace("%", ""));
        } catch (Exception e) {
            // 百分比无法解析时按0显示
        }
        // The target is set before start(); onClick opens the share menu only after the gauge
        // reports it has finished.
        this.statisticsCenter.setTargetPercent(percentile);
        this.statisticsCenter.start();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 9527 opens the share dialog with the request code as the title id, and 9528
        // clears the stored share image. Any other result goes to the current share dialog if
        // there is one.
        if(resultCode == 9527){
            showShareDialog(requestCode);
        }else if(resultCode == 9528){
            PreferenceData.putMQCString("share_image", null);
        }else if(shareDialog != null){
            shareDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The share button is the only view registered here, and taps are ignored until
     * statisticsCenter reports it has finished.
     */
    @Override
    public void onClick(View v) {
        // 分享点击
        if(this.statisticsCenter.isFinished()){
            this.shareHelper.showShareMenu(this.shareButton, this);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_statistices);
        // 标题
        SystemTitle systemTitle = (SystemTitle) this.findViewById(R.id.schedulestatistices_btn_bar);
        systemTitle.init();
        systemTitle.setBackListener(systemBack);
        systemTitle.init();
        systemTitle.requestFocus();
        TextView titleText = (TextView) this.findViewById(R.id.systemTitle);
        titleText.setText("飞行统计");

        // 内容区域
        statisticsCenter = (SchedulestatisticsCenter) findViewById(R.id.center);
        shareButton = (ImageView) findViewById(R.id.schedule_statistices_share);
        shareButton.setOnClickListener(this);

        this.mileageText = (TextView) this.findViewById(R.id.schedulestatistices_mileage);
        this.timeText = (TextView) this.findViewById(R.id.schedulestatistices_flightHour);
        this.amountText = (TextView) this.findViewById(R.id.schedulestatistices_flightCount);

        this.airlineName3 = (TextView) this.findViewById(R.id.schedulestatistices_airlineName3);
        this.airlineName2 = (TextView) this.findViewById(R.id.schedulestatistices_airlineName2);
        this.airlineName1 = (TextView) this.findViewById(R.id.schedulestatistices_airlineName1);

        this.airlineCount3 = (TextView) this.findViewById(R.id.schedulestatistices_airlineCount3);
        this.airlineCount2 = (TextView) this.findViewById(R.id.schedulestatistices_airlineCount2);
        this.airlineCount1 = (TextView) this.findViewById(R.id.schedulestatistices_airlineCount1);

        this.cityName3 = (TextView) this.findViewById(R.id.schedulestatistices_cityName3);
        this.cityName2 = (TextView) this.findViewById(R.id.schedulestatistices_cityName2);
        this.cityName1 = (TextView) this.findViewById(R.id.schedulestatistices_cityName1);

        this.cityCount3 = (TextView) this.findViewById(R.id.schedulestatistices_cityCount3);
        this.cityCount2 = (TextView) this.findViewById(R.id.schedulestatistices_cityCount2);
        this.cityCount1 = (TextView) this.findViewById(R.id.schedulestatistices_cityCount1);

        this.cityRow2 = (LinearLayout) this.findViewById(R.id.schedulestatistices_cityRow2);
        this.cityRow1 = (LinearLayout) this.findViewById(R.id.schedulestatistices_cityRow1);

        this.cityIcon2 = (ImageView) this.findViewById(R.id.schedulestatistices_cityIcon2);
        this.cityIcon1 = (ImageView) this.findViewById(R.id.schedulestatistices_cityIcon1);
        this.cityContainer = (LinearLayout) this.findViewById(R.id.schedulestatistices_cityContainer);

        this.airlineRow3 = (LinearLayout) this.findViewById(R.id.schedulestatistices_airlineRow3);
        this.airlineRow1 = (LinearLayout) this.findViewById(R.id.schedulestatistices_airlineRow1);
        this.airlineIcon3 = (ImageView) this.findViewById(R.id.schedulestatistices_airlineIcon3);
        this.airlineIcon1 = (ImageView) this.findViewById(R.id.schedulestatistices_airlineIcon1);
        this.airlineContainer = (LinearLayout) this.findViewById(R.id.schedulestatistices_airlineContainer);
        this.descriptionText = (TextView) this.findViewById(R.id.description);
        // filterData is a year, and the default 0 means no filter, giving a range from 0 to now.
        // For a year Y the range runs from Y-01-01 00:00:01 to Y-12-31 23:59:59, parsed in the
        // device's default time zone.
        int filterData = getIntent().getIntExtra("filterData", 0);
        long max = System.currentTimeMillis();
        long min = 0;
        if(filterData != 0){
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
            try {
                min = timeFormat.parse(String.valueOf(filterData).concat("-01-01").concat(" 00:00:01")).getTime();
                max = timeFormat.parse(String.valueOf(filterData).concat("-12-31").concat(" 23:59:59")).getTime();
            } catch (ParseException e) {
                // A parse failure falls back to the unfiltered range from 0 to now.
                max = System.currentTimeMillis();
                e.printStackTrace();
                min = 0;
            }
            
        }
        // 获取统计数据
        C2sTripStatReq req = new C2sTripStatReq();
        req.setStartTime(min);
        req.setEndTime(max);
        // The reply is parsed as S2cTripStatP3 and delivered to tripStatHandler; "读取行程统计失败" is the
        // failure message given to the callback.
        this.doBusiness(new BusinessRequest("gettripstatforold", "200500",
                req, 3), new BusinessCallback(
                500, "读取行程统计失败",
                "com.braranor.android.lib.common.s2c.S2cTripStatP3", tripStatHandler));
        
        // showTripStat and onClick both use shareHelper, so it has to be set before either of them
        // runs.
        shareHelper = new ShareHelper(this, shareHandler);
    }
}
