/*
 * Shows one passenger's boarding card as a full-height bottom dialog. The card is loaded from the
 * check-in info service when the device is online, and from the stored offline copy when it is not
 * or when the request fails. The host activity passes the request through setBoardingPass before
 * the dialog is shown. onCreateView binds the views, onResume schedules refreshData, and every
 * successful load goes through bindData, which fills travel data, peers, the electric or paper
 * card, eID state and tips. Picking a peer rewrites the shared request and reloads. onDismiss
 * releases the status poller, the receivers, the event bus registration and the QR bitmap.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import app.share.ShareHelper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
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
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.business.Airport;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.BoardingCardPeerAdapter;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sCancelInternationalCki;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sUpdateEmail;
import com.norsabex.android.msky.checkin.boarding.model.event.CancelCkiEvent;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCancelInternationalCki;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cUpdateEmail;
import com.norsabex.android.msky.checkin.checkin.ValidatePhoneNumberActivity;
import com.norsabex.android.msky.checkin.passbook.PassbookActivity;
import com.norsabex.android.msky.checkin.virtualcabin.BoardingCardHelper;
import com.norsabex.android.msky.checkin.virtualcabin.CkiLiveSeatMapActivity;
import com.norsabex.android.msky.checkin.virtualcabin.CkiLiveSeatMapRecordsActivity;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umeutils.PermissionUtils2;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.List;

import me.shaohui.shareutil.ShareManager;
import listener.ShareStatusListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements ShareStatusListener so that the ShareManager built with this fragment can report each
 * share result back through notifyServerShareStatus.
 */
public class BoardingCardDialogFragment extends DialogFragment implements ShareStatusListener {

    /**
     * Set in onCreateView by casting getActivity(), so this dialog can only be hosted by
     * CkiLiveSeatMapRecordsActivity; any other host makes the cast throw ClassCastException.
     */
    private CkiLiveSeatMapRecordsActivity activity;
    private View rootView;
    private ScrollView rootScrollView;
    private ImageView shareButton;
    /**
     * Built when the field is initialised, with this fragment as its status listener; initShare
     * fills in its content once a boarding pass with share info has been bound.
     */
    private ShareManager shareManager = new ShareManager(this);
    private RecyclerView peerRecyclerView;
    private ImageView tuckUpButton;
    private ImageView qrCodeImage;

    /**
     * Identifies the pass to load and must be set through setBoardingPass before the view is
     * created. notifyPassengerSelected rewrites its coupon, name and ticket, and requestCkiInfo,
     * loadOfflineData, updateEmail, MYURLSpan and buildInternationalParam all read it. While it is
     * null, refreshData loads nothing.
     */
    private C2sBoardingPass boardingPassRequest;

    private TextView passengerNameTitle, passengerNameText;
    private TextView cabinTitle, cabinText;
    private TextView seatNoTitle, seatNoText;
    private TextView passengerTicketText, boardingNoText;
    private TextView securityChannelText;
    private TextView individualInstructionsText;
    private TextView bdTimeTitle, bdTimeText;
    private TextView bdGateTitle, bdGateText;
    private TextView ffpLevelText, ffpNoText;
    private TextView qrCodeNoteText;
    private RelativeLayout eidNoteContainer;
    private TextView eidNoteText;
    private LinearLayout usageLayout;
    private LinearLayout usageContentLayout;
    private LinearLayout totalUsageLayout;
    private Button addToWalletButton;
    private TextView usageTipsText;
    private LinearLayout attentionLayout;
    private TextView attentionText;
    private TextView legalNoticesText;
    private LinearLayout deadlineLayout;
    private TextView ticketNoTitle;
    private TextView boardingNoTitle;
    private TextView securityChannelTitle;
    private TextView airCorpNameText, flightNoText, flightDateText;
    private TextView deptAirportText, destAirportText;
    private TextView viewAllUsageTipsText;
    /**
     * The response last handed to bindData, coming from either the network or the offline store.
     * Most click handlers read it and rely on a load having finished first.
     */
    private S2cShowCkiInfoNewNew currentCkiInfo;
    /**
     * The peer record of the passenger now shown. It is seeded by fillRecordFromPass and replaced
     * by selectPassenger and handleCancelCheck; the wallet button reads its ticket and coupon.
     */
    private S2cCabinRecord currentRecord;
    private static String TAG = "BoardingCardDialogFragment";
    /**
     * Taken straight from the latest response and handed by reference to the adapter in bindPeers.
     * handleCancelCheck removes entries from this same list.
     */
    private List<S2cCabinRecord> peerList;
    private BoardingCardPeerAdapter peerAdapter;
    private LinearLayoutManagerWrapper peerLayoutManager;

    private LinearLayout topLayout;
    private LinearLayout boardingCardContainer;
    private LinearLayout paperBoardingCardContainer;
    private LinearLayout boardingCardSwitchLayout;
    private TextView electricBoardingCardText, paperBoardingCardText;
    private RelativeLayout electricBoardingCardLayout, paperBoardingCardLayout;
    private View leftStatusTag, rightStatusTag;
    private ImageView paperBoardingCardImage;
    private ImageView qrCodeStatusImage;
    private ImageView immigrationStatusImage;
    private ImageView tipsIcon;
    private Button changeSeatButton;
    private Button cancelSeatButton;
    private RelativeLayout eidLayout;
    private ImageView eidIcon;
    private TextView eidTitleText;
    private FrameLayout noticeLayout;
    private LinearLayout personLayout;

    /**
     * Help page opened when the eID note container is tapped.
     */
    private static String commonProblemUrl = "http://www.travelapp.example/app/CommonProblemApp/CommonProblem-Ios.html";

    /**
     * Obtained in onCreateView. It is started by startImmigrationRefresh, retargeted in
     * selectPassenger and stopped in onDismiss.
     */
    private BoardingStatusPoller securityStatusManager;

    /**
     * Decoded from the pass bytes in bindQrCode. qrCodeClickListener re-encodes it for the
     * full-screen view, and onDismiss recycles it.
     */
    private Bitmap qrBitmap;
    /**
     * Holds one of the STATUS_ values: it starts at STATUS_DEFAULT, becomes STATUS_CHECKED_IN when
     * a passenger is seeded or picked, and goes back to default in onResume after a cancellation.
     */
    private int cardStatus = 4;
    /**
     * Set to 1 by handleCancelCheck after a peer is removed; the next onResume reads it, resets it
     * to 0 and resets cardStatus.
     */
    private int returnState = 0;
    /**
     * Holds the SOURCE_ value that getNetStatus chose for the latest refreshData call.
     */
    private int dataSource = 2;
    /**
     * Filled by bindDisclaimer from the boarding pass. When it is empty, the legal notice link is
     * hidden and a tap on it does nothing.
     */
    private String disclaimerUrl;
    /**
     * Text of the last instruction block that contains "@", kept by bindUsageTipsItems and used to
     * prefill both email dialogs.
     */
    private String emailHint = "";

    /**
     * Told through update() whenever notifyPassengerSelected retargets the request at another
     * peer.
     */
    private BoardingPassListener passUpdateListener;

    /**
     * Rebuilt on every onResume by initNetListener; onDismiss unregisters it from the activity.
     */
    private UmeNetListener netListener;
    /**
     * Chosen by updateCardTypes and switched by the two tabs. updateEmail reads it to send
     * TYPE_PAPER or TYPE_ELECTRIC.
     */
    private boolean isPaperMode = false;
    /**
     * True when the latest response supports at least one card kind. bindUsageTips reads it to
     * show the spacer above the tips.
     */
    private boolean hasSupportedCard = false;
    /**
     * True only when the scroll view's first child is taller than the viewport. For example, 2000
     * px of content in a 1500 px viewport gives true, and no child gives false. The scroll
     * listener calls it so that reaching the top acts only when there is real content to scroll.
     */
    public boolean isScrollable() {
        View content = rootScrollView.getChildAt(0);
        boolean left = false;
        if (content != null) {
            int contentHeight = content.getHeight();
            if (rootScrollView.getHeight() < contentHeight) {
                left = true;
            }
        }
        return left;
    }

    /**
     * Values stored in cardStatus. notifyPassengerSelected also compares the peer count with
     * STATUS_ALT, whose value is 0, as its test for an empty list.
     */
    private final int STATUS_NONE = 1;
    private final int STATUS_ALT = 0;
    private final int STATUS_CHECKED_IN = 5;
    private final int STATUS_DEFAULT = 4;

    /**
     * The two results getNetStatus can return, used by refreshData to choose between the network
     * and the stored copy.
     */
    private final int SOURCE_OFFLINE = 1;
    private final int SOURCE_ONLINE = 2;
    /**
     * Status codes matched by the switch in bindEidInfo; that switch also handles 1 and 2 as
     * literal cases.
     */
    public final int EID_STATUS_NONE = 0;
    public final int EID_STATUS_FAILED = -1;
    public final int EID_STATUS_EXPIRING = -2;
    public final int EID_STATUS_UNAVAILABLE = -3;

