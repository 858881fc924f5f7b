/*
 * Lets a user take a photo and then submit an account-logout request that carries an image key and
 * a reason. onCreate inflates the layout, binds the views and stores the context, and initView
 * configures the title bar and reads the reason text and id from the launching intent. Tapping
 * ll_1 or snapPhoto_iv opens the camera. onActivityResult then starts a background upload with a
 * progress dialog driven by uploadHandler. The upload button sends the logout request built from
 * imageKey, reasonDesc and reasonId.
 */
package com.norsabex.android.msky.app.module.account;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.storage.StoragePaths;
import com.norsabex.android.umeutils.ActivityUtils;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.CommentImage;
import com.norsabex.android.msky.user.account.c2s.C2sCommitLogout;
import com.braranor.android.lib.common.s2c.S2cEmptyResponse;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.business.img.CommentUploadImgRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传照片的页面
 */

public class LogoutUploadCertifyActivity extends AbstractActivity {
    @Bind(R.id.common_toolbar)
    CommonTitleBar commonToolbar;
    @Bind(R.id.pic_iv)
    ImageView picIv;//照片
    @Bind(R.id.watermark_tv)
    TextView watermarkTv;//水印
    @Bind(R.id.id_pp_certificates_rl)
    RelativeLayout idPpCertificatesRl;
    @Bind(R.id.other_certificates_ll)
    LinearLayout otherCertificatesLl;
    @Bind(R.id.upload_complete_iv)
    ImageView uploadCompleteIv;
    @Bind(R.id.ll_1)
    LinearLayout ll1;//点击拍照
    @Bind(R.id.snapPhoto_iv)
    ImageView snapPhotoIv;//点击拍照
    @Bind(R.id.logout_upload_bt)
    Button logoutUploadBt;//上传按钮

    Context context;
    private final Handler uploadHandler = new UploadProgressHandler(this);
    final Handler resultHandler = new UploadResultHandler(this);

    String imageKey;
    //注销的原因描述
    private String reasonDesc;
    //注销原因的id
    private int reasonId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logout_upload_certify);
        // Binding must come before initView, which calls methods on commonToolbar, a field only
        // ButterKnife fills.
        ButterKnife.bind(LogoutUploadCertifyActivity.this);
        context = LogoutUploadCertifyActivity.this;
        initView();


    }


    private void initView() {
        //标题栏
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle(getString(R.string.account_logout_upload));

        commentImages = new ArrayList<>();
        //通过意图获取原因描述,和id
        Intent intent = getIntent();
        reasonDesc = intent.getStringExtra("reason_desc");
        // When the intent carries no reason_id the id defaults to 1; a missing reason_desc leaves
        // reasonDesc null.
        reasonId = intent.getIntExtra("reason_id", 1);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return starts the upload, so a cancelled capture does nothing. The
        // request code is the number openCamera put into the photo's file name, and it is handed
        // to UploadTask on a new thread so the work runs off the UI thread.
        if (resultCode == RESULT_OK) {
            ActivityUtils.showProgress(context, uploadHandler);
            Thread th = new Thread(new UploadTask(this, requestCode));
            th.start();
        }
    }

    CommentUploadImgRequest imageUploader;

    @OnClick({R.id.ll_1, R.id.snapPhoto_iv, R.id.logout_upload_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_1:
            case R.id.snapPhoto_iv:
                //调用相机
                openCamera();
                break;
            case R.id.logout_upload_bt://点击上传

                commitLogout();

                break;
        }
    }

    //打开相机拍照，请求码取当前时间的后四位
    private void openCamera() {
        // Without the camera permission this only shows a message dialog; it does not ask for the
        // permission.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            DialogUtil2.showMessageDialog(context, "您尚未开启拍照权限，请前往权限中心开启拍照权限");
        } else {
            // The request code is the last four digits of the current time in milliseconds, so it
            // lies between 0 and 9999. For 1234567890123 the substring is "0123", which parses to
            // 123, and the photo is written to StoragePaths.PHOTO_DIR + "123.jpg".
            String s = System.currentTimeMillis() + "";
            int requestCode = Integer.parseInt(s.substring(s.length() - 4, s.length()));
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(StoragePaths.PHOTO_DIR + requestCode + ".jpg")));
            startActivityForResult(intent, requestCode);
        }

    }


    List<CommentImage> commentImages;

    //提交注销申请
    private void commitLogout() {
        C2sCommitLogout c2sCommitLogout = new C2sCommitLogout();
        // imageKey is sent as it stands when the button is tapped, and no method in this class
        // assigns it. The request goes out under code 1100075, its reply is parsed as
        // S2cEmptyResponse, and LogoutCallback receives the result.
        c2sCommitLogout.setImageKey(imageKey);
        c2sCommitLogout.setReasonDesc(reasonDesc);
        c2sCommitLogout.setReasonId(reasonId);
        LogoutCallback logoutCallback = new LogoutCallback(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(context);
        wrapper.setCallBack(logoutCallback);
        wrapper.request(S2cEmptyResponse.class, "1100075", true, c2sCommitLogout);

    }

}
