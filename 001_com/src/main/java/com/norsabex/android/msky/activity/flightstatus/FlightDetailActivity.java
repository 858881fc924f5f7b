/*
 * Shows the live status of one or more flight legs as swipeable pages in a ViewFlipper, with dot
 * indicators, a slide-out panel of flight messages and a toolbar for attention, sharing and
 * related screens. Intent extras or a flight search supply an S2cSearchFlyByArea; showFlights
 * turns each entry of its pcont array into one FlightStatusItemView, in array order, so flyCodes
 * and the flipper children share one index. pageIndex is the shared cursor into both, and
 * loadFlightMsgs, updateIndicators, addAttention, cancelAttention and openSubscribeFriend all act
 * on the leg it selects. Network calls go through doBusiness with a BusinessCallback that delivers
 * results to responseHandler. onCreate must build flightMsgs, the views and msgAdapter before
 * showFlights and loadFlightMsgs run, and onResume and onPause start and stop the periodic refresh
 * timer as a pair.
 */
package com.norsabex.android.msky.activity.flightstatus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.norsabex.android.msky.app.entity.c2s.param.C2sAddAttention;
import cn.hx.msky.mob.p1.c2s.param.C2sBoardingInfo;
import com.norsabex.android.msky.app.entity.c2s.param.C2sCancelSubFs;
import cn.hx.msky.mob.p1.c2s.param.C2sFlightMsg;
import com.braranor.android.lib.common.c2s.C2sGetFlightRoute;
import com.norsabex.android.msky.app.entity.c2s.param.C2sSearchCloseFlights;
import cn.hx.msky.mob.p1.c2s.param.C2sSearchFlyByCode;
import com.braranor.android.lib.common.s2c.S2cCancelSubFs;
import com.braranor.android.lib.common.s2c.S2cFlightMsg;
import com.braranor.android.lib.common.s2c.S2cFlightMsgs;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFlyStatusOrFlyList;
import cn.hx.msky.mob.p1.s2c.data.S2cGetIndex;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByArea;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.mosaic.ShareAPhotoActivity;
import com.norsabex.android.msky.adapter.FlightMsgAdapter;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.norsabex.android.msky.dialog.ProgressUtil;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.db.FlightStatusDao;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;
import com.braranor.android.lib.common.util.Base64;
import com.norsabex.android.msky.util.ShareDialog;
import com.norsabex.android.msky.util.cache.LoginCache;
import com.norsabex.android.msky.view.BackgroundStyleListener;
import com.norsabex.android.msky.app.common.view.FlightMapMessageLayout;
import com.norsabex.android.msky.view.FlightStatusItemView;
import com.norsabex.android.msky.view.GalleryImageAdapter;
import com.norsabex.android.msky.view.MyGallery;
import com.norsabex.android.msky.view.Panel;
import com.braranor.android.lib.common.view.ToolBardetail;
import com.norsabex.android.msky.view.ToolBarListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TreeSet;

/**
 * Implements the gesture callbacks so horizontal flings anywhere on screen flip pages, and
 * BackgroundStyleListener so the slide panel can report opening and closing, which swaps the
 * favorite icon.
 */
public class FlightDetailActivity extends AbstractActivity implements GestureDetector.OnGestureListener, BackgroundStyleListener{

    /**
     * Application context assigned in onCreate; the DAO lookups and toasts below use it.
     */
    Context appContext = null;
    private Button backButton = null;
    private Button nearbyButton = null;
    private LinearLayout indicatorLayout;
    private TextView pageHint = null;
    ToolBardetail toolBar = null;
    /**
     * flightNo and dateParam are read only in onCreate, to decide whether the intent carried
     * enough data to call showFlights.
     */
    private String flightNo = null;
    private String dateParam = null;
    String status = null;
    String flyTime = null;
    String extraText = null;
    /**
     * Equals flyCodes.length once showFlights has run; updateIndicators hides the indicator row
     * when it is 1.
     */
    private int pageCount;
    /**
     * Index of the visible page in both flipper and flyCodes. It is reset to 0 in showFlights,
     * moves only through showNextPage and onFling, and stays within 0..pageCount-1.
     */
    int pageIndex;

    private LinearLayout dotLayout;
    
    /**
     * Last flight payload, from the intent or a bundle passed to showFlights; flyCodes is its
     * pcont array, one entry per page.
     */
    S2cSearchFlyByArea flyByArea = null;
    S2cSearchFlyByCode flyCodes[] = null;
    private GestureDetector gestureDetector;
    private ViewFlipper flipper;
    private FrameLayout captureLayout;
    private ImageView favoriteIcon;
    private TextView msgCountText;
    private String flightDate;
    /**
     * Non-null default so the equalsIgnoreCase call in showFlights cannot throw on it.
     */
    private String fromActivity = "";

    /**
     * TreeSet ordered by msgComparator, created in onCreate and handed to msgAdapter, so every
     * change must be followed by refreshMsgList. A message the comparator ranks equal to one
     * already present is not added a second time.
     */
    Set<S2cFlightMsg> flightMsgs;
    private ListView msgListView;
    private FlightMsgAdapter msgAdapter;

    // 保存flightInfoActivity传来的城市代码
    private String city1Code = null;
    private String city2Code = null;
    // 保存操作前机场三字码
    String departAirport;
    String arriveAirport;
    /**
     * Departure airport of the first leg received in the intent; dealWithCodeSuccess forwards it
     * as "city2_code" to the next detail screen.
     */
    String originCode = null;

    /**
     * When true, showFlights returns to the page that was showing before the rebuild instead of
     * jumping to the leg that matches the city codes or the previous flight.
     */
    private boolean keepPosition;
    
    /**
     * Follow-on flight state: preFlightCity is the arrival airport of the earlier flight, and
     * preFlightTime is the latest planned departure seen so far, compared as a string.
     */
    public boolean hasPreFlight = false;
    public String preFlightCity = "";
    String preFlightTime = "";
    
