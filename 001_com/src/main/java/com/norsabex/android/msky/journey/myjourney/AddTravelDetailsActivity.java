/*
 * Lets the user add a trip, either from flight data passed in for a ticket (checkflag 0) or from
 * hand-entered flight details (checkflag 1), and sends it to the server. onCreate wires the views
 * and reads the intent, which decides which sections show and whether a certificate or a ticket
 * picture is required. On submit, onClick validates the input, shows a progress dialog and hands
 * off to the TicketSubmitter. When a picture is required it is uploaded first, and uploadHandler
 * passes the upload result to onUploaded, which builds the add-trip request; otherwise
 * onUploaded(null) or requestMakeActivity runs at once. Photos come from the camera or the gallery
 * through onActivityResult, are compressed onto the proof path on a worker thread, and cropHandler
 * then updates the view.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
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
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.constant.FilePaths;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.AbstractOnHttpResult;
import com.braranor.android.lib.common.network.BaseProtocol;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.ActivityInfo;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;
import com.braranor.android.lib.common.s2c.S2cUploadFile;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.storage.UriPathResolver;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.braranor.android.lib.common.util.ActivityUtil;
import com.braranor.android.lib.common.util.DateUtils;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.DialogUtils;
import com.braranor.android.lib.common.util.FileUploadThread;
import com.braranor.android.lib.common.util.ImageCompressor;
import com.braranor.android.lib.common.util.PopUtils;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.AirlineLogoLoader;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.adapter.FlightInfoAdapter;
import com.norsabex.android.msky.journey.myjourney.c2s.C2sAddTripByTicket;
import com.norsabex.android.msky.journey.myjourney.c2s.C2sMakeActivityByDetrRuler;
import com.norsabex.android.msky.journey.myjourney.event.ChangeEvents;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cAddTripByDetr;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cAddTripByTicket;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cMakeActivityByDetrRuler;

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
 * 添加行程详情页面。
 */
public class AddTravelDetailsActivity extends AbstractActivity implements OnClickListener {

    /**
     * Static, so one value is shared by every instance; each initFromIntent overwrites it from the
     * "detrStatus" extra, and it stays -1 when that extra is absent.
     */
    private static int detrStatus = -1;

    private Button submitButton;
    private PopupWindow popupWindow;
    Context context;
    ImageView photoAddImage;
    /**
     * Set only by checkSdCard when external storage is mounted. The camera writes its full image
     * here, saveBitmap writes gallery bitmaps here, and the file is deleted after a successful
     * add.
     */
    File tempFile;
    /**
     * Points at the proof path; created by startUpload just before the upload and deleted once the
     * server answers with status 1.
     */
    File proofFile;
    /**
     * Set as a side effect of getProofPath and cleared by onNewIntent; checkCertUploaded treats a
     * blank value as "no picture taken yet".
     */
    private String proofPath;
    LinearLayout tipLayout;
    private ListView statusListView;
    private LinearLayout manualLayout;
    private RelativeLayout deptCityLayout;
    private RelativeLayout deptTimeLayout;
    private RelativeLayout destCityLayout;
    private RelativeLayout destTimeLayout;
    private TextView manualDeptText;
    private TextView manualDestText;
    private Calendar calendar;
    int pickedHour;
    int pickedMinute;
    TextView deptTimeText;
    TextView destTimeText;
    /**
     * Created last in onCreate; every submit path except requestMakeActivity goes through it.
     */
    TicketSubmitCallback ticketSubmitCallback;
    /**
     * Set to true when the user cancels the progress dialog and reset to false right before each
     * submit; startUpload and onUploaded do nothing while it is true.
     */
    boolean aborted;

    private TextView flightDateDeptText;
    TextView flightDateDestText;
    private RelativeLayout destDatePickLayout;

    private LinearLayout certUploadLayout;

    /**
     * certId, certName and certIndex are filled only by CertSelectedEvent; certId stays 0 until an
     * event arrives.
     */
    private long certId;
    private String certName;

    TextView certHasBeenChoose;
    LinearLayout tipsWhenCertChoose;
    TextView tipsWhenNoCertChoose;

    /**
     * First entry of the "flyByCodes" extra; only set in automatic mode. onUploaded refuses to
     * send a flag-0 request while this is null.
     */
    private S2cSearchFlyByCode flyByCode;

    /**
     * 自动添加
     */

    private LinearLayout ticketNumLayout;
    private TextView tktnumText;
    private TextView autoCompanyNameText;
    private TextView manualCompanyNameText;
    private TextView autoFlightNumText;
    private TextView manualFlightNumText;
    private TextView autoFlightDateText;
    private TextView deptText;
    private TextView destText;
    private TextView autoDeptTimeText;
    private TextView arrivalTimeText;
    private LinearLayout uploadPhotoLayout;
    private EditText seatNumEdit;
    private EditText classEdit;
    private EditText bdgateEdit;
    /**
     * The "input" extra, shown as the ticket number in manual mode; when empty the whole
     * ticket-number row is hidden.
     */
    private String inputText;
    /**
     * 手动添加
     */
    String deptCityCode = null;
    /**
     * The two city codes are filled by the city picker results (request codes 3 and 4); the flight
     * number and date come from the "flightnum" and "flightdate" extras read in initViews.
     */
    String destCityCode = null;
    String flightNum = null;
    String flightDate = null;
    /**
     * Marks that a back key went down in this activity, so that only a matching key-up triggers
     * onBack or the popup dismissal.
     */
    boolean backPressed = false;
    private ImageView autoCompanyIcon;
    private ImageView manualCompanyIcon;

