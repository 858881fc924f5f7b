/*
 * Shows one airline's details in a single content area whose only child is swapped between four
 * inflated views: introduction, ticket and change phone lists, plane type list, and one plane
 * type's detail. onCreate reads the extras and inflates every view up front. It then either shows
 * a plane detail passed in the intent or opens the tab given by displayType. Tab changes go
 * through showTabByType, which passes a request id to dispatchRequest to pick the network call.
 * Each response arrives through a callback object built with this activity. The show methods fill
 * the views and set the matching loaded flag, so later visits to a tab skip the request.
 */
package com.norsabex.android.msky.app.module.airline;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.norsabex.android.msky.app.common.util.dialog.DialogHelper;
import com.braranor.android.lib.common.network.http.GetImage;
import com.norsabex.android.msky.app.common.view.AirCorpSelectTitle;
import com.norsabex.android.msky.app.constant.AppState;
import com.norsabex.android.msky.app.entity.c2s.param.C2sAirCorpDetail;
import com.norsabex.android.msky.app.entity.c2s.param.C2sAirCorpTypeDetail;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirCorpDetail;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirCorpTypeDetail;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirCorpTypeList;
import com.norsabex.android.msky.airline.s2c.S2cAirCorpTypeListSub;
import com.braranor.android.lib.common.s2c.S2cCommonTel;
import com.braranor.android.lib.common.s2c.S2cCommonTelSub;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 航空公司详情 Activity
 *
 */
public class AirlineDetailActivity extends AbstractActivity{
    // 上下文
    Context context = null;
    // 标题
    AirCorpSelectTitle selectTitle = null;
    // 内容区域
    private LinearLayout contentContainer = null;
    // 内容页面的LayoutInflater
    private LayoutInflater inflater = null;
    // 航空介绍
    private View introduceView = null;
    // 机票电话
    private View telView = null;
    // 机型列表
    private View normalView = null;
    // 机型简介
    private View planeDetailView = null;
    // 机票电话的ListView
    private ListView firstTelList = null;
    // 签转电话的ListView
    private ListView secondTelList = null;
    // 机型的ListView
    private ListView planeTypeList = null;
    // 机票电话的Adapter
    private SimpleAdapter firstTelAdapter = null;
    // 签转电话的Adapter
    private SimpleAdapter secondTelAdapter = null;
    // 机型显示的Adapter
    private SimpleAdapter planeTypeAdapter = null;
    // 机票电话对应列表的Data
    List<Map<String, String>> firstTelData = new ArrayList<Map<String, String>>();
    // 签转电话对应列表的Data
    List<Map<String, String>> secondTelData = new ArrayList<Map<String, String>>();
    // 航空机型对应列表的Data
    List<Map<String, String>> planeTypeData = new ArrayList<Map<String, String>>();

    /**
     * Tab id: 100 is the introduction, 200 the phone lists and 400 the plane types, as matched in
     * showTabByType. It is also passed to the title as its focused tab.
     */
    int displayType = 100;
    // 航空公司code
    private String aircorpCode = null;
    // 航空公司名字
    private String aircorpName = null;
    String selectedPhone = null;
    // 航空公司全称
    private String corpFullName = "";

    // 航空公司介绍是否加载完毕
    private boolean introduceLoaded = false;
    // 机票电话是否加载完毕
    boolean firstTelLoaded = false;
    // 签转电话是否加载完毕
    boolean secondTelLoaded = false;
    // 航空机型是否加载完毕
    boolean planeTypesLoaded = false;
    /**
     * 是否可以根据机型查到具体机型的详细内容
     */
    private boolean hasPlaneDetailData = false;

    /**
     * Receives the button result of the call confirmation dialog opened by showCallDialog.
     */
    private Handler callHandler = new AirlineDetailHandler(this);
    /**
     * 机票电话联动ListView处理
     */
    private AdapterView.OnItemClickListener firstTelItemClick = new TelItemClickListener(this);
    /**
     * 签转电话联动ListView处理
     */
    private AdapterView.OnItemClickListener secondTelItemClick = new SecondTelItemClickListener(this);

    /**
     * 机型联动ListView处理
     */
    private AdapterView.OnItemClickListener normalItemClick = new NormalItemClickListener(this);

