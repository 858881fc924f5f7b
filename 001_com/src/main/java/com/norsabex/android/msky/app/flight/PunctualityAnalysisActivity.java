/*
 * Shows a punctuality analysis for one flight and lets the user refresh it. onCreate reads the
 * flight date, flight number, departure and arrival codes and a flight status object from the
 * launching intent, then sends one HTTP request. The response is handled by
 * PunctualityResponseCallback. showPunctualityInfo fills three delay-reason lists, two delay-level
 * indicators and two one-week charts, and it writes into the views and adapters that initViews
 * creates, so initViews must run before it. Helper objects for the handler, the title-bar return
 * click, pull-to-refresh and the HTTP callback each receive this activity. When a chart layout is
 * marked expanded, a key event scales it back to normal size.
 */
package com.norsabex.android.msky.app.flight;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norsabex.android.msky.adapter.DelayReasonAdapter;
import com.norsabex.android.msky.app.flight.adapter.FlightInfoAdapter;
import cn.hx.msky.mob.p1.c2s.param.C2sGetPunctualityInfo;
import cn.hx.msky.mob.p1.s2c.data.DelayReasonBean;
import cn.hx.msky.mob.p1.s2c.data.S2cGetPunctualityInfo;
import com.norsabex.android.msky.app.flight.view.ZhexianView;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.business.adapter.AirportCityResolver;
import com.norsabex.android.msky.flight.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PunctualityAnalysisActivity extends AbstractActivity implements View.OnClickListener {

    private static final String TAG = PunctualityAnalysisActivity.class.getSimpleName();
    //上下文
    private Context context;
    //日期
    String flightDate;
    //航班号
    String flightNo;
    //起飞城市三字码
    String startCity;
    //目的地三字码
    String arriveCity;
    /**
     * City codes that AirportCityResolver looks up from startCity and arriveCity; both stay null
     * if the lookup throws, and the request below sends the raw startCity and arriveCity values
     * instead.
     */
    String startCityCode;
    String arriveCityCode;
    //起飞机场名称
    private TextView deptAirportText;
    //目的地机场名称
    private TextView destAirportText;
    //航班动态准点
    private TextView expectTakeoffText;
    //一周历史起飞信息坐标曲线
    private ZhexianView deptWeekChart;
    //一周历史到达信息坐标曲线
    private ZhexianView destWeekChart;

    /**
     * Containers for the departure and arrival week charts; they are shown only when at least one
     * of the two week arrays holds a real value, and the same layouts are the targets of the scale
     * animation.
     */
    private RelativeLayout weekFlyLayout;
    private RelativeLayout weekArrLayout;
    PullToRefreshScrollView refreshScrollView;
    //起飞机场延误信息适配器
    private DelayReasonAdapter deptDelayAdapter;
    //目的地机场延误信息适配器
    private DelayReasonAdapter destDelayAdapter;
    //航班信息适配器
    private FlightInfoAdapter flightInfoAdapter;
    private MyListView flightInfoList;
    private MyListView deptDelayList;
    private MyListView destDelayList;
    private ImageView deptIcon;
    private TextView deptLabel;
    private ImageView destIcon;
    private TextView destLabel;
    /**
     * Read by dispatchKeyEvent; a true flag makes the next key event shrink that layout back and
     * clears the flag.
     */
    private boolean weekFlyExpanded = false;
    private boolean weekArrExpanded = false;

    /**
     * Resting scale (1) and expanded scale (1.15 wide, 1.2 high) used as the two ends of the
     * chart-layout animation.
     */
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float expandedScaleX = 1.15f;
    private float expandedScaleY = 1.2f;
    private boolean animationPending = false;

    //显示数据信息的列表
    private List<DelayReasonBean> flightInfoReasons = new ArrayList<>();
    /**
     * These start empty so the adapters can be built in initViews, and showPunctualityInfo
     * replaces them with fixed-size lists backed by the response arrays.
     */
    private List<DelayReasonBean> deptReasons = new ArrayList<>();
    private List<DelayReasonBean> destReasons = new ArrayList<>();
    //航班状态信息
    private S2cFlightStatusBean flightStatus;
    //处理接收消息的Handler
    private Handler handler = new PunctualityHandler(this);
    //标题点击监听
    private View.OnClickListener returnClickListener = new ReturnClickListener(this);

    /**
     * Without extras there is nothing to query, so the activity shows the no-data dialog, finishes
     * and returns before any view is set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.punctuality_analysis_layout);

        // The application context, not the activity, is handed to the adapters and to the
        // airport-name lookup.
        context = getApplicationContext();
        //获取Bundle中的信息
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            showNoDataDialog();
            finish();
            return;
        }
        //获取Bundle中的信息
        flightDate = (String) bundle.get("flightDate");//飞行日期
        flightNo = (String) bundle.get("flyNum"); //取航班号
        startCity = (String) bundle.get("startCity"); // 取起飞城市三字码
        arriveCity = (String) bundle.get("arriveCity"); //取目的地三字码
        //获取航班状态信息
        flightStatus = (S2cFlightStatusBean) bundle.getSerializable("data");

        AppLog.d("Punctuality", "flightDate:" + flightDate);
        AppLog.d("Punctuality", "mFlyNum:" + flightNo);
        AppLog.d("Punctuality", "mParaCity1Code:" + startCity);
        AppLog.d("Punctuality", "mParaCity2Code:" + arriveCity);
        // A failed city-code lookup is only logged, so the screen still opens and the request
        // still runs with the raw codes.
        try {
            startCityCode = AirportCityResolver.getCityCode(startCity);
            arriveCityCode = AirportCityResolver.getCityCode(arriveCity);
        } catch (Exception e) {
            AppLog.error(TAG, "city search error");
        }

        initViews(); //初始化界面
        requestPunctualityInfo(true);  //发送数据请求
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        //设置标题
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(returnClickListener);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("准点分析");
        //起飞坐标曲线视图
        deptWeekChart = (ZhexianView) findViewById(R.id.zx_str);
        //到达坐标曲线视图
        destWeekChart = (ZhexianView) findViewById(R.id.zx_arr);
        weekFlyLayout = (RelativeLayout) findViewById(R.id.rl_week_fly);
        weekArrLayout = (RelativeLayout) findViewById(R.id.rl_week_arr);

        weekFlyLayout.setOnClickListener(this);
        weekArrLayout.setOnClickListener(this);
        //起飞机场图标和标签
        deptIcon = (ImageView) findViewById(R.id.circle_fly_dept_iv);
        deptLabel = (TextView) findViewById(R.id.circle_fly_dept_tv);
        //到达机场图标和标签
        destIcon = (ImageView) findViewById(R.id.circle_fly_dest_iv);
        destLabel = (TextView) findViewById(R.id.circle_fly_dest_tv);
        //起飞机场名称
        deptAirportText = (TextView) findViewById(R.id.dept_airtport_tv);
        //到达机场名称
        destAirportText = (TextView) findViewById(R.id.dest_airtport_tv);
        //航班动态准点
        expectTakeoffText = (TextView) findViewById(R.id.tv_expect_takeoff_time);

        //航班基本信息列表实例化
        flightInfoList = (MyListView) findViewById(R.id.flight_info_list);
        // Each adapter gets its own list, so the three sections refresh independently through
        // setData and notifyDataSetChanged.
        flightInfoAdapter = new FlightInfoAdapter(context, flightInfoReasons);
        flightInfoList.setAdapter(flightInfoAdapter);
        //起飞机场信息列表实例化
        deptDelayList = (MyListView) findViewById(R.id.flight_dept_list);
        deptDelayAdapter = new DelayReasonAdapter(context, deptReasons);
        deptDelayList.setAdapter(deptDelayAdapter);
        //到达机场列表实例化
        destDelayList = (MyListView) findViewById(R.id.flight_dest_list);
        destDelayAdapter = new DelayReasonAdapter(context, destReasons);
        destDelayList.setAdapter(destDelayAdapter);
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        // The pull-to-refresh listener receives the activity, so a pull can trigger a new request.
        refreshScrollView.setOnRefreshListener(new RefreshListener(this));
    }

    /**
     * 发送http请求
     */
    void requestPunctualityInfo(boolean isShowDialog) {
        //生成请求对象
        C2sGetPunctualityInfo req = new C2sGetPunctualityInfo();
        //如果信息不全直接报错
        if (flightDate == null || startCity == null || arriveCity == null || flightNo == null) {
            // If any of the four intent values is null, the no-data dialog is shown and no request
            // is sent; the existing screen content is left as it is.
            showNoDataDialog();
        } else {
            //设置请求参数
            req.setDeptFlightDate(flightDate);
            req.setDeptAirportCode(startCity);
            req.setDestAirportCode(arriveCity);
            req.setFlightNo(flightNo);//通过航班号进行查询
            //生成客户端参数
            String clientInfo = AppContext.buildClientInfo(4, getApplicationContext(), new String[]{flightNo, startCity, flightDate, arriveCity});
            //如果客户端参数不正确，提示错误
            if (TextUtils.isEmpty(clientInfo) || clientInfo.equals("ERROR")) {
                // buildClientInfo gets type 4 and the values in the order flightNo, startCity,
                // flightDate, arriveCity; an empty result or the literal "ERROR" stops the request
                // with a toast.
                Toast.makeText(getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
            } else {
                //联网查询准点信息
                OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
                okHttpWrapper.setCallBack(new PunctualityResponseCallback(this));
                okHttpWrapper.request(S2cGetPunctualityInfo.class, "1060031", isShowDialog, req, 3, "1.0", clientInfo);
            }
        }
    }

    /**
     * 数据发送给UI
     */
    public void showPunctualityInfo(S2cGetPunctualityInfo resp) {
        // Any exception thrown while filling the views is logged and ends in the no-data dialog,
        // so a malformed response does not crash the screen.
        try {
            // Each of the three sections follows the same rule: a null or empty reason array hides
            // the section, and a non-empty one replaces the list, pushes it into the adapter and
            // shows the section.
            if (resp != null) {
                TextView forecastInfo = (TextView) findViewById(R.id.forecast_info);
                if (!StringUtils.isEmpty(resp.getTimeDesc())) {
                    forecastInfo.setText(resp.getTimeDesc());
                }
                //航班动态预计起飞时间
                expectTakeoffText.setText(StringUtils.isEmpty(resp.getTime()) ? "--:--" : resp.getTime());
                //准点信息查询INF
                if (resp.getCommonDelayReasons() != null) {
                    //判断数组长度解析数据
                    if (resp.getCommonDelayReasons().length > 0) {
                        flightInfoList.setVisibility(View.VISIBLE);
                        // The local list is swapped for a view of the response array, then handed
                        // to the adapter with setData, because the adapter was built with the old
                        // list.
                        flightInfoReasons = Arrays.asList(resp.getCommonDelayReasons());
                        //解析更新日期
                        if (resp.getUpdateDate() != null) {
                            String updateDate = resp.getUpdateDate();
                            //如果更新日期为10位则截取月日并且将"-"替换为"/"
                            if (updateDate.length() == 10) {
                                // A 10-character date in the form YYYY-MM-DD becomes MM/DD:
                                // substring(5) drops "YYYY-" and the dash is replaced with a
                                // slash. Dates of any other length are passed on unchanged.
                                updateDate = updateDate.substring(5).replace("-", "/");
                            }
                            flightInfoAdapter.setUpdateDate(updateDate);
                        }
                        // The flight status taken from the intent is given to the flight-info
                        // adapter together with the common delay reasons.
                        flightInfoAdapter.setFlightStatus(flightStatus);
                        flightInfoAdapter.setData(flightInfoReasons);
                        flightInfoAdapter.notifyDataSetChanged();
                    } else {
                        flightInfoList.setVisibility(View.GONE);
                    }
                } else {
                    flightInfoList.setVisibility(View.GONE);
                }
                //准点信息查询DEP
                if (resp.getDeptAirportDelayReasons() != null) {
                    if (resp.getDeptAirportDelayReasons().length > 0) {
                        // The departure level drives both the circle icon and the label through
                        // setDelayLevelView, and the same level is also stored in the adapter.
                        deptReasons = Arrays.asList(resp.getDeptAirportDelayReasons());
                        //设置延误等级图标和标签
                        int level = resp.getDeptDelayLevel();
                        setDelayLevelView(level, deptIcon, deptLabel);
                        //显示起飞机场名称
                        deptAirportText.setText(AirportCityResolver.getAirportName(context, startCity));
                        //解析更新日期
                        if (resp.getUpdateDate() != null) {
                            String updateDate = resp.getUpdateDate();
                            //如果更新日期为10位则截取月日并且将"-"替换为"/"
                            if (updateDate.length() == 10) {
                                updateDate = updateDate.substring(5).replace("-", "/");
                            }
                            deptDelayAdapter.setUpdateDate(updateDate);
                        }
                        deptDelayAdapter.setDelayLevel(resp.getDeptDelayLevel());
                        deptDelayAdapter.setData(deptReasons);
                        deptDelayAdapter.notifyDataSetChanged();
                        // The airport header and the reason list are shown or hidden together, so
                        // a header never appears without its list.
                        findViewById(R.id.dept_airport_ll).setVisibility(View.VISIBLE);
                        deptDelayList.setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.dept_airport_ll).setVisibility(View.GONE);
                        deptDelayList.setVisibility(View.GONE);
                    }
                } else {
                    findViewById(R.id.dept_airport_ll).setVisibility(View.GONE);
                    deptDelayList.setVisibility(View.GONE);
                }
                //准点信息查询ARR
                if (resp.getDestAirportDelayReasons() != null) {
                    if (resp.getDestAirportDelayReasons().length > 0) {
                        // Same steps as the departure section, using the arrival level, the
                        // arrival airport name and arriveCity.
                        destReasons = Arrays.asList(resp.getDestAirportDelayReasons());
                        //设置延误等级图标和标签
                        int level = resp.getDestDelayLevel();
                        setDelayLevelView(level, destIcon, destLabel);
                        //显示目的地机场名称
                        destAirportText.setText(AirportCityResolver.getAirportName(context, arriveCity));

                        destDelayAdapter.setDelayLevel(resp.getDestDelayLevel());
                        //解析更新日期
                        if (resp.getUpdateDate() != null) {
                            String updateDate = resp.getUpdateDate();
                            //如果更新日期为10位则截取月日并且将"-"替换为"/"
                            if (updateDate.length() == 10) {
                                updateDate = updateDate.substring(5).replace("-", "/");
                            }
                            destDelayAdapter.setUpdateDate(updateDate);
                        }
                        destDelayAdapter.setData(destReasons);
                        destDelayAdapter.notifyDataSetChanged();
                        findViewById(R.id.dest_airport_ll).setVisibility(View.VISIBLE);
                        destDelayList.setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.dest_airport_ll).setVisibility(View.GONE);
                        destDelayList.setVisibility(View.GONE);
                    }
                } else {
                    findViewById(R.id.dest_airport_ll).setVisibility(View.GONE);
                    destDelayList.setVisibility(View.GONE);
                }
            }
            //一周历史起飞信息
            if (resp.getWeekDeptDelay() != null && resp.getWeekDestDelay() != null) {
                // Counts the week entries equal to 9527, which this code treats as days without
                // data; a side counts as empty when every entry matches, so 7 entries with 7
                // matches is empty.
                int dept_empty_count = 0;
                for (int i = 0; i < resp.getWeekDeptDelay().length; i++) {
                    //无数据信息
                    if (resp.getWeekDeptDelay()[i] == 9527) {
                        dept_empty_count++;
                    }
                }
                int dest_empty_count = 0;
                for (int i = 0; i < resp.getWeekDestDelay().length; i++) {
                    if (resp.getWeekDestDelay()[i] == 9527) {
                        dest_empty_count++;
                    }
                }
                // The week layouts are shown only if at least one side has a real value. If both
                // sides are fully empty, the layouts keep their layout-defined visibility.
                if (!(dept_empty_count == resp.getWeekDeptDelay().length && dest_empty_count == resp.getWeekDestDelay().length)) {
                    weekFlyLayout.setVisibility(View.VISIBLE);
                    weekArrLayout.setVisibility(View.VISIBLE);
                    // An empty side hides only its own chart section (ll_2 for departure, ll_3 for
                    // arrival), while the other side is still given its data and the update date
                    // and drawn.
                    if (dept_empty_count == resp.getWeekDeptDelay().length) {
                        findViewById(R.id.ll_2).setVisibility(View.GONE);
                    } else {
                        deptWeekChart.setData(resp.getWeekDeptDelay(), resp.getUpdateDate());
                        deptWeekChart.drawChart();
                    }
                    if (dest_empty_count == resp.getWeekDestDelay().length) {
                        findViewById(R.id.ll_3).setVisibility(View.GONE);
                    } else {
                        destWeekChart.setData(resp.getWeekDestDelay(), resp.getUpdateDate());
                        destWeekChart.drawChart();
                    }
                }
            }
        } catch (Exception e) {
            // The error is printed and logged under the tag plus "processData" before the dialog
            // replaces the content.
            e.printStackTrace();
            AppLog.error(TAG + "processData", e.toString());
            showNoDataDialog();
        }
    }

    /**
     * 根据延误等级显示图标和标签
     */
    private void setDelayLevelView(int level, ImageView icon, TextView lable) {
        // Maps the level to an icon and a label: -2 gives a red icon and "警报", -1 gives orange and
        // "异常", 0 gives green and "正常", and -4 gives green and "未知". Any other value leaves both
        // views unchanged.
        if (level == -2) {
            icon.setBackgroundResource(R.drawable.circle_flight_red);
            lable.setTextColor(getResources().getColor(R.color.punctuality_alert_title));
            lable.setText("警报");
        } else if (level == -1) {
            icon.setBackgroundResource(R.drawable.circle_flight_orange);
            lable.setTextColor(getResources().getColor(R.color.punctuality_exception_title));
            lable.setText("异常");
        } else if (level == 0) {
            icon.setBackgroundResource(R.drawable.circle_flight_green);
            lable.setTextColor(getResources().getColor(R.color.punctuality_normal_title));
            lable.setText("正常");
        } else if (level == -4) {
            lable.setText("未知");
            lable.setTextColor(getResources().getColor(R.color.punctuality_normal_title));
            icon.setBackgroundResource(R.drawable.circle_flight_green);
        }
    }

    /**
     * 显示无数据信息对话框
     */
    private void showNoDataDialog() {
        // The dialog is built on AppContext.currentContext and receives the activity's handler,
        // the no_data message, the dialog_ok button text and the value 2.
        DialogUtil.showDialog(AppContext.currentContext, handler, null, this.getResources().getString(R.string.no_data), this.getResources().getString(R.string
                .dialog_ok), null, 2);
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_week_fly || id != R.id.rl_week_arr) {
        }
    }

    /**
     * 坐标曲线图的属性动画
     */
    private void animateScale(Object target, float startScaleX, float endScaleX, float startScaleY, float endScaleY) {
        // Animates scaleY and scaleX together on the target for 500 ms, using the nineoldandroids
        // property names "scaleX" and "scaleY".
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", startScaleY, endScaleY);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", startScaleX, endScaleX);
        AnimatorSet set = new AnimatorSet();
        set.play(scaleY).with(scaleX);
        set.setDuration(500L);
        set.start();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The departure layout is checked first, so when both flags are set, one key event
        // collapses only that layout and a second event collapses the arrival layout.
        if (weekFlyExpanded) {
            animateScale(weekFlyLayout, expandedScaleX, scaleX, expandedScaleY, scaleY);
            weekFlyExpanded = false;
            // Returning false here without calling super means the key event is not dispatched
            // further while a layout is collapsing.
            return false;
        } else if (weekArrExpanded) {
            animateScale(weekArrLayout, expandedScaleX, scaleX, expandedScaleY, scaleY);
            weekArrExpanded = false;
            return false;
        }
        return super.dispatchKeyEvent(event);
    }
}