    /**
     * 0 selects the automatic section, 1 the manual section; with any other value initFromIntent
     * shows neither.
     */
    private int checkFlag = 0;
    /**
     * True when the flights came from PreDetarData or the first flight code is not civil; it shows
     * the certificate section and makes a certificate choice mandatory on submit.
     */
    private boolean notCivil = false;
    /**
     * From the "isNeedUploadTktPic" extra; it shows the photo section, makes a proof picture
     * mandatory and routes the submit through the upload.
     */
    private boolean needUploadTktPic = false;

    private String tktnum;

    /**
     * Exactly one ASCII letter: "Y" matches, while "YY" and "" do not. Used for the cabin class.
     */
    private boolean isLetter(String str) {
        String regex = "[A-Za-z]{1}";
        Pattern p = Pattern.compile(regex);
        return p.matcher(str).matches();
    }

    /**
     * One or two digits only: "7" and "12" match, "123" does not. Used for the seat number.
     */
    private boolean isDigits(String str) {
        String regex = "[0-9]{1,2}";
        Pattern p = Pattern.compile(regex);
        return p.matcher(str).matches();
    }

    /**
     * One or two digits followed by a single letter: "12C" matches, while "C12" and "123C" do not.
     */
    private boolean isDigitLetter(String str) {
        String regex = "[0-9]{1,2}[A-Za-z]{1}";
        Pattern p = Pattern.compile(regex);
        return p.matcher(str).matches();
    }

    /**
     * The whole string must consist of characters from the ideograph range in the pattern; because
     * of the star, an empty string also matches. The submit check uses it to reject time texts
     * made only of such characters.
     */
    private static boolean isChinese(String cardNumber) {
        String regex = "[\u4e00-\u9fa5]*";
        return Pattern.compile(regex).matcher(cardNumber).matches();
    }

    String clientId = null;

    /**
     * -1 means no certificate has been chosen, which checkTicketSelected rejects when notCivil is
     * set.
     */
    int certIndex = -1;