    /**
     * 头部tab点击事件的处理
     */
    private View.OnClickListener titleClick = new TitleClickListener(this);

    /**
     * 机型图片显示Handler
     */
    private Handler imageHandler = new ImageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log("AirCorpDetailActivity", "onCreate()");
        context = this;
        setContentView(R.layout.airline_detail_activity);
        // 获取页面传递过来的参数
        boolean hasParam = parseIntent();
        // 初始化Title
        selectTitle = (AirCorpSelectTitle) findViewById(R.id.aircorp_select_title);
        // The title focus follows the displayType set by parseIntent, so parseIntent has to run
        // before this line.
        selectTitle.setFocusId(displayType);
        // 内容区域容器
        contentContainer = (LinearLayout) findViewById(R.id.aircorp_content);
        // 初始化LayoutInflater方便调用
        inflater = LayoutInflater.from(this);
        // A single MATCH_PARENT params object is shared by all four views; each becomes the
        // container's only child in turn.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        // 航空介绍布局
        introduceView = inflater.inflate(R.layout.airline_introduce, null);
        introduceView.setLayoutParams(params);
        // 机票电话布局
        telView = inflater.inflate(R.layout.airline_list_tel, null);
        telView.setLayoutParams(params);
        // 机票电话的ListView
        firstTelList = (ListView) telView.findViewById(R.id.aircorp_listview_1);
        // Tags 1, 2 and 3 give the three lists distinct markers that can be read back with getTag.
        firstTelList.setTag(1);
        // 机票电话的ListView--联动
        firstTelList.setOnItemClickListener(firstTelItemClick);
        // 签转电话的ListView
        secondTelList = (ListView) telView.findViewById(R.id.aircorp_listview_2);
        secondTelList.setTag(2);
        // 签转电话的ListView--联动
        secondTelList.setOnItemClickListener(secondTelItemClick);
        // 查询机型ListView
        normalView = inflater.inflate(R.layout.airline_list_normal, null);
        normalView.setLayoutParams(params);
        planeTypeList = (ListView) normalView.findViewById(R.id.aircorp_listview);
        planeTypeList.setTag(3);
        // 查询机型ListView--联动
        planeTypeList.setOnItemClickListener(normalItemClick);
        // 具体机型信息View
        planeDetailView = inflater.inflate(R.layout.aircorp_plane_detail, null);
        planeDetailView.setLayoutParams(params);
        // 如果没参数的话，页面相关事件不处理
        if (hasParam) {
            // 头部按钮点击事件的设置
            selectTitle.setOnClickListener(titleClick);
            // 如果只显示机型详情
            if (hasPlaneDetailData) {
                // 获得传递过来的数据,并显示具体机型信息
                S2cAirCorpTypeDetail planeDetail =
                        (S2cAirCorpTypeDetail) getIntent().getExtras().getSerializable("data");
                // A plane detail passed in the intent is shown directly, with no network request.
                // If the 'data' extra is missing, the value is null, and the resulting exception
                // is caught and logged inside showPlaneDetail.
                showPlaneDetail(planeDetail);
            }
            // 显示此航空公司的各个tab
            else {
                // Otherwise the tab for displayType is shown and its data is requested. When
                // hasParam is false, neither branch runs: the content area stays empty and title
                // clicks are not handled.
                showTabByType(displayType);
            }
        }
        // 背景透明设置
        Bitmap bitmap = BitmapUtil.getBitmap(this, R.drawable.text_bg);
        LinearLayout msgLayout =
                (LinearLayout) introduceView.findViewById(R.id.airline_introduce_bg);
        // The backgrounds are set whether or not parameters were passed. One decoded bitmap backs
        // three separate BitmapDrawables, one for each inflated page.
        msgLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
        msgLayout = (LinearLayout) normalView.findViewById(R.id.airline_list_normal_bg);
        msgLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
        msgLayout = (LinearLayout) telView.findViewById(R.id.airline_list_tel_bg);
        msgLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }

    /**
     * 获取页面传递过来的参数 没参数返回false
     * 
     * @return boolean 是否有参数
     */
    private boolean parseIntent() {
        boolean hasParam = false;
        Intent intent = getIntent();
        Bundle bundle;
        bundle = intent.getExtras();

        if (bundle != null) {
            // Only the code key decides hasParam. aircorp_name may be absent, in which case it
            // stays null.
            if (bundle.containsKey("aircorp_code")) {
                aircorpCode = bundle.getString("aircorp_code");
                aircorpName = bundle.getString("aircorp_name");
                hasParam = true;
            }
            // 展示类型；
            if (bundle.containsKey("type")) {
                // Bundle.getInt returns 0 when 'type' holds a non-int value, so a string type
                // resets displayType to 0 before the check below.
                displayType = bundle.getInt("type");
            }
            // 是否可以根据机型查找到具体信息，默认false
            if (bundle.containsKey("has_plane_detail_data")) {
                hasPlaneDetailData = bundle.getBoolean("has_plane_detail_data");
            }
            // 展示类型，phone为机票电话
            if (bundle.containsKey("type")) {
                // Reads the same key as a string, and only 'phone' sets 200. Any other string
                // leaves the 0 set above, which showTabByType does not match, so no tab content is
                // added. An int value gives null here and keeps the int.
                String type = bundle.getString("type");
                if (type != null && type.equals("phone")) {
                    this.displayType = 200;
                }
            }
        }
        return hasParam;
    }

    /**
     * 显示拨打电话的对话框
     */
    void showCallDialog(String msg) {
        // The dialog is built on AppState.currentContext, not on this activity; its button result
        // goes to callHandler. The texts come from this activity's resources.
        DialogHelper.confirmDialog(AppState.currentContext, callHandler, null, msg, context.getResources()
                .getString(R.string.airport_tel_call), context.getResources().getString(
                R.string.dialog_cancel), 100);
    }

    /**
     * 根据页面的显示类型页面显示的内容，并请求内容数据
     * 
     * @param type 显示类型
     */
    void showTabByType(int type) {
        // Each case replaces the container's only child and requests that tab's data. Any other
        // type changes nothing. The phone tab requests only the ticket phones (id 40), even though
        // telView also holds the change-phone list, which has its own id 41.
        switch (type) {
            case 100:
                contentContainer.removeAllViews();
                contentContainer.addView(introduceView);
                dispatchRequest(39, null);
                break;
            case 200:
                contentContainer.removeAllViews();
                contentContainer.addView(telView);
                dispatchRequest(40, null);
                break;
            case 400:
                contentContainer.removeAllViews();
                contentContainer.addView(normalView);
                dispatchRequest(42, null);
                break;
        }
    }

    /**
     * 根据请求号ID，请求详细的内容
     * 
     * @param requestId 请求ID
     * @param bundle 参数
     */
    void dispatchRequest(int requestId, Bundle bundle) {
        // 获取根据requestID，发送不同的请求
        switch (requestId) {
        // 获取航空公司的简介
            case 39:
                // Each of ids 39 to 43 maps to one request method. The bundle is read only for id
                // 43, which needs it non-null and holding local_aircorp_code and local_plane_name
                // — the same keys every planeTypeData row holds.
                requestCorpDetail();
                return;
            // 获取航空公司的机票电话
            case 40:
                requestFirstTel();
                return;
            // 获取航空公司的签转电话
            case 41:
                requestSecondTel();
                return;
            // 获取航空公司的机型
            case 42:
                requestPlaneTypes();
                return;
            // 获取具体机型的详细信息
            case 43:
                // 获取机型里面的机型detail名称
                requestPlaneTypeDetail(bundle);
                return;
            default:
                // Any other id is logged and otherwise ignored.
                LogUtils.error("AirCorpDetailActivity.getNetData", "requestId=" + requestId
                        + " error");
        }
    }

    /**
     * 根据选中的机型名字和两字代号获取机型详细信息；
     * 
     * @param bundle Bundle参数
     */
    private void requestPlaneTypeDetail(Bundle bundle) {
        // No loaded flag guards this request, so every call sends a new one.
        C2sAirCorpTypeDetail paramVO = new C2sAirCorpTypeDetail();
        // 航空公司code
        paramVO.setRcode(bundle.getString("local_aircorp_code"));
        // 机型名字
        paramVO.setRtypename(bundle.getString("local_plane_name"));
        PlaneDetailCallback planeDetailCallback = new PlaneDetailCallback(this);
        OkHttpWrapper orderHttpWrapper = new OkHttpWrapper(this);
        orderHttpWrapper.setCallBack(planeDetailCallback);
        // The response is parsed as S2cAirCorpTypeDetail and handed to PlaneDetailCallback.
        orderHttpWrapper.requestWithRname(S2cAirCorpTypeDetail.class, "100043", true, paramVO, 1, "aircorptypedetail");
    }

    /**
     * 根据航空公司code获取机型信息；
     */
    private void requestPlaneTypes() {
        // planeTypesLoaded is set only after showPlaneTypes binds its adapter. Returning to the
        // tab while a request is still pending, or after a failed one, sends the request again.
        if (!planeTypesLoaded) {
        	
        	C2sAirCorpDetail paramVO = new C2sAirCorpDetail();
            paramVO.setRcode(aircorpCode);
            PlaneTypeCallback planeTypeCallback = new PlaneTypeCallback(this);
            // Each request builds a fresh wrapper and callback; none is kept in a field.
            OkHttpWrapper orderHttpWrapper = new OkHttpWrapper(this);
            orderHttpWrapper.setCallBack(planeTypeCallback);
            orderHttpWrapper.requestWithRname(S2cAirCorpTypeList.class, "100042", true, paramVO, 1, "aircorptypelist");
        }
    }

    /**
     * 获取航空公司签转电话
     */
    private void requestSecondTel() {
        // Same guard pattern. This list shares telView with the ticket phones but is fetched
        // separately, and nothing in showTabByType asks for it.
        if (!secondTelLoaded) {
            
    		C2sAirCorpDetail paramVO = new C2sAirCorpDetail();
            paramVO.setRcode(aircorpCode);
            SecondTelCallback secondTelCallback = new SecondTelCallback(this);
            OkHttpWrapper orderHttpWrapper = new OkHttpWrapper(this);
            orderHttpWrapper.setCallBack(secondTelCallback);
            orderHttpWrapper.requestWithRname(S2cCommonTel.class, "100041", true, paramVO, 1, "aircorpswtel");
            
        }
    }

    /**
     * 获取航空公司机票电话
     */
    private void requestFirstTel() {
        // Guarded by firstTelLoaded, which showFirstTel sets only after binding its adapter.
        if (!firstTelLoaded) {
            C2sAirCorpDetail paramVO = new C2sAirCorpDetail();
            paramVO.setRcode(aircorpCode);
            TelCallback telCallback = new TelCallback(this);
            OkHttpWrapper orderHttpWrapper = new OkHttpWrapper(this);
            orderHttpWrapper.setCallBack(telCallback);
            orderHttpWrapper.requestWithRname(S2cCommonTel.class, "100040", true, paramVO, 1, "aircorptktel");
            
        }
    }

    /**
     * 获取航空公司简介 图片名称code等
     */
    private void requestCorpDetail() {
        // Guarded by introduceLoaded. An exception in showCorpDetail leaves the flag false, so
        // reopening the tab retries the request.
        if (!introduceLoaded) {
            
            C2sAirCorpDetail paramVO = new C2sAirCorpDetail();
            paramVO.setRcode(aircorpCode);
            CorpDetailCallback corpDetailCallback = new CorpDetailCallback(this);
            OkHttpWrapper orderHttpWrapper = new OkHttpWrapper(this);
            orderHttpWrapper.setCallBack(corpDetailCallback);
            orderHttpWrapper.requestWithRname(S2cAirCorpDetail.class, "100039", true, paramVO, 1, "getaircorpdetail");
            
        }
    }

    /**
     * 显示航空公司详细信息包括 航空公司全名，英文名，两字代号
     * 
     * @param responseVO 航空公司详细信息
     */
    void showCorpDetail(S2cAirCorpDetail responseVO) {
        // A null response or a missing view throws inside this try. The exception is logged and
        // introduceLoaded stays false.
        try {
            // 航空公司名称
            responseVO.getPname();
            // 航空公司logo图片
            AppUtils.setAirlineLogo((ImageView) introduceView.findViewById(R.id.aircorp_logo),
                    responseVO.getPcode());
            // 航空公司全名
            ((TextView) introduceView.findViewById(R.id.aircorp_fullname)).setText(responseVO
                    .getPsmpname());
            // 公司全名
            corpFullName = responseVO.getPsmpname();
            // 航空公司英文名
            ((TextView) introduceView.findViewById(R.id.aircorp_englishname)).setText(responseVO
                    .getPengname());
            // 航空公司IATA代码
            ((TextView) introduceView.findViewById(R.id.aircorp_iatacode)).setText(responseVO
                    .getPcode());
            // 航空公司简短信息
            ((TextView) introduceView.findViewById(R.id.aircorp_shortintroduce)).setText(responseVO
                    .getPintro());
            // Set last, so a failure part way through keeps the introduction tab retryable.
            introduceLoaded = true;
        } catch (Exception e) {
            LogUtils.error("AirCorpDetailActivity.refreshCorpDetailView", e.toString());
        }
    }

    /**
     * 显示机票电话列表
     * 
     * @param responseVO 机票电话列表实体
     */
    void showFirstTel(S2cCommonTel responseVO) {
        try {
            // corpFullName is filled by showCorpDetail. If the introduction has not loaded yet,
            // every row shows the initial empty name.
            S2cCommonTelSub[] telArray = responseVO.getParray();
            Map<String, String> telMap = null;
            // Example: a response with two entries gives two rows. Each row maps the airline full
            // name, phone name and phone number to the three TextViews of the row layout.
            for (int i = 0; i < telArray.length; i++) {
                telMap = new HashMap<String, String>();
                // 航空名称
                telMap.put("AIRCORP_CNAME", corpFullName);
                // 电话名称
                telMap.put("local_phone_name", telArray[i].getPtelname());
                // 电话号码
                telMap.put("local_phone_num", telArray[i].getPtel());
                // firstTelData is never cleared, so a second successful response would append its
                // entries after the first ones.
                firstTelData.add(telMap);
            }
            firstTelAdapter =
                    new SimpleAdapter(this, firstTelData, R.layout.aircorp_listview_item_tel,
                            new String[] {
                                    "AIRCORP_CNAME", "local_phone_name", "local_phone_num"
                            }, new int[] {
                                    R.id.tv_aviation_name, R.id.tv_aircorp_tel_telname,
                                    R.id.tv_aircorp_tel_telnum
                            });
            firstTelList.setAdapter(firstTelAdapter);
            // Set only after the adapter is bound. A null parray throws before this line and is
            // logged, leaving the flag false.
            firstTelLoaded = true;
        } catch (Exception e) {
            LogUtils.error("AirCorpDetailActivity.refreshTickeTeltView", e.toString());
        }

    }

    /**
     * 显示签转电话列表
     * 
     * @param responseVO 签转电话列表实体
     */
    void showSecondTel(S2cCommonTel responseVO) {
        try {
            // Same row format as the ticket phones, built into its own data list and adapter.
            S2cCommonTelSub[] telArray = responseVO.getParray();
            Map<String, String> telMap = null;
            for (int i = 0; i < telArray.length; i++) {
                telMap = new HashMap<String, String>();
                // 航空名称
                telMap.put("AIRCORP_CNAME", corpFullName);
                // 电话名称
                telMap.put("local_phone_name", telArray[i].getPtelname());
                // 电话号码
                telMap.put("local_phone_num", telArray[i].getPtel());
                secondTelData.add(telMap);
            }
            secondTelAdapter =
                    new SimpleAdapter(this, secondTelData, R.layout.aircorp_listview_item_tel,
                            new String[] {
                                    "AIRCORP_CNAME", "local_phone_name", "local_phone_num"
                            }, new int[] {
                                    R.id.tv_aviation_name, R.id.tv_aircorp_tel_telname,
                                    R.id.tv_aircorp_tel_telnum
                            });
            secondTelList.setAdapter(secondTelAdapter);
            secondTelLoaded = true;
        } catch (Exception e) {
            LogUtils.error("AirCorpDetailActivity.refreshTickeTeltView", e.toString());
        }

    }

    /**
     * 显示航空机型列表
     * 
     * @param bundle 包含航空列表的实体
     */
    void showPlaneTypes(Bundle bundle) {
        try {
            // The response arrives wrapped in a Bundle under 'data'. A missing entry gives null,
            // and the resulting exception is logged by the catch.
            S2cAirCorpTypeList responseVO =
                    (S2cAirCorpTypeList) bundle.getSerializable("data");
            // 获取返回的航空公司机型
            S2cAirCorpTypeListSub[] typeArray = responseVO.getParray();
            Map<String, String> typeMap = null;
            // Unlike the phone lists, this data is cleared first, so a repeated response replaces
            // the rows instead of appending.
            planeTypeData.clear();
            for (int i = 0; i < typeArray.length; i++) {
                typeMap = new HashMap<String, String>();
                // 具体机型名字
                typeMap.put("local_plane_name", typeArray[i].getPtypename());
                // The code is stored but not displayed; its key matches the one
                // requestPlaneTypeDetail reads.
                typeMap.put("local_aircorp_code", typeArray[i].getPcode());
                planeTypeData.add(typeMap);
            }
            planeTypeAdapter =
                    new SimpleAdapter(this, planeTypeData, R.layout.aircorp_listview_item_plane,
                            new String[] {
                                "local_plane_name"
                            }, new int[] {
                                R.id.aircorp_planetype_name
                            });
            planeTypeList.setAdapter(planeTypeAdapter);
            planeTypesLoaded = true;
        } catch (Exception e) {
            LogUtils.error("AirCorpDetailActivity.refreshPlaneView", e.toString());
        }

    }

    /**
     * 显示机型具体信息，包括机型名称、类型、最少及最多座位数，并加载机型图片。
     * 
     * @param responseVO 机型具体信息实体
     */
    void showPlaneDetail(S2cAirCorpTypeDetail responseVO) {
        try {
            // 显示机型名字
            TextView textView = (TextView) planeDetailView.findViewById(R.id.aircorp_plane_type_name1);
            textView.setText(responseVO.getPtypename());

            // 显示机型
            textView = (TextView) planeDetailView.findViewById(R.id.aircorp_plane_type);
            textView.setText(responseVO.getPtype());
            // 显示最少的位子数
            textView = (TextView) planeDetailView.findViewById(R.id.aircorp_plane_least_seating);
            textView.setText(responseVO.getPminsite());
            // 最多的座位数
            textView = (TextView) planeDetailView.findViewById(R.id.aircorp_plane_most_seating);
            textView.setText(responseVO.getPmaxsite());
            // The detail view replaces whichever tab view is showing, so the text fields are
            // visible before any image arrives.
            contentContainer.removeAllViews();
            contentContainer.addView(planeDetailView);
            // 获取机型图片URL地址
            String url = responseVO.getPpic();

            LogUtils.log("AirCorpDetailActivity.refreshPlaneDetailView", "url:" + url);
            // 机型图片URL不为空时加载图片
            if (url != null && !"".equals(url)) {
                GetImage imageLoader = new GetImage();
                imageLoader.request(url, imageHandler, 5);
            }
        } catch (Exception e) {
            LogUtils.error("AirCorpDetailActivity.refreshPlaneDetailView", e.toString());
        }

    }

    /**
     * 根据图片地址显示机型图片
     * 
     * @param bundle 包含机型图片byte数组
     */
    final void showPlaneImage(Bundle bundle) {
        try {
            byte[] data = bundle.getByteArray("response_data");
            // A missing 'response_data' entry leaves the current image unchanged.
            if (data != null) {
                // decodeByteArray returns null for bytes it cannot decode, and setting that null
                // clears the image instead of throwing.
                Bitmap bmp1 = BitmapFactory.decodeByteArray(data, 0, data.length);
                ImageView planePic = (ImageView) planeDetailView.findViewById(R.id.aircorp_plane_detail_img);
                planePic.setImageBitmap(bmp1);
            }
        } catch (Exception e) {
            LogUtils.error("AirCorpDetailActivity.dealWithPlaneImage", e.toString());
        }

    }

}
