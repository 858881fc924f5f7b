/*
 * Shows the details of one ticket search result: a header with airline, date, airports, terminals,
 * stop marker, aircraft type, flight status, fees and check-in, followed by a list of cabin rows.
 * onCreate reads the ticket and request date from the launching intent and fills the header. For
 * flights with stops it also sends a stop lookup, whose result showStops writes into the header.
 * Static helpers take the activity as an argument and open follow-up screens: flight status
 * detail, airline detail, and a mosaic editor for a screenshot. Sharing runs through share(type).
 * onActivityResult feeds a successful share result back into share, using the request code as the
 * type, and forwards other results to the current ShareDialog.
 */
package com.norsabex.android.msky.activity.ticketbooking;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import com.norsabex.android.msky.dialog.ProgressUtil;
import com.norsabex.android.msky.journey.ticketbooking.c2s.C2sSearchStop;
import cn.hx.msky.mob.p1.s2c.data.S2cCabinInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;
import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList;
import com.norsabex.android.msky.journey.ticketbooking.s2c.S2cSearchStop;
import com.norsabex.android.msky.journey.ticketbooking.s2c.S2cSearchStopSub;
import com.braranor.android.lib.common.s2c.S2cSearchTkSub;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.airline.AirlineDetailActivity;
import com.norsabex.android.msky.activity.flightstatus.FlightDetailActivityNew;
import com.norsabex.android.msky.activity.mosaic.MosaicActivity;
import com.norsabex.android.msky.journey.ticketbooking.adapter.CabinInfoAdapter;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.norsabex.android.msky.global.GlobalData;
import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.braranor.android.lib.common.util.Base64;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.util.ShareDialog;
import com.norsabex.android.msky.view.SystemTitle;
import com.braranor.android.lib.common.view.ToolBardetail;

import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.List;

public class TicketInfoAcitivyCivil extends AbstractActivity {
    
    static int                           defaultDialogType           = 2;
    /**
     * Set to this in onCreate. The static helpers reach resources and start intents through it, so
     * they must not run before onCreate.
     */
    TicketInfoAcitivyCivil               context;
    // 航班信息
    S2cSearchTkSub                       ticketInfo;
    /**
     * Inflated list header that holds the ticket summary. The stop text and the screenshot used
     * for image sharing both come from this view.
     */
    LinearLayout                         headerView;
    // shareLayout为点击分享按钮时用于截图的view
    LinearLayout                         shareLayout;
    // 工具栏
    private ToolBardetail                toolBar;
    // 标准机场代码
    String                               deptCityCode                = null;
    String                               destCityCode                = null;
    // 航班时间
    private Date                         flightDate;
    private String                       requestDate;
    // 分享组件
    private ShareDialog                  shareHelper;
    
    /**
     * Share types, which also serve as request codes. 5 opens the system chooser, 4 opens SMS, and
     * 3 (like the literal 2 in share) shares a screenshot of the header.
     */
    private static final int             REQUESTCODE_SHARETOSINGLE   = 5;
    private static final int             REQUESTCODE_SHARETOMORE     = 4;
    private static final int             REQUESTCODE_SHARETOCENTRE   = 3;
    
    Handler                              handler                     = new TicketInfoHandler(this);
    
    // 机场按钮的点击事件的listener
    OnClickListener                      airportClickListener        = new AirportClickListener(this);
    
    // 航空公司
    String                               aircorpCode                 = "";
    // 航空公司按钮的点击事件的listener
    OnClickListener                      aircorpClickListener        = new AircorpClickListener(this);
    String                               shareTitle                  = "";
    String                               shareUrl                    = "";
    String                               shareText                   = "";
    String                               shareExtra                  = "";
    
    OnClickListener                      statusClickListener         = new StatusClickListener(
                                                                         this);
    
    /**
     * Filled from a status-by-code result. When it holds several entries, the one whose city codes
     * equal deptCityCode and destCityCode is opened.
     */
    List<S2cFlightStatusBean>            flightStatusList            = null;
    S2cFlightStatusBean                  flightStatus                = null;
    String                               queryDate                   = null;
    
