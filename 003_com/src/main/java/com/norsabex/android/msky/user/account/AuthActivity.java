/*
 * Runs the screen where the user picks a certificate type, enters a name and certificate number,
 * photographs themself holding the document, and submits it for review. Start-up values come from
 * the JSON in jsonStr or, when that is null, from intent extras. Those values set the starting tab
 * and whether the form is locked (rushFlag 1 or isDisable). Choosing a tab runs showCertType,
 * which redraws hints, tabs, name fields and the photo area for that tab's saved photo. A camera
 * result is resized into a per-tab file, and only showPhotoPreview enables submit. Submitting
 * validates input and uploads the photo through UploadPhotoTask to uploadHandler;
 * ImageUploadCallback then calls requestAddCert first or goes straight to uploadCert, whose
 * success returns to AccountListActivity.
 */
package com.norsabex.android.msky.user.account;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cAccountIDItem;
import com.braranor.android.lib.common.s2c.S2cUpload;
import com.braranor.android.lib.common.storage.UmeFiles;
import com.braranor.android.lib.common.storage.UmeStorageManager;
import com.braranor.android.lib.common.util.CameraUtil;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.braranor.android.lib.common.util.IntentBuilder;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.util.UploadPhotoTask;
import com.braranor.android.lib.common.view.SegmentView;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.c2s.AuthParameters;
import com.norsabex.android.msky.user.account.c2s.C2sAddCert;
import cn.hx.msky.mob.p1.c2s.param.C2sUploadCert;
import com.norsabex.android.msky.user.account.s2c.S2cAddCert;
import com.norsabex.android.msky.user.account.s2c.S2cAuth;
import com.norsabex.android.msky.user.account.s2c.S2cUploadCert;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umeutils.PermissionUtils2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 证件认证
 */
public class AuthActivity extends AbstractActivity implements View.OnClickListener, CertTypeContract.View2 {
    /**
     * Views bound in bindViews, which initParams reaches from onCreate; nothing may touch them
     * before that.
     */
    EditText chnNameEdit, firstNameEdit, lastNameEdit, certNoEdit;
    TextView certTypeView, watermarkView, photoTipsView, certTitleTipsView, residenceTab, passportTab, otherTab;
    View idCardTabLayout, passportTabLayout, otherTabLayout;
    Button submitButton;
    ImageView snapPhotoView;
    private ImageView photoImageView, guideImageView, uploadCompleteView;
    private RelativeLayout idPpCertLayout;
    private LinearLayout photoAreaLayout;
    private Context context;
    /**
     * tempPhotoFile and outPhotoFile are the camera target and its resized copy, both set by
     * ensureStorageDirs. The other three each hold one resized photo per tab, so switching back to
     * a tab can show its photo again.
     */
    private File tempPhotoFile, outPhotoFile, idCardPhotoFile, passportPhotoFile, otherPhotoFile;
    /**
     * certIndex is the tab index 0 to 2 (0 passport, 1 other, 2 residence tab). certType is the
     * raw type from the caller, turned into certIndex by certTypeToIndex. rushFlag 1 locks the
     * form and changes the pid used by uploadCert.
     */
    private int rushFlag, fromPage, certIndex = 0, certType;
    /**
     * isChn chooses between the single Chinese name field and the surname/given-name pair, for
     * display, validation and the add request alike. backToList picks which give-up dialog is
     * shown.
     */
    private boolean isChn = false, backToList, isDisable = false;
    private String chnName, givenName, surName;
    private String certNo = "";
    private SegmentView chnSegment, enSegment;
    private UploadCallback uploadCallback;
    private CertTypeContract.Presenter presenter;
    S2cAccountIDItem accountIdItem= null;

    /**
     * Label for the number field, indexed by certIndex; showCertType refuses indices above 5
     * before indexing into it.
     */
    String[] certTypeNames = {"护照号","证件号", "证件号", "证件号", "证件号","证件号"};

    public String getPageId() {
        return "107117";
    }

