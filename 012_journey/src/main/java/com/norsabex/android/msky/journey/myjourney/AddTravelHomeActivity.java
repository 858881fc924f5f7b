/*
 * Lets the user add a trip either by typing a 13-digit ticket number or a 6–7 character
 * reservation code, choosing an identity document (and, in reservation-code mode, an airline), and
 * submitting it to the server, or by uploading a photo as evidence. onCreate registers with
 * EventBus, binds views and fetches the page texts and help links. The text watcher and the two
 * EventBus handlers each recompute whether the commit button is enabled from the shared fields
 * ticketType, inputValid, identitySelected and airlineSelected. Photos flow from the options
 * dialog to the camera or album, back through onActivityResult, optionally compressed, into
 * PhotoUploadCallback, an UploadPhotoTask and ActivityHandler, and finally open the
 * supplement-info page.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.chat.util.PhotoUtil;
import com.braranor.android.lib.common.imagecompress.CompressHelper;
import com.braranor.android.lib.common.imagecompress.ImageUtil;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cUploadFile;
import com.braranor.android.lib.common.util.AllCapTransformationMethod;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.UploadPhotoTask;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.chatinput.model.FileItem;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.model.MyJourneyData;
import com.norsabex.android.msky.journey.myjourney.model.StringPairHolder;
import com.norsabex.android.msky.journey.myjourney.c2s.C2sAddTravelByTktPnr;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cAddTravelByTktPnr;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cAddTravelHome;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umeutils.PermissionUtils2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 添加行程页主页面 1、行程类型展示 2、订单验证信息展示 3、行程类型选择、权限校验、跳转请求等
 */
