/*
 * Shows the screen for adding a trip from a ticket, in one of two modes set by the "checkflag"
 * extra: mode 0 shows flight data passed in by the caller, and mode 1 lets the user enter cities,
 * times and dates by hand. onCreate checks storage and binds the views, then loadIntentData
 * decides whether the cert chooser and the proof-photo row are shown. On submit, onClick validates
 * the input and then takes one of three paths: it uploads the photo through TicketSubmitCallback
 * and uploadHandler, posts the manual trip directly, or asks the server to make the activity from
 * the ticket number. Photos come from the camera or a picker, are resized on worker threads and
 * handed back to the main thread through imageHandler. The chosen cert arrives as an EventBus
 * event.
 */
package com.norsabex.android.msky.app.module.myjourney;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.braranor.android.lib.common.network.OkHttpCallBack;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.storage.StoragePaths;
import com.braranor.android.lib.common.util.CameraUtil;
import com.braranor.android.lib.common.util.SysProgress;
import com.norsabex.android.umeutils.ActivityUtils;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.FlightInfoAdapter;
import com.braranor.android.lib.common.events.AppEvents;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.common.util.PhotoUploadTask;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.norsabex.android.msky.app.dao.data.CityData;
import com.norsabex.android.msky.app.entity.c2s.param.C2sAddTripByTicket;
import com.norsabex.android.msky.app.entity.c2s.param.C2sMakeActivityByDetrRuler;
import com.braranor.android.lib.common.s2c.ActivityInfo;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAddTripByDetr;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cAddTripByTicket;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cMakeActivityByDetrRuler;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;
import com.braranor.android.lib.common.s2c.S2cUploadFile;
import com.braranor.android.lib.common.base.AbstractActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 添加行程页面
 */
public class AddTravelDetailsActivity extends AbstractActivity implements OnClickListener
{

    /**
     * Submits the trip in two steps: needPhotoUpload uploads the proof photo, uploadHandler parses
     * the reply, and onUploadSuccess posts the trip with the returned file key. Manual mode without
     * a photo calls onUploadSuccess(null) directly. Both steps return early once the loading dialog
     * is cancelled, but a request already sent still reaches showTicketResult.
     */
    class TicketSubmitCallback implements UploadCallback
    {

        /**
         * Holds the file key from the latest upload reply, or null when no photo was uploaded. It
         * is copied into the request as the ticket key.
         */
        private String key;

        /**
         * Created only in onCreate, after the views and intent data are set up, because both
         * callbacks read them.
         */
        private TicketSubmitCallback()
        {
        }

        @Override
        public void needPhotoUpload()
        {
            if (uploadCancelled)
            {
                return;
            }
            // getProofImagePath returns the fixed path that the photo threads wrote the resized
            // image to, so the upload sends that same file.
            proofFile = new File(getProofImagePath());
            // The upload runs in PhotoUploadTask. Its reply comes back through uploadHandler,
            // which calls onUploadSuccess only when the server reports success.
            uploadFile(1, proofFile);
        }

        @Override
        public void onUploadSuccess(S2cUploadFile response)
        {
            // Checked again here because the upload reply can arrive after the loading dialog was
            // cancelled.
            if (uploadCancelled)
            {
                return;
            }
            // Mode 0 builds the whole request from flightInfo, so without it nothing is sent. The
            // progress dialog is closed here because no request follows.
            if (checkFlag == 0 && flightInfo == null)
            {
                SysProgress.closeProgress();
                AppUtils.showToast(getApplicationContext(), "获取航班动态失败");
                return;
            }
            // response is null in manual mode without a photo, so the ticket key is then sent as
            // null.
            key = response != null ? response.getFilekey() : null;
            C2sAddTripByTicket ticket = new C2sAddTripByTicket();
            // Mode 0 takes the flight number, date, airports and planned times from the looked-up
            // flight and sends model 0. Seat, cabin and gate come from the edit fields.
            if (checkFlag == 0)
            {
                ticket.setTktnum(ticketNumber);
                ticket.setFlightno(flightInfo.getPflycode());
                ticket.setFlightdate(flightInfo.getPdate1());
                ticket.setDeptcode(flightInfo.getPairport1());
                ticket.setDestcode(flightInfo.getPairport2());
                ticket.setTicketkey(key);
                ticket.setSeatnum(seatNumEt.getText().toString());
                // isCabinValid has already allowed only empty or a single letter, so "y" is sent
                // as "Y".
                ticket.setCabin(cabinEt.getText().toString().toUpperCase());
                ticket.setBdgate(bdGateEt.getText().toString());
                ticket.setDepttime(flightInfo.getPplantime1());
                ticket.setDesttime(flightInfo.getPplantime2());
                ticket.setModel(0);
                // The cert id is attached only when a cert was required, which is when
                // isCertChosen checked that one was picked.
                if (certRequired)
                {
                    ticket.setCertId(certId);
                }
            }
            else if (checkFlag == 1)
            {
                // Without a ticket number, the manual trip is sent with "--" as the ticket number.
                if (!AppUtils.isEmpty(ticketNumber))
                {
                    ticket.setTktnum(ticketNumber);
                }
                else
                {
                    ticket.setTktnum("--");
                }
                // Mode 1 uses the flight number and date from the intent, the city codes from the
                // city picker results and the HH:mm texts from the time pickers, and sends model
                // 1.
                ticket.setFlightno(flightNum);
                ticket.setFlightdate(flightDate);
                ticket.setDestdate(manualDestDateTv.getText().toString());
                ticket.setDeptcode(deptCityCode);
                ticket.setDestcode(destCityCode);
                ticket.setTicketkey(key);
                ticket.setSeatnum(seatNumEt.getText().toString());
                ticket.setCabin(cabinEt.getText().toString().toUpperCase());
                ticket.setBdgate(bdGateEt.getText().toString());
                ticket.setDepttime(deptTimePickTv.getText().toString());
                ticket.setDesttime(destTimePickTv.getText().toString());
                ticket.setModel(1);
                if (certRequired)
                {
                    ticket.setCertId(certId);
                }
            }
            OkHttpCallBack<S2cAddTripByTicket> callBack = new OkHttpCallBack<S2cAddTripByTicket>() {

                @Override
                public void onHttpRequestFinish(S2cAddTripByTicket result)
                {
                    // showTicketResult does nothing for a null reply, and otherwise shows a dialog
                    // chosen by the reply status.
                    showTicketResult(result);
                }
            };
            OkHttpWrapper httpWrapper = new OkHttpWrapper(
                    AddTravelDetailsActivity.this);
            httpWrapper.setCallBack(callBack);
            httpWrapper.request(S2cAddTripByTicket.class, "1011005", false, ticket);
        }

    }

