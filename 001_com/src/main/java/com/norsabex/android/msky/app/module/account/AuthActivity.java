/*
 * Lets the user add a certificate by photographing it and submitting the photo with the
 * certificate number. initViews reads the names, certificate type, number, rushflag and backtoList
 * from the launching intent and lays out the screen for that type. A tap on the photo area runs
 * prepareTempFiles, which sets tempFile and outFile, before openCamera, because the camera writes
 * into tempFile. onActivityResult then shrinks the picture into outFile and enables submit. Submit
 * runs validateInput, then uploadPhoto sends outFile with uploadHandler, submitCert sends the
 * certificate request carrying the returned file key, and handleUploadResult acts on the server's
 * answer.
 */
package com.norsabex.android.msky.app.module.account;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.storage.StoragePaths;
import com.braranor.android.lib.common.storage.UmeFiles;
import com.braranor.android.lib.common.util.CameraUtil;
import com.braranor.android.lib.common.util.DialogUtils;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.util.UploadPhotoTask;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.common.util.dialog.DialogHelper;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.util.CommonUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import cn.hx.msky.mob.p1.c2s.param.C2sUploadCert;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAccountIDItem;
import com.norsabex.android.msky.user.account.s2c.S2cUploadCert;
import com.braranor.android.lib.common.s2c.S2cUploadFile;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 通过上传证件照的方式添加证件的Activity
 */
public class AuthActivity extends AbstractActivity implements View.OnClickListener {

    private ImageView completeImage;
    private LinearLayout photoLayout;
    private ImageView photoImage;
    private LinearLayout otherCertLayout;
    private RelativeLayout idCardLayout;
    private ImageView guideImage;
    TextView photoTipsText;
    /**
     * Read from the "rushflag" extra, default 0. A value of 1 selects the hand-held guide images
     * and tips in updateCertView and command "1100051" in submitCert; any other value selects the
     * normal images and "1100050".
     */
    private int rushFlag;

    /**
     * From the "backtoList" extra; it only decides whether a give-up dialog uses
     * GiveUpConfirmListener or ExitConfirmListener.
     */
    private boolean backToList;
    /**
     * The camera writes the full-size picture here; null until prepareTempFiles succeeds, which
     * onActivityResult checks before using it.
     */
    private File tempFile;
    /**
     * Shrunk copy of tempFile made in onActivityResult; this file, not tempFile, is the one
     * uploadPhoto sends.
     */
    private File outFile;
    TextView chnNameText;
    TextView enNameText;
    TextView certTypeText;
    TextView certNoText;
    ImageView snapPhotoImage;
    TextView watermarkText;
    Button submitButton;
    S2cAccountIDItem accountItem = null;
    /**
     * Indexed by certType: 0 is ID card, 1 passport, 2 to 5 other certificates, so labels exist
     * only for types 0 through 5.
     */
    String[] certTypeNames = {
            "身份证",
            "护照",
            "其他证件",
            "其他证件",
            "其他证件",
            "其他证件" };

    private Context context;
    /**
     * Stays 0, the ID card layout, when the intent has no "type" extra.
     */
    private int certType = 0;
    AuthActivity.UploadCallback submitCallback;
    /**
     * Copied from the "no" extra into certNoText and sent as-is in submitCert, while validateInput
     * checks the trimmed screen text.
     */
    private String certNo = "";

