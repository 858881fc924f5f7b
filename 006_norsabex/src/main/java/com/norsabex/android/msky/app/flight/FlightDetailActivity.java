/*
 * Shows the detail page for one flight: a header with flight number, airline and a follow button,
 * above a RecyclerView whose rows are built from one S2cFlightStatusBean and its stop entries. The
 * flight comes from a serialized bean in the launching Intent or, failing that, from a status
 * fetch built out of template JSON parameters. The View2 methods (showFlight, showRoute,
 * showSubId, hideLoading and others) update the screen with results. Taps inside the rows reach
 * actionListener, which records an analytics event and opens a related screen. The share button
 * combines a map screenshot with a capture of the window, and a pull-down or an EventBus refresh
 * event reloads the flight.
 */
package com.norsabex.android.msky.app.flight;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbsSubActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.c2s.C2sLineUpFlight;
import com.braranor.android.lib.common.event.FlightDetailRefreshEvent;
import com.braranor.android.lib.common.multitype.ClassLinker;
import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.braranor.android.lib.common.multitype.MultiTypeAdapter;
import cn.hx.msky.mob.p1.s2c.data.FlightStopInfo;
import com.braranor.android.lib.common.s2c.S2cAirportIndoorMapBean;
import com.braranor.android.lib.common.s2c.S2cFlightRoute;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.service.ActivityStartHelper;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ShareNotifyServerUtil;
import com.braranor.android.lib.common.util.msgdialog.MsgDialogUtils;
import com.braranor.android.lib.common.view.ShadowDrawable;
import com.norsabex.android.msky.app.flight.binder.ArrivalInfoBinder;
import com.norsabex.android.msky.app.flight.binder.FlightMapBinder;
import com.norsabex.android.msky.app.flight.binder.FlightStatusTitleBinder;
import com.norsabex.android.msky.app.flight.binder.HostFlightBinder;
import com.norsabex.android.msky.app.flight.binder.MoreCardBinder;
import com.norsabex.android.msky.app.flight.binder.PreFlightBinder;
import com.norsabex.android.msky.app.flight.binder.StopInfoBinder;
import com.norsabex.android.msky.app.flight.binder.TakeoffInfoBinder;
import com.norsabex.android.msky.app.flight.presenter.FlightDetailContract;
import com.norsabex.android.msky.app.flight.presenter.FlightDetailPresenter;
import com.norsabex.android.msky.app.flight.presenter.FlightStatusCallback;
import com.norsabex.android.msky.app.flight.entity.FlightDetailPageParam;
import com.norsabex.android.msky.business.Flight;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.flight.R;
import com.norsabex.android.umeutils.DensityUtil;
import com.norsabex.android.umeutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.shareutil.ShareBottomDialog;
import me.shaohui.shareutil.ShareManager;
import listener.ShareStatusListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import share.util.IconLoader;

public class FlightDetailActivity extends AbsSubActivity implements FlightDetailContract.View2{


    private Context context;//上下文
    private TextView tvFlightNo;//航班号
    private TextView tvAirline;//航空公司
    private TextView tvSubscribe;//关注按钮
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FlightDetailPresenter presenter;
    private MultiTypeAdapter adapter;
    /**
     * Kept in a field, not just registered with the adapter, because the share button and
     * captureShareImage need its map and map view.
     */
    private FlightMapBinder mapBinder;
    /**
     * One binder class per list row, rebuilt by refreshItems; the ClassLinker in setupList picks
     * the binder for a flight row by looking up the index it receives in this list.
     */
    private List<Class> itemClasses = new ArrayList<>();
    /**
     * Set only by getTemplateParam; stays null when the template JSON is empty or fails to parse.
     */
    private FlightDetailPageParam pageParam;
    /**
     * The local-time dialog currently shown; fillTimeWindow reads its window, so it must be
     * assigned before that method runs.
     */
    private MaterialDialog dialog;
    /**
     * Set when a follow request is sent; showSubId checks it on the next followed state, shows the
     * push-notification prompt once, then clears it.
     */
    private boolean pendingMsgDialog = false;//关注成功后需要弹出消息推送提示