    /**
     * Static, so it is shared by every instance and keeps its last value after the screen closes.
     * loadIntentData sets it from the intent, and it is -1 when the extra is absent.
     */
    private static int detrStatus = -1;

    /** 添加行程手输 */
    // 出发城市
    private TextView manualDeptTv;

    // 到达城市
    private TextView manualDestTv;

    // 到达日期
    private TextView manualDestDateTv;

    private ImageView autoCompanyIcon;
    private ImageView manualCompanyIcon;

    /**
     * Ticket number from the "tktnum" extra, read in both modes. In mode 0 without a photo it is
     * what requestMakeActivity sends.
     */
    private String ticketNumber;

    private LinearLayout ticketNumLayout;

    private TextView ticketNumTv;

    private TextView autoFlightNumTv;

    private TextView autoFlightDateTv;

    private TextView autoCompanyNameTv;

    private TextView manualCompanyNameTv;

    private TextView manualFlightNumTv;

    private EditText seatNumEt;

    private EditText cabinEt;

    // 登机口
    private EditText bdGateEt;

    private ImageView addPhotoImage;

    private TextView deptTv;

    private TextView destTv;

    private TextView deptTimeTv;

    private TextView arrivalTimeTv;

    private LinearLayout certUploadLayout;

    LinearLayout tipLayout;

    private LinearLayout uploadPhotoLayout;

    private PopupWindow photoMenuPopup;

    /**
     * The first flight from the "flyByCodes" extra. It is set only in mode 0 on the flight-code
     * branch, and TicketSubmitCallback needs it in mode 0.
     */
    private S2cSearchFlyByCode flightInfo;

    private ListView flightStatusListView;

    private LinearLayout manualLayout;

    // 选择出发时间按钮
    private RelativeLayout deptTimePickLayout;

    private TextView deptTimePickTv;

    // 选择到达时间按钮
    private RelativeLayout destTimePickLayout;

    private TextView destTimePickTv;

    private RelativeLayout deptCityPickLayout;

    // 调到达城市页面代码
    final int destCityRequestCode = 4;

    // 选择到达城市按钮
    private RelativeLayout destCityPickLayout;

    // 选择到达日期按钮
    private RelativeLayout destDatePickLayout;

    // 到达日期按钮点击事件返回值
    final int dateRequestCode = 5;

    // 出发日期
    private TextView manualDeptDateTv;

    private Calendar calendar;

    /**
     * Last hour and minute picked in either time dialog. Both pickers open at these values, which
     * start at 0:00 because int fields default to 0.
     */
    int spareIntX;

    int spareIntY;

    final int deptCityRequestCode = 3;

    /**
     * City codes from the city picker results. They stay null until a city is chosen and are sent
     * as the dept and dest codes in manual mode.
     */
    String deptCityCode = null;

    String destCityCode = null;

    /**
     * Flight number and date from the "flightnum" and "flightdate" extras. Manual mode shows and
     * sends them.
     */
    String flightNum = null;

    String flightDate = null;

    private Button submitButton;

    /**
     * Set on back-key down, so that dispatchKeyEvent acts only on the matching key up.
     */
    boolean backPressed = false;

    /**
     * 0 for a looked-up flight and 1 for manual entry, read from the "checkflag" extra.
     * onUploadSuccess fills no trip fields for any other value.
     */
    private int checkFlag = 0;

    /**
     * Whether a purchase cert must be chosen. It is true for flights listed from preDetrData, the
     * negation of isCivil for a flight-code lookup, and always false in manual mode.
     */
    private boolean certRequired = false;

    // 是否需要上传登机凭证照片
    private boolean needUploadTktPic = false;

    /**
     * Raw "input" extra. In manual mode it fills the ticket-number row, and the row is hidden when
     * the value is empty.
     */
    private String inputValue;

    String generatedId = null;

    /**
     * certId, certDesc and selectedCertType come from the last CertEvent. selectedCertType stays
     * -1 until an event arrives, and isCertChosen treats -1 as nothing chosen.
     */
    private long certId;

    private String certDesc;

    int selectedCertType = -1;

    /**
     * Assigned by the ViewBinder when ButterKnife.bind runs in onCreate. showCertTips switches
     * between the chosen-cert row and the no-cert hint.
     */
    @Bind(R.id.cert_has_been_choose)
    TextView certHasBeenChooseTv;

    @Bind(R.id.tips_when_cert_choose)
    LinearLayout tipsWhenCertChooseLl;

    @Bind(R.id.tips_when_no_cert_choose)
    TextView tipsWhenNoCertChooseTv;

    /**
     * Set to this in initViews. Dialogs, adapters and the city lookup use it, so it is null before
     * initViews runs.
     */
    Context context;

    /**
     * The resized proof photo sent by needPhotoUpload. It stays null until a photo upload starts,
     * so showTicketResult checks it before deleting.
     */
    File proofFile;

    /**
     * Camera output file and PNG scratch file under the cache dir. isStorageReady sets it in
     * onCreate.
     */
    File tempImageFile;