    // 用于计算航显屏幕上下滑动
    float downX,downY,upX,upY;
    ShareDialog shareDialog;
    /**
     * Created and scheduled in onResume and cancelled in onPause; a cancelled java.util.Timer
     * cannot schedule again, so each resume builds a new one.
     */
    private Timer refreshTimer;
    Panel slidePanel;
    /**
     * Height passed in as "layoutheight"; onCreate sizes the message panel from it and
     * dealWithCodeSuccess forwards it to the next detail screen.
     */
    int layoutHeight;
    MyGallery guideGallery;
    boolean fromMessageList = false;
    /**
     * Cancelled and cleared in onDestroy.
     */
    public Timer idleTimer = new Timer();
    private Comparator<S2cFlightMsg> msgComparator = new FlightMsgComparator(this);
    C2sSearchCloseFlights closeFlightsRequest;
    C2sAddAttention attention = null;

    FlightStatusItemView itemView;
    FlightMapMessageLayout mapMessageA;
    FlightMapMessageLayout mapMessageB;

    /**
     * Receives the results of every doBusiness call here, tagged with callback codes 27, 76, 77,
     * 149, 185 and 361.
     */
    Handler responseHandler = new ResponseDispatchHandler(this);
    
    ToolBarListener toolBarListener = new ToolBarClickListener(this);