    /**
     * Fills the same fields as initParams from the JSON in jsonStr, which is why initParams reads
     * intent extras only when jsonStr is null. A malformed string is caught and printed, leaving
     * the defaults; certType 0 then maps to tab 0.
     */
    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                AuthParameters param = new GsonBuilder().create().fromJson(jsonStr,
                        AuthParameters.class);
                if (param != null) {
                    fromPage = param.getFromPage();
                    certType = param.getCertType();
                    rushFlag = param.getIsConflict();
                    certNo = param.getCertNo();
                    isDisable=param.isDisable();
                    backToList=param.isBacktoList();
                    chnName=param.getNameChn();
                    givenName=param.getGivenName();
                    surName=param.getSurName();
                    isChn=param.isChn();
                    // Derive the tab from the type, for example certType 5 gives tab 2.
                    certIndex = certTypeToIndex(certType);
                }
            }
        }catch (JsonSyntaxException e) {
            e.printStackTrace();
        }catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters here. The presenter must exist before showCertType, because updateTabColors
     * asks it for the tab's entry, and initParams binds the views that showCertType writes to.
     * presenter.selectCertType is called last with fromPage; the View2 overrides further down are
     * the methods a presenter can call back into.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_activity);
        presenter = new CertTypePresenter(this,this);
        initParams();
        showCertType(certIndex);
        // certNo may be null when the extra was missing; TextView shows null text as empty.
        certNoEdit.setText(certNo);
        // Created after the first showCertType, because it is needed only once submit is pressed.
        uploadCallback = new ImageUploadCallback();
        presenter.selectCertType(fromPage);
    }

    // 证件类型转为标签页序号
    private int certTypeToIndex(int certType){
        // Maps type 1 to tab 0, type 2 to tab 1 and type 5 to tab 2. Any other type, including 0
        // from a missing extra, falls back to tab 0.
        switch (certType) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 5:
                return 2;
        }
        return  0;
    }

    // 标签页序号转为证件类型
    private int indexToCertType(int index){
        // Inverse of certTypeToIndex for tabs 0 to 2, and any other index yields type 1. The types
        // sent to the server and switched on elsewhere are therefore only 1, 2 or 5.
        switch (index) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 5;
        }
        return  1;
    }

    /**
     * Reads extras only when no JSON parameters arrived, then always continues to initTitle, which
     * binds the views.
     */
    private void initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            if (jsonStr == null) {
                fromPage = intent.getIntExtra("fromPage", 0);
                certType = intent.getIntExtra("type", 0);
                certIndex = certTypeToIndex(certType);
                rushFlag = intent.getIntExtra("rushflag", 0);
                certNo = intent.getStringExtra("no");
                backToList = intent.getBooleanExtra("backtoList", false);
                isDisable=intent.getBooleanExtra("isDisable", false);
                chnName = getIntent().getStringExtra("chnName");
                givenName = getIntent().getStringExtra("givenName");
                surName = getIntent().getStringExtra("surName");
                isChn = getIntent().getBooleanExtra("isChn", false);
            }
        }
        initTitle();
    }

    /**
     * context is assigned here, so toasts and dialogs that use it depend on initParams having run.
     * fromPage 0 picks the resource title; any other value picks the fixed one.
     */
    private void initTitle() {
        context = this;
        if (fromPage == 0) {
            setTitleWithReturn(getString(R.string.cert_human_review));
        } else {
            setTitleWithReturn("严格审核");
        }
        bindViews();
    }

    /**
     * Binds views and fills in the names passed by the caller. Submit starts grey and unclickable;
     * only showPhotoPreview turns it on.
     */
    private void bindViews() {
        residenceTab = (TextView) findView(R.id.tv_tab_residence);
        passportTab = (TextView) findView(R.id.tv_tab_passport);
        otherTab = (TextView) findView(R.id.tv_tab_other);
        idCardTabLayout = findView(R.id.tab_idcard);
        passportTabLayout = findView(R.id.tab_passport);
        otherTabLayout = findView(R.id.tab_other);
        residenceTab.setOnClickListener(this);
        passportTab.setOnClickListener(this);
        otherTab.setOnClickListener(this);
        certTitleTipsView = (TextView) findViewById(R.id.tv_cert_title_tips);
        idPpCertLayout = (RelativeLayout) findViewById(R.id.ll_id_pp_certificates);
        uploadCompleteView = (ImageView) findViewById(R.id.iv_upload_complete);
        photoAreaLayout = (LinearLayout) findViewById(R.id.ll_1);
        photoAreaLayout.setOnClickListener(this);
        photoImageView = (ImageView) findViewById(R.id.iv_pic);
        guideImageView = (ImageView) findViewById(R.id.idcard_guide_img);
        chnNameEdit = (EditText) findViewById(R.id.account_add_name_tv);
        firstNameEdit = (EditText) findViewById(R.id.et_first_name);
        lastNameEdit = (EditText) findViewById(R.id.et_last_name);
        certTypeView = (TextView) findViewById(R.id.account_add_no_type);
        certNoEdit = (EditText) findViewById(R.id.et_cert_no);
        submitButton = (Button) findViewById(R.id.account_auth_submit);
        snapPhotoView = (ImageView) findViewById(R.id.snapPhotoIv);
        watermarkView = (TextView) findViewById(R.id.watermark_tv);
        photoTipsView = (TextView) findViewById(R.id.tv_photo_tips);
        chnNameEdit.setText(chnName);
        firstNameEdit.setText(givenName);
        lastNameEdit.setText(surName);
        snapPhotoView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        submitButton.setBackgroundResource(R.drawable.button_grey);
        submitButton.setClickable(false);
        chnSegment = (SegmentView) findView(R.id.sv_chn);
        enSegment = (SegmentView) findView(R.id.sv_enn);
        // The two segment views act as one Chinese/English switch. Position 0 on chnSegment
        // selects English and syncs enSegment; other positions are ignored here.
        chnSegment.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                if (position == 0) {
                    isChn = false;
                    enSegment.setSelect(0);
                    showEnNameFields();
                }
            }
        });
        // Position 1 on enSegment selects Chinese and syncs chnSegment, keeping isChn and the
        // visible name rows consistent.
        enSegment.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {

            @Override
            public void onSegmentViewClick(View v, int position) {
                if (position == 1) {
                    isChn = true;
                    chnSegment.setSelect(1);
                    showChnNameFields();
                }
            }
        });
    }

    /**
     * Central tab switch: it sets certIndex, the label, hints and tab colours and the lock state,
     * then the name mode and photo area. Indices 0 to 5 pass the check, but only 0, 1 and 2 have a
     * case. Passport (0) forces English names, residence (2) forces Chinese, and other (1) lets
     * the user choose unless the form is locked.
     */
    private void showCertType(int index) {
        if (index > 5) {
            ToastUtil.showToast(context, "数据异常");
            return;
        }else {
            certIndex = index;
        }
        certTypeView.setText(certTypeNames[certIndex]);
        updateTabColors(certIndex);
        // Passes the converted type, for example tab 2 gives type 5, which applyRushFlags handles
        // in its last branch.
        applyRushFlags(indexToCertType(certIndex), rushFlag);
        switch (certIndex) {
            case 0:
                isChn = false;
                chnSegment.setVisibility(View.GONE);
                enSegment.setVisibility(View.GONE);
                showEnNameFields();
                // Each tab keeps its own photo. If one was taken earlier it is previewed again and
                // submit is re-enabled; otherwise the guide area returns and submit is disabled.
                if (passportPhotoFile == null) {
                    idPpCertLayout.setVisibility(View.VISIBLE);
                    showNoPhotoState();
                } else {
                    showPhotoPreview(passportPhotoFile);
                }
                break;
            case 1:
                if (otherPhotoFile == null) {
                    showNoPhotoState();
                } else {
                    showPhotoPreview(otherPhotoFile);
                }
                // When locked, keep the caller's isChn and reflect it on chnSegment. Otherwise
                // reset to English and show both segments so the user may switch.
                if (rushFlag == 1 || isDisable) {
                    if (isChn) {
                        chnSegment.setSelect(1);
                        showChnNameFields();
                    } else {
                        chnSegment.setSelect(0);
                        showEnNameFields();
                    }
                } else {
                    isChn = false;
                    chnSegment.setVisibility(View.VISIBLE);
                    enSegment.setVisibility(View.VISIBLE);
                    enSegment.setSelect(0);
                    showEnNameFields();
                }
                break;
            case 2:
                isChn = true;
                chnSegment.setVisibility(View.GONE);
                enSegment.setVisibility(View.GONE);
                showChnNameFields();
                if (idCardPhotoFile == null) {
                    idPpCertLayout.setVisibility(View.VISIBLE);
                    showNoPhotoState();
                } else {
                    showPhotoPreview(idCardPhotoFile);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Counterpart of showPhotoPreview: hides the captured image, restores the capture tip and
     * disables submit.
     */
    private void showNoPhotoState() {
        uploadCompleteView.setVisibility(View.GONE);
        photoTipsView.setText("点击图示区域，由本人手持证件原件，拍摄照片");
        submitButton.setClickable(false);
        submitButton.setBackgroundResource(R.drawable.button_grey);
    }

    /**
     * Fetches the presenter's entry for this index to fill the hints and guide image, or clears
     * them when there is none. Each index then turns one tab green and shows only its indicator
     * layout. The others go INVISIBLE rather than GONE, so the bar keeps its layout.
     */
    private void updateTabColors(int index) {
        S2cAuth.CertTypeBeanList mCertType = presenter.getCertTypeAt(index);
        if (mCertType != null) {
            fillHints(
                    mCertType.getChnNameDesc(),
                    mCertType.getSurNameDesc(),
                    mCertType.getGivenNameDesc(),
                    mCertType.getCertNoDesc(),
                    mCertType.getImgUrl()
            );
        }else {
            fillHints(null, null, null, null, null);
        }
        switch (index) {
            case 0:
                residenceTab.setTextColor(getResources().getColor(R.color.gray_5e));
                passportTab.setTextColor(getResources().getColor(R.color.green_53));
                otherTab.setTextColor(getResources().getColor(R.color.gray_5e));
                idCardTabLayout.setVisibility(View.VISIBLE);
                passportTabLayout.setVisibility(View.INVISIBLE);
                otherTabLayout.setVisibility(View.INVISIBLE);
                break;
            case 1:
                residenceTab.setTextColor(getResources().getColor(R.color.gray_5e));
                passportTab.setTextColor(getResources().getColor(R.color.gray_5e));
                otherTab.setTextColor(getResources().getColor(R.color.green_53));
                idCardTabLayout.setVisibility(View.INVISIBLE);
                passportTabLayout.setVisibility(View.VISIBLE);
                otherTabLayout.setVisibility(View.INVISIBLE);
                break;
            case 2:
                residenceTab.setTextColor(getResources().getColor(R.color.green_53));
                passportTab.setTextColor(getResources().getColor(R.color.gray_5e));
                otherTab.setTextColor(getResources().getColor(R.color.gray_5e));
                idCardTabLayout.setVisibility(View.INVISIBLE);
                passportTabLayout.setVisibility(View.INVISIBLE);
                otherTabLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * When fromPage is 1, the three name hints are blanked whatever the server sent. The number
     * hint and the image loaded into photoImageView always follow the arguments, which may be
     * null.
     */
    private void fillHints(String hint1, String hint2, String hint3, String hint4, String url) {
        if(fromPage == 1){
            chnNameEdit.setHint("");
            lastNameEdit.setHint("");
            firstNameEdit.setHint("");
        }else{
            chnNameEdit.setHint(hint1);
            lastNameEdit.setHint(hint2);
            firstNameEdit.setHint(hint3);
        }

        certNoEdit.setHint(hint4);
        ImageLoaderUtil.loadeImage(url, photoImageView);
    }

    /**
     * Shows the single Chinese name row and hides the surname and given-name rows with their
     * divider lines; showEnNameFields does the reverse. The visible rows must match isChn, since
     * validateInput and requestAddCert pick fields by isChn.
     */
    private void showChnNameFields() {
        findViewById(R.id.account_add_name_ll).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_last_name).setVisibility(View.GONE);
        findViewById(R.id.ll_first_name).setVisibility(View.GONE);
        findViewById(R.id.view_lastname_line).setVisibility(View.GONE);
        findViewById(R.id.view_firstname_line).setVisibility(View.GONE);
        findViewById(R.id.view_chnname_line).setVisibility(View.VISIBLE);
    }

    private void showEnNameFields() {
        findViewById(R.id.ll_last_name).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_first_name).setVisibility(View.VISIBLE);
        findViewById(R.id.view_lastname_line).setVisibility(View.VISIBLE);
        findViewById(R.id.view_firstname_line).setVisibility(View.VISIBLE);
        findViewById(R.id.account_add_name_ll).setVisibility(View.GONE);
        findViewById(R.id.view_chnname_line).setVisibility(View.GONE);
    }

    /**
     * Asks a camera app to write straight into tempPhotoFile through this package's FileProvider
     * authority, so ensureStorageDirs must have set tempPhotoFile first. Request code 1 is the one
     * onActivityResult handles.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// "android.media.action.IMAGE_CAPTURE"
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", tempPhotoFile));
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 1);
    }

    /**
     * Resizes the raw camera file again into the current tab's file with the same limits as the
     * preview copy. Type 1 (tab 0) goes to passportPhotoFile, type 2 (tab 1) to otherPhotoFile and
     * type 5 (tab 2) to idCardPhotoFile. These are the files showCertType previews and
     * uploadSelectedPhoto sends.
     */
    private void resizeSelectedPhoto() {
        switch (indexToCertType(certIndex)) {
            case 0://身份证
                idCardPhotoFile = cacheFile("idcardPhotoFile.jpg");
                CameraUtil.resizePicture(tempPhotoFile.getAbsolutePath(), idCardPhotoFile.getAbsolutePath(), 1024f, 720f, 100);
                break;
            case 1://护照
                passportPhotoFile = cacheFile("passportPhotoFile.jpg");
                CameraUtil.resizePicture(tempPhotoFile.getAbsolutePath(), passportPhotoFile.getAbsolutePath(), 1024f, 720f, 100);
                break;
            case 2:
                otherPhotoFile = cacheFile("otherPhotoFile.jpg");
                CameraUtil.resizePicture(tempPhotoFile.getAbsolutePath(), otherPhotoFile.getAbsolutePath(), 1024f, 720f, 100);
                break;
            case 5:
                idCardPhotoFile = cacheFile("idcardPhotoFile.jpg");
                CameraUtil.resizePicture(tempPhotoFile.getAbsolutePath(), idCardPhotoFile.getAbsolutePath(), 1024f, 720f, 100);
                break;
            default:
                break;
        }
    }

    /**
     * Swaps the guide area for the decoded photo. This is the only place that makes submit
     * clickable and green.
     */
    private void showPhotoPreview(File photoFile) {
        idPpCertLayout.setVisibility(View.GONE);
        uploadCompleteView.setVisibility(View.VISIBLE);
        uploadCompleteView.setImageBitmap(BitmapUtil.decodeFile(photoFile.getAbsolutePath()));
        photoTipsView.setText("点击照片可重新拍摄");
        submitButton.setClickable(true);
        submitButton.setBackgroundResource(R.drawable.button_green);
    }

    /**
     * Only RESULT_OK is handled. For request 1 with both camera files set, the photo is resized to
     * outPhotoFile, copied into the tab file and previewed, and the method returns. Other request
     * codes, or missing files after the toast, fall through to the inflict check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://拍照
                    if (tempPhotoFile == null || outPhotoFile == null) {
                        Toast.makeText(this, "照片获取失败,请重试", Toast.LENGTH_SHORT).show();
                    } else {
                        CameraUtil.resizePicture(tempPhotoFile.getAbsolutePath(), outPhotoFile.getAbsolutePath(), 1024f, 720f, 100);
                        resizeSelectedPhoto();
                        showPhotoPreview(outPhotoFile);
                        return;
                    }
                    break;
                default:
                    break;
            }
            // Finishes the screen when the launching intent carried inflict set to true; an absent
            // key or false keeps it open.
            Bundle b = getIntent().getExtras();
            if(b != null){
                if(b.containsKey("inflict")){
                    if(b.getBoolean("inflict")){
                        finish();
                    }
                }
            }
        }
    }

    /**
     * The photo area and the camera icon both need the camera permission and mounted storage
     * before the camera opens. Without the permission, a request with code 1006 is made and
     * onRequestPermissionsResult continues. Submit starts the upload chain only after
     * validateInput passes.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.snapPhotoIv || i == R.id.ll_1) {
            if (PermissionUtils2.isPermissionGranted(this, Manifest.permission.CAMERA)) {
                if (ensureStorageDirs()) {
                    openCamera();
                }
            } else {
                PermissionUtils2.requestPermission(this, Manifest.permission.CAMERA, 1006);
            }
        } else if (i == R.id.account_auth_submit) {
            if (validateInput()) {
                uploadCallback.uploadSelectedPhoto();
            }
        } else if (i == R.id.titlebar_iv_return) {
            if(backToList){
                showGiveUpDialogToList();
            }else {
                showGiveUpDialog();
            }
        } else if (i == R.id.tv_tab_residence) {
            certNoEdit.setHint(R.string.account_add_cert_type3_hint);
            // The residence tab is index 2; passport is 0 and other is 1 below.
            showCertType(2);
        } else if (i == R.id.tv_tab_passport) {
            certNoEdit.setHint(R.string.account_add_cert_type2_hint);
            showCertType(0);
        } else if (i == R.id.tv_tab_other) {
            certNoEdit.setHint(R.string.account_add_cert_type2_hint);
            showCertType(1);
        }
    }

    /**
     * Rechecks the permission itself rather than grantResults, for any request code. Granted
     * follows the same path as a click; refused shows the settings dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionUtils2.isPermissionGranted(this, Manifest.permission.CAMERA)) {
            if (ensureStorageDirs()) {
                openCamera();
            }
        } else {
            PermissionUtils2.showSettingsDialog(this, Manifest.permission.CAMERA, "请到设置中为示例出行开启相机权限！");
        }
    }

    /**
     * Locking, when rushflag is 1 or isDisable is set, hides the tab bar and makes all four fields
     * read-only by removing their key listeners; nothing on this screen undoes it. With rushflag 1
     * the guide image and tip switch to the rush version. certType comes from indexToCertType, so
     * type 1 takes the second branch, and types 2 or 5 take the last, which also shows the guide
     * area.
     */
    private void applyRushFlags(int certType, int rushflag) {
        if (rushflag == 1 || isDisable) {
            findView(R.id.ll_tab_bar).setVisibility(View.GONE);
            findView(R.id.ll_tab_indicator).setVisibility(View.GONE);
            chnNameEdit.setKeyListener(null);
            firstNameEdit.setKeyListener(null);
            lastNameEdit.setKeyListener(null);
            certNoEdit.setKeyListener(null);
        }
        if (certType == 0) {
            if(rushflag == 1){
                guideImageView.setImageResource(R.drawable.rush_cert_guide_img);
                photoTipsView.setText("点击图示区域，由本人手持证件原件，拍摄照片");
            }
        } else if (certType == 1) {
            if(rushflag == 1){
                guideImageView.setImageResource(R.drawable.rush_cert_guide_img);
                photoTipsView.setText("点击图示区域，由本人手持证件原件，拍摄照片");
            }
        } else {
            if(rushflag == 1){
                idPpCertLayout.setVisibility(View.VISIBLE);
                guideImageView.setImageResource(R.drawable.rush_cert_guide_img);
                photoTipsView.setText("点击图示区域，由本人手持证件原件，拍摄照片");
            }else{
                idPpCertLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Back is always intercepted with the same give-up dialog as the title bar return button. The
     * list-returning variant is used when backToList is set.
     */
    @Override
    protected boolean onBack() {
        if(backToList){
            showGiveUpDialogToList();
        }else {
            showGiveUpDialog();
        }
        return true;
    }

    /**
     * Confirming starts AccountListActivity with CLEAR_TOP, so activities above an existing list
     * instance are removed rather than a new list being stacked on top.
     */
    private void showGiveUpDialogToList() {
        DialogUtil.showMaterialDialog(this, getResources()
                        .getString(R.string.tip),
                getResources().getString(R.string.cert_giveup_new), "确定返回", "继续认证", new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent=new Intent(AuthActivity.this,AccountListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }

                },null);
    }

    /**
     * Confirming finishes this screen, returning to whatever launched it.
     */
    private void showGiveUpDialog() {
        DialogUtil.showMaterialDialog(this, getResources()
                        .getString(R.string.tip),
                getResources().getString(R.string.cert_giveup_new), "确定返回", "继续认证", new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }

                },null);
    }

    /**
     * Returns false with a toast when external storage is not mounted. Otherwise it creates the
     * default dir and points tempPhotoFile and outPhotoFile at the external cache. It also creates
     * their parent folder when checkDir returns -1. Both files are set again on every camera
     * launch, which openCamera and onActivityResult rely on.
     */
    private boolean ensureStorageDirs() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(getApplicationContext(), R.string.open_storage_limits, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            UmeFiles.createDir(UmeStorageManager.getInstance().getDefaultDir());
            tempPhotoFile = cacheFile("temp.jpg");
            outPhotoFile = cacheFile("out.jpg");
            final int dirStat = UmeFiles.checkDir(tempPhotoFile.getParentFile());
            final int dirStat1 = UmeFiles.checkDir(outPhotoFile.getParentFile());
            if (dirStat == -1) {
                tempPhotoFile.getParentFile().mkdirs();
            }
            if (dirStat1 == -1) {
                outPhotoFile.getParentFile().mkdirs();
            }
            return true;//可以打开相机拍照
        }
    }

    /**
     * Checks run in order: a non-empty number, then the name that isChn selects, then the number
     * format, then no Chinese in English names. An English name passes if either the surname or
     * the given name is filled. indexToCertType yields 1, 2 or 5, so the format check used on
     * every tab is Tools.isCheckCertNormal. The first failure shows its toast and returns false.
     */
    private boolean validateInput() {
        //证件号为空
        if (TextUtils.isEmpty(certNoEdit.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(), R.string.account_add_cert_no_fail, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (isChn) {//中文名
            if (TextUtils.isEmpty(chnNameEdit.getText().toString().trim())) {
                Toast.makeText(getApplicationContext(), R.string.account_add_cert_need_chnname, Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {//英文名
            if (TextUtils.isEmpty(firstNameEdit.getText().toString().trim()) && TextUtils.isEmpty(lastNameEdit.getText().toString().trim())) {
                Toast.makeText(getApplicationContext(), R.string.account_add_cert_need_enname, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // 校验证件号
        if (indexToCertType(certIndex) > 0 && (!Tools.isCheckCertNormal(certNoEdit.getText().toString().trim()))) {
            Toast.makeText(getApplicationContext(), R.string.account_add_cert_no_fail, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (indexToCertType(certIndex) == 0 && (!Tools.isCertId(certNoEdit.getText().toString().trim()))) {
            Toast.makeText(getApplicationContext(), R.string.account_add_cert_no_fail, Toast.LENGTH_SHORT).show();
            return false;
        }
        // English names may not contain Chinese; for example, a surname typed in Chinese while
        // English mode is on is rejected.
        if (indexToCertType(certIndex) > 0 && !isChn) {
            if(Tools.isContainChinese(firstNameEdit.getText().toString().trim())||Tools.isContainChinese(lastNameEdit.getText().toString().trim())){
                Toast.makeText(getApplicationContext(), R.string.account_add_cert_no_chinese, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }


    /**
     * Runs the upload on UploadPhotoTask with the fixed rpid parameter, and results reach
     * uploadHandler as messages. photoFile is the current tab's file, which exists once a photo
     * was taken for that tab.
     */
    private void uploadPhoto(File photoFile) {
        new UploadPhotoTask(getString(R.string.upload_photo), photoFile, buildUploadParams(), getApplicationContext(), uploadHandler).start();
    }

    private Map<String, String> buildUploadParams() {
        Map<String, String> uploadParams = new HashMap<String, String>();
        uploadParams.put("rpid", "1701191");
        return uploadParams;
    }

    /**
     * A null response is ignored. Status 0 shows the server's description in a dialog and keeps
     * the screen for another try. Any other status saves tempPhotoFile under the current login
     * name in the default dir, shows the description, deletes both camera files and returns to the
     * account list; the copy must come before the delete.
     */
    private void handleUploadCertResult(S2cUploadCert s2cUploadCert) {
        if (s2cUploadCert != null) {
            if (s2cUploadCert.getStatus() == 0) {//失败
                DialogUtil.showMaterialDialog(
                        context,
                        context.getResources().getString(R.string.tip),
                        s2cUploadCert.getDescription(),
                        context.getResources()
                                .getString(R.string.dialog_ok),
                        context.getResources().getString(R.string.dialog_cancel),
                        null, null);
            } else {
                UmeFiles.copyFile(tempPhotoFile.getAbsolutePath(), UmeStorageManager.getInstance().getDefaultDir()
                        + User.getCurrentXMPPLoginName(UmeSystem.getApp()) + ".png");
                Toast.makeText(getApplicationContext(), s2cUploadCert.getDescription(), Toast.LENGTH_SHORT).show();
                tempPhotoFile.delete();
                outPhotoFile.delete();
                Intent refresh = new Intent(this, AccountListActivity.class);
                //发现本地有旧版的Activity,则清除
                refresh.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(refresh);
            }
        }
    }

    /**
     * Final request: sends the number as typed, the type, and the image key stored by
     * ImageUploadCallback. It must therefore run after onUploadResult has set that key.
     */
    private void uploadCert() {
        C2sUploadCert c2sUploadCert = new C2sUploadCert();
        c2sUploadCert.setCertNo(certNoEdit.getText().toString());
        c2sUploadCert.setCertType(indexToCertType(certIndex) + "");
        c2sUploadCert.setImageKey(uploadCallback.getImageKey());
        // The pid depends only on rushFlag: one value for 1 and the other for any other value.
        String pid = rushFlag == 1 ? "1100051" : "1100050";
        UmeHttp.defaultRequest().pid(pid).data(c2sUploadCert).request(new RequestCallback<S2cUploadCert>(context, true) {

            @Override
            public void onRequestSuccess(S2cUploadCert S2cUploadCert, boolean notCache) {
                handleUploadCertResult(S2cUploadCert);
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                Toast.makeText(AuthActivity.this.getApplicationContext(), "失败了，稍后再试吧！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private Handler buttonHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            msg.getData().getInt("button");
        }
    };

    /**
     * Receives UploadPhotoTask results on the thread that created the activity. Message 1932
     * carries JSON under the data key, which is parsed into S2cUpload and passed to
     * onUploadResult. Messages 1933, 1934 and 1935 each show a dialog with their own text and end
     * the chain.
     */
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Gson gson;
            switch (msg.what) {
                case 1932:
                    Bundle data = msg.getData();
                    String resultData = data.getString("data");
                    gson = new GsonBuilder().create();
                    S2cUpload s2cUpload = gson.fromJson(resultData.toString(), S2cUpload.class);
                    if (s2cUpload != null) {
                        uploadCallback.onUploadResult(s2cUpload);
                    }
                    break;
                case 1933:
                    DialogUtil.showMaterialDialog(
                            context,
                            context.getResources().getString(R.string.tip),
                            "服务器错误，请稍后重试！",
                            context.getResources()
                                    .getString(R.string.dialog_ok),
                            context.getResources().getString(R.string.dialog_cancel),
                            null, null);
                    break;
                case 1934:
                    DialogUtil.showMaterialDialog(
                            context,
                            context.getResources().getString(R.string.tip),
                            "参数错误，请稍后重试！",
                            context.getResources()
                                    .getString(R.string.dialog_ok),
                            context.getResources().getString(R.string.dialog_cancel),
                            null, null);
                    break;
                case 1935:
                    DialogUtil.showMaterialDialog(
                            context,
                            context.getResources().getString(R.string.tip),
                            "上传失败啦，请稍后重试！",
                            context.getResources()
                                    .getString(R.string.dialog_ok),
                            context.getResources().getString(R.string.dialog_cancel),
                            null, null);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Ignores the list it receives and reapplies the tab for the stored certType, refreshing hints
     * and the guide image through updateTabColors. It also moves a tab picked before the call back
     * to the caller's type.
     */
    @Override
    public void showCertType(S2cAuth.CertTypeBeanList certTypes) {
        showCertType(certTypeToIndex(certType));
    }

    /**
     * A null description leaves the current tip text.
     */
    @Override
    public void showDescription(String description) {
        if (description != null) {
            certTitleTipsView.setText(description);
        }
    }

    /**
     * isDestroyed exists only from API 17, so older devices check isFinishing alone.
     */
    @Override
    public boolean isViewActive() {
        if (Build.VERSION.SDK_INT >= 17) {
            return !isFinishing() && !isDestroyed();
        } else {
            return !isFinishing();
        }
    }

    /**
     * Sends the trimmed name fields chosen by isChn, plus the number and type, with a fixed pid.
     * Only the Chinese name or the surname/given-name pair is set, never both. It is reached only
     * when the form is not locked.
     */
    private void requestAddCert(final int type) {
        C2sAddCert c2sAddCert = new C2sAddCert();
        if (isChn) {
            c2sAddCert.setChnName(chnNameEdit.getText().toString().trim());
        }else{
            c2sAddCert.setSurName(lastNameEdit.getText().toString().trim());
            c2sAddCert.setGivenName(firstNameEdit.getText().toString().trim());
        }
        c2sAddCert.setCertNo(certNoEdit.getText().toString().trim());
        c2sAddCert.setCertType(type);
        UmeHttp.defaultRequest().pid("300316").data(c2sAddCert)
                .request(new RequestCallback<S2cAddCert>(this, true) {

                    @Override
                    public void onRequestSuccess(S2cAddCert data, boolean isCached) {
                        handleAddCertResult(data);
                    }

                    @Override
                    public void onRequestError(int errorCode, String message) {
                        Toast.makeText(AuthActivity.this.getApplicationContext(), "失败了，稍后再试吧！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Status 1 continues to uploadCert. Status 3 opens RiskTipActivity with the entered values and
     * type; for example, tab 1 sends type 2. Any other status shows a failure toast, and a null
     * response does nothing.
     */
    private void handleAddCertResult(S2cAddCert s2cAddCert) {
        if (s2cAddCert != null) {
            switch (s2cAddCert.getStatus()) {
                case 1:
                    uploadCert();
                    break;
                case 3://跳转到风险提醒页面
                    new IntentBuilder(UmeSystem.context,RiskTipActivity.class)
                            .intParam("type", indexToCertType(certIndex))
                            .StringParam("no", certNoEdit.getText().toString())
                            .StringParam("chnName", chnNameEdit.getText().toString())
                            .StringParam("surName", lastNameEdit.getText().toString())
                            .StringParam("givenName", firstNameEdit.getText().toString())
                            .booleanParam("isChn", isChn)
                            .startActivity();
                    break;
                default:
                    Toast.makeText(getApplicationContext(), R.string.cert_add_fail, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private File cacheFile(String path) {
        return new File(UmeStorageManager.getInstance().getDefaultDir(UmeStorageManager.Dir.ExternalCache), path);
    }

    /**
     * Holds the uploaded image name between the photo upload and uploadCert.
     */
    private class ImageUploadCallback implements UploadCallback {

        private String imageName;

        @Override
        public void uploadSelectedPhoto() {
            // Tab 0 uploads passportPhotoFile, tab 1 otherPhotoFile and tab 2 idCardPhotoFile,
            // matching the files written by resizeSelectedPhoto.
            switch (indexToCertType(certIndex)) {
                case 0://身份证
                    uploadPhoto(idCardPhotoFile);
                    break;
                case 1://护照
                    uploadPhoto(passportPhotoFile);
                    break;
                case 2:
                    uploadPhoto(otherPhotoFile);
                    break;
                case 5:
                    uploadPhoto(idCardPhotoFile);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onUploadResult(S2cUpload uploadResult) {
            imageName = uploadResult.getOriginalImageName();
            // An unlocked form first registers the certificate through requestAddCert, whose
            // status 1 leads on to uploadCert. A locked form (rushFlag 1 or isDisable) goes
            // straight to uploadCert.
            if (rushFlag == 0 && !isDisable) {
                requestAddCert(indexToCertType(certIndex));
            } else {
                uploadCert();
            }
        }

        @Override
        public String getImageKey() {
            return imageName;
        }
    }

    /**
     * Links the submit button, uploadHandler and uploadCert: it starts the upload, receives its
     * result and hands back the image key.
     */
    private interface UploadCallback {

        void uploadSelectedPhoto();

        void onUploadResult(S2cUpload uploadResult);

        String getImageKey();
    }
}