public class AddTravelHomeActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * View references, all bound in initViews; they stay null until onCreate has run.
     */
    CommonTitleBar titleBar;
    TextView tktNoTab;
    TextView tktNoSwitch;
    TextView reserNoTab;
    TextView reserNoSwitch;
    LinearLayout flightCompanyLayout;
    LinearLayout flightIdentityLayout;
    TextView airlinesInfoText;
    TextView flightIdentityText;
    EditText ticketInput;
    TextView qaText;
    Button commitButton;
    ImageView takePhotoView;
    TextView tipsText;

    private String pnrUrl; // 中转页url
    private String tktUrl;
    /**
     * Controls the length limit and validation in the watcher, which submit request is sent, which
     * help URL opens and which tab is highlighted; only 0 and 1 are ever assigned.
     */
    private int ticketType; // 0-票号，1-pnr
    private String airCode; // 航空公司编码，pnr提交需要
    private String certType;
    private String certValue;
    private long certNo;
    private String pnrUrlDesc; // 中转页描述
    private String tktUrlDesc;
    private TextWatcher inputWatcher; // 输入框监听
    /**
     * Written only by validateInput and read by the document and airline event handlers, so those
     * handlers can enable the button without re-reading the text.
     */
    private boolean inputValid; // 输入框验证结果
    /**
     * Set to true by the airline event and never reset, so switching tabs keeps an earlier airline
     * choice.
     */
    private boolean airlineSelected;
    /**
     * Set to true once a document event arrives and never reset here.
     */
    private boolean identitySelected;
    /**
     * Both image paths are kept after an upload starts so the retry dialog in ActivityHandler can
     * upload the same file again.
     */
    private String imagePath; // 原图片路径
    private String compressedPath; // 压缩后图片路径
    private Context context;
    private String certHint;
    private String topHint;
    private String topHintPnr;

    /**
     * Static handler holding only a weak reference, so queued upload results do not keep a
     * finished activity alive; its pending messages are dropped in onDestroy.
     */
    private ActivityHandler handler = new ActivityHandler(this);
    /**
     * Created at the end of onCreate; it is used only from onActivityResult and the handler, which
     * run after that.
     */
    private UploadCallback uploadCallback;
    /**
     * Passed to the document chooser as the "selectedPosition" extra.
     */
    private int selectedPosition = -1;

    /**
     * Page texts are requested right away, so the help text and tips are replaced once the
     * response arrives, overriding what switchTab(0) set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addtravel_home_activity);
        EventBus.getDefault().register(this);
        initTitleBar();
        initViews();
        requestHomeData();
        uploadCallback = new PhotoUploadCallback();
    }

    /**
     * Reapplies the white status bar on every start, including when returning from the chooser
     * pages.
     */
    @Override
    protected void onStart() {
        super.onStart();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0, 2);
    }

    /**
     * Unregistering stops chooser events from reaching a destroyed activity, and clearing the
     * handler prevents a late upload result from opening a dialog or page for it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        imagePath = "";
        compressedPath = "";
    }

    // 标题栏
    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        TextView rightView = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("添加行程");
        titleBar.setRightText("添加记录");
        titleBar.setTitleBarWhiteStyle();
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddTravelHomeActivity.this, AddTravelRecordActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initViews() {
        // Kept as a field so the anonymous callbacks and the static handler can use this activity
        // as a Context.
        context = this;
        tipsText = (TextView) findViewById(R.id.add_travel_home_tips);
        tktNoTab = (TextView) findViewById(R.id.tv_tkt_no);
        tktNoSwitch = (TextView) findViewById(R.id.tv_tkt_no_switch);
        reserNoTab = (TextView) findViewById(R.id.tv_reser_no);
        reserNoSwitch = (TextView) findViewById(R.id.tv_reser_no_switch);
        flightCompanyLayout = (LinearLayout) findViewById(R.id.ll_flight_company);
        flightIdentityLayout = (LinearLayout) findViewById(R.id.ll_flight_identity);
        airlinesInfoText = (TextView) findViewById(R.id.tv_airlines_info);
        flightIdentityText = (TextView) findViewById(R.id.tv_flight_identity);
        ticketInput = (EditText) findViewById(R.id.et_tkt_reser_input);
        qaText = (TextView) findViewById(R.id.tv_intput_qa);
        commitButton = (Button) findViewById(R.id.btn_info_commit);
        takePhotoView = (ImageView) findViewById(R.id.iv_take_photo);

        tktNoTab.setOnClickListener(this);
        reserNoTab.setOnClickListener(this);
        qaText.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        takePhotoView.setOnClickListener(this);
        flightCompanyLayout.setOnClickListener(this);
        flightIdentityLayout.setOnClickListener(this);
        // addInputWatcher only builds and stores the watcher, so it must run before the watcher
        // field is attached on the next line, or null would be registered.
        addInputWatcher(ticketInput);
        ticketInput.addTextChangedListener(inputWatcher);
        commitButton.setEnabled(false);

        // Runs after the watcher is attached, so clearing the text goes through afterTextChanged,
        // which finds the input empty and keeps the button disabled.
        switchTab(0); // 默认选中票号
    }

    // 输入框监听
    private void addInputWatcher(final EditText input) {
        inputWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Runs after every edit, including the programmatic setText calls below and in
            // switchTab.
            @Override
            public void afterTextChanged(Editable s) {
                // 校验是否超出限制长度
                if (ticketType == 0 && s.length() > 13
                        || ticketType == 1 && s.length() > 7) { // 当超长，删除多的字
                    // Removes the character just before the cursor; typing a 14th digit in ticket
                    // mode gives length 14, one character is cut, and the text is reset with the
                    // cursor at the end. That setText re-enters this method at length 13, so no
                    // second cut happens.
                    s.delete(input.getSelectionStart() - 1, input.getSelectionEnd());
                    input.setText(s);
                    input.setSelection(s.length());
                }

                // Ticket mode needs only a chosen document, while reservation-code mode also needs
                // an airline; any invalid input always disables the button.
                if (validateInput(s.toString())) {
                    switch (ticketType) {
                        case 0: // 票号校验通过
                            if (identitySelected ) {
                                commitButton.setEnabled(true);
                            } else {
                                commitButton.setEnabled(false);
                            }
                            break;
                        case 1: // pnr校验通过
                            if (airlineSelected && identitySelected) {
                                commitButton.setEnabled(true);
                            } else {
                                commitButton.setEnabled(false);
                            }
                            break;
                    }
                } else { // 校验不通过
                    commitButton.setEnabled(false);
                }
            }
        };
    }

    // 输入框校验
    private boolean validateInput(String input) {
        inputValid = false;

        if (input.trim().isEmpty()) {
            return false;
        }

        switch (ticketType) {
            case 0:

                // For example "1234567890123" has 13 characters, all digits, so it passes;
                // "123456789012A" has the right length but fails the digit check.
                if (input.trim().length() == 13) { // 票号长度是13位
                    inputValid = isAllDigits(input.trim()); // 票号都是数字
                }

                break;
            case 1:

                // Surrounding spaces are ignored, so " AB12CD " trims to 6 alphanumeric characters
                // and is valid in reservation-code mode.
                if (input.trim().length() == 6 || input.trim().length() == 7) { // pnr长度6或者7位
                    inputValid = isAlphanumeric(input.trim()); // pnr是字母或数字
                }

                break;
        }
        return inputValid;
    }

    // 全部位数字
    private boolean isAllDigits(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    // 字母或数字
    private boolean isAlphanumeric(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isLetterOrDigit(str.charAt(i))) {
                return false;
            }
        }

        return true;
    }


    /**
     * Clearing the input fires the watcher and disables the button, so the user must re-enter text
     * after each tab change; the document and airline choices are kept.
     */
    private void switchTab(int type) {
        ticketType = type;
        ticketInput.setText("");

        if (type == 0) {
            tktNoTab.setTextColor(getResources().getColor(R.color.green_39));
            reserNoTab.setTextColor(getResources().getColor(R.color.form_back));
            tktNoSwitch.setVisibility(View.VISIBLE);
            reserNoSwitch.setVisibility(View.INVISIBLE);

            flightCompanyLayout.setVisibility(View.GONE);
            ticketInput.setHint(getString(R.string.add_travel_input_tkt));
            // A server-provided description takes priority over the built-in string resource; an
            // empty or null one falls back to the resource.
            if (!TextUtils.isEmpty(tktUrlDesc))
                qaText.setText(tktUrlDesc);
            else
                qaText.setText(getString(R.string.add_travel_tkt_qa));
            // Ticket mode uses the numeric keyboard and the airline row is hidden because that
            // request sends no airline code.
            ticketInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            tipsText.setText(topHint);

            ticketInput.setTransformationMethod(null);
        } else {
            tktNoTab.setTextColor(getResources().getColor(R.color.form_back));
            reserNoTab.setTextColor(getResources().getColor(R.color.green_39));
            tktNoSwitch.setVisibility(View.INVISIBLE);
            reserNoSwitch.setVisibility(View.VISIBLE);

            flightCompanyLayout.setVisibility(View.VISIBLE);
            ticketInput.setHint(getString(R.string.add_travel_input_reserno));
            if (!TextUtils.isEmpty(pnrUrlDesc))
                qaText.setText(pnrUrlDesc);
            else
                qaText.setText(getString(R.string.add_travel_reserno_qa));
            ticketInput.setInputType(InputType.TYPE_CLASS_TEXT);
            tipsText.setText(topHintPnr);

            // The all-caps transformation only changes how the text is shown, which is why
            // submitPnr uppercases the stored text itself.
            ticketInput.setTransformationMethod(new AllCapTransformationMethod());
        }
    }

    /**
     * One listener serves all the clickable views, dispatching on their ids.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_tkt_no) {
            switchTab(0);

        } else if (id == R.id.tv_reser_no) {
            switchTab(1);

        } else if (id == R.id.tv_intput_qa) {
            Intent intent = new Intent();
            intent.setClass(context, WebViewActivity.class);
            intent.putExtra("title", "常见问题");
            intent.putExtra("url", ticketType == 0 ? tktUrl : pnrUrl); // 根据不同的type加载中转页面
            startActivity(intent);

        } else if (id == R.id.btn_info_commit) {
            submitByType(ticketType);

        } else if (id == R.id.iv_take_photo) {
            showPhotoOptions();

        } else if (id == R.id.ll_flight_company) {
            // The chosen airline comes back as a StringPair EventBus event, not as an activity
            // result.
            Intent airlineIntent = new Intent();
            airlineIntent.setClass(this, AddTravelAirlinesListActivity.class);
            startActivity(airlineIntent);

        } else if (id == R.id.ll_flight_identity) {
            openCertChooser();

        }
    }

    /**
     * The chooser reports its pick as a TripRecord EventBus event, handled by onEventMainThread
     * below.
     */
    private void openCertChooser() {
        Intent intent = new Intent();
        intent.putExtra("selectedPosition", selectedPosition);
        intent.putExtra("certListHint", certHint);
        intent.setClass(this, AddTripChooseCertActivity.class);
        startActivity(intent);
    }

    // 选中后填充数据
    private void showSelectedIdentity(int status, String label, String detail, String code, long timestamp) {
        StringBuilder sb = new StringBuilder();
        certValue = code;
        certType = status + "";
        certNo = timestamp;

        if (status == 0) {
            sb.append(detail).append(" / ").append(code);
        } else if (status == 1) {
            sb.append(label).append(" / ").append(code);
        } else {
            sb.append(detail).append(" / ").append(code);
        }


        flightIdentityText.setText(sb.toString());
        flightIdentityText.setTextColor(getResources().getColor(R.color.grey_33));

        identitySelected = true; // 标记已经选过了

        // pnr方式还需要已选择航空公司
        if (inputValid && (ticketType == 0 || airlineSelected)) {
            commitButton.setEnabled(true);
        } else {
            commitButton.setEnabled(false);
        }
    }

    // 获取页面信息
    private void requestHomeData() {
        UmeHttp.defaultRequest().pid("1011101").data(null).request(new RequestCallback<S2cAddTravelHome>(this, true) {

            @Override
            public void onRequestSuccess(S2cAddTravelHome obj, boolean isSuccess) {
                S2cAddTravelHome s2c = obj;
                handleHome(s2c, isSuccess);
            }

            public void handleHome(S2cAddTravelHome s2c, boolean isSuccess) {
                if (s2c == null)
                    return;

                pnrUrl = s2c.getPnrUrl();
                tktUrl = s2c.getTktUrl();
                pnrUrlDesc = s2c.getPnrUrlDesc();
                tktUrlDesc = s2c.getTktUrlDesc();
                certHint = s2c.getCertHint();
                // Shows the ticket description as the help text, matching the ticket tab that
                // initViews selects.
                qaText.setText(tktUrlDesc);
                topHint = s2c.getTopHint();
                topHintPnr = s2c.getTopHintPnr();
                tipsText.setText(topHint);
            }

            @Override
            public void onRequestError(int errorCode, String msg) {
                Toast.makeText(getApplicationContext(), "失败了，稍后再试吧！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 0-票号，1-pnr
    private void submitByType(int type) {
        if (type == 0) {
            submitTktNo();
        } else {
            submitPnr();
        }
    }

    //票号提交
    private void submitTktNo() {
        C2sAddTravelByTktPnr c2s = new C2sAddTravelByTktPnr();
        c2s.setCertNo(certNo + "");
        c2s.setCertType(certType);
        c2s.setTktNum(ticketInput.getText().toString());

        UmeHttp.defaultRequest().pid("1011102").data(c2s).request(new RequestCallback<S2cAddTravelByTktPnr>(this, true) {

            @Override
            public void onRequestSuccess(S2cAddTravelByTktPnr obj, boolean isSuccess) {
                S2cAddTravelByTktPnr s2c = obj;
                handleResult(s2c, isSuccess);
            }

            public void handleResult(S2cAddTravelByTktPnr s2c, boolean isSuccess) {
                if (s2c == null)
                    return;

                // The server's hint type decides which buttons and follow-up action the result
                // dialog offers.
                showHintDialog(s2c);

            }

            @Override
            public void onRequestError(int errorCode, String msg) {
                Toast.makeText(getApplicationContext(), "失败了，稍后再试吧！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 4种类型
    private void showHintDialog(S2cAddTravelByTktPnr s2c) {
        String hintType = s2c.getHintType();
        String confirmLabel = null;
        String cancelLabel = null;

        if ("1".equals(hintType)) {
            confirmLabel = getString(R.string.dialog_ok);
        } else if ("2".equals(hintType)) {
            confirmLabel = "去输入订座编号";
            cancelLabel = getString(R.string.cancel);
        } else if ("3".equals(hintType)) {
            confirmLabel = "去补充信息";
            cancelLabel = getString(R.string.cancel);
        }

        DialogUtil.showMaterialDialog(context, s2c.getHintTitle(), s2c.getHintContent(), confirmLabel, cancelLabel,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if ("2".equals(hintType)) {
                            // Switching tabs clears the ticket number, so the user enters the
                            // reservation code fresh.
                            switchTab(1);
                        } else if ("3".equals(hintType)) {
                            showPhotoOptions();
                        }
                    }
                }, null);
    }

    // PNR提交
    private void submitPnr() {
        C2sAddTravelByTktPnr c2s = new C2sAddTravelByTktPnr();
        c2s.setCertNo(certNo + "");
        c2s.setCertType(certType);
        c2s.setPnrNo(ticketInput.getText().toString().toUpperCase());
        c2s.setAirCode(airCode);

        UmeHttp.defaultRequest().pid("1011103").data(c2s).request(new RequestCallback<S2cAddTravelByTktPnr>(this, true) {

            @Override
            public void onRequestSuccess(S2cAddTravelByTktPnr obj, boolean isSuccess) {
                S2cAddTravelByTktPnr s2c = obj;
                handleResult(s2c, isSuccess);
            }

            public void handleResult(S2cAddTravelByTktPnr s2c, boolean isSuccess) {
                if (s2c == null)
                    return;

                // The result always shows the server's hint text with a single OK button and no
                // follow-up action.
                DialogUtil.showMaterialDialog(context, null, s2c.getHintContent(), getResources().getString(
                        R.string.dialog_ok), null, null, null);
            }

            @Override
            public void onRequestError(int errorCode, String msg) {
                Toast.makeText(getApplicationContext(), "失败了，稍后再试吧！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 选择证件后，修改前台展示方式
     */
    @Subscribe
    public void onEventMainThread(MyJourneyData.TripRecord cert) {
        if (cert != null) {
            showSelectedIdentity(cert.status, cert.label, cert.detail, cert.code, cert.timestamp);
        }
    }

    // 选择航空公司后，修改前台展示方式
    @Subscribe
    public void onEventMainThread(StringPairHolder.StringPair stringPair) {
        if (stringPair != null) {
            airlinesInfoText.setText(stringPair.first);
            airlinesInfoText.setTextColor(getResources().getColor(R.color.grey_33));
            airCode = stringPair.second; // 得到航空公司编码
            airlineSelected = true; // 标记已经选过了

            // Reaching this code means an airline is chosen, so only valid input and a chosen
            // document are still needed.
            if (inputValid && identitySelected) {
                commitButton.setEnabled(true);
            } else {
                commitButton.setEnabled(false);
            }
        }
    }

    /**
     * Item indexes map to actions: 0 opens the camera, 1 opens the album and 2 does nothing.
     * Request codes 0 and 1 match the cases in onActivityResult, and 1006 is the permission
     * request code.
     */
    private void showPhotoOptions() {
        List<String> mItems = new ArrayList<String>();
        mItems.add("拍照");
        mItems.add("从手机相册选择");
        mItems.add("取消");

        new MaterialDialog.Builder(context).content(getString(R.string.add_travel_evidence_content)).items(mItems)
                .title(getString(R.string.add_travel_evidence_tips))
                .itemsCallback(new MaterialDialog.ListCallback() {

                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, int integer, CharSequence charSequence) {
                        if (integer == 0) {
                            if (PermissionUtils2.isPermissionGranted(AddTravelHomeActivity.this, Manifest.permission.CAMERA)) {
                                PhotoUtil.snapPhoto(AddTravelHomeActivity.this, 0);
                            } else {
                                PermissionUtils2.requestPermission(AddTravelHomeActivity.this, Manifest.permission.CAMERA, 1006);
                            }
                        } else if (integer == 1) {
                            PhotoUtil.choosePhotoFromAlbum(AddTravelHomeActivity.this, 1);
                        }
                    }
                }).show();
    }

    /**
     * The request code is not checked; the camera permission is re-read and the camera is opened
     * only if it is now granted, otherwise a settings prompt is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionUtils2.isPermissionGranted(this, Manifest.permission.CAMERA)) {
            PhotoUtil.snapPhoto(this, 0);
        } else {
            PermissionUtils2.showSettingsDialog(this, Manifest.permission.CAMERA, "请到设置中为航旅纵横开启相机权限！");
        }
    }

    /**
     * Cancelled or failed pickers return early, leaving the stored paths unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case 0: // 拍照
                FileItem fileItem = PhotoUtil.getFileDataFromCapture();
                if (fileItem != null) {
                    imagePath = fileItem.getFilePath();
                    // Only a file that CompressHelper says needs compression gets a compressed
                    // copy, named with the current time; that copy's path is stored so it can be
                    // deleted after a successful upload.
                    if (CompressHelper.needCompress(imagePath)) {
                        compressedPath = CompressHelper.getCompressFilePath("" + System.currentTimeMillis(),
                                fileItem.getFilePath());
                        uploadCallback.onImagePathReady(compressedPath); // 照片源
                    } else {
                        uploadCallback.onImagePathReady(imagePath);
                    }
                }
                break;
            case 1: // 相册
                if (intent != null) {
                    // The album result is a content URI that PhotoUtil resolves to a file path
                    // before the compression check.
                    imagePath = PhotoUtil.getImageAbsolutePath(this, intent.getData());
                    if (CompressHelper.needCompress(imagePath)) {
                        compressedPath = CompressHelper.getCompressFilePath("" + System.currentTimeMillis(),
                                PhotoUtil.getImageAbsolutePath(this, intent.getData()));
                        uploadCallback.onImagePathReady(compressedPath); // 照片源
                    } else {
                        uploadCallback.onImagePathReady(imagePath);
                    }
                }
                break;
        }
    }

    /**
     * The upload URL is the community upload base URL from resources plus "uploadFile"; the task
     * reports its outcome as messages to the handler.
     */
    private void uploadFile(File uploadFile) {
        UploadPhotoTask uploadTask = new UploadPhotoTask(
                getString(R.string.base_url_community_upload) + "uploadFile", uploadFile, buildUploadParams(),
                getApplicationContext(), handler);
        uploadTask.start();
    }

    /**
     * Fixed form fields sent with every photo upload.
     */
    private Map<String, String> buildUploadParams() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("rpid", "1701191");
        param.put("module", "makeuptravel");
        return param;
    }

    /**
     * Every message closes the progress indicator shown by onImagePathReady, including unknown
     * codes.
     */
    static class ActivityHandler extends Handler {
        WeakReference<AddTravelHomeActivity> activityRef;

        ActivityHandler(AddTravelHomeActivity activity) {
            this.activityRef = new WeakReference<AddTravelHomeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SysProgress.closeProgress();
            switch (msg.what) {
                // The response JSON is read from the "data" bundle key and parsed with Gson; if it
                // parses to null or the activity is gone, nothing further happens.
                case 1932: // 上传成功
                    Bundle bundle = msg.getData();
                    String json = bundle.getString("data");
                    S2cUploadFile s2cUploadFile = new GsonBuilder().create().fromJson(json,
                            S2cUploadFile.class);
                    if (s2cUploadFile != null && activityRef != null
                            && activityRef.get() != null) {
                        activityRef.get().uploadCallback.onUploadSuccess(s2cUploadFile);
                    }

                    break;
                // All three codes share the retry dialog.
                case 1933:
                case 1934:
                case 1935: // 上传失败
                    if (activityRef != null && activityRef.get() != null
                            && activityRef.get().context != null) {
                        DialogUtil.showMaterialDialog(
                                activityRef.get().context,
                                activityRef.get().getResources().getString(R.string.tip),
                                "图片上传失败，请重新上传",
                                activityRef.get().getResources().getString(R.string.dialog_ok),
                                activityRef.get().getResources().getString(R.string.dialog_cancel),
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog materialDialog,
                                                        DialogAction dialogAction) {
                                        // The retry uploads the compressed copy when the original
                                        // still needs compression, otherwise the original;
                                        // compressedPath is cleared only after a success, so it is
                                        // still set here.
                                        activityRef.get().uploadCallback
                                                .onImagePathReady(CompressHelper
                                                        .needCompress(activityRef.get().imagePath) ? activityRef
                                                        .get().compressedPath : activityRef.get().imagePath);
                                    }
                                }, null);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Bridges picked photos to the upload task and the upload result to the next page.
     */
    private class PhotoUploadCallback implements UploadCallback {
        private String uploadKey;

        @Override
        public void onImagePathReady(String path) {
            // The progress indicator stays up until ActivityHandler receives any message from the
            // upload task.
            SysProgress.showProgress(context, null);
            uploadFile(new File(path));
        }

        @Override
        public void onUploadSuccess(S2cUploadFile s2cUploadFile) {
            // The compressed copy is a temporary file, so it is deleted once uploaded and the path
            // cleared; the original photo is kept.
            if (!TextUtils.isEmpty(compressedPath)) {
                ImageUtil.deleteTempFile(compressedPath);
                compressedPath = "";
            }

            uploadKey = s2cUploadFile.getFilekey();
            SystemLog.debug("uploadKey", uploadKey);

            // 上传成功跳新页面(补充信息页)
            Intent id_successIndent = new Intent();
            // The file key and the current input text go to the supplement page as the "uploadKey"
            // and "tktno" extras.
            id_successIndent.putExtra("uploadKey", uploadKey);
            id_successIndent.putExtra("tktno", ticketInput.getText().toString());
            id_successIndent.setClass(context, AddTravelSupplementInfoActivity.class);
            context.startActivity(id_successIndent);
        }
    }

    /**
     * Lets the activity and the static handler hand photo paths and upload results to one
     * implementation.
     */
    private interface UploadCallback {// 上传图片回调

        /**
         * 上传成功
         *
         * @param s2cUploadFile
         */
        void onUploadSuccess(S2cUploadFile s2cUploadFile);

        /**
         * 照片路径可用
         *
         * @param photoPath
         */
        void onImagePathReady(String photoPath);

    }

    /**
     * Fixed identifier for this page.
     */
    public String getPageId() {
        return "101401";
    }
}