    /**
     * Handles the search started by searchFlight. Only ptype "1" is acted on: its pflystatus array
     * is wrapped in a new S2cSearchFlyByArea and opened in a fresh FlightDetailActivity. Any other
     * ptype does nothing. A null first entry, an empty array or any exception, such as a missing
     * result, ends in showLoadError.
     */
    final void dealWithCodeSuccess(Bundle data) {
        try {
            S2cFlyStatusOrFlyList result = (S2cFlyStatusOrFlyList) data.getSerializable("data");
            if ("1".equals(result.getPtype())) {
                S2cSearchFlyByArea area = new S2cSearchFlyByArea();
                S2cSearchFlyByCode[] pflystatus = result.getPflystatus();
                area.setPcont(pflystatus);
                if (pflystatus != null && pflystatus.length > 0) {
                    S2cSearchFlyByCode code = pflystatus[0];
                    if (code == null) {
                        showLoadError();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", area);
                        // flightCode and queryDate are the values searchFlight stored before
                        // sending the request.
                        bundle.putString("code", flightCode.toUpperCase());
                        bundle.putString("date", queryDate);
                        bundle.putString("city2_code", originCode);
                        // The follow-on city is passed once and then cleared, so a later search is
                        // not treated as a follow-on flight; preFlightTime returns to "00:00" so
                        // the next comparison starts from the earliest time.
                        if (hasPreFlight) {
                            hasPreFlight = false;
                            bundle.putString("preFlightCity", preFlightCity);
                            preFlightCity = "";
                            preFlightTime = "00:00";
                        }
                        Intent intent = new Intent();
                        intent.setClass(this, FlightDetailActivity.class);
                        intent.putExtras(bundle);
                        // Without this extra the new screen reads a height of 0 for its message
                        // panel.
                        intent.putExtra("layoutheight", layoutHeight);
                        startActivity(intent);
                        ProgressUtil.dismissProgress();
                    }
                } else {
                    showLoadError();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logDebug("FlightNewsActivity.dealWithCodeSuccess", e.toString());
            showLoadError();
        }
    }

    /**
     * Merges server messages for the current leg into flightMsgs. The batch is kept only when its
     * first message has the same departure and arrival as departAirport and arriveAirport, which
     * loadFlightMsgs set for the visible leg. This stops a late reply from a page the user has
     * swiped away from being mixed into the list.
     */
    final void dealWithFlightMsgs(S2cFlightMsgs msgs) {
        if (msgs.getFlightmsgs() != null && msgs.getFlightmsgs().length > 0) {
            S2cFlightMsg[] flightmsgs = msgs.getFlightmsgs();
            if (departAirport.equals(flightmsgs[0].getDep()) && arriveAirport.equals(flightmsgs[0].getArr())) {
                for (S2cFlightMsg m : flightmsgs) {
                    flightMsgs.add(m);
                }
                // When the screen was opened from the message list, the panel is opened by
                // clicking its toggle once there is something to show.
                if (fromMessageList && !slidePanel.isContentVisible() && flightMsgs.size() > 0) {
                    findViewById(R.id.flight_detail_toggle).performClick();
                }
                refreshMsgList();
            }
        }
    }

    /**
     * Result 0 from the cancel request means success. The local attention rows for the leg at
     * pageIndex are then deleted and the toolbar switches back to its unattended state; any other
     * result only shows a failure toast.
     */
    final void dealWithCancelAttention(Bundle data) {
        if (((S2cCancelSubFs) data.getSerializable("data")).getResult() == 0) {
            FlightStatusDao.getInstance(appContext).deleteAttentions(flyCodes[pageIndex].getPflycode(),
                    flyCodes[pageIndex].getPdate1(), flyCodes[pageIndex].getPairport1(),
                    flyCodes[pageIndex].getPairport2());
            Toast.makeText(appContext, "删除成功！", Toast.LENGTH_SHORT).show();
            toolBar.markUnattended();
            toolBar.setAttentionText("我要关注");
        } else {
            Toast.makeText(appContext, "很抱歉，删除失败，请稍后再试！！", Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Fills the message panel for the leg at pageIndex. It clears first so the previous page's
     * messages never linger, then stops early unless the DAO reports an attention (result[1] > 0)
     * for this leg. Local messages are shown at once; msgs.get(0) is taken as the newest, and its
     * createTime becomes the timestamp so the server returns only newer messages. With no local
     * messages the timestamp stays 0. If the newest local message has finalStateFlag 1, no request
     * is sent at all.
     */
    void loadFlightMsgs() {
        
        flightMsgs.clear();
        refreshMsgList();
        
        if (flyByArea == null) return;
        
        S2cSearchFlyByCode[] pcont = flyByArea.getPcont();
        
        if (pcont == null || pcont.length <= 0) return;
        else {
            
            S2cSearchFlyByCode code = pcont[pageIndex];
            
            String flightNo = code.getPflycode();
            String flightDate = code.getPdate1();
            // The count pair used across this class: result[0] feeds the toolbar's message badge
            // and result[1] is the number of attentions for the leg.
            int[] result = FlightStatusDao.getInstance(this.getApplicationContext()).queryFlightCounts(flightNo, 
                    flightDate, code.getPairport1(), code.getPairport2());
            if (result[1] > 0) {
                departAirport = code.getPairport1();
                arriveAirport = code.getPairport2();
            } else return;
            long timestamp = 0;

            List<S2cFlightMsg> msgs = FlightStatusDao.getInstance(this.getApplicationContext()).queryFlightMsgs(flightNo, flightDate);
            if (msgs.size() > 0) {
                for (S2cFlightMsg m : msgs) {
                    flightMsgs.add(m);
                }
                refreshMsgList();
                final S2cFlightMsg lastMsg = msgs.get(0);
                // Example: three cached messages whose first has finalStateFlag 0 and createTime T
                // lead to a request with timestamp T; the same list with flag 1 leads to no
                // request.
                if (lastMsg.getFinalStateFlag() == 1) return;
                else {
                    timestamp  = lastMsg.getCreateTime();
                }
            }

            C2sFlightMsg msgRequest = new C2sFlightMsg();
            msgRequest.setFlightNo(flightNo);
            msgRequest.setFlightDate(flightDate);
            msgRequest.setDep(code.getPairport1());
            msgRequest.setArr(code.getPairport2());
            msgRequest.setTimestamp(timestamp);
            // Callback code 149 expects S2cFlightMsgs; dealWithFlightMsgs merges such a reply.
            doBusiness(new BusinessRequest("getflightmsg", "200149", msgRequest,
                    2), new BusinessCallback(149, null,
                    "com.braranor.android.lib.common.s2c.S2cFlightMsgs", responseHandler));
            if (fromMessageList) {
                if (!slidePanel.isContentVisible() && flightMsgs.size() > 0) {
                    findViewById(R.id.flight_detail_toggle).performClick();
                }
            }
        }
    }
    
    /**
     * Example: with 3 messages in the set the header reads "消息(共3条消息)".
     */
    final void refreshMsgList() {
        msgAdapter.notifyDataSetChanged();
        msgCountText.setText("消息(共" + flightMsgs.size() + "条消息)");
    }

    /**
     * Shows the generic "data update failed" dialog through DialogUtil, with dialogHandler
     * receiving its button events.
     */
    final void showLoadError() {
        DialogUtil.showDialog(UserSession.current, dialogHandler, null, getResources().getString(
                R.string.CommonDataUpdateFailed), appContext.getResources().getString(R.string.Reminder),
                null, 2);
    }
    
    private Handler dialogHandler = new ItemClickListener(this);

    /**
     * Rebuilds the dot row and the swipe hint for pageIndex. With several pages it also sets the
     * nearby button and the toolbar badge and attention state for the current leg. With a single
     * page it only hides the indicator row, so showFlights sets the toolbar state for that case
     * itself.
     */
    private void updateIndicators() {
        
        if (dotLayout == null) 
            dotLayout = (LinearLayout) findViewById(R.id.indicator_flight_detail);
        dotLayout.removeAllViews();
        
        if (pageCount == 1) {
            indicatorLayout.setVisibility(View.INVISIBLE);
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
        
            String pageHintString = "";
            // For pageCount 3: index 0 shows only the left-swipe hint, index 1 shows both
            // directions, and index 2 shows only the right-swipe hint.
            if (pageIndex == 0 && pageIndex < pageCount -1) {
                pageHintString = " << 向左滑,查看更多信息";
            } else if (pageIndex > 0 && pageIndex < pageCount - 1) {
                pageHintString = " << 左右滑动,查看更多信息  >>";
            } else if (pageIndex > 0 && pageIndex == pageCount - 1) {
                pageHintString = "  向右滑,查看更多信息  >>";
            } else {
                pageHintString = "";
            }
            pageHint.setText(pageHintString);
            
            // One dot per page, with the current page drawn using the highlighted drawable.
            for (int i = 0; i < pageCount; i++) {
                
                ImageView imageView = new ImageView(this);
                if (i == pageIndex)
                    imageView.setImageResource(R.drawable.huadongdiandangqian);
                else
                    imageView.setImageResource(R.drawable.huadongdian);

                imageView.setPadding(13, 0, 13, 0);
                dotLayout.addView(imageView);
            }
            if(pageIndex >= 0 && pageIndex <= pageCount - 1){
                S2cSearchFlyByCode code = flyCodes[pageIndex];
                String closeFlightsFlag = code.getCloseFlightsFlag();
                // A blank flag leaves the nearby button as it was; only "1" shows it.
                if(!CommonUtil.isBlank(closeFlightsFlag)){
                    if("1".equals(closeFlightsFlag)){
                        nearbyButton.setVisibility(View.VISIBLE);
                    }else{
                        nearbyButton.setVisibility(View.INVISIBLE);
                    }
                }

                int[] result = FlightStatusDao.getInstance(appContext).queryFlightCounts(code.getPflycode(), code.getPdate1(), code.getPairport1(),
                        code.getPairport2());
                if(result != null && result.length>=2){
                    if(result[0] >0){
                        toolBar.setMessageCountVisibility(View.VISIBLE);
                        toolBar.setMessageCount(String.valueOf(result[0]));
                    }else{
                        toolBar.setMessageCountVisibility(View.GONE);
                    }
                    if(result[1] == 0){
                        toolBar.markUnattended();
                        toolBar.setAttentionText("我要关注");
                    }
                    else{
                        toolBar.markAttended();
                        toolBar.setAttentionText("取消关注");
                    }
                }
            }
        }
    }

    /**
     * Moves one page forward. It does nothing on the last page. Otherwise it animates the flipper,
     * advances pageIndex, and then reloads the map message views, messages and indicators for the
     * new leg. showFlights also calls it repeatedly to step from page 0 to a chosen page.
     */
    private void showNextPage() {
        
        if (pageIndex == (pageCount - 1) ) {
            return;
        }
        // 设置动画效果 向左滑动
        flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
        flipper.showNext();
        pageIndex++;

        // getChildAt(pageIndex) matches flyCodes[pageIndex] because showFlights adds the children
        // in flyCodes order.
        FlightStatusItemView itemView = (FlightStatusItemView)flipper.getChildAt(pageIndex);
        mapMessageA = itemView.mapMessageA;
        mapMessageB = itemView.mapMessageB;

        loadFlightMsgs();
        updateIndicators();
        
    }

    /**
     * Must be called before showFlights runs again so the rebuild returns to the current page.
     */
    public final void keepCurrentPosition() {
        keepPosition = true;
    }
    
    /**
     * Builds a text summary of flyCodes[0], the first leg whatever page is showing. Airport names
     * fall back to the code when the lookup returns null. requestCode 5 opens the system share
     * chooser and 4 opens an SMS composer; any other code goes to a new ShareDialog.
     */
    public final void shareFlight(int requestCode) {
        
        if (flyCodes.length == 0) 
            return;
        S2cSearchFlyByCode data = flyCodes[0];
        
        // The getInstance result is discarded; the call comes before each static getAirportName
        // lookup.
        AirlineNameHelper.getInstance(this);
        String startCity = AirlineNameHelper.getAirportName(data.getPairport1());
        if (startCity == null)
            startCity = data.getPairport1();
        AirlineNameHelper.getInstance(this);
        String endCity = AirlineNameHelper.getAirportName(data.getPairport2());
        if (endCity == null)
            endCity = data.getPairport2();
        // 飞机始发地的机场
        String outgoingPort = startCity + data.getPterminal1();
        // 飞机目的地的机场
        String incomingPort = endCity + data.getPterminal2();
        // 飞机班号
        String flightNo = data.getPflycode();
        // 飞机状态，起飞，延误，或者计划
        String flightStatus = data.getPstatus();
        // 起飞动词，飞机多久已经起飞，或者多久预计起飞
        String fromWord = "实际起飞";
        // 起飞具体时间
        String takeOffTime = data.getPrealtime1() + "，";
        // 降落动词，飞机多久已经降落，或者多久预计降落
        String toWord = "实际到达";
        // 降落具体时间
        String landingTime = data.getPrealtime2() + "。";
        // Status decides which times appear. "起飞" (departed) pairs the actual departure with the
        // planned arrival; "延误" or "计划" (delayed or scheduled) use ptd and pta; "取消" or "暂无"
        // (cancelled or none) drop both. Any other status keeps the actual times set above.
        if(flightStatus != null){
            if(flightStatus.equals("起飞")){
                fromWord = "实际起飞";
                takeOffTime = data.getPrealtime1() + "，";
                toWord = "预计到达";
                landingTime = data.getPplantime2() + "。";
            }else if(flightStatus.equals("延误") || flightStatus.equals("计划")){
                fromWord = "预计起飞";
                takeOffTime = data.getPtd() + "，";
                toWord = "预计到达";
                landingTime = data.getPta() + "。";
            }else if(flightStatus.equals("取消") || (flightStatus.equals("暂无")) ){
                fromWord = "";
                takeOffTime = "";
                toWord="";
                landingTime = "";
            } 
        }
        // 起飞时间无效时不显示起飞信息
        if (CommonUtil.isEmpty(takeOffTime) || "null，".equals(takeOffTime)
                || "null。".equals(takeOffTime) || takeOffTime.contains("null")) {
            takeOffTime = "";
            fromWord="";
        }
        // 降落时间无效时不显示降落信息
        if (CommonUtil.isEmpty(landingTime) || "null，".equals(landingTime)
                || "null。".equals(landingTime) || landingTime.contains("null")) {
            landingTime = "";
            toWord=""; 
        }
        StringBuilder str = new StringBuilder();
        str.append(data.getPdate1()).append("自").append(outgoingPort).append("起飞至")
            .append(incomingPort).append("的航班").append(flightNo).append("当前状态为").append(flightStatus+"。")
            .append(fromWord+takeOffTime).append(toWord+landingTime);

        Logger.logDebug("SHARESTRING", str.toString());
        
        if (5 == requestCode) {
        	Intent intent=new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");   
            intent.putExtra(Intent.EXTRA_TEXT, str.toString());   
            Intent it = Intent.createChooser(intent,"分享");            
            startActivity(it);
		}else if (4 == requestCode) {
			Uri uri = Uri.parse("smsto:");   
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);   
			it.putExtra("sms_body",str.toString());
			startActivity(it); 
			
		}
		else {
			shareDialog = new ShareDialog(this,str.toString());
			shareDialog.share(requestCode);
		}
        
    }

    /**
     * Rebuilds every page from flyByArea. When useCached is false it reads the payload from data;
     * when true it uses the flyByArea already held, as onCreate does. Any exception, or a missing
     * or empty payload, ends in showLoadError. The previous pageIndex is saved in temIndex and
     * pageIndex is reset to 0. After the views are added, showNextPage is called temIndex times;
     * temIndex is either the old index (keepPosition) or the chosen leg currentIndex.
     */
    public final void showFlights(Bundle data, boolean useCached) {

        try {
            
            int currentIndex = 0;
            int temIndex = 0;
            
            if (!useCached) {
                // 获取航班详情包
                S2cSearchFlyByArea zc;
                zc = (S2cSearchFlyByArea) data.getSerializable("data");
                flyByArea = zc;
            }
            
            if (flyByArea == null) {
                showLoadError();
            } else {
                flyCodes = flyByArea.getPcont();

                // 判断S2cSearchFlyByArea的属性是否为空
                if ((flyCodes == null) || (flyCodes.length == 0)) {
                    showLoadError();
                } else {
                    
                    String closeFlightsFlag = flyCodes[0].getCloseFlightsFlag();
                    if(!CommonUtil.isBlank(closeFlightsFlag)){
                        if("1".equals(closeFlightsFlag)){
                            nearbyButton.setVisibility(View.VISIBLE);
                        }else{
                            nearbyButton.setVisibility(View.INVISIBLE);
                        }
                    }
                    pageCount = flyCodes.length;
                    temIndex = pageIndex;
                    pageIndex = 0;
                    dotLayout = (LinearLayout) findViewById(R.id.indicator_flight_detail);

                    gestureDetector = new GestureDetector(this);
                    flipper = (ViewFlipper) findViewById(R.id.flight_detail_flipper);
                    // Old pages are removed and the held item view dropped before the new set is
                    // built.
                    flipper.removeAllViews();
                    if (itemView != null) {
                        itemView.destroyDrawingCache();
                        itemView = null;
                    }
                    
                    System.gc();
                    for (int i = 0; i < flyCodes.length; i++) {
                        S2cSearchFlyByCode data1 = flyCodes[i];
                        // With both city codes from the caller, currentIndex ends at the last leg
                        // whose departure and arrival match them, ignoring case.
                        if(!CommonUtil.isEmpty(city1Code) && !CommonUtil.isEmpty(city2Code)){
                            if (city1Code.equalsIgnoreCase(data1.getPairport1()) && city2Code.equalsIgnoreCase(data1.getPairport2())) {
                                currentIndex = i;
                            }
                        }else if(!CommonUtil.isEmpty(preFlightCity)){
                            //如果是航班追连
                            if(preFlightCity.equalsIgnoreCase(data1.getPairport2())
                                    && preFlightTime.compareToIgnoreCase(data1.getPplantime1()) < 0){//比对判断时分秒，选取最大时间的航班停留
                                preFlightTime = data1.getPplantime1();
                                currentIndex = i;
                            }
                        }
                        if (data1 == null) {
                            Logger.logDebug("FlightNewsDetailActivity.dealWithCodeSuccess", "data is null");
                            return;
                        }

                        itemView = new FlightStatusItemView(this);

                        if (fromActivity.equalsIgnoreCase("FlightInfoActivity")
                                && flightDate.compareTo(CommonUtil.getTodayDate()) < 0) {
                            itemView.setFlightData(data1);
                        } else {
                            itemView.setFlightData(data1);
                        }
                        flipper.addView(itemView);
                    }

                    updateIndicators();
                    // The chosen leg is remembered as the last flight viewed, and its date becomes
                    // flightDate, which addAttention and openPunctuality read.
                    S2cSearchFlyByCode code[] = {flyCodes[currentIndex]};

                    PreferenceData.putMQCString("lastFlightNo", code[0].getPflycode());
                    PreferenceData.putMQCString("lastFlightDate", code[0].getPdate1());
                    PreferenceData.putMQCString("lastflightStartCity", code[0].getPairport1());
                    PreferenceData.putMQCString("lastflitghtEndCity", code[0].getPairport2());

                    flightDate = code[0].getPdate1();
                    
                    Gson gson = new GsonBuilder().create();
                    // Only an existing TRAVELRECORDE entry is updated: its JSON is read as
                    // S2cGetIndex, its flight status is replaced by the chosen leg, and it is
                    // written back.
                    String querySelectCity = PreferenceData.getMQCString("TRAVELRECORDE", null);
                    if (querySelectCity != null && !"".equals(querySelectCity)) {
                        if (code.length > 0) {
                            S2cGetIndex home1 = gson.fromJson(querySelectCity, S2cGetIndex.class);
                            home1.setPflystatus(code);
                            PreferenceData.putMQCString("TRAVELRECORDE", gson.toJson(home1, new TravelRecordTypeToken(this).getType()));
                        }
                    }
                    

                    // Sets the toolbar for the chosen leg here because updateIndicators skips this
                    // work when there is only one page.
                    int[] result = FlightStatusDao.getInstance(appContext).queryFlightCounts(code[0].getPflycode(), code[0].getPdate1(), code[0].getPairport1(),
                            code[0].getPairport2());
                    if(result != null && result.length>=2){
                        if(result[0] >0){
                            toolBar.setMessageCountVisibility(View.VISIBLE);
                            toolBar.setMessageCount(String.valueOf(result[0]));
                        }else{
                            toolBar.setMessageCountVisibility(View.GONE);
                        }
                        if(result[1] == 0){
                            toolBar.markUnattended();
                            toolBar.setAttentionText("我要关注");
                        }
                        else{
                            toolBar.markAttended();
                            toolBar.setAttentionText("取消关注");
                        }
                    }
                    // Page 0 supplies the map message views; each showNextPage below replaces them
                    // with those of the page it reaches.
                    FlightStatusItemView itemView = (FlightStatusItemView)flipper.getChildAt(0);
                    mapMessageA = itemView.mapMessageA;
                    mapMessageB = itemView.mapMessageB;

                    if (!keepPosition) {
                        temIndex = currentIndex;
                    }
                    for (int i = 0; i < temIndex; i++) {
                        showNextPage();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logDebug("FlightNewsDetailActivity.dealWithCodeSuccess", ""+e.toString());
            showLoadError();
        }
    }
    /**
     * Sends the boarding-gate request with callback code 185 and the gate-info failure text; the
     * S2cBoardingInfo reply goes to responseHandler.
     */
    public final void queryBoardingInfo(C2sBoardingInfo boardingInfo){
        doBusiness(new BusinessRequest("getBoardingInfo", "300185" ,boardingInfo ,
                3), new BusinessCallback(185, 
                        "获取登机口信息失败", "cn.hx.msky.mob.p1.s2c.data.S2cBoardingInfo", responseHandler));
    }
    /**
     * 查询航班动态前的请求准备
     */
    String flightCode;
    /**
     * Filled by searchFlight and read by dealWithCodeSuccess when the search reply arrives.
     */
    String queryDate;
    
    /**
     * Searches one flight by number, date and city pair. A token is derived from the same four
     * values; if it is empty or "ERROR" nothing is sent and a data-error toast appears. Otherwise
     * the reply, with callback code 27, is an S2cFlyStatusOrFlyList of the kind
     * dealWithCodeSuccess handles.
     */
    public final void searchFlight(String flightno, String flightdate, String city1Code, String city2Code) {
        
        flightCode = flightno;
        queryDate = flightdate;
        C2sSearchFlyByCode request = new C2sSearchFlyByCode();
        request.setRstartcity(city1Code);
        request.setRendcity(city2Code);
        request.setRflycode(flightno);
        request.setRdate(flightdate);
        
        String token = CommonUtil.createToken(4, getApplicationContext(), new String[]{flightno, city1Code, city2Code, flightdate});
        if(TextUtils.isEmpty(token) ||token.equals("ERROR")) {
            Toast.makeText(this.getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
        }else {
            doBusiness(new BusinessRequest("searchflybycode", "300027", request,token), 
                    new BusinessCallback(27,getString(R.string.CMBUSINESS_FSINFO_ERROR),"com.norsabex.android.msky.app.entity.s2c.data.S2cFlyStatusOrFlyList",responseHandler));
        }
    }

    /**
     * Hides the first-run guide and stores the flag that stops onCreate from showing it again.
     */
    public final void hideGallery() {
        guideGallery.setVisibility(View.GONE);
        PreferenceData.putMQCBoolean("flightstatusfirstgallary", true);
    }
    
    /**
     * Captures captureLayout as a JPEG at quality 50, stores it Base64-encoded under "share_image"
     * and opens ShareAPhotoActivity with the current page's details. Unlike shareFlight, this uses
     * the visible page. The result comes back through onActivityResult with the same requestCode,
     * where 0x2538 clears the stored image.
     */
    public final void shareScreenshot(int requestCode){
        captureLayout.setDrawingCacheEnabled(true);
        Bitmap screenShot = captureLayout.getDrawingCache();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        screenShot.compress(Bitmap.CompressFormat.JPEG, 50, output);
        byte[] data = output.toByteArray();
        screenShot.recycle();
        PreferenceData.putMQCString("share_image", Base64.encodeToString(data));
        captureLayout.setDrawingCacheEnabled(false);
        
        Intent intent = new Intent(this, ShareAPhotoActivity.class);
        S2cSearchFlyByCode currentData = ((FlightStatusItemView)flipper.getCurrentView()).getFlightData();
        intent.putExtra("data", currentData.getPdate1());
        intent.putExtra("flycode", currentData.getPflycode());
        AirlineNameHelper.getInstance(appContext);
        intent.putExtra("endairport", airportText(currentData.getPairport2(), currentData.getPterminal2()));
        AirlineNameHelper.getInstance(appContext);
        intent.putExtra("begairport", airportText(currentData.getPairport1(), currentData.getPterminal1()));
        String startTime = currentData.getPrealtime1();
        String endTime = currentData.getPrealtime2();
        // Actual times are used only when both are present; otherwise both planned times are sent,
        // so departure and arrival always come from the same kind of time.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            startTime = currentData.getPplantime1();
            endTime = currentData.getPplantime2();
        }
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        String kilometer = currentData.getFlightDistance();
        // Keeps the number before the unit, e.g. "1200公里" becomes "1200".
        if(!TextUtils.isEmpty(kilometer) && kilometer.lastIndexOf("公里") != -1){
            kilometer = kilometer.substring(0,kilometer.indexOf("公里"));
        }
        
        intent.putExtra("kilometer",kilometer);
        intent.putExtra("flyTime",currentData.getFlyTime());
        intent.putExtra("from", 1);
        intent.putExtra("isDelay", currentData.getPstatus().equals("延误"));
        startActivityForResult(intent, requestCode);
    }
    
    /**
     * Airport name, then "机场", then the terminal if there is one; e.g. name N and terminal "T2"
     * give "N机场T2", and a null terminal gives "N机场".
     */
    private String airportText(String airportCode, String terminal) {
        return AirlineNameHelper.getAirportName(airportCode) + "机场" + (terminal == null ? "" : terminal);
    }

    /**
     * Subscribes to the leg at pageIndex. If push is disabled, the user is first asked whether to
     * open the push settings and nothing is sent. Otherwise the request, with callback code 76,
     * carries the leg, the formatted flightDate and the logged-in phone and name. The request
     * object is also kept in the attention field.
     */
    public final void addAttention(){
        if (LoginCache.getInstance(this.getApplicationContext()).isPushDisabled()) {
            new AlertDialog.Builder(this).setMessage("您已关闭消息推送，将不会收到相关提醒信息。是否要打开消息推送？")
            .setPositiveButton("确定",new OpenPushSettingsListener(this)).setNegativeButton("取消", null).show();
        } else {
            C2sAddAttention data = new C2sAddAttention();
            
            S2cSearchFlyByCode code = flyCodes[pageIndex];
            data.setRairline(code.getPname());
            data.setRflightno(code.getPflycode());
            // The formatted date is written back to flightDate, so later readers such as
            // openPunctuality see the formatted form.
            flightDate = CommonUtil.formatFlightDate(flightDate);
            data.setRflightdate(flightDate);
            data.setRfromcity(code.getPairport1());
            data.setRtocity(code.getPairport2());
            data.setRmobile(PreferenceData.getMQCString("logined_phonenumber", ""));
            data.setRname(PreferenceData.getMQCString("logined_name", ""));
            data.setRentrance("1");
            data.setRdeptime(code.getPplantime1());
            data.setRarrtime(code.getPplantime2());
            attention = data;
            attention.setRsubtype("1");
            attention.setRrecvrole("0");
            doBusiness(new BusinessRequest("subflightstatus", "100074", attention,
                    1), new BusinessCallback(76,
                    getString(R.string.CMBUSINESS_ATTENTION_ERROR),
                    "com.norsabex.android.msky.app.entity.s2c.data.S2cSubFlightstatus", responseHandler));
            
        }
    }
    
    /**
     * Opens the friend-subscription screen for the leg at pageIndex and passes finishActivity
     * true.
     */
    public final void openSubscribeFriend(){
        Bundle data = new Bundle();
        data.putSerializable("data", flyCodes[pageIndex]);
        data.putBoolean("finishActivity", true);
        Intent intent = new Intent();
        intent.setClass(this, SubscribeForFriendActivity.class);
        intent.putExtras(data);
        startActivity(intent);
    }
     
    /**
     * Every touch reaches gestureDetector before any child view sees it, so a fling over the
     * message list or the page content still flips pages. gestureDetector is created in
     * showFlights.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            downX = ev.getX();
            downY = ev.getY();
        }
        if(ev.getAction() == MotionEvent.ACTION_UP){
            upX = ev.getX();
            upY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }
    
    
    /**
     * Page details come from the visible view, but the date comes from flightDate, which holds the
     * leg chosen in showFlights or the value last reformatted by addAttention.
     */
    public final void openPunctuality(){
        Intent intent = new Intent();
        intent.putExtra("flightDate",flightDate);
        intent.putExtra("flyNum",((FlightStatusItemView)flipper.getCurrentView()).getFlyNum());
        intent.putExtra("startCity",((FlightStatusItemView)flipper.getCurrentView()).getStartCity());
        intent.putExtra("arriveCity",((FlightStatusItemView)flipper.getCurrentView()).getArriveCity());
        intent.setClass(this,PunctualityRateActivity.class);
        startActivity(intent);
    }
    
    /**
     * 取消关注航班
     */
    public final void cancelAttention() {
        // Cancels every local subscription of type 1 for the leg at pageIndex in one request; with
        // none stored it returns without sending anything.
        List<C2sAddAttention> attentions = FlightStatusDao.getInstance(appContext).querySubscriptions(flyCodes[pageIndex].getPflycode(),
                flyCodes[pageIndex].getPdate1(),flyCodes[pageIndex].getPairport1(),
                flyCodes[pageIndex].getPairport2(), 1);
        C2sCancelSubFs data = new C2sCancelSubFs();
        List<String> subIdList = new ArrayList<String>();
        if(attentions  == null || attentions.size() == 0)
            return;
        for (C2sAddAttention attention : attentions) {
            subIdList.add(String.valueOf(attention.getSubid()));
        }
        data.setSubidList(subIdList);
        // Callback code 77 returns an S2cCancelSubFs; dealWithCancelAttention handles that type.
        doBusiness(new BusinessRequest("cancelsubfs0111", "200305", data,
                2), new BusinessCallback(77,
                "对不起，删除关注失败",
                "com.braranor.android.lib.common.s2c.S2cCancelSubFs", responseHandler));
    }

    /**
     * Snapshot of the visible leg taken by loadFlightRoute, held in fields so it is still
     * available when the route reply arrives.
     */
    String startAirport;
    String endAirport;
    long timestamp;
    double flyDisRatio;

    /**
     * Requests the route of the visible leg with callback code 361. It first stores that leg's
     * airports, status, flight time, timestamp and progress ratio in fields. If the page has no
     * data, a toast is shown and no request is sent.
     */
    public final void loadFlightRoute() {

        S2cSearchFlyByCode data = ((FlightStatusItemView)flipper.getCurrentView()).getFlightData();
        if (data == null) {
            Toast.makeText(getApplicationContext(), "本航班暂无飞行图!!", Toast.LENGTH_SHORT).show();
            return;
        }
        
        final String flightNo = data.getPflycode();
        final String depAirport = data.getPairport1();
        final String arrAirport = data.getPairport2();

        startAirport = data.getPairport1();
        endAirport = data.getPairport2();
        status = data.getPstatus();
        flyTime = data.getFlyTime();
        timestamp = data.getTimestamp();
        flyDisRatio = data.getFlyDisRatio();
        // The ratio is kept only within 0..1; e.g. 0.45 stays as it is, while 1.3 or -0.2 becomes
        // 0.
        if(flyDisRatio > 1 || flyDisRatio < 0) {
            flyDisRatio = 0;
        }

        C2sGetFlightRoute msgRequest = new C2sGetFlightRoute();
        msgRequest.setFlightNo(flightNo);
        msgRequest.setDepAirport(depAirport);
        msgRequest.setArrAirport(arrAirport);

        doBusiness(new BusinessRequest("getflightroute", "200361", msgRequest,
                2), new BusinessCallback(361, null,
                "com.norsabex.android.msky.app.entity.s2c.data.S2cFlightRoute", responseHandler));
    }

    @Override
    public final void onPanelClosed() {
        // Closed panel shows the collected drawable, matching the initial state set in onCreate.
        favoriteIcon.setBackgroundResource(R.drawable.drawable_have_collected);
    }

    @Override
    public final void onPanelOpened() {
        favoriteIcon.setBackgroundResource(R.drawable.drawable_not_collection);
    }
    
    /**
     * Request code 859 is checked first, so its results never reach the share branches. 0x2537
     * re-runs the text share with the same request code. 0x2538 drops the stored screenshot. All
     * other results go to the share dialog, once a share has created it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
         super.onActivityResult(requestCode, resultCode, data);
         if(requestCode == 859){
             if(resultCode == Activity.RESULT_OK){
                 addAttention();
             }
         }else if(resultCode == 0x2537){
             // shareFlight branches on this same requestCode, so a returned code of 4 opens the
             // SMS composer and 5 the chooser.
             shareFlight(requestCode);
         }else if(resultCode == 0x2538){
             PreferenceData.putMQCString("share_image", null);             
         }else if(shareDialog != null){
             shareDialog.handleActivityResult(requestCode, resultCode, data);
         }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        // Order matters: flightMsgs, the views, toolBar and msgAdapter must all exist before
        // showFlights and loadFlightMsgs run below.
        super.onCreate(savedInstanceState);
        Logger.info("FlightDetailActivity", " onCreate()");
        setContentView(R.layout.activity_flight_detail_classic);
        
        flightMsgs = new TreeSet<S2cFlightMsg>(msgComparator);

        Intent starter = getIntent();
        starter.getData();
        
        captureLayout = (FrameLayout) findViewById(R.id.flight_detail_capture);
        slidePanel = (Panel) findViewById(R.id.flight_detail_panel);
        RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.flight_detail_glass_layout);
        slidePanel.setListener(this);
        slidePanel.setInterpolator(new AccelerateDecelerateInterpolator());
        slidePanel.setRootView(contentLayout);
        
        FrameLayout messageLayout = (FrameLayout) findViewById(R.id.flight_detail_message_layout);
        layoutHeight = starter.getIntExtra("layoutheight", 0);
        // 22dp converted to pixels and rounded; e.g. density 2.0 gives 44, so a layoutHeight of
        // 1000 makes the message panel 956 pixels tall.
        int turnOver = (int) (getApplicationContext().getResources().getDisplayMetrics().density * 22 + 0.5f);
        ViewGroup.LayoutParams layoutParams = messageLayout.getLayoutParams();
        layoutParams.height = layoutHeight - turnOver;
        messageLayout.setLayoutParams(layoutParams);
        favoriteIcon = (ImageView) findViewById(R.id.flight_detail_favorite);
        favoriteIcon.setBackgroundResource(R.drawable.drawable_have_collected);
        msgCountText = (TextView) findViewById(R.id.flight_detail_message_count);
        msgListView = (ListView) findViewById(R.id.flight_detail_message_list);
        
        toolBar = (ToolBardetail) findViewById(R.id.toolbar); 
        int[] aImgs={R.drawable.menu1,R.drawable.menu2,R.drawable.menu3,R.drawable.menu4,R.drawable.menu5};
        String[] aTexts=getResources().getStringArray(R.array.menu_option);
        toolBar.setView(aImgs, aTexts);
        toolBar.setToolBarListener(toolBarListener);

        indicatorLayout = (LinearLayout) findViewById(R.id.indicator_flight_detail_layout);
        pageHint = (TextView) findViewById(R.id.indicator_flight_detail_hint);
        appContext = getApplicationContext();
        
        boolean dataflag = false;
        Bundle bundle = getIntent().getExtras();
        
        // Arriving from the message list makes the panel open itself once messages for an attended
        // leg are loaded.
        if (bundle != null && bundle.containsKey("fromActivity") && "MessageListActivity".equals(bundle.get("fromActivity"))) {
            fromMessageList = true;
        }
        
        if (bundle != null && bundle.containsKey("data")) {
            flyByArea = (S2cSearchFlyByArea) bundle.getSerializable("data"); 
            if(flyByArea == null){
                
            }
            // The flight number and origin come from the first leg; dataflag becomes true only
            // when both the number and the "date" extra are present.
            flightNo = flyByArea.getPcont()[0].getPflycode();
            dateParam = bundle.getString("date");
            originCode = flyByArea.getPcont()[0].getPairport1();
            
            if (flightNo != null && dateParam != null && flyByArea != null) {
                dataflag = true;

            }
            
            city1Code = bundle.getString("city1_code");
            city2Code = bundle.getString("city2_code");
            preFlightCity = bundle.getString("preFlightCity");
            // Starting at "00:00" lets any later planned departure win the follow-on comparison in
            // showFlights.
            preFlightTime = "00:00";
        }
        
        final Boolean interrupted = dataflag;

        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(systemBack);
        
        nearbyButton = (Button) findViewById(R.id.flight_detail_nearby);
        nearbyButton.setText("邻近航班");
        nearbyButton.setOnClickListener(new NearbyFlightsClickListener(this));

        msgAdapter = new FlightMsgAdapter(this, flightMsgs);
        msgListView.setAdapter(msgAdapter);

        // showFlights runs only when dataflag was set, and reads the flyByArea assigned above
        // rather than a bundle.
        if (interrupted) {
            showFlights(null, true);
        }        
        

        // Runs after showFlights so pageIndex already points at the chosen leg; without a payload
        // it returns right after clearing the list.
        loadFlightMsgs();
        guideGallery = (MyGallery)findViewById(R.id.flight_detail_guide_gallery);
        // The three-image guide appears until hideGallery stores the flag.
        if(!PreferenceData.getMQCBoolean("flightstatusfirstgallary", false)){
            Integer[] mImageIds = {R.drawable.flight_status_first_guide_1, R.drawable.flight_status_first_guide_2, R.drawable.flight_status_first_guide_3};
            GalleryImageAdapter adapter = new GalleryImageAdapter(this, mImageIds);
            guideGallery.setAdapter(adapter);
            guideGallery.setVisibility(View.VISIBLE);
            guideGallery.setPageType(3);
        }
    }


    @Override
    public void onDestroy() {
        // Releases the share dialog if a share created one, and cancels idleTimer; refreshTimer is
        // already stopped by onPause.
        super.onDestroy();
        if(shareDialog!=null){
            shareDialog.release();
        }
        if(idleTimer != null) {
            idleTimer.cancel();
            idleTimer = null;
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning false does not prevent flings, because dispatchTouchEvent feeds every event to
        // the detector directly.
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        
        // A horizontal travel of more than 80 pixels counts as a swipe. Example: a drag from x=400
        // to x=250 (150) moves forward, and one from 250 to 400 (-150) moves back. A backward
        // fling on page 0 is consumed and does nothing.
        if (e1.getX() - e2.getX() > 80) {
            showNextPage();
            return true;
        } else if (e1.getX() - e2.getX() < -80) {
            
            if (pageIndex == 0) {
                return true;
            }
            // Mirror of showNextPage going backwards: animate, decrement, then reload the map
            // views, messages and indicators for the new leg.
            flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
            flipper.showPrevious();
            pageIndex--;

            FlightStatusItemView itemView = (FlightStatusItemView)flipper.getChildAt(pageIndex);
            mapMessageA = itemView.mapMessageA;
            mapMessageB = itemView.mapMessageB;
            loadFlightMsgs();
            updateIndicators();
            return true;
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the periodic refresh while the screen is not visible; nulling the reference lets
        // onResume build a new timer.
        refreshTimer.cancel();
        refreshTimer = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the message badge for the current leg, for example after returning from
        // another screen that changed the stored messages.
        if (flyCodes != null && flyCodes.length > pageIndex) {
            S2cSearchFlyByCode code = flyCodes[pageIndex];
            
            int[] result = FlightStatusDao.getInstance(appContext).queryFlightCounts(code.getPflycode(), code.getPdate1(), code.getPairport1(),
                    code.getPairport2());

            if(result != null && result.length>=2){
                if(result[0] >0){
                    toolBar.setMessageCountVisibility(View.VISIBLE);
                    toolBar.setMessageCount(String.valueOf(result[0]));
                }else{
                    toolBar.setMessageCountVisibility(View.GONE);
                }
            }
        }
        
        refreshTimer = new Timer();
        // RefreshTimerTask first runs 3 seconds after resume and then every 5 seconds, on the
        // Timer's background thread rather than the UI thread.
        refreshTimer.scheduleAtFixedRate(new RefreshTimerTask(this), 3 * 1000, 5 * 1000);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {   
        
        
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
    
    @Override
    protected void onStart() {
        super.onStart(); 
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reports whether the detector used an event that no child view consumed.
        return gestureDetector.onTouchEvent(event);
    }
    

}