    /**
     * Receives every tap from the row binders; each handler first records an analytics event under
     * the flight-detail category, then builds the request or Intent for the target screen.
     */
    private FlightStatusCallback actionListener = new FlightStatusCallback() {

        //航班排队
        @Override
        public void onLineUpClick(S2cFlightStatusBean flight) {
            // Hands the queue query to FlightLineUpActivity as a sticky EventBus event, which
            // EventBus keeps and delivers to subscribers that register later. If flight is null an
            // empty request is still posted and the screen still opens.
            CountlyHelper.recordEventToCountly("航班详情",new String[]{"航班排队"});
            C2sLineUpFlight c2s = new C2sLineUpFlight();
            if(flight!=null){
                c2s.setDeptAirportCode(flight.getDeptCityCode());
                c2s.setDeptFlightDate(flight.getDeptFlightDate());
                c2s.setFlightNo(flight.getFlightNo());
                c2s.setDestAirportCode(flight.getDestCityCode());
            }
            EventBus.getDefault().postSticky(c2s);
            Intent intent = new Intent();
            intent.setClass(context, FlightLineUpActivity.class);
            startActivity(intent);
        }

        //实时航班轨迹
        @Override
        public void onRouteClick(S2cFlightStatusBean flight) {
            CountlyHelper.recordEventToCountly("航班详情",new String[]{"实时轨迹"});
            if (null == flight) {
                ToastUtil.show(R.string.flightstatus_roumap_null);
            } else {
                // The route result is expected back through showRoute, which decides whether there
                // is enough data to open the map.
                presenter.loadFlightRoute(flight);
            }
        }

        //准点分析
        @Override
        public void onPunctualityClick(S2cFlightStatusBean flight) {
            CountlyHelper.recordEventToCountly("航班详情",new String[]{"准点分析"});
            // A null flight ends the handler silently after the analytics event; otherwise the
            // date, number, both city codes and the whole bean go to the analysis screen.
            if (flight != null) {
                Intent intent = new Intent();
                intent.putExtra("flightDate", flight.getDeptFlightDate());
                intent.putExtra("flyNum",flight.getFlightNo());
                intent.putExtra("startCity", flight.getDeptCityCode());
                intent.putExtra("arriveCity", flight.getDestCityCode());
                intent.putExtra("data",flight); //传递航班数据
                //新版本准点分析
                intent.setClass(context, PunctualityAnalysisNewActivity.class);
                startActivity(intent);
            }
        }

        //机场
        @Override
        public void onAirportClick(String airportCode, int tag) {
            // Tag 0 to 4 only choose the analytics label; any other tag records nothing but still
            // opens the airport page when a code is given.
            switch (tag) {
                case 0 :
                    //出发机场
                    CountlyHelper.recordEventToCountly("航班详情",new String[]{"出发机场"});
                    break;
                case 1 :
                    //到达机场
                    CountlyHelper.recordEventToCountly("航班详情",new String[]{"到达机场"});
                    break;
                case 2 :
                    //经停机场
                    CountlyHelper.recordEventToCountly("航班详情",new String[]{"经停机场"});
                    break;
                case 3 :
                    //备降机场
                    CountlyHelper.recordEventToCountly("航班详情",new String[]{"备降机场"});
                    break;
                case 4 :
                    // 返航机场
                    CountlyHelper.recordEventToCountly("航班详情",new String[]{"返航机场"});
                    break;
            }
            // An empty or null airport code means no navigation, so only the event is recorded.
            if (!TextUtils.isEmpty(airportCode)) {
                Flight.jump2AirportTabhost(context, airportCode);
            }
        }

        //前序航班
        @Override
        public void onPreFlightClick(S2cFlightStatusBean flight) {
            CountlyHelper.recordEventToCountly("航班详情",new String[]{"前序航班"});
            Intent intent = new Intent();
            // The Intent is created before the null check but only started when flight is present.
            if (flight != null) {
                intent.putExtra("data",flight); //传递航班数据
                intent.setClass(context, PreFlightActivity.class);
                startActivity(intent);
            }
        }

        //执飞飞机
        @Override
        public void onPerformPlaneClick(S2cFlightStatusBean flight) {
            CountlyHelper.recordEventToCountly("航班详情",new String[]{"执飞飞机"});
            Intent intent = new Intent();
            if (flight != null) {
                intent.setClass(context, PerformPlaneActivity.class);
                intent.putExtra("data", flight);
                startActivity(intent);
            }
        }

        //舱位图
        @Override
        public void onSeatMapClick(S2cFlightStatusBean flight) {
            CountlyHelper.recordEventToCountly("航班详情",new String[]{"舱位图"});
            if (flight != null) {
                // Writes the plane type into the bean's own jump parameter map before starting the
                // target, so the same flight object carries that entry afterwards.
                flight.getJumpParams().getParams().put("planeType", flight.getPlaneType());
                ActivityStartHelper.start(FlightDetailActivity.this, flight.getJumpParams());
            }
        }

        //登机口,值机柜,行李转盘
        @Override
        public void onIndoorMapClick(S2cFlightStatusBean flight, int index) {
            // Index 0 is the boarding gate, 1 the check-in counter and 2 the baggage carousel;
            // values outside 0 to 2 skip the analytics event but still open the indoor map.
            switch (index) {
                case 0 :
                    //登机口
                    CountlyHelper.recordEventToCountly("航班详情",new String[]{"登机口"});
                    break;
                case 1:
                    //值机柜台
                    CountlyHelper.recordEventToCountly("航班详情",new String[]{"值机柜台"});
                    break;
                case 2:
                    //行李转盘
                    CountlyHelper.recordEventToCountly("航班详情",new String[]{"行李转盘"});
                    break;
            }
            S2cAirportIndoorMapBean bean = new S2cAirportIndoorMapBean();
            // With a null flight the map is still opened, carrying only the type and index set
            // below.
            if (flight != null) {
                // The carousel is at the arrival airport, so index 2 uses the destination city and
                // terminal while 0 and 1 use the departure side; for example index 1 sends
                // deptCityCode and deptTerminal.
                if (index == 2) {
                    bean.setCityCode(flight.getDestCityCode());
                    bean.setTerminal(flight.getDestTerminal());
                } else {
                    bean.setCityCode(flight.getDeptCityCode());
                    bean.setTerminal(flight.getDeptTerminal());
                }
                bean.setDeptGate(flight.getDeptGate());
                bean.setDeptTerminal(flight.getDeptTerminal());
                bean.setCarousel(flight.getCarousel());
                bean.setCkiCounter(flight.getCkiCounter());
                // Only the gate and counter cases get a status text; the carousel case leaves it
                // unset.
                if (index == 0) {
                    bean.setFlightStatusDesc(flight.getGateWalkingTimeDesc());
                } else if (index == 1) {
                    bean.setFlightStatusDesc(flight.getDeptTeminalGateDesc());
                }
            }
            bean.setType(0);
            bean.setFlightstatusType(index);
            Flight.goToAirportIndoorMap(context, bean);
        }

        @Override
        public void onTimeWindowClick(S2cFlightStatusBean.FlightTimeWindow window) {
            // The dialog field is assigned here first because fillTimeWindow reads the title view
            // through it.
            dialog = new MaterialDialog.Builder(FlightDetailActivity.this.context).customView(R.layout.local_time_dialog, true).build();
            Window layout = dialog.getWindow();
            layout.setBackgroundDrawableResource(R.color.transparent);
            LinearLayout llServerContainer = (LinearLayout) layout.findViewById(R.id.ll_flight_time_contianer);
            final TextView tvConform = (TextView) layout.findViewById(R.id.btn_confirm);
            tvConform.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards against dismissing a dialog that has already been closed.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            // Rows are filled before show, so the dialog opens already populated.
            fillTimeWindow(llServerContainer, window);
            dialog.show();
        }
    };

