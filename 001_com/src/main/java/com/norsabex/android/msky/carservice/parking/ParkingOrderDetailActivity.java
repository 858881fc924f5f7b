/*
 * Shows the detail screen for one parking order and keeps it current by polling the server. The
 * order id comes from the JSON in the launching intent or from the template JSON. onResume posts
 * refreshTask, which requests the detail every 15 seconds until the order is marked updated or the
 * page pauses; each reply goes to a callback object built with this activity. bindOrderDetail
 * fills the header and buttons, then selects one of two tabs, and each tab click rebuilds the
 * shared content area through fillParkInfo or fillSendInfo from the cached first and second
 * ServiceInfo. EventBus events either send a back-flight update or show a payment dialog, so the
 * register call in onCreate and the unregister call in onDestroy must stay paired.
 */
package com.norsabex.android.msky.carservice.parking;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.entity.ParkingServiceParam;
import com.braranor.android.lib.common.event.parking.ParkingUpdateEvent;
import com.braranor.android.lib.common.event.pay.PaySuccessEvent;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.ImageOptionsUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.c2s.C2sCancelOrder;
import com.norsabex.android.msky.carservice.c2s.C2sGetOrderDetail;
import com.norsabex.android.msky.carservice.c2s.C2sUpdateOrderDetail;
import com.norsabex.android.msky.carservice.entity.OrderStatus;
import com.norsabex.android.msky.carservice.s2c.S2cGetOrderDetail;
import com.norsabex.android.msky.carservice.s2c.S2cUpdateOrderDetail;
import com.norsabex.android.msky.carservice.s2c.ServiceInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Order detail page for the parking service: every view is looked up once in initViews, and each
 * detail response then rewrites those views rather than creating new ones.
 */
public class ParkingOrderDetailActivity extends AbstractActivity {

    private CommonTitleBar titleBar;

    private ImageView statusIcon;
    private TextView statusText;
    private TextView updateTimeText;
    private TextView createTimeText;
    private TextView userNameText;
    private TextView userPhoneText;

    private TextView backFlightText;
    private ImageView flightEditIcon;
    private Button agentButton;
    private Button cancelButton;
    private Button payButton;

    private RelativeLayout parkInfoLayout;
    /**
     * Label and underline of the parking tab. The tab click listeners in bindOrderDetail swap
     * their colour and visibility with the send-tab pair below, so exactly one tab looks selected
     * after a click.
     */
    TextView parkInfoText;
    TextView parkInfoLineText;

    private RelativeLayout sendInfoLayout;
    TextView sendInfoText;
    TextView sendInfoLineText;

    /**
     * Holds at most one inflated tab page. fillParkInfo and fillSendInfo both clear it before
     * adding their page, so switching tabs or refreshing never stacks pages.
     */
    private LinearLayout parkInfoContentLayout;

    boolean firstLoad = true;

    private LayoutInflater layoutInflater;

    /**
     * Parsed from the intent or template JSON; this class reads only the order id from it.
     */
    private ParkingServiceParam serviceParam;

    /**
     * Sent with every request. It stays null if neither the intent nor the template supplied
     * usable JSON.
     */
    private String orderId;
    /**
     * Copied from each detail response in bindOrderDetail and read later by fillSendInfo when the
     * send status is 1. fillSendInfo therefore depends on bindOrderDetail having run first, which
     * the performClick at the end of bindOrderDetail ensures.
     */
    private String backFlightNo;
    private String backFlightDate;

    /**
     * Polling period in milliseconds: 15 * 1000 = 15000, so one detail request every 15 seconds
     * while the page is in front.
     */
    private final int refreshInterval = 15 * 1000;

    /**
     * Set when a back-flight update event arrives. After that, refreshTask returns without
     * rescheduling and onResume no longer restarts polling; nothing in this class resets it to
     * false.
     */
    boolean orderUpdated = false;
    /**
     * Mirrors the lifecycle so refreshTask can refuse to run while the page is paused.
     */
    boolean paused = false;
    /**
     * Remembers the selected tab across refreshes so bindOrderDetail re-selects the same tab; it
     * starts on the parking tab.
     */
    boolean showParkInfo = true;