    /**
     * Dialog type passed to DialogUtil.showDialog when a status query result cannot be processed.
     */
    int                                  retryType                   = 2;
    Handler                              dialogHandler               = new DialogHandler(
                                                                         this);
    /**
     * Receives the results of both the status-by-code query (callback 27) and the stop lookup
     * (callback 135).
     */
    Handler                              flightStatusQueryHandler    = new FlightStatusQueryHandler(
                                                                         this);
    // 取消分享
    private final static int             MSKY_SHARE_CANCEL           = 9528;
    // 分享成功
    private final static int             MSKY_SHARE_SUCCESS          = 9527;
    
    // 将截图编码后存入偏好设置，再打开马赛克编辑界面
    static void openMosaic(TicketInfoAcitivyCivil civil, int requestCode) {
        // The drawing cache must be enabled first so that getDrawingCache returns a bitmap of
        // shareLayout as it is currently drawn.
        civil.shareLayout.setDrawingCacheEnabled(true);
        Bitmap b = civil.shareLayout.getDrawingCache();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // JPEG at quality 50 keeps the Base64 string stored in preferences smaller. After this the
        // byte array is the only copy kept, so the cache bitmap is recycled right away.
        b.compress(Bitmap.CompressFormat.JPEG, 50, output);
        byte[] result = output.toByteArray();
        b.recycle();
        // The intent below carries no extras; the image is stored under share_image, the same key
        // onActivityResult clears when a result of MSKY_SHARE_CANCEL arrives.
        PreferenceData.putMQCString("share_image", Base64.encodeToString(result));
        civil.shareLayout.setDrawingCacheEnabled(false);
        // The requestCode comes back as the share type: on MSKY_SHARE_SUCCESS, onActivityResult
        // calls share(requestCode). For example, passing 3 ends in a header screenshot share.
        civil.startActivityForResult(new Intent(civil, MosaicActivity.class), requestCode);
    }
    