    /**
     * Operation codes for email requests; the shown calls to updateEmail pass literal values from
     * 1 to 4 instead.
     */
    public final int EMAIL_OP_ADD = 1;
    public final int EMAIL_OP_UPDATE = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstScroll = true;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is installed, which
        // happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity = (CkiLiveSeatMapRecordsActivity) getActivity();
        // FLAG_SECURE on the host activity's window keeps its content out of screenshots and the
        // recent-apps thumbnail while the card is open; onDestroyView clears the flag.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setupWindow();
        rootView = inflater.inflate(R.layout.boarding_card_dialog_fragment, container);
        // Pairs with the unregister call in onDismiss. From here on, the CheckOver and CancelCheck
        // events reach this fragment.
        EventBus.getDefault().register(this);
        bindViews();
        initPassbookState();
        initSecurityManager();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The activity field is only set in onCreateView, so it may still be null if no view was
        // ever created.
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        super.onDestroyView();
    }

    private void setupWindow() {
        // A transparent background and zero decor padding let the layout reach the screen edges.
        // Bottom gravity, full size and the bottom animation style make the card slide up from
        // below.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.windowAnimations = R.style.BottomDialog_AnimationStyle;
        window.setAttributes(layoutParams);
    }

    private void refreshData() {
        // The source is chosen again on every call, so a reload after a network change switches
        // between the online and offline paths. An online failure still falls back to the stored
        // copy inside requestCkiInfo.
        dataSource = getNetStatus();
        if (dataSource == SOURCE_ONLINE) {
            requestCkiInfo();
        } else if (dataSource == SOURCE_OFFLINE) {
            loadOfflineData(boardingPassRequest);
        }
    }

    private void initSecurityManager() {

        securityStatusManager = BoardingStatusPoller.getInstance();
    }

    private void requestCkiInfo() {
        if (boardingPassRequest != null) {
            // 3 is the request type kept for the foreign-airline branch; the domestic branch
            // changes it to 5 and sends the whole shared request.
            int requestType = 3;
            String pid;
            C2sBoardingPass request;

            if (!boardingPassRequest.isForeignAirline()) {
                pid = "";
                request = boardingPassRequest;
                requestType = 5;
            } else {
                // foreign airlines are queried by the check-in id only
                pid = "";
                request = new C2sBoardingPass();
                request.setCheckinId(boardingPassRequest.getCheckinId());
            }

            // Both branches use protocol version 2.0 and an empty pid. The result arrives in the
            // callback below, which decides between binding the data and falling back to the
            // stored copy.
            UmeHttp.requestFor(requestType).pid(pid).version("2.0").data(request).request(activity,
                    new RequestCallback<S2cShowCkiInfoNewNew>(UmeSystem.context) {
                        @Override
                        public void onRequestSuccess(S2cShowCkiInfoNewNew result, boolean isFromCache) {
                            handleShowCkiInfo(result, isFromCache);
                        }

                        // A null result or a non-zero error code shows the server message, if
                        // there is one, and falls back to the stored copy. A good result is bound,
                        // may show the thermal paper notice, and is then saved.
                        private void handleShowCkiInfo(S2cShowCkiInfoNewNew result, boolean isFromCache) {
                            currentCkiInfo = result;
                            if (currentCkiInfo == null || (currentCkiInfo != null && currentCkiInfo.getErrCode() != 0)) {
                                if (currentCkiInfo != null) {
                                    UmeSystem.showToast(currentCkiInfo.getErrMsg());
                                }
                                loadOfflineData(boardingPassRequest);
                            } else {
                                bindData(currentCkiInfo);
                                if (currentCkiInfo != null && currentCkiInfo.getBoardingPass() != null
                                        && currentCkiInfo.getBoardingPass().isSupportThermalPaper()) {
                                    showThermalPaperDialog();
                                }
                                // Saving after a good online load keeps the offline store in step,
                                // so a later offline refresh or failed request shows this same
                                // response.
                                BoardingCardHelper.saveCheckinInfo(currentCkiInfo);

                            }
                        }

                        @Override
                        public void onRequestError(int code, String msg) {
                            // Transport errors also fall back to the stored copy; with nothing
                            // stored, loadOfflineData closes the dialog.
                            loadOfflineData(boardingPassRequest);
                        }
                    });

        }
    }

    private void showThermalPaperDialog() {
        // This is reached from an asynchronous callback, so it returns when the activity is gone
        // or finishing, because showing a dialog then would fail.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final AlertDialog thermalPaperDialog = new AlertDialog.Builder(activity).create();
        View view = LayoutInflater.from(activity).inflate(R.layout.check_in_records_layout_dialog, null);
        thermalPaperDialog.setView(view);
        thermalPaperDialog.setCanceledOnTouchOutside(false);
        thermalPaperDialog.show();
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = thermalPaperDialog.getWindow().getAttributes();
        // The width is set after show() because the dialog applies its own window layout when it
        // is shown. For example, a 1080 px wide display gives a width of 864 px.
        lp.width = (int) (display.getWidth() * 0.8);
        thermalPaperDialog.getWindow().setAttributes(lp);
        view.findViewById(R.id.check_in_boarding_card_dialog_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thermalPaperDialog.dismiss();
            }
        });
    }

    /**
     * A null request does nothing. No stored record, a record without a response, or a finishing
     * activity closes the dialog through dismissSafely rather than leaving it empty.
     */
    private void loadOfflineData(C2sBoardingPass record) {
        if (record != null) {
            BoardingCardOfflineData data = BoardingCardHelper.queryBoardingCard(record);
            if (data == null) {
                dismissSafely();
            } else {
                currentCkiInfo = data.getS2cShowCkiInfoNewNew();
                if (currentCkiInfo != null && activity != null && !activity.isFinishing()) {
                    bindData(currentCkiInfo);
                } else {
                    dismissSafely();
                }
            }
        }
    }

    private int getNetStatus() {
        // A status code of 2 from NetHelper is treated as offline, and every other value as
        // online.
        return (NetHelper.checkNetStatus(activity) == 2) ? SOURCE_OFFLINE : SOURCE_ONLINE;
    }

    /**
     * Called when a peer is tapped. The order matters: the status views are cleared and the poller
     * is stopped and pointed at the new ticket before anything reloads, so that old status images
     * cannot land on the new passenger. The request is then retargeted, the listener is told, and
     * refreshData loads the new card.
     */
    public void selectPassenger(String selectedPassengerName) {
        currentRecord = findRecordByName(selectedPassengerName);
        resetViews();
        if (securityStatusManager != null) {
            securityStatusManager.stopRefresh();
            if (currentRecord != null) {
                securityStatusManager.setTktNo(currentRecord.getTktNo());
            } else {
                securityStatusManager.setTktNo(null);
            }
        }
        cardStatus = STATUS_CHECKED_IN;
        notifyPassengerSelected();
        refreshData();
        resetBackgrounds();
    }

    private void resetViews() {
        // Clears every view the poller writes to, so the previous passenger's security and
        // immigration state is not shown while the new card loads.
        qrCodeStatusImage.setImageDrawable(null);
        securityChannelText.setText("--");
        immigrationStatusImage.setImageDrawable(null);
        securityChannelTitle.setVisibility(View.INVISIBLE);
    }

    private void notifyPassengerSelected() {
        // With no peers there is no one to switch to, so the request and the listener are left as
        // they are.
        if (peerList == null || peerList.size() == STATUS_ALT) {
            return;
        }

        // Copying the selected record into the shared request is what makes the next online query
        // and the offline lookup return this passenger's card.
        boardingPassRequest.setCoupon(currentRecord.getCoupon());
        boardingPassRequest.setPassengerName(currentRecord.getPassengerName());
        boardingPassRequest.setTktNo(currentRecord.getTktNo());

        int peerCount = 0;
        if (peerList != null) {
            peerCount = peerList.size();
        }
        if (passUpdateListener != null) {
            passUpdateListener.update(boardingPassRequest, peerCount);
        }
    }

    private S2cCabinRecord findRecordByName(String selectedPassengerName) {
        // A linear search on exact name equality in which the first match wins, so duplicate names
        // always select the earlier record. A null list or an empty name gives a fresh empty
        // record, and this method never returns null.
        if (peerList != null && !Tools.hasEmptyString(selectedPassengerName)) {
            for (S2cCabinRecord record : peerList) {
                if (selectedPassengerName.equals(record.getPassengerName())) {
                    return record;
                }
            }
        }
        return new S2cCabinRecord();
    }

    private void resetBackgrounds() {
        // Each container is forced to white after every bind, on resume and after a passenger
        // switch; the null checks cover calls made before the views are bound.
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
     * A location fix has 5000 ms before locationTimeoutTask, posted by showLocationProgress, gives
     * up.
     */
    private final int LOCATION_TIMEOUT_MS = 5000;
    /**
     * Written by the location callback and read by the timeout task on the main looper. Once it is
     * true, a timeout no longer offers a retry.
     */
    private volatile boolean locationReady = false;
    /**
     * Created when the fragment is constructed, which happens on the main thread, so the timeout
     * task runs on the main looper.
     */
    Handler handler = new Handler();
    private Runnable locationTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // After the dialog has gone, the timeout does nothing, so no progress or retry dialog
            // is left over an unrelated screen.
            if (isNotVisible()) {
                return;
            }
            // Closes the progress and stops location updates in every case; the retry prompt
            // appears only when no fix arrived within the timeout.
            SysProgressCancelCheckinGetLocation.closeProgress();
            UmeLocation.stopLocation();
            if (!locationReady) {
                showLocationRetryDialog();
            }


        }
    };

    public void requestLocation() {
        // Location permission and GPS are both required; if either is missing, checkGpsAndLocation
        // explains what to turn on and no fix is attempted.
        if (!UmeLocation.isLocationGranted(activity)
                || !UmeLocation.isGpsOpen(activity)) {
            checkGpsAndLocation();
            return;
        }
        showLocationProgress();

        UmeLocation.startLocation(new UmeLocation.Listener() {
            @Override
            public void process(AMapLocation aMapLocation) {
                // Starts from the last saved coordinates, so a failed fix still has values,
                // possibly empty, to add to the page address.
                String longitude = PreferenceData.getMQCString(
                        "LONGITUDE", "");
                String latitude = PreferenceData.getMQCString("LATITUDE", "");
                if (aMapLocation == null) {
                    showLocationRetryDialog();
                    SystemLog
                            .upload(UmeSystem.getApp(), TAG,
                                    "Failed to get aMapLocation");
                } else if (aMapLocation.getErrorCode() == 0) {
                    // A good fix is stored in preferences, which makes it the fallback for later
                    // failed attempts.
                    longitude = aMapLocation.getLongitude() + "";
                    latitude = aMapLocation.getLatitude() + "";
                    PreferenceData.putMQCString("LONGITUDE", longitude);
                    PreferenceData.putMQCString("LATITUDE", latitude);
                    locationReady = true;
                } else {
                    showLocationRetryDialog();
                    SystemLog.upload(
                            UmeSystem.getApp(), TAG,
                            "location Error, ErrCode:"
                                    + aMapLocation.getErrorCode()
                                    + ", errInfo:"
                                    + aMapLocation.getErrorInfo());
                }
                // Location is stopped and the pending timeout removed whatever the outcome, so the
                // timeout cannot show a second retry prompt after this callback.
                UmeLocation.stopLocation();
                SysProgressCancelCheckinGetLocation.closeProgress();
                handler.removeCallbacks(locationTimeoutTask);
                // This runs after both success and failure. Only a missing pwUrl stops the
                // navigation; empty coordinates are logged but still appended.
                if (null != currentCkiInfo
                        && !TextUtils
                        .isEmpty(currentCkiInfo.getPwUrl())) {
                    if (TextUtils.isEmpty(longitude)
                            || TextUtils.isEmpty(latitude)) {
                        SystemLog
                                .upload(activity,
                                        3,
                                        "BoardingCardActivityCurrent.cancelCki");
                    }
                    String url = currentCkiInfo
                            .getPwUrl();
                    // The address is pwUrl, longitude and latitude joined with empty separators.
                    // For example, "U", "116.4" and "39.9" give "U116.439.9".
                    StringBuilder sb = new StringBuilder();
                    sb.append(url).append("").append(longitude)
                            .append("").append(latitude);
                    Intent intent = new Intent(
                            activity,
                            WebViewActivity.class);
                    SystemLog.debug("cancel_cki_url", sb.toString());
                    intent.putExtra("url", sb.toString());
                    intent.putExtra("title", "");
                    intent.putExtra("no_cache", true);
                    startActivity(intent);
                }
            }


        });
    }

    private void showLocationRetryDialog() {
        // The positive button calls requestLocation again, which runs the permission and GPS
        // checks once more; the negative button only closes the prompt.
        DialogUtil.showMaterialDialog(activity, null,
                "\u5f53\u524d\u7f51\u7edc\u72b6\u51b5\u4e0d\u4f73\uff0c\u662f\u5426\u5c1d\u8bd5\u91cd\u65b0\u5b9a\u4f4d\uff1f",
                "", "",
                new MaterialDialog.SingleButtonCallback() {
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        requestLocation();
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog,
                                        DialogAction which) {
                        dialog.dismiss();
                    }
                });
    }

    public void showLocationProgress() {
        // The cancel button closes the progress and removes the timeout so that no retry prompt
        // follows; the timeout is posted after the progress is shown.
        SysProgressCancelCheckinGetLocation.showProgress(activity, null, new SysProgressCancelCheckinGetLocation.onCancelClick() {

            @Override
            public void clickCallBack() {
                SysProgressCancelCheckinGetLocation.closeProgress();
                handler.removeCallbacks(locationTimeoutTask);
            }
        });
        handler.postDelayed(locationTimeoutTask, LOCATION_TIMEOUT_MS);
    }

    /**
     * Sends the cancel request for an international check-in; handleCancelResult decides what to
     * show from the response.
     */
    private void cancelInternationalCki(String mobile, String smsCode, String Token, String checkinId) {
        C2sCancelInternationalCki request = new C2sCancelInternationalCki();
        request.setMobile(mobile);
        request.setSmsCode(smsCode);
        request.setToken(Token);
        request.setCheckinId(checkinId);
        UmeHttp.defaultRequest().pid("").data(request).request(
                new RequestCallback<S2cCancelInternationalCki>(activity) {
                    @Override
                    public void onRequestSuccess(S2cCancelInternationalCki result,
                                                 boolean isFromCache) {
                        handleCancelResponse(result,
                                isFromCache);
                    }

                    private void handleCancelResponse(
                            S2cCancelInternationalCki result, boolean isFromCache) {
                        handleCancelResult(result);
                    }
                });
    }

    /**
     * Sends the email operation code as given, identifying the pass by ticket, coupon, flight date
     * and flight number from the shared request. In the shown callers, the single input dialog
     * maps action 1 to code 4 and action 3 to code 2, and the two-button dialog sends 1 or 3.
     */
    private void updateEmail(String email, final int operate) {
        C2sUpdateEmail request = new C2sUpdateEmail();
        request.setEmail(email);
        request.setOperate(operate);
        request.setTktNo(boardingPassRequest.getTktNo());
        request.setCoupon(boardingPassRequest.getCoupon());
        request.setFlightDate(boardingPassRequest.getFlightDate());
        request.setFlightNo(boardingPassRequest.getFlightNo());
        // The card type follows the tab being shown, so the server learns which pass the email
        // applies to.
        if (isPaperMode) {
            request.setType(TYPE_PAPER);
        } else {
            request.setType(TYPE_ELECTRIC);
        }
        UmeHttp.defaultRequest().pid("").data(request).request(
                new RequestCallback<S2cUpdateEmail>(activity) {
                    @Override
                    public void onRequestSuccess(S2cUpdateEmail result,
                                                 boolean isFromCache) {
                        handleEmailResponse(result,
                                isFromCache);
                    }

                    private void handleEmailResponse(
                            S2cUpdateEmail result, boolean isFromCache) {
                        // Any server message is shown before reloading; refreshData then loads the
                        // card again so the email state and button text match the server.
                        if (!TextUtils.isEmpty(result.getErrMsg())) {
                            ToastUtil.showToast(activity, result.getErrMsg());
                        }
                        refreshData();
                    }
                });
    }

    /**
     * A null result is ignored. Error code 0 removes this passenger from the stored cabin data,
     * then shows a dialog whose button posts CancelCkiEvent and closes the card. Any other code
     * shows the server message, or nothing when that message is empty.
     */
    private void handleCancelResult(S2cCancelInternationalCki result) {
        if (result != null) {

            if (result.getErrCode() == 0) {
                saveVirtualCabinData();


                DialogUtil.showMaterialDialog(activity, null, "", "", null, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        EventBus.getDefault().post(new CancelCkiEvent());
                        dismissSafely();
                    }
                }, null);
            } else {
                if (!TextUtils.isEmpty(result.getErrMsg())) {
                    DialogUtil.showMaterialDialog(activity, null, result.getErrMsg(), "", null, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                        }
                    }, null);
                }

            }
        }

    }

    private void checkGpsAndLocation() {
        // GPS is checked before permission, so a device lacking both asks for GPS first. The catch
        // also covers getResources(), which throws IllegalStateException when the fragment is not
        // attached.
        try {
            if (!UmeLocation.isGpsOpen(activity)) {
                DialogUtil.showMaterialDialog(
                        activity,
                        getResources().getString(R.string.open_gps_title),
                        getResources().getString(R.string.open_gps_content),
                        getResources().getString(R.string.open_gps_setting_btn),
                        getResources().getString(
                                R.string.cancel), new MaterialDialog.SingleButtonCallback() {
                            public void onClick(MaterialDialog dialog,
                                                DialogAction which) {
                                UmeLocation.goToGPSSettings(activity);
                            }
                        }, null);
            } else if (!UmeLocation.isLocationGranted(activity)) {
                DialogUtil.showMaterialDialog(
                        activity,
                        getResources().getString(
                                R.string.open_gps_auth_title),
                        getResources().getString(
                                R.string.open_gps_auth_content),
                        getResources().getString(R.string.open_gps_setting_btn),
                        getResources().getString(
                                R.string.cancel), new MaterialDialog.SingleButtonCallback() {
                            public void onClick(MaterialDialog dialog,
                                                DialogAction which) {
                                UmeLocation.goToAppSetting(activity);
                            }

                        }, null);
            } else {
                // Reached only when GPS and permission are both present by the time this method
                // runs.
                UmeLocation.getLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be called before the dialog is shown, because initPassbookState and every load read
     * this request.
     */
    public void setBoardingPass(C2sBoardingPass boardingPassRequest) {
        this.boardingPassRequest = boardingPassRequest;
    }

    /**
     * Gates the wallet button in showAddToWallet; it is set by initPassbookState.
     */
    private boolean canAddToWallet;

    private void initPassbookState() {
        // The change-seat request is created once here and refilled on every tap of the
        // change-seat button.
        changeSeatRequest = new C2sChangeSeat();
        // With a request and a logged-in nickname, the current record is seeded from the request.
        // Otherwise the pass comes from the "data" extra of the host intent, and its first travel
        // segment is looked up in the stored passbooks.
        if (boardingPassRequest != null && UmeSystem.userInfo.getPnickname() != null) {
            fillRecordFromPass(boardingPassRequest);
            canAddToWallet = true;
        } else {
            S2cBoardingPass s2cBoardingPass = (S2cBoardingPass) activity.getIntent().getExtras().getSerializable("data");
            if (s2cBoardingPass == null || s2cBoardingPass.getS2ctravelSub() == null) {
                return;
            }
            // Only the first travel segment is used, and dashes are stripped from its ticket
            // number before the lookup. For example, "999-1234567890" becomes "9991234567890".
            S2cTravelSub subBean = s2cBoardingPass.getS2ctravelSub()[0];
            PassbookBean passbookBean = SqliteActivityAdapter.getInstance()
                    .searchPassbookBean(subBean.getPflytknum().replaceAll("-", ""), subBean.getPcoupon(), UmeSystem.userInfo.getPnickname());
            if (passbookBean == null) {
                canAddToWallet = true;
            }
            canAddToWallet = true;
        }
    }

    private void fillRecordFromPass(C2sBoardingPass boardingPassRequest) {
        // Seeding the current record lets the wallet button send ticket and coupon before any peer
        // list has loaded.
        currentRecord = new S2cCabinRecord();
        currentRecord.setTktNo(boardingPassRequest.getTktNo());
        currentRecord.setCoupon(boardingPassRequest.getCoupon());
        currentRecord.setPassengerName(boardingPassRequest.getPassengerName());
        cardStatus = STATUS_CHECKED_IN;
    }

    private void bindViews() {

        // Share wiring and the passbook receiver come first; onDismiss unregisters that receiver.
        initShareAndReceiver();

        usageLayout = (LinearLayout) rootView.findViewById(R.id.usage_ll);
        usageContentLayout = (LinearLayout) rootView.findViewById(R.id.usage_content_ll);
        totalUsageLayout = (LinearLayout) rootView.findViewById(R.id.total_usage_ll);
        addToWalletButton = (Button) rootView.findViewById(R.id.add_to_wallet_bl);
        usageTipsText = (TextView) rootView.findViewById(R.id.usage_tips_tv);
        attentionLayout = (LinearLayout) rootView.findViewById(R.id.ll_attention_new);
        legalNoticesText = (TextView) rootView.findViewById(R.id.legalNoticesTv);
        deadlineLayout = (LinearLayout) rootView.findViewById(R.id.bp_deadline_ll);
        ticketNoTitle = (TextView) rootView.findViewById(R.id.tv_title31);
        boardingNoTitle = (TextView) rootView.findViewById(R.id.tv_title32);
        securityChannelTitle = (TextView) rootView.findViewById(R.id.tv_title33);
        passengerTicketText = (TextView) rootView.findViewById(R.id.tv_content31);
        boardingNoText = (TextView) rootView.findViewById(R.id.tv_content32);
        securityChannelText = (TextView) rootView.findViewById(R.id.tv_content33);

        individualInstructionsText = (TextView) rootView.findViewById(R.id.individualInstructionsTv);

        topLayout = (LinearLayout) rootView.findViewById(R.id.ll_top);
        boardingCardContainer = (LinearLayout) rootView.findViewById(R.id.boarding_card_container_ll);
        paperBoardingCardContainer = (LinearLayout) rootView.findViewById(R.id.paper_boarding_card_ll);
        boardingCardSwitchLayout = (LinearLayout) rootView.findViewById(R.id.boarding_card_switch_ll);
        leftStatusTag = rootView.findViewById(R.id.select_status_tag_view_left);
        rightStatusTag = rootView.findViewById(R.id.select_status_tag_view_right);
        electricBoardingCardText = (TextView) rootView.findViewById(R.id.electric_boarding_card_tv);
        paperBoardingCardText = (TextView) rootView.findViewById(R.id.paper_boarding_card_tv);
        electricBoardingCardLayout = (RelativeLayout) rootView.findViewById(R.id.electric_boarding_card_rl);
        paperBoardingCardLayout = (RelativeLayout) rootView.findViewById(R.id.paper_boarding_card_rl);
        rootScrollView = (ScrollView) rootView.findViewById(R.id.sv_root);
        changeSeatButton = (Button) rootView.findViewById(R.id.btn_change_seat);
        cancelSeatButton = (Button) rootView.findViewById(R.id.btn_cancel_seat);

        viewAllUsageTipsText = (TextView) rootView.findViewById(R.id.view_all_usage_tips_tv);
        viewAllUsageTipsText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        attentionText = (TextView) rootView.findViewById(R.id.attention);

        passengerNameTitle = (TextView) rootView.findViewById(R.id.tv_title1);
        passengerNameText = (TextView) rootView.findViewById(R.id.tv_content1);
        cabinTitle = (TextView) rootView.findViewById(R.id.tv_title2);
        cabinText = (TextView) rootView.findViewById(R.id.tv_content2);
        seatNoTitle = (TextView) rootView.findViewById(R.id.tv_title3);
        seatNoText = (TextView) rootView.findViewById(R.id.tv_content3);
        bdTimeTitle = (TextView) rootView.findViewById(R.id.tv_title21);
        bdTimeText = (TextView) rootView.findViewById(R.id.tv_content21);
        bdGateTitle = (TextView) rootView.findViewById(R.id.tv_title22);
        bdGateText = (TextView) rootView.findViewById(R.id.tv_content22);
        ffpLevelText = (TextView) rootView.findViewById(R.id.tv_title23);
        ffpNoText = (TextView) rootView.findViewById(R.id.tv_content23);
        airCorpNameText = (TextView) rootView.findViewById(R.id.tv_aircorp_name);
        flightNoText = (TextView) rootView.findViewById(R.id.tv_flight_no);
        flightDateText = (TextView) rootView.findViewById(R.id.tv_flight_date);
        deptAirportText = (TextView) rootView.findViewById(R.id.tv_dept_airport);
        destAirportText = (TextView) rootView.findViewById(R.id.tv_dest_airport);
        qrCodeImage = (ImageView) rootView.findViewById(R.id.iv_dimensionalCode);
        qrCodeNoteText = (TextView) rootView.findViewById(R.id.iv_dimensionalCode_note);
        eidNoteText = (TextView) rootView.findViewById(R.id.eid_dimensionalCode_note);
        eidNoteContainer = (RelativeLayout) rootView.findViewById(R.id.eid_dimensionalCode_note_container);
        paperBoardingCardImage = (ImageView) rootView.findViewById(R.id.paper_boarding_card_iv);
        qrCodeStatusImage = (ImageView) rootView.findViewById(R.id.qr_code_status);
        immigrationStatusImage = (ImageView) rootView.findViewById(R.id.check_in_boarding_card_immigration);
        tipsIcon = (ImageView) rootView.findViewById(R.id.boarding_card_tips_iv);
        eidLayout = (RelativeLayout) rootView.findViewById(R.id.boarding_card_eID_rl);
        eidIcon = (ImageView) rootView.findViewById(R.id.boarding_card_eID_icon);
        eidTitleText = (TextView) rootView.findViewById(R.id.boarding_card_eID_title);

        // The title labels are blanked here. Among them, later binding writes only ffpLevelText
        // and changes the visibility of securityChannelTitle.
        passengerNameTitle.setText("");
        cabinTitle.setText("");
        seatNoTitle.setText("");
        bdTimeTitle.setText("");
        bdGateTitle.setText("");
        ffpLevelText.setText("");
        ticketNoTitle.setText("");
        boardingNoTitle.setText("");
        securityChannelTitle.setText("");

        qrCodeImage.setOnClickListener(qrCodeClickListener);
        changeSeatButton.setOnClickListener(changeSeatClickListener);
        cancelSeatButton.setOnClickListener(cancelSeatClickListener);
        viewAllUsageTipsText.setOnClickListener(usageGuideClickListener);
        legalNoticesText.setOnClickListener(disclaimerClickListener);

        addToWalletButton.setOnClickListener(addToWalletClickListener);

        peerRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_peer);
        // peerList is usually still null at this point; bindPeers hands each new list to the
        // adapter with setNewData.
        peerAdapter = new BoardingCardPeerAdapter(activity, peerList);
        peerAdapter.setListener(peerClickListener);
        peerLayoutManager = new LinearLayoutManagerWrapper(activity);
        peerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        peerRecyclerView.setLayoutManager(peerLayoutManager);
        peerRecyclerView.setAdapter(peerAdapter);
        tuckUpButton = (ImageView) rootView.findViewById(R.id.iv_tuck_up);
        tuckUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismissSafely();
            }
        });
        personLayout = (LinearLayout) rootView.findViewById(R.id.ll_person);
        noticeLayout = (FrameLayout) rootView.findViewById(R.id.boarding_card_notice);
        // Whatever the activity returns from initViews() decides whether the notice is shown; when
        // it is shown, seat editing in the activity is switched off until the first real downward
        // scroll hides the notice again.
        if (activity.initViews()) {
            noticeLayout.setVisibility(View.VISIBLE);
            activity.setSeatEditable(false);
        } else {
            noticeLayout.setVisibility(View.GONE);
        }
        setupScrollBehavior();
        resetBackgrounds();
    }

    private void initShareAndReceiver() {
        // ShareHelper decides below whether the share button is visible at all; a tap opens the
        // share sheet and records an analytics event.
        shareButton = (ImageView) rootView.findViewById(R.id.iv_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareManager.showDialog();
                CountlyHelper.recordEventWithTag("\u5ea7\u4f4d\u4fe1\u606f\u9875\u9762", "");
            }
        });
        ShareHelper.setShareViewVisibility(activity, "", shareButton);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huawei.imax.passbook.flight.ack");
        // Registered on the activity, so the receiver lives until onDismiss unregisters it; it
        // reacts only to the passbook acknowledgement action.
        activity.registerReceiver(ticketAckReceiver, intentFilter);
    }

    private void setupScrollBehavior() {
        // The initial scroll is posted so that it runs after layout, when the content has a
        // height. At density 3.0, 80 dp is 240 px.
        rootScrollView.post(new Runnable() {
            @Override
            public void run() {
                rootScrollView.scrollTo(0, Tools.dip2px(activity, 80f));
            }
        });
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the card
        // gets none of the dismiss, snap or scroll handling below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // A tap on the scroll view itself, outside its children, closes the card.
            rootScrollView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });


            rootScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // A downward scroll hides the notice and locks seat editing, except for the
                    // first such event, which comes from the initial programmatic scroll.
                    if (scrollY - oldScrollY > 0) {
                        if (!firstScroll) {
                            firstScroll = false;

                            activity.setSeatEditable(false);
                            noticeLayout.setVisibility(View.GONE);
                        }
                        firstScroll = false;
                    }
                    // Near the top (at most 5 px) with scrollable content, a 20 ms delayed task
                    // asks the activity's initRoom(). True commits a transaction on the activity's
                    // fragment manager with commitAllowingStateLoss, and false closes the card;
                    // both paths clear the activity's pending refresh flag.
                    if (scrollY <= 5) {

                        if (isScrollable()) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != activity) {
                                        if (activity.initRoom()) {
                                            FragmentManager mgr = activity
                                                    .getFragmentManager();
                                            if (null != mgr) {
                                                FragmentTransaction mFragementTransaction = mgr
                                                        .beginTransaction();
                                                mFragementTransaction
                                                        .commitAllowingStateLoss();
                                            }

                                        } else {
                                            dismiss();
                                        }
                                        activity.setPendingRefresh(false);
                                    }
                                }
                            }, 20);
                        }
                    }

                }
            });

            rootScrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // When the finger lifts between 10 px and 80 dp, the view snaps back to 80 dp.
                    // For example, at density 2.0 a lift at 100 px scrolls smoothly to 160 px.
                    // Returning false lets the scroll view handle the touch as usual.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (rootScrollView.getScrollY() > 10
                                && rootScrollView.getScrollY() < Tools.dip2px(activity, 80f)) {
                            rootScrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    rootScrollView.smoothScrollTo(0, Tools.dip2px(activity, 80f));
                                }
                            });
                        }
                    }
                    return false;
                }
            });
        }
    }

    private void handleAllowedCabinSeat(S2cShowCkiInfoNewNew result) {
        if (result == null || result.getIsAllowedCabinSeat() != 1) {
        }
    }

    private void updateModifyButtons(S2cShowCkiInfoNewNew result) {
        // The buttons are found afresh on each call. Flag 1 shows the operation line, the cancel
        // block and both buttons, and any other value hides them all; without the cancel block
        // nothing changes.
        if (result != null) {
            LinearLayout cancleBlock = (LinearLayout) rootView.findViewById(R.id.cancle_block);
            LinearLayout opLine = (LinearLayout) rootView.findViewById(R.id.operation_line);
            if (cancleBlock != null) {

                if (result.getIsShowModifyAndCancelButton() == 1) {
                    if (opLine != null) {
                        opLine.setVisibility(View.VISIBLE);
                    }
                    cancleBlock.setVisibility(View.VISIBLE);
                    cancelSeatButton.setVisibility(View.VISIBLE);
                    changeSeatButton.setVisibility(View.VISIBLE);
                } else {
                    if (opLine != null) {
                        opLine.setVisibility(View.GONE);
                    }
                    cancleBlock.setVisibility(View.GONE);
                    cancelSeatButton.setVisibility(View.GONE);
                    changeSeatButton.setVisibility(View.GONE);
                }
            }
        }
    }

    private void showAddToWallet(S2cShowCkiInfoNewNew result) {
        // Needs the QR bytes, passenger info and canAddToWallet. Tag 200 puts the shared button in
        // wallet mode for addToWalletClickListener; updateCardTypes then sets the button's
        // visibility again later in bindData.
        if (result.getBoardingPass() != null && result.getBoardingPass().getBdPassCode() != null
                && result.getPassengerInfo() != null
                && canAddToWallet) {

            addToWalletButton.setVisibility(View.VISIBLE);
            addToWalletButton.setText("\u6dfb\u52a0\u5230\u822a\u65c5\u767b\u673a\u724c");
            setWalletIcon(R.drawable.add_to_wallet_left_logo);
            addToWalletButton.setTag(200);
        }
    }

    private void setWalletIcon(int pic) {
        // setCompoundDrawables draws nothing unless bounds are set, so the icon is sized to its
        // minimum width and height and placed on the left.
        Drawable image = getResources().getDrawable(pic);
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
        addToWalletButton.setCompoundDrawables(image, null, null, null);
    }

    private void showPaperEmailButton(S2cShowCkiInfoNewNew result) {
        // Tag 201 puts the same button in email mode. The label and icon depend on whether the
        // paper pass already has an email.
        if (hasPaperSupport(result)) {

            if (result.getPaperBoardingPass().isHasEmail()) {
                addToWalletButton.setText("\u53d8\u66f4\u90ae\u7bb1\u518d\u6b21\u53d1\u9001");
                setWalletIcon(R.drawable.boarding_card_input_email);
            } else {
                addToWalletButton.setText("\u6dfb\u52a0\u90ae\u7bb1\u5e76\u53d1\u9001");
                setWalletIcon(R.drawable.boarding_card_change_email);
            }

            addToWalletButton.setVisibility(View.VISIBLE);
            addToWalletButton.setTag(201);
        }
    }

    private boolean hasInstructions(S2cShowCkiInfoNewNew.BoardingPassBean passBean) {
        // True only for a non-null bean whose instruction list is non-null and not empty.
        return passBean != null && passBean.getInstructions() != null && passBean.getInstructions().size() != 0;
    }

    private boolean hasPaperInstructions(PaperBoardingPass paperBoardingPass) {
        // The same test for the paper pass: non-null, with a non-empty instruction list.
        return paperBoardingPass != null && paperBoardingPass.getInstructions() != null
                && paperBoardingPass.getInstructions().size() != 0;
    }

    private boolean firstScroll = true;

    private void bindData(S2cShowCkiInfoNewNew result) {
        // Called from asynchronous callbacks, so it binds nothing once the activity is finishing
        // or destroyed or the fragment is detached or not visible. Both callers set currentCkiInfo
        // first, which bindAttention, updateTotalUsage and the tab handlers read. showAddToWallet
        // runs before updateCardTypes, which may change the button's visibility again.
        if (result != null && activity != null && !activity.isFinishing() && !activity.isDestroyed() && !isDetached() && !isNotVisible()) {
            initShare(result);
            handleAllowedCabinSeat(result);
            updateModifyButtons(result);
            showAddToWallet(result);
            bindPeers(result);
            bindTravelInfo(result);
            updateCardTypes(result);

            updateTotalUsage(result.getBoardingPass());
            bindAttention();
            bindDisclaimer(result);
            resetBackgrounds();
        }
    }

    private boolean isNotVisible() {
        // isVisible() is false until the fragment is added, and also while it is hidden or its
        // view is not attached.
        return !isVisible();
    }

    private void updateCardTypes(S2cShowCkiInfoNewNew info) {
        // Electric is preferred when both kinds are supported; paper mode is used only when paper
        // alone is supported. For example, electric 0 and paper 1 give paper mode with the switch
        // hidden.
        boolean hasElectric = info.getBoardingPass() != null
                && info.getBoardingPass().getIsSupport() == 1;
        boolean hasPaper = info.getPaperBoardingPass() != null
                && info.getPaperBoardingPass().getIsSupport() == 1;

        if (!hasElectric && !hasPaper) {
            hasSupportedCard = false;
        } else if (hasElectric && hasPaper) {
            hasSupportedCard = true;
            isPaperMode = false;
        } else if (hasElectric) {
            hasSupportedCard = true;
            isPaperMode = false;
        } else {
            hasSupportedCard = true;
            isPaperMode = true;
        }

        if (!hasSupportedCard) {
            boardingCardContainer.setVisibility(View.GONE);
            boardingCardSwitchLayout.setVisibility(View.GONE);
            addToWalletButton.setVisibility(View.GONE);
        } else {
            boardingCardContainer.setVisibility(View.VISIBLE);
            boardingCardSwitchLayout.setVisibility(View.VISIBLE);
            addToWalletButton.setVisibility(View.VISIBLE);
        }

        // In paper mode only one kind exists, so the switch is hidden and the paper image, tips
        // and email button are bound directly.
        if (isPaperMode) {
            boardingCardContainer.setVisibility(View.VISIBLE);
            paperBoardingCardContainer.setVisibility(View.VISIBLE);
            boardingCardSwitchLayout.setVisibility(View.GONE);

            loadPaperImage(info.getPaperBoardingPass());
            bindPaperTips(info.getPaperBoardingPass());
            showPaperEmailButton(info);
        } else if (hasElectric) {
            boardingCardContainer.setVisibility(View.VISIBLE);
            bindQrCode(info.getBoardingPass());
            if (hasPaper) {
                loadPaperImage(info.getPaperBoardingPass());
                boardingCardSwitchLayout.setVisibility(View.VISIBLE);
            } else {
                boardingCardSwitchLayout.setVisibility(View.GONE);
            }
            bindUsageTips(info.getBoardingPass());

            showElectricCard();
        } else {
            bindUsageTips(info.getBoardingPass());
        }

        // eID state is bound whatever card kinds are supported, and the tab listeners are set
        // again on each bind.
        bindEidInfo(info.getBoardingPassEIDInfo());
        electricBoardingCardLayout.setOnClickListener(electricTabClickListener);
        paperBoardingCardLayout.setOnClickListener(paperTabClickListener);
    }

    private void bindEidInfo(final S2cShowCkiInfoNewNew.BoardingPassEIDInfo info) {
        if (info != null) {

            // Status -3 hides the eID row. Status 0 shows it, and the icon opens the eID protocol
            // screen. Status 1 shows a large icon with no prompt. Status -1 opens the failure
            // prompt with retry. Statuses -2 and 2 open the expiry prompt. Unknown codes change
            // nothing.
            switch (info.getStatus()) {
                case EID_STATUS_NONE:
                    setEidView(View.VISIBLE, info.getImgUrl(), info.getDesc(), Color.parseColor(""));
                    if (eidIcon != null) {
                        eidIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClassName(getActivity(), UmeClass.EID_AUTH_PROTOCOL);
                                if (getActivity() != null) {
                                    getActivity().startActivity(intent);
                                }
                            }
                        });
                    }
                    break;
                case EID_STATUS_UNAVAILABLE:
                    setEidView(View.GONE, null, null, Color.TRANSPARENT);
                    break;
                case EID_STATUS_FAILED: {
                    setEidView(View.VISIBLE, info.getImgUrl(), info.getDesc(), Color.parseColor(""));
                    // The failure prompt is 80% of the display width. For example, a 1080 px
                    // display gives 864 px.
                    View view = View.inflate(getActivity().getApplicationContext(), R.layout.dialog_eid_obrain_failed, null);
                    final MaterialDialog dialog = new MaterialDialog.Builder(activity).customView(view, true).show();
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                    lp.width = (int) (display.getWidth() * 0.8);
                    dialog.getWindow().setAttributes(lp);

                    eidIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, WebViewActivity.class);
                            intent.putExtra("url", info.getGuideUrl());
                            if (getActivity() != null) {
                                getActivity().startActivity(intent);
                            }
                        }
                    });
                    view.findViewById(R.id.eid_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != dialog) {
                                dialog.cancel();
                            }
                        }
                    });

                    view.findViewById(R.id.eid_retry).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry goes straight to the online request without checking the
                            // network. A result that still carries status -1 runs bindEidInfo
                            // again, which opens this prompt anew.
                            requestCkiInfo();
                            if (null != dialog) {
                                dialog.cancel();
                            }
                        }
                    });

                    view.findViewById(R.id.eid_help).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, WebViewActivity.class);
                            intent.putExtra("url", info.getGuideUrl());
                            if (getActivity() != null) {
                                getActivity().startActivity(intent);
                            }
                            if (null != dialog) {
                                dialog.cancel();
                            }
                        }
                    });

                    // The prompt shows the same description as the eID row.
                    TextView msgView = (TextView) view.findViewById(R.id.eid_title);
                    msgView.setText(info.getDesc());

                }
                    break;
                case EID_STATUS_EXPIRING: {
                    setEidView(View.VISIBLE, info.getImgUrl(), info.getDesc(), Color.parseColor(""));
                    // The expiry prompt gives help and cancel buttons, and the icon also opens the
                    // guide page.
                    View view = View.inflate(getActivity().getApplication(), R.layout.dialog_eid_will_be_expiryed, null);
                    final MaterialDialog dialog = new MaterialDialog.Builder(activity).customView(view, false).show();
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                    lp.width = (int) (display.getWidth() * 0.8);
                    dialog.getWindow().setAttributes(lp);
                    view.findViewById(R.id.eid_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != dialog) {
                                dialog.cancel();
                            }
                        }
                    });

                    view.findViewById(R.id.eid_help).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, WebViewActivity.class);
                            intent.putExtra("url", info.getGuideUrl());
                            if (getActivity() != null) {
                                getActivity().startActivity(intent);
                            }
                            if (null != dialog) {
                                dialog.cancel();
                            }
                        }
                    });

                    TextView msgView = (TextView) view.findViewById(R.id.eid_title);

                    msgView.setText(info.getDesc());

                    eidIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, WebViewActivity.class);
                            intent.putExtra("url", info.getGuideUrl());
                            if (getActivity() != null) {
                                getActivity().startActivity(intent);
                            }
                        }
                    });
                }
                    break;
                // Only the icon size differs from the other visible states; no prompt is shown and
                // no click handler is attached.
                case 1:
                    setEidViewWithSize(View.VISIBLE, info.getImgUrl(), info.getDesc(), Color.parseColor(""), true);
                    break;
                // Matches the expiry case above, with the help button set before the cancel
                // button.
                case 2: {
                    setEidView(View.VISIBLE, info.getImgUrl(), info.getDesc(), Color.parseColor(""));
                    View view = View.inflate(getActivity().getApplicationContext(), R.layout.dialog_eid_will_be_expiryed, null);
                    final MaterialDialog dialog = new MaterialDialog.Builder(activity).customView(view, false).show();
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                    lp.width = (int) (display.getWidth() * 0.8);
                    dialog.getWindow().setAttributes(lp);
                    view.findViewById(R.id.eid_help).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, WebViewActivity.class);
                            intent.putExtra("url", info.getGuideUrl());
                            if (getActivity() != null) {
                                getActivity().startActivity(intent);
                            }
                            if (null != dialog) {
                                dialog.cancel();
                            }
                        }
                    });

                    view.findViewById(R.id.eid_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != dialog) {
                                dialog.cancel();
                            }
                        }
                    });
                    TextView msgView = (TextView) view.findViewById(R.id.eid_title);
                    msgView.setText(info.getDesc());

                    eidIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, WebViewActivity.class);
                            intent.putExtra("url", info.getGuideUrl());
                            if (getActivity() != null) {
                                getActivity().startActivity(intent);
                            }
                        }
                    });
                }
                    break;
                default:
                    break;
            }

            // A null instruction hides the note; any non-null text, even an empty one, shows it,
            // and a tap opens the common problem page in the web view.
            final String tipsString = info.getInstruction();
            if (tipsString != null) {
                eidNoteContainer.setVisibility(View.VISIBLE);
                eidNoteText.setText(tipsString);
                eidNoteContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity != null && null != commonProblemUrl) {
                            Intent intent1 = new Intent();
                            intent1.putExtra("url", commonProblemUrl);
                            intent1.setClassName(activity, UmeClass.WEB_VIEW);
                            activity.startActivity(intent1);
                        }
                    }
                });
            } else {
                eidNoteContainer.setVisibility(View.GONE);
            }
        } else {
            // Without eID info, the row and the note are hidden; eidNoteContainer is checked for
            // null here.
            setEidView(View.GONE, null, null, Color.TRANSPARENT);
            if (eidNoteContainer != null) {
                eidNoteContainer.setVisibility(View.GONE);
            }
        }

    }

    private void setEidView(int visibility, String imgUrl, String title, int color) {
        setEidViewWithSize(visibility, imgUrl, title, color, false);
    }

    /**
     * Does nothing unless the row, the icon and the title are all bound. The icon is 25 dp when
     * large and 14 dp otherwise; at density 3.0 that is 75 px or 42 px. Glide loads with the
     * application context, so the load is not tied to this fragment's lifecycle.
     */
    private void setEidViewWithSize(int visibility, String imgUrl, String title, int color, boolean bigIcon) {
        if (null != eidLayout && null != eidIcon && null != eidTitleText) {
            eidLayout.setVisibility(visibility);
            ViewGroup.LayoutParams lp = eidIcon.getLayoutParams();
            int normalSize = Tools.dip2px(activity, 25f);
            int smallSize = Tools.dip2px(activity, 14f);
            if (bigIcon) {
                lp.width = normalSize;
                lp.height = normalSize;
            } else {
                lp.width = smallSize;
                lp.height = smallSize;
            }
            eidIcon.setLayoutParams(lp);
            Glide.with(UmeSystem.getApp()).load(imgUrl).into(eidIcon);
            eidTitleText.setText(title);
            eidTitleText.setTextColor(color);
        }
    }

    private void bindUsageTips(S2cShowCkiInfoNewNew.BoardingPassBean bean) {
        // The spacer shows only when some card is supported. Tips of type 1 allow the map link
        // span, and the individual instructions show only when their flag is 1.
        if (hasInstructions(bean)) {
            usageLayout.setVisibility(View.VISIBLE);
            Space space = (Space) rootView.findViewById(R.id.sp_usage);
            if (space != null) {
                if (hasSupportedCard) {
                    space.setVisibility(View.VISIBLE);
                } else {
                    space.setVisibility(View.GONE);
                }
            }

            bindTips(bean.getTitle(), bean.getInstructions(), 1);
            bindDeadline(bean.getBpDeadline());

            if (bean != null && bean.getIsShowInstructions() == 1) {
                individualInstructionsText.setVisibility(View.VISIBLE);
                individualInstructionsText.setText(bean.getIndividualInstructions());
            } else {
                individualInstructionsText.setVisibility(View.GONE);
            }
        } else {
            usageLayout.setVisibility(View.GONE);
        }
    }

    private void bindAttention() {


        // Reads currentCkiInfo rather than taking an argument, so it relies on the caller having
        // set that field first.
        if (Tools.hasEmptyString(currentCkiInfo.getCheckinAttention())) {
            attentionLayout.setVisibility(View.GONE);
        } else {
            attentionLayout.setVisibility(View.VISIBLE);
            attentionText.setText(currentCkiInfo.getCheckinAttention());
        }
    }

    private void updateTotalUsage(S2cShowCkiInfoNewNew.BoardingPassBean bean) {

        // A missing bean or an unsupported electric pass hides the total usage block;
        // showLegalNotice can make it visible again when the electric tab is picked.
        if (bean == null || currentCkiInfo.getBoardingPass().getIsSupport() != 1) {
            totalUsageLayout.setVisibility(View.GONE);
        } else {
            totalUsageLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindPaperTips(PaperBoardingPass bean) {
        // Type 2 tips get no map link. The paper notice reuses the deadline layout's text view,
        // and the shared tips icon is switched to the attention image that bindDeadline would
        // otherwise replace.
        if (hasPaperInstructions(bean)) {
            usageLayout.setVisibility(View.VISIBLE);
            bindTips(bean.getTitle(), bean.getInstructions(), 2);
            TextView noticeTips = (TextView) deadlineLayout.findViewById(R.id.tips_tv);
            if (!TextUtils.isEmpty(bean.getNotice())) {
                deadlineLayout.setVisibility(View.VISIBLE);
                noticeTips.setText(bean.getNotice());
            } else {
                deadlineLayout.setVisibility(View.GONE);
            }

            tipsIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_attention));

        } else {
            usageLayout.setVisibility(View.GONE);
        }
    }

    private void bindTips(String title, List<Instruction> instructions, int type) {
        // The title goes to the shared usage heading, and the rows are rebuilt in
        // usageContentLayout.
        usageTipsText.setText(title);
        bindUsageTipsItems(usageContentLayout, instructions, type);
    }

    private void bindDeadline(S2cShowCkiInfoNewNew.BoardingPassBean.BpDeadline deadline) {
        // Desc and time must both be non-empty. They are appended as two coloured spans, the time
        // in green_4f; the time icon is set even when the block is hidden.
        if (deadline != null && !Tools.hasEmptyString(deadline.desc, deadline.time)) {
            deadlineLayout.setVisibility(View.VISIBLE);

            TextView tipTextView = (TextView) deadlineLayout.findViewById(R.id.tips_tv);

            SpannableStringUtils.Builder tipBuilder = new SpannableStringUtils.Builder();


            tipBuilder.append(deadline.desc);
            tipBuilder.setForegroundColor(Color.parseColor(""));
            tipBuilder.append(deadline.time);
            tipBuilder.setForegroundColor(getResources().getColor(R.color.green_4f));

            tipTextView.setText(tipBuilder.create());

        } else {
            deadlineLayout.setVisibility(View.GONE);
        }
        tipsIcon.setImageDrawable(getResources().getDrawable(R.drawable.time_iv));
    }

    private boolean hasPaperSupport(S2cShowCkiInfoNewNew result) {
        // True only when the paper pass exists and its support flag is 1.
        return result != null && result.getPaperBoardingPass() != null &&
                result.getPaperBoardingPass().getIsSupport() == 1;
    }

    private void bindQrCode(S2cShowCkiInfoNewNew.BoardingPassBean boardingPass) {
        if (boardingPass != null) {
            ByteArrayOutputStreamSerializable compressedPass = null;
            if (boardingPass != null) {
                compressedPass = boardingPass.getBdPassCode();
            }
            // Without pass bytes or passenger info, the passbook row and the QR views are hidden
            // and the top panel gets rounded bottom corners, since nothing is drawn below it.
            if (boardingPass == null || compressedPass == null
                    || currentCkiInfo.getPassengerInfo() == null) {
                rootView.findViewById(R.id.ll_passbook).setVisibility(View.GONE);
                topLayout.setBackground(getResources().getDrawable(R.drawable.white_bottom_round_conner_bg));
                qrCodeImage.setVisibility(View.GONE);
                qrCodeNoteText.setVisibility(View.GONE);

                return;
            }

            byte[] passBytes = compressedPass.toByteArray();
            if (passBytes != null) {
                // SystemSettinsUtil is asked for brightness 120 before the code is shown.
                // decodeByteArray returns null for bytes it cannot decode, and the image is then
                // left empty.
                SystemSettinsUtil.setBrightness(activity, 120);
                qrBitmap = BitmapFactory.decodeByteArray(passBytes, 0, passBytes.length);
                qrCodeImage.setVisibility(View.VISIBLE);
                qrCodeNoteText.setVisibility(View.VISIBLE);
                qrCodeImage.setImageBitmap(qrBitmap);
                // Each status image is shown only when its address is non-empty; otherwise it is
                // hidden so that no stale picture remains.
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
                // Polling starts only once a QR code is on screen here, or again from onResume.
                startImmigrationRefresh(currentCkiInfo);
            } else {
                qrCodeImage.setVisibility(View.GONE);
                qrCodeNoteText.setVisibility(View.GONE);
            }
        }
    }

    private void loadPaperImage(PaperBoardingPass paperBoardingPass) {
        // A null paper pass leaves the previous image in place.
        if (paperBoardingPass != null) {
            ImageLoaderUtil.loadeImage(paperBoardingPass.getUrl(), paperBoardingCardImage);
        }
    }

    private void bindTravelInfo(S2cShowCkiInfoNewNew result) {
        if (result.getCheckinTravelInfo() != null) {
            S2cShowCkiInfoNewNew.CheckInTravelInfoBean travelInfo = result.getCheckinTravelInfo();
            // The airline name comes from the first two characters of the flight number, which
            // must be longer than two characters. For example, "CA1234" looks up "CA".
            if (!Tools.isEmptyString(travelInfo.getFlightNo()) && travelInfo.getFlightNo().length() > 2) {
                airCorpNameText
                        .setText(StaticDataAircorpAdapter.getAirCorpNameByCode(travelInfo.getFlightNo().substring(0, 2)));
                String flightNo = joinFlightNo(travelInfo.getFlightNo(), travelInfo.getHostFltNum());
                flightNoText.setText(flightNo);
            }
            if (!TextUtils.isEmpty(travelInfo.getFlightDate())) {
                flightDateText.setText(travelInfo.getFlightDate());
            }
            if (!TextUtils.isEmpty(travelInfo.getDeptCityName())) {
                // City and terminal are joined with no separator. Selecting the view lets a
                // marquee ellipsis set in the layout scroll.
                StringBuilder sb = new StringBuilder();
                sb.append(travelInfo.getDeptCityName());
                if (!TextUtils.isEmpty(travelInfo.getDeptTerminal())) {
                    sb.append(travelInfo.getDeptTerminal());
                }
                deptAirportText.setText(sb.toString());
                deptAirportText.setSelected(true);
            }
            if (!TextUtils.isEmpty(travelInfo.getDestCityName())) {
                StringBuilder sb = new StringBuilder();
                sb.append(travelInfo.getDestCityName());
                if (!TextUtils.isEmpty(travelInfo.getDestTerminal())) {
                    sb.append(travelInfo.getDestTerminal());
                }
                destAirportText.setText(sb.toString());
                destAirportText.setSelected(true);
            }
            setTextOrDash(bdTimeText, travelInfo.getBdTime());

            setTextOrDash(bdGateText, travelInfo.getBdGate());
            if (result.getPassengerInfo() != null) {
                S2cShowCkiInfoNewNew.PassengerInfoBean passengerInfo = result.getPassengerInfo();
                setTextOrDash(passengerNameText, passengerInfo.getPassengerName());
                setTextOrDash(cabinText, passengerInfo.getCabin());
                setTextOrDash(seatNoText, passengerInfo.getSeatNo());
                setTextOrDash(ffpNoText, passengerInfo.getFfpNo());

                // The frequent flyer level is written into ffpLevelText, which bindViews blanked,
                // and is set back to empty when there is no level.
                if (!Tools.hasEmptyString(result.getPassengerInfo().getFfpLevel())) {
                    ffpLevelText.setText("" + result.getPassengerInfo().getFfpLevel());
                } else {
                    ffpLevelText.setText("");
                }
                passengerTicketText.setText(passengerInfo.getTktNo());
            }

            if (result.getBoardingPass() != null) {
                // An empty security channel hides its title and clears its text; the poller may
                // fill both in later.
                if (TextUtils.isEmpty(result.getBoardingPass().getSecurityChannel())) {
                    securityChannelTitle.setVisibility(View.INVISIBLE);
                    securityChannelText.setText("");
                } else {
                    securityChannelTitle.setVisibility(View.VISIBLE);
                    securityChannelText
                            .setText(result.getBoardingPass().getSecurityChannel());
                }

                boardingNoText.setText(result.getBoardingPass().getBoardingNo());
            }
        }
    }

    private void bindPeers(S2cShowCkiInfoNewNew result) {
        // The adapter gets the same list object. Two or more peers show the selector row, and a
        // single passenger hides it.
        peerList = result.getPeerList();
        peerAdapter.setNewData(peerList);
        peerAdapter.notifyDataSetChanged();
        if (peerList != null && peerList.size() >= 2) {
            personLayout.setVisibility(View.VISIBLE);
            if (cardStatus != STATUS_CHECKED_IN) {
                cardStatus = STATUS_CHECKED_IN;
            }
        } else {
            personLayout.setVisibility(View.GONE);
        }
    }

    private void bindDisclaimer(S2cShowCkiInfoNewNew result) {
        // The disclaimer address lives on the electric pass, so without one the link is hidden.
        if (result.getBoardingPass() != null) {
            disclaimerUrl = result.getBoardingPass().getDisclaimer();
        } else {
            disclaimerUrl = null;
        }

        if (TextUtils.isEmpty(disclaimerUrl)) {
            legalNoticesText.setVisibility(View.GONE);
        } else {
            legalNoticesText.setVisibility(View.VISIBLE);
            legalNoticesText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    private void initShare(S2cShowCkiInfoNewNew result) {
        if (result.getBoardingPass() != null) {
            // Share content is taken from the electric pass; without one, the share sheet keeps
            // whatever it had before.
            shareManager.initData(activity, "", result.getBoardingPass().getShareInfo());
        }
    }

    private void startImmigrationRefresh(S2cShowCkiInfoNewNew result) {
        // Server intervals are in seconds and are multiplied by 1000; for example, 30 gives 30000
        // ms. The four views are registered under fixed keys for the poller to update. From
        // onResume on a first start currentCkiInfo is null, so this does nothing.
        if (result != null && result.getBoardingPass() != null) {
            int qrInterval = result.getBoardingPass().getRefreshInteval() * 1000;
            int statusInterval = result.getBoardingPass().getImmigrationCheckrefreshInteval() * 1000;
            securityStatusManager.start(activity, result.getPassengerInfo().getTktNo(), result.getPassengerInfo()
                    .getCoupon(), result.getCheckinTravelInfo().getDeptCode(), qrInterval, statusInterval);

            securityStatusManager.putView("SecurityChapterIv", qrCodeStatusImage);
            securityStatusManager.putView("SecurityPassageTv", securityChannelText);
            securityStatusManager.putView("SecurityPassageTitleTv", securityChannelTitle);
            securityStatusManager.putView("ImmigrationStatus", immigrationStatusImage);
            securityStatusManager.scheduleRefresh();
        }
    }

    private void setTextOrDash(TextView textView, String content) {
        // Empty or null content shows "--"; real text is selected so that a marquee can run.
        if (!TextUtils.isEmpty(content)) {
            textView.setText(content);
            textView.setSelected(true);
        } else {
            textView.setText("--");
        }
    }

    private String joinFlightNo(String flightNo, String hostNo) {
        // Both numbers must be non-empty and different to be joined. For example, "AB123" and
        // "CD456" give "AB123/CD456", while "AB123" and "AB123" give "AB123".
        if (!Tools.hasEmptyString(flightNo, hostNo) && !flightNo.equals(hostNo)) {
            return flightNo + "/" + hostNo;
        } else {
            return flightNo;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A dismiss that failed earlier, for example after the state was saved, is carried out now
        // instead of refreshing.
        if (pendingDismiss) {
            pendingDismiss = false;
            dismissSafely();
        } else {
            // A new network listener is made on every resume, and the reload is posted 100 ms
            // later rather than run inline. A cancellation recorded by handleCancelCheck resets
            // cardStatus here.
            initNetListener();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    refreshData();
                }
            }, 100);


            startImmigrationRefresh(currentCkiInfo);
            if (returnState == 1 ) {
                returnState = 0;

                cardStatus = STATUS_DEFAULT;
            }
            resetBackgrounds();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Releases what onCreateView and onResume set up: the poller, the network receiver, the
        // event bus registration, the passbook receiver, the QR bitmap and the pending location
        // timeout.
        super.onDismiss(dialog);
        if (securityStatusManager != null) {
            securityStatusManager.stopRefresh();
        }
        netListener.removeBroadcastReceiver(activity);
        EventBus.getDefault().unregister(this);
        activity.unregisterReceiver(ticketAckReceiver);
        // The bitmap is recycled here, so any later bitmapToPng call returns null and a QR tap
        // does nothing.
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }
        if (null != locationTimeoutTask) {
            handler.removeCallbacks(locationTimeoutTask);
            locationTimeoutTask = null;
        }
        if (null != netListener) {
            netListener.removeBroadcastReceiver(activity);
        }
    }

    private void showMessage(String msg) {
        DialogUtil.showMaterialDialog(activity, null, msg, "", null, null, null);
    }

    private static byte[] bitmapToPng(Bitmap bitmap) {
        // A recycled bitmap returns null. PNG is lossless, so the quality of 100 has no effect.
        if (bitmap.isRecycled()) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    private void onModifyClick() {
        // Cancellation needs the allowed flag 1 and travel info. Domestic trips open pwUrl, with
        // the location first when the response asks for it. Foreign trips go to SMS validation or
        // are cancelled directly. Anything else shows the server's reason.
        if (null != currentCkiInfo) {
            if (currentCkiInfo.getIsAllowedCancel() == 1 && currentCkiInfo.getCheckinTravelInfo() != null) {
                if (!currentCkiInfo.getCheckinTravelInfo().isForeign()) {
                    if (currentCkiInfo.isNeedLocation()) {
                        // Without the fine location permission, request code 1009 asks for it and
                        // nothing else happens in this call.
                        if (PermissionUtils2.isPermissionGranted(activity,
                                Manifest.permission.ACCESS_FINE_LOCATION)) {
                            requestLocation();
                        } else {
                            PermissionUtils2.requestPermission(activity,
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    1009);
                        }
                    } else {
                        openPwUrl();
                    }
                } else {

                    if (currentCkiInfo.getCheckinTravelInfo().isNeedSMSCode()) {
                        Intent intent = new Intent();
                        C2sGetCheckInSMS sms = buildSmsRequest(currentCkiInfo);
                        InternationalCheckInParam param = buildInternationalParam(currentCkiInfo);
                        intent.putExtra("", sms);
                        intent.putExtra("InternationalCheckInParam", param);
                        intent.putExtra("", true);
                        intent.putExtra("isShowAuthCode", currentCkiInfo.getCheckinTravelInfo().isShowAuthCode());
                        intent.putExtra("", currentCkiInfo.getCheckinTravelInfo().getH5Url());
                        intent.setClass(activity, ValidatePhoneNumberActivity.class);
                        startActivity(intent);
                    } else {

                        // With no SMS step, the cancel request carries only the check-in id, with
                        // empty mobile, code and token.
                        InternationalCheckInParam inData = buildInternationalParam(currentCkiInfo);
                        cancelInternationalCki("", "", "", inData.getCheckinId());
                    }
                }
            } else {
                showMessage(currentCkiInfo.getReasonOfNotAllowedModify());
            }
        }
    }

    private void openPwUrl() {
        // Opens the cancel page without coordinates, with the same extras as the located path in
        // requestLocation.
        String url = currentCkiInfo.getPwUrl();
        Intent intent = new Intent(activity, WebViewActivity.class);
        SystemLog.debug("cancel_cki_url", url);
        intent.putExtra("url", url);
        intent.putExtra("title", "");
        intent.putExtra("no_cache", true);
        startActivity(intent);
    }

    private C2sGetCheckInSMS buildSmsRequest(S2cShowCkiInfoNewNew record) {
        // A null record gives an empty request. Mobile and token are blank here, and the passenger
        // name is used for both the first and the last name.
        C2sGetCheckInSMS cancelCheckInSMS = null;

        if (null != record) {

            S2cShowCkiInfoNewNew.CheckInTravelInfoBean travelInfo = record.getCheckinTravelInfo();
            S2cShowCkiInfoNewNew.PassengerInfoBean passenger = record.getPassengerInfo();

            cancelCheckInSMS = new C2sGetCheckInSMS();
            if (null != travelInfo) {
                cancelCheckInSMS.setAirline(travelInfo.getAirline());
                cancelCheckInSMS.setDeptCode(travelInfo.getDeptCode());
                cancelCheckInSMS.setDestCode(travelInfo.getDestCode());
                cancelCheckInSMS.setFlightDate(travelInfo.getFlightDate());
                cancelCheckInSMS.setFlightNo(travelInfo.getFlightNo());
            }

            if (null != passenger) {
                cancelCheckInSMS.setCoupon(passenger.getCoupon());
                cancelCheckInSMS.setFirstName(passenger.getPassengerName());
                cancelCheckInSMS.setLastName(passenger.getPassengerName());
                cancelCheckInSMS.setTktNo(passenger.getTktNo());
            }
            cancelCheckInSMS.setMobile("");
            cancelCheckInSMS.setToken("");
        } else {
            cancelCheckInSMS = new C2sGetCheckInSMS();
        }
        return cancelCheckInSMS;
    }

    /**
     * Created in initPassbookState and refilled on each change-seat tap for domestic flights.
     */
    private C2sChangeSeat changeSeatRequest;

    private void onChangeSeatClick() {
        Intent intent = new Intent();
        if (null != currentCkiInfo) {
            // Seat change needs the allowed flag 1. Foreign trips go to SMS validation or the
            // passenger detail screen; other trips open the live seat map with resource 2 and the
            // filled request.
            if (currentCkiInfo.getIsAllowedModifySeat() == 1) {
                S2cShowCkiInfoNewNew.CheckInTravelInfoBean travelInfo = currentCkiInfo
                        .getCheckinTravelInfo();

                if (travelInfo != null && travelInfo.isForeign()) {
                    if (travelInfo.isNeedSMSCode()) {
                        goToSmsChangeSeat(currentCkiInfo);
                    } else {
                        goToPassengerDetail(currentCkiInfo);
                    }

                } else {
                    intent.setClass(activity, CkiLiveSeatMapActivity.class);
                    intent.putExtra("resource", 2);
                    if (null != currentCkiInfo
                            && null != currentCkiInfo.getPassengerInfo()) {
                        changeSeatRequest.setSelectedSeatNum(currentCkiInfo
                                .getPassengerInfo().getSeatNo());
                        changeSeatRequest
                                .setPassengerName(currentCkiInfo
                                        .getPassengerInfo().getPassengerName());
                        changeSeatRequest.setCoupon(currentCkiInfo
                                .getPassengerInfo().getCoupon());

                        changeSeatRequest.setDeptCode(currentCkiInfo
                                .getCheckinTravelInfo().getDeptCode());
                        changeSeatRequest.setFlightDate(currentCkiInfo
                                .getCheckinTravelInfo().getFlightDate());
                        changeSeatRequest.setDestCode(currentCkiInfo
                                .getCheckinTravelInfo().getDestCode());

                        changeSeatRequest.setFlightNo(currentCkiInfo
                                .getCheckinTravelInfo().getFlightNo());
                        changeSeatRequest
                                .setTktNum(currentCkiInfo.getPassengerInfo()
                                        .getTktNo());

                    }
                    // The request is sent even when passenger info is missing, keeping the values
                    // from its last fill.
                    intent.putExtra("c2sSeatInfo", changeSeatRequest);
                    intent.putExtra("mainPassengerInfo",
                            currentCkiInfo.getMainPassengerInfo());
                    startActivity(intent);
                }
            } else {
                showMessage(currentCkiInfo.getReasonOfNotAllowedModify());
            }
        }

    }

    private void goToSmsChangeSeat(S2cShowCkiInfoNewNew result) {
        Intent intent = new Intent();
        intent.setClass(activity, ValidatePhoneNumberActivity.class);
        InternationalCheckInParam inData = buildInternationalParam(result);
        intent.putExtra("", buildSmsRequest(result));
        // IsChangeSeat tells the validation screen that this SMS step is for a seat change.
        intent.putExtra("IsChangeSeat", true);
        intent.putExtra("isShowAuthCode", result.getCheckinTravelInfo().isShowAuthCode());
        intent.putExtra("", result.getCheckinTravelInfo().getH5Url());
        intent.putExtra("InternationalCheckInParam", inData);
        startActivity(intent);
    }

    private void goToPassengerDetail(S2cShowCkiInfoNewNew result) {
        Intent intent = new Intent();
        intent.setClass(activity, CheckInfoPassengerDetailActivity.class);
        InternationalCheckInParam inData = buildInternationalParam(result);
        intent.putExtra("InternationalCheckInParam", inData);
        intent.putExtra("CAInternational", false);
        // The host's "source" extra is passed on, defaulting to 1 when the host has none.
        intent.putExtra("source",
                activity.getIntent().getIntExtra("source", 1));
        intent.setClass(activity, CheckInfoPassengerDetailActivity.class);
        startActivity(intent);
    }

    private InternationalCheckInParam buildInternationalParam(S2cShowCkiInfoNewNew record) {

        // A null record gives an empty parameter. The foreign-airline flag and the check-in id
        // come from the shared request, not from the response, and the host airline is taken from
        // the host flight number.
        InternationalCheckInParam intentData = null;
        if (null != record) {

            S2cShowCkiInfoNewNew.CheckInTravelInfoBean travelInfo = record.getCheckinTravelInfo();
            S2cShowCkiInfoNewNew.PassengerInfoBean passenger = record.getPassengerInfo();

            intentData = new InternationalCheckInParam();
            intentData.setAirActivityId("");
            intentData.setSmsCode("");
            intentData.setAllowChange(true);
            intentData.setMainPassengerInfo(record.getMainPassengerInfo());

            if (null != travelInfo) {
                intentData.setAirline(travelInfo.getAirline());
                intentData.setFlightNo(travelInfo.getFlightNo());
                intentData.setDeptCode(travelInfo.getDeptCode());
                intentData.setDestCode(travelInfo.getDestCode());
                intentData.setFlightDate(travelInfo.getFlightDate());
                intentData.setHostAirline(getHostAirline(travelInfo
                        .getHostFltNum()));
                intentData.setForeignAirline(boardingPassRequest.isForeignAirline());
            }
            if (null != passenger) {
                intentData.setTktNo(passenger.getTktNo());
                intentData.setSelectedSeatNum(passenger.getSeatNo());
                intentData.setCoupon(passenger.getCoupon());
                intentData.setPassengerName(passenger.getPassengerName());
                intentData.setSelectedSeatNum(passenger.getSeatNo());

            }

            if (boardingPassRequest != null) {
                intentData.setCheckinId(boardingPassRequest.getCheckinId());
            }
        } else {
            intentData = new InternationalCheckInParam();
        }

        return intentData;

    }

    private String getHostAirline(String hostFltNum) {
        // Takes the first two characters of the host flight number, for example "MU5101" gives
        // "MU"; an empty or null number gives "".
        return TextUtils.isEmpty(hostFltNum) ? "" : hostFltNum.substring(0, 2);
    }

    private void bindUsageTipsItems(ViewGroup parent,
                                    List<Instruction> data, int type) {
        ContextUtil.init(activity.getApplicationContext());

        // Empty or missing data returns before the parent is cleared, so any earlier rows stay
        // visible.
        if (data == null || data.size() == 0 || parent == null) {
            return;
        }

        parent.removeAllViews();
        for (int i = 0; i < data.size(); ++i) {
            Instruction instruction = data.get(i);
            View ruleItem = LayoutInflater.from(activity.getBaseContext()).inflate(
                    R.layout.boarding_card_usage_tips_item, null);
            ImageView iconImage = (ImageView) ruleItem.findViewById(R.id.tips_iv);
            TextView markTV = (TextView) ruleItem.findViewById(R.id.mark_tv);
            TextView ruleTextView = (TextView) ruleItem.findViewById(R.id.tips_tv);
            if (!TextUtils.isEmpty(instruction.image)) {
                ImageLoaderUtil.loadeImage(instruction.image, iconImage);
            }
            // Rows are numbered from 1 in list order.
            markTV.setText((i + 1) + "");
            SpannableStringUtils.Builder contentBuilder = new SpannableStringUtils.Builder();
            if (instruction.desBlocks != null) {
                for (Instruction.DesBlock desBlock : (List<Instruction.DesBlock>) (List) instruction.desBlocks) {

                    String text = desBlock.text;
                    // Each block containing "@" replaces emailHint, so the last such block in the
                    // last row wins.
                    if (text != null && text.contains("@")) {
                        emailHint = text;
                    }

                    // Each block is appended with its own colour. Only type 1 tips turn blocks
                    // that hold the map keyword into MYURLSpan links.
                    if (type == 1) {
                        contentBuilder.append(desBlock.text);
                        contentBuilder.setForegroundColor(Color
                                .parseColor(Tools
                                        .formatColor(desBlock.color)));
                        if (desBlock.text != null
                                && desBlock.text.contains("\u70b9\u51fb\u67e5\u770b\u5730\u56fe")) {
                            contentBuilder
                                    .setClickSpan(new MYURLSpan(""));
                        }
                    } else {
                        contentBuilder.append(desBlock.text);
                        contentBuilder.setForegroundColor(Color
                                .parseColor(Tools
                                        .formatColor(desBlock.color)));
                    }

                }
            }
            // LinkMovementMethod is what lets a ClickableSpan inside the text view receive taps.
            ruleTextView.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableStringBuilder spannableStringBuilder = contentBuilder
                    .create();
            ruleTextView.setText(spannableStringBuilder);
            // Rows whose text matches the link keywords also open the email flow through
            // statusClickListener.
            if (hasLinkKeyword(spannableStringBuilder.toString())) {
                ruleTextView.setOnClickListener(statusClickListener);
            }
            parent.addView(ruleItem);

        }
    }

    private boolean hasLinkKeyword(String text) {
        return text.contains("")
                || text.contains("")
                || text.contains("");
    }

    private View.OnClickListener statusClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The email status comes from the electric pass. Status 2 opens the two-button dialog,
            // 1 and 3 open the single input dialog with that status as the action, and 0 or any
            // other value does nothing.
            int emailStatus = 0;
            if (currentCkiInfo != null && currentCkiInfo.getBoardingPass() != null) {
                emailStatus = currentCkiInfo.getBoardingPass().getEmailStatus();
            }

            if (emailStatus != 0) {
                if (2 == emailStatus) {
                    showEmailDialog();
                } else if (3 == emailStatus || 1 == emailStatus) {
                    showEmailInputDialog(emailStatus);
                }
            }
        }
    };
    private final int EMAIL_ACTION_ADD = 1;
    private final int EMAIL_ACTION_UPDATE = 2;
    private final int EMAIL_ACTION_DELETE = 3;
    private final int EMAIL_ACTION_RESEND = 4;

    /**
     * URLSpan is Parcelable; this subclass has no CREATOR, and the lint check for that is
     * suppressed.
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

        @Override
        public void onClick(View widget) {
            S2cAirportIndoorMapBean mapBean = new S2cAirportIndoorMapBean();
            mapBean.setCityCode(boardingPassRequest.getDeptCode());
            mapBean.setType(3);

            Airport.openIndoorMap(activity, mapBean, (Serializable) currentCkiInfo.getBoardingPass().getMapList());
        }

    }

    private void showEmailInputDialog(final int actionType) {
        // Input type 32 is InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS. A valid address with
        // action 1 sends code 4 and with action 3 sends code 2; with any other action it sends
        // nothing. An invalid address shows a fixed toast.
        DialogUtil.showMaterialInputDialog(activity, null, "",
                "", emailHint, 32, "", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        String emailStr = "";
                        if (input != null) {
                            emailStr = input.toString();
                        }
                        if (Tools.isEmail(emailStr)) {
                            if (actionType == 1) {
                                updateEmail(emailStr, 4);
                            } else if (actionType == 3) {
                                updateEmail(emailStr, 2);
                            }
                        } else {
                            ToastUtil.showToast(activity, "\u8bf7\u8f93\u5165\u5408\u6cd5\u7684\u90ae\u4ef6\u5730\u5740");
                        }
                    }
                }, null, null);
    }

    private void showEmailDialog() {
        // The inline input callback does nothing, because both buttons read the trimmed text
        // themselves. Positive sends code 1 and negative sends code 3; an empty or invalid address
        // shows a fixed toast instead.
        new MaterialDialog.Builder(activity).title("").inputType(32)
                .input("", emailHint, emptyInputCallback)
                .positiveText("").negativeText("").onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                String emailStr = dialog.getInputEditText().getText().toString()
                        .trim();
                if (emailStr != null && !"".equals(emailStr)) {
                    if (Tools.isEmail(emailStr)) {
                        updateEmail(emailStr, 1);
                    } else {
                        ToastUtil.showToast(activity, "\u8bf7\u8f93\u5165\u5408\u6cd5\u7684\u90ae\u4ef6\u5730\u5740");
                    }
                } else {
                    ToastUtil.showToast(activity, "\u8bf7\u8f93\u5165\u90ae\u4ef6\u5730\u5740");
                }
            }

        }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                String emailStr = dialog.getInputEditText().getText().toString()
                        .trim();
                if (emailStr != null && !"".equals(emailStr)) {
                    if (Tools.isEmail(emailStr)) {
                        updateEmail(emailStr, 3);
                    } else {
                        ToastUtil.showToast(activity, "\u8bf7\u8f93\u5165\u5408\u6cd5\u7684\u90ae\u4ef6\u5730\u5740");
                    }
                } else {
                    ToastUtil.showToast(activity, "\u8bf7\u8f93\u5165\u90ae\u4ef6\u5730\u5740");
                }
            }
        }).show();
    }

    /**
     * Does nothing on purpose; MaterialDialog's input() needs a callback, and the buttons in
     * showEmailDialog read the text themselves.
     */
    MaterialDialog.InputCallback emptyInputCallback = new MaterialDialog.InputCallback() {
        @Override
        public void onInput(MaterialDialog dialog, CharSequence input) {

        }
    };

    @Subscribe
    public void onEventMainThread(CheckResultEvent.CheckOver checkOver) {
        if (checkOver.status == 1) {
            dismissSafely();
        }
    }

    @Subscribe
    public void onEventMainThread(BoardingCardEvent.CancelCheck cancel) {
        SystemLog.debug("CancelCKI Flag", "Return To Boarding Card");
        if (cancel != null && cancel.cancelSuccess) {
            handleCancelCheck();
        }
    }

    private void handleCancelCheck() {
        // The cancelled passenger is removed from the stored cabin data. With more than one peer,
        // that passenger is dropped from the list by name, the first remaining peer becomes
        // current and is pushed into the request, and onResume's refresh loads it. For example,
        // [A, B, C] with B cancelled becomes [A, C] with A shown. With one peer or none, the card
        // closes.
        saveVirtualCabinData();
        if (peerList != null && peerList.size() > 1) {
            for (int i = 0; i < peerList.size(); i++) {
                String selectedPassName = "";
                if (currentRecord != null && currentRecord.getPassengerName() != null) {
                    selectedPassName = currentRecord.getPassengerName();
                }
                String targetPassName = "";
                if (peerList.get(i) != null) {
                    targetPassName = peerList.get(i).getPassengerName();
                }

                if (selectedPassName.equals(targetPassName)) {
                    peerList.remove(i);
                    break;
                }
            }

            if (peerList != null && peerList.size() != 0) {
                currentRecord = peerList.get(0);
            }
            notifyPassengerSelected();
            returnState = 1;
        } else {
            dismissSafely();
        }
    }

    private void dismissSafely() {
        // dismiss() throws IllegalStateException after the state has been saved; the flag makes
        // onResume try again.
        try {
            dismiss();
        } catch (Exception e) {
            pendingDismiss = true;
        }
    }

    private boolean pendingDismiss = false;

    private void saveVirtualCabinData() {
        // Stored peers are updated only when the shown passenger has both a ticket number and a
        // coupon.
        if (currentCkiInfo != null && currentCkiInfo.getPassengerInfo() != null
                && !TextUtils.isEmpty(currentCkiInfo.getPassengerInfo().getTktNo())
                && !TextUtils.isEmpty(currentCkiInfo.getPassengerInfo().getCoupon())) {
            BoardingCardHelper.removeAndUpdatePeers(currentCkiInfo);
        }
    }

    private BroadcastReceiver ticketAckReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The ticket id is stored under the shown ticket number joined to the request coupon,
            // for example "9991234567890" + "1". A non-empty id then opens the flight view in the
            // passbook app.
            if (action.equals("com.huawei.imax.passbook.flight.ack")) {
                String ticketId = intent.getStringExtra("ticketId");
                PreferenceData.putMQCString(currentCkiInfo.getPassengerInfo().getTktNo()
                        + boardingPassRequest.getCoupon(), ticketId);

                if (!TextUtils.isEmpty(ticketId)) {
                    Intent startIntent = new Intent("android.intent.action.VIEW", Uri.parse("imax_passbook://"
                            + "com.huawei.imax" + "/passbook/flight/view?ticketId=" + ticketId));
                    startActivity(startIntent);
                }
            }
        }
    };

    private void initNetListener() {
        // Both a reconnect and a disconnect call refreshData, which picks the online or offline
        // source again.
        netListener = new UmeNetListener(new NetChangeInterface() {
            @Override
            public void netOk() {
                refreshData();
            }

            @Override
            public void netOffline() {
                refreshData();
            }
        });
        netListener.setNetChangeListener(activity);
    }

    public interface BoardingPassListener {
        /**
         * Receives the retargeted request and the current peer count each time another passenger
         * is picked.
         */
        void update(C2sBoardingPass request, int peerCount);
    }

    public void setListener(BoardingCardDialogFragment.BoardingPassListener listener) {
        this.passUpdateListener = listener;
    }

    @Override
    public void notifyServerShareStatus(Activity context, String channel, int shareType, int contentCount,
                                        int isSucess) {
        ShareNotifyServerUtil.staticstics(context, channel, shareType, contentCount, isSucess);
    }

    private View.OnClickListener disclaimerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An empty disclaimer address ignores the tap, which matches bindDisclaimer hiding the
            // link.
            if (!TextUtils.isEmpty(disclaimerUrl)) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", disclaimerUrl);
                intent.putExtra("no_cache", true);
                intent.putExtra("no_cache", true);
                startActivity(intent);
            }
        }
    };

    private View.OnClickListener usageGuideClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(activity, WebViewActivity.class);
            // The guide page opens even without a boarding pass, just without a url extra, and
            // every tap records an analytics event.
            if (currentCkiInfo != null && currentCkiInfo.getBoardingPass() != null) {
                intent.putExtra("url", currentCkiInfo.getBoardingPass().getGuideUrl());
            }
            intent.putExtra("title", "");
            intent.putExtra("no_cache", true);
            startActivity(intent);

            CountlyHelper.recordEventWithTag("\u5ea7\u4f4d\u4fe1\u606f\u9875\u9762",
                    "\u67e5\u770b\u4f7f\u7528\u8bf4\u660e\u70b9\u51fb\u91cf");
        }
    };

    private View.OnClickListener addToWalletClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A missing tag or one that is not an Integer returns quietly. Tag 201 opens the email
            // dialog; any other value, set as 200 by showAddToWallet, opens the passbook screen
            // with the current ticket and coupon.
            Integer type;
            try {
                type = (Integer) v.getTag();
                if (type == null) {
                    return;
                }
            } catch (Exception e) {
                return;
            }
            if (type.intValue() == 201) {
                showEmailDialog();
            } else {
                CountlyHelper.recordEventWithTag("\u5ea7\u4f4d\u4fe1\u606f\u9875\u9762", "");
                Intent intent = new Intent(activity, PassbookActivity.class);
                if (null != currentRecord) {
                    PassbookBean bean = new PassbookBean();
                    bean.setTknum(currentRecord.getTktNo());
                    bean.setCoupon(currentRecord.getCoupon());
                    intent.putExtra("data", bean);
                }
                intent.putExtra("fromApp", true);
                startActivity(intent);
            }
        }
    };


    private View.OnClickListener changeSeatClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onChangeSeatClick();
            CountlyHelper.recordEventWithTag("\u5ea7\u4f4d\u4fe1\u606f\u9875\u9762", "");
        }
    };

    private View.OnClickListener cancelSeatClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onModifyClick();
            CountlyHelper.recordEventWithTag("\u5ea7\u4f4d\u4fe1\u606f\u9875\u9762", "");
        }
    };

    private View.OnClickListener qrCodeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The bitmap is passed as PNG bytes; once it has been recycled, bitmapToPng returns
            // null and nothing opens.
            if (qrBitmap != null) {
                Intent intent = new Intent(activity,
                        BoardingCard_ShowActivity.class);
                byte[] bdBitMap = bitmapToPng(qrBitmap);
                if (bdBitMap != null) {
                    intent.putExtra("bitmap", bdBitMap);
                    startActivity(intent);
                }
            }
        }
    };

    private BoardingCardPeerAdapter.PeerSelectListener peerClickListener = new BoardingCardPeerAdapter.PeerSelectListener() {
        @Override
        public void onPeerSelected(S2cCabinRecord record) {
            // Peers are found again by name, so two peers with the same name always select the
            // first.
            selectPassenger(record.getPassengerName());
        }
    };

    private View.OnClickListener electricTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showElectricCard();
        }
    };

    private View.OnClickListener paperTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showPaperCard();
        }
    };

    /**
     * Card type values that updateEmail sends for the tab being shown.
     */
    private final int TYPE_ELECTRIC = 1;
    private final int TYPE_PAPER = 2;
    private final int TYPE_OTHER = 3;

    /**
     * The paper card has no disclaimer or total usage block, so both are hidden; showLegalNotice
     * brings them back for the electric tab.
     */
    private void hideLegalNotice() {
        legalNoticesText.setVisibility(View.GONE);
        totalUsageLayout.setVisibility(View.GONE);
    }

    private void showLegalNotice() {
        legalNoticesText.setVisibility(View.VISIBLE);
        totalUsageLayout.setVisibility(View.VISIBLE);
    }

    private void showElectricCard() {
        // Switches to the electric tab by hiding the paper container, rebinding the electric tips,
        // moving the highlight and tag to the left tab, and putting the shared button back in
        // wallet mode. It relies on currentCkiInfo already being loaded.
        isPaperMode = false;
        paperBoardingCardContainer.setVisibility(View.GONE);
        bindUsageTips(currentCkiInfo.getBoardingPass());
        electricBoardingCardText.setTextColor(getResources().getColor(R.color.green_53));
        paperBoardingCardText.setTextColor(getResources().getColor(R.color.gray_5e));
        leftStatusTag.setVisibility(View.VISIBLE);
        rightStatusTag.setVisibility(View.GONE);
        showLegalNotice();
        showAddToWallet(currentCkiInfo);
    }

    private void showPaperCard() {
        // Mirrors showElectricCard for the paper tab, and puts the shared button in email mode
        // with tag 201.
        isPaperMode = true;
        paperBoardingCardContainer.setVisibility(View.VISIBLE);
        bindPaperTips(currentCkiInfo.getPaperBoardingPass());
        electricBoardingCardText.setTextColor(getResources().getColor(R.color.gray_5e));
        paperBoardingCardText.setTextColor(getResources().getColor(R.color.green_53));
        leftStatusTag.setVisibility(View.GONE);
        rightStatusTag.setVisibility(View.VISIBLE);
        hideLegalNotice();
        showPaperEmailButton(currentCkiInfo);
    }
}
