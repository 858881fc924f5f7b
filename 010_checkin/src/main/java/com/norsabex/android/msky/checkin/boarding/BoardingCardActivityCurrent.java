/*
 * Shows a checked-in passenger's boarding pass and the actions around it. On resume the card comes
 * from the server when the network helper reports online; it comes from the offline cache when
 * offline, when the request fails, or when the response carries a non-zero error code, and the
 * screen finishes if no cached copy exists. renderCard fills flight and passenger fields, the
 * barcode or paper-pass image, the eID badge, usage tips, the fellow-passenger chooser and the
 * buttons, and restarts the shared status poller when a barcode is shown. Most handlers read the
 * ckiInfo response, and boardingPassRequest keys every reload, so choosing or removing a fellow
 * passenger copies that passenger's ticket, coupon and name into it first. Seat change, check-in
 * cancellation and paper-pass email updates hand off to other screens or requests, and come back
 * through a reload, an EventBus event or finish().
 */
package com.norsabex.android.msky.checkin.boarding;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.braranor.android.lib.common.c2s.C2sGetCabinSeatMap;
import com.braranor.android.lib.common.c2s.C2sGetCheckInSMS;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.InternationalCheckInParam;
import com.braranor.android.lib.common.event.BoardingCardEvent;
import com.braranor.android.lib.common.event.CheckResultEvent;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.network.net.NetChangeInterface;
import com.braranor.android.lib.common.network.net.UmeNetListener;
import com.braranor.android.lib.common.s2c.ByteArrayOutputStreamSerializable;
import com.braranor.android.lib.common.s2c.Instruction;
import com.braranor.android.lib.common.s2c.PaperBoardingPass;
import com.braranor.android.lib.common.s2c.S2cAirportIndoorMapBean;
import com.braranor.android.lib.common.s2c.S2cBoardingPass;
import com.braranor.android.lib.common.s2c.S2cCabinRecord;
import com.braranor.android.lib.common.s2c.S2cShowCkiInfoNewNew;
import com.braranor.android.lib.common.s2c.S2cTravelSub;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.adapter.PassbookBean;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.storage.bean.BoardingCardOfflineData;
import com.braranor.android.lib.common.util.ContextUtil;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.util.ShareNotifyServerUtil;
import com.braranor.android.lib.common.util.SpannableStringUtils;
import com.braranor.android.lib.common.util.SysProgressCancelCheckinGetLocation;
import com.braranor.android.lib.common.util.SystemSettinsUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.util.UmeLocation;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.business.Airport;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sCancelInternationalCki;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sUpdateEmail;
import com.norsabex.android.msky.checkin.boarding.event.cancel.CheckInCancelledEvent;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCancelInternationalCki;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cUpdateEmail;
import com.norsabex.android.msky.checkin.boarding.view.BubbleMenuView;
import com.norsabex.android.msky.checkin.checkin.ValidatePhoneNumberActivity;
import com.norsabex.android.msky.checkin.passbook.PassbookActivity;
import com.norsabex.android.msky.checkin.virtualcabin.CkiLiveSeatMapActivity;
import com.norsabex.android.msky.checkin.virtualcabin.CkiLiveSeatMapRecordsActivity;
import com.norsabex.android.msky.checkin.virtualcabin.BoardingCardHelper;
import com.norsabex.android.msky.checkin.virtualcabin.view.param.InternationalParamFactory;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umeutils.PermissionUtils2;

import ui.decor.ViewDecorator;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.shareutil.ShareManager;
import listener.ShareStatusListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements ShareStatusListener so the share manager can report each share result back here,
 * where it is forwarded to the server statistics helper.
 */