    /**
     * photoHandler is passed to the confirm dialog shown after a status-0 upload response.
     * uploadHandler is given to UploadPhotoTask to receive the file upload result.
     */
    Handler photoHandler = new PhotoHandler(this);
    private Handler uploadHandler = new UploadHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_activity);
        initViews();
    }

    private void initViews() {
        // Kept for prepareTempFiles and for the OkHttpWrapper built inside UploadCallbackImpl,
        // where "this" would be the inner object.
        context = this;
        CommonTitleBar titleToolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleToolbar.setReturnOrRefreshClick(this);
        titleToolbar.setReturn(true);
        titleToolbar.setLogoVisible(false);
        titleToolbar.setTitle(getString(R.string.cert_upload_photo));
        idCardLayout = (RelativeLayout) findViewById(R.id.ll_id_pp_certificates);
        completeImage = (ImageView) findViewById(R.id.iv_upload_complete);

        photoLayout = (LinearLayout) findViewById(R.id.ll_1);
        photoLayout.setOnClickListener(this);

        photoImage = (ImageView) findViewById(R.id.iv_pic);
        guideImage = (ImageView) findViewById(R.id.idcard_guide_img);

        otherCertLayout = (LinearLayout) findViewById(R.id.ll_other_certificates);

        chnNameText = (TextView) findViewById(R.id.account_add_name_tv);
        enNameText = (TextView) findViewById(R.id.account_add_enname_tv);
        certTypeText = (TextView) findViewById(R.id.account_add_no_type);
        certNoText = (TextView) findViewById(R.id.account_add_no_et);
        submitButton = (Button) findViewById(R.id.account_auth_submit);
        snapPhotoImage = (ImageView) findViewById(R.id.snapPhotoIv);
        watermarkText = (TextView) findViewById(R.id.watermark_tv);
        photoTipsText = (TextView) findViewById(R.id.tv_photo_tips);

        chnNameText.setText(getIntent().getStringExtra("chnName"));
        enNameText.setText(CommonUtil.formatEngName(getIntent().getStringExtra("surName"),
                        getIntent().getStringExtra("givenName")));

        snapPhotoImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Submit starts grey and unclickable; only a successful capture in onActivityResult turns
        // it green and clickable, so uploadPhoto cannot run before outFile exists.
        submitButton.setBackgroundResource(R.drawable.button_grey);
        submitButton.setClickable(false);

        Intent intent = getIntent();
        if (intent != null) {
            certType = intent.getIntExtra("type", 0);
            rushFlag = intent.getIntExtra("rushflag", 0);
            certNo = intent.getStringExtra("no");
            backToList = intent.getBooleanExtra("backtoList", false);
        }
        // Type 0 hides the English name row, type 1 hides the Chinese name row, and any other type
        // shows the English name row.
        if (intent != null && certType == 0) {
            // 身份证
            findViewById(R.id.account_add_enname_ll).setVisibility(View.GONE);
            findViewById(R.id.view_engname_line).setVisibility(View.GONE);
            idCardLayout.setVisibility(View.VISIBLE);
        } else if (intent != null && certType == 1) {
            // 护照
            findViewById(R.id.account_add_enname_ll).setVisibility(View.VISIBLE);
            findViewById(R.id.account_add_name_ll).setVisibility(View.GONE);
            findViewById(R.id.view_chnname_line).setVisibility(View.GONE);
            idCardLayout.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.account_add_enname_ll).setVisibility(View.VISIBLE);

            otherCertLayout.setVisibility(View.VISIBLE);
        }
        // 根据证件类型处理优惠抢或者普通抢页面的显示
        updateCertView(certType, rushFlag);

        certNoText.setText(certNo);
        certTypeText.setText(certTypeNames[certType]);
        // Must exist before the submit button can be pressed, since onClick calls it directly.
        submitCallback = new UploadCallbackImpl();
    }

    private void openCamera() {
        // 打开系统的拍照功能
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera save the full picture into tempFile instead of returning a
        // small bitmap in the result intent; request code 1 is the case onActivityResult handles.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture changes nothing, so the screen and the submit state stay as they
        // were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // 拍照的结果
                    if (tempFile != null && outFile != null) {
                        // The picture is shrunk from tempFile into outFile with the arguments 480,
                        // 320 and 80, and the preview below is decoded from outFile.
                        CameraUtil.resizePicture(tempFile.getAbsolutePath(),
                                outFile.getAbsolutePath(),
                                480.0f, 320.0f, 80);

                        idCardLayout.setVisibility(View.GONE);
                        otherCertLayout.setVisibility(View.GONE);
                        completeImage.setVisibility(View.VISIBLE);
                        completeImage.setImageBitmap(BitmapUtil.decodeFile(outFile.getAbsolutePath()));
                        photoTipsText.setText("点击照片可重新拍摄");
                        submitButton.setClickable(true);
                        submitButton.setBackgroundResource(R.drawable.button_green);
                        System.gc();
                        // A good capture returns here, so the "inflict" check below runs only when
                        // the files were missing or the request code was not 1.
                        return;
                    } else {
                        String info = "照片获取失败,请重试";
                        Toast.makeText(AuthActivity.this, info, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
            // When the launching intent carried "inflict" set to true, the screen closes after
            // such a result.
            Bundle bundle = AuthActivity.this.getIntent().getExtras();
            if (bundle != null && bundle.containsKey("inflict")
                    && bundle.getBoolean("inflict")) {

                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_1:
            case R.id.snapPhotoIv:
                // prepareTempFiles returns false when storage is not mounted or camera permission
                // is missing; it only shows a toast and does not ask for the permission.
                if (prepareTempFiles()) {
                    openCamera(); // 调用拍照
                }
                break;
            case R.id.account_auth_submit:
                // Only the photo upload starts here; the certificate request is sent later by
                // submitCert with the file key from that upload.
                if (validateInput()) {
                    submitCallback.uploadPhoto();
                }
                break;
            // The title bar's return icon behaves exactly like onBack.
            case R.id.titlebar_iv_return:
                if (backToList) {
                    showGiveUpDialogForReturn();
                } else {
                    showGiveUpDialog();
                }
                break;
        }
    }

    /**
     * Sets the example image and, when rushFlag is 1, the hand-held guide image and tip text. For
     * example, type 1 with rushFlag 0 shows only the normal passport image, while type 2 with
     * rushFlag 1 shows the "other" conflict image plus guide and forces idCardLayout visible.
     */
    private void updateCertView(int certType, int rushFlag) {
        if (certType == 0) {
            if (rushFlag == 1) {
                photoImage.setImageResource(R.drawable.auth_id_conflict);
                guideImage.setImageResource(R.drawable.rush_cert_guide_img);
                photoTipsText.setText("点击图示区域，由本人手持证件原件，拍摄照片");
            } else {
                photoImage.setImageResource(R.drawable.auth_id_normal);
            }
        } else if (certType == 1) {
            if (rushFlag == 1) {
                photoImage.setImageResource(R.drawable.auth_pp_conflict);
                guideImage.setImageResource(R.drawable.rush_cert_guide_img);
                photoTipsText.setText("点击图示区域，由本人手持证件原件，拍摄照片");
            } else {
                photoImage.setImageResource(R.drawable.auth_pp_normal);
            }
        } else {
            if (rushFlag == 1) {
                idCardLayout.setVisibility(View.VISIBLE);
                otherCertLayout.setVisibility(View.GONE);
                photoImage.setImageResource(R.drawable.auth_other_conflict);
                guideImage.setImageResource(R.drawable.rush_cert_guide_img);
                photoTipsText.setText("点击图示区域，由本人手持证件原件，拍摄照片");
            } else {
                photoImage.setImageResource(R.drawable.auth_other_normal);
                otherCertLayout.setVisibility(View.GONE);
                idCardLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected boolean onBack() {
        if (backToList) {
            showGiveUpDialogForReturn();
        } else {
            showGiveUpDialog();
        }
        return true;
    }

    /**
     * Same texts as showGiveUpDialog; only the confirm listener differs.
     */
    private void showGiveUpDialogForReturn() {
        DialogUtils.showDialog(
                this,
                getResources().getString(R.string.tip),
                getResources().getString(R.string.cert_giveup),
                getResources().getString(R.string.dialog_ok),
                getResources().getString(R.string.dialog_cancel),
                new GiveUpConfirmListener(AuthActivity.this), null);
    }

    private void showGiveUpDialog() {
        DialogUtils.showDialog(
                this,
                getResources().getString(R.string.tip),
                getResources().getString(R.string.cert_giveup),
                getResources().getString(R.string.dialog_ok),
                getResources().getString(R.string.dialog_cancel),
                new ExitConfirmListener(AuthActivity.this), null);
    }

    /**
     * Both paths are fixed, temp.jpg and out.jpg in a norsabexTemp folder at the external storage
     * root, so each capture overwrites the last one. True is returned only when storage is mounted
     * and camera permission is granted.
     */
    private boolean prepareTempFiles() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {//未开启
                ToastUtil.showToast(context, "您尚未开启拍照权限，请前往权限中心开启拍照权限");
            } else {
                UmeFiles.createDir(StoragePaths.BASE_DIR);
                tempFile = new File(Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + File.separator + "norsabexTemp" + File.separator + "temp.jpg");
                outFile = new File(Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + File.separator + "norsabexTemp" + File.separator + "out.jpg");
                // When checkDir returns -1 for a parent folder, mkdirs creates it before the
                // camera writes there.
                int checkResult1 = UmeFiles.checkDir(tempFile.getParentFile());
                int checkResult2 = UmeFiles.checkDir(outFile.getParentFile());
                if (checkResult1 == -1) {
                    tempFile.getParentFile().mkdirs();
                }
                if (checkResult2 == -1) {
                    outFile.getParentFile().mkdirs();
                }
                return true;
            }
        } else {
            Toast.makeText(getApplicationContext(), "请插入SD卡", Toast.LENGTH_SHORT)
                    .show();
        }
        return false;
    }

    /**
     * The first failing check shows its toast and returns false. Type 0 needs a Chinese name and
     * isValidIdCardNo; type 1 skips the Chinese name but needs an English name and isValidCertNo;
     * any other type needs both names and isValidCertNo. Names come from UserSession, not the
     * screen: a passport with an empty session English name fails at the third check.
     */
    private boolean validateInput() {
        boolean result = false;
        if (TextUtils.isEmpty(certNoText.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(),
                    R.string.account_add_cert_no_fail, Toast.LENGTH_SHORT).show();
        } else if (certType != 1 && TextUtils.isEmpty(UserSession.UserManager.getPrealname())) {// 护照不需要验证中文名称(证件为护照且中文名称为空)
            Toast.makeText(getApplicationContext(),
                    R.string.account_add_cert_need_chnname, Toast.LENGTH_SHORT).show();
        } else if (certType > 0
                && TextUtils.isEmpty(UserSession.UserManager.getPenname())) {
            Toast.makeText(getApplicationContext(),
                    R.string.account_add_cert_need_enname, Toast.LENGTH_SHORT).show();
        } else if (certType > 0
                && !AppUtils.isValidCertNo(certNoText.getText().toString()
                .trim())) {
            Toast.makeText(getApplicationContext(),
                    R.string.account_add_cert_no_fail, Toast.LENGTH_SHORT).show();
        } else if (certType == 0
                && !AppUtils.isValidIdCardNo(certNoText.getText().toString()
                .trim())) {
            Toast.makeText(getApplicationContext(),
                    R.string.account_add_cert_no_fail, Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Two steps in order: uploadPhoto sends the image file, and submitCert takes that upload's
     * response and sends the certificate itself.
     */
    interface UploadCallback {
        void uploadPhoto();

        void submitCert(S2cUploadFile response);
    }

    class UploadCallbackImpl implements UploadCallback {
        private String fileKey;

        private UploadCallbackImpl() {
        }

        @Override
        public void uploadPhoto() {
            uploadFile(outFile);

        }

        @Override
        public void submitCert(S2cUploadFile response) {
            // The file key links the certificate request to the uploaded image; it is also kept in
            // fileKey.
            fileKey = response.getFilekey();
            C2sUploadCert request = new C2sUploadCert();
            request.setCertNo(certNo);
            // The type goes out as a decimal string, so 1 becomes "1".
            request.setCertType("" + certType);
            request.setImageKey(fileKey);
            String s2cCmd = rushFlag == 1 ? "1100051"
                    : "1100050";
            UploadResponseCallback callback = new UploadResponseCallback(AuthActivity.this);
            OkHttpWrapper wrapper = new OkHttpWrapper(context);
            wrapper.setCallBack(callback);
            // The reply is parsed as S2cUploadCert and handed to UploadResponseCallback.
            wrapper.request(S2cUploadCert.class, s2cCmd, true, request);
        }

    }

    private void uploadFile(File file) {
        // The upload URL is the base_url_community_upload string with "uploadFile" appended; the
        // result arrives through uploadHandler, not as a return value.
        new UploadPhotoTask(this.getString(R.string.base_url_community_upload)
                + "uploadFile", file, buildUploadParams(),
                getApplicationContext(), uploadHandler).start();
    }

    /**
     * Every upload carries the single fixed parameter "rpid".
     */
    private Map<String, String> buildUploadParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("rpid", "1701191");
        return map;
    }

    /**
     * A null response is ignored. Status 0 shows a confirm dialog with the server's description
     * and photoHandler; any other status copies the full-size tempFile to IMAGE_DIR as the login
     * name plus ".png", shows the description, deletes both temporary files and opens
     * AccountListActivity.
     */
    void handleUploadResult(S2cUploadCert uploadResponse) {
        if (uploadResponse != null) {
            if (uploadResponse.getStatus() == 0) {
                DialogHelper.showDialog(this,
                        photoHandler, getApplicationContext().getResources().
                                getString(
                                        R.string.tip),
                        uploadResponse.getDescription(), getApplicationContext().
                                getResources().getString(
                                R.string.dialog_ok), getApplicationContext().getResources().
                                getString(
                                R.string.dialog_cancel),
                        1);
            } else {
                UmeFiles.copyFile(tempFile.getAbsolutePath(),
                        StoragePaths.IMAGE_DIR
                                + "/"
                                + User
                                .getCurrentXMPPLoginName(getApplicationContext()) + ".png");
                Toast.makeText(getApplicationContext(),
                        uploadResponse.getDescription(), Toast.LENGTH_SHORT).show();
                tempFile.delete();
                outFile.delete();
                Intent intent = new Intent(AuthActivity.this,
                        AccountListActivity.class);
                // With CLEAR_TOP, an AccountListActivity already in the task is reused and the
                // activities above it, including this one, are closed.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }
}
