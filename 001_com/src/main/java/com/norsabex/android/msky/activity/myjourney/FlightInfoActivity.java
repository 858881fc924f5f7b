/*
 * Shows the detail screen for one itinerary segment, an S2cTravelSub passed in the intent extras
 * under "data", and replaces it with a locally stored copy from BoardingPassDao when one exists.
 * onCreate binds the segment to the views, sets the bottom toolbar from the ticket status and
 * requests fresh travel detail; onResume repeats that request when needRefresh is set and asks for
 * the flight comment entrance. Each request names a Handler field that receives its result, and
 * the static methods take the activity as an argument, updating its shared fields (travelSub,
 * checkedIn, sameTripMode, seatVisibleFlag, mealUrl) or opening other screens. onCreate must
 * assign travelSub, boardingIcon and toolBar before bindTravelInfo and updateTicketStatusView run,
 * because both read them.
 */
package com.norsabex.android.msky.activity.myjourney;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsabex.android.msky.app.entity.c2s.param.C2sActivityVisible;
import cn.hx.msky.mob.p1.c2s.param.C2sBoardingPass;
import cn.hx.msky.mob.p1.c2s.param.C2sChangeSeat;
import cn.hx.msky.mob.p1.c2s.param.C2sFlightCommentEntrance;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import com.norsabex.android.msky.app.entity.c2s.param.C2sGetSameTripMsg;
import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;
import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.s2c.S2cGetIntineryDetail;
import cn.hx.msky.mob.p1.s2c.data.S2cGetSameTripMsg;
import com.braranor.android.lib.common.s2c.S2cGetSameTripMsgStub;
import cn.hx.msky.mob.p1.s2c.data.S2cTravel;
import cn.hx.msky.mob.p1.s2c.data.S2cTravelSub;
import com.braranor.android.lib.common.s2c.S2cTripMsg;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.airline.AirlineDetailActivity;
import com.norsabex.android.msky.activity.airport.AirPortBus;
import com.norsabex.android.msky.activity.airport.AirportTabhost;
import com.norsabex.android.msky.activity.boarding.CheckInfoActivity;
import com.norsabex.android.msky.activity.boarding.CheckSelectSeatInfoActivity;
import com.norsabex.android.msky.activity.flightstatus.FlightDetailActivityNew;
import com.norsabex.android.msky.activity.mosaic.ShareAPhotoActivity;
import com.norsabex.android.msky.activity.ticketvalidate.IntineryActivity;
import com.norsabex.android.msky.activity.util.WebViewActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.data.CityData;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.norsabex.android.msky.dialog.LoadingDialog;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.locale.BoardingPassDao;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.util.CommonUtil;
import com.braranor.android.lib.common.util.Base64;
import com.norsabex.android.msky.util.ShareDialog;
import com.norsabex.android.msky.view.BackgroundStyleListener;
import com.norsabex.android.msky.view.Panel;
import com.norsabex.android.msky.view.RatingBar;
import com.norsabex.android.msky.view.SystemTitle;
import com.norsabex.android.msky.view.ToolBarListener;
import com.braranor.android.lib.common.view.ToolBardetail;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Comparator;
import java.util.List;

/**
 * 行程
 */
public class FlightInfoActivity extends AbstractActivity implements View.OnClickListener, BackgroundStyleListener {

    /**
     * Set to this in onCreate and used as the Context for intents, resources and the city-name
     * lookups.
     */
    Context activityContext = null;
    private SystemTitle titleBar = null;
    ToolBardetail toolBar = null;
    /**
     * The segment on screen. onCreate fills it from the intent or from BoardingPassDao, and nearly
     * every method reads it without a null check. updateCheckInInfo, saveVisibility and
     * bindTravelInfo's terminal cleanup change it in place.
     */
    S2cTravelSub travelSub = null;
    /**
     * goToAirport writes this value to the "AirPortHomeCityCode" preference before it opens
     * AirportTabhost.
     */
    String homeCityCode = null;
    String currentAirportCode = null;
    /**
     * onCreate fills this and arriveCityName from AirlineNameHelper. They stay "" when a lookup
     * returns no city or a null name, so the header and the "flyLine" extra read " - " rather than
     * failing.
     */
    String departCityName = "";
    String arriveCityName = "";
    /**
     * Holds "1" only after updateTicketStatusView sees CHECKED IN, and goToCheckIn then opens seat
     * change instead of the check-in form. updateSeatSelectView puts it back to "0".
     */
    String seatStatusFlag = "0";
    boolean active = true;
    private ImageView titleBackgroundImage;
    private boolean fromMessageList = false;
    /**
     * goToCheckIn and the meal click set this before leaving the screen, so onResume asks for
     * travel detail again when the user comes back.
     */
    boolean needRefresh = false;
    String pendingText = "";
    String pendingDesc = "";
    String pendingTitle = "";
    long lastUpdateTime = 0;
    boolean refreshing = false;
    String pendingNote = "";
    /**
     * queryFlightStatus stores the departure and arrival codes here and in destCityCode.
     * dealWithCodeSuccessNew uses them to choose among several returned flights.
     */
    String deptCityCode = null;
    String destCityCode = null;
    int pendingCount = 0;
    /**
     * Comes from the "layoutheight" intent extra with a default of 0. onCreate sizes the content
     * frame to this height minus 22dp.
     */
    private int layoutHeight;
    /**
     * 行程按钮
     */
    private LinearLayout itineraryButton;
    private View itineraryNewTip;
    
    /**
     * 值机按钮
     */
    Button checkInButton;
    ImageView boardingIcon;
    /**
     * popupWindow
     */
    private PopupWindow popupWindow;
    
    /**
     * shareItinerary creates a new dialog for each share through it. onActivityResult forwards
     * unhandled results to the latest one, and onDestroy releases it.
     */
    ShareDialog shareDialog;
    
    RelativeLayout headerLayout;
    RelativeLayout mealLayout;
    TextView mealStatusText;
    TextView mealDescText;
    /**
     * refreshMealView builds this URL. The box_meal click opens it in WebViewActivity, so the
     * click depends on refreshMealView having run with a menu URL.
     */
    StringBuffer mealUrl;
    RatingBar ratingBar;
    private RelativeLayout refundLayout;
    
    private String departAirportName;
    private String arriveAirportName;
    
    private ListView sameTripList;
    private TextView sameTripTitle;

    Panel slidePanel;

    /**
     * The toolbar listener, comparator and handlers all receive this activity, which lets them
     * reach its package-private fields and static helpers.
     */
    ToolBarListener toolBarListener = new FlightInfoToolBarListener(this);
    private Comparator<S2cTripMsg> tripMsgComparator = new TripMsgComparator(this);
    private Handler travelDetailHandler = new TravelDetailHandler(this);
    S2cGetSameTripMsg sameTripMsg = null;
    /**
     * querySameTrip sets this to 2 before its request, and showSameTripMsg opens the list screen
     * only in that mode. resetSameTripMode sets it back to 0.
     */
    int sameTripMode = 0;
    /**
     * Receives the result of the "getsametripmsg" request that querySameTrip sends.
     */
    Handler sameTripHandler = new SameTripHandler(this);
    
    private View.OnClickListener airportClickListener = new AirportClickListener(this);

    private View.OnClickListener flightInfoClickListener = new FlightInfoClickListener(this);

    /**
     * Both the flight comment entrance query in onResume and the flight status query in
     * queryFlightStatus deliver their results to this handler.
     */
    Handler flightCommentHandler = new FlightCommentHandler(this);
    private List<String> nameList = null;
    /**
     * dealWithCodeSuccessNew fills flightStatusList and flightStatus from the flight status
     * response. queryDate, the date in yyyy-MM-dd form set by queryFlightStatus, goes to the
     * detail screen as "date".
     */
    List<S2cFlightStatusBean> flightStatusList = null;
    S2cFlightStatusBean flightStatus = null;
    String queryDate = null;
    /**
     * Passed to DialogUtil together with errorRequestCode for the query-failed dialog in
     * dealWithCodeSuccessNew.
     */
    Handler errorHandler = new ErrorDialogHandler(this);
    /**
     * Passed to the dialog that the refund box shows when getCanRefund() is 0.
     */
    private Handler refundHandler = new RefundDialogHandler(this);
    