    /**
     * 按照时间窗列表填充时间窗信息
     * @param container
     */
    private void fillTimeWindow(LinearLayout container, S2cFlightStatusBean.FlightTimeWindow window) {
        // A null window leaves the dialog with only its layout defaults; a window with an empty or
        // null list still gets its title but no rows.
        if(null != window) {
        	List<S2cFlightStatusBean.TimeWindowBean> timeList = window.getInternationalTimeZones();
        	TextView title = (TextView) dialog.getWindow().findViewById(R.id.tv_title);
        	title.setText(window.getWindowName());
            if (timeList != null && timeList.size() > 0) {

                // 清空内容时间容器
                if (container.getChildCount() != 0) {
                    // Removes earlier rows so a refill does not append a second copy of the list.
                    container.removeAllViews();
                }

                // One inflated row per time zone, in list order; for three zones the container
                // ends with exactly three children.
                for(int i=0;i<timeList.size();i++) {
                    S2cFlightStatusBean.TimeWindowBean timeBean = timeList.get(i);
                    // 添加内容
                    View infoItem = LayoutInflater.from(context).inflate(R.layout.item_dialog_local_time, null);
                    TextView city = (TextView) infoItem.findViewById(R.id.tv_city);
                    TextView date = (TextView) infoItem.findViewById(R.id.tv_date_info);
                    TextView time = (TextView) infoItem.findViewById(R.id.tv_time);
                    city.setText(timeBean.getCityName());
                    date.setText(timeBean.getDate());
                    time.setText(timeBean.getTime());

                    // 添加到内容容器
                    container.addView(infoItem);
                }
            }
        }
    }