    /**
     * The order matters: initViews reads checkflag, input, flightnum and flightdate, and
     * initCityAndTimeViews finds the date views, and initFromIntent uses both. Both optional
     * sections are hidden first so that initFromIntent alone decides what shows. The submitter is
     * built after the views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addtravel_details_activity_layout);
        initCertViews();
        EventBus.getDefault().register(this);
        // checkSdCard also assigns tempFile; without mounted external storage the activity is
        // asked to finish.
        if (!checkSdCard()) {
            finish();
        }
        initViews();
        initCityAndTimeViews();
        setLayoutsVisible(false, false);
        initFromIntent();
        ticketSubmitCallback = new TicketSubmitter();
    }

    private void initCertViews() {
        certHasBeenChoose = (TextView) findViewById(R.id.cert_has_been_choose);
        tipsWhenCertChoose = (LinearLayout) findViewById(R.id.tips_when_cert_choose);
        tipsWhenNoCertChoose = (TextView) findViewById(R.id.tips_when_no_cert_choose);
    }

    /**
     * The first flag toggles the photo upload section and the second the certificate section; each
     * is either VISIBLE or GONE, never INVISIBLE.
     */
    private void setLayoutsVisible(boolean isNeedUploadTktPic, boolean isNotCivil) {
        if(isNeedUploadTktPic) {
            uploadPhotoLayout.setVisibility(View.VISIBLE);
        } else {
            uploadPhotoLayout.setVisibility(View.GONE);
        }

        if(isNotCivil) {
            certUploadLayout.setVisibility(View.VISIBLE);
        } else {
            certUploadLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Besides finding views, this reads the intent extras that initFromIntent and onClick branch
     * on later, so it must run before them.
     */
    private void initViews() {
        context = this;

        CommonTitleBar common_toolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        common_toolbar.setReturnOrRefreshClick(systemBack);
        common_toolbar.setReturn(true);
        common_toolbar.setLogoVisible(false);
        common_toolbar.setTitle("添加行程");
        ticketNumLayout = (LinearLayout) findViewById(R.id.ll_tktnum);
        tktnumText = (TextView) findViewById(R.id.tv_tktnum);
        autoCompanyNameText = (TextView) findViewById(R.id.tv_auto_company_name);
        manualCompanyNameText = (TextView) findViewById(R.id.tv_manual_company_name);
        autoFlightNumText = (TextView) findViewById(R.id.tv_auto_flight_num);
        manualFlightNumText = (TextView) findViewById(R.id.tv_manual_flight_num);
        autoFlightDateText = (TextView) findViewById(R.id.tv_auto_flight_date);
        deptText = (TextView) findViewById(R.id.tv_dept);
        destText = (TextView) findViewById(R.id.tv_dest);
        autoDeptTimeText = (TextView) findViewById(R.id.tv_dept_time);
        arrivalTimeText = (TextView) findViewById(R.id.tv_arrival_time);
        uploadPhotoLayout = (LinearLayout) findViewById(R.id.ll_upload_photo);
        tipLayout = (LinearLayout) findViewById(R.id.ll_tip);
        seatNumEdit = (EditText) findViewById(R.id.et_seat_num);
        classEdit = (EditText) findViewById(R.id.et_class);
        bdgateEdit = (EditText) findViewById(R.id.et_bdgate);
        autoCompanyIcon = (ImageView) findViewById(R.id.iv_auto_com_icon);
        manualCompanyIcon = (ImageView) findViewById(R.id.iv_manual_com_icon);
        inputText = getIntent().getStringExtra("input");
        checkFlag = getIntent().getIntExtra("checkflag", 0);
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        photoAddImage = (ImageView) findViewById(R.id.iv_imgadd);
        uploadPhotoLayout.setOnClickListener(this);
        flightNum = getIntent().getStringExtra("flightnum");
        flightDate = getIntent().getStringExtra("flightdate");
        statusListView = (ListView) findViewById(R.id.flight_status_listview);
        manualLayout = (LinearLayout) findViewById(R.id.ll_manual);
        certUploadLayout = (LinearLayout) findViewById(R.id.ll_upload_cert);
        certUploadLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current certIndex so the chooser gets the previous pick; the choice
                // comes back as a CertSelectedEvent over EventBus, not through onActivityResult.
                ChoosePreFlightCerts.action(AddTravelDetailsActivity.this, certIndex);
            }
        });
    }

    /**
     * Stores the chosen certificate. The index lets checkTicketSelected pass, and the id is what
     * requestMakeActivity and onUploaded send.
     */
    @Subscribe
    public void onEventMainThread(ChangeEvents.CertSelectedEvent event) {
        this.certId = event.certId;
        this.certName = event.certName;
        this.certIndex = event.index;
        showCertSelected(true, this.certName);
    }

    /**
     * With isShow true the chosen-certificate tip replaces the "none chosen" tip and shows the
     * name; with false the tips swap back and certName is not read.
     */
    private void showCertSelected(boolean isShow, String certName) {
        if(isShow) {
            this.tipsWhenCertChoose.setVisibility(View.VISIBLE);
            this.tipsWhenNoCertChoose.setVisibility(View.GONE);
            this.certHasBeenChoose.setText("已选择 " + certName);
        } else {
            this.tipsWhenCertChoose.setVisibility(View.GONE);
            this.tipsWhenNoCertChoose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In automatic mode a PreDetarData with a non-empty activity list takes priority and always
     * sets notCivil to true. Otherwise the first flight code is shown, and notCivil is the
     * opposite of its isCivil flag, or false when that slot is null. Manual mode always clears
     * notCivil, so no certificate is asked for there.
     */
    private void initFromIntent() {
        detrStatus = getIntent().getIntExtra("detrStatus", -1);
        this.needUploadTktPic = getIntent().getBooleanExtra("isNeedUploadTktPic", false);
        S2cAddTripByDetr preDetarData = (S2cAddTripByDetr) getIntent().getSerializableExtra("PreDetarData");
        Object[] objects = (Object[]) getIntent().getSerializableExtra("flyByCodes");
        // A one-slot array keeps the adapter call unchanged; the slot stays null when the extra is
        // missing or its first element is null.
        S2cSearchFlyByCode[] codes = new S2cSearchFlyByCode[1];
        if(objects != null && objects[0] != null) {
            codes[0] = (S2cSearchFlyByCode) objects[0];
        }
        if (checkFlag == 0) {
            tktnum = getIntent().getStringExtra("tktnum");
            if (preDetarData != null && preDetarData.getActivityInfoList().size() > 0) {
                statusListView.setVisibility(View.VISIBLE);
                final List<ActivityInfo> activityInfoList = preDetarData.getActivityInfoList();
                statusListView.setAdapter(new FlightInfoAdapter(context, activityInfoList, 0));
                StringUtils.setListViewHeight(statusListView);
                notCivil = true;
                setLayoutsVisible(this.needUploadTktPic, this.notCivil);
            } else if (codes != null && codes.length > 0) {
                statusListView.setVisibility(View.VISIBLE);
                statusListView.setAdapter(new FlightInfoAdapter(context, codes, 1));
                if(codes[0] != null) {
                    notCivil = !codes[0].isCivil();
                } else {
                    notCivil = false;
                }
                flyByCode = codes[0];
                setLayoutsVisible(this.needUploadTktPic, this.notCivil);
            } else {
                ToastUtil.showToast(getApplicationContext(), "获取航班动态失败");
            }
        }

        if (checkFlag == 1) {
            notCivil = false;
            setLayoutsVisible(this.needUploadTktPic, this.notCivil);
            tktnum = getIntent().getStringExtra("tktnum");
            manualLayout.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(inputText)) {
                ticketNumLayout.setVisibility(View.GONE);
            } else {
                tktnumText.setText(inputText);
            }
            if (!StringUtils.isBlank(flightNum)) {
                manualFlightNumText.setText(flightNum);
                // The first two characters of the flight number are looked up as the airline code,
                // for example "XY1234" gives "XY". The name and logo are set only when that lookup
                // returns a non-empty name.
                if (!StringUtils.isEmpty(StaticDataAircorpAdapter.getAirCorpNameByCode(flightNum
                        .substring(0, 2)))) {
                    if (flightNum.length() >= 2) {
                        manualCompanyNameText.setText(StaticDataAircorpAdapter
                                .getAirCorpNameByCode(flightNum.substring(0, 2)));
                        AirlineLogoLoader.loadLogo(manualCompanyIcon, flightNum.substring(0, 2));
                    }
                }
            }
            // One date fills both the departure and the arrival date; the arrival date can later
            // be changed through the date picker (request code 5).
            if (!StringUtils.isBlank(flightDate)) {
                flightDateDeptText.setText(flightDate);
                flightDateDestText.setText(flightDate);
            }
        }
    }

    /**
     * The description is split on single spaces: the first word becomes the dialog title and the
     * rest become numbered lines. For example, "Title a b" gives the title "Title" and the body
     * "1.a\n2.b\n", while a single word becomes the body with no title. If splitting throws, the
     * raw description is used as the body.
     */
    private void showTicketResult(S2cAddTripByTicket result) {
        if (result != null) {
            int status = result.getStatus();
            final String desc = result.getDesc();
            StringBuffer sb = new StringBuffer();
            String alertTitle = null;
            try {
                if (desc != null && !StringUtils.isEmpty(desc)) {
                    String[] temps = desc.split(" ");
                    if (temps.length == 1) {
                        sb.append(temps[0]);
                    } else if (temps.length > 1) {
                        alertTitle = temps[0];
                        for (int i = 1; i < temps.length; i++)
                            sb.append(i + "." + temps[i] + "\n");
                    }
                }
            } catch (Exception e) {
                sb.append(desc);
            }
            // Status 1 means the trip was added: the button listener and the dismiss listener both
            // toast and finish. The picture files are deleted right away, while the dialog is
            // still open. Status -1 shows an OK-only dialog and keeps the screen open; any other
            // status shows nothing.
            if (status == 1) {
                final String finalAlertTitle = alertTitle;
                DialogUtil2.showDialog(context, alertTitle, sb.toString(), "查看", "继续添加", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.showToast(getApplicationContext(), finalAlertTitle + desc);
                        finish();
                    }
                }, new OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ToastUtil.showToast(getApplicationContext(), finalAlertTitle + desc);
                        finish();
                    }
                });
                if (proofFile != null) {
                    proofFile.delete();
                }
                tempFile.delete();
            } else if (status == -1) {
                DialogUtil2.showDialog(context, alertTitle, sb.toString(),
                        context.getResources().getString(R.string.dialog_ok), null, null, null);
            }
        }
    }

    /**
     * Passes for an empty field, "7", "12" or "12C", but fails for "C12" or "123".
     */
    private boolean isSeatNumValid() {
        return StringUtils.isEmpty(seatNumEdit.getText()
                .toString()) || isDigits(seatNumEdit.getText().toString())
                || isDigitLetter(seatNumEdit.getText().toString());
    }

    /**
     * Passes for an empty field or a single letter; onUploaded upper-cases the value before
     * sending, so "y" goes out as "Y".
     */
    private boolean isClassValid() {
        return StringUtils.isEmpty(classEdit.getText().toString()) ? true : isLetter(classEdit.getText()
                .toString());
    }

    /**
     * The camera writes straight into tempFile, so the result intent carries no image data;
     * request code 1 sends onActivityResult to the compression thread.
     */
    final void openCamera() {
        final Intent takePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePhoto.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(tempFile));
        takePhoto.putExtra("noFaceDetection",true);
        startActivityForResult(takePhoto, 1);
    }

    /**
     * Request code 2; the picked content URI is resolved to a file in onActivityResult and again
     * in PickImageThread.
     */
    final void openGallery() {
        final Intent pickImage = new Intent(Intent.ACTION_GET_CONTENT);
        pickImage.setType("image/*");
        startActivityForResult(pickImage, 2);
    }

    /**
     * Resets the photo state: clearing proofPath makes checkCertUploaded demand a new picture, and
     * the add-photo placeholder is restored. The new intent's extras are not read.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        proofPath = null;
        photoAddImage.setVisibility(View.VISIBLE);
        tipLayout.setVisibility(View.GONE);
        photoAddImage.setImageResource(R.drawable.photo_add);
    }

	/**
	 * Request codes 1, 2 and 5 are handled only with RESULT_OK. Codes 3 and 4 are checked whatever
	 * the result code, and act only when the returned data carries a "city" extra.
	 */
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // Compression runs off the main thread; only the resulting path is posted to
                // cropHandler, which updates the views on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final String img = getProofPath();
                        ImageCompressor.compress(tempFile.getAbsolutePath(), img, 720, 1280, 85);
                        final Message msg = cropHandler.obtainMessage();
                        msg.obj = img;
                        msg.sendToTarget();
                    }
                }).start();
            } else if (requestCode == 2) {
                // The file is resolved here only to reject unusable picks early; PickImageThread
                // resolves the URI again itself.
                Uri uri0 = data.getData();
                final File file = getFileFromUri(uri0);
                if (file != null && file.exists()) {
                    new PickImageThread(data).start();
                } else {
                    Toast.makeText(getApplicationContext(), "图片选取失败，请尝试其他图片", Toast.LENGTH_SHORT)
                            .show();
                }
            } else if (requestCode == 5) {
                // Only the arrival date is updated; a blank or missing date leaves the current
                // text unchanged.
                final String dateStr = data.getStringExtra("date");
                if (dateStr != null && !"".equals(dateStr.trim())) {
                    flightDateDestText.setText(dateStr);
                }
            }
        }

        if (requestCode == 3) { // 出发城市
            if (data != null) {
                final Serializable serializable = data.getSerializableExtra("city");
                if (serializable != null) {
                    final CityData city = (CityData) serializable;
                    deptCityCode = city.getCityCode();
                    final String cityName = city.getCityName();
                    String airport = city.getAirport();
                    // The city name is prefixed unless the airport name already starts with it, so
                    // city "Alpha" with airport "East" shows "AlphaEast", while "Alpha East" stays
                    // as it is. The submit check compares these display texts to detect identical
                    // cities.
                    if (!airport.startsWith(cityName)) {
                        airport = cityName.concat(airport);
                    }
                    // Remembers the last departure pick under BIGENCITYNAME and BIGENCITYCODE; the
                    // arrival branch below uses the ENDCITY keys.
                    PreferenceStorage.put("BIGENCITYNAME", airport);
                    PreferenceStorage.put("BIGENCITYCODE", city.getCityCode());
                    manualDeptText.setText(airport);
                }
            }
        } else if (requestCode == 4) { // 目的城市
            if (data != null) {
                final Serializable serializable = data.getSerializableExtra("city");
                if (serializable != null) {
                    final CityData city = (CityData) serializable;
                    destCityCode = city.getCityCode();
                    final String cityName = city.getCityName();
                    String airport = city.getAirport();
                    if (!airport.startsWith(cityName)) {
                        airport = cityName.concat(airport);
                    }
                    PreferenceStorage.put("ENDCITYNAME", airport);
                    PreferenceStorage.put("ENDCITYCODE", city.getCityCode());
                    manualDestText.setText(airport);
                }
            }
        }
    }

    /**
     * Encodes the bitmap as PNG at quality 100 in memory and writes it over tempFile. Any
     * exception is printed and swallowed, so the compression that follows reads whatever tempFile
     * then holds.
     */
    private void saveBitmap(Bitmap bitmap) {
        try {
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            final BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tempFile));
            bos.write(baos.toByteArray());
            baos.close();
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From KitKat on, the document-ID route is tried first. Any exception from it, such as a URI
     * that is not a document URI, falls back to the media-store query. The result can be null.
     */
    @SuppressLint("NewApi")
    private File getFileFromUri(Uri uri) {
        File file = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                file = getFileFromDocumentUri(uri);
            } catch (Exception e) {
                file = getFileFromUriLegacy(uri);
            }
        } else {
            file = getFileFromUriLegacy(uri);
        }
        return file;
    }

    /**
     * Returns null when the DATA column is missing or the cursor is empty. A NullPointerException,
     * for example from a null cursor, hands the URI to UriPathResolver instead.
     */
    private File getFileFromUriLegacy(Uri uri) {
        String path = null;
        try {
            final String[] projection = {MediaStore.Images.Media.DATA};
            final Cursor cursor = context.getContentResolver().query(uri, projection, null, null,
                    null);
            int columnIndex = 0;
            try {
                columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            } catch (final IllegalArgumentException e) {
                Logger.error("getFile4Uri", e);
                return null;
            }
            if (!cursor.moveToFirst()) {
                return null;
            }
            path = cursor.getString(columnIndex);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                cursor.close();
            }
        } catch (final NullPointerException e) {
            // 查询不到时改用其他方式解析路径
            path = UriPathResolver.getPath(AddTravelDetailsActivity.this, uri);
        }
        return path == null ? null : new File(path);
    }

    /**
     * The document ID is split on ':' and its second part is used as the media _ID; for example
     * "image:42" queries external images with _ID 42. An ID without a colon throws, and
     * getFileFromUri then falls back. The cursor is closed in finally on every path.
     */
    @SuppressLint("NewApi")
    private File getFileFromDocumentUri(Uri fileUri) {
        Cursor cursor = null;
        try {
            final String documentId = DocumentsContract.getDocumentId(fileUri);
            final String id = documentId.split(":")[1];
            final String column = MediaStore.Images.Media.DATA;
            final String[] projection = {column};
            final String selection = MediaStore.Images.Media._ID + "=?";
            final String[] selectionArgs = {id};
            final Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            cursor = getApplicationContext().getContentResolver().query(queryUri, projection,
                    selection, selectionArgs, null);

            final int columnIndex = cursor.getColumnIndex(projection[0]);

            if (!cursor.moveToFirst()) {
                return null;
            }
            return new File(cursor.getString(columnIndex));
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Always the same file under external storage, norsabexTemp/bdproof.jpg, so each new photo
     * overwrites the last. Calling this also sets proofPath, which is what lets checkCertUploaded
     * pass afterwards; the worker threads call it before compressing.
     */
    final String getProofPath() {
        proofPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "norsabexTemp" + File.separator + "bdproof.jpg";
        return proofPath;
    }

    /**
     * Returns false and shows a toast when external storage is not mounted; only the mounted case
     * assigns tempFile.
     */
    private boolean checkSdCard() {
        boolean isSdCard = false;
        if (!Environment.getExternalStorageState()
                .equals(android.os.Environment.MEDIA_MOUNTED)) {
            Toast.makeText(getApplicationContext(), "请插入SD卡", Toast.LENGTH_SHORT).show();
        } else {
            tempFile = new File(FilePaths.TEMP_DIR + "temp.jpg");
            isSdCard = true;
        }
        return isSdCard;
    }

    /**
     * Fails, with a toast, only when the flag is true and no proof path has been set; onClick
     * passes needUploadTktPic here.
     */
    private boolean checkCertUploaded(boolean isNotCivil) {
        boolean isValidCert = true;
        if (isNotCivil && StringUtils.isBlank(proofPath)) {
            ToastUtil.showToast(AddTravelDetailsActivity.this, "请上传登机凭证照片");
            isValidCert = false;
        }
        return isValidCert;
    }

    /**
     * A certificate is required only when the flag is true, and then any certIndex other than -1
     * counts as chosen.
     */
    public boolean checkTicketSelected(boolean isNotCivil) {
        boolean isValid = false;
        if (isNotCivil) {
            if (this.certIndex == -1) {
                Toast.makeText(getApplicationContext(), "请选择购票证件", Toast.LENGTH_SHORT).show();
            } else {
                isValid = true;
            }
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override
    public void onClick(View ev) {
        int id = ev.getId();
        if (id == R.id.btn_submit)//提交信息
        {
            // The picture check runs only if the certificate check passed, so at most one of their
            // toasts appears per tap.
            boolean isAvaidTicket = checkTicketSelected(this.notCivil);
            boolean isCertUploaded = isAvaidTicket && checkCertUploaded(this.needUploadTktPic);
            if(!isAvaidTicket || !isCertUploaded) {
                return;
            }
            String deptCityName = manualDeptText.getText().toString();
            String destCityName = manualDestText.getText().toString();
            String deptTime = deptTimeText.getText().toString();
            String destTime = destTimeText.getText().toString();
            // Manual mode needs both cities and both times, and times made only of ideograph
            // characters are rejected as unpicked.
            if (checkFlag == 1 && (StringUtils.isEmpty(deptCityName)
                    || StringUtils.isEmpty(destCityName) || StringUtils.isEmpty(deptTime)
                    || StringUtils.isEmpty(destTime)
                    || isChinese(deptTime)
                    || isChinese(destTime))) {
                showInvalidDataDialog();
            } else if (checkFlag == 1 && (deptCityName.equals(destCityName))) {
                showSameCityError();
            } else if (isSeatNumValid() && isClassValid()) {
                // Cancelling the progress dialog sets aborted, which stops the upload and trip
                // steps that have not started yet.
                ActivityUtil.showProgress(this, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        aborted = true;
                    }
                });
                aborted = false;
                // With a required picture, the upload goes first and the trip request follows from
                // onUploaded. Without one, manual entry sends its fields directly, and flag 0 makes
                // the trip from the ticket number.
                if(this.needUploadTktPic) {
                    ticketSubmitCallback.startUpload();
                } else if(checkFlag == 1) {
                    ticketSubmitCallback.onUploaded(null);
                } else {
                    requestMakeActivity(this.tktnum);
                }
            } else {
                DialogUtil2.showDialog(context, "输入有误",
                        "请输入正确的信息", context.getResources()
                                .getString(R.string.dialog_ok), null, null, null);
            }
        } else if (id == R.id.ll_upload_photo)//上传照片
        {
            showPhotoDialog();
        } else if (id == R.id.post_detail_copy)
        {
            popupWindow.dismiss();
            openCamera();
        }

        else if (id == R.id.post_detail_jubao)
        {
            openGallery();
            popupWindow.dismiss();
        }

        else if (id == R.id.post_detail_cancel)
        {
            popupWindow.dismiss();
        }
    }

    /**
     * Sends the ticket number and certId (0 if no certificate event arrived). The activity closes
     * with a toast only when the answer says a trip was made; on any other answer or an error the
     * progress is hidden and the user stays on the screen.
     */
    private void requestMakeActivity(String ticketNum) {
        C2sMakeActivityByDetrRuler c = new C2sMakeActivityByDetrRuler();
        c.setTktnum(ticketNum);
        c.setCertId(this.certId);
        AbstractOnHttpResult onHttpResult;
        onHttpResult = new AbstractOnHttpResult(this) {

            @Override
            public void onSuccess(int responseType, Object data) {
                ActivityUtil.hideProgress();
                if (data instanceof S2cMakeActivityByDetrRuler) {
                    S2cMakeActivityByDetrRuler result = (S2cMakeActivityByDetrRuler) data;
                    if (result.isActivity()) {
                        //生成了行程
                        Toast.makeText(AddTravelDetailsActivity.this, "添加成功", Toast.LENGTH_SHORT)
                                .show();

                        AddTravelDetailsActivity.this.finish();
                    }
                }
            }

            @Override
            public void onError(int responseType, BaseProtocol error) {
                ActivityUtil.hideProgress();
            }
        };
        OkHttpWrapper okHttpWrapperNormalMethod = new OkHttpWrapper(this);
        okHttpWrapperNormalMethod.setCallBack(onHttpResult);
        okHttpWrapperNormalMethod.request(S2cMakeActivityByDetrRuler.class, "1011003", true, c);
    }

    /**
     * Offers the same camera and gallery actions as onClick, through DialogUtils; each choice
     * closes the dialog with PopUtils.dismisspop.
     */
    private void showPhotoDialog() {
        final OnClickListener changePicDialogListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                final int id = view.getId();
                if (id == R.id.cp_take_photo) {
                    openCamera();
                    PopUtils.dismisspop();
                } else if (id == R.id.cp_choose_photo) {
                    openGallery();
                    PopUtils.dismisspop();
                } else if (id == R.id.cp_canel) {
                    PopUtils.dismisspop();
                }
            }
        };
        DialogUtils.showPhotoDialog(AddTravelDetailsActivity.this, changePicDialogListener);
    }

    /**
     * 上传图片
     */
    private void uploadProof(int fileType, File pic) {
        // FileUploadThread posts the file to the community upload base URL plus "uploadFile", and
        // reports its result to uploadHandler.
        new FileUploadThread(getString(R.string.base_url_community_upload)
                + "uploadFile",
                pic, buildUploadParams(fileType), getApplicationContext(),
                uploadHandler).start();
    }

    /**
     * The map holds one fixed rpid entry.
     */
    private Map<String, String> buildUploadParams(int fileType) {
        final Map<String, String> map = new HashMap<String, String>();
        map.put("rpid", "1701191");
        return map;
    }

    private Handler uiHandler = new Handler();

    /**
     * Runs on the main thread, because the activity is built there. Any result that is not an
     * S2cUploadFile, null included, closes the progress and asks the user to try again later.
     */
    private Handler uploadHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
                if (msg.obj instanceof S2cUploadFile) {
                    S2cUploadFile uploadFile = (S2cUploadFile) msg.obj;
                    // On success the progress stays up; onUploaded sends the trip request and its
                    // callbacks hide the progress.
                    ticketSubmitCallback.onUploaded(uploadFile);
                } else {
                    // 请稍后重试
                    ActivityUtil.hideProgress();
                    ToastUtil.showToast(getApplicationContext(), "请稍后重试");
                }
            } else {// 请稍后重试
                ActivityUtil.hideProgress();
                ToastUtil.showToast(getApplicationContext(), "请稍后重试");
            }
        };
    };

    private View.OnClickListener cityPickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Intent cityPickActivityIntent = new Intent();
            cityPickActivityIntent.putExtra("start_pick_city", "BIG_CITY_PICK_ACTIVITY");
            cityPickActivityIntent.setClass(AddTravelDetailsActivity.this, CityPickActivity.class);
            // onActivityResult tells departure from arrival only by this code: the departure
            // layout gets 3, and the other layout gets 4.
            startActivityForResult(cityPickActivityIntent,
                    v.getId() == R.id.rl_dept_citypick ? 3 : 4);// 3：出发城市请求码，4：到达城市请求码，不能改
        }
    };

    /**
     * The picker starts from the time held in calendar, which was captured when the screen opened,
     * not from the last picked time; it uses 24-hour mode.
     */
    private View.OnClickListener deptTimePickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new TimePickerDialog(AddTravelDetailsActivity.this, createTimeSetListener(deptTimeText),
                    calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
        }
    };

    private View.OnClickListener destTimePickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new TimePickerDialog(AddTravelDetailsActivity.this, createTimeSetListener(destTimeText),
                    calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
        }
    };

    /**
     * Request code 5 feeds only the arrival date text; the departure date comes from the intent.
     */
    private View.OnClickListener datePickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Intent pickDateIntent = new Intent(AddTravelDetailsActivity.this,
                    DatePickActivity.class);
            startActivityForResult(pickDateIntent, 5);// 5：日期请求码
        }
    };

    /**
     * Builds the manual-entry views and their listeners. It must run before initFromIntent, which
     * writes into the flight date texts found here.
     */
    private void initCityAndTimeViews() {
        clientId = DateUtils.currentTimeString();

        manualDeptText = (TextView) findViewById(R.id.tv_manual_dept);
        manualDestText = (TextView) findViewById(R.id.tv_manual_dest);
        deptCityLayout = (RelativeLayout) findViewById(R.id.rl_dept_citypick);
        deptTimeLayout = (RelativeLayout) findViewById(R.id.rl_dept_timepick);
        destCityLayout = (RelativeLayout) findViewById(R.id.rl_dest_citypick);
        destTimeLayout = (RelativeLayout) findViewById(R.id.rl_dest_timepick);
        deptTimeText = (TextView) findViewById(R.id.tv_dept_timepick);
        destTimeText = (TextView) findViewById(R.id.tv_dest_timepick);
        deptCityLayout.setOnClickListener(cityPickListener);
        destCityLayout.setOnClickListener(cityPickListener);
        deptTimeLayout.setOnClickListener(deptTimePickListener);
        destTimeLayout.setOnClickListener(destTimePickListener);
        flightDateDeptText = (TextView) findViewById(R.id.tv_flight_date_dept);
        flightDateDestText = (TextView) findViewById(R.id.tv_flight_date_dest);

        destDatePickLayout = (RelativeLayout) findViewById(R.id.rl_dest_datepick);
        destDatePickLayout.setOnClickListener(datePickListener);

        calendar = Calendar.getInstance();
    }

    private void showSameCityError() {
        DialogUtil2.showDialog(context, null,
                context.getString(R.string.search_flight_same_city_error),
                context.getResources().getString(R.string.dialog_ok), null, null, null);
    }

    private void showInvalidDataDialog() {
        DialogUtil2.showDialog(context, null, "请输入正确的数据",
                context.getResources().getString(R.string.dialog_ok), null, null, null);
    }

    /**
     * Zero-pads hour and minute into HH:mm, so 7:05 gives "07:05" and 14:30 gives "14:30". This
     * text is what manual mode sends as depttime and desttime.
     */
    private OnTimeSetListener createTimeSetListener(final TextView target) {
        return new OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                StringBuilder sb = new StringBuilder();
                if (hourOfDay < 10) {
                    sb.append("0").append(hourOfDay);
                } else {
                    sb.append(hourOfDay);
                }
                sb.append(":");
                if (minute < 10) {
                    sb.append("0").append(minute);
                } else {
                    sb.append(minute);
                }

                final String timeStr = sb.toString();
                target.setText(timeStr);
            }
        };
    }

    /**
     * Back key-down is swallowed and only recorded; on the matching key-up the popup is dismissed
     * if it is showing, otherwise onBack runs. The key-up is then also passed on to the
     * superclass.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            backPressed = true;
            return true;
        } else {
            if (backPressed && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_UP) {
                backPressed = false;
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    onBack();
                }
            }
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate, so certificate events stop reaching this activity
        // once it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A two-step contract: startUpload begins the picture upload, and onUploaded receives its
     * result, or null when no picture was needed.
     */
    interface TicketSubmitCallback {
        void startUpload();

        void onUploaded(S2cUploadFile uploadFile);
    }

    /**
     * Reads and writes the activity's fields directly; ticketKey holds the file key of the last
     * upload, or null when none took place.
     */
    class TicketSubmitter implements TicketSubmitCallback {
        private String ticketKey;

        private TicketSubmitter() {
        }

        @Override
        public void startUpload() {
            if(! aborted) {
                proofFile = new File(getProofPath());
                uploadProof(1, proofFile);
            }
        }

        @Override
        public void onUploaded(S2cUploadFile uploadFile) {
            if(! aborted) {
                // Automatic mode has nothing to send without flight data, so the progress is
                // closed and the user is told the flight lookup failed.
                if (checkFlag == 0 && flyByCode == null) {
                    ActivityUtil.hideProgress();
                    ToastUtil.showToast(getApplicationContext(), "获取航班动态失败");
                    return;
                }
                ticketKey = uploadFile != null ? uploadFile.getFilekey() : null;
                final C2sAddTripByTicket c = new C2sAddTripByTicket();
                if (checkFlag == 0) {
                    c.setTktnum(tktnum);
                    c.setFlightno(flyByCode.getPflycode());
                    c.setFlightdate(flyByCode.getPdate1());
                    c.setDeptcode(flyByCode.getPairport1());
                    c.setDestcode(flyByCode.getPairport2());
                    c.setTicketkey(ticketKey);
                    c.setSeatnum(seatNumEdit.getText().toString());
                    c.setCabin(classEdit.getText().toString().toUpperCase());
                    c.setBdgate(bdgateEdit.getText().toString());
                    c.setDepttime(flyByCode.getPplantime1());
                    c.setDesttime(flyByCode.getPplantime2());
                    c.setModel(0);
                    if(notCivil) {
                        c.setCertId(certId);
                    }
                } else if(checkFlag == 1) {
                    // An empty ticket number goes out as "--".
                    if (!StringUtils.isEmpty(tktnum)) {
                        c.setTktnum(tktnum);
                    } else {
                        c.setTktnum("--");
                    }
                    c.setFlightno(flightNum);
                    c.setFlightdate(flightDate);
                    c.setDestdate(flightDateDestText.getText().toString());
                    c.setDeptcode(deptCityCode);
                    c.setDestcode(destCityCode);
                    c.setTicketkey(ticketKey);
                    c.setSeatnum(seatNumEdit.getText().toString());
                    c.setCabin(classEdit.getText().toString().toUpperCase());
                    c.setBdgate(bdgateEdit.getText().toString());
                    c.setDepttime(deptTimeText.getText().toString());
                    c.setDesttime(destTimeText.getText().toString());
                    c.setModel(1);
                    if(notCivil) {
                        c.setCertId(certId);
                    }
                }
                AbstractOnHttpResult onHttpResult;
                onHttpResult = new AbstractOnHttpResult(AddTravelDetailsActivity.this) {

                    @Override
                    public void onSuccess(int responseType, Object data) {
                        ActivityUtil.hideProgress();
                        showTicketResult((S2cAddTripByTicket) data);
                    }

                    @Override
                    public void onError(int responseType, BaseProtocol error) {
                        ActivityUtil.hideProgress();
                    }
                };
                OkHttpWrapper okHttpWrapperNormalMethod = new OkHttpWrapper(AddTravelDetailsActivity.this);
                okHttpWrapperNormalMethod.setCallBack(onHttpResult);
                okHttpWrapperNormalMethod.request(S2cAddTripByTicket.class, "1011005", false, c);
            }
        }
    }

    /**
     * Resolves the gallery pick and compresses it onto the proof path with the same 720, 1280, 85
     * arguments as the camera path. When the intent has no URI, a "data" bitmap extra is first
     * saved to tempFile and compressed from there. Without either, a toast is shown and
     * cropHandler gets no message.
     */
    private class PickImageThread extends Thread {
        private Intent sourceIntent;

        public PickImageThread(Intent source) {
            this.sourceIntent = source;
        }

        @Override
        public void run() {
            String img = null;
            final Uri uri = sourceIntent.getData();
            if (uri == null) {// 图片为null的时候（可能是选择图片出错），尝试在sourceData的Extra里面读取
                final Bundle bundle = sourceIntent.getExtras();
                if (bundle != null && bundle.get("data") != null) {
                    img = getProofPath();
                    Bitmap bm = (Bitmap) bundle.get("data");
                    saveBitmap(bm);
                    ImageCompressor.compress(tempFile.getAbsolutePath(), img, 720, 1280, 85);
                } else {// 读不到，只能认为是图片选择错误了
                    Toast.makeText(getApplicationContext(), "选择图像错误", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                img = getProofPath();
                ImageCompressor.compress(getFileFromUri(uri).getAbsolutePath(), img, 720,
                        1280, 85);
            }

            final Message msg = cropHandler.obtainMessage();
            msg.obj = img;
            msg.sendToTarget();
        }
    }

    /**
     * Created on the main thread, so messages sent from the worker threads run there. The posted
     * path is not read; the handler only swaps the add-photo image for the tip layout.
     */
    Handler cropHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            photoAddImage.setVisibility(View.GONE);
            tipLayout.setVisibility(View.VISIBLE);
        };
    };
}
