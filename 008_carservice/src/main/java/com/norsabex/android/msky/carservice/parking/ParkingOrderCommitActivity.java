/*
 * Shows a parking booking passed in through the intent, lets the user set the car, and submits the
 * order to the server. onCreate fills the read-only fields from the ParkingServiceParam extra and
 * then asks the server for the last-used car. Car details can also arrive later through an
 * EventBus ParkingCarinfo event. Both routes write the plate, colour and brand into the shared
 * serviceParam and into carInfoView, so whichever comes last wins. On commit, the name, phone and
 * car text are checked, and the request is then built from serviceParam plus the two name and
 * phone fields.
 */
package com.norsabex.android.msky.carservice.parking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.entity.ParkingServiceParam;
import com.braranor.android.lib.common.event.ParkingEvent;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.c2s.C2sParkingOrderCreate;
import com.norsabex.android.msky.carservice.s2c.S2cGetCarHistory;
import com.norsabex.android.msky.carservice.s2c.S2cParkingOrderCreate;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 停车订单提交页面
 * 1.显示订单基本信息
 * 2.填写车辆信息
 * 3.订单提交
 */
public class ParkingOrderCommitActivity extends AbstractActivity implements View.OnClickListener{
    //预约交车地点
    TextView reserveLocationView;
    //预约交车时间
    TextView reserveTimeView;
    //返程航班号
    TextView flightReturnView;
    //用户姓名
    TextView userNameView;
    //手机号
    TextView phoneNumView;
    //车辆信息 车牌号 车身颜色 车型
    TextView carInfoView;
    //车辆信息布局
    LinearLayout carInfoLayout;
    //订单提交
    Button commitButton;
    /**
     * Set to this in initTitleBar and used for toasts, dialogs and colour lookups, so initTitleBar
     * has to run before any of those.
     */
    private Context context;
    //停车预订服务中间参数
    ParkingServiceParam serviceParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parking_order_commit_activity);
        // Registering here lets the car-info event reach this page while another page is on top;
        // it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initTitleBar();
        initViews();
        // serviceParam is assigned here, before the history request, so that both the history
        // callback and the car event have an object to write the car fields into.
        fillParkingInfo();
        loadCarHistory();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps the bus from holding or calling into a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 初始化视图数据
     */
    private void initViews(){
        reserveLocationView = (TextView) findViewById(R.id.tv_reserve_location);
        reserveTimeView = (TextView) findViewById(R.id.tv_reserve_time);
        flightReturnView = (TextView) findViewById(R.id.tv_flight_return);
        userNameView = (TextView) findViewById(R.id.et_user_name);
        phoneNumView = (TextView) findViewById(R.id.et_phone_num);
        carInfoView = (TextView) findViewById(R.id.tv_car_info);
        carInfoLayout = (LinearLayout) findViewById(R.id.ll_car_info);
        commitButton = (Button) findViewById(R.id.btn_order_commit);
        // Only these two views get this listener, and onClick tells them apart by view id.
        carInfoLayout.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    /**
     * 初始化TitleBar
     */
    private void initTitleBar() {
        context = this;
        CommonTitleBar commonTitleBar = (CommonTitleBar)findViewById(R.id.common_toolbar);
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setTitle(getString(R.string.parking_order_commit));
    }

    /**
     * 填充订单信息
     */
    private void fillParkingInfo() {
        // The key must match the one the caller used. If it is missing, every field keeps its
        // layout text and submitOrder sends a request with no fields set.
        serviceParam = (ParkingServiceParam) getIntent().getSerializableExtra("ParkingServiceParam");
        if(null != serviceParam){
            //预约交车地点
            reserveLocationView.setText(serviceParam.getPreHandOverLocation());
            //预约交车时间
            reserveTimeView.setText(formatHandOverTime(serviceParam.getPreHandOverTimeDiaplay()));
            //返程航班号
            flightReturnView.setText(TextUtils.isEmpty(serviceParam.getBackFlight()) || serviceParam.getBackFlight().equals("返程航班（选填）")?"返程航班未填写":serviceParam.getBackFlight());
            //姓名
            userNameView.setText(serviceParam.getUserName());
            //用户手机号
            phoneNumView.setText(serviceParam.getUserPhone());
        }
    }

    /**
     * 格式化预约交车时间
     * @param preTimeDisPlay 格式为 yyyy年MM月dd日 HH:mm 的时间
     * @return 如 03月28日 周一 12:00，格式不符时为空串
     */
    private String formatHandOverTime(String preTimeDisPlay){
        // Stays empty unless the input has exactly 17 characters, so any other layout shows no
        // time at all.
        String dateTime = "";
        try{
            if(!TextUtils.isEmpty(preTimeDisPlay)) {
                // For "2016年03月28日 12:00" (17 chars), substring(5,11) gives "03月28日" and
                // substring(12) gives "12:00". The weekday comes from parsing the whole string and
                // is placed between the two parts.
                if (preTimeDisPlay.length() == 17) {
                    dateTime = preTimeDisPlay.substring(5, 11) + " " + formatWeekday(preTimeDisPlay) + " " + preTimeDisPlay.substring(12);
                }
            }
        }catch (Exception e){

        }
        return dateTime;
    }

    /**
     * 获取日期是星期几
     *
     * @param dateString  日期
     * @return 星期几，解析失败时为空串
     */
    private String formatWeekday(String dateString) {
        String weekday = "";
        try{
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
            // A ParseException is caught and leaves weekday empty, so the caller still shows date
            // and time with a blank where the weekday goes.
            Date date = formatter.parse(dateString);
            //星期的定义
            String[] weekDays = { "周日", "周一", "周二", "周三", "周四", "周五",
                    "周六" };
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 maps Sunday
            // to index 0 ("周日") and Saturday to index 6 ("周六").
            weekday = weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        }catch (ParseException e){

        }
        return weekday;
    }
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        //车辆信息
        if (viewId == R.id.ll_car_info) {
            Intent intent = new Intent();
            // The whole serviceParam is forwarded under the same key the page itself was opened
            // with.
            intent.putExtra("ParkingServiceParam",serviceParam);
            intent.setClass(ParkingOrderCommitActivity.this,ParkingCarInfoActivity.class);
            startActivity(intent);
        //订单提交
        } else if (viewId == R.id.btn_order_commit) {
            if(TextUtils.isEmpty(userNameView.getText().toString())){
                ToastUtil.showToast(context,"用户姓名为空");
            }else if(TextUtils.isEmpty(phoneNumView.getText().toString())){
                ToastUtil.showToast(context,"手机号为空");
            }else if(TextUtils.isEmpty(carInfoView.getText().toString()) || carInfoView.getText().toString().equals(getString(R.string.parking_carinfo_input))){
                ToastUtil.showToast(context,"请填写完整信息");
            }else{
                submitOrder();
            }
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder(){
        // When serviceParam is null, none of the fields below are set, including name and phone.
        C2sParkingOrderCreate c2sParkingOrderCreate = new C2sParkingOrderCreate();
        if(null != serviceParam){
            c2sParkingOrderCreate.setBackFlightDate(serviceParam.getBackFlightDate());
            c2sParkingOrderCreate.setBackFlightNo(serviceParam.getBackFlightNo());
            c2sParkingOrderCreate.setCarBrand(serviceParam.getCarBrand());
            c2sParkingOrderCreate.setCarColor(serviceParam.getCarColor());
            c2sParkingOrderCreate.setDeptAirportCode(serviceParam.getDeptAirportCode());
            c2sParkingOrderCreate.setDeptFlightDate(serviceParam.getDeptFlightDate());
            c2sParkingOrderCreate.setDeptTerminal(serviceParam.getTerminal().getDeptTerminal());
            c2sParkingOrderCreate.setFlightNo(serviceParam.getFlightNo());
            c2sParkingOrderCreate.setLicensePlateNo(serviceParam.getLicensePlateNo());
            // Seconds are appended, so a stored value ending in "12:00" is sent ending in
            // "12:00:00".
            c2sParkingOrderCreate.setPreHandOverTime(serviceParam.getPreHandOverTime()+":00");
            c2sParkingOrderCreate.setTerminalId(serviceParam.getTerminal().getTerminalId());
            c2sParkingOrderCreate.setUserName(userNameView.getText().toString());
            c2sParkingOrderCreate.setUserPhone(phoneNumView.getText().toString());
            c2sParkingOrderCreate.setDestAirportCode(serviceParam.getDestAirportCode());
            c2sParkingOrderCreate.setServiceLevel(serviceParam.getServiceLevel());
        }
        // The pid string picks the server operation. The response comes back in onRequestSuccess,
        // which passes it straight to handleCreateResult.
        UmeHttp.defaultRequest().pid("1170002").data(c2sParkingOrderCreate).request(new RequestCallback<S2cParkingOrderCreate>(this) {
            @Override
            public void onRequestSuccess(S2cParkingOrderCreate requestObject, boolean result) {
                handleCreateResult(requestObject,result);
            }
            public void handleCreateResult(S2cParkingOrderCreate s2cParkingOrderCreate, boolean result) {
                if (s2cParkingOrderCreate != null) {
                    // Code 0 means the order was created. Any other code shows the server's
                    // message as a long toast and keeps the page open. A null response does
                    // nothing.
                    if (s2cParkingOrderCreate.getCode() == 0) {
                        DialogUtil.showMaterialDialog(context,
                                context.getResources().getString(R.string.parking_create_success),
                                s2cParkingOrderCreate.getMsg(),
                                context.getResources().getString(R.string.dialog_ok),
                                null,
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                        // The success event is posted before finish(), so
                                        // listeners are told about the new order while this page
                                        // is still alive.
                                        EventBus.getDefault().post(new ParkingEvent.ParkingOrder(true));
                                        ParkingOrderCommitActivity.this.finish();
                                    }
                                },
                                null);
                    } else {
                        Toast.makeText(ParkingOrderCommitActivity.this.getApplicationContext(), s2cParkingOrderCreate.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * 请求历史车辆
     */
    private void loadCarHistory(){
        // The empty anonymous C2sParamInf means the request carries no fields of its own.
        UmeHttp.defaultRequest().pid("1170008").data(new C2sParamInf() {
        }).request(new RequestCallback<S2cGetCarHistory>(this) {
            @Override
            public void onRequestSuccess(S2cGetCarHistory data, boolean isSucess) {
                handleCarHistory(data,isSucess);
            }
            public void handleCarHistory(S2cGetCarHistory response, boolean isSucess){
                // With no history, carInfoView keeps its placeholder and commit stays blocked
                // until a car event fills it in.
                if(null !=response && null !=response.getCarHis()){
                    carInfoView.setText(response.getCarHis().getCarNumber()+" "+response.getCarHis().getColor()+" "+response.getCarHis().getType());
                    // Switching to tip_black sets filled-in car text apart from the placeholder
                    // styling.
                    carInfoView.setTextColor(ContextCompat.getColor(context,R.color.tip_black));
                    if(null != serviceParam){
                        serviceParam.setCarBrand(response.getCarHis().getType());
                        serviceParam.setCarColor(response.getCarHis().getColor());
                        serviceParam.setLicensePlateNo(response.getCarHis().getCarNumber());
                    }
                }
            }
        });
    }

    @Subscribe
    public void onEventMainThread(ParkingEvent.ParkingCarinfo parkingCarinfo){
        // Mirrors the history callback: it shows plate, colour and brand in that order and copies
        // the three fields into serviceParam when serviceParam exists.
        if(null !=parkingCarinfo && parkingCarinfo.getParkingServiceParam()!=null){
            com.braranor.android.lib.common.entity.ParkingServiceParam parkingServiceParam = parkingCarinfo.getParkingServiceParam();
            carInfoView.setText(parkingServiceParam.getLicensePlateNo()+" "+parkingServiceParam.getCarColor()+" "+parkingServiceParam.getCarBrand());
            carInfoView.setTextColor(ContextCompat.getColor(context,R.color.tip_black));
            if(null != serviceParam){
                serviceParam.setCarBrand(parkingServiceParam.getCarBrand());
                serviceParam.setCarColor(parkingServiceParam.getCarColor());
                serviceParam.setLicensePlateNo(parkingServiceParam.getLicensePlateNo());
            }
        }
    }

    /**
     * Returns this page's fixed id string.
     */
    public String getPageId() {
        return "109103";
    }
}