	@Override
    protected void onStart() {
        super.onStart();
        // Reapplied on every start so the status bar is white again after returning from other
        // screens.
        StatusBarUtil.setColor(this,getResources().getColor(R.color.white),0,2);
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_detail);
		// Registered before anything else so refresh events can reach onEventMainThread while this
		// activity is alive; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		context = this;
		// The presenter must exist before initPage, since the click listeners and row binders call
		// into it, and before loadFlightData, which feeds it the flight.
		presenter = new FlightDetailPresenter(this);
		// Views and the adapter are set up before loading because showFlight writes to the header
		// views and the adapter.
		initPage(savedInstanceState);
		loadFlightData();
	}

	@Override
	protected void getTemplateParam() {
		super.getTemplateParam();
		//获取部分模板参数
        try {
        	// An empty template string skips parsing and leaves pageParam as it was.
        	if (!TextUtils.isEmpty(jsonStr)) {
        		Gson gson = new GsonBuilder().create();
        		FlightDetailPageParam  param = gson.fromJson(jsonStr,FlightDetailPageParam.class);
        		pageParam = param;
        	}
        } catch (JsonSyntaxException ex) {
        	// Malformed JSON is only printed; pageParam keeps its previous value, which
        	// loadFlightData then treats as missing when null.
        	ex.printStackTrace();
		} catch (JsonParseException e) {
			e.printStackTrace();
		}
	}

    /**
     * 加载航班数据
     */
    private void loadFlightData(){
        Bundle bundle = getIntent().getExtras();
        // A "data" key takes priority over pageParam, even when its value is null; the network
        // fetch below only runs when the key is absent.
        if (null != bundle && bundle.containsKey("data")) {
            S2cFlightStatusBean flight = (S2cFlightStatusBean) bundle.getSerializable("data");
            presenter.setFlight(flight);
            showFlight(flight);
            // The error dialog shows here only when both the passed bean and the template
            // parameters are missing.
            if(null == flight && null == pageParam) {
                //启动态数据和通过上家参数解析生成的查询信息都不存在时，提示错误
                showError();
            }
        } else if (pageParam != null) {
            String deptCode = pageParam.getDeptAirPortCode();
            // Each of the three query values prefers the first getter and falls back to the second
            // when empty; for example an empty deptAirPortCode with deptAirportCode set makes the
            // latter the departure code.
            deptCode = TextUtils.isEmpty(deptCode) ? pageParam.getDeptAirportCode() : deptCode;
            String destCode = pageParam.getDestAirPortCode();
            destCode = TextUtils.isEmpty(destCode) ? pageParam.getDestAirportCode() : destCode;
            String flightDate = pageParam.getFlightDate();
            flightDate = TextUtils.isEmpty(flightDate) ? pageParam.getDeptFlightDate() : flightDate;
            //启动态数据为空时通过入参生成的查询参数对航班信息进行 请求
            presenter.fetchFlightStatus(pageParam.getFlightNo(), flightDate, deptCode, destCode);
        } else {
            //提示错误信息
            showError();
        }
    }

    /**
     * 页面初始化
     * @param savedInstanceState //bundle
     */
    private void initPage(Bundle savedInstanceState){
        bindViews();
        setupList(savedInstanceState);
    }

    /**
     * 绑定控件
     */
    private void bindViews(){
        // findView is used for all header views; these three are reused later by showFlight,
        // showSubId and captureShareImage.
        tvFlightNo = findView(R.id.tv_flight_no);
        tvAirline = findView(R.id.tv_airline);
        tvSubscribe = findView(R.id.tv_subscribe);

        findView(R.id.titlebar_iv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-out users go to login with request code 100 instead of changing the
                // follow state.
                if(User.isNotLogin()) {
                    //未登录，跳转登录页面
                    Flight.goToLogin(context, 100);
                } else {
                    //登录后
                    if(presenter.getSubId()>0){
                        //已关注，取消关注
                        CountlyHelper.recordEventToCountly("航班详情",new String[]{"取消关注"});
                        presenter.unsubscribeFlight();
                    }else{
                        //未关注，关注航班
                        CountlyHelper.recordEventToCountly("航班详情",new String[]{"关注"});
                        presenter.onSubscribeClick();
                        // The flag is what lets showSubId show the push-notification prompt after
                        // a successful follow.
                        pendingMsgDialog = true;//关注成功后弹出消息推送提示
                    }
                }
            }
        });

        //分享按钮
        findView(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the map binder's map; without it the tap does nothing.
                if (mapBinder != null && mapBinder.getMap() != null){
                    // The screenshot arrives asynchronously; only the one-argument callback builds
                    // and shows the share dialog, the two-argument overload does nothing.
                    mapBinder.getMap().getMapScreenShot(new AMap.OnMapScreenShotListener() {
                        @Override
                        public void onMapScreenShot(Bitmap mapBitmap) {
                            showShareDialog(captureShareImage(mapBitmap));
                        }

                        @Override
                        public void onMapScreenShot(Bitmap bitmap, int i) {

                        }
                    });
                }

            }
        });

    }

    /**
     * Builds the share image from a capture of the whole window with the map screenshot painted
     * into the map's on-screen area. Returns the plain window capture when the map view does not
     * exist; otherwise returns a new bitmap from IconLoader and recycles both the window capture
     * and mapBitmap, so callers must not use mapBitmap afterwards.
     */
    private Bitmap captureShareImage(Bitmap mapBitmap) {
        TextureMapView textureMapView = mapBinder.getMapView();
        View dView = getWindow().getDecorView();
        //全屏截图
        Bitmap screenShot = Bitmap.createBitmap(dView.getWidth(), dView.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(screenShot);
        dView.draw(canvas);
        if (textureMapView == null) {
            return screenShot;  //地图未生成时，直接分享原图
        } else {
            //获取地图视图在整个屏幕上的相对位置
            Rect rect = new Rect();
            // Global visible rects put the map, button and title bar in the same screen
            // coordinates as the capture.
            textureMapView.getGlobalVisibleRect(rect);

            //获取订阅按钮视图在整个屏幕上的相对位置
            Rect rect2 = new Rect();
            tvSubscribe.getGlobalVisibleRect(rect2);

            //获取标题栏在整个屏幕上的相对位置
            Rect rect3 = new Rect();
            ((RelativeLayout)findView(R.id.rl_title)).getGlobalVisibleRect(rect3);

            //地图顶部紧贴标题栏时，只截取地图底部可见部分
            if(rect.top == rect3.bottom) {
                // When the map starts right under the title bar, only the bottom rect.height()
                // rows of the map screenshot are used; for a 1000-pixel-tall screenshot and a
                // 600-pixel visible rect the crop starts at y 400 and is 600 tall, drawn at the
                // rect's top-left.
                Bitmap monthBitmap = Bitmap.createBitmap(mapBitmap,0,(mapBitmap.getHeight()-rect.height()),mapBitmap.getWidth(),rect.height());
                canvas.drawBitmap(monthBitmap,rect.left,rect.top,null);
                monthBitmap.recycle();
            } else {
                // Otherwise the whole map screenshot is drawn from the map's visible top-left
                // corner.
                canvas.drawBitmap(mapBitmap,rect.left,rect.top,null);
            }

            tvSubscribe.isDrawingCacheEnabled();
            // The follow button is painted again after the map, so wherever it shares area with
            // the map it ends up on top in the image.
            tvSubscribe.buildDrawingCache();
            canvas.drawBitmap(tvSubscribe.getDrawingCache(),rect2.left,rect2.top,null);
            tvSubscribe.destroyDrawingCache();
            mapBitmap.recycle();

            // The composed capture is passed through IconLoader, and only the returned bitmap is
            // kept.
            Bitmap shareBitmap = IconLoader.toIconBitmap(this,screenShot);
            screenShot.recycle();

            return shareBitmap;

        }
    }

    /**
     * 展示分享dialog
     * @param mapBitmap
     */
    private void showShareDialog(Bitmap mapBitmap) {
        //初始化分享数据
        S2cFlightStatusBean.FlightShareInfo flightShareInfo = presenter.buildShareInfo();
        // With no share info from the presenter nothing is shown and no share event is recorded.
        if (flightShareInfo != null) {
            //初始化弹窗
            ShareManager shareManager = new ShareManager(new ShareStatusListener() { //设置分享回调
                @Override
                public void notifyServerShareStatus(Activity activity, String shareContent, int platform, int type, int status) {
                    // Every share result reported by the share library is forwarded to the
                    // statistics call with its platform, type and status.
                    ShareNotifyServerUtil.staticstics(activity, shareContent, platform, type, status);
                }
            });
            // getPageId supplies the fixed page id, and the composed bitmap is the image being
            // shared.
            shareManager.initData(this, getPageId(), flightShareInfo, mapBitmap);
            //显示带关注按钮的弹窗
            shareManager.showDialog();
            // Supplies the share sheet layout that contains a follow row; tapping that row hands
            // over to the presenter's subscribe page.
            shareManager.getDialog().setLayoutListener(new ShareBottomDialog.DialogLayoutListener() {
                @Override
                public int getLayoutId() {
                    return R.layout.layout_bottom_share_subscribe;
                }

                @Override
                public void onViewReady(View v) {
                    LinearLayout llSubscribe = (LinearLayout) v.findViewById(R.id.ll_subscribe);
                    llSubscribe.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.openSubscribePage();
                        }
                    });
                }
            });
            CountlyHelper.recordEventToCountly("航班详情",new String[]{"分享"});
        }
    }

    /**
     * 加载列表数据
     * @param savedInstanceState Bundle
     */
    private void setupList(Bundle savedInstanceState){
        recyclerView = (RecyclerView) findView(R.id.rv_container);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter();
        // The saved state is passed to the map binder, and this same instance is registered below
        // so the field and the list share one map.
        mapBinder = new FlightMapBinder(context,actionListener,savedInstanceState);
        // Flight rows use a one-to-many registration: all seven binders take the same
        // S2cFlightStatusBean, and the ClassLinker chooses among them.
        adapter.register(S2cFlightStatusBean.class)
                .to(new FlightStatusTitleBinder(actionListener),
                        new TakeoffInfoBinder(context,actionListener),
                        new ArrivalInfoBinder(actionListener),
                        new PreFlightBinder(actionListener),
                        mapBinder,
                        new HostFlightBinder(actionListener),
                        new MoreCardBinder(context))
                        .withClassLinker(new ClassLinker<S2cFlightStatusBean>() {
            @Override
            public Class<? extends ItemViewBinder<S2cFlightStatusBean, ?>> index(int i, S2cFlightStatusBean flightStatusBean) {

                // The list must hold an entry for every index the linker is asked about, which
                // refreshItems ensures by adding one class per row before setting items.
                return itemClasses.get(i);
            }
        });
        // Stop rows are registered by their own class, so the linker is not used for them; their
        // slots in itemClasses keep the following entries in line.
        adapter.register(FlightStopInfo.class,new StopInfoBinder(actionListener));

        recyclerView.setAdapter(adapter);

        refreshLayout = (SwipeRefreshLayout)findView(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.green_53);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down reload goes through the presenter; hideLoading stops the spinner.
                presenter.refresh();
            }
        });
    }

    /**
     * 展示航班基础信息
     * @param flight S2cFlightStatusBean
     */
    @Override
    public void showFlight(S2cFlightStatusBean flight) {
        // A null flight changes nothing on screen.
        if (null != flight) {
            tvFlightNo.setText(flight.getFlightNo());
            tvAirline.setText(flight.getAirlineName());
            showSubId(flight.getSubId());
            // The flight is stored by the presenter before the list is rebuilt from it.
            presenter.saveLastFlight(flight);
            refreshItems(flight);
        }
    }

    /**
     * 根据航班数据刷新列表数据
     * @param flight S2cFlightStatusBean
     */
    private void refreshItems(S2cFlightStatusBean flight) {
        // The class list is rebuilt in row order: title, takeoff, one entry per stop, arrival, an
        // optional pre-flight row, map, host flight and more cards. For example one stop with the
        // pre-flight flag set gives eight entries; no stops and the flag unset gives six.
        itemClasses.clear();
        int stopSize = flight.getFlightStopInfoList().size();
        itemClasses.add(FlightStatusTitleBinder.class);
        itemClasses.add(TakeoffInfoBinder.class);
        for(int i=0;i<stopSize;i++) {
            itemClasses.add(StopInfoBinder.class);
        }
        itemClasses.add(ArrivalInfoBinder.class);
        if(flight.isPreFlightShowFlag()) {
            itemClasses.add(PreFlightBinder.class);
        }
        itemClasses.add(FlightMapBinder.class);
        itemClasses.add(HostFlightBinder.class);
        itemClasses.add(MoreCardBinder.class);
        // The items come from the presenter and must follow the same order, since the linker
        // matches flight rows to classes by index.
        adapter.setItems(presenter.buildItems(flight));
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached and dropped before the base teardown; the EventBus
        // registration from onCreate is removed afterwards.
        presenter.detachView();
        presenter = null;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 打开地图
     * @param route S2cFlightRoute
     */
    @Override
    public void showRoute(S2cFlightRoute route) {
        // Counts the known track points as the real positions plus the next positions, treating a
        // null list as zero.
        final int hasPlainPos = (route.getRealPos() == null
                ? 0 : route.getRealPos().size())
                + (route.getNextPos() == null ? 0
                : route.getNextPos().size());
        // At least two points are needed to open the map; for example 1 real plus 1 next point
        // opens it, while 1 plus 0 only shows the no-route toast.
        if (hasPlainPos >= 2) {
            Intent it = new Intent(context, FlightRouteMapActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("S2cFlightRoute", route);
            bundle.putSerializable("S2cFlightStatusBean", presenter.getFlight());
            it.putExtras(bundle);
            startActivity(it);
        } else {
            ToastUtil.show(R.string.flightstatus_roumap_null);
        }
    }

    @Override
    public void showError() {
        DialogUtil.showMaterialDialog(this, null, getResources()
                .getString(R.string.no_data), null, "确定", null, null);
    }

    @Override
    public void hideLoading() {
        // Only stops the pull-to-refresh spinner when it is running.
        if(refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showServiceStopped() {
    	// Asks whether to turn push notifications back on; confirming opens message settings with
    	// request code 859, whose result onActivityResult checks.
    	new AlertDialog.Builder(this)
        .setMessage("您已关闭消息推送，将不会收到相关提醒信息。是否要打开消息推送？")
        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
    
             @Override
             public void onClick(DialogInterface dialog, int whichButton) {
                 //消息推送从关闭到打开，进入消息推送详情界面
                 Flight.goToMessageSetting(FlightDetailActivity.this.context,
                         859);
             }
    
        })
    
        .setNegativeButton("取消", null).show();
    }

    @Override
    public void showSubscribeEntry() {
        DialogUtil.showMaterialDialog(context, getResources().getString(R.string.tip),
                getResources().getString(R.string.flightsub_not_need), getResources().getString(R.string.dialog_ok), null, null, null);
    }

    /**
     * 根据订阅状态更新订阅按钮样式
     * @param subId long
     */
    @Override
    public void showSubId(long subId) {
        // Zero means the flight is not followed: green filled button with white text; any other
        // value gives a white bordered button with green text.
        if(subId == 0){//未关注
            ShadowDrawable.setShadowDrawable(
                    tvSubscribe,
                    ContextCompat.getColor(this, R.color.green_41),
                    DensityUtil.dp2px(50.0F),
                    Color.parseColor("#19000000"),
                    DensityUtil.dp2px(2.5F),
                    0,
                    5);
            tvSubscribe.setTextColor(ContextCompat.getColor(this,R.color.white));
            tvSubscribe.setText("关注航班");
        }else{//已关注
            ShadowDrawable.setShadowDrawable(
                    tvSubscribe,
                    Color.WHITE,
                    DensityUtil.dp2px(50.0F),
                    Color.parseColor("#19000000"),
                    DensityUtil.dp2px(2.5F),
                    0,
                    5,
                    Color.parseColor("#dddddd"),1.0F);
            tvSubscribe.setTextColor(ContextCompat.getColor(this,R.color.green_41));
            tvSubscribe.setText("取消关注");
            // The prompt text and url come from stored preferences, defaulting to empty strings,
            // and the flag is cleared so one follow tap shows the prompt at most once.
            if (pendingMsgDialog) {
                String url = PreferenceData.getMQCString("msg_url", "");
                String content = PreferenceData.getMQCString("msg_flight_content", "");
                com.norsabex.android.msky.lib_xlog.XlogUtil.debug("FlightDetailActivity", "show msg dialog form FlightDetailActivity");
                //关注航班后显示对话框，提示用户开启消息推送
                MsgDialogUtils.showMsgDialog(FlightDetailActivity.this, url, content, 1000);
                pendingMsgDialog = false;
            }
        }
    }

    /**
     *  从消息推送设置页返回后，去关注航班
     * @param requestCode,resultCode,data
     */
    @Override
     public void onActivityResult(int requestCode, int resultCode, Intent data) {
         super.onActivityResult(requestCode, resultCode, data);

         // Returning from message settings with request code 859 and RESULT_OK retries the follow;
         // other results are passed to the base class only.
         if(requestCode == 859 && resultCode == RESULT_OK) {
             presenter.onSubscribeClick();
         }
     }

     public String getPageId() {
         // Fixed page id handed to ShareManager.initData when the share dialog is built.
         return "106002";
     }


    /**
     * 收到刷新事件时重新加载航班信息
     * @param sre ScrollViewRefresh
     */
    @Subscribe
    public void onEventMainThread(FlightDetailRefreshEvent.ScrollViewRefresh sre) {
        // Only type 1 reloads the flight; other types and a null event are ignored.
        if (sre != null && sre.type == 1) {//type=1 重新加载航班信息
            presenter.refresh();
        }
    }
}