    // 处理按航班号查询动态的结果，打开对应的航班详情
    static void dealWithCodeSuccessNew(TicketInfoAcitivyCivil civil, Bundle bundle) {
        try {
            S2cGetFlightStatusOrFlightList result = (S2cGetFlightStatusOrFlightList) bundle.getSerializable("data");
            // Only a successful result of type 1 is read as a status list. Anything else,
            // including a bundle without a data entry, shows a failure toast.
            if (result != null && result.isSuccess() && result.getType() == 1) {
                civil.flightStatusList = result.getFlightStatusList();
                // With several flights under one number, the leg is chosen by city codes. For
                // example, a list A→B, B→C with deptCityCode B and destCityCode C opens only the
                // second entry. The loop keeps running after a match, so each matching entry
                // starts a detail screen.
                if (civil.flightStatusList != null && civil.flightStatusList.size() > 1) {
                    boolean found = false;
                    for (int i = 0; i < civil.flightStatusList.size(); i++) {
                        // If either city code getter returns null, equals throws here. Control
                        // then moves to the catch block, which shows the retry dialog.
                        if (civil.flightStatusList.get(i).getDeptCityCode().equals(civil.deptCityCode)
                            && civil.flightStatusList.get(i).getDestCityCode().equals(civil.destCityCode)) {
                            Bundle data = new Bundle();
                            found = true;
                            data.putSerializable("data", civil.flightStatusList.get(i));
                            // The detail screen receives the flight bean under data and queryDate
                            // under date.
                            data.putString("date", civil.queryDate);
                            Intent intent = new Intent();
                            intent.setClass(civil, FlightDetailActivityNew.class);
                            intent.putExtras(data);
                            civil.startActivity(intent);
                            ProgressUtil.dismissProgress();
                        }
                    }
                    // Progress is dismissed on this path too, so the spinner goes away when no leg
                    // matches.
                    if (!found) {
                        ProgressUtil.dismissProgress();
                        Toast.makeText(civil, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                } else if (civil.flightStatusList != null && civil.flightStatusList.size() == 1) {
                    civil.flightStatus = civil.flightStatusList.get(0);
                    if (civil.flightStatus != null) {
                        Bundle data = new Bundle();
                        data.putSerializable("data", civil.flightStatus);
                        data.putString("date", civil.queryDate);
                        Intent intent = new Intent();
                        intent.setClass(civil, FlightDetailActivityNew.class);
                        intent.putExtras(data);
                        civil.startActivity(intent);
                        ProgressUtil.dismissProgress();
                    } else {
                        Toast.makeText(civil, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(civil, "航班动态查询失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception while reading the result or launching the screen dismisses progress.
            // It then shows the prompt dialog with retryType, using GlobalData.currentContext as
            // the dialog context.
            Logger.debug("TicketInfoActivityCivil.dealWithCodeSuccessNew", e.toString());
            e.printStackTrace();
            ProgressUtil.dismissProgress();
            DialogUtil.showDialog(GlobalData.currentContext, civil.dialogHandler, null,
                civil.getResources().getString(R.string.dialog_prompt_title),
                civil.context.getResources().getString(R.string.dialog_query_failed), null,
                civil.retryType);
        }
    }
    
    // 按航班号和日期查询航班动态
    static void queryFlightStatusByCode(TicketInfoAcitivyCivil civil, String flightNo, String flightDate) {
        C2sGetFlightStatusByCode req = new C2sGetFlightStatusByCode();
        req.setFlightNo(flightNo);
        req.setDeptFlightDate(flightDate);
        // The key is built from type 4 and the fields: flight number, two empty slots, and date. A
        // blank key or the literal ERROR cancels sending and shows a client data error toast
        // instead.
        String key = CommonUtil.buildRequestKey(4, civil.getApplicationContext(),
            new String[] { flightNo, "", "", flightDate });
        if (!TextUtils.isEmpty(key) && !key.equals("ERROR")) {
            // Sent with service code 1060029 and callback 27. The reply is deserialized as the
            // named S2cGetFlightStatusOrFlightList class and delivered to
            // flightStatusQueryHandler.
            civil.doBusiness(new BusinessRequest("query", "1060029", req, key),
                new BusinessCallback(27, "网络异常，请稍后再试",
                    "cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList",
                    civil.flightStatusQueryHandler));
        } else {
            Toast.makeText(civil.getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
        }
    }
    
    // 打开航空公司及机型详情
    static void refreshPlaneDetailView(TicketInfoAcitivyCivil civil, Bundle bundle) {
        // Writes into the caller's bundle itself, so the type, aircorp_code and
        // has_plane_detail_data entries remain in that bundle after the call.
        try {
            bundle.putInt("type", 400);
            bundle.putString("aircorp_code", civil.aircorpCode);
            bundle.putBoolean("has_plane_detail_data", true);
            Intent intent = new Intent();
            intent.setClass(civil.context, AirlineDetailActivity.class);
            intent.putExtras(bundle);
            civil.startActivity(intent);
        } catch (Exception e) {
            // A failure is only logged; the user sees no message.
            Logger.debug("FlightInfoActivity.refreshPlaneDetailView", e.toString());
        }
    }
    
    // 显示经停信息
    static void showStops(TicketInfoAcitivyCivil civil, Bundle bundle) {
        S2cSearchStop result = (S2cSearchStop) bundle.getSerializable("data");
        // Stops are shown only when the lookup returned at least one stop and the ticket's stop
        // value is not "0". A ticket marked "0" keeps the stop views hidden even if stops came
        // back.
        if (result.getStops() != null && result.getStops().length != 0
            && !"0".equals(civil.ticketInfo.getStop())
            && result.getStops() != null && result.getStops().length > 0) {
            ((ImageView) civil.headerView
                .findViewById(R.id.ticketinfo_itemheader_stop_img)).setVisibility(View.VISIBLE);
            ((LinearLayout) civil.findViewById(R.id.ticketinfo_itemheader_stop_layout))
                .setVisibility(View.VISIBLE);
            TextView stopInfo = (TextView) civil.headerView
                .findViewById(R.id.ticketinfo_itemheader_stop_info);
            StringBuilder builder = new StringBuilder("");
            S2cSearchStopSub[] stops = result.getStops();
            // A newline is added before every stop except the first, and each stop writes a
            // landing line and a take-off line. Two stops therefore give four lines with no blank
            // line between them.
            for (int i = 0; i < stops.length; i++) {
                if (i != 0) {
                    builder.append("\n");
                }
                S2cSearchStopSub sub = stops[i];
                builder.append(sub.getStoparvtime()).append("在").append(sub.getStoparvport())
                    .append(sub.getStoparvterm()).append("降落\n").append(sub.getStopdeptime())
                    .append("在").append(sub.getStopdepport()).append(sub.getStopdepterm())
                    .append("起飞");
            }
            stopInfo.setText(builder.toString());
        }
    }
    
    /**
     * @param type
     *            分享的方式，4为短信，5为系统分享，2和3分享截图，其它分享文字
     */
    public final void share(final int type) {
        
        // Text body for the chooser, SMS and plain-text branches. It holds the departure and
        // arrival airports, airline and flight number, planned departure and arrival times, and
        // the getPseatnum value.
        StringBuilder content = new StringBuilder();
        content.append("从").append(ticketInfo.getPbegairport()).append("到")
            .append(ticketInfo.getPendairport()).append("可乘坐")
            .append(ticketInfo.getPaircorp()).append(ticketInfo.getPflynum())
            .append("航班。该航班计划起飞时间是")
            .append(ticketInfo.getPbegtime()).append("，计划到达时间是")
            .append(ticketInfo.getPendtime()).append("。该航班")
            .append(ticketInfo.getPseatnum()).append("。");
        
        String title = ticketInfo.getPaircorp() + ticketInfo.getPflynum()
            + "  飞行助手";
        
        StringBuilder sb = new StringBuilder();
        sb.append("type=ticketsearch")
            .append("&from=").append(ticketInfo.getPbegcode())
            .append("&to=").append(ticketInfo.getPendcode())
            .append("&date=").append(requestDate.replace("-", ""))
            .append("&aircorp=").append(ticketInfo.getPaircorp());
        
        String share_url = sb.toString();
        
        Logger.debug("SHARESTRING", content.toString());
        // Types 5 and 4 go straight to system intents and leave shareHelper unchanged. Only types
        // 3 and 2 and the fallback branch create a new ShareDialog.
        if (REQUESTCODE_SHARETOSINGLE == type) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, content.toString());
            startActivity(Intent.createChooser(sendIntent, "分享"));
            
        } else if (REQUESTCODE_SHARETOMORE == type) {
            // A smsto: URI with no number opens the SMS app with no recipient and the text
            // prefilled under sms_body.
            Uri smsToUri = Uri.parse("smsto:");
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            sendIntent.putExtra("sms_body", content.toString());
            startActivity(sendIntent);
        } else if (REQUESTCODE_SHARETOCENTRE == type
            || 2 == type) {
            // 将view绘制为bitmap
            headerView.setDrawingCacheEnabled(true);
            Bitmap b = headerView.getDrawingCache();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            b.compress(Bitmap.CompressFormat.JPEG, 50, output);
            byte[] result = output.toByteArray();
            // The bytes are decoded into t after b is recycled. This gives ShareDialog a bitmap
            // that does not depend on the drawing cache, at JPEG quality 50.
            b.recycle();
            Bitmap t = BitmapFactory.decodeByteArray(result, 0, result.length);
            headerView.setDrawingCacheEnabled(false);
            // Keeping this instance in shareHelper lets onActivityResult forward request codes 3,
            // 4 and 32973 to it later.
            shareHelper = new ShareDialog(this, t, 0);
            shareHelper.share(type);
        } else {
            // 其它
            shareHelper = new ShareDialog(context, content.toString());
            shareHelper.share(type);
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // The share result codes are checked before the request code. 9527 runs share again with
        // the request code as the type; for example, a mosaic opened with code 3 ends in a header
        // screenshot share.
        if (resultCode == MSKY_SHARE_SUCCESS) {
            share(requestCode);
        } else if (resultCode == MSKY_SHARE_CANCEL) {
            // Cancelling clears the screenshot that openMosaic stored.
            PreferenceData.putMQCString("share_image", null);
        } else {
            // Any other result is handled by request code. 3, 4 and 32973 go to the ShareDialog if
            // one exists, 9009 calls showNetSetting, and all other codes are ignored.
            switch (requestCode) {
            case REQUESTCODE_SHARETOCENTRE:
            case REQUESTCODE_SHARETOMORE:
            case 32973:
                // shareHelper stays null until share has taken a ShareDialog branch, so results
                // that arrive before any such share are dropped.
                if (shareHelper != null) {
                    shareHelper.handleActivityResult(requestCode, resultCode, data);
                }
                break;
            
            case 9009:
                showNetSetting();
                break;
            default:
                break;
            }
        }
    }
    
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("TicketDetailActivity", "onCreate()");
        // 设置界面
        context = this;
        setContentView(R.layout.ticketinfo);
        // The launching intent must carry extras with request_date and an S2cSearchTkSub under
        // data; without them the lines below throw.
        Bundle bundle = getIntent().getExtras();
        requestDate = bundle.getString("request_date");
        ticketInfo = (S2cSearchTkSub) bundle.getSerializable("data");
        shareLayout = (LinearLayout) findViewById(R.id.share_layout);
        
        // flightDate comes from the ticket's fly date string. It drives the month, day and weekday
        // labels and the stop lookup date.
        flightDate = CommonUtil.parseDate(ticketInfo.getPflydate());
        SystemTitle title = (SystemTitle) findViewById(R.id.system_title);
        title.showBackButton();
        title.setBackListener(systemBack);
        // The right button is hidden here and then made visible again with a search label, so the
        // later call decides its final state.
        title.hideRightButton();
        title.requestFocus();
        // 设置标题
        TextView title_text = (TextView) findViewById(R.id.search_title_text);
        title_text.setText(R.string.ticket_detail_title);
        Button right_btn = title.rightButton;
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("搜索");
        
        OnClickListener rightButtonListener = new SearchButtonClickListener(this);
        right_btn.setOnClickListener(rightButtonListener);
        
        // 底部工具栏
        toolBar = (ToolBardetail) findViewById(R.id.toolbar);
        // These icons are passed to setView together with the ticket_detail_toolbar string array,
        // so keep the two in the same order when editing either.
        int[] iconIds = {
            R.drawable.common_collected_button_press_selector,
            R.drawable.common_horn_selector,
            R.drawable.common_share
        };
        String[] strIds = getResources().getStringArray(
            R.array.ticket_detail_toolbar);
        toolBar.setView(iconIds, strIds);
        TypeSelectListener typeListener = new TypeSelectListener(this);
        toolBar.setOnItemClickListener(typeListener);
        
        ListView ls = (ListView) findViewById(R.id.cabininfos);
        // 机票信息的标题
        headerView = (LinearLayout) LayoutInflater.from(context).inflate(
            R.layout.ticketinfo_itemheader, null);
        headerView.setBackgroundColor(Color.WHITE);
        // The header is added before setAdapter, which older ListView versions require for header
        // views.
        ls.addHeaderView(headerView);
        // 设置cabin信息
        if (ticketInfo.getPcabinInfos() == null) {
            ticketInfo.setPcabinInfos(new S2cCabinInfo[] {});
        }
        CabinInfoAdapter adapter = new CabinInfoAdapter(context,
            ticketInfo.getPcabinInfos());
        ls.setAdapter(adapter);
        // 机票基本信息
        // 设置航空公司标志
        ImageView aircorp = (ImageView) headerView
            .findViewById(R.id.ticketinfo_itemheader_aircorp_logo);
        int resId = CommonUtil.getAirlineLogo(ticketInfo.getPaircorpperfix());
        aircorp.setImageResource(resId);
        // A blank airline name is replaced by an empty string before it is joined into the header
        // text and the share texts.
        if (CommonUtil.isBlank(ticketInfo.getPaircorp())) {
            ticketInfo.setPaircorp("");
        }
        // 设置航空公司及航班号
        TextView aircorp_flightno = (TextView) headerView
            .findViewById(R.id.ticketinfo_itemheader_aircorp_flightno);
        aircorp_flightno.setText(" " + ticketInfo.getPaircorp() + " "
            + ticketInfo.getPflynum());
        // 设置日期
        TextView month = (TextView) headerView
            .findViewById(R.id.ticketinfo_itemheader_month);
        // Date.getMonth is zero-based, and the int addition happens before the string
        // concatenation. For example, a March date gives 2 + 1 = 3 and the text 3月.
        month.setText(flightDate.getMonth() + 1 + "月");
        TextView day = (TextView) headerView
            .findViewById(R.id.ticketinfo_itemheader_day);
        day.setText(flightDate.getDate() + "");
        // 周几
        TextView week = (TextView) headerView
            .findViewById(R.id.ticketinfo_itemheader_week);
        week.setText(CommonUtil.getWeekDay(flightDate));
        // 设置起飞机场及航站楼
        LinearLayout begin_airport = (LinearLayout) findViewById(R.id.ticketinfo_itemheader_begin_airport_info);
        // Airport views carry a tag of the form code|name, which is the departure code, a pipe,
        // and the airport name.
        begin_airport.setTag(ticketInfo.getPbegcode() + "|"
            + ticketInfo.getPbegairport());
        begin_airport.setOnClickListener(airportClickListener);
        // 设置起飞时间
        TextView flight_begtime = (TextView) headerView
            .findViewById(R.id.ticketinfo_itemheader_begin_time);
        flight_begtime.setText(ticketInfo.getPbegtime());
        // 起飞机场及航站楼
        TextView flight_begcode = (TextView) headerView
            .findViewById(R.id.ticketinfo_itemheader_begin_airport);
        String begstring = ticketInfo.getPbegairport();
        // The terminal is appended after a space only when it is present and not the placeholder
        // "--". For example, T2 gives the airport name followed by " T2", while "--" leaves the
        // bare name.
        if (CommonUtil.isBlank(ticketInfo.getPbegterm())
            || "--".equals(ticketInfo.getPbegterm())) {
            
        } else {
            begstring += " " + ticketInfo.getPbegterm();
        }
        flight_begcode.setText(begstring);
        
        // 设置到达机场及航站楼
        LinearLayout end_airport = (LinearLayout) headerView
            .findViewById(R.id.ticketinfo_itemheader_end_airport_info);
        end_airport.setTag(ticketInfo.getPendcode() + "|"
            + ticketInfo.getPendairport());
        end_airport.setOnClickListener(airportClickListener);
        TextView flight_endtime = (TextView) headerView
            .findViewById(R.id.ticketinfo_itemheader_end_time);
        flight_endtime.setText(ticketInfo.getPendtime());
        
        // When arrad is set and differs from depad (ignoring case), the left triangle is hidden
        // and the right one is shown. Otherwise the layout defaults stay.
        if (!CommonUtil.isBlank(ticketInfo.getArrad())
            && !ticketInfo.getArrad().equalsIgnoreCase(ticketInfo.getDepad())) {
            
            ImageView leftTriangle = (ImageView) headerView
                .findViewById(R.id.ticketinfo_itemheader_line_triangle_left);
            leftTriangle.setVisibility(View.INVISIBLE);
            
            ImageView rightTriangle = (ImageView) headerView
                .findViewById(R.id.ticketinfo_itemheader_line_triangle_right);
            rightTriangle.setVisibility(View.VISIBLE);
        }
        TextView flight_endcode = (TextView) headerView
            .findViewById(R.id.ticketinfo_itemheader_end_airport);
        
        String endstring = ticketInfo.getPendairport();
        if (CommonUtil.isBlank(ticketInfo.getPendterm())
            || "--".equals(ticketInfo.getPendterm())) {
            
        } else {
            endstring += " " + ticketInfo.getPendterm();
        }
        flight_endcode.setText(endstring);
        
        // 如果为经停航班，显示经停图标
        ImageView stopImage = (ImageView) headerView
            .findViewById(R.id.ticketinfo_itemheader_stop_img);
        // A null stop value also counts as a stop, because only the exact string "0" keeps the
        // icon hidden.
        if (!"0".equalsIgnoreCase(ticketInfo.getStop())) {
            stopImage.setVisibility(View.VISIBLE);
        }
        // 机型
        LinearLayout flightTypeLayout = (LinearLayout) headerView
            .findViewById(R.id.ticketinfo_itemheader_aircorp_flight_type);
        // The tag is the airline prefix and the aircraft type joined by a pipe.
        flightTypeLayout.setTag(ticketInfo.getPaircorpperfix() + "|"
            + ticketInfo.getPflytype());
        flightTypeLayout.setOnClickListener(aircorpClickListener);
        TextView flightType = (TextView) headerView
            .findViewById(R.id.ticketinfo_itemheader_aircorp_flight_type_value);
        flightType.setText("机型 " + ticketInfo.getPflytype());
        // 航班动态
        LinearLayout flightstatusLayout = (LinearLayout) headerView
            .findViewById(R.id.ticketinfo_itemheader_flight_status);
        // A blank status hides the whole status row. Otherwise, flag "0" makes the row clickable
        // with a tag of flight number, fly date, departure code and arrival code, joined by pipes.
        // Any other flag hides the row's arrow image.
        if (CommonUtil.isBlank(ticketInfo.getPreflightstatus())) {
            flightstatusLayout.setVisibility(View.GONE);
        } else {
            TextView flightstatus = (TextView) headerView
                .findViewById(R.id.ticketinfo_itemheader_flight_status_value);
            flightstatus.setText(ticketInfo.getPreflightstatus());
            // 可以查询动态
            if ("0".equals(ticketInfo.getPreflightflag())) {
                flightstatusLayout.setTag(ticketInfo.getPflynum() + "|"
                    + ticketInfo.getPflydate() + "|"
                    + ticketInfo.getPbegcode() + "|"
                    + ticketInfo.getPendcode());
                flightstatusLayout.setOnClickListener(statusClickListener);
            } else {
                ImageView statusImage = (ImageView) headerView
                    .findViewById(R.id.common_list_item_button_img);
                statusImage.setVisibility(View.INVISIBLE);
            }
        }
        
        // 飞行路程与时间
        TextView flight_info = (TextView) headerView
            .findViewById(R.id.ticketinfo_itemheader_flight_info);
        // Distance and duration are joined exactly as the ticket provides them, with no unit
        // conversion.
        flight_info.setText("飞行" + ticketInfo.getPflykilo() + "公里,"
            + ticketInfo.getPflytime());
        TextView flight_type = (TextView) headerView
            .findViewById(R.id.ticketinfo_itemheader_flight_type);
        flight_type.setText(ticketInfo.getPeat());
        TextView fuel_fee = (TextView) headerView
            .findViewById(R.id.ticketinfo_fuelfee);
        // 基建费和燃油费
        fuel_fee.setText("民航基金￥" + ticketInfo.getPcn() + ",燃油费￥"
            + ticketInfo.getPyq());
        
        // 是否可手机值机
        TextView checkin = (TextView) headerView
            .findViewById(R.id.ticketinfo_icheckin);
        if (ticketInfo.isPcanCheckin2()) {
            checkin.setText("可手机值机");
        } else {
            // A false check-in flag clears the label instead of leaving the layout's default text.
            checkin.setText("");
        }
        
        // Any stop value other than "0", including null, triggers a stop lookup. Its reply is
        // deserialized as S2cSearchStop, the type showStops reads, and is delivered to
        // flightStatusQueryHandler with callback 135.
        if (!"0".equals(ticketInfo.getStop())) {
            C2sSearchStop req = new C2sSearchStop();
            // The request date is formatted from the parsed flightDate rather than taken from the
            // raw fly date string.
            req.setFlydate(CommonUtil.formatDate(flightDate.getTime()));
            req.setFlyno(ticketInfo.getPflynum());
            this.doBusiness(new BusinessRequest(
                "searchstop", "200135", req,
                2), new BusinessCallback(
                135, getString(R.string.waitprompt),
                "com.norsabex.android.msky.journey.ticketbooking.s2c.S2cSearchStop", flightStatusQueryHandler));
        }
        
    }
    
}