    /**
     * Created during field initialisation with no Looper argument, so it binds to the constructing
     * thread's Looper and refreshTask runs on that thread alongside the view updates.
     */
    Handler refreshHandler = new Handler();
    // Polls the order detail until the order is updated or the page is paused
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // The check comes before rescheduling, so once either flag is set this run ends the
            // chain of delayed posts.
            if (orderUpdated || paused)
                return;
            // The request is asynchronous, and the next run is queued straight away without
            // waiting for the reply.
            requestOrderDetail();
            refreshHandler.postDelayed(this, refreshInterval);
        }
    };

    Context context;

    /**
     * Cached from the last response whose serviceInfo list had at least two entries: index 0 feeds
     * the parking tab and index 1 the send tab. A response with fewer entries leaves the earlier
     * values in place.
     */
    ServiceInfo firstService;
    ServiceInfo secondService;

    /**
     * Rebuilt on each parking-tab render in fillParkInfo, with one ImageView per photo URL.
     */
    List<ImageView> carPhotoViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parking_orderdetail_activity);
        EventBus.getDefault().register(this);

        // The order matters: initTitleBar assigns the context field, which initViews passes to
        // LayoutInflater.from, so calling initViews first would hand that call a null context.
        initTitleBar();
        initViews();
        parseIntentParam();
    }

    private void initViews() {
        layoutInflater = LayoutInflater.from(context);
        statusIcon = (ImageView) findViewById(R.id.detail_status_iv);
        statusText = (TextView) findViewById(R.id.detail_status_tv);
        updateTimeText = (TextView) findViewById(R.id.detail_update_time_tv);
        createTimeText = (TextView) findViewById(R.id.detail_create_time_tv);
        userNameText = (TextView) findViewById(R.id.detail_user_name_tv);
        userPhoneText = (TextView) findViewById(R.id.detail_user_phone_tv);
        backFlightText = (TextView) findViewById(R.id.detail_back_flight_tv);
        flightEditIcon = (ImageView) findViewById(R.id.detail_flight_edit_iv);
        agentButton = (Button) findViewById(R.id.car_detail_agent_bt);
        cancelButton = (Button) findViewById(R.id.car_detail_cancel_bt);
        payButton = (Button) findViewById(R.id.car_detail_pay_bt);
        parkInfoLayout = (RelativeLayout) findViewById(R.id.detail_parkinfo_rl);
        parkInfoText = (TextView) findViewById(R.id.detail_parkinfo_tv);
        parkInfoLineText = (TextView) findViewById(R.id.detail_parkinfo_line_tv);
        sendInfoLayout = (RelativeLayout) findViewById(R.id.detail_sendinfo_rl);
        sendInfoText = (TextView) findViewById(R.id.detail_sendinfo_tv);
        sendInfoLineText = (TextView) findViewById(R.id.detail_sendinfo_line_tv);
        parkInfoContentLayout = (LinearLayout) findViewById(R.id.detail_parkinfo_content_ll);

    }

    /**
     * Besides setting up the toolbar, this assigns the context field used by the inflater and by
     * every request, so it has to run before initViews and before any request.
     */
    private void initTitleBar() {
        context = this;
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setTitle(getString(R.string.carservice_order_detail));
        titleBar.setLogoVisible(false);
    }

    /**
     * Takes the order id from the JSON string in the "Parameter" extra. A missing or empty extra
     * leaves serviceParam and orderId as they were, which may be the values set by
     * getTemplateParam.
     */
    private void parseIntentParam() {
        String param = getIntent().getStringExtra("Parameter");
        if (!TextUtils.isEmpty(param)) {
            Gson gson = new Gson();
            serviceParam = gson.fromJson(param, ParkingServiceParam.class);
            orderId = serviceParam.getOrderId();
        }
    }

    /**
     * Second source of the order id, parsed from jsonStr inherited from the base class. Parse
     * errors are caught and only printed, and a null parse result is skipped, so a bad template
     * leaves orderId unchanged instead of throwing.
     */
    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                GsonBuilder parser = new GsonBuilder();
                Gson gson = parser.create();
                serviceParam = gson.fromJson(jsonStr, ParkingServiceParam.class);
                if (serviceParam != null) {
                    orderId = serviceParam.getOrderId();
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before scheduling; otherwise the run posted at once would see paused
        // still true and return without requesting.
        paused = false;
        if (!orderUpdated) {
            scheduleRefresh();
        }
    }

    /**
     * Removing any pending run first keeps a single polling chain; without it, every resume would
     * add another chain and multiply the requests. post, rather than postDelayed, makes the first
     * request go out on the next loop pass instead of after 15 seconds.
     */
    final void scheduleRefresh() {
        refreshHandler.removeCallbacks(refreshTask);
        refreshHandler.post(refreshTask);
    }

    /**
     * Builds a detail request for the current orderId and sends it through a new OkHttpWrapper
     * under service code "1170006". The reply goes to an OrderDetailCallBack constructed with this
     * activity.
     */
    final void requestOrderDetail() {
        C2sGetOrderDetail request = new C2sGetOrderDetail();
        request.setOrderId(orderId);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(context);
        okHttpWrapper.setCallBack(new OrderDetailCallBack(this));
        okHttpWrapper.request(S2cGetOrderDetail.class, "1170006", false, request);
    }

    /**
     * Sends the new return date and flight number for this order, using the same request type and
     * service code as urgeOrder. The reply goes to UpdateBackFlightCallBack.
     */
    private void updateBackFlight(String backFlightDate, String backFlightNo) {
        C2sUpdateOrderDetail request = new C2sUpdateOrderDetail();
        request.setBackFlightDate(backFlightDate);
        request.setBackFlightNo(backFlightNo);
        request.setOrderId(orderId);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(context);
        okHttpWrapper.setCallBack(new UpdateBackFlightCallBack(this));
        okHttpWrapper.request(S2cUpdateOrderDetail.class, "1170003", false, request);

    }

    /**
     * Reuses C2sUpdateOrderDetail with only orderId and the urgency flag (1) filled and the flight
     * fields left unset. The two update callers differ only in which fields they fill and which
     * callback receives the reply.
     */
    final void urgeOrder() {
        C2sUpdateOrderDetail request = new C2sUpdateOrderDetail();
        request.setOrderId(orderId);
        request.setIsUrgency(1);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(context);
        okHttpWrapper.setCallBack(new UrgeOrderCallBack(this));
        okHttpWrapper.request(S2cUpdateOrderDetail.class, "1170003", false, request);
    }

    /**
     * Sends a cancel request under its own service code and parses the reply as
     * S2cUpdateOrderDetail, the same response type the update calls use.
     */
    final void cancelOrder() {
        C2sCancelOrder request = new C2sCancelOrder();
        request.setOrderId(orderId);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(context);
        okHttpWrapper.setCallBack(new CancelOrderCallBack(this));
        okHttpWrapper.request(S2cUpdateOrderDetail.class, "1170004", false, request);
    }

    /**
     * Applies one detail response to the whole page. The raw status goes through
     * OrderStatus.getStatus, and the result decides which icon, buttons and tab sections appear.
     * Text fields whose response value is empty keep what they already showed, so values from an
     * earlier refresh can stay on screen.
     */
    final void bindOrderDetail(S2cGetOrderDetail response) {

        OrderStatus status = OrderStatus.getStatus(response.getStatus());
        // For end states the queued polling run is dropped. refreshTask has already queued its
        // next run by the time this reply arrives, so removing it ends the chain; orderUpdated is
        // left alone, so a later onResume starts polling again.
        if (status.equals(OrderStatus.INVALID) || status.equals(OrderStatus.CANCELED) || status.equals(OrderStatus.COMPLETED)) {
            refreshHandler.removeCallbacks(refreshTask);
        }
        // Uses the cancel icon for INVALID and CANCELED and the success icon for every other
        // status, COMPLETED included.
        if (status.equals(OrderStatus.INVALID) || status.equals(OrderStatus.CANCELED)) {
            statusIcon.setBackgroundResource(R.drawable.car_details_status_cancel);
        } else {
            statusIcon.setBackgroundResource(R.drawable.car_details_status_success);
        }

        statusText.setText(response.getStatusName());
        String updateTimeStr = response.getUpdateTime();
        if (!TextUtils.isEmpty(updateTimeStr)) {
            updateTimeText.setText(updateTimeStr);
        }
        String createTimeStr = response.getCreateTime();
        if (!TextUtils.isEmpty(createTimeStr)) {
            createTimeText.setText(createTimeStr);
        }
        String userNameStr = response.getUserName();
        if (!TextUtils.isEmpty(userNameStr)) {
            userNameText.setText(userNameStr);
        }
        String userPhoneStr = response.getUserPhone();
        if (!TextUtils.isEmpty(userPhoneStr)) {
            userPhoneText.setText(userPhoneStr);
        }
        backFlightDate = response.getBackFlightDate();
        backFlightNo = response.getBackFlightNo();
        // The flight line is filled only when both parts are present, shown as the date, a space,
        // then the flight number in darker grey. If either part is empty, the line shows fixed
        // placeholder text in a lighter grey.
        if (!TextUtils.isEmpty(backFlightDate) && !TextUtils.isEmpty(backFlightNo)) {
            backFlightText.setTextColor(Color.parseColor("#5e5e5e"));
            backFlightText.setText(backFlightDate + " " + backFlightNo);
        } else {
            backFlightText.setTextColor(Color.parseColor("#858585"));
            backFlightText.setText("未填写");
        }

        // The edit icon is hidden for CANCELED and for every state from ALLOTSEND onward.
        // Otherwise it is shown with a listener that holds this activity.
        if (status.equals(OrderStatus.CANCELED) || status.equals(OrderStatus.ALLOTSEND) || status.equals(OrderStatus.SENDING) || status.equals(OrderStatus.WAITPAYING) || status.equals(OrderStatus.COMPLETED)) {
            flightEditIcon.setVisibility(View.GONE);
        } else {
            flightEditIcon.setVisibility(View.VISIBLE);
            flightEditIcon.setOnClickListener(new EditFlightClickListener(this));
        }
        // A fresh listener is attached on every response, so a click always carries the latest
        // response.
        agentButton.setOnClickListener(new AgentClickListener(this, response));

        // Cancelling is offered only in SUCCESS and ALLOTPARK; every other status hides the
        // button.
        if (status.equals(OrderStatus.SUCCESS) || status.equals(OrderStatus.ALLOTPARK)) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(new CancelOrderClickListener(this));
        } else {
            cancelButton.setVisibility(View.GONE);
        }

        // The pay button appears only in WAITPAYING, and its listener is given this response.
        if (status.equals(OrderStatus.WAITPAYING)) {
            payButton.setVisibility(View.VISIBLE);
            payButton.setOnClickListener(new PayClickListener(this, response));
        } else {
            payButton.setVisibility(View.GONE);
        }

        List<ServiceInfo> serviceInfo = response.getServiceInfo();
        // A list with zero or one entry does not replace the cached services, so the tabs keep
        // showing older data, or nothing if no service was ever cached.
        if (serviceInfo != null && serviceInfo.size() >= 2) {
            firstService = serviceInfo.get(0);
            secondService = serviceInfo.get(1);
        }

        // Both tab listeners are reattached on every response so they capture the current status.
        // A click then redraws its tab from the cached service.
        parkInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showParkInfo = true;
                parkInfoText.setTextColor(Color.parseColor("#46d6c9"));
                parkInfoLineText.setVisibility(View.VISIBLE);
                sendInfoText.setTextColor(Color.parseColor("#8c8c8c"));
                sendInfoLineText.setVisibility(View.GONE);
                // With no cached service, the click only switches the highlight; the content area
                // keeps whatever page it held.
                if (firstService != null) {
                    fillParkInfo(firstService, status);
                }
            }
        });

        sendInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showParkInfo = false;
                sendInfoText.setTextColor(Color.parseColor("#46d6c9"));
                sendInfoLineText.setVisibility(View.VISIBLE);
                parkInfoText.setTextColor(Color.parseColor("#8c8c8c"));
                parkInfoLineText.setVisibility(View.GONE);
                if (secondService != null) {
                    fillSendInfo(secondService, status);
                }
            }
        });
        // performClick runs the listeners just attached, redrawing the tab the user last chose
        // with the new status and data. On the first response showParkInfo is true, so the parking
        // tab is shown.
        if (showParkInfo) {
            parkInfoLayout.performClick();
        } else {
            sendInfoLayout.performClick();
        }
    }


    /**
     * Renders the parking tab from one ServiceInfo into a freshly inflated orderdetail_parkinfo
     * view. The send tab uses the same layout, so its send-only section is hidden here. Sections
     * depend on the order status: photos from PARKED onward, driver details from ALLOTPARK onward,
     * the password only in ALLOTPARK, and the service list in every state.
     */
    private void fillParkInfo(ServiceInfo serviceInfo, OrderStatus status) {
        parkInfoContentLayout.removeAllViews();
        View parkInfoView = layoutInflater.inflate(R.layout.orderdetail_parkinfo, null);
        LinearLayout sendInfoLl = (LinearLayout) parkInfoView.findViewById(R.id.detail_sendinfo_ll);
        sendInfoLl.setVisibility(View.GONE);
        RelativeLayout photoRl = (RelativeLayout) parkInfoView.findViewById(R.id.detail_photo_rl);
        // Photos need both a qualifying status and a non-empty URL list; a null or empty list
        // hides the photo area even in those states.
        if (status.equals(OrderStatus.PARKED) || status.equals(OrderStatus.ALLOTSEND) || status.equals(OrderStatus.SENDING) || status.equals(OrderStatus.WAITPAYING) || status.equals(OrderStatus.COMPLETED)) {
            photoRl.setVisibility(View.VISIBLE);
            List<String> carPhotoList = serviceInfo.getCarPhotos();
            if (carPhotoList != null && carPhotoList.size() > 0) {
                carPhotoViews = new ArrayList<>();
                for (int i = 0; i < carPhotoList.size(); i++) {
                    ImageView imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Each ImageView starts its own asynchronous load through the shared
                    // ImageLoader instance.
                    ImageLoader.getInstance().displayImage(carPhotoList.get(i), imageView);
                    carPhotoViews.add(imageView);
                }
                ViewPager photoVp = (ViewPager) parkInfoView.findViewById(R.id.detail_photo_vp);
                // A limit of 2 keeps up to two pages on each side of the current page alive in the
                // ViewPager.
                photoVp.setOffscreenPageLimit(2);
                photoVp.setAdapter(new CarPhotoPagerAdapter(this, carPhotoList));

                LinearLayout photoIndicatorLl = (LinearLayout) parkInfoView.findViewById(R.id.detail_photo_indicator);
                // The listener gets the dot container and the list so it can redraw the dots when
                // the page changes. The explicit call marks page 0, because ViewPager fires no
                // page-selected event for the initial page.
                photoVp.addOnPageChangeListener(new CarPhotoPageChangeListener(this, photoIndicatorLl, carPhotoList));
                updateIndicator(0, photoIndicatorLl, carPhotoList);
            } else {
                photoRl.setVisibility(View.GONE);
            }
        } else {
            photoRl.setVisibility(View.GONE);
        }

        RelativeLayout driverInfoLayout = (RelativeLayout) parkInfoView.findViewById(R.id.detail_parkinfo_driver_rl);

        // The driver block shows from ALLOTPARK onward. Fields that are empty in the response keep
        // the layout's defaults.
        if (status.equals(OrderStatus.ALLOTPARK) || status.equals(OrderStatus.PARKING) || status.equals(OrderStatus.PARKED) || status.equals(OrderStatus.ALLOTSEND) || status.equals(OrderStatus.SENDING) || status.equals(OrderStatus.WAITPAYING) || status.equals(OrderStatus.COMPLETED)) {
            driverInfoLayout.setVisibility(View.VISIBLE);

            String driverPhotoStr = serviceInfo.getDriverPhoto();
            if (!TextUtils.isEmpty(driverPhotoStr)) {
                ImageView driverPhotoIv = (ImageView) parkInfoView.findViewById(R.id.detail_parkinfo_driver_iv);
                ImageLoader.getInstance().displayImage(driverPhotoStr, driverPhotoIv, ImageOptionsUtil.getOptions(), null);
            }
            String driverNameStr = serviceInfo.getDriverName();
            if (!TextUtils.isEmpty(driverNameStr)) {
                TextView driverNameTv = (TextView) parkInfoView.findViewById(R.id.detail_parkinfo_drivername_tv);
                driverNameTv.setText(driverNameStr);
            }

            String driverNoStr = serviceInfo.getDriverNo();
            if (!TextUtils.isEmpty(driverNoStr)) {
                TextView driverNoTv = (TextView) parkInfoView.findViewById(R.id.detail_parkinfo_driverno_tv);
                driverNoTv.setText(driverNoStr);
            }

            final ImageView callIv = (ImageView) parkInfoView.findViewById(R.id.detail_parkinfo_driverphone_iv);
            // Within the driver states above, the dial icon stays visible only for ALLOTPARK and
            // PARKING; from PARKED onward it is hidden.
            if (status.equals(OrderStatus.PARKED) || status.equals(OrderStatus.ALLOTSEND) || status.equals(OrderStatus.SENDING) || status.equals(OrderStatus.WAITPAYING) || status.equals(OrderStatus.COMPLETED)) {
                callIv.setVisibility(View.GONE);
            } else {
                callIv.setVisibility(View.VISIBLE);
                // The number is read once and captured by the listener. A click with an empty
                // number does nothing; otherwise ACTION_DIAL opens the dialer prefilled with a
                // tel: URI without placing the call.
                final String driverPhoneStr = serviceInfo.getDriverPhone();
                callIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(driverPhoneStr)) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + driverPhoneStr));
                            startActivity(intent);
                        }
                    }
                });
            }
        } else {
            driverInfoLayout.setVisibility(View.GONE);
        }

        RelativeLayout pwdLayout = (RelativeLayout) parkInfoView.findViewById(R.id.car_detail_pwd_rl);
        if (status.equals(OrderStatus.ALLOTPARK)) {
            pwdLayout.setVisibility(View.VISIBLE);
            String pwdStr = serviceInfo.getPassword();
            if (!TextUtils.isEmpty(pwdStr)) {
                // Only a password of exactly six characters is split across the six boxes, one
                // character each. For example "123456" puts "1" in the first box through "6" in
                // the sixth. Any other length leaves the boxes as inflated.
                if (pwdStr.length() == 6) {
                    TextView pwd1Tv = (TextView) parkInfoView.findViewById(R.id.car_detail_pwd1_tv);
                    TextView pwd2Tv = (TextView) parkInfoView.findViewById(R.id.car_detail_pwd2_tv);
                    TextView pwd3Tv = (TextView) parkInfoView.findViewById(R.id.car_detail_pwd3_tv);
                    TextView pwd4Tv = (TextView) parkInfoView.findViewById(R.id.car_detail_pwd4_tv);
                    TextView pwd5Tv = (TextView) parkInfoView.findViewById(R.id.car_detail_pwd5_tv);
                    TextView pwd6Tv = (TextView) parkInfoView.findViewById(R.id.car_detail_pwd6_tv);
                    pwd1Tv.setText(pwdStr.substring(0, 1));
                    pwd2Tv.setText(pwdStr.substring(1, 2));
                    pwd3Tv.setText(pwdStr.substring(2, 3));
                    pwd4Tv.setText(pwdStr.substring(3, 4));
                    pwd5Tv.setText(pwdStr.substring(4, 5));
                    pwd6Tv.setText(pwdStr.substring(5, 6));
                }
            }
        } else {
            pwdLayout.setVisibility(View.GONE);
        }

        LinearLayout serviceLinearLayout = (LinearLayout) parkInfoView.findViewById(R.id.detail_service_ll);
        serviceLinearLayout.setVisibility(View.VISIBLE);

        TextView serviceTipsTv = (TextView) parkInfoView.findViewById(R.id.detail_service_tips_tv);
        // The hint is shown only in SUCCESS and is read from the cached firstService, which is the
        // service this tab renders.
        if (status.equals(OrderStatus.SUCCESS)) {
            serviceTipsTv.setVisibility(View.VISIBLE);
            String serviceHint = firstService.getServiceHint();
            if (!TextUtils.isEmpty(serviceHint)) {
                serviceTipsTv.setText(serviceHint);
            }
        } else {
            serviceTipsTv.setVisibility(View.GONE);
        }

        // Adds one car_detail_service_item row per entry. A null entry still adds an empty row,
        // and a null or empty list hides the whole container.
        List<ServiceInfo.ServiceDesc> serviceDescList = serviceInfo.getServiceDesc();
        LinearLayout serviceContentLl = (LinearLayout) parkInfoView.findViewById(R.id.detail_service_content_ll);
        if (serviceDescList != null && serviceDescList.size() > 0) {
            serviceContentLl.setVisibility(View.VISIBLE);
            for (int i = 0; i < serviceDescList.size(); i++) {
                View serviceDetailView = layoutInflater.inflate(R.layout.car_detail_service_item, null);
                ServiceInfo.ServiceDesc serviceDesc = serviceDescList.get(i);
                if (serviceDesc != null) {
                    String name = serviceDesc.getName();
                    if (!TextUtils.isEmpty(name)) {
                        TextView nameTv = (TextView) serviceDetailView.findViewById(R.id.detail_service_name_tv);
                        nameTv.setText(name);
                    }
                    String value = serviceDesc.getValue();
                    if (!TextUtils.isEmpty(value)) {
                        TextView valueTv = (TextView) serviceDetailView.findViewById(R.id.detail_service_value_tv);
                        valueTv.setText(value);
                    }
                }
                serviceContentLl.addView(serviceDetailView);
            }
        } else {
            serviceContentLl.setVisibility(View.GONE);
        }
        // The page is attached only after every section is set up.
        parkInfoContentLayout.addView(parkInfoView);
    }

    /**
     * Rebuilds the dot row from scratch: one ImageView per image, solid for the selected index and
     * hollow for the rest. -2 is LayoutParams.WRAP_CONTENT for both sides, with 8 px margins left
     * and right. For example, 3 photos with selected = 1 give hollow, solid, hollow. An index
     * outside 0..size-1 leaves every dot hollow.
     */
    final void updateIndicator(int selected, LinearLayout linearLayout, List<String> pageImageList) {
        linearLayout.removeAllViews();
        for (int i = 0; i < pageImageList.size(); i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.setMargins(8, 0, 8, 0);
            imageView.setLayoutParams(params);
            if (i == selected) {
                imageView.setBackgroundResource(R.drawable.solid_circle);
            } else {
                imageView.setBackgroundResource(R.drawable.hollow_circle);
            }
            linearLayout.addView(imageView);
        }
    }

    /**
     * Renders the send tab from the second ServiceInfo into the same layout fillParkInfo uses. The
     * order status picks which sections appear. Before a send driver is shown, the service's own
     * status value (0, 1 or 2) picks the texts and buttons.
     */
    final void fillSendInfo(ServiceInfo serviceInfo, OrderStatus status) {
        parkInfoContentLayout.removeAllViews();
        View sendInfoView = layoutInflater.inflate(R.layout.orderdetail_parkinfo, null);
        LinearLayout sendInfoLl = (LinearLayout) sendInfoView.findViewById(R.id.detail_sendinfo_ll);
        LinearLayout serviceLayout = (LinearLayout) sendInfoView.findViewById(R.id.detail_service_ll);

        TextView backFlightStatus = (TextView) sendInfoView.findViewById(R.id.detail_sendinfo_backflight_status);
        TextView backFlightTips = (TextView) sendInfoView.findViewById(R.id.detail_sendinfo_backflight_tips);
        LinearLayout edittFlightLl = (LinearLayout) sendInfoView.findViewById(R.id.detail_sendinfo_backflight_ll);
        LinearLayout buttonLl = (LinearLayout) sendInfoView.findViewById(R.id.detail_sendinfo_button_ll);
        TextView flightNoTv = (TextView) sendInfoView.findViewById(R.id.detail_sendinfo_backflight_no);
        TextView flightDateTv = (TextView) sendInfoView.findViewById(R.id.detail_sendinfo_backflight_date);
        Button callButton = (Button) sendInfoView.findViewById(R.id.detail_sendinfo_call_car);
        Button editButton = (Button) sendInfoView.findViewById(R.id.detail_sendinfo_edit_info);

        RelativeLayout photoRl = (RelativeLayout) sendInfoView.findViewById(R.id.detail_photo_rl);
        RelativeLayout driverInfoLayout = (RelativeLayout) sendInfoView.findViewById(R.id.detail_parkinfo_driver_rl);
        RelativeLayout pwdLayout = (RelativeLayout) sendInfoView.findViewById(R.id.car_detail_pwd_rl);

        ImageView driverPhotoIv = (ImageView) sendInfoView.findViewById(R.id.detail_parkinfo_driver_iv);
        TextView driverNameTv = (TextView) sendInfoView.findViewById(R.id.detail_parkinfo_drivername_tv);
        TextView driverNoTv = (TextView) sendInfoView.findViewById(R.id.detail_parkinfo_driverno_tv);
        final ImageView callIv = (ImageView) sendInfoView.findViewById(R.id.detail_parkinfo_driverphone_iv);


        // Per-service status, separate from the order status. The first branch handles 0 and 1,
        // and the PARKED branch handles 0, 1 and 2; any other value leaves the send texts and rows
        // as inflated.
        int sendStatus = serviceInfo.getStatus();

        // Before parking is finished, or once the order has ended, the send tab shows only its
        // send section.
        if (status.equals(OrderStatus.SUCCESS) || status.equals(OrderStatus.ALLOTPARK) || status.equals(OrderStatus.PARKING) || status.equals(OrderStatus.CANCELED) || status.equals(OrderStatus.INVALID)) {
            photoRl.setVisibility(View.GONE);
            serviceLayout.setVisibility(View.GONE);
            driverInfoLayout.setVisibility(View.GONE);
            pwdLayout.setVisibility(View.GONE);
            sendInfoLl.setVisibility(View.VISIBLE);

            switch (sendStatus) {
                case 0:
                    backFlightStatus.setText("暂无送车信息");
                    backFlightTips.setText("填写返程信息，我们将在飞机降落前安排司机送车");
                    edittFlightLl.setVisibility(View.GONE);
                    buttonLl.setVisibility(View.VISIBLE);
                    callButton.setVisibility(View.GONE);
                    // For canceled or invalid orders the edit button stays visible but disabled.
                    // Otherwise it is enabled and given a listener holding this activity.
                    if (status.equals(OrderStatus.CANCELED) || status.equals(OrderStatus.INVALID)) {
                        editButton.setEnabled(false);
                    } else {
                        editButton.setEnabled(true);
                        editButton.setOnClickListener(new EditBackFlightClickListener(this));
                    }
                    break;
                case 1:
                    backFlightStatus.setText("暂无送车信息");
                    backFlightTips.setText("已填写返程信息，请等待自动分配送车");
                    edittFlightLl.setVisibility(View.VISIBLE);
                    buttonLl.setVisibility(View.GONE);
                    // These come from the backFlightNo and backFlightDate fields set in
                    // bindOrderDetail, not from serviceInfo.
                    if (!TextUtils.isEmpty(backFlightNo)) {
                        flightNoTv.setText(backFlightNo);
                    }
                    if (!TextUtils.isEmpty(backFlightDate)) {
                        flightDateTv.setText(backFlightDate);
                    }
                    break;
                default:
                    break;
            }
        } else if (status.equals(OrderStatus.PARKED)) {
            photoRl.setVisibility(View.GONE);
            serviceLayout.setVisibility(View.GONE);
            driverInfoLayout.setVisibility(View.GONE);
            pwdLayout.setVisibility(View.GONE);
            sendInfoLl.setVisibility(View.VISIBLE);

            switch (sendStatus) {
                case 0:
                    backFlightStatus.setText("暂无送车信息");
                    backFlightTips.setText("填写返程信息，我们将在飞机降落前安排司机送车");
                    edittFlightLl.setVisibility(View.GONE);
                    buttonLl.setVisibility(View.VISIBLE);
                    callButton.setVisibility(View.VISIBLE);
                    callButton.setOnClickListener(new CallCarClickListener(this));
                    editButton.setOnClickListener(new ParkedEditBackFlightClickListener(this));
                    break;
                case 1:
                    backFlightStatus.setText("暂无送车信息");
                    backFlightTips.setText("已填写返程信息，请等待自动分配送车");
                    edittFlightLl.setVisibility(View.VISIBLE);
                    buttonLl.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(backFlightNo)) {
                        flightNoTv.setText(backFlightNo);
                    }
                    if (!TextUtils.isEmpty(backFlightDate)) {
                        flightDateTv.setText(backFlightDate);
                    }
                    break;
                case 2:
                    backFlightStatus.setText("送车请求已发出");
                    backFlightTips.setText("正在为您分配送车司机，请耐心等待!");
                    edittFlightLl.setVisibility(View.GONE);
                    buttonLl.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else if (status.equals(OrderStatus.ALLOTSEND) || status.equals(OrderStatus.SENDING)) {
            photoRl.setVisibility(View.GONE);
            sendInfoLl.setVisibility(View.GONE);
            serviceLayout.setVisibility(View.GONE);

            driverInfoLayout.setVisibility(View.VISIBLE);
            pwdLayout.setVisibility(View.VISIBLE);

            String driverPhotoStr = serviceInfo.getDriverPhoto();
            if (!TextUtils.isEmpty(driverPhotoStr)) {
                ImageLoader.getInstance().displayImage(driverPhotoStr, driverPhotoIv, ImageOptionsUtil.getOptions(), null);
            }
            String driverNameStr = serviceInfo.getDriverName();
            if (!TextUtils.isEmpty(driverNameStr)) {
                driverNameTv.setText(driverNameStr);
            }
            String driverNoStr = serviceInfo.getDriverNo();
            if (!TextUtils.isEmpty(driverNoStr)) {
                driverNoTv.setText(driverNoStr);
            }
            if (status.equals(OrderStatus.PARKED)) {
                callIv.setVisibility(View.GONE);
            } else {
                callIv.setVisibility(View.VISIBLE);
                final String driverPhoneStr = serviceInfo.getDriverPhone();
                callIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(driverPhoneStr)) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + driverPhoneStr));
                            startActivity(intent);
                        }
                    }
                });
            }
            // Splits the password with the same rule as fillParkInfo: exactly six characters, one
            // per box.
            String pwdStr = serviceInfo.getPassword();
            if (!TextUtils.isEmpty(pwdStr)) {
                if (pwdStr.length() == 6) {
                    TextView pwd1Tv = (TextView) sendInfoView.findViewById(R.id.car_detail_pwd1_tv);
                    TextView pwd2Tv = (TextView) sendInfoView.findViewById(R.id.car_detail_pwd2_tv);
                    TextView pwd3Tv = (TextView) sendInfoView.findViewById(R.id.car_detail_pwd3_tv);
                    TextView pwd4Tv = (TextView) sendInfoView.findViewById(R.id.car_detail_pwd4_tv);
                    TextView pwd5Tv = (TextView) sendInfoView.findViewById(R.id.car_detail_pwd5_tv);
                    TextView pwd6Tv = (TextView) sendInfoView.findViewById(R.id.car_detail_pwd6_tv);
                    pwd1Tv.setText(pwdStr.substring(0, 1));
                    pwd2Tv.setText(pwdStr.substring(1, 2));
                    pwd3Tv.setText(pwdStr.substring(2, 3));
                    pwd4Tv.setText(pwdStr.substring(3, 4));
                    pwd5Tv.setText(pwdStr.substring(4, 5));
                    pwd6Tv.setText(pwdStr.substring(5, 6));
                }
            }
        } else if (status.equals(OrderStatus.WAITPAYING) || status.equals(OrderStatus.COMPLETED)) {
            photoRl.setVisibility(View.GONE);
            sendInfoLl.setVisibility(View.GONE);
            driverInfoLayout.setVisibility(View.VISIBLE);
            pwdLayout.setVisibility(View.GONE);
            serviceLayout.setVisibility(View.VISIBLE);

            String driverPhotoStr = serviceInfo.getDriverPhoto();
            if (!TextUtils.isEmpty(driverPhotoStr)) {
                ImageLoader.getInstance().displayImage(driverPhotoStr, driverPhotoIv, ImageOptionsUtil.getOptions(), null);
            }
            String driverNameStr = serviceInfo.getDriverName();
            if (!TextUtils.isEmpty(driverNameStr)) {
                driverNameTv.setText(driverNameStr);
            }
            String driverNoStr = serviceInfo.getDriverNo();
            if (!TextUtils.isEmpty(driverNoStr)) {
                driverNoTv.setText(driverNoStr);
            }
            callIv.setVisibility(View.VISIBLE);
            final String driverPhoneStr = serviceInfo.getDriverPhone();
            callIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(driverPhoneStr)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + driverPhoneStr));
                        startActivity(intent);
                    }
                }
            });

            TextView serviceTipsTv = (TextView) sendInfoView.findViewById(R.id.detail_service_tips_tv);
            serviceTipsTv.setVisibility(View.GONE);
            // Builds the service rows with the same rules as the parking tab: null entries add
            // empty rows, and an empty list hides the container.
            List<ServiceInfo.ServiceDesc> serviceDescList = serviceInfo.getServiceDesc();
            LinearLayout serviceContentLl = (LinearLayout) sendInfoView.findViewById(R.id.detail_service_content_ll);
            if (serviceDescList != null && serviceDescList.size() > 0) {
                serviceContentLl.setVisibility(View.VISIBLE);
                for (int i = 0; i < serviceDescList.size(); i++) {
                    View serviceDetailView = layoutInflater.inflate(R.layout.car_detail_service_item, null);
                    ServiceInfo.ServiceDesc serviceDesc = serviceDescList.get(i);
                    if (serviceDesc != null) {
                        String name = serviceDesc.getName();
                        if (!TextUtils.isEmpty(name)) {
                            TextView nameTv = (TextView) serviceDetailView.findViewById(R.id.detail_service_name_tv);
                            nameTv.setText(name);
                        }
                        String value = serviceDesc.getValue();
                        if (!TextUtils.isEmpty(value)) {
                            TextView valueTv = (TextView) serviceDetailView.findViewById(R.id.detail_service_value_tv);
                            valueTv.setText(value);
                        }
                    }
                    serviceContentLl.addView(serviceDetailView);
                }
            } else {
                serviceContentLl.setVisibility(View.GONE);
            }
        } else {
            sendInfoLl.setVisibility(View.GONE);
        }
        // The page is attached after the branch has configured it, replacing the page cleared at
        // the top.
        parkInfoContentLayout.addView(sendInfoView);
    }


    /**
     * Stops polling while the page is not in front. onResume clears the flag and restarts the
     * chain unless the order was updated.
     */
    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        refreshHandler.removeCallbacks(refreshTask);
    }

    /**
     * Pairs with the register call in onCreate so the bus stops delivering events to this
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(ParkingUpdateEvent parkingUpdateEvent) {
        ParkingServiceParam param = parkingUpdateEvent.getParam();
        if (parkingUpdateEvent != null) {
            if (param != null) {
                String backFlightDate = param.getBackFlightDate();
                String backFlightNo = param.getBackFlightNo();
                orderUpdated = true;
                updateBackFlight(backFlightDate, backFlightNo);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(PaySuccessEvent paySuccessEvent) {
        if (paySuccessEvent != null) {
            DialogUtil2.showDialog(context, getString(R.string.parking_pay_success_tip), getString(R.string.parking_pay_success_content), getString(R.string.dialog_ok), null, null, null);
        }
    }
}