    /**
     * Builds the share text by formatting R.string.sms_text with five values from travelSub,
     * showing "未定" for a missing departure or arrival time. The text is formatted only when the
     * resource string is not empty. Share type 5 opens the system chooser, 4 opens the SMS
     * composer, and any other value goes to ShareDialog and also updates the server's visibility
     * flag.
     */
    private void shareItinerary(int shareType) {
        String content = getApplicationContext().getResources().getString(R.string.sms_text);
        if (!TextUtils.isEmpty(content)) {
    	    String pflybegtime = travelSub.getPflybegtime();
    	    String pflyendtime = travelSub.getPflyendtime();
    	    pflybegtime = pflybegtime == null ? "未定" : pflybegtime;
    	    pflyendtime = pflyendtime == null ? "未定" : pflyendtime;
    	    content = String.format(content, travelSub.getPflydate(), travelSub.getPflynum(), travelSub.getPendcity(), pflybegtime, pflyendtime);
        }
        if (5 == shareType) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, content);
            startActivity(Intent.createChooser(intent, "分享"));

        } else if (4 == shareType) {
            // "smsto:" with no address opens the SMS app with an empty recipient, and the text
            // goes in the "sms_body" extra.
            Uri smsToUri = Uri.parse("smsto:");
            Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            intent.putExtra("sms_body", content);
            startActivity(intent);

        } else {
            // A new ShareDialog replaces the field each time, so only the latest instance receives
            // activity results and is released in onDestroy.
            shareDialog = new ShareDialog(this, content);
            shareDialog.share(shareType);
            // 更新服务端行程分享可见标识
            C2sActivityVisible c2s = new C2sActivityVisible();
            c2s.setActid(travelSub.getPid());
            // The flag sent is the opposite of the stored one: getPisvisiable() of 0 sends 1, and
            // any other value sends 0. It is kept in seatVisibleFlag so saveVisibility can later
            // write the same value into the local travel.
            if (travelSub.getPisvisiable() == 0) {
                seatVisibleFlag = 1;
            } else {
                seatVisibleFlag = 0;
            }
            c2s.setIsVisible(seatVisibleFlag);
            // The response is parsed as the named S2cActivityVisible class and delivered to
            // seatVisibleHandler.
            BusinessRequest request = new BusinessRequest("setactivityvisible", "100083", c2s, 2);
            BusinessCallback callback = new BusinessCallback(83, null,
                    "com.norsabex.android.msky.app.entity.s2c.data.S2cActivityVisible", seatVisibleHandler);
            doBusiness(request, callback);
        }
    }
    
    /**
     * Holds the visibility value last sent by shareItinerary, and saveVisibility copies it into
     * travelSub.
     */
    long seatVisibleFlag;
    private Handler seatVisibleHandler = new ActivityVisibleHandler(this);

    /**
     * Writes label + value into the TextView with the given id. A null or empty value shows "--",
     * for example label "餐食：" with a null value shows "餐食：--", and a missing view is skipped
     * quietly.
     */
    final void setDisplayText(int viewId, String label, String value) {
        if (value == null || value.length() == 0) {
            value = "--";
        }
        TextView view = (TextView) findViewById(viewId);
        if (view != null) {
            view.setText(label + value);
        }
    }

    /**
     * Static bridge that lets code holding only the activity reach the private shareItinerary.
     */
    static void onShareSelected(FlightInfoActivity activity, int shareType) {
        activity.shareItinerary(shareType);
    }

    /**
     * Opens IntineryActivity with the S2cGetIntineryDetail read from the bundle's "data" entry,
     * passed on under "s2cGetIntineryDetail". A null bundle is only logged.
     */
    static void goToIntineryDetail(FlightInfoActivity activity, Bundle bundle) {
        if (bundle == null) {
            Logger.error("AirPortListActivity.goToIntineryDetail", "bundle is null");
        } else {
            S2cGetIntineryDetail detail = (S2cGetIntineryDetail) bundle.getSerializable("data");
            Intent intent = new Intent();
            intent.setClass(activity, IntineryActivity.class);
            intent.putExtra("s2cGetIntineryDetail", detail);
            activity.startActivity(intent);
        }
    }

    /**
     * 显示同道中人昵称，列表模式下跳转到同道中人列表
     */
    static void showSameTripMsg(FlightInfoActivity activity, S2cGetSameTripMsg msg) {
        // The message is stored before the null check, so a null message clears sameTripMsg and
        // changes no view.
        activity.sameTripMsg = msg;
        if (activity.sameTripMsg != null) {
            S2cGetSameTripMsgStub[] stubs = activity.sameTripMsg.getS2cGetSameTripMsgStub();
            if (stubs != null && stubs.length > 0) {
                String names = "";
                // Joins the nicknames with a full-width comma and uses getNickName() when
                // getNickName2() is empty. For example, stubs ("A", "") and ("", "B") give "A，B".
                // There is no separator after the last name.
                for (int i = 0; i < stubs.length; i++) {
                    S2cGetSameTripMsgStub stub = stubs[i];
                    String nickName = stub.getNickName2();
                    if (CommonUtil.isEmpty(nickName)) {
                        nickName = stub.getNickName();
                    }
                    names = names + nickName;
                    if (i < stubs.length - 1) {
                        names = names + "，";
                    }
                }
                ((TextView) activity.findViewById(R.id.tv_same_trip)).setText(names);
                // Only mode 2, set by querySameTrip, opens the list screen, and the flight fields
                // from bindTravelInfo go along as extras. Results that arrive in other modes only
                // fill the nickname text.
                if (activity.sameTripMode == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("s2cGetSameTripMsg", activity.sameTripMsg);
                    bundle.putString("flyname", activity.flightCompany);
                    bundle.putString("flynum", activity.flightNo);
                    bundle.putString("flydate", activity.flightDate);
                    bundle.putString("flyLine", activity.departCityName + " - " + activity.arriveCityName);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(activity.activityContext, SameTripListActivity.class);
                    activity.startActivity(intent);
                }
            } else if (activity.sameTripMode == 2) {
                Toast.makeText(activity, "没有找到同道中人！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 根据行程信息设置餐食预定入口及链接
     */
    static void refreshMealView(FlightInfoActivity activity, S2cTravelSub sub, String phone) {
        // Does nothing when sub is null or has no menu URL, so the meal box keeps its earlier
        // state. Otherwise mealUrl starts as the menu URL plus "?". For example, "u" with an
        // existing order 7 gives "u?orderId=7".
        if (sub != null && !CommonUtil.isEmpty(sub.getMenuOrOrderUrl())) {
            boolean canSelectMeal = sub.isCanSelectMeal();
            activity.mealUrl = new StringBuffer(sub.getMenuOrOrderUrl() + "?");
            if (canSelectMeal) {
                activity.mealLayout.setVisibility(View.VISIBLE);
                activity.mealDescText.setText(sub.getOrderMealDesc());
                if (sub.isHasSelectMeal()) {
                    activity.mealStatusText.setText(activity.getResources().getString(R.string.meal_ordered));
                    activity.mealUrl.append("orderId=" + sub.getOrderId());
                } else {
                    activity.mealStatusText.setText(activity.getResources().getString(R.string.meal_order));
                    // When no meal is ordered yet, the URL carries the session, certificate,
                    // flight and airport values joined by "&". The last parameter is phone, which
                    // is the phone argument or, when that is empty, the logged-in user's
                    // getPmob().
                    activity.mealUrl.append("userId=" + UserSession.getSessionId() + "&");
                    activity.mealUrl.append("enCertId=" + sub.getEnCertId() + "&");
                    activity.mealUrl.append("flightDate=" + sub.getPflydate() + "&");
                    activity.mealUrl.append("flightNo=" + sub.getPflynum() + "&");
                    activity.mealUrl.append("deptAirportCode=" + sub.getPbegaddress() + "&");
                    activity.mealUrl.append("destAirportCode=" + sub.getPendaddress() + "&");
                    activity.mealUrl.append(new StringBuilder("phone=")
                            .append(CommonUtil.isEmpty(phone) ? UserSession.userInfo.getPmob() : phone).toString());
                }
            } else {
                // When meals cannot be chosen, the box is hidden, but mealUrl is still rebuilt
                // above.
                activity.mealLayout.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Always sets the label "手机选座" and resets seatStatusFlag to "0". The button is clickable with
     * the normal icon only when enable is true and both getPmobcheckin2() and getPcheckinavail2()
     * equal 1; in every other case it gets the disabled icon and no clicks.
     */
    private void updateSeatSelectView(boolean enable) {
        View seatSelectButton = toolBar.getcheckView();
        TextView tv = toolBar.getcheckTextView();
        ImageView iv = toolBar.getcheckImageView();
        seatSelectButton.setClickable(enable);
        tv.setText("手机选座");
        
        if (enable && travelSub.getPmobcheckin2() == 1 && travelSub.getPcheckinavail2() == 1) {
            seatSelectButton.setClickable(true);
            iv.setImageResource(R.drawable.ic_seat_select);

        } else {
            seatSelectButton.setClickable(false);
            iv.setImageResource(R.drawable.ic_seat_select_disable);
        }
        seatStatusFlag = "0";
        
    }

    /**
     * Returns true when any of seat number, cabin or boarding gate is null or empty.
     */
    static boolean isCheckInInfoIncomplete(S2cTravelSub sub) {
        return sub.getPseatnum() == null || sub.getPseatnum().length() == 0 || sub.getPcabin() == null
                || sub.getPcabin().length() == 0 || sub.getPboardinggatenum() == null
                || sub.getPboardinggatenum().length() == 0;
    }
    
    /**
     * 显示行程信息
     */
    private void bindTravelInfo(S2cTravelSub stravelSub) {
        if (stravelSub != null) {
            LinearLayout layout_bontent = (LinearLayout) findViewById(R.id.layout_bontent);
            if (stravelSub.getPflydate() != null && stravelSub.getPflydate().length() > 0) {
                String flightDateStr = stravelSub.getPflydate();
            	flightDateStr += "  ";
            	// Adds the weekday name after two spaces, taken from the parsed flight date.
            	flightDateStr += CommonUtil.getWeekDay(CommonUtil.parseDate(stravelSub.getPflydate()));
                ((TextView) findViewById(R.id.tv_flight_date)).setText("日期： ".concat(flightDateStr));
                flightDate = stravelSub.getPflydate();
            } else {
                ((TextView) findViewById(R.id.tv_flight_date)).setText("日期: 待定");
                // A missing date shows "待定", and flightDate gets that same text, which goToCheckIn
                // later sends as "flydate".
                flightDate = "待定";
            }
            // The length check guarantees at least two characters before the first two are used to
            // choose the airline logo.
            if (stravelSub.getPflynum() != null && stravelSub.getPflynum().length() > 2) {
                ((ImageView) findViewById(R.id.airline_logo)).setBackgroundResource(CommonUtil
                        .getAirlineLogo(stravelSub.getPflynum().substring(0, 2)));
            }
            // Null company or number becomes "", so the header and the same-trip extras never
            // contain "null" for these.
            flightCompany = stravelSub.getPflyname() == null ? "" : stravelSub.getPflyname();
            flightNo = stravelSub.getPflynum() == null ? "" : stravelSub.getPflynum();
            String flightNoAndName = flightCompany + flightNo;
            ((TextView) findViewById(R.id.tv_fno)).setText(flightNoAndName);
            setDisplayText(R.id.tv_depart_city, "", departAirportName);
            ((LinearLayout) findViewById(R.id.layout_to_airport)).setOnClickListener(flightInfoClickListener);
            ((ImageView) findViewById(R.id.img_to_airport)).setOnClickListener(flightInfoClickListener);
            setDisplayText(R.id.tv_dest_city, "", arriveAirportName);
            ((LinearLayout) findViewById(R.id.layout_dest_city)).setOnClickListener(airportClickListener);
            if ("--".equalsIgnoreCase(stravelSub.getPflybegterm())) {
                stravelSub.setPflybegterm("");
            }
            ((TextView) findViewById(R.id.tv_depart_terminal)).setText(stravelSub.getPflybegterm());
            if ("--".equalsIgnoreCase(stravelSub.getPflyendterm())) {
                stravelSub.setPflyendterm("");
            }
            ((TextView) findViewById(R.id.tv_arrive_terminal)).setText(stravelSub.getPflyendterm());

            setDisplayText(R.id.tv_flight_depart_time, "",  stravelSub.getPflybegtime());
            setDisplayText(R.id.tv_flight_arrive_time, "",  stravelSub.getPflyendtime());
            
            // The combined string is never empty, so setDisplayText's "--" fallback cannot apply
            // to this row.
            setDisplayText(R.id.tv_flight_time_distance, "时间/里程：", stravelSub.getPflytotaltime() + "分钟/"
                    + stravelSub.getPflykilo());
            setDisplayText(R.id.tv_flight_food, "餐食：", stravelSub.getPflyfood());

            boolean checked;
            // A segment counts as checked in for CHECKED IN, LIFT/BOARDED or USED/FLOWN, compared
            // without case. A null status counts as not checked in.
            checked = (stravelSub.getPtkstatus() == null) ? false : stravelSub.getPtkstatus().equalsIgnoreCase("CHECKED IN")
                    || stravelSub.getPtkstatus().equalsIgnoreCase("LIFT/BOARDED")
                    || stravelSub.getPtkstatus().equalsIgnoreCase("USED/FLOWN");
            checkedIn = checked;
            if (!checked) {
                // 未值机状态
                setDisplayText(R.id.tv_flight_stop, "飞机经停\n", stravelSub.getPflystop());
                setDisplayText(R.id.tv_flight_cabin, "舱位等级\n", stravelSub.getPcabin());
                
                // A blank or "0KG" weight allowance falls back to the piece allowance. For
                // example, "0KG" with 2 pieces shows "行李限制\n2件".
                if (CommonUtil.isBlank(stravelSub.getPbaggageallowance())
            			|| "0KG".equalsIgnoreCase(stravelSub.getPbaggageallowance())) {
                	setDisplayText(R.id.tv_flight_baggage, "行李限制\n", stravelSub.getBaggagepieceallow()+"件");
                } else {
                	setDisplayText(R.id.tv_flight_baggage, "行李限制\n", stravelSub.getPbaggageallowance());
                }

                // Before check-in the boarding pass area is emptied and hidden.
                layout_bontent.removeAllViews();
                layout_bontent.setVisibility(View.GONE);
            } else {
                // 已值机状态
                if (CommonUtil.isEmpty(stravelSub.getPflytype())
                        || CommonUtil.isEmpty(stravelSub.getPseatnum())) {
                    // Without an aircraft type or a seat number the boarding pass icon is hidden
                    // and no click listener is set. Otherwise tapping the area goes to
                    // BoardingPassClickListener.
                    boardingIcon.setVisibility(View.GONE);
                } else {
                    layout_bontent.setOnClickListener(new BoardingPassClickListener(this, stravelSub));
                }
                // After check-in the tv_flight_stop row shows the boarding gate instead of stops,
                // and updateCheckInInfo refreshes it with that same label.
                setDisplayText(R.id.tv_flight_stop,"登机口号\n" , stravelSub.getPboardinggatenum());
                setDisplayText(R.id.tv_flight_cabin,"舱位等级\n" , stravelSub.getPcabin());
                
                if (CommonUtil.isBlank(stravelSub.getPbaggageallowance())
            			|| "0KG".equalsIgnoreCase(stravelSub.getPbaggageallowance())) {
                	setDisplayText(R.id.tv_flight_baggage, "行李限制\n", stravelSub.getBaggagepieceallow()+"件");
                } else {
                	setDisplayText(R.id.tv_flight_baggage, "行李限制\n", stravelSub.getPbaggageallowance());
                }
                
                setDisplayText(R.id.tv_flight_piece,"行李件数\n" , stravelSub.getPbaggagepiece());
                setDisplayText(R.id.tv_flight_weight,"行李重量\n" , stravelSub.getPbaggageweight());
                setDisplayText(R.id.tv_flight_seat,"座位号码\n" , stravelSub.getPseatnum());
            }
            // Each missing fare part stays "--".
            String pticketnum = "--";
            String pticketfare = "--";
            String pacfee = "--";
            String pfueltax = "--";
            if (stravelSub.getPflytknum() != null && stravelSub.getPflytknum().length() != 0) {
                pticketnum = stravelSub.getPflytknum();
            }
            // A ticket number starting with "000" drops the ticket line entirely. The "--" default
            // does not match, so a missing number shows "电子客票号：--" on its own line.
            if(pticketnum != null && pticketnum.startsWith("000")) {
                pticketnum = "";
            } else {
                pticketnum = "电子客票号：" + pticketnum + "\n";
            }
            if (stravelSub.getPticketfare() != null && stravelSub.getPticketfare().length() != 0) {
                pticketfare = stravelSub.getPticketfare();
            }
            if (stravelSub.getPacfee() != null && stravelSub.getPacfee().length() != 0) {
                pacfee = stravelSub.getPacfee();
            }
            if (stravelSub.getPfueltax() != null && stravelSub.getPfueltax().length() != 0) {
                pfueltax = stravelSub.getPfueltax();
            }
            // Shows a line such as "票价/民航基金/燃油：￥1000/50/0", preceded by the ticket line when there
            // is one.
            setDisplayText(R.id.tv_ticket_detail, "", pticketnum + "票价/民航基金/燃油：￥" + pticketfare + "/" + pacfee + "/" + pfueltax);
            
            TextView sameTripNamesView = (TextView) findViewById(R.id.tv_same_trip);
            // Clears the same-trip names from any earlier binding; showSameTripMsg fills them
            // again later.
            sameTripNamesView.setText("");
            
            LinearLayout itineraryTicketDetailLayout = (LinearLayout) findViewById(R.id.itinerary_header_view_detail_layout);
            itineraryTicketDetailLayout.setOnClickListener(new SameTripClickListener(this));
            
            String begaddress = stravelSub.getPbegaddress();
            String endaddress = stravelSub.getPendaddress();
            String pflydate = stravelSub.getPflydate();
        }
    }

    /**
     * 截取行程视图并跳转到图片分享
     */
    static void shareItineraryImage(FlightInfoActivity activity, int requestCode) {
        // The itinerary view is captured from its drawing cache as JPEG at quality 50 and
        // Base64 encoded. The result is handed over in the "share_image"
        // preference rather than in the intent.
        LinearLayout layout = (LinearLayout) activity.findViewById(R.id.layout_itinerary);
        // The drawing cache must be enabled before getDrawingCache and is disabled again after the
        // image is stored.
        layout.setDrawingCacheEnabled(true);
        Bitmap drawingCache = layout.getDrawingCache();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        drawingCache.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        byte[] bytes = stream.toByteArray();
        // The bitmap is recycled right after compression, since only the JPEG bytes are needed
        // from here on.
        drawingCache.recycle();
        String image = "";
        try {
            image = Base64.encodeToString(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "获取行程图片失败", Toast.LENGTH_SHORT).show();
        }
        PreferenceData.putMQCString("share_image", image);
        layout.setDrawingCacheEnabled(false);
        Intent intent = new Intent(activity, ShareAPhotoActivity.class);
        intent.putExtra("flycode", activity.travelSub.getPflynum());
        intent.putExtra("data", activity.travelSub.getPflydate());
        intent.putExtra("cabin", activity.travelSub.getPcabin());
        AirlineNameHelper.init(activity.activityContext);
        // Each airport extra is the short airport name plus "机场" plus the terminal, or nothing
        // when the terminal is null. AirlineNameHelper.init runs again before each lookup.
        intent.putExtra("begairport",
                AirlineNameHelper.getAirportShortName(activity.travelSub.getPbegaddress()).concat("机场")
                .concat(activity.travelSub.getPflybegterm() == null ? "" : activity.travelSub.getPflybegterm()));
        AirlineNameHelper.init(activity.activityContext);
        intent.putExtra("endairport",
                AirlineNameHelper.getAirportShortName(activity.travelSub.getPendaddress()).concat("机场")
                .concat(activity.travelSub.getPflyendterm() == null ? "" : activity.travelSub.getPflyendterm()));
        String pflykilo = activity.travelSub.getPflykilo();
        // Cuts the distance at the first "公里", so "1200公里" gives "1200". Empty values, or values
        // without that text, are passed unchanged.
        intent.putExtra("kilometer",
                !TextUtils.isEmpty(pflykilo) && pflykilo.lastIndexOf("公里") != -1
                ? pflykilo.substring(0, pflykilo.indexOf("公里")) : pflykilo);
        intent.putExtra("flyTime", activity.travelSub.getPflytotaltime());
        intent.putExtra("startTime", activity.travelSub.getPflybegtime());
        intent.putExtra("endTime", activity.travelSub.getPflyendtime());
        intent.putExtra("from", 2);
        // onActivityResult later reuses this request code as the share type when the photo screen
        // returns 9527.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Handles the flight status response in bundle "data". Only a successful response of type 1 is
     * used; anything else shows "航班动态查询失败". Any exception, such as a null bundle or a null city
     * code in an entry, is logged and shows the query-failed dialog through errorHandler.
     */
    static void dealWithCodeSuccessNew(FlightInfoActivity activity, Bundle bundle) {
        try {
            S2cGetFlightStatusOrFlightList s2c = (S2cGetFlightStatusOrFlightList) bundle.getSerializable("data");
            if (s2c != null && s2c.isSuccess() && s2c.getType() == 1) {
                activity.flightStatusList = s2c.getFlightStatusList();
                // With several flights, every entry whose departure and arrival city codes equal
                // the ones stored by queryFlightStatus starts its own FlightDetailActivityNew.
                // When none match, nothing opens and the loading dialog stays up.
                if (activity.flightStatusList != null && activity.flightStatusList.size() > 1) {
                    for (int i = 0; i < activity.flightStatusList.size(); i++) {
                        if (activity.flightStatusList.get(i).getDeptCityCode().equals(activity.deptCityCode)
                                && activity.flightStatusList.get(i).getDestCityCode().equals(activity.destCityCode)) {
                            Bundle detailBundle = new Bundle();
                            detailBundle.putSerializable("data", activity.flightStatusList.get(i));
                            detailBundle.putString("date", activity.queryDate);
                            Intent intent = new Intent();
                            intent.setClass(activity, FlightDetailActivityNew.class);
                            intent.putExtras(detailBundle);
                            activity.startActivity(intent);
                            LoadingDialog.dismiss();
                        }
                    }
                } else if (activity.flightStatusList != null && activity.flightStatusList.size() == 1) {
                    activity.flightStatus = activity.flightStatusList.get(0);
                    if (activity.flightStatus != null) {
                        Bundle detailBundle = new Bundle();
                        detailBundle.putSerializable("data", activity.flightStatus);
                        detailBundle.putString("date", activity.queryDate);
                        Intent intent = new Intent();
                        intent.setClass(activity, FlightDetailActivityNew.class);
                        intent.putExtras(detailBundle);
                        activity.startActivity(intent);
                        LoadingDialog.dismiss();
                    } else {
                        Toast.makeText(activity, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(activity, "航班动态查询失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Logger.error("FlightInfoActivity.dealWithCodeSuccessNew", e.toString());
            e.printStackTrace();
            LoadingDialog.dismiss();
            DialogUtil.showDialog(UserSession.currentActivity, activity.errorHandler, null,
                    activity.getResources().getString(R.string.query_failed),
                    activity.activityContext.getResources().getString(R.string.msg_youbike_dialog_ok),
                    null, activity.errorRequestCode);
        }
    }

    /**
     * 用服务端返回的值机信息更新本地行程
     */
    static void updateCheckInInfo(FlightInfoActivity activity, S2cGetSameTripMsg msg) {
        // Combines the server's check-in fields with the local ones field by field: a non-empty
        // server value replaces the local value, and an empty one keeps it. For example, server
        // seat "12A" with an empty gate and a local gate "B5" gives seat 12A and gate B5.
        if (msg != null) {
            S2cTravelSub sub = msg.getS2cTravelSub();
            if (sub != null) {
                String seatNum = CommonUtil.isEmpty(sub.getPseatnum()) ? activity.travelSub.getPseatnum()
                        : sub.getPseatnum();
                String baggagePiece = CommonUtil.isEmpty(sub.getPbaggagepiece())
                        ? activity.travelSub.getPbaggagepiece() : sub.getPbaggagepiece();
                String baggageWeight = CommonUtil.isEmpty(sub.getPbaggageweight())
                        ? activity.travelSub.getPbaggageweight() : sub.getPbaggageweight();
                String gateNum = CommonUtil.isEmpty(sub.getPboardinggatenum())
                        ? activity.travelSub.getPboardinggatenum() : sub.getPboardinggatenum();
                activity.travelSub.setPseatnum(seatNum);
                activity.travelSub.setPbaggagepiece(baggagePiece);
                activity.travelSub.setPbaggageweight(baggageWeight);
                activity.travelSub.setPboardinggatenum(gateNum);
                S2cTravel travel = new S2cTravel();
                travel.setPtraveldata(new S2cTravelSub[]{activity.travelSub});
                // Writes the merged segment back through BoardingPassDao.updateTravel, wrapped in
                // a one-element S2cTravel.
                BoardingPassDao.getInstance(activity).updateTravel(travel);
                // The seat, baggage and gate rows exist only in the checked-in layout that
                // bindTravelInfo set up, so they are refreshed only when checkedIn is true.
                if (activity.checkedIn) {
                    activity.setDisplayText(R.id.tv_flight_seat, "座位号码\n", activity.travelSub.getPseatnum());
                    activity.setDisplayText(R.id.tv_flight_piece, "行李件数\n", activity.travelSub.getPbaggagepiece());
                    activity.setDisplayText(R.id.tv_flight_weight, "行李重量\n", activity.travelSub.getPbaggageweight());
                    activity.setDisplayText(R.id.tv_flight_stop, "登机口号\n", activity.travelSub.getPboardinggatenum());
                }
            }
        }
    }

    /**
     * Static bridge to the private bindTravelInfo, so code holding the activity can rebind the
     * views with newer data.
     */
    static void refreshTravelInfo(FlightInfoActivity activity, S2cTravelSub sub) {
        activity.bindTravelInfo(sub);
    }
    
    
    /**
     * Set by bindTravelInfo from the ticket status; updateCheckInInfo reads it to decide whether
     * to refresh the checked-in rows.
     */
    boolean checkedIn;
    /**
     * The boarding pass button is active only when available is true and getBoardingPassFlag()
     * equals 1; otherwise it shows the disabled icon and takes no clicks.
     */
    private void updateBoardingPassView(boolean available) {
    	View bpButton = toolBar.getboardView();
    	ImageView ic = toolBar.getboardImageView();
        if (available && travelSub.getBoardingPassFlag() == 1) {
        	ic.setImageResource(R.drawable.ic_boarding_pass);
        	bpButton.setClickable(true);
        } else {
        	ic.setImageResource(R.drawable.ic_boarding_pass_disable);
        	bpButton.setClickable(false);
        }
    }

    /**
     * Does nothing when travelSub is null. When the refund switch is on, the box is shown, and its
     * title and description are replaced only when the server sent non-empty text, so the layout's
     * own text stays otherwise.
     */
    final void refreshRefundView(){
        if (travelSub != null) {
            if(travelSub.isRefundSwitch()){
                refundLayout.setVisibility(View.VISIBLE);
                
                if(!TextUtils.isEmpty(travelSub.getRefundTitle())){
                    TextView title = (TextView) refundLayout.findViewById(R.id.refund_status_text);
                    title.setText(travelSub.getRefundTitle());
                }
                
                if(!TextUtils.isEmpty(travelSub.getRefundDesc())){
                    TextView title = (TextView) refundLayout.findViewById(R.id.refund_desc_text);
                    title.setText(travelSub.getRefundDesc());
                }
            }else{
                refundLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds type 400, the airline code and a data flag to the given bundle and opens
     * AirlineDetailActivity. The airline code is the first two characters of getPflynum(), or ""
     * when it is null. Any exception, such as a null bundle or a number shorter than two
     * characters, is only logged.
     */
    static void refreshPlaneDetailView(FlightInfoActivity activity, Bundle bundle) {
        try {
            bundle.putInt("type", 400);
            bundle.putString("aircorp_code",
                    activity.travelSub.getPflynum() != null ? activity.travelSub.getPflynum().substring(0, 2) : "");
            bundle.putBoolean("has_plane_detail_data", true);
            Intent intent = new Intent();
            intent.setClass(activity, AirlineDetailActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.error("FlightInfoActivity.refreshPlaneDetailView", e.toString());
        }
    }
    
    /**
     * 更新值机和选座按钮显示控制
     */
    final void updateTicketStatusView() {
        if (travelSub != null) {
            String ticketStatus = travelSub.getPtkstatus();
            // OPEN FOR USE allows seat selection when the mobile check-in flags permit, and keeps
            // the boarding pass off.
            if ("OPEN FOR USE".equalsIgnoreCase(ticketStatus)) {
                //确认选座，更新“手机选座”文案
                updateSeatSelectView(true);
                updateBoardingPassView(false);
                
            } else if ("CHECKED IN".equalsIgnoreCase(ticketStatus)) {
                // 已值机状态 选座变成我的座位
                View bt = toolBar.getcheckView();
                TextView tv = toolBar.getcheckTextView();
                ImageView iv = toolBar.getcheckImageView();
                
                bt.setClickable(true);
                tv.setText("我的座位");
                iv.setImageResource(R.drawable.ic_seat_select);
                seatStatusFlag = "1";
                updateBoardingPassView(true);
                
            } else if ("USED/FLOWN".equalsIgnoreCase(ticketStatus)
                    || "LIFT/BOARDED".equalsIgnoreCase(ticketStatus)) {
                //更新“手机选座”文案
                updateSeatSelectView(true);
                updateBoardingPassView(true);
                
            } else if ("REFUNDED".equalsIgnoreCase(ticketStatus)
                    || "EXCHANGED".equalsIgnoreCase(ticketStatus) || "VOID".equals(ticketStatus)
                    || "UNKNOWN".equalsIgnoreCase(ticketStatus)) {
                
                // Refunded, exchanged, void or unknown tickets still let the flags decide seat
                // selection, but the boarding pass stays off.
                updateSeatSelectView(true);
                updateBoardingPassView(false);
            } else {
                //默认，更新选座文案为“手机选座”
                updateSeatSelectView(false);
                updateBoardingPassView(false);
            }
        }
    }

    /**
     * Asks "gettraveldetail" for the current segment. getPbegaddress() fills setDestCode and
     * getPendaddress() fills setArrCode, the same pairing querySameTrip uses. The result is parsed
     * as S2cGetSameTripMsg and delivered to travelDetailHandler.
     */
    private void queryTravelDetail() {
        C2sGetSameTripMsg c2smsg = new C2sGetSameTripMsg();
        c2smsg.setFlightDate(travelSub.getPflydate());
        c2smsg.setFlightNo(travelSub.getPflynum());
        c2smsg.setDestCode(travelSub.getPbegaddress());

        c2smsg.setArrCode(travelSub.getPendaddress());
        c2smsg.setTicketId(travelSub.getPflytknum());
        c2smsg.setCoupon(travelSub.getPcoupon());
        c2smsg.setTid(travelSub.getPid());
        BusinessRequest request = new BusinessRequest("gettraveldetail", "200103",
                c2smsg, 2);
        BusinessCallback callback = new BusinessCallback(103, null,
                "cn.hx.msky.mob.p1.s2c.data.S2cGetSameTripMsg", travelDetailHandler);
        doBusiness(request, callback);
    }

    /**
     * 查询行程对应的航班动态
     */
    static void queryFlightStatus(FlightInfoActivity activity) {
        // Nothing happens when the travel, its number or its date is null. Empty strings get past
        // this check and reach the "flight_info_incomplete" toast below.
        if (activity.travelSub != null && activity.travelSub.getPflynum() != null
                && activity.travelSub.getPflydate() != null) {
            String pflynum = activity.travelSub.getPflynum();
            String pflydate = activity.travelSub.getPflydate();
            String pendaddress = activity.travelSub.getPendaddress();
            String pbegaddress = activity.travelSub.getPbegaddress();
            if (!TextUtils.isEmpty(pflynum)) {
                // The number is trimmed and later upper-cased, so " ca1234 " becomes "CA1234". The
                // date loses its dashes to become compact digits, and is then parsed and formatted
                // back to yyyy-MM-dd into queryDate.
                pflynum = pflynum.trim().toLowerCase();
            }
            if (!TextUtils.isEmpty(pflydate)) {
                pflydate = activity.travelSub.getPflydate().replace("-", "").trim().toLowerCase();
            }
            if (!TextUtils.isEmpty(pflynum) && !TextUtils.isEmpty(pflydate)) {
                if (!TextUtils.isEmpty(pflynum)) {
                    pflynum = pflynum.toUpperCase();
                }
                activity.queryDate = CommonUtil.formatDate(CommonUtil.parseCompactDate(pflydate), "yyyy-MM-dd");
                // The codes stored here are what dealWithCodeSuccessNew compares when the server
                // returns several flights.
                activity.deptCityCode = pbegaddress;
                activity.destCityCode = pendaddress;
                String date = activity.queryDate;
                C2sGetFlightStatusByCode code = new C2sGetFlightStatusByCode();
                code.setFlightNo(pflynum);
                code.setDeptFlightDate(date);
                code.setDeptAirportCode(pbegaddress);
                code.setDestAirportCode(pendaddress);
                // The request key is built from the number and date. When the key is empty or
                // "ERROR", no request is sent and a "客户端数据错误" toast is shown.
                String requestKey = CommonUtil.buildRequestKey(4, activity.getApplicationContext(),
                        new String[]{pflynum, "", "", date});
                if (!TextUtils.isEmpty(requestKey) && !requestKey.equals("ERROR")) {
                    activity.doBusiness(new BusinessRequest("query", "1060029", code, requestKey),
                            new BusinessCallback(27, "网络异常，请稍后再试",
                            "cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList", activity.flightCommentHandler));
                } else {
                    Toast.makeText(activity.getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT)
                            .show();
                }
                // The "flight_date" preference is written whether or not the request was sent.
                PreferenceData.putMQCString("flight_date",
                        CommonUtil.formatDateTime(CommonUtil.parseCompactDate(pflydate).getTime()));
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.flight_info_incomplete),
                        Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * bindTravelInfo sets these three fields. They feed the same-trip list extras and
     * goToCheckIn's "flydate".
     */
    String flightCompany = "";
    String flightNo = "";
    String flightDate = "";

    /**
     * Refuses check-in with a toast when getPmobcheckin2() is 0. Next it requires a non-empty,
     * valid mobile number from the user profile. A null userInfo leaves mob null and stops at the
     * first toast, so the later direct uses of UserSession.userInfo only run with a profile
     * present.
     */
    final void goToCheckIn() {
    	
    	String mob = null;
        if(travelSub.getPmobcheckin2() == 0)
        	CommonUtil.showToast(getApplicationContext(), "对不起,该航班不支持手机选座");
        else {
        	if (UserSession.userInfo != null)
        		mob = UserSession.userInfo.getPmob();
	        if (TextUtils.isEmpty(mob)) {// 本地没有存储用户手机
	            Toast.makeText(getApplicationContext(), "请在账户设置填写您的手机号码,值机短信会发送到您的手机上",
	                    Toast.LENGTH_LONG).show();
	        } else if (!CommonUtil.isMobile(mob)) {
	            Toast.makeText(getApplicationContext(), "您账户中填写的手机号码格式不正确，请重新填写，值机短信会发送到您的手机上",
	                    Toast.LENGTH_LONG).show();
	        } else {
	        	String airLine = "";
	        	if (travelSub.getPflynum() != null) {
	        		// The airline is the first two characters of getPflynum(), or "" when it is
	        		// null.
	        		airLine = travelSub.getPflynum().substring(0, 2);
	        	}
	        	String flydate = flightDate;
	            String begAddress = travelSub.getPbegaddress();
	            // Without seatStatusFlag "1" the check-in form opens; with it, the seat change
	            // screen opens.
	            if(!seatStatusFlag.equals("1")) {
		            Intent intent = new Intent();
		            intent.putExtra("certNo", UserSession.userInfo.getPcert());
		            intent.putExtra("certType", "NI");
		            intent.putExtra("airline", airLine);
		            intent.putExtra("mobile", UserSession.userInfo.getPmob());
		            intent.putExtra("name", UserSession.userInfo.getPrealname());
		            intent.putExtra("deptCity", begAddress);
		            intent.putExtra("flightNo", travelSub.getPflynum());
		            intent.putExtra("flightDate", travelSub.getPflydate());
		            intent.putExtra("destCity", travelSub.getPendaddress());
		            String tktnum = travelSub.getPflytknum();
		            // The "tktNo" extra has its dashes removed, while the C2sBoardingPass request
		            // data keeps the raw ticket number.
		            if (tktnum != null) {
		            	tktnum = tktnum.replaceAll("-", "");
		            }
		            intent.putExtra("tktNo", tktnum);
		            intent.putExtra("coupon", travelSub.getPcoupon());
		            intent.putExtra("cid", UserSession.channelId);
		            intent.putExtra("uid", UserSession.userInfo.getId());
		            intent.putExtra("sid", UserSession.getSessionId());
		            intent.putExtra("type", 2);
		            C2sBoardingPass c2s = new C2sBoardingPass();
		            c2s.setTktNo(travelSub.getPflytknum());
		            c2s.setCoupon(travelSub.getPcoupon());
		            c2s.setSource(2);
		            Bundle bundle = new Bundle();
		            bundle.putSerializable("request_data", c2s);
		            intent.putExtras(bundle);
		            intent.putExtra("flydate", flydate);
		            intent.putExtra("pmobcheckin", travelSub.getPmobcheckin2());
		            intent.putExtra("ptdTime", travelSub.getPflybegtime());

		            intent.setClass(activityContext, CheckInfoActivity.class);
		        	intent.putExtra("resource", 1);
					startActivity(intent);
				} else {
					goToChangeSeat();
				}
	            // Set after either screen opens so that onResume requests travel detail again when
	            // the user returns.
	            needRefresh = true;
	        }
        }
    }

    /**
     * 查询同道中人并在结果返回后进入列表
     */
    static void querySameTrip(FlightInfoActivity activity) {
        // The mode is set before the request so that showSameTripMsg, on receiving the result,
        // opens the list screen or shows the empty toast.
        activity.sameTripMode = 2;
        C2sGetSameTripMsg msg = new C2sGetSameTripMsg();
        msg.setFlightDate(activity.travelSub.getPflydate());
        msg.setFlightNo(activity.travelSub.getPflynum());
        msg.setDestCode(activity.travelSub.getPbegaddress());
        msg.setArrCode(activity.travelSub.getPendaddress());
        msg.setSurName(UserSession.userInfo.getPrealname());
        msg.setCabin(activity.travelSub.getPcabin());
        msg.setTicketId(activity.travelSub.getPflytknum());
        msg.setCoupon(activity.travelSub.getPcoupon());
        msg.setTid(activity.travelSub.getPid());
        activity.doBusiness(new BusinessRequest("getsametripmsg", "100085", msg, 2),
                new BusinessCallback(85, null, "cn.hx.msky.mob.p1.s2c.data.S2cGetSameTripMsg",
                activity.sameTripHandler));
    }

    /**
     * Puts the same-trip mode back to 0 and always returns 0.
     */
    static int resetSameTripMode(FlightInfoActivity activity) {
        activity.sameTripMode = 0;
        return 0;
    }

    /**
     * Stores homeCityCode for the airport screen and opens AirportTabhost. Any exception is only
     * logged.
     */
    static void goToAirport(FlightInfoActivity activity) {
        try {
            Intent intent = new Intent();
            intent.setClass(activity, AirportTabhost.class);
            PreferenceData.putMQCString("AirPortHomeCityCode", activity.homeCityCode);
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.error("AirPortListActivity.dealWithSuccessData", e.toString());
        }
    }

    /**
     * 保存行程分享可见标识到本地
     */
    static void saveVisibility(FlightInfoActivity activity) {
        activity.travelSub.setPisvisiable(activity.seatVisibleFlag);
        S2cTravel travel = new S2cTravel();
        travel.setPtraveldata(new S2cTravelSub[]{activity.travelSub});
        BoardingPassDao.getInstance(activity).saveTravel(travel);
    }
    
    /**
     * 跳转到值机选座
     */
    
    protected final void goToChangeSeat() {
        if (travelSub != null) {
            Intent intent = new Intent();
            C2sChangeSeat c2s = new C2sChangeSeat();

            String tktNum = travelSub.getPflytknum();
            if (tktNum != null) {
                c2s.setTktNum(tktNum.replaceAll("-", ""));
            } else {
                c2s.setTktNum(tktNum);
            }

            c2s.setCoupon(travelSub.getPcoupon());
            c2s.setFlightNo(travelSub.getPflynum());
            c2s.setFlightDate(travelSub.getPflydate());
            c2s.setDeptCode(travelSub.getPbegaddress());
            c2s.setDestCode(travelSub.getPendaddress());
            c2s.setPassengerName(UserSession.userInfo.getPrealname());
            intent.putExtra("c2s", c2s);
            intent.putExtra("tkStatus", travelSub.getPtkstatus());
            intent.setClass(FlightInfoActivity.this, CheckSelectSeatInfoActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Entry point that leads to goToCheckIn.
     */
    protected final void onCheckInRequested() {
    	goToCheckIn();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A Back key press (ACTION_DOWN) is reported as consumed without reaching super, so only
        // the release acts. Other keys go to super for both press and release.
        boolean consumed = true;
        if (event.getAction() == KeyEvent.ACTION_UP) {

            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // On key release, Back first closes an open popup and only finishes the screen
                    // when no popup is showing. Back events report themselves as consumed.
                    if(popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        finish();
                    }
                    consumed = true;
                    break;
    
                default:
                    consumed = super.dispatchKeyEvent(event);
                    break;
            }
        } else if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            consumed = super.dispatchKeyEvent(event);
        }
        return consumed;
    }

    /**
     * This title bar image swap and the pressed one below serve the BackgroundStyleListener that
     * onCreate registers on slidePanel.
     */
    @Override
    public final void setTitleBarBackgroundNormal() {
        titleBackgroundImage.setBackgroundResource(R.drawable.cellbg_systitle);
        
    }

    @Override
    public final void setTitleBarBackgroundPressed() {
        titleBackgroundImage.setBackgroundResource(R.drawable.cellbg_systitle_on);
    }

    /**
     * Sets this activity as UserSession.currentActivity again, since DialogUtil shows its dialogs
     * on that activity. Result code 9527 shares using the request code as the share type, 9528
     * clears the stored share image, and RESULT_OK for request 111 closes this screen. Anything
     * else goes to the latest ShareDialog, if there is one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        UserSession.currentActivity = this;
        if (resultCode == 9527) {
            shareItinerary(requestCode);
            
        } else if(resultCode == 9528){
            PreferenceData.putMQCString("share_image", null);
        }else if (resultCode == RESULT_OK && requestCode == 111) {
            this.finish();
        } else if(shareDialog != null) {
            shareDialog.handleActivityResult(requestCode,resultCode,intent);
        }
    }
    /**
     * Dismisses a showing popup, finishes, and then returns the superclass result.
     */
    @Override
    protected boolean onBack() {
        if(popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        finish();
        return super.onBack();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens MyTravelItineraryActivity with the ticket number and the whole serialized
            // segment.
            case R.id.box_way:
                Intent intent = new Intent();
                intent.putExtra("tktNo", travelSub.getPflytknum());
                intent.putExtra("travelInfo", travelSub);
                intent.setClass(FlightInfoActivity.this, MyTravelItineraryActivity.class);
                startActivity(intent);
                break;
            case R.id.box_meal:

                Intent intent2 = new Intent(this, WebViewActivity.class);
                intent2.putExtra("url", mealUrl.toString());
                intent2.putExtra("title", "餐食预定");
                startActivity(intent2);
                // Marks the travel for a reload so a meal ordered on the web page is picked up in
                // onResume.
                needRefresh = true;

                break;
            case R.id.box_refund:
                // A getCanRefund() of 0 shows the server's dialog title and text. Any other value
                // opens the refund URL after URL decoding it as UTF-8.
                if(travelSub.getCanRefund() == 0) {//0:不能办理  1：可以办理
                    DialogUtil.showDialog(UserSession.currentActivity, refundHandler, travelSub.getDialogTitle(), 
                            travelSub.getDialogDesc(), activityContext.getResources().getString(R.string.msg_youbike_dialog_ok),
                            null, errorRequestCode);
                } else {
                    Intent refundIntent = new Intent();
                    refundIntent.setClass(FlightInfoActivity.this, WebViewActivity.class);
                    try {
                        refundIntent.putExtra("url", URLDecoder.decode(travelSub.getRefundUrl(), "utf-8"));
                        Logger.debug("handleRefund", "handleRefund"
                                + URLDecoder.decode(travelSub.getRefundUrl(), "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    refundIntent.putExtra("title", "退改签");
                    startActivity(refundIntent);
                }
                
                
                break;
            case R.id.header_popup_button:
                popupWindow.dismiss();
                break;
            // Closes the popup and opens AirPortBus for the departure city and airport code.
            case R.id.header_popup_airport_bus:
                popupWindow.dismiss();
                Intent busIntent = new Intent();
                Bundle busBundle = new Bundle();
                busBundle.putString("airport_name", travelSub.getPbegcity());
                busBundle.putString("airport_code", travelSub.getPbegaddress());
                busIntent.putExtras(busBundle);
                busIntent.setClass(FlightInfoActivity.this, AirPortBus.class);
                startActivity(busIntent);
                break;
            default:
                break;
        }
    }
    
    /**
     * Request code passed to DialogUtil for the error and refund dialogs.
     */
    int errorRequestCode = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a login, the screen finishes before any layout is set. It also does nothing when
        // the extras or the "data" travel are missing.
        if (UmeSystem.isNotLogin()) {
            finish();
        } else {
            setContentView(R.layout.itinerary_detail);
            activityContext = this;
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                travelSub = (S2cTravelSub) bundle.getSerializable("data");
                // Marks the screen as opened from MessageListActivity when the "fromActivity"
                // extra names it.
                if (bundle.containsKey("fromActivity")
                        && "MessageListActivity".equals(bundle.get("fromActivity"))) {
                    fromMessageList = true;
                }
                if (travelSub != null) {
                    titleBar = (SystemTitle) findViewById(R.id.flightinfo_titleBar);
                    titleBar.init();
                    titleBar.setBackListener(systemBack);
                    titleBar.init();
                    
                    titleBar.requestFocus();
                    
                    
                    boardingIcon = (ImageView) findViewById(R.id.img_bp);
                    checkInButton = (Button) findViewById(R.id.checkin_button);
                    checkInButton.setOnClickListener(new CheckInClickListener(this));
                    // Null airport codes become "" before the city lookups.
                    String deptCode = travelSub.getPbegaddress()==null?"":travelSub.getPbegaddress();
                    String destCode = travelSub.getPendaddress()==null?"":travelSub.getPendaddress();
                    
                    // 查询始发城市，到达城市名字
                    AirlineNameHelper.init(getApplicationContext());
                    CityData _city = AirlineNameHelper.getCityByCode(deptCode);
                    AirlineNameHelper.init(getApplicationContext());
                    CityData _city1 = AirlineNameHelper.getCityByCode(destCode);
                    if (_city != null) {
                        departCityName = _city.getCityName();
                        departAirportName = _city.getAirport() == null? "" :_city.getAirport();
                    }
                    if (_city1 != null) {
                        arriveCityName = _city1.getCityName();
                        arriveAirportName = _city1.getAirport() == null? "" :_city1.getAirport();
                    }
                    if (departCityName == null) {
                        departCityName = "";
                    }
                    if (arriveCityName == null) {
                        arriveCityName = "";
                    }
                    TextView deptAndArr = (TextView) findViewById(R.id.tv_dept_arr);
                    deptAndArr.setText(departCityName + " - " + arriveCityName);
                    
                    slidePanel = (Panel) findViewById(R.id.confirmInfoSlidingPanel);
                    slidePanel.setInterpolator(new AccelerateDecelerateInterpolator());
                    slidePanel.setListener(this);
                    FrameLayout confirmInfoBody = (FrameLayout) findViewById(R.id.content);
                    ViewGroup.LayoutParams params;
                    // For example, a layoutheight of 600 with 22dp converting to 44px gives the
                    // content frame 556px.
                    layoutHeight = intent.getIntExtra("layoutheight", 0);
                    int subHeight = CommonUtil.dipToPx(getApplicationContext(), 22.0F);
                    params = confirmInfoBody.getLayoutParams();
                    params.height = layoutHeight - subHeight;
                    confirmInfoBody.setLayoutParams(params);

                    titleBackgroundImage = (ImageView) findViewById(R.id.headerview_bgview);
                    titleBackgroundImage.setBackgroundResource(R.drawable.cellbg_systitle);

                    
                    // 行程按钮
                    itineraryButton = (LinearLayout) findViewById(R.id.box_way);
                    itineraryButton.setOnClickListener(this);
                    itineraryNewTip = findViewById(R.id.iv_itinerary_new);
                    
                    
                    sameTripList = (ListView) findViewById(R.id.sametrip_list);
                    sameTripTitle = (TextView) findViewById(R.id.sametrip_title);
                    
                    
                    
                    if (travelSub != null) {
                    	//若本地有数据则使用本地数据
                        if(BoardingPassDao.getInstance(getApplicationContext()).findTravelSub(travelSub.getPflytknum(),travelSub.getPcoupon()) != null){
                            travelSub = BoardingPassDao.getInstance(getApplicationContext()).findTravelSub(travelSub.getPflytknum(),travelSub.getPcoupon());
                        }                      
                        bindTravelInfo(travelSub);//绑定行程信息
                    }
                    // toolBar is assigned only after bindTravelInfo and before
                    // updateTicketStatusView, which needs it.
                    toolBar = (ToolBardetail) findViewById(R.id.info_toolBar);

                    // 底部操作栏
                    int[] icons = {R.drawable.ic_change_flight, R.drawable.ic_seat_select,
                            R.drawable.ic_boarding_pass, R.drawable.ic_flight_information};
                    String[] toolBarTexts = getResources().getStringArray(R.array.ticket_op_names);
                    toolBar.setView(icons, toolBarTexts);
                    toolBar.setOnItemClickListener(toolBarListener);
                    
                    //根据行程信息中的选票状态设置toolbar信息
                    updateTicketStatusView();
                    
                    headerLayout = (RelativeLayout) findViewById(R.id.itinerary_header_view_layout_header);
                    mealLayout = (RelativeLayout) findViewById(R.id.box_meal);
                    mealLayout.setOnClickListener(this);
                    mealStatusText = (TextView) findViewById(R.id.itinerary_header_view_meal_status);
                    mealDescText = (TextView) findViewById(R.id.itinerary_header_view_meal_desc);
                    ratingBar = (RatingBar) findViewById(R.id.itinerary_header_view_ratingbar);
                    refundLayout = (RelativeLayout) findViewById(R.id.box_refund);
                    refundLayout.setOnClickListener(this);
                    // The refund box is set from the segment here, and refreshRefundView can run
                    // again later to refresh it.
                    refreshRefundView();
                    
                    try{
                    	//如果本地没有数据做请求，如果 有数据判断是否需要请求
                        if(!BoardingPassDao.getInstance(getApplicationContext()).hasTravel(travelSub.getPflytknum(),travelSub.getPcoupon())) {
                        	queryTravelDetail();
                        }else{
                        	if(CommonUtil.isEmpty(travelSub.getPtkstatus())){
                        		queryTravelDetail();
                        	}else if(!("USED/FLOWN".equalsIgnoreCase(travelSub.getPtkstatus()) || "REFUNDED".equalsIgnoreCase(travelSub.getPtkstatus()) || "VOID".equalsIgnoreCase(travelSub.getPtkstatus()) ||"EXCHANGED".equalsIgnoreCase(travelSub.getPtkstatus()) )){
                        		queryTravelDetail();
                        	}else{
                        		queryTravelDetail();
                        	}   
                        }    
                    }
                    catch(Exception e){
                    	Logger.error("", e.getMessage());
                    }
                }
            }
        }
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Releases the latest ShareDialog, if a share created one.
    	if(shareDialog != null) {
    		shareDialog.release();
    	}
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads travel detail after returning from check-in or meal ordering.
        if(needRefresh){
            queryTravelDetail();
        }
        C2sFlightCommentEntrance c2s = new C2sFlightCommentEntrance();
        c2s.setFlightNo(travelSub.getPflynum());
        c2s.setFlightDate(travelSub.getPflydate());
        c2s.setDept(travelSub.getPbegaddress());
        c2s.setDest(travelSub.getPendaddress());
        BusinessRequest request = new BusinessRequest("query",
                "1800001", c2s, 3);
        BusinessCallback callback = new BusinessCallback(0, "网络异常，请稍后再试",
                "cn.hx.msky.mob.p1.s2c.data.S2cFlightCommentEntrance", flightCommentHandler);
        // Queries the flight comment entrance on every resume, without a progress dialog,
        // delivering to flightCommentHandler.
        doBusinessNoProgress(request, callback);
        
        // The itinerary "new" tip shows only while the preference is still at its default of true.
        // Setting it to false afterwards hides the tip on every later resume.
        if (PreferenceData.getMQCBoolean("ItineraryNewFlag", true)) {
            itineraryNewTip.setVisibility(View.VISIBLE);
        } else {
            itineraryNewTip.setVisibility(View.GONE);
        }
        PreferenceData.putMQCBoolean("ItineraryNewFlag", false);
        
    }

}