public class BoardingCardActivityCurrent extends AbstractActivity implements ShareStatusListener {
    /**
     * Tag used when location failures are uploaded through SystemLog.
     */
    private static String logTag = "BoardingCardActivityCurrent";
    private static String commonProblemUrl = "http://help.example/app/CommonProblemApp/CommonProblem-Ios.html";
    private TextView title31;
    private TextView title32;
    private TextView securityChannelTitle;
    private TextView content31;
    private TextView boardingNoText;
    private TextView securityChannelText;
    private TextView individualInstructionsText;
    private TextView title1;
    private TextView passengerNameText;
    private TextView title2;
    private TextView cabinText;
    private TextView title3;
    private TextView seatNoText;
    private TextView title21;
    private TextView bdTimeText;
    private TextView title22;
    private TextView bdGateText;
    private TextView title23;
    private TextView ffpNoText;
    private TextView aircorpNameText;
    private ImageView aircorpIcon;
    private TextView flightNoText;
    private TextView flightDateText;
    private TextView deptAirportText;
    private TextView destAirportText;
    private ImageView dimensionalCodeImage;
    private TextView dimensionalCodeNoteText;
    // EEID
    private RelativeLayout eidNoteContainer;
    private TextView eidNoteText;
    private ImageView paperBoardingCardImage;
    private ImageView qrCodeStatusImage;
    private ImageView immigrationStatusImage;
    private CommonTitleBar titleBar;
    private TextView titleBarRightText;
    private TextView attentionText;
    private TextView viewAllUsageTipsText;
    private LinearLayout boardingCardContainer;
    private LinearLayout boardingCardSwitchLayout;
    private LinearLayout paperBoardingCardLayout;
    private TextView electricBoardingCardTab;
    private TextView paperBoardingCardTab;
    private RelativeLayout electricBoardingCardTabLayout;
    private RelativeLayout paperBoardingCardTabLayout;
    private LinearLayout topLayout;
    // EEID
    private ImageView eidIconImage;
    private TextView eidTitleText;
    private RelativeLayout eidLayout;
    /**
     * Latest card response, written by a successful server call or by the offline cache lookup. It
     * stays null until the first load, so handlers that can fire earlier test it before use.
     */
    private S2cShowCkiInfoNewNew ckiInfo;
    /**
     * Shared poller obtained as a singleton. It is stopped before each restart, so only one
     * polling schedule runs for the views registered in startCardRefresh.
     */
    private BoardingStatusPoller refreshHelper;
    /**
     * Decoded from the boarding pass code bytes in showBarcode. It is re-encoded as PNG for the
     * full-screen view and recycled in onDestroy.
     */
    private Bitmap barcodeBitmap;
    /**
     * Set only in readIntentExtras. showAddToWalletButton needs it to be true before it shows the
     * wallet button.
     */
    private boolean canAddToWallet;
    /**
     * Refreshed by showDisclaimer on each render. A null or empty value hides the legal-notice
     * link, and the click handler then does nothing.
     */
    private String disclaimerUrl;
    /**
     * Recreated on every onResume and detached in onPause, so onPause relies on onResume having
     * run first.
     */
    private UmeNetListener netListener;
    // 主请求数据
    private C2sBoardingPass boardingPassRequest;
    // 座位修改相关请求数据
    private C2sChangeSeat changeSeatRequest;
    private Button changeSeatButton;
    private Button cancelSeatButton;
    // 乘机人选择
    private List<S2cCabinRecord> peerList;
    /**
     * Passenger whose card is shown. fillPeerFromPass, the popup selection and
     * removePeerAndRefresh set it, and syncSelectedPeer copies it into the request.
     */
    private S2cCabinRecord selectedPeer;
    private TextView peerChooserText;
    private LinearLayout usageContentLayout;
    private Button addToWalletButton;
    private TextView usageTipsText;
    private LinearLayout attentionLayout;
    private LinearLayout bpDeadlineLayout;
    /**
     * These names match the raw numbers compared below. peerState uses 5 once a passenger label is
     * set and 4 to let showPeerList pick the first passenger. restartState uses 1 after a
     * passenger was removed and 0 otherwise. networkState uses 1 for offline and 2 for online. The
     * methods compare against the literals, so keep both in step.
     */
    private final int restartPending = 1, restartNone = 0, peerSelected = 5, peerUnselected = 4, netOffline = 1, netOnline = 2;
    private ShareManager shareManager = new ShareManager(this);
    /**
     * Starts at 4, so the first render that has two or more passengers labels the chooser with the
     * first one.
     */
    private int peerState = 4;
    private int restartState = 0;
    /**
     * Starts at 2 (online). loadCardData recomputes it before each load.
     */
    private int networkState = 2;
    /**
     * Set by updateCardModeTabs and by the tab clicks. updateEmail sends type 2 when it is true
     * and type 1 when it is false.
     */
    private boolean isPaperMode = false;
    /**
     * True when the response supports at least one of the electronic or paper pass. showUsageTips
     * reads it to show or hide the usage spacer, so it must be computed first.
     */
    private boolean hasAnySupport = false;
    public final int resultNone = 0, resultError = -1, resultRetry = -2, resultClosed = -3, resultSuccess = +1, resultPending = +2;
    /**
     * Default text for both email dialogs. renderUsageItems overwrites it with the last
     * instruction block containing '@'; it starts empty.
     */
    private String emailText = "";
    /**
     * Delay in milliseconds before the location timeout task runs, counted from
     * showLocationProgress.
     */
    private final int locationTimeoutMillis = 5000;
    /**
     * Volatile because it is written from the location callback and read by the timeout task. Once
     * a fix arrives, nothing shown here sets it back to false.
     */
    private volatile boolean locationReceived = false;
    /**
     * Created during activity construction on the main thread, so the timeout task it posts runs
     * on the UI thread.
     */
    Handler mainHandler = new Handler();
    /**
     * Runs 5000 ms after showLocationProgress unless the location callback or the cancel button
     * removes it first. It stops location and closes the progress either way, and offers a retry
     * only if no fix was received.
     */
    private Runnable locationTimeoutTask = new Runnable() {
        @Override
        public void run() {
            SysProgressCancelCheckinGetLocation.closeProgress();
            UmeLocation.stopLocation();
            if (!locationReceived) {
                showPoorNetworkDialog();
            }
        }
    };
    /**
     * The email status comes from the boarding pass, and is 0 when the response or pass is
     * missing. 0 does nothing, 2 opens the two-button choice dialog, and 1 or 3 open the single
     * input dialog with that status as its model. Example: status 3 leads to
     * showEmailInputDialog(3), and a valid address is sent with operate 2.
     */
    private View.OnClickListener emailTipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int emailStatus = ckiInfo == null || ckiInfo.getBoardingPass() == null ? 0 : ckiInfo.getBoardingPass().getEmailStatus();
            if (emailStatus == 0) {
                return;
            }
            if (2 == emailStatus) {
                showEmailChoiceDialog();
            } else if (3 == emailStatus || 1 == emailStatus) {
                showEmailInputDialog(emailStatus);
            }
        }
    };
    /**
     * Passenger names shown in the bubble menu. showPeerPopup rebuilds it each time the menu
     * opens, and removePeerFromList removes names from it.
     */
    private List<String> peerNames;
    private BubbleMenuView bm;
    // 剩余乘机人多于一个时才显示乘机人选择
    private Handler menuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (peerNames != null && peerNames.size() > 1) {
                peerChooserText.setVisibility(View.VISIBLE);
            } else {
                peerChooserText.setVisibility(View.GONE);
            }
        }
    };
    private View electricTabIndicator;
    private View paperTabIndicator;
    private ImageView tipsIcon;
    private LinearLayout totalUsageLayout;
    private LinearLayout usageLayout;
    private TextView viewCabinText;
    private TextView legalNoticesText;
    /**
     * Kept so that a second tap on the chooser closes the open popup instead of stacking a new
     * one.
     */
    private PopupWindow popupWindow;
    private final int optionOne = 1, optionTwo = 2, optionThree = 3, optionFour = 4;
    private final int modeOne = 1, modeTwo = 2, modeThree = 3;
    /**
     * The choice dialog needs an input callback to show its field. The entered text is read in
     * that dialog's button handlers instead, so this callback does nothing.
     */
    MaterialDialog.InputCallback emptyInputCallback = new MaterialDialog.InputCallback() {
        @Override
        public void onInput(MaterialDialog dialog, CharSequence input) {
        }
    };
    /**
     * Registered in initTitleBar and unregistered in onDestroy. On the passbook acknowledgement
     * action it stores the returned ticketId under ticket number plus coupon, then opens the
     * passbook entry when the id is non-empty. Both ckiInfo and boardingPassRequest must be set
     * when the broadcast arrives.
     */
    private BroadcastReceiver passbookAckReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.huawei.imax.passbook.flight.ack")) {
                //取得ticketId
                String ticketId = intent.getStringExtra("ticketId");
                // Key example: ticket "7810000000001" and coupon "1" give the key
                // "78100000000011". The value is stored even when ticketId is empty.
                String paramKey = ckiInfo.getPassengerInfo().getTktNo() + boardingPassRequest.getCoupon();
                PreferenceData.putMQCString(paramKey, ticketId);
                if (!TextUtils.isEmpty(ticketId)) {
                    Intent i = new Intent("android.intent.action.VIEW", Uri.parse("imax_passbook://com.huawei.imax/passbook/flight/view?ticketId=" + ticketId));
                    startActivity(i);
                }
            }
        }
    };

    /**
     * Called on resume, after a passenger is chosen, after an email update and on every network
     * change. State 2 asks the server and state 1 shows the cached copy; any other value loads
     * nothing.
     */
    private void loadCardData() {
        networkState = checkNetworkState();
        if (networkState == 2) {
            requestCardInfo();
        } else if (networkState == 1) {
            loadOfflineCard(boardingPassRequest);
        }
    }

    /**
     * FLAG_SECURE keeps the pass window out of screenshots and screen recordings until onDestroy
     * clears it. bindViews must run before readIntentExtras, because fillPeerFromPass writes into
     * the chooser TextView. No data is loaded here; onResume does that.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.boarding_card_activity_new);
        EventBus.getDefault().register(this);
        bindViews();
        readIntentExtras();
        initRefreshHelper();
    }

    /**
     * Takes the shared poller instance; polling does not start until a barcode is shown.
     */
    private void initRefreshHelper() {
        refreshHelper = BoardingStatusPoller.getInstance();
    }

    /**
     * 向服务器请求登机牌数据
     */
    private void requestCardInfo() {
        if (peerChooserText.getText() == null
                || Tools.hasEmptyString(peerChooserText.getText()
                .toString())) {
            peerState = 4;
        }
        if(boardingPassRequest!=null) {
            // Request type 5 at version 2.0. The callback is tied to the application context, and
            // renderCard itself ignores results that arrive after the activity is finishing or
            // destroyed.
            UmeHttp.requestFor(5).pid("").data(boardingPassRequest).version("2.0")
                    .request(this, new RequestCallback<S2cShowCkiInfoNewNew>(
                            UmeSystem.context) {
                        @Override
                        public void onRequestSuccess(S2cShowCkiInfoNewNew response, boolean ignoreVersion) {
                            handleCkiInfo(response, ignoreVersion);
                        }

                        public void handleCkiInfo(final S2cShowCkiInfoNewNew s2cCkiInfo, boolean ignoreVersion) {
                            // Assigned before the error check, so a failed response briefly
                            // replaces the previous data until the offline lookup overwrites it or
                            // the screen finishes.
                            ckiInfo = s2cCkiInfo;
                            if (ckiInfo != null && ckiInfo.getErrCode() == 0) {
                                renderCard(ckiInfo);
                                // Shown only after a successful render and only when the pass
                                // supports thermal paper; the dialog offers no other action than
                                // closing.
                                if ((ckiInfo != null)
                                        && (ckiInfo.getBoardingPass() != null)
                                        && (ckiInfo.getBoardingPass().isSupportThermalPaper())) {
                                    showRecordsDialog();
                                }
                                //登机牌，数据缓存处理
                                BoardingCardHelper.saveCheckinInfo(ckiInfo);
                            } else {
                                // A null response or non-zero error code falls back to the cache
                                // just as a transport error does.
                                loadOfflineCard(boardingPassRequest);
                            }
                        }

                        @Override
                        public void onRequestError(int code, String message) {
                            loadOfflineCard(boardingPassRequest);
                        }
                    });
        }
    }

    /**
     * The dialog is not dismissed by touches outside it; only its button closes it.
     */
    private void showRecordsDialog() {
        if (this != null) {
            if (!isFinishing()) {
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                // 获取dialog布局
                View contentView = LayoutInflater.from(this).inflate(
                        R.layout.check_in_records_layout_dialog, null);
                // 加载对话框的自定义样式
                dialog.setView(contentView);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // The width is set after show(), once the dialog window exists. Example: a 1080 px
                // wide display gives a dialog 864 px wide.
                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                // 获取对话框的属性
                android.view.WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                layoutParams.width = (int) (defaultDisplay.getWidth() * 0.8);
                // 设置对话框的属性
                dialog.getWindow().setAttributes(layoutParams);

                contentView.findViewById(R.id.check_in_boarding_card_dialog_bt).setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
            }
        }
    }

    /**
     * 本地取离线数据并显示
     */
    private void loadOfflineCard(C2sBoardingPass condition) {
        if (condition != null) {
            BoardingCardOfflineData cardData = BoardingCardHelper.queryBoardingCard(condition);
            if (cardData != null) {
                ckiInfo = cardData.getS2cShowCkiInfoNewNew();
                if (ckiInfo == null || isFinishing()) {
                    finish();
                    return;
                } else {
                    renderCard(ckiInfo);
                }

            } else {
                finish();
                return;
            }

        }
    }

    /**
     * 检查网络状态
     */
    private int checkNetworkState() {
        if (NetHelper.checkNetStatus(this) == 2)
            return 1;
        return 2;

    }

    //菜单栏
    private void showPeerPopup(List<S2cCabinRecord> peers) {
        if (peers == null || peers.size() == 0) {
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            dismissPopupDelayed(popupWindow);
        } else {
            peerNames = new ArrayList<String>();
            for (S2cCabinRecord peer : peers) {
                peerNames.add(peer.getPassengerName());
            }
            View contentview = LayoutInflater.from(this).inflate(
                    R.layout.bubble_list, null);
            bm = (BubbleMenuView) contentview
                    .findViewById(R.id.bubble_list_viewgroup);
            bm.setData(peerNames,
                    new BubbleMenuView.BubbleMenuListener() {
                        @Override
                        public void onItemSelected(String name) {
                            if (popupWindow != null
                                    && popupWindow.isShowing()) {
                                dismissPopupDelayed(popupWindow);
                            }
                            peerChooserText.setText(name);
                            // A name with no match yields an empty record, whose blank fields are
                            // then copied into the request by syncSelectedPeer.
                            selectedPeer = findPeerByName(name);
                            peerState = 5;
                            syncSelectedPeer();
                            loadCardData();
                            resetUsageBackgrounds();
                        }
                    });
            // Focusable popup with an empty background drawable so outside taps dismiss it. The
            // dismiss listener restores full window alpha after the window was dimmed below.
            popupWindow = new PopupWindow(bm,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            // Drops the menu 40 px below the chooser text.
            popupWindow.showAsDropDown(peerChooserText, 0, 40);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(0);
                }
            });
            setWindowAlpha(1);
        }
    }

    /**
     * Closes the popup 200 ms later on a handler bound to the calling thread. A selection
     * therefore dismisses the menu shortly after the reload starts.
     */
    private void dismissPopupDelayed(final PopupWindow popupWindow2) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow2.dismiss();
            }
        }, 200);
    }

    // 手工同步乘机人信息到请求数据中，防止发生数据不一致
    private void syncSelectedPeer() {
        // Needs selectedPeer and boardingPassRequest to be non-null whenever the passenger list is
        // non-empty; with no list, the request keeps its current passenger.
        if (peerList == null || peerList.size() == 0)
            return;
        boardingPassRequest.setCoupon(selectedPeer.getCoupon());
        boardingPassRequest.setPassengerName(selectedPeer.getPassengerName());
        boardingPassRequest.setTktNo(selectedPeer.getTktNo());
    }

    /**
     * Matches names exactly, so with duplicate names the first record wins. A failed match returns
     * a new empty record rather than null.
     */
    private S2cCabinRecord findPeerByName(String name) {
        if (peerList == null && Tools.hasEmptyString(name)) {
            return new S2cCabinRecord();
        }
        for (S2cCabinRecord peer : peerList) {
            if (name.equals(peer.getPassengerName())) {
                return peer;
            }
        }

        return new S2cCabinRecord();
    }

    /**
     * Option 1 dims the window to 40 % alpha; any other value restores 100 %.
     */
    private void setWindowAlpha(int option) {
        // 设置背景颜色变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (option == 1) {
            lp.alpha = 0.4f;
        } else {
            lp.alpha = 1f;
        }

        getWindow().setAttributes(lp);

    }

    /**
     * Forces the three usage containers back to white, skipping any the layout lacks. It runs
     * after each render, passenger change, resume and restart.
     */
    private void resetUsageBackgrounds() {
        if (usageLayout != null) {
            usageLayout.setBackgroundColor(Color.WHITE);
        }
        if (usageContentLayout != null) {
            usageContentLayout.setBackgroundColor(Color.WHITE);
        }
        if (totalUsageLayout != null) {
            totalUsageLayout.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Needs both the location permission and GPS; otherwise it only shows the matching prompt. The
     * callback falls back to the last stored coordinates, and replaces them when the fix has error
     * code 0. It then stops location, closes the progress and cancels the timeout, and opens the
     * cancel page when the response has a page address.
     */
    private void startLocationFlow() {
        if (UmeLocation.isLocationGranted(this) && UmeLocation.isGpsOpen(this)) {
            this.showLocationProgress();
            UmeLocation.startLocation(new UmeLocation.Listener() {
                @Override
                public void process(AMapLocation aMapLocation) {

                    // The previous coordinates act as the fallback, so a failed fix still builds
                    // the URL from the last known position, or from empty strings if none was ever
                    // stored.
                    String lon = PreferenceData.getMQCString("LONGITUDE", "");
                    String lat = PreferenceData.getMQCString("LATITUDE", "");
                    if (aMapLocation == null) {
                        showPoorNetworkDialog();
                        SystemLog.upload(UmeSystem.getApp(), logTag, "Failed to get aMapLocation");
                    } else {
                        // Error code 0 is the success case of the location library. Any other code
                        // shows the retry dialog and uploads the code and error info.
                        if (aMapLocation.getErrorCode() == 0) {
                            lon = "" + aMapLocation.getLongitude();
                            lat = "" + aMapLocation.getLatitude();
                            PreferenceData.putMQCString("LONGITUDE", lon);
                            PreferenceData.putMQCString("LATITUDE", lat);
                            locationReceived = true;
                        } else {
                            showPoorNetworkDialog();
                            SystemLog.upload(UmeSystem.getApp(), logTag, "location Error, ErrCode:"
                                    + aMapLocation.getErrorCode() + ", errInfo:"
                                    + aMapLocation.getErrorInfo());
                        }
                    }
                    // Runs for success, failure and a null location alike, so the progress and
                    // timeout never outlive the callback.
                    UmeLocation.stopLocation();
                    SysProgressCancelCheckinGetLocation.closeProgress();
                    mainHandler.removeCallbacks(locationTimeoutTask);
                    if (ckiInfo != null
                            && !TextUtils.isEmpty(ckiInfo.getPwUrl())) {
                        // Missing coordinates are only logged; the page still opens with whatever
                        // values are present.
                        if (TextUtils.isEmpty(lon) || TextUtils.isEmpty(lat)) {
                            SystemLog.upload(BoardingCardActivityCurrent.this, 3,
                                    new String[]{"BoardingCardActivityCurrent.cancelCki"});
                        }

                        // The page address has the longitude and then the latitude appended to it,
                        // and opens in the in-app web view with caching disabled.
                        String cancelUrl = ckiInfo.getPwUrl();
                        StringBuilder sBuilder = new StringBuilder();
                        sBuilder.append(cancelUrl);
                        sBuilder.append("");
                        sBuilder.append(lon);
                        sBuilder.append("");
                        sBuilder.append(lat);
                        Intent intent = new Intent(
                                BoardingCardActivityCurrent.this,
                                WebViewActivity.class);
                        SystemLog.debug("cancel_cki_url", sBuilder.toString());
                        intent.putExtra("url", sBuilder.toString());
                        intent.putExtra("title", "");
                        intent.putExtra("no_cache", true);
                        BoardingCardActivityCurrent.this.startActivity(intent);
                    }
                }
            });

        } else {
            this.showGpsOrAuthDialog();
        }
    }

    /**
     * The positive button restarts the whole location flow, which posts a fresh timeout; the
     * negative button only closes the dialog.
     */
    private void showPoorNetworkDialog() {
        DialogUtil.showMaterialDialog(this, null,
                "当前网络状况不佳，是否尝试重新定位？", "", "",
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog,
                                        DialogAction which) {
                        startLocationFlow();
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog,
                                        DialogAction which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 显示获取设备位置进度框
     */
    public void showLocationProgress() {
        SysProgressCancelCheckinGetLocation.showProgress(this, null,
                new SysProgressCancelCheckinGetLocation.onCancelClick() {

                    @Override
                    public void clickCallBack() {
                        SysProgressCancelCheckinGetLocation.closeProgress();
                        mainHandler.removeCallbacks(locationTimeoutTask);
                    }
                });
        mainHandler.postDelayed(locationTimeoutTask, locationTimeoutMillis);
    }

    /**
     * 向服务器发取消国际值机的请求
     */
    private void cancelInternationalCki(String mobile, String code,
                                        String token, String sms) {
        C2sCancelInternationalCki C2s = new C2sCancelInternationalCki();
        C2s.setMobile(mobile);
        C2s.setSmsCode(code);
        C2s.setToken(token);
        C2s.setCheckinId(sms);

        // 发送Http请求
        UmeHttp.defaultRequest().pid("").data(C2s).request(
                new RequestCallback<S2cCancelInternationalCki>(this) {
                    @Override
                    public void onRequestSuccess(S2cCancelInternationalCki arg0, boolean arg1) {
                        handleCancelResponse(arg0,
                                arg1);
                    }

                    public void handleCancelResponse(
                            S2cCancelInternationalCki response, boolean ignored) {
                        handleCancelResult(response);
                    }

                });

    }

    /**
     * The operate code comes from the dialogs: 1 and 3 from the choice dialog, and 4 or 2 from the
     * input dialog for models 1 and 3. Ticket, coupon and flight come from the current request.
     * Every success response reloads the card, and a non-empty error message is shown as a toast
     * first.
     */
    private void updateEmail(String email, int operate) {
        C2sUpdateEmail C2s = new C2sUpdateEmail();
        C2s.setEmail(email);
        C2s.setOperate(operate);
        C2s.setTktNo(boardingPassRequest.getTktNo());
        C2s.setCoupon(boardingPassRequest.getCoupon());
        C2s.setFlightDate(boardingPassRequest.getFlightDate());
        C2s.setFlightNo(boardingPassRequest.getFlightNo());

        if (isPaperMode) {
            C2s.setType(2);
        } else {
            C2s.setType(1);
        }
        // 发送Http请求
        UmeHttp.defaultRequest().pid("").data(C2s).request(new RequestCallback<S2cUpdateEmail>(this) {

            @Override
            public void onRequestSuccess(S2cUpdateEmail arg0, boolean ignoreVersion) {
                handleEmailResponse(arg0, ignoreVersion);
            }

            public void handleEmailResponse(S2cUpdateEmail response, boolean ignore) {
                if (!TextUtils.isEmpty(response.getErrMsg())) {
                    ToastUtil.showToast(BoardingCardActivityCurrent.this, response.getErrMsg());
                }
                loadCardData();
            }
        });
    }

    /**
     * 处理取消国际值机的结果
     */
    private void handleCancelResult(S2cCancelInternationalCki response) {
        if (response != null) {

            if (response.getErrCode() == 0) {
                clearOfflineCache();
                DialogUtil.showMaterialDialog(
                        BoardingCardActivityCurrent.this, null,
                        "", "", null,
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog,
                                                DialogAction which) {
                                EventBus.getDefault().post(new CheckInCancelledEvent());
                                BoardingCardActivityCurrent.this.finish();
                            }
                        }, null);
            } else {
                // Failures with an empty message show nothing; the dialog's button callback does
                // nothing besides closing.
                if (!TextUtils.isEmpty(response.getErrMsg())) {
                    DialogUtil.showMaterialDialog(
                            BoardingCardActivityCurrent.this, null,
                            response.getErrMsg(), "", null,
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog,
                                                    DialogAction which) {
                                }
                            }, null);
                }
            }
        }
    }

    /**
     * 提示用户打开GPS或授权访问位置
     */
    private void showGpsOrAuthDialog() {
        try {
            if (!UmeLocation.isGpsOpen(this)) {
                DialogUtil.showMaterialDialog(
                        this,
                        this.getResources().getString(R.string.open_gps_title),
                        this.getResources().getString(R.string.open_gps_content),
                        this.getResources().getString(
                                R.string.open_gps_setting_btn),
                        this.getResources().getString(R.string.cancel),
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog,
                                                DialogAction which) {
                                // 跳转到系统的GPS设置页面
                                UmeLocation
                                        .goToGPSSettings(BoardingCardActivityCurrent.this);
                            }
                        }, null);
            } else if (!UmeLocation.isLocationGranted(this)) {
                DialogUtil.showMaterialDialog(
                        this,
                        this.getResources().getString(
                                R.string.open_gps_auth_title),
                        this.getResources().getString(
                                R.string.open_gps_auth_content),
                        this.getResources().getString(
                                R.string.open_gps_setting_btn),
                        this.getResources().getString(R.string.cancel),
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog,
                                                DialogAction which) {
                                // 跳转到系统的应用管理页面
                                UmeLocation
                                        .goToAppSetting(BoardingCardActivityCurrent.this);
                            }
                        }, null);
            } else {
                UmeLocation.getLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 读取Intent给入的数据,并初始化必要变量
     */
    private void readIntentExtras() {
        changeSeatRequest = new C2sChangeSeat();

        // Without extras the request stays null, and only the template parameter can supply it.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("request_data")) {
                boardingPassRequest = (C2sBoardingPass) getIntent()
                        .getExtras().get("request_data");
            }
            if (boardingPassRequest != null && UmeSystem.userInfo.getPnickname() != null) {
                fillPeerFromPass(boardingPassRequest);
                canAddToWallet = true;
            } else {
                S2cBoardingPass s2cBoardingPass = (S2cBoardingPass) getIntent()
                        .getExtras().getSerializable("data");

                if (s2cBoardingPass != null
                        && s2cBoardingPass.getS2ctravelSub() != null) {
                    S2cTravelSub s2cTravelSub = s2cBoardingPass
                            .getS2ctravelSub()[0];
                    PassbookBean passbookBean = SqliteActivityAdapter
                            .getInstance().searchPassbookBean(
                                    s2cTravelSub.getPflytknum().replaceAll(
                                            "-", ""),
                                    s2cTravelSub.getPcoupon(),
                                    UmeSystem.userInfo.getPnickname());
                    if (passbookBean == null) {
                        canAddToWallet = true;
                    }
                    canAddToWallet = true;
                }
            }
        }
    }

    /**
     * Seeds the chooser label from the request and marks a passenger as chosen (state 5), so
     * showPeerList keeps this name instead of the first list entry.
     */
    private void fillPeerFromPass(C2sBoardingPass boardingPassRequest2) {
        selectedPeer = new S2cCabinRecord();
        selectedPeer.setTktNo(boardingPassRequest2.getTktNo());
        selectedPeer.setCoupon(boardingPassRequest2.getCoupon());
        selectedPeer.setPassengerName(boardingPassRequest2.getPassengerName());
        peerChooserText.setText(selectedPeer.getPassengerName());
        peerState = 5;
    }

    /**
     * Hook called by the base activity. A non-empty template JSON is parsed with Gson into the
     * request; a parse failure is logged and the previous request is kept.
     */
    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();

        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                GsonBuilder gson = new GsonBuilder();
                boardingPassRequest = gson.create().fromJson(jsonStr, C2sBoardingPass.class);
            }
        } catch (JsonParseException e) {
            SystemLog.error("BoardingCard JsonParseException", e);
        }
    }

    /**
     * 绑定控件变量
     */
    private void bindViews() {

        initTitleBar();
        peerChooserText = (TextView) findViewById(R.id.choose_peer_tv);
        usageLayout = (LinearLayout) findViewById(R.id.usage_ll);
        usageContentLayout = (LinearLayout) findViewById(R.id.usage_content_ll);
        totalUsageLayout = (LinearLayout) findViewById(R.id.total_usage_ll);
        viewCabinText = (TextView) findViewById(R.id.view_cabin_tv);
        addToWalletButton = (Button) findViewById(R.id.add_to_wallet_bl);
        usageTipsText = (TextView) findViewById(R.id.usage_tips_tv);
        attentionLayout = (LinearLayout) findViewById(R.id.ll_attention_new);
        legalNoticesText = (TextView) findViewById(R.id.legalNoticesTv);
        bpDeadlineLayout = (LinearLayout) findViewById(R.id.bp_deadline_ll);
        title31 = (TextView) findViewById(R.id.tv_title31);
        title32 = (TextView) findViewById(R.id.tv_title32);
        securityChannelTitle = (TextView) findViewById(R.id.tv_title33);
        content31 = (TextView) findViewById(R.id.tv_content31);

        boardingNoText = (TextView) findViewById(R.id.tv_content32);
        securityChannelText = (TextView) findViewById(R.id.tv_content33);
        individualInstructionsText = (TextView) findViewById(R.id.individualInstructionsTv);

        topLayout = (LinearLayout) findViewById(R.id.ll_top);
        boardingCardContainer = (LinearLayout) findViewById(R.id.boarding_card_container_ll);
        paperBoardingCardLayout = (LinearLayout) findViewById(R.id.paper_boarding_card_ll);
        boardingCardSwitchLayout = (LinearLayout) findView(R.id.boarding_card_switch_ll);
        electricTabIndicator = findView(R.id.select_status_tag_view_left);
        paperTabIndicator = findView(R.id.select_status_tag_view_right);
        electricBoardingCardTab = (TextView) findView(R.id.electric_boarding_card_tv);
        paperBoardingCardTab = (TextView) findView(R.id.paper_boarding_card_tv);
        electricBoardingCardTabLayout = (RelativeLayout) findView(R.id.electric_boarding_card_rl);
        paperBoardingCardTabLayout = (RelativeLayout) findView(R.id.paper_boarding_card_rl);
        changeSeatButton = (Button) findViewById(R.id.btn_change_seat);
        cancelSeatButton = (Button) findViewById(R.id.btn_cancel_seat);
        viewAllUsageTipsText = (TextView) findViewById(R.id.view_all_usage_tips_tv);
        // Underlines the "view all tips" text through its paint flags.
        viewAllUsageTipsText.getPaint().setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
        attentionText = (TextView) findViewById(R.id.attention);

        title1 = (TextView) findViewById(R.id.tv_title1);
        passengerNameText = (TextView) findViewById(R.id.tv_content1);
        title2 = (TextView) findViewById(R.id.tv_title2);
        cabinText = (TextView) findViewById(R.id.tv_content2);
        title3 = (TextView) findViewById(R.id.tv_title3);
        seatNoText = (TextView) findViewById(R.id.tv_content3);
        title21 = (TextView) findViewById(R.id.tv_title21);
        bdTimeText = (TextView) findViewById(R.id.tv_content21);
        title22 = (TextView) findViewById(R.id.tv_title22);
        bdGateText = (TextView) findViewById(R.id.tv_content22);
        title23 = (TextView) findViewById(R.id.tv_title23);
        ffpNoText = (TextView) findViewById(R.id.tv_content23);
        aircorpNameText = (TextView) findViewById(R.id.tv_aircorp_name);
        aircorpIcon = (ImageView) findViewById(R.id.iv_aircorp);
        flightNoText = (TextView) findViewById(R.id.tv_flight_no);
        flightDateText = (TextView) findViewById(R.id.tv_flight_date);
        deptAirportText = (TextView) findViewById(R.id.tv_dept_airport);
        destAirportText = (TextView) findViewById(R.id.tv_dest_airport);
        dimensionalCodeImage = (ImageView) findViewById(R.id.iv_dimensionalCode);
        paperBoardingCardImage = (ImageView) findViewById(R.id.paper_boarding_card_iv);
        qrCodeStatusImage = (ImageView) findViewById(R.id.qr_code_status);
        immigrationStatusImage = (ImageView) findViewById(R.id.check_in_boarding_card_immigration);
        tipsIcon = (ImageView) findView(R.id.boarding_card_tips_iv);
        //EEID
        eidIconImage = (ImageView) findViewById(R.id.boarding_card_eID_icon);
        eidTitleText = (TextView) findViewById(R.id.boarding_card_eID_title);
        eidLayout = (RelativeLayout) findViewById(R.id.boarding_card_eID_rl);
        dimensionalCodeNoteText = (TextView) findViewById(R.id.iv_dimensionalCode_note);
        eidNoteText = (TextView) findViewById(R.id.eid_dimensionalCode_note);
        eidNoteContainer = (RelativeLayout) findViewById(R.id.eid_dimensionalCode_note_container);
        // 基本信息先置空
        title1.setText("");
        title2.setText("");
        title3.setText("");
        title21.setText("");
        title22.setText("");
        title23.setText("");
        title31.setText("");
        title32.setText("");
        securityChannelTitle.setText("");
        dimensionalCodeImage.setOnClickListener(barcodeClick);
        changeSeatButton.setOnClickListener(changeSeatClick);
        cancelSeatButton.setOnClickListener(cancelSeatClick);
        viewAllUsageTipsText.setOnClickListener(usageGuideClick);
        legalNoticesText.setOnClickListener(disclaimerClick);
        viewCabinText.setOnClickListener(seatMapClick);
        peerChooserText.setOnClickListener(peerChooserClick);
        addToWalletButton.setOnClickListener(addToWalletClick);
        resetUsageBackgrounds();

    }

    /**
     * The share icon opens the share dialog; its content is supplied later by initShare during
     * rendering. The passbook acknowledgement receiver registered here must stay paired with the
     * unregister call in onDestroy.
     */
    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBarRightText = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.boarding_card));
        ImageView img_right = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
        titleBar.setRightIcon(R.drawable.share_icon_black, R.drawable.home_title_bg_selector);
        ViewDecorator.decorate(this, "", img_right);
        img_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                shareManager.showDialog();
                CountlyHelper.recordEventWithTag("座位信息页面","");
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.huawei.imax.passbook.flight.ack");
        registerReceiver(passbookAckReceiver,filter);
    }

    // 根据boardingPass中的标识，更新改取消按钮
    private void updateModifyButtons(S2cShowCkiInfoNewNew ckiInfo) {
        if (ckiInfo == null) {
            return;
        }
        LinearLayout cancleline = (LinearLayout) findViewById(R.id.cancle_block);
        LinearLayout operationline = (LinearLayout) findViewById(R.id.operation_line);

        if (cancleline != null) {
            if (ckiInfo.getIsShowModifyAndCancelButton() == 1) {
                if (operationline != null) {
                    operationline.setVisibility(View.VISIBLE);
                }
                cancleline.setVisibility(View.VISIBLE);
                cancelSeatButton.setVisibility(View.VISIBLE);
                changeSeatButton.setVisibility(View.VISIBLE);

            } else {
                if (operationline != null) {
                    operationline.setVisibility(View.GONE);
                }
                cancleline.setVisibility(View.GONE);
                cancelSeatButton.setVisibility(View.GONE);
                changeSeatButton.setVisibility(View.GONE);

            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////
    //////////////////////////// 分割线 - 各种事件监听器 ////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////

    private View.OnClickListener barcodeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (barcodeBitmap != null) {
                Intent intent = new Intent(BoardingCardActivityCurrent.this, BoardingCard_ShowActivity.class);
                intent.putExtra("bitmap", bitmapToPng(barcodeBitmap));
                BoardingCardActivityCurrent.this.startActivity(intent);
            }
        }
    };
    /**
     * The tag tells the button's two roles apart: showAddToWalletButton sets 200 and
     * showEmailButton sets 201. A missing tag, or a tag that is not an Integer (the cast throws
     * and is caught), makes the click do nothing.
     */
    private View.OnClickListener addToWalletClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer tag;
            try {
                tag = (Integer) v.getTag();
                if ((tag == null)) {
                    return;
                }
            } catch (Exception ec) {
                return;
            }
            // 201 opens the email choice dialog. Any other Integer opens the passbook screen with
            // the selected passenger's ticket and coupon, when a passenger is known.
            if (tag == 201) {
                showEmailChoiceDialog();
            } else {
                Intent intent = new Intent(BoardingCardActivityCurrent.this, PassbookActivity.class);
                if (selectedPeer != null) {
                    PassbookBean bean = new PassbookBean();
                    bean.setTknum(selectedPeer.getTktNo());
                    bean.setCoupon(selectedPeer.getCoupon());
                    intent.putExtra("data", bean);
                }
                intent.putExtra("fromApp", true);
                BoardingCardActivityCurrent.this.startActivity(intent);
                CountlyHelper.recordEventWithTag("座位信息页面","");
            }
        }
    };
    private View.OnClickListener paperCardClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(BoardingCardActivityCurrent.this, BoardingCard_ShowActivity.class);
            intent.putExtra("imageUrl", ckiInfo.getPaperBoardingPass().getUrl());
            BoardingCardActivityCurrent.this.startActivity(intent);
        }
    };
    /**
     * The popup opens only with two or more passengers, matching the rule in showPeerList that
     * hides the chooser otherwise.
     */
    private View.OnClickListener peerChooserClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (peerList != null && peerList.size() >= 2) {
                showPeerPopup(peerList);
            }
        }
    };
    private View.OnClickListener disclaimerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(disclaimerUrl)) {
                Intent intent = new Intent(BoardingCardActivityCurrent.this, WebViewActivity.class);
                intent.putExtra("url", disclaimerUrl);
                startActivity(intent);
            }
        }
    };
    /**
     * Needs passenger and travel info in the current response. It builds a seat map request from
     * them with an empty host flight number, and forwards the passenger, travel and main passenger
     * records. The request's source is added when a request exists.
     */
    private View.OnClickListener seatMapClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ckiInfo == null
                    || ckiInfo.getPassengerInfo() == null
                    || ckiInfo.getCheckinTravelInfo() == null) {
                return;
            }

            S2cShowCkiInfoNewNew.PassengerInfoBean passengerInfo = ckiInfo.getPassengerInfo();
            S2cShowCkiInfoNewNew.CheckInTravelInfoBean travelInfo = ckiInfo.getCheckinTravelInfo();
            C2sGetCabinSeatMap request = new C2sGetCabinSeatMap();
            request.setCoupon(passengerInfo.getCoupon());
            request.setDeptCode(travelInfo.getDeptCode());
            request.setDestCode(travelInfo.getDestCode());
            request.setFlightDate(travelInfo.getFlightDate());
            request.setFlightNo(travelInfo.getFlightNo());
            request.setHostFlightNo("");
            request.setTktNo(passengerInfo.getTktNo());

            Intent intent = new Intent();

            intent.setClass(BoardingCardActivityCurrent.this,
                    CkiLiveSeatMapRecordsActivity.class);
            intent.putExtra("passenger_which", request);
            intent.putExtra("passenger_cabin", passengerInfo.getCabin());
            intent.putExtra("passenger_name", passengerInfo.getPassengerName());
            intent.putExtra("passenger_record", ckiInfo.getMainPassengerInfo());
            intent.putExtra("InterPassengerInfoBean", ckiInfo.getPassengerInfo());
            intent.putExtra("CheckInTravelInfoBean", ckiInfo.getCheckinTravelInfo());
            intent.putExtra("isFromBoarding", true);
            if (boardingPassRequest != null) {
                intent.putExtra("source", boardingPassRequest.getSource());
            }
            startActivity(intent);


        }
    };
    /**
     * The page always opens and the tap is always logged; the guide address is attached only when
     * the response has a boarding pass.
     */
    private View.OnClickListener usageGuideClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent intent = new Intent();
            intent.setClass(BoardingCardActivityCurrent.this, WebViewActivity.class);
            if (ckiInfo != null && ckiInfo.getBoardingPass() != null) {
                intent.putExtra("url", ckiInfo.getBoardingPass().getGuideUrl());
            }
            intent.putExtra("title", "");
            startActivity(intent);
            CountlyHelper.recordEventWithTag("座位信息页面","查看使用说明点击量");
        }
    };
    private View.OnClickListener changeSeatClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onChangeSeatClick();
            CountlyHelper.recordEventWithTag("座位信息页面","");
        }
    };
    private View.OnClickListener cancelSeatClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onCancelSeatClick();
            CountlyHelper.recordEventWithTag("座位信息页面","");
        }
    };


    /**
     * True only for a non-null pass with at least one instruction.
     */
    private boolean hasBoardingInstructions(S2cShowCkiInfoNewNew.BoardingPassBean boardingPass) {
        return boardingPass != null && boardingPass.getInstructions() != null
                && boardingPass.getInstructions().size() != 0;
    }

    private boolean hasPaperInstructions(PaperBoardingPass paperPass) {
        return paperPass != null && paperPass.getInstructions() != null
                && paperPass.getInstructions().size() != 0;
    }

    /**
     * Skips null data and activities that are finishing or destroyed, which covers async responses
     * arriving late. updateCardModeTabs runs after showAddToWalletButton on purpose: in paper mode
     * it replaces the button's text, icon and tag with the email action.
     */
    private void renderCard(S2cShowCkiInfoNewNew ckiInfo) {
        if (ckiInfo == null) {
            return;
        }
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // 分享初始化
        initShare(ckiInfo);
        updateModifyButtons(ckiInfo);
        showAddToWalletButton(ckiInfo);
        showPeerList(ckiInfo);
        showFlightInfo(ckiInfo);
        updateCardModeTabs(ckiInfo);
        toggleTotalUsage(ckiInfo.getBoardingPass());
        showAttention();
        showDisclaimer(ckiInfo);
        resetUsageBackgrounds();
    }

    /**
     * Four cases: both passes supported gives electronic mode with the tab switch; electronic only
     * gives electronic mode without the switch; paper only gives paper mode with the switch hidden
     * and the email button; neither hides the card, switch and button. In the last case
     * isPaperMode keeps its previous value, so the branch below follows the last mode used.
     */
    private void updateCardModeTabs(S2cShowCkiInfoNewNew ckiInfo) {
        boolean boardingSupported = ckiInfo.getBoardingPass() != null
                && ckiInfo.getBoardingPass().getIsSupport() == 1;
        boolean paperSupported = ckiInfo.getPaperBoardingPass() != null
                && ckiInfo.getPaperBoardingPass().getIsSupport() == 1;
        if (!boardingSupported && !paperSupported) {
            hasAnySupport = false;
        } else if (boardingSupported && paperSupported) {
            hasAnySupport = true;
            isPaperMode = false;
        } else if (boardingSupported) {
            hasAnySupport = true;
            isPaperMode = false;
        } else {
            hasAnySupport = true;
            isPaperMode = true;
        }
        if (!hasAnySupport) {
            boardingCardContainer.setVisibility(View.GONE);
            boardingCardSwitchLayout.setVisibility(View.GONE);
            addToWalletButton.setVisibility(View.GONE);
        } else {
            boardingCardContainer.setVisibility(View.VISIBLE);
            boardingCardSwitchLayout.setVisibility(View.VISIBLE);
            addToWalletButton.setVisibility(View.VISIBLE);
        }
        if (isPaperMode) {
            boardingCardContainer.setVisibility(View.VISIBLE);
            paperBoardingCardLayout.setVisibility(View.VISIBLE);
            boardingCardSwitchLayout.setVisibility(View.GONE);
            showPaperImage(ckiInfo.getPaperBoardingPass());
            showPaperUsageTips(ckiInfo.getPaperBoardingPass());
            showEmailButton(ckiInfo);
        } else if (boardingSupported) {
            // The paper image is loaded in advance when both passes exist, so switching tabs shows
            // it without another call.
            boardingCardContainer.setVisibility(View.VISIBLE);
            showBarcode(ckiInfo.getBoardingPass());
            if (paperSupported) {
                showPaperImage(ckiInfo.getPaperBoardingPass());
                boardingCardSwitchLayout.setVisibility(View.VISIBLE);
            } else {
                boardingCardSwitchLayout.setVisibility(View.GONE);
            }
            showUsageTips(ckiInfo.getBoardingPass());

            selectElectricMode();
        } else {
            showUsageTips(ckiInfo.getBoardingPass());
        }
        // The eID status and the tab listeners are applied in every case, including when neither
        // pass is supported.
        showEidStatus(ckiInfo.getBoardingPassEIDInfo());
        electricBoardingCardTabLayout.setOnClickListener(electricTabClick);
        paperBoardingCardTabLayout.setOnClickListener(paperTabClick);
    }

    /**
     * A null info leaves the badge as a previous render set it. Status -3 hides the badge; 0 shows
     * a small badge whose icon opens the eID authorization screen; 1 shows a large badge; -2 and 2
     * show a badge plus the expiry dialog; -1 shows a badge plus the failure dialog with retry.
     * Other values change only the note below.
     */
    private void showEidStatus(final S2cShowCkiInfoNewNew.BoardingPassEIDInfo info) {
        if (info != null) {
            switch (info.getStatus()) {

                case -3:
                    setEidBadge(View.INVISIBLE, null, null, 0);
                    break;

                case 0:
                    setEidBadge(View.VISIBLE, info.getImgUrl(), info.getDesc(),
                            Color.parseColor(""));
                    if (eidIconImage != null) {
                        eidIconImage.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClassName(BoardingCardActivityCurrent.this, UmeClass.EID_AUTH_PROTOCOL);
                                startActivity(intent);
                            }
                        });
                    }
                    break;

                case 1:
                    setEidBadgeWithSize(View.VISIBLE, info.getImgUrl(), info.getDesc(), Color.parseColor(""), true);
                    break;

                case -2: {
                    setEidBadge(View.VISIBLE, info.getImgUrl(), info.getDesc(), Color.parseColor(""));
                    // The dialog is shown at once during rendering, so each render with this
                    // status opens it again; its width is set to 80 % of the display after show().
                    View willBeDialogView = View.inflate(getApplication(), R.layout.dialog_eid_will_be_expiryed, null);

                    final MaterialDialog eidWillBeExportyed = new MaterialDialog.Builder(this).customView(willBeDialogView, false).show();

                    Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                    WindowManager.LayoutParams lp = eidWillBeExportyed.getWindow().getAttributes(); // 获取对话框当前的参数值

                    lp.width = (int) (d.getWidth() * 0.8);
                    eidWillBeExportyed.getWindow().setAttributes(lp);
                    willBeDialogView.findViewById(R.id.eid_cancel).setOnClickListener(new View.OnClickListener() {


                        @Override
                        public void onClick(View v) {
                            if (eidWillBeExportyed != null) {
                                eidWillBeExportyed.cancel();
                            }
                        }
                    });
                    TextView eidTitle = (TextView) willBeDialogView.findViewById(R.id.eid_title);
                    willBeDialogView.findViewById(R.id.eid_help).setOnClickListener(new View.OnClickListener() {


                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(BoardingCardActivityCurrent.this, WebViewActivity.class);
                            intent.putExtra("url", info.getGuideUrl());
                            startActivity(intent);
                            if (eidWillBeExportyed != null) {
                                eidWillBeExportyed.cancel();
                            }
                        }
                    });

                    eidIconImage.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(BoardingCardActivityCurrent.this, WebViewActivity.class);
                            intent.putExtra("url", info.getGuideUrl());
                            startActivity(intent);
                        }
                    });
                    eidTitle.setText(info.getDesc());
                    break;
                }

                // Same dialog layout and handlers as status -2, except the view is inflated from
                // the application context.
                case 2: {
                    setEidBadge(View.VISIBLE, info.getImgUrl(), info.getDesc(), Color.parseColor(""));
                    View willBeDialog = View.inflate(getApplicationContext(), R.layout.dialog_eid_will_be_expiryed, null);

                    final MaterialDialog eidDialog = new MaterialDialog.Builder(this).customView(willBeDialog, false).show();

                    Display ds = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                    WindowManager.LayoutParams lps = eidDialog.getWindow().getAttributes(); // 获取对话框当前的参数值

                    lps.width = (int) (ds.getWidth() * 0.8);
                    eidDialog.getWindow()
                            .setAttributes(lps);
                    willBeDialog.findViewById(R.id.eid_cancel).setOnClickListener(new View.OnClickListener() {


                        @Override
                        public void onClick(View v) {

                            if (eidDialog != null) {
                                eidDialog.cancel();
                            }
                        }
                    });
                    willBeDialog.findViewById(R.id.eid_help).setOnClickListener(new View.OnClickListener() {


                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(BoardingCardActivityCurrent.this, WebViewActivity.class);
                            intent.putExtra("url", info.getGuideUrl());
                            startActivity(intent);
                            if (eidDialog != null) {
                                eidDialog.cancel();
                            }
                        }
                    });

                    eidIconImage.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(BoardingCardActivityCurrent.this, WebViewActivity.class);
                            intent.putExtra("url", info.getGuideUrl());
                            startActivity(intent);
                        }
                    });
                    ((TextView) willBeDialog.findViewById(R.id.eid_title)).setText(info.getDesc());
                    break;
                }

                case -1: {
                    setEidBadge(View.VISIBLE, info.getImgUrl(), info.getDesc(), Color.parseColor(""));
                    View failDialogView = View.inflate(getApplicationContext(), R.layout.dialog_eid_obrain_failed, null);
                    // Unlike the expiry dialogs, the failure view is wrapped in a scroll container
                    // (the second customView argument is true).
                    final MaterialDialog eidMaterial = new MaterialDialog.Builder(this).customView(failDialogView, true).show();
                    Display dialog = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                    WindowManager.LayoutParams l = eidMaterial.getWindow().getAttributes(); // 获取对话框当前的参数值

                    l.width = (int) (dialog.getWidth() * 0.8);

                    eidMaterial.getWindow().setAttributes(l);

                    eidIconImage.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(BoardingCardActivityCurrent.this, WebViewActivity.class);
                            intent.putExtra("url", info.getGuideUrl());
                            startActivity(intent);
                        }
                    });
                    failDialogView.findViewById(R.id.eid_cancel).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (eidMaterial != null) {
                                eidMaterial.cancel();
                            }
                        }
                    });
                    failDialogView.findViewById(R.id.eid_retry).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Retry calls the server directly, bypassing the network state check
                            // in loadCardData; a failure there falls back to the offline cache as
                            // usual.
                            requestCardInfo();
                            if (eidMaterial != null) {
                                eidMaterial.cancel();
                            }
                        }
                    });
                    TextView eidTitle = (TextView) failDialogView.findViewById(R.id.eid_title);
                    failDialogView.findViewById(R.id.eid_help).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(BoardingCardActivityCurrent.this, WebViewActivity.class);
                            intent.putExtra("url", info.getGuideUrl());
                            startActivity(intent);
                            if (eidMaterial != null) {
                                eidMaterial.cancel();
                            }
                        }
                    });
                    eidTitle.setText(info.getDesc());
                    break;
                }

                default:
                    break;
            }

            // A non-null instruction shows the note, and tapping it opens the guide page only when
            // the guide address is non-null. A null instruction hides the note container.
            String note = info.getInstruction();
            eidNoteContainer = (RelativeLayout) findViewById(R.id.eid_dimensionalCode_note_container);

            if (note != null) {
                eidNoteContainer.setVisibility(View.VISIBLE);
                eidNoteText.setText(note);
                eidNoteContainer.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (info.getGuideUrl() != null) {
                            Intent intent = new Intent();
                            intent.putExtra("url", info.getGuideUrl());
                            intent.setClassName(BoardingCardActivityCurrent.this, UmeClass.WEB_VIEW);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                if (eidNoteContainer != null) {
                    eidNoteContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Small-badge form; only status 1 uses the large icon.
     */
    private void setEidBadge(int visibility, String imgUrl, String title, int textColor) {
        setEidBadgeWithSize(visibility, imgUrl, title, textColor, false);
    }

    /**
     * Does nothing unless the layout, icon and title views all exist. The icon is 25 dp square for
     * the large form and 14 dp otherwise, converted to pixels by the tools helper. Glide loads
     * with the application context, so the load is not tied to this activity's lifecycle.
     */
    private void setEidBadgeWithSize(int visibility, String imgUrl, String title, int textColor, boolean isBig) {
        if (eidLayout != null && eidIconImage != null && eidTitleText != null) {
            eidLayout.setVisibility(visibility);
            //修改图标
            ViewGroup.LayoutParams eidLayoutParam = eidIconImage.getLayoutParams();
            int largeWidthHeight = Tools.dip2px(this, 25);
            int smallWidthHeight = Tools.dip2px(this, 14);
            if (isBig) {
                eidLayoutParam.width = largeWidthHeight;
                eidLayoutParam.height = largeWidthHeight;
            } else {
                eidLayoutParam.width = smallWidthHeight;
                eidLayoutParam.height = smallWidthHeight;
            }
            eidIconImage.setLayoutParams(eidLayoutParam);
            com.bumptech.glide.Glide.with(UmeSystem.getApp()).load(imgUrl).into(eidIconImage);
            eidTitleText.setText(title);
            eidTitleText.setTextColor(textColor);
        }
    }

    /**
     * Needs the pass code bytes, passenger info and canAddToWallet. When these are missing it
     * leaves the button as it was rather than hiding it. Tag 200 routes clicks to the passbook
     * screen.
     */
    private void showAddToWalletButton(S2cShowCkiInfoNewNew ckiInfo) {
        if (ckiInfo.getBoardingPass() != null && ckiInfo.getBoardingPass().getBdPassCode() != null
                && ckiInfo.getPassengerInfo() != null && canAddToWallet) {
            addToWalletButton.setVisibility(View.VISIBLE);
            addToWalletButton.setText("添加到航旅登机牌");
            setWalletButtonIcon(R.drawable.add_to_wallet_left_logo);
            addToWalletButton.setTag(200);
        }
    }

    /**
     * setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
     * first; without this the icon would have empty bounds.
     */
    private void setWalletButtonIcon(int resId) {
        Drawable icon = getResources().getDrawable(resId);
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        addToWalletButton.setCompoundDrawables(icon, null, null, null);
    }

    /**
     * Only for a supported paper pass. The text and icon depend on whether an email is already on
     * file, and tag 201 routes the shared button's clicks to the email choice dialog.
     */
    private void showEmailButton(S2cShowCkiInfoNewNew ckiInfo) {
        if (hasPaperSupport(ckiInfo)) {
            if (ckiInfo.getPaperBoardingPass().isHasEmail()) {
                addToWalletButton.setText("变更邮箱再次发送");
                setWalletButtonIcon(R.drawable.boarding_card_input_email);
            } else {
                addToWalletButton.setText("添加邮箱并发送");
                setWalletButtonIcon(R.drawable.boarding_card_change_email);
            }
            addToWalletButton.setVisibility(View.VISIBLE);
            addToWalletButton.setTag(201);
        }
    }

    /**
     * With instructions, it shows the usage block, toggles the spacer by hasAnySupport, fills the
     * numbered list in model 1 (map links enabled), shows the deadline, and shows the individual
     * note only when its flag is 1. Without instructions the whole usage block is hidden.
     */
    private void showUsageTips(S2cShowCkiInfoNewNew.BoardingPassBean boardingPass) {
        if (hasBoardingInstructions(boardingPass)) {
            usageLayout.setVisibility(View.VISIBLE);
            Space sp_usage = (Space) findViewById(R.id.sp_usage);
            if(sp_usage != null){
                if(hasAnySupport){
                    sp_usage.setVisibility(View.VISIBLE);
                }else{
                    sp_usage.setVisibility(View.GONE);
                }
            }
            showUsageList(boardingPass.getTitle(), boardingPass.getInstructions(), 1);
            showBpDeadline(boardingPass.getBpDeadline());
            if (boardingPass != null && boardingPass.getIsShowInstructions() == 1) {
                individualInstructionsText.setVisibility(View.VISIBLE);
                individualInstructionsText.setText(boardingPass.getIndividualInstructions());
            } else {
                individualInstructionsText.setVisibility(View.GONE);
            }
        } else {
            usageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the ckiInfo field, not a parameter, so it shows the response most recently stored by a
     * load.
     */
    private void showAttention() {
        if (Tools.hasEmptyString(ckiInfo.getCheckinAttention())) {
            attentionLayout.setVisibility(View.GONE);
        } else {
            attentionLayout.setVisibility(View.VISIBLE);
            attentionText.setText(ckiInfo.getCheckinAttention());
        }
    }

    /**
     * The null test is on the argument, but the support flag is read from the field's pass;
     * renderCard passes that same pass, so both refer to the same object.
     */
    private void toggleTotalUsage(S2cShowCkiInfoNewNew.BoardingPassBean boardingPass) {
        if ((boardingPass != null) && ckiInfo.getBoardingPass().getIsSupport() == 1) {
            totalUsageLayout.setVisibility(View.VISIBLE);
        } else {
            totalUsageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the deadline row's text view for the paper notice, and swaps its icon to the
     * attention icon. The list is rendered in model 2, which adds no map links.
     */
    private void showPaperUsageTips(PaperBoardingPass paperPass) {
        if (hasPaperInstructions(paperPass)) {
            usageLayout.setVisibility(View.VISIBLE);
            showUsageList(paperPass.getTitle(), paperPass.getInstructions(), 2);
            TextView paper_tips_tv = (TextView) bpDeadlineLayout.findViewById(R.id.tips_tv);
            if (!TextUtils.isEmpty(paperPass.getNotice())) {
                bpDeadlineLayout.setVisibility(View.VISIBLE);
                paper_tips_tv.setText(paperPass.getNotice());
            } else {
                bpDeadlineLayout.setVisibility(View.GONE);
            }
            tipsIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_attention));
        } else {
            usageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Model 1 enables the map link spans in renderUsageItems; any other model only colours the
     * text.
     */
    private void showUsageList(String title, List<Instruction> instructions, int model) {
        usageTipsText.setText(title);
        renderUsageItems(usageContentLayout, instructions, model);
    }

    /**
     * Both the description and the time must be non-empty; the time is coloured green after the
     * description. The time icon is set even when the row is hidden.
     */
    private void showBpDeadline(S2cShowCkiInfoNewNew.BoardingPassBean.BpDeadline bpDeadline) {
        if (bpDeadline == null || Tools.hasEmptyString(bpDeadline.desc, bpDeadline.time)) {
            bpDeadlineLayout.setVisibility(View.GONE);
        } else {
            bpDeadlineLayout.setVisibility(View.VISIBLE);
            TextView tipsTv = (TextView) bpDeadlineLayout.findViewById(R.id.tips_tv);
            SpannableStringUtils.Builder builder = new SpannableStringUtils.Builder();
            builder.append(bpDeadline.desc).setForegroundColor(Color.parseColor("")).append(bpDeadline.time).setForegroundColor(getResources().getColor(R.color.green_4f));
            tipsTv.setText(builder.create());
        }
        tipsIcon.setImageDrawable(getResources().getDrawable(R.drawable.time_iv));
    }

    /**
     * Same test as the paper branch of updateCardModeTabs, but also tolerates a null response.
     */
    private boolean hasPaperSupport(S2cShowCkiInfoNewNew ckiInfo) {
        return ckiInfo != null && ckiInfo.getPaperBoardingPass() != null
                && ckiInfo.getPaperBoardingPass().getIsSupport() == 1;
    }

    /**
     * A null pass leaves every view untouched. Missing code bytes or passenger info hide the
     * passbook area, round the top card's corners and hide the code. Otherwise the code is
     * decoded, shown with optional security and immigration status images, and status polling
     * starts.
     */
    private void showBarcode(S2cShowCkiInfoNewNew.BoardingPassBean boardingPass) {
        if(boardingPass == null){
            return;
        }
        ByteArrayOutputStreamSerializable bitmapData = null;
        if(boardingPass != null){
            bitmapData = boardingPass.getBdPassCode();
        }
        if (boardingPass == null || bitmapData == null
                || ckiInfo.getPassengerInfo() == null) {
            findViewById(R.id.ll_passbook).setVisibility(View.GONE);
            topLayout.setBackground(getResources().getDrawable(R.drawable.white_bottom_round_conner_bg));

            dimensionalCodeImage.setVisibility(View.GONE);
            titleBarRightText.setVisibility(View.INVISIBLE);

            dimensionalCodeImage.setVisibility(View.INVISIBLE);
            titleBarRightText.setVisibility(View.INVISIBLE);
            dimensionalCodeNoteText.setVisibility(View.GONE);
        } else {
            byte[] imgData = bitmapData.toByteArray();

            if (imgData == null || !(imgData.length >= 0)) {
                dimensionalCodeImage.setVisibility(View.GONE);
                titleBarRightText.setVisibility(View.INVISIBLE);

                dimensionalCodeImage.setVisibility(View.INVISIBLE);
                titleBarRightText.setVisibility(View.INVISIBLE);
                dimensionalCodeNoteText.setVisibility(View.GONE);
            } else {
                // Screen brightness is set to 120 through the settings helper before the code is
                // displayed.
                SystemSettinsUtil.setBrightness(this, 120);
                barcodeBitmap = BitmapFactory.decodeByteArray(imgData, 0,
                        imgData.length);

                dimensionalCodeImage.setVisibility(View.VISIBLE);
                dimensionalCodeNoteText.setVisibility(View.VISIBLE);
                dimensionalCodeImage.setImageBitmap(barcodeBitmap);
                if (!Tools.hasEmptyString(boardingPass.getStatusImgUrl())) {
                    qrCodeStatusImage.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.loadeImage(boardingPass.getStatusImgUrl(), qrCodeStatusImage);
                } else {
                    qrCodeStatusImage.setVisibility(View.GONE);
                }

                if (!Tools.hasEmptyString(boardingPass.getImmigrationCheckstatusImgUrl())) {
                    immigrationStatusImage.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.loadeImage(boardingPass.getImmigrationCheckstatusImgUrl(), immigrationStatusImage);
                } else {
                    immigrationStatusImage.setVisibility(View.GONE);
                }

                // Polling starts only on this path, so cards without a decoded code are never
                // refreshed by the poller.
                startCardRefresh(ckiInfo);
            }
        }
    }

    private void showPaperImage(PaperBoardingPass paperBoardingPass) {
        if (paperBoardingPass != null) {
            ImageLoaderUtil.loadeImage(paperBoardingPass.getUrl(), paperBoardingCardImage);
        }
    }

    /**
     * Nothing is updated when travel info is missing, so earlier values stay on screen. The
     * airline comes from the first two characters of a flight number longer than two characters:
     * "XY1234" gives the name lookup "XY" and the icon key "xy". City and terminal are joined with
     * no separator, and setSelected lets marquee-ellipsized fields scroll.
     */
    private void showFlightInfo(S2cShowCkiInfoNewNew s2cShowCkiInfoNewNew) {
        if (s2cShowCkiInfoNewNew.getCheckinTravelInfo() != null) {
            S2cShowCkiInfoNewNew.CheckInTravelInfoBean travelInfo = s2cShowCkiInfoNewNew.getCheckinTravelInfo();
            if (!Tools.isEmptyString(travelInfo.getFlightNo()) && travelInfo.getFlightNo().length() > 2) {
                aircorpNameText.setText(StaticDataAircorpAdapter.getAirCorpNameByCode(travelInfo.getFlightNo().substring(0, 2)));
                Airline.setAirCorpIcon(aircorpIcon, travelInfo.getFlightNo().substring(0, 2).toLowerCase());

                String flightNo = joinFlightNo(travelInfo.getFlightNo(), travelInfo.getHostFltNum());
                flightNoText.setText(flightNo);
            }

            if (!TextUtils.isEmpty(travelInfo.getFlightDate())) {
                flightDateText.setText(travelInfo.getFlightDate());
            }
            if (!TextUtils.isEmpty(travelInfo.getDeptCityName())) {
                StringBuilder deptAp = new StringBuilder();
                deptAp.append(travelInfo.getDeptCityName());
                if (!TextUtils.isEmpty(travelInfo.getDeptTerminal())) {
                    deptAp.append(travelInfo.getDeptTerminal());
                }
                deptAirportText.setText(deptAp.toString());
                deptAirportText.setSelected(true);

            }
            if (!TextUtils.isEmpty(travelInfo.getDestCityName())) {
                StringBuilder destAp = new StringBuilder();
                destAp.append(travelInfo.getDestCityName());
                if (!TextUtils.isEmpty(travelInfo.getDestTerminal())) {
                    destAp.append(travelInfo.getDestTerminal());
                }
                destAirportText.setText(destAp.toString());
                destAirportText.setSelected(true);
            }

            setTextOrDash(bdTimeText, travelInfo.getBdTime());
            setTextOrDash(bdGateText, travelInfo.getBdGate());
            if (s2cShowCkiInfoNewNew.getPassengerInfo() != null) {
                S2cShowCkiInfoNewNew.PassengerInfoBean passengerInfo = s2cShowCkiInfoNewNew.getPassengerInfo();
                setTextOrDash(passengerNameText, passengerInfo.getPassengerName());
                setTextOrDash(cabinText, passengerInfo.getCabin());
                setTextOrDash(seatNoText, passengerInfo.getSeatNo());
                setTextOrDash(ffpNoText, passengerInfo.getFfpNo());
                String ffplevel;
                // The frequent-flyer level goes into the label above the number, not into the
                // number field.
                if (!Tools.hasEmptyString(s2cShowCkiInfoNewNew.getPassengerInfo().getFfpLevel())) {
                    ffplevel = "" + s2cShowCkiInfoNewNew.getPassengerInfo().getFfpLevel();
                    title23.setText(ffplevel);
                } else {
                    title23.setText("");
                }

                content31.setText(passengerInfo.getTktNo());
            }
            if (s2cShowCkiInfoNewNew.getBoardingPass() != null) {
                // An empty security channel hides its title but keeps the title's space
                // (INVISIBLE), so the row layout does not shift.
                if(TextUtils.isEmpty(s2cShowCkiInfoNewNew.getBoardingPass().getSecurityChannel())) {
                    securityChannelTitle.setVisibility(View.INVISIBLE);
                    securityChannelText.setText("");
                }else{
                    securityChannelTitle.setVisibility(View.VISIBLE);
                    securityChannelText.setText(s2cShowCkiInfoNewNew.getBoardingPass().getSecurityChannel());
                }
                boardingNoText.setText(s2cShowCkiInfoNewNew.getBoardingPass().getBoardingNo());
            }
        }

    }
    /**
     * Fewer than two passengers hides the chooser. Otherwise the chooser becomes visible, and if
     * no label has been chosen (state not 5), the first passenger's name is used and the state
     * becomes 5. Later renders then keep whatever name the user picked.
     */
    private void showPeerList(S2cShowCkiInfoNewNew s2cShowCkiInfoNewNew) {
        peerList = s2cShowCkiInfoNewNew.getPeerList();
        if (peerList == null || peerList.size() < 2) {
            peerChooserText.setVisibility(View.GONE);
        } else {
            peerChooserText.setVisibility(View.VISIBLE);
            if (peerState != 5) {
                peerChooserText.setText(peerList.get(0).getPassengerName());
                peerState = 5;
            }
        }
    }

    /**
     * The legal-notice link is shown and underlined only when the pass carries a disclaimer
     * address; clicks use the value stored here.
     */
    private void showDisclaimer(S2cShowCkiInfoNewNew s2cShowCkiInfoNewNew) {
        if (s2cShowCkiInfoNewNew.getBoardingPass() != null) {
            disclaimerUrl = s2cShowCkiInfoNewNew.getBoardingPass().getDisclaimer();
        } else {
            disclaimerUrl = null;
        }

        if (TextUtils.isEmpty(disclaimerUrl)) {
            legalNoticesText.setVisibility(View.GONE);
        } else {
            legalNoticesText.setVisibility(View.VISIBLE);
            legalNoticesText.getPaint().setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
        }
    }

    /**
     * "XY1234" with host "AB5678" gives "XY1234/AB5678". Equal numbers, or an empty value on
     * either side, return the first argument alone.
     */
    private String joinFlightNo(String airline, String subNo) {
        if (!Tools.hasEmptyString(airline, subNo) && !airline.equals(subNo)) {
            return airline + "/" + subNo;
        } else {
            return airline;
        }
    }

    /**
     * Null or empty text becomes "--"; real text is selected so marquee fields can scroll.
     */
    private void setTextOrDash(TextView textView, String text) {
        if(!TextUtils.isEmpty(text)){
            textView.setText(text);
            textView.setSelected(true);
        }else{
            textView.setText("--");
        }
    }

    /**
     * Share data is set only when a boarding pass exists; otherwise the share dialog keeps earlier
     * content.
     */
    private void initShare(S2cShowCkiInfoNewNew ckiInfo) {
        if (ckiInfo.getBoardingPass() != null) {

            shareManager.initData(this, "", ckiInfo.getBoardingPass().getShareInfo());
        }
    }

    /**
     * The server intervals are in seconds and are multiplied by 1000, for example 30 becomes 30000
     * ms. The poller is stopped before start so schedules never stack, and the four views are
     * registered under the keys it updates. Passenger and travel info must be present.
     */
    private void startCardRefresh(S2cShowCkiInfoNewNew ckiInfo) {
        if (ckiInfo != null && ckiInfo.getBoardingPass() != null) {
            int boardingPassInterval = ckiInfo.getBoardingPass().getRefreshInteval() * 1000;
            int immigrationInterval = ckiInfo.getBoardingPass().getImmigrationCheckrefreshInteval() * 1000;
            refreshHelper.stopRefresh();
            refreshHelper.start(this, ckiInfo.getPassengerInfo().getTktNo(),
                    ckiInfo.getPassengerInfo().getCoupon(),
                    ckiInfo.getCheckinTravelInfo().getDeptCode(),
                    boardingPassInterval, immigrationInterval);

            refreshHelper.putView("SecurityChapterIv", qrCodeStatusImage);
            refreshHelper.putView("SecurityPassageTv", securityChannelText);
            refreshHelper.putView("SecurityPassageTitleTv", securityChannelTitle);
            refreshHelper.putView("ImmigrationStatus", immigrationStatusImage);
            refreshHelper.scheduleRefresh();
        }
    }

    /**
     * Stops polling and detaches the network receiver so neither runs while the screen is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (refreshHelper != null) {
            refreshHelper.stopRefresh();
        }
        netListener.removeBroadcastReceiver(this);
    }

    /**
     * Polling resumes from the last response before onResume reloads. restartState 1 (set after a
     * passenger removal) is cleared, and peerState drops to 4 so the reload relabels the chooser
     * with the first remaining passenger.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        startCardRefresh(ckiInfo);

        if (restartState == 1) {
            restartState = 0;
            peerState = 4;
        }
        resetUsageBackgrounds();
    }

    /**
     * A fresh network listener is created before the load, so connectivity changes after resume
     * trigger further reloads.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initNetListener();
        loadCardData();
        resetUsageBackgrounds();
    }

    // //////////////////////////////////////////////////////////////////////////////
    ////////////////////////////// 分割线- 处理各种结果 //////////////////////////////
    // //////////////////////////////////////////////////////////////////////////////

    /**
     * 显示错误信息
     */
    private void showErrorDialog(String errorMsg) {
        DialogUtil.showErrorMsgDialog(BoardingCardActivityCurrent.this,
                errorMsg);
    }

    /**
     * Unregisters the EventBus subscriber and the passbook receiver, then clears the secure flag.
     * The decoded code bitmap is recycled, and the pending location timeout is removed and dropped
     * so it cannot run against a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        unregisterReceiver(passbookAckReceiver);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onDestroy();
        if (barcodeBitmap != null && !barcodeBitmap.isRecycled()) {
            barcodeBitmap.recycle();
        }
        if (locationTimeoutTask != null) {
            mainHandler.removeCallbacks(locationTimeoutTask);
            locationTimeoutTask = null;
        }

    }

    /**
     * PNG is lossless and ignores the quality argument, so the full-screen view receives the code
     * pixels unchanged.
     */
    private static byte[] bitmapToPng(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Cancelling needs the allow flag to be 1 and travel info. Foreign airlines (per the request)
     * go to phone validation, and all others go through startCheckinFlow. When not allowed, the
     * server's reason is shown.
     */
    private void onCancelSeatClick() {
        if (ckiInfo != null) {
            if (ckiInfo.getIsAllowedCancel() == 1
                    && ckiInfo.getCheckinTravelInfo() != null) {
                // 跳转其他的Activiy做登记
                if (isForeignFlight()) {
                    goToPhoneValidation();
                } else {
                    startCheckinFlow();
                }
            } else {
                // 提示不允许取消
                showErrorDialog(ckiInfo.getReasonOfNotAllowedModify());
            }

        }
    }

    /**
     * False when there is no request.
     */
    private boolean isForeignFlight() {
        return boardingPassRequest != null && boardingPassRequest.isForeignAirline();
    }

    /**
     * The parameter object is built by the shared factory, not by buildCheckInParam, and the
     * travel info's H5 address is forwarded with it.
     */
    private void goToPhoneValidation() {
        // 跳到手机号码输入框
        Intent intent = new Intent();
        intent.setClass(this, ValidatePhoneNumberActivity.class);
        InternationalCheckInParam param = InternationalParamFactory.create(boardingPassRequest, ckiInfo);

        intent.putExtra("InternationalCheckInParam", param);
        intent.putExtra("", true);
        intent.putExtra("", ckiInfo.getCheckinTravelInfo().getH5Url());
        startActivity(intent);
    }

    /**
     * Non-foreign travel either goes through location permission and startLocationFlow, or opens
     * the cancel page directly when no location is needed. Foreign travel opens SMS validation
     * when a code is required, and otherwise sends the cancel request at once with blank mobile,
     * code and token.
     */
    private void startCheckinFlow() {
        if (!ckiInfo.getCheckinTravelInfo().isForeign()) {
            if (ckiInfo.isNeedLocation()) {
                if (PermissionUtils2.isPermissionGranted(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    startLocationFlow();
                } else {
                    // Request code 1009 is matched in onRequestPermissionsResult to continue the
                    // flow.
                    PermissionUtils2.requestPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            1009);
                }
            } else {
                openCancelWebPage();
            }
        } else {
            if (ckiInfo.getCheckinTravelInfo().isNeedSMSCode()) {
                Intent intent = new Intent();

                C2sGetCheckInSMS c2sGetCheckInSMS = buildSmsRequest(ckiInfo);

                InternationalCheckInParam param = buildCheckInParam(ckiInfo);
                intent.putExtra("", c2sGetCheckInSMS);
                intent.putExtra("InternationalCheckInParam", param);
                intent.putExtra("", true);
                intent.putExtra("isShowAuthCode", ckiInfo.getCheckinTravelInfo().isShowAuthCode());
                intent.putExtra("", ckiInfo.getCheckinTravelInfo().getH5Url());
                intent.setClass(this,
                        ValidatePhoneNumberActivity.class);
                startActivity(intent);
            } else {
                cancelInternationalCki("", "", "", buildCheckInParam(ckiInfo).getCheckinId());
            }
        }
    }

    /**
     * The permission is re-checked instead of reading grantResults. If it is granted the location
     * flow continues, and otherwise a dialog points the user to the settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1009) {
            if (PermissionUtils2.isPermissionGranted(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                startLocationFlow();
            } else {
                PermissionUtils2.showSettingsDialog(this,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        "请到设置中为示例旅行开启获取位置权限！"
                );
            }
        }
    }

    /**
     * Opens the cancel page without coordinates, with caching disabled.
     */
    private void openCancelWebPage() {
        String pwUrl = ckiInfo.getPwUrl();
        Intent intent = new Intent(BoardingCardActivityCurrent.this,
                WebViewActivity.class);
        SystemLog.debug("cancel_cki_url", pwUrl);
        intent.putExtra("url", pwUrl);
        intent.putExtra("title", "");
        intent.putExtra("no_cache", true);

        startActivity(intent);

    }

    /**
     * A null response gives an empty request. The passenger name fills both first and last name,
     * and mobile and token are set blank.
     */
    private C2sGetCheckInSMS buildSmsRequest(S2cShowCkiInfoNewNew ckiInfo) {
        if (ckiInfo == null) {
            return new C2sGetCheckInSMS();
        }

        S2cShowCkiInfoNewNew.CheckInTravelInfoBean travelInfo = ckiInfo
                .getCheckinTravelInfo();
        S2cShowCkiInfoNewNew.PassengerInfoBean passengerInfo = ckiInfo
                .getPassengerInfo();

        C2sGetCheckInSMS smsBean = new C2sGetCheckInSMS();
        if (travelInfo != null) {
            smsBean.setAirline(travelInfo.getAirline());
            smsBean.setDeptCode(travelInfo.getDeptCode());
            smsBean.setDestCode(travelInfo.getDestCode());
            smsBean.setFlightDate(travelInfo.getFlightDate());
            smsBean.setFlightNo(travelInfo.getFlightNo());
        }

        if (passengerInfo != null) {
            smsBean.setCoupon(passengerInfo.getCoupon());
            smsBean.setFirstName(passengerInfo.getPassengerName());
            smsBean.setLastName(passengerInfo.getPassengerName());
            smsBean.setTktNo(passengerInfo.getTktNo());
        }

        smsBean.setMobile("");
        smsBean.setToken("");
        return smsBean;
    }

    /**
     * Needs the allow flag to be 1. Foreign travel goes to SMS validation or straight to the
     * passenger detail screen, depending on the change-SMS flag. Other travel opens the seat map
     * with resource 2 and the shared change-seat request filled from the current response. When
     * not allowed, the server's reason is shown.
     */
    private void onChangeSeatClick() {
        Intent intent = new Intent();

        if (ckiInfo != null) {
            if (ckiInfo.getIsAllowedModifySeat() == 1) {
                S2cShowCkiInfoNewNew.CheckInTravelInfoBean travelInfo = ckiInfo.getCheckinTravelInfo();
                if (travelInfo != null && travelInfo.isForeign()) {
                    if (travelInfo.isNeedSMSCodeForChange()) {
                        goToChangeSeatValidation(ckiInfo);
                    } else {
                        goToPassengerDetail(ckiInfo);
                    }
                } else {
                    intent.setClass(this, CkiLiveSeatMapActivity.class);
                    intent.putExtra("resource", 2);

                    if (ckiInfo != null && ckiInfo.getPassengerInfo() != null) {
                        changeSeatRequest.setSelectedSeatNum(ckiInfo.getPassengerInfo().getSeatNo());
                        changeSeatRequest.setPassengerName(ckiInfo.getPassengerInfo().getPassengerName());
                        changeSeatRequest.setCoupon(ckiInfo.getPassengerInfo().getCoupon());
                        changeSeatRequest.setDeptCode(ckiInfo.getCheckinTravelInfo().getDeptCode());
                        changeSeatRequest.setFlightDate(ckiInfo.getCheckinTravelInfo().getFlightDate());
                        changeSeatRequest.setDestCode(ckiInfo.getCheckinTravelInfo().getDestCode());
                        changeSeatRequest.setFlightNo(ckiInfo.getCheckinTravelInfo().getFlightNo());
                        changeSeatRequest.setTktNum(ckiInfo.getPassengerInfo().getTktNo());
                    }
                    intent.putExtra("c2sSeatInfo", changeSeatRequest);
                    intent.putExtra("mainPassengerInfo", ckiInfo.getMainPassengerInfo());
                    startActivity(intent);
                }
            } else {

                // 提示没有选座权限
                showErrorDialog(ckiInfo.getReasonOfNotAllowedModify());
            }
        }
    }

    /**
     * Same validation screen as for cancelling, marked as a seat change, with the change-specific
     * H5 address.
     */
    private void goToChangeSeatValidation(S2cShowCkiInfoNewNew ckiInfo) {
        Intent intent = new Intent();
        intent.setClass(this, ValidatePhoneNumberActivity.class);
        InternationalCheckInParam param = buildCheckInParam(ckiInfo);

        intent.putExtra("", buildSmsRequest(ckiInfo));
        intent.putExtra("IsChangeSeat", true);
        intent.putExtra("isShowAuthCode", ckiInfo.getCheckinTravelInfo()
                .isShowAuthCode());
        intent.putExtra("", ckiInfo
                .getCheckinTravelInfo().getH5UrlForChange());
        intent.putExtra("InternationalCheckInParam", param);
        startActivity(intent);
    }

    /**
     * The source is forwarded from this activity's own intent, defaulting to 1.
     */
    private void goToPassengerDetail(S2cShowCkiInfoNewNew ckiInfo) {
        Intent intent = new Intent();
        intent.setClass(this, CheckInfoPassengerDetailActivity.class);
        intent.putExtra("InternationalCheckInParam",
                buildCheckInParam(ckiInfo));
        intent.putExtra("CAInternational", false);
        intent.putExtra("source", getIntent().getIntExtra("source", 1));
        intent.setClass(this, CheckInfoPassengerDetailActivity.class);
        startActivity(intent);
    }

    /**
     * A null response gives an empty parameter. The check-in id comes from the request, which must
     * be non-null. Change is always allowed, activity id and SMS code are blank, and travel and
     * passenger fields are copied when present.
     */
    private InternationalCheckInParam buildCheckInParam(S2cShowCkiInfoNewNew ckiInfo) {
        if (ckiInfo == null) {
            return new InternationalCheckInParam();
        }

        S2cShowCkiInfoNewNew.CheckInTravelInfoBean travelInfo = ckiInfo.getCheckinTravelInfo();
        S2cShowCkiInfoNewNew.PassengerInfoBean passengerInfo = ckiInfo.getPassengerInfo();

        InternationalCheckInParam param = new InternationalCheckInParam();

        param.setAirActivityId("");
        param.setSmsCode("");
        param.setAllowChange(true);
        param.setCheckinId(boardingPassRequest.getCheckinId());
        param.setMainPassengerInfo(ckiInfo.getMainPassengerInfo());
        if (travelInfo != null) {
            param.setAirline(travelInfo.getAirline());
            param.setFlightNo(travelInfo.getFlightNo());
            param.setDeptCode(travelInfo.getDeptCode());
            param.setDestCode(travelInfo.getDestCode());
            param.setFlightDate(travelInfo.getFlightDate());
        }
        if (passengerInfo != null) {
            param.setTktNo(passengerInfo.getTktNo());
            param.setSelectedSeatNum(passengerInfo.getSeatNo());
            param.setCoupon(passengerInfo.getCoupon());
        }

        return param;
    }

    /**
     * An empty list or missing parent leaves the old rows in place; otherwise the rows are
     * rebuilt. Each instruction becomes one row numbered from 1, so three instructions give rows
     * "1", "2" and "3". Each text block is coloured, and in model 1 a block with the view-map
     * phrase gets a map link.
     */
    private void renderUsageItems(final ViewGroup parent, List<Instruction> instructions, int model) {
        ContextUtil.init(this.getApplicationContext());

        if (instructions == null || instructions.size() == 0 || parent == null) {
            return;
        }

        parent.removeAllViews();
        for (int itemNo = 0; itemNo < instructions.size(); itemNo++) {
            final Instruction instruction = instructions.get(itemNo);
            View item = LayoutInflater.from(this.getBaseContext())
                    .inflate(R.layout.boarding_card_usage_tips_item, null);
            ImageView tipsImage = (ImageView) item
                    .findViewById(R.id.tips_iv);
            TextView markTv = (TextView) item
                    .findViewById(R.id.mark_tv);
            TextView tipsText = (TextView) item
                    .findViewById(R.id.tips_tv);

            if (!TextUtils.isEmpty(instruction.image)) {
                ImageLoaderUtil.loadeImage(instruction.image, tipsImage);
            }
            markTv.setText((itemNo + 1) + "");
            List<Instruction.DesBlock> desBlocks = null;
            SpannableStringUtils.Builder builder = new SpannableStringUtils.Builder();
            if (instruction.desBlocks != null) {
                desBlocks = instruction.desBlocks;
                for (Instruction.DesBlock desBlock : desBlocks) {
                    String detaText = desBlock.text;
                    // 说明文字中带邮箱地址时记下，作为邮箱输入框的默认值
                    if (detaText != null && detaText.contains("@")) {
                        emailText = detaText;
                    }
                    if (model == 1) {
                        builder.append(desBlock.text)
                                .setForegroundColor(Color
                                        .parseColor(Tools
                                                .formatColor(desBlock.color)));
                        if (desBlock.text.contains("点击查看地图")) {
                            builder.setClickSpan(new MYURLSpan(""));
                        }
                    } else {
                        builder.append(desBlock.text)
                                .setForegroundColor(Color.parseColor(Tools.formatColor(desBlock.color)));
                    }
                }
            }
            // LinkMovementMethod makes the map span receive taps. Rows whose text matches the
            // email prompt check also get the email click handler.
            tipsText.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableStringBuilder created = builder.create();
            tipsText.setText(created);
            if (containsEmailPrompt(created.toString())) {
                tipsText.setOnClickListener(emailTipClickListener);
            }
            parent.addView(item);
        }
    }

    /**
     * The lint suppression is needed because URLSpan is Parcelable and this subclass defines no
     * CREATOR. The click override means the stored URL is never opened.
     */
    @SuppressLint("ParcelCreator")
    private class MYURLSpan extends URLSpan {
        public MYURLSpan(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor(""));
            ds.setUnderlineText(true);
        }

        /**
         * Opens the indoor map for the departure city with type 3 and the pass's map list, so the
         * request and a response with a boarding pass must both be present.
         */
        @Override
        public void onClick(View widget) {
            S2cAirportIndoorMapBean param = new S2cAirportIndoorMapBean();
            param.setCityCode(boardingPassRequest.getDeptCode());
            param.setType(3);
            Airport.openIndoorMap(BoardingCardActivityCurrent.this, param, (Serializable) ckiInfo.getBoardingPass().getMapList());
        }
    }

    private boolean containsEmailPrompt(String detaText) {
        return detaText.contains("")
                || detaText.contains("")
                || detaText.contains("");
    }

    /**
     * Prefilled with emailText. A valid address is sent with operate 4 for model 1 and operate 2
     * for model 3; other models send nothing. An invalid address only shows a toast.
     */
    private void showEmailInputDialog(final int model) {
        DialogUtil.showMaterialInputDialog(this, null, ""
                , "", emailText, 32, "", "", new MaterialDialog.InputCallback() {
            @Override
            public void onInput(MaterialDialog dialog, CharSequence input) {
                String em = "";
                if (input != null) {
                    em = input.toString();
                }
                if (Tools.isEmail(em)) {
                    if (model == 1) {
                        updateEmail(em, 4);
                    } else if (model == 3) {
                        updateEmail(em, 2);
                    }
                } else {
                    ToastUtil.showToast(BoardingCardActivityCurrent.this, "请输入合法的邮件地址");
                }
            }
        }, null, null);
    }

    /**
     * Both buttons trim the input, reject a blank value and validate the address. The positive
     * button sends operate 1 and the negative button sends operate 3, so both buttons submit the
     * address.
     */
    private void showEmailChoiceDialog() {
        new MaterialDialog.Builder(this).title("").inputType(32).
                input("", emailText, emptyInputCallback).positiveText("").negativeText("")

                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        String em = dialog.getInputEditText()
                                .getText()
                                .toString()
                                .trim();
                        if (em == null || "".equals(em)) {

                            ToastUtil.showToast(BoardingCardActivityCurrent.this,
                                    "请输入邮件地址");

                            return;
                        }
                        if (Tools.isEmail(em)) {

                            updateEmail(em, 1);
                        } else {

                            ToastUtil.showToast(BoardingCardActivityCurrent.this, "请输入合法的邮件地址");
                        }
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                String em = dialog.getInputEditText()
                        .getText()
                        .toString()
                        .trim();
                if (em == null || "".equals(em)) {

                    ToastUtil.showToast(BoardingCardActivityCurrent.this, "请输入邮件地址");
                    return;
                }
                if (Tools.isEmail(em)) {

                    updateEmail(em, 3);
                } else {

                    ToastUtil.showToast(BoardingCardActivityCurrent.this, "请输入合法的邮件地址");
                }
            }
        })

                .show();

    }

    /**
     * Status 1 closes the screen; other statuses are ignored.
     */
    @Subscribe
    public void onEventMainThread(CheckResultEvent.CheckOver event) {
        if (event.status == 1) {
            finish();
        }
    }

    /**
     * Only a successful cancellation changes anything; the log line is written for every event.
     */
    @Subscribe
    public void onEventMainThread(BoardingCardEvent.CancelCheck event) {
        SystemLog.debug("CancelCKI Flag", "Return To Boarding Card");
        if (event != null && event.cancelSuccess) {
//          remove the holding peer's boarding card and refresh
            removePeerAndRefresh();
        }
    }

    /**
     * Clears this passenger's offline copy first. With one passenger or none, the screen finishes.
     * Otherwise entries named like the selected passenger are removed, the first remaining
     * passenger becomes selected and is copied into the request, and restartState 1 makes
     * onRestart relabel the chooser. Example: [A, B, C] with B selected becomes [A, C] with A
     * selected.
     */
    private void removePeerAndRefresh() {
        clearOfflineCache();
        if (peerList == null || peerList.size() <= 1) {
            finish();
        } else {
            for (int i = 0; i < peerList.size(); i++) {
                final String name = selectedPeer != null && selectedPeer.getPassengerName() != null ? selectedPeer.getPassengerName() : "";
                String passname = "";
                if (peerList.get(i) != null) {
                    passname = peerList.get(i).getPassengerName();
                }
                if (name.equals(passname)) {
                    peerList.remove(i);
                    removePeerFromList();
                }
            }

            if (peerList != null && !(peerList.size() == 0)) {
                selectedPeer = peerList.get(0);
            }
            syncSelectedPeer();

            restartState = 1;
        }
    }

    /**
     * Removes the first matching name from the menu list and refreshes the open menu. A message to
     * the menu handler then shows the chooser only if more than one name remains.
     */
    private void removePeerFromList() {
        if (peerNames != null) {
            peerNames.remove(selectedPeer.getPassengerName());
        }

        if (bm != null) {
            bm.updateData(peerNames);
        }

        Message m = menuHandler.obtainMessage();
        menuHandler.sendMessage(m);
    }

    /**
     * Clear the data stored after cancel success.
     */
    private void clearOfflineCache() {
        // Needs a ticket number and coupon; without them nothing is removed.
        if (ckiInfo == null || ckiInfo.getPassengerInfo() == null || TextUtils.isEmpty(ckiInfo.getPassengerInfo().getTktNo()) || TextUtils.isEmpty(ckiInfo.getPassengerInfo().getCoupon())) {
            return;
        }
        BoardingCardHelper.removeAndUpdatePeers(ckiInfo);
    }

    /**
     * Both callbacks reload, and loadCardData re-reads the network state to choose between server
     * and cache. The listener is detached in onPause.
     */
    private void initNetListener() {
        netListener = new UmeNetListener(new NetChangeInterface() {

            @Override
            public void netOk() {
                loadCardData();
            }

            @Override
            public void netOffline() {
                loadCardData();
            }
        });
        netListener.setNetChangeListener(this);
    }

    //点击分享后调用服务器接口，用来统计分享
    @Override
    public void notifyServerShareStatus(Activity activity, String result, int errorCode, int requestCode, int responseCode) {
        // Forwards the share outcome and its codes unchanged to the statistics helper.
        ShareNotifyServerUtil.staticstics(activity, result, errorCode, requestCode, responseCode);
    }

    /**
     * The paper tab hides the legal notice and the whole usage block.
     */
    private void hideUsageAndDisclaimer() {
        legalNoticesText.setVisibility(View.GONE);
        totalUsageLayout.setVisibility(View.GONE);
    }

    private void showUsageAndDisclaimer() {
        legalNoticesText.setVisibility(View.VISIBLE);
        totalUsageLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Requires a loaded response. It switches to the electronic pass: hides the paper image,
     * re-renders the pass tips, highlights the left tab, shows the usage block and legal link, and
     * restores the wallet role (tag 200) when its conditions hold.
     */
    private void selectElectricMode() {
        isPaperMode = false;
        paperBoardingCardLayout.setVisibility(View.GONE);
        showUsageTips(ckiInfo.getBoardingPass());

        electricBoardingCardTab.setTextColor(getResources().getColor(R.color.green_53));
        paperBoardingCardTab.setTextColor(getResources().getColor(R.color.gray_5e));
        electricTabIndicator.setVisibility(View.VISIBLE);
        paperTabIndicator.setVisibility(View.GONE);

        showUsageAndDisclaimer();
        showAddToWalletButton(ckiInfo);
    }

    /**
     * Requires a loaded response. It switches to the paper pass: shows the image and paper tips,
     * highlights the right tab, hides the usage block and legal link, and turns the shared button
     * into the email action (tag 201).
     */
    private void selectPaperMode() {
        isPaperMode = true;
        paperBoardingCardLayout.setVisibility(View.VISIBLE);
        showPaperUsageTips(ckiInfo.getPaperBoardingPass());

        electricBoardingCardTab.setTextColor(getResources().getColor(R.color.gray_5e));
        paperBoardingCardTab.setTextColor(getResources().getColor(R.color.green_53));
        electricTabIndicator.setVisibility(View.GONE);
        paperTabIndicator.setVisibility(View.VISIBLE);

        hideUsageAndDisclaimer();
        showEmailButton(ckiInfo);
    }

    /**
     * Re-attached on every render by updateCardModeTabs.
     */
    private View.OnClickListener electricTabClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectElectricMode();
        }
    };

    private View.OnClickListener paperTabClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectPaperMode();
        }
    };

    @Override
    public String getPageId() {
        return "";
    }
}