    /**
     * Created on the main thread, so the photo threads post the resized path here and the views
     * are updated on that thread. Storing the path also makes checkProofRequired pass.
     */
    @SuppressLint("HandlerLeak")
    Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            String path = (String) msg.obj;
            proofImagePath = path;
            addPhotoImage.setImageBitmap(BitmapFactory.decodeFile(path));
            addPhotoImage.setVisibility(View.VISIBLE);
            tipLayout.setVisibility(View.VISIBLE);

        }
    };

    /**
     * getProofImagePath sets it to the fixed path, imageHandler sets it after a photo is
     * processed, and onNewIntent clears it. A blank value means no proof photo.
     */
    private String proofImagePath;

    private Handler auxHandler = new Handler() {

        @Override
        public void handleMessage(Message msg)
        {

        }

    };

    /**
     * Shows or hides the photo row and the cert chooser independently. GONE, not INVISIBLE, so
     * that a hidden row takes no space.
     */
    private void setUploadViewsVisible(boolean needPhoto, boolean needCert)
    {
        if (needPhoto)
        {
            uploadPhotoLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            uploadPhotoLayout.setVisibility(View.GONE);
        }
        if (needCert)
        {
            certUploadLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            certUploadLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before loadIntentData, which reads checkFlag, inputValue, flightNum and flightDate
     * set here and fills the views found here.
     */
    private void initViews()
    {
        context = this;
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setTitle("添加行程");
        ticketNumLayout = ((LinearLayout) findViewById(R.id.ll_tktnum));
        ticketNumTv = ((TextView) findViewById(R.id.tv_tktnum));
        autoCompanyNameTv = (TextView) findViewById(R.id.tv_auto_company_name);
        manualCompanyNameTv = (TextView) findViewById(R.id.tv_manual_company_name);
        // 自动航班
        autoFlightNumTv = (TextView) findViewById(R.id.tv_auto_flight_num);
        manualFlightNumTv = (TextView) findViewById(R.id.tv_manual_flight_num);
        autoFlightDateTv = (TextView) findViewById(R.id.tv_auto_flight_date);
        deptTv = (TextView) findViewById(R.id.tv_dept);
        destTv = (TextView) findViewById(R.id.tv_dest);
        deptTimeTv = (TextView) findViewById(R.id.tv_dept_time);
        arrivalTimeTv = (TextView) findViewById(R.id.tv_arrival_time);
        uploadPhotoLayout = (LinearLayout) findViewById(R.id.ll_upload_photo);
        tipLayout = (LinearLayout) findViewById(R.id.ll_tip);
        // 乘机人座位号
        seatNumEt = (EditText) findViewById(R.id.et_seat_num);
        // 座舱等级
        cabinEt = (EditText) findViewById(R.id.et_class);
        // 登机口
        bdGateEt = (EditText) findViewById(R.id.et_bdgate);
        // 航空公司图标自动显示
        autoCompanyIcon = (ImageView) findViewById(R.id.iv_auto_com_icon);
        // 航空公司图标手动显示
        manualCompanyIcon = (ImageView) findViewById(R.id.iv_manual_com_icon);
        inputValue = getIntent().getStringExtra("input");
        checkFlag = getIntent().getIntExtra("checkflag", 0);
        // 提交按钮
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        addPhotoImage = (ImageView) findViewById(R.id.iv_imgadd);
        uploadPhotoLayout.setOnClickListener(this);
        flightNum = getIntent().getStringExtra("flightnum");
        flightDate = getIntent().getStringExtra("flightdate");
        flightStatusListView = (ListView) findViewById(R.id.flight_status_listview);
        manualLayout = (LinearLayout) findViewById(R.id.ll_manual);
        certUploadLayout = (LinearLayout) findViewById(R.id.ll_upload_cert);

        // 选择购票证件
        certUploadLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(AddTravelDetailsActivity.this, MyTicketActivity.class);
                intent.putExtra("fromAddTrip", true);
                intent.putExtra("selectedCertType", selectedCertType);
                startActivity(intent);

            }
        });
    }

    /**
     * Receives the cert picked in MyTicketActivity while the activity is registered, which is
     * between onCreate and onDestroy. It stores the cert and shows its description.
     */
    @Subscribe
    public void onEventMainThread(AppEvents.CertEvent event)
    {
        certId = event.certId;
        certDesc = event.certDesc;
        selectedCertType = event.certType;
        showCertTips(true, certDesc);

    }

    /**
     * Toggles between the chosen-cert row and the no-cert hint. desc is used only when selected is
     * true, and is shown after the fixed prefix.
     */
    private void showCertTips(boolean selected, String desc)
    {
        if (selected)
        {
            tipsWhenCertChooseLl.setVisibility(View.VISIBLE);
            tipsWhenNoCertChooseTv.setVisibility(View.GONE);
            certHasBeenChooseTv.setText("已选择 " + desc);
        }
        else
        {
            tipsWhenCertChooseLl.setVisibility(View.GONE);
            tipsWhenNoCertChooseTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the photo rule and the flight data from the intent and sets the cert rule from them,
     * then shows the matching views. In mode 0, a non-empty activity list from preDetrData takes
     * precedence over the flight-code result.
     */
    private void loadIntentData()
    {
        detrStatus = getIntent().getIntExtra("detrStatus", -1);
        boolean isNeedUploadTktPic = getIntent().getBooleanExtra("isNeedUploadTktPic", false);
        needUploadTktPic = isNeedUploadTktPic;
        S2cAddTripByDetr preDetrData = (S2cAddTripByDetr) getIntent().getSerializableExtra("PreDetarData");
        Object[] cFlyDatas = (Object[]) getIntent().getSerializableExtra("flyByCodes");
        // Holds at most the first element of the "flyByCodes" extra. The one slot stays null when
        // the extra or its first item is missing.
        S2cSearchFlyByCode[] sFlyByCodes = new S2cSearchFlyByCode[1];
        if (cFlyDatas != null && cFlyDatas[0] != null)
        {
            sFlyByCodes[0] = (S2cSearchFlyByCode) cFlyDatas[0];
        }

        if (checkFlag == 0)
        {
            ticketNumber = getIntent().getStringExtra("tktnum");
            // Flights listed from preDetrData always require a cert, and the list adapter is built
            // in mode 0 of FlightInfoAdapter.
            if (null != preDetrData && preDetrData.getActivityInfoList().size() > 0)
            {// 列表查出
                flightStatusListView.setVisibility(View.VISIBLE);
                List<ActivityInfo> activityInfoList = preDetrData.getActivityInfoList();
                flightStatusListView.setAdapter(new FlightInfoAdapter(context, activityInfoList, 0));
                AppUtils.setListViewHeight(flightStatusListView);
                certRequired = true;
                setUploadViewsVisible(needUploadTktPic, certRequired);
            }
            else if (sFlyByCodes != null && sFlyByCodes.length > 0)
            {
                flightStatusListView.setVisibility(View.VISIBLE);
                flightStatusListView.setAdapter(new FlightInfoAdapter(context, sFlyByCodes, 1));
                if (sFlyByCodes[0] != null)
                {// 根据航班号查出
                    // A non-civil flight needs a purchase cert. With no flight found, none is
                    // required.
                    certRequired = !sFlyByCodes[0].isCivil();
                }
                else
                {
                    certRequired = false;
                }
                // May be null here. Submitting in mode 0 with a photo upload then ends in the
                // failure toast in onUploadSuccess.
                flightInfo = sFlyByCodes[0];
                setUploadViewsVisible(needUploadTktPic, certRequired);
            }
            else
            {
                AppUtils.showToast(getApplicationContext(), "获取航班动态失败");
            }

        }

        if (checkFlag == 1)
        {
            // Manual mode never requires a cert, so only the photo row can be shown.
            certRequired = false;
            setUploadViewsVisible(needUploadTktPic, certRequired);
            ticketNumber = getIntent().getStringExtra("tktnum");
            // 手输航班显示
            manualLayout.setVisibility(View.VISIBLE);
            if (AppUtils.isEmpty(inputValue))
            {
                ticketNumLayout.setVisibility(View.GONE);
            }
            else
            {
                ticketNumTv.setText(inputValue);
            }
            if (!AppUtils.isBlank(flightNum))
            {
                manualFlightNumTv.setText(flightNum);
                // The first two characters of the flight number are looked up as the airline code,
                // for example "XY123" gives "XY". The name and logo are set only when a name is
                // found.
                if (flightNum.length() >= 2)
                {
                    if (!AppUtils.isEmpty(CityDao.getInstance(context).getAirlineName(
                            flightNum.substring(0, 2))))
                    {
                        manualCompanyNameTv.setText(CityDao.getInstance(context).getAirlineName(
                                flightNum.substring(0, 2)));
                        AppUtils.setAirlineLogo(manualCompanyIcon,
                                flightNum.substring(0, 2));
                    }
                }

            }

            if (!AppUtils.isBlank(flightDate))
            {
                // manualDeptDateTv is found in initManualViews, which onCreate runs before this
                // method.
                manualDeptDateTv.setText(flightDate);
            }

        }
    }

    /**
     * Splits the reply description at spaces. One part becomes the whole message. With several
     * parts, the first is the title and the rest become numbered lines, so "T a b" gives title "T"
     * and "1.a\n2.b\n". Status 1 shows a two-button dialog and deletes the photo files, and status
     * -1 shows a plain dialog. Any other status shows nothing.
     */
    private void showTicketResult(final S2cAddTripByTicket data)
    {
        if (data != null)
        {
            String title = null;
            final StringBuffer sb = new StringBuffer();
            int flag = data.getStatus();
            String info = data.getDesc();
            String[] infoList;
            if (info != null && !AppUtils.isEmpty(info))
            {
                try
                {

                    infoList = info.split(" ");
                    if (infoList.length == 1)
                    {
                        sb.append(infoList[0]);
                    }
                    else if (infoList.length > 1)
                    {
                        title = infoList[0];
                        for (int i = 1; i < infoList.length; i++)
                        {
                            sb.append(i + "." + infoList[i] + "\n");
                        }
                    }
                }
                catch (Exception e)
                {
                    sb.append(info);
                }
            }
            if (flag == 1)
            {
                // The first button disables submit and the second enables it again.
                DialogUtils.showDialog(context, title, sb.toString(), "查看", "继续添加", new OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        submitButton.setEnabled(false);

                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        submitButton.setEnabled(true);
                    }
                });
                // On success the proof photo and camera temp file are removed, so the next trip
                // needs a new photo. A manual add without a photo uploaded none.
                if (proofFile != null)
                {
                    proofFile.delete();
                }
                // tempImageFile was set in onCreate, so this call has a file even when no camera
                // photo was taken. File.delete returns false for a file that does not exist.
                tempImageFile.delete();

            }

            if (flag == -1)
            {
                DialogUtils.showDialog(context, title, sb.toString(),
                        context.getResources().getString(R.string.dialog_ok), null, null, null);
            }
        }

    }

    /**
     * The seat is optional; otherwise it is one or two digits, optionally followed by one letter.
     * "7", "32" and "32A" pass, while "123" and "A3" fail.
     */
    private boolean isSeatNumValid()
    {
        return AppUtils.isEmpty(seatNumEt.getText().toString()) || isOneOrTwoDigits(seatNumEt.getText().toString())
                || isDigitsAndLetter(seatNumEt.getText().toString());
    }

    /**
     * The cabin is optional; otherwise it must be exactly one letter of either case.
     */
    private boolean isCabinValid()
    {
        return AppUtils.isEmpty(cabinEt.getText().toString()) ? true : isSingleLetter(cabinEt.getText().toString());
    }

    /**
     * Asks the camera to write the full image into tempImageFile with request code 1, so
     * onActivityResult reads that file rather than the result intent.
     */
    final void takePhoto()
    {
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempImageFile));
        getImageByCamera.putExtra("noFaceDetection", true); // no face detection
        // 启动拍照activity
        startActivityForResult(getImageByCamera, 1);
    }

    /**
     * Opens an image picker with request code 2. The chosen item comes back as a URI, which
     * getFileFromUri maps to a file path.
     */
    final void pickPhoto()
    {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }

    /**
     * Resets the proof photo to the add placeholder and clears its path. When needUploadTktPic is
     * set, a photo must then be chosen again before submitting.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        proofImagePath = null;
        addPhotoImage.setVisibility(View.VISIBLE);
        tipLayout.setVisibility(View.GONE);
        addPhotoImage.setImageResource(R.drawable.photo_add);
    }

    /**
     * Resizes a picked or returned image on a worker thread, keeping the resize off the main
     * thread, and posts the result path to imageHandler.
     */
    private class PhotoProcessThread extends Thread
    {
        private Intent intent;

        public PhotoProcessThread(Intent intent)
        {
            this.intent = intent;
        }

        @Override
        public void run()
        {
            String proofPath = null;
            // 载入图片、压缩、显示到控件、暂存tempImageFile压缩后的文件名
            Uri uri = intent.getData();
            // Without a URI, a bitmap in the "data" extra is first written to tempImageFile as PNG
            // and then resized from there.
            if (uri == null)
            {
                Bundle extras = intent.getExtras();
                if (extras != null && extras.get("data") != null)
                {
                    proofPath = getProofImagePath();
                    Bitmap bmp = (Bitmap) extras.get("data");
                    saveBitmapToFile(bmp);
                    CameraUtil.resizePicture(tempImageFile.getAbsolutePath(), proofPath, 720.0F, 1280.0F, 85);

                }
                else
                {
                    Toast.makeText(getApplicationContext(), "选择图像错误", Toast.LENGTH_SHORT).show();
                    return;
                }

            }
            else
            {
                proofPath = getProofImagePath();
                // getFileFromUri returns an existing file here, because onActivityResult checked
                // that before starting this thread.
                CameraUtil.resizePicture(getFileFromUri(uri).getAbsolutePath(), proofPath, 720.0F, 1280.0F, 85);
            }

            // The message is delivered on imageHandler's thread, which is where the preview views
            // are updated.
            Message message = imageHandler.obtainMessage();
            message.obj = proofPath;
            message.sendToTarget();

        }
    }

    /**
     * Photo and date results are handled only with RESULT_OK. City results are checked afterwards
     * for any result code, and return early when no city came back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent)
    {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // 保存拍照成功的图像
        if (resultCode == Activity.RESULT_OK)
        {
            if (requestCode == 1)
            {
                // The camera already wrote tempImageFile, so only the resize is needed. It runs on
                // a new thread, and the path comes back through imageHandler.
                new Thread(new Runnable() {
                    @Override
                    public void run()
                    {
                        String proofPath = getProofImagePath();
                        CameraUtil.resizePicture(tempImageFile.getAbsolutePath(), proofPath, 720.0F, 1280.0F, 85);
                        Message message = imageHandler.obtainMessage();
                        message.obj = proofPath;
                        message.sendToTarget();
                    }
                }).start();

            }
            else if (requestCode == 2)
            {
                Uri uri = resultIntent.getData();
                // A picked image that cannot be mapped to an existing file is rejected with a
                // toast before any thread starts.
                if (getFileFromUri(uri) == null || !getFileFromUri(uri).exists())
                {
                    Toast.makeText(getApplicationContext(), "图片选取失败，请尝试其他图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                new PhotoProcessThread(resultIntent).start();

            }
            else if (requestCode == dateRequestCode)
            {
                String destDate = resultIntent.getStringExtra("date");
                // A blank date is ignored, which keeps the previous arrival date.
                if (destDate != null && !"".equals(destDate.trim()))
                {
                    manualDestDateTv.setText(destDate);
                }
            }
        }

        // 选取出发城市事件返回(手输页面)
        if (requestCode == deptCityRequestCode)
        {
            if (resultIntent == null)
            {
                return;
            }
            Serializable serializableExtra = resultIntent.getSerializableExtra("city");
            if (serializableExtra == null)
            {
                return;
            }
            CityData cityDate = (CityData) serializableExtra;
            deptCityCode = cityDate.getCityCode();
            String cityName = cityDate.getCityName();
            String airport = cityDate.getAirport();
            // Prefixes the city to the airport name unless the name already starts with it. City
            // "X" with airport "East" becomes "XEast", while "X East" stays as it is.
            if (!airport.startsWith(cityName))
            {
                airport = cityName + airport;
            }
            // The last departure city name and code are also saved in preferences.
            PreferenceUtils.putString("BIGENCITYNAME", airport);
            PreferenceUtils.putString("BIGENCITYCODE", cityDate.getCityCode());
            manualDeptTv.setText(airport);
        }
        // 选取到达城市事件返回(手输页面)
        else if (requestCode == destCityRequestCode)
        {
            if (resultIntent == null)
            {
                return;
            }
            Serializable serializableExtra = resultIntent.getSerializableExtra("city");
            if (serializableExtra == null)
            {
                return;
            }
            CityData cityDate = (CityData) serializableExtra;
            destCityCode = cityDate.getCityCode();
            String cityName = cityDate.getCityName();
            String airport = cityDate.getAirport();
            if (!airport.startsWith(cityName))
            {
                airport = cityName + airport;
            }
            // The last arrival city name and code are also saved in preferences, under keys of
            // their own.
            PreferenceUtils.putString("ENDCITYNAME", airport);
            PreferenceUtils.putString("ENDCITYCODE", cityDate.getCityCode());

            manualDestTv.setText(airport);

        }

    }

    /**
     * Writes the bitmap to tempImageFile as PNG, where PNG ignores the quality of 100 because the
     * format is lossless. An exception is only printed, which leaves the file as it was.
     */
    private void saveBitmapToFile(Bitmap bitmap)
    {
        try
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tempImageFile));
            byte[] bArry = baos.toByteArray();

            bos.write(bArry);
            baos.close();
            bos.flush();
            bos.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * On API 19 and later it tries the document-id lookup first and uses the older media query if
     * that throws, for example for a URI that is not a document. Below 19 only the older query is
     * used. The result may be null.
     */
    @SuppressLint("NewApi")
    private File getFileFromUri(Uri uri)
    {
        File result = null;
        if (Build.VERSION.SDK_INT >= 19)
        {
            try
            {
                result = getFileFromDocumentUri(uri);
            }
            catch (Exception e)
            {
                result = getFileFromLegacyUri(uri);
            }
        }
        else
        {
            result = getFileFromLegacyUri(uri);
        }
        return result;
    }

    /**
     * Queries the URI for the media DATA column. A null cursor throws NullPointerException, which
     * is caught to fall back to AppUtils.getPathFromUri. Returns null when no path is found.
     */
    private File getFileFromLegacyUri(Uri uri)
    {
        String filePath = null;
        try
        {
            String[] filePathColumn =
                    {
                        MediaStore.Images.Media.DATA
                    };
            Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (columnIndex != -1 && cursor.moveToFirst())
            {
                filePath = cursor.getString(columnIndex);
            }
            if (Build.VERSION.SDK_INT < 14)
            {
                cursor.close();
            }
        }
        catch (NullPointerException e)
        {
            filePath = AppUtils.getPathFromUri(this, uri);
        }
        return filePath == null ? null : new File(filePath);
    }

    /**
     * Takes the part after ':' in the document id as the media _ID, so "image:42" gives "42", and
     * looks up its DATA path in external images. An id without ':' throws, and getFileFromUri
     * catches that. The cursor is closed in finally on every path.
     */
    @SuppressLint("NewApi")
    private File getFileFromDocumentUri(Uri uri)
    {
        Cursor cursor = null;
        String id = DocumentsContract.getDocumentId(uri).split(":")[1];
        try
        {
            String[] proj =
                    {
                        MediaStore.Images.Media.DATA
                    };
            String selection = MediaStore.Images.Media._ID + "=?";
            String[] selectionArgs =
                    {
                        id
                    };
            cursor = getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    proj, selection, selectionArgs, null);
            int colum_index = cursor.getColumnIndex(proj[0]);
            if (cursor.moveToFirst())
            {
                return new File(cursor.getString(colum_index));
            }
            else
            {
                return null;
            }
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }

    /**
     * Always the same file under external storage, so each new photo overwrites the previous
     * proof. Calling it also sets proofImagePath.
     */
    final String getProofImagePath()
    {
        proofImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "norsabexTemp"
                + File.separator + "bdproof.jpg";
        return proofImagePath;
    }

    /**
     * Shows a toast and returns false when external storage is not mounted. Otherwise it sets
     * tempImageFile, which the camera and PNG paths need.
     */
    private boolean isStorageReady()
    {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            Toast.makeText(getApplicationContext(), "请插入SD卡", Toast.LENGTH_SHORT).show();
            return false;
        }
        tempImageFile = new File(StoragePaths.CACHE_DIR + "temp.jpg");
        return true;
    }

    /**
     * Passes unless a photo is required and proofImagePath is blank, in which case a toast asks
     * for the photo.
     */
    private boolean checkProofRequired(boolean required)
    {

        if (required && AppUtils.isBlank(proofImagePath))
        {
            AppUtils.showToast(this, "请上传登机凭证照片");
            return false;
        }
        return true;
    }

    /**
     * Passes unless a cert is required and no CertEvent has arrived, which leaves selectedCertType
     * at -1.
     */
    public boolean isCertChosen(boolean certRequired)
    {
        if (certRequired)
        {
            if (selectedCertType == -1)
            {
                Toast.makeText(getApplicationContext(), "请选择购票证件", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View arg0)
    {
        switch (arg0.getId())
        {
            // 点击上传图片
            case R.id.ll_upload_photo:
                showPhotoChoiceDialog();
                break;
            case R.id.btn_submit:
                // Cert and photo are checked first, then the manual fields, then the seat and
                // cabin formats. Each failure shows a message and returns before the progress
                // dialog opens.
                if (isCertChosen(certRequired) && checkProofRequired(needUploadTktPic))
                {
                    // These manual views are found in both modes, because initManualViews always
                    // runs, but only mode 1 checks their text.
                    String deptCity = manualDeptTv.getText().toString();
                    String destCity = manualDestTv.getText().toString();
                    String deptTime = deptTimePickTv.getText().toString();
                    String destTime = destTimePickTv.getText().toString();

                    // In mode 1 both cities and both times must be filled and valid, and the
                    // cities must differ, compared by their shown airport text.
                    if ((checkFlag == 1)
                            && (AppUtils.isEmpty(deptCity) || AppUtils.isEmpty(destCity) || AppUtils.isEmpty(deptTime)
                                    || AppUtils
                                    .isEmpty(destTime) || AppUtils.isInvalidTime(deptTime)
                                    || AppUtils.isInvalidTime(destTime)))
                    {
                        showInvalidDataDialog();
                        return;
                    }
                    else if ((checkFlag == 1) && deptCity.equals(destCity))
                    {
                        showSameCityError();
                        return;
                    }
                    if (!isSeatNumValid() || !isCabinValid())
                    {
                        DialogUtils.showDialog(context, "输入有误", "请输入正确的信息",
                                context.getResources().getString(R.string.dialog_ok), null, null, null);
                        return;
                    }

                    // 取消加载时中止后续上传
                    ActivityUtils.showProgressDialog(this, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog)
                        {
                            uploadCancelled = true;
                        }
                    });
                    // Reset after the dialog is shown, so a cancel from an earlier submit does not
                    // block this one.
                    uploadCancelled = false;
                    // With a photo required, the trip is added by ticket after upload. Otherwise
                    // manual mode sends its fields directly, and mode 0 creates the activity
                    // straight from the ticket number.
                    if (needUploadTktPic)
                    {
                        uploadCallback.needPhotoUpload();
                    }
                    else if (checkFlag == 1)
                    {
                        uploadCallback.onUploadSuccess(null);
                    }
                    else
                    {
                        requestMakeActivity(ticketNumber);
                    }
                }
                break;
            case R.id.post_detail_copy:
                photoMenuPopup.dismiss();
                takePhoto();
                break;
            case R.id.post_detail_jubao:
                pickPhoto();
                photoMenuPopup.dismiss();
                break;
            case R.id.post_detail_cancel:
                photoMenuPopup.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the ticket number and cert id. On success the screen closes; otherwise the server text
     * is shown as a toast.
     */
    private void requestMakeActivity(String ticketNumber)
    {
        C2sMakeActivityByDetrRuler c2sparam = new C2sMakeActivityByDetrRuler();
        c2sparam.setTktnum(ticketNumber);
        c2sparam.setCertId(certId);
        OkHttpCallBack<S2cMakeActivityByDetrRuler> callBack = new OkHttpCallBack<S2cMakeActivityByDetrRuler>() {

            @Override
            public void onHttpRequestFinish(S2cMakeActivityByDetrRuler result)
            {
                if (result.isSuccess())
                {
                    finish();

                }
                else
                {
                    AppUtils.showToast(context, result.getText());
                }
            }
        };
        OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
        httpWrapper.setCallBack(callBack);
        httpWrapper.request(S2cMakeActivityByDetrRuler.class, "1011003", true, c2sparam);
    }

    /**
     * True once the loading dialog is cancelled, and reset by each submit.
     */
    boolean uploadCancelled;

    /**
     * Routes the dialog's two choices to this activity's own takePhoto and pickPhoto.
     */
    private void showPhotoChoiceDialog()
    {
        DialogUtils.showPhotoDialog(this, new DialogUtils.PhotoCallback() {
            @Override
            public void takePhoto()
            {
                AddTravelDetailsActivity.this.takePhoto();
            }

            @Override
            public void pickPhoto()
            {
                AddTravelDetailsActivity.this.pickPhoto();
            }
        });
    }

    /**
     * Posts the file to the community upload URL on a PhotoUploadTask. The reply string reaches
     * uploadHandler.
     */
    private void uploadFile(int infoType, File file)
    {
        PhotoUploadTask uploadTask = new PhotoUploadTask(getString(R.string.base_url_community_upload) + "uploadFile",
                file, buildUploadParams(infoType), getApplicationContext(), uploadHandler);
        uploadTask.start();
    }

    /**
     * Builds a new map for each upload, holding only the fixed rpid entry.
     */
    private Map<String, String> buildUploadParams(int infoType)

    {
        Map<String, String> uploadParams = new HashMap<String, String>();
        uploadParams.put("rpid", "1701191");
        return uploadParams;
    }

    /**
     * Set in onCreate to a TicketSubmitCallback. onClick and uploadHandler call through it, so it
     * must exist before a submit.
     */
    UploadCallback uploadCallback;

    /**
     * The two-step submit: needPhotoUpload starts the upload, and onUploadSuccess sends the trip
     * with the upload reply or with null.
     */
    interface UploadCallback
    {
        void needPhotoUpload();

        void onUploadSuccess(S2cUploadFile response);
    }

    /**
     * A null result means the upload failed. Otherwise the JSON reply is parsed, and only a
     * success continues to onUploadSuccess; a failure shows the server text.
     */
    @SuppressLint("HandlerLeak")
    Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            String result = (String) msg.obj;
            if (result == null)
            {
                AppUtils.showToast(getApplicationContext(), "图片上传失败");
                return;
            }
            else
            {
                S2cUploadFile obj = JSON.parseObject(result, S2cUploadFile.class);
                if (!obj.isSuccess())
                {
                    AppUtils.showToast(getApplicationContext(), obj.getText());
                    return;
                }
                else
                {
                    uploadCallback.onUploadSuccess(obj);
                }
            }
        }
    };

    /** 添加行程手输 */
    private void initManualViews()
    {
        // 生成id
        generatedId = AppUtils.generateId();

        // 起飞机场
        manualDeptTv = (TextView) findViewById(R.id.tv_manual_dept);

        // 到达机场
        manualDestTv = (TextView) findViewById(R.id.tv_manual_dest);

        // 选择出发城市按钮
        deptCityPickLayout = (RelativeLayout) findViewById(R.id.rl_dept_citypick);

        // 选择到达城市按钮
        destCityPickLayout = (RelativeLayout) findViewById(R.id.rl_dest_citypick);

        // 选择出发时间按钮
        deptTimePickLayout = (RelativeLayout) findViewById(R.id.rl_dept_timepick);

        // 选择到达时间按钮
        destTimePickLayout = (RelativeLayout) findViewById(R.id.rl_dest_timepick);

        // 选择出发时间
        deptTimePickTv = (TextView) findViewById(R.id.tv_dept_timepick);

        // 选择到达时间
        destTimePickTv = (TextView) findViewById(R.id.tv_dest_timepick);

        // 出发城市点击事件
        deptCityPickLayout.setOnClickListener(cityPickListener);

        // 到达城市点击事件
        destCityPickLayout.setOnClickListener(cityPickListener);

        // 出发时间按钮点击事件
        deptTimePickLayout.setOnClickListener(deptTimePickListener);

        // 到达时间按钮点击事件
        destTimePickLayout.setOnClickListener(destTimePickListener);

        // 出发日期
        manualDeptDateTv = (TextView) findViewById(R.id.tv_flight_date_dept);

        // 到达日期
        manualDestDateTv = (TextView) findViewById(R.id.tv_flight_date_dest);

        // 选择到达日期按钮
        destDatePickLayout = (RelativeLayout) findViewById(R.id.rl_dest_datepick);

        // 选择到达日期按钮点击事件
        destDatePickLayout.setOnClickListener(destDatePickListener);

        calendar = Calendar.getInstance();
    }

    // 出发/到达城市按钮点击事件
    private OnClickListener cityPickListener = new OnClickListener() {
        @Override
        public void onClick(View v)
        {
            // 手输城市点击后事件
            Intent it = new Intent(AddTravelDetailsActivity.this, PlanTicketPortSelectActivity.class);
            // One listener serves both city rows. The view id picks request code 3 or 4, and
            // onActivityResult uses that code to fill the departure or the arrival.
            startActivityForResult(it, v.getId() == R.id.rl_dept_citypick ? deptCityRequestCode : destCityRequestCode);
        }
    };

    // 出发时间按钮点击事件
    private OnClickListener deptTimePickListener = new OnClickListener() {
        @Override
        public void onClick(View v)
        {
            TimePickerDialog.OnTimeSetListener map = new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute)
                {
                    // Saved so that the next time dialog, in either row, opens at this time.
                    spareIntX = hourOfDay;
                    spareIntY = minute;

                    // Pads to two digits by prefixing "00" and keeping the last two characters. 7
                    // gives "007" and then "07", so 7:05 shows as "07:05".
                    String houString = "00" + hourOfDay;
                    String spareString = "00" + minute;

                    houString = houString.substring(houString.length() - 2);
                    spareString = spareString.substring(spareString.length() - 2);

                    String strTemp = houString + ":" + spareString;

                    deptTimePickTv.setText(strTemp);
                }
            };
            // 时间弹窗
            TimePickerDialog timePickerDialog = new TimePickerDialog(AddTravelDetailsActivity.this, map, spareIntX,
                    spareIntY, true);
            // 弹出
            timePickerDialog.show();
        }
    };

    // 到达时间按钮点击事件
    private OnClickListener destTimePickListener = new OnClickListener() {
        @Override
        public void onClick(View v)
        {
            TimePickerDialog.OnTimeSetListener map = new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int x, int y)
                {
                    // Same two-digit padding as the departure picker, so 23 and 5 give "23:05".
                    spareIntX = x;
                    spareIntY = y;

                    String houString = "00" + x;
                    String spareString = "00" + y;

                    houString = houString.substring(houString.length() - 2);
                    spareString = spareString.substring(spareString.length() - 2);

                    String strTemp = houString + ":" + spareString;

                    destTimePickTv.setText(strTemp);

                }
            };
            // 时间弹窗
            TimePickerDialog timePickerDialog = new TimePickerDialog(AddTravelDetailsActivity.this, map, spareIntX,
                    spareIntY, true);
            // 弹出
            timePickerDialog.show();
        }
    };

    // 到达日期按钮点击事件
    private OnClickListener destDatePickListener = new OnClickListener() {
        @Override
        public void onClick(View v)
        {
            // The chosen date comes back in the "date" extra under dateRequestCode.
            Intent pickDateIntent = new Intent(AddTravelDetailsActivity.this, TicketDateSelectActivity.class);
            startActivityForResult(pickDateIntent, dateRequestCode);
        }
    };

    /**
     * 到达城市等于出发城市的提示语
     */
    private void showSameCityError()
    {
        DialogUtils.showDialog(context, null, context.getString(R.string.search_flight_same_city_error), context
                .getResources().getString(R.string.dialog_ok), null, null, null);
    }

    /**
     * 输入数据有误的提示语
     */
    private void showInvalidDataDialog()
    {
        DialogUtils.showDialog(context, null, "请输入正确的数据", context.getResources().getString(R.string.dialog_ok), null,
                null, null);
    }

    /**
     * matches() needs the whole string to fit the pattern, so "A" passes and "AB" fails.
     */
    public static boolean isSingleLetter(String letter)
    {
        Pattern pattern = Pattern.compile("[A-Za-z]{1}");
        return pattern.matcher(letter).matches();
    }

    /**
     * Accepts one or two ASCII digits, so "5" and "12" pass and "123" fails.
     */
    public static boolean isOneOrTwoDigits(String digit)
    {
        Pattern pattern = Pattern.compile("[0-9]{1,2}");
        return pattern.matcher(digit).matches();

    }

    /**
     * Accepts one or two digits followed by exactly one letter, such as "12C".
     */
    public static boolean isDigitsAndLetter(String seatNum)
    {
        Pattern pattern = Pattern.compile("[0-9]{1,2}[A-Za-z]{1}");
        return pattern.matcher(seatNum).matches();

    }

    /**
     * The order matters. Views are bound before any use, the EventBus registration precedes the
     * cert screen, the storage check sets tempImageFile, and the views and extras are set up
     * before loadIntentData fills them. The callback is created last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addtravel_details_activity_layout);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        if (!isStorageReady())
        {
            finish();
        }

        initViews();
        initManualViews();
        // Hides both upload rows until loadIntentData decides which to show.
        setUploadViewsVisible(false, false);
        loadIntentData();

        uploadCallback = new TicketSubmitCallback();
    }

    /**
     * A back-key down is consumed and remembered. On the matching up, the popup closes if it is
     * shown, otherwise onBack runs. Every other event, including that up, also goes through the
     * default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        boolean resault = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            backPressed = true;
        }
        else
        {
            if (backPressed && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_UP)
            {
                backPressed = false;
                if (photoMenuPopup != null && photoMenuPopup.isShowing())
                {
                    photoMenuPopup.dismiss();
                }
                else
                {
                    onBack();
                }
            }
            resault = super.dispatchKeyEvent(event);
        }
        return resault;
    }

    /**
     * Unregisters from EventBus to match the register in onCreate, so no CertEvent reaches the
     * destroyed screen.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
