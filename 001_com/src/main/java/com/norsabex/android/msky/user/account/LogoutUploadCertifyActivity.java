/*
 * Photographs a document with the device camera and then submits the commit-logout request with an
 * image key and the reason passed in by the Intent. Tapping the snap area or icon calls takePhoto,
 * which launches the camera with an output file and request code built from the current time. On a
 * successful result, onActivityResult shows a progress dialog tied to resultHandler and hands the
 * request code to an ImageProcessTask on a new thread. The upload button sends imageKey, reasonId
 * and reasonDesc in one request, whose response goes to CommitLogoutCallback.
 */
package com.norsabex.android.msky.user.account;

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

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.FileConfig;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.CommentImage;
import com.braranor.android.lib.common.s2c.S2cEmptyResponse;
import com.braranor.android.lib.common.util.ActivityUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.img.ImageManager;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.c2s.C2sCommitLogout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LogoutUploadCertifyActivity extends AbstractActivity implements View.OnClickListener {
    Context context;
    CommonTitleBar titleBar;
    ImageView picImage;
    TextView watermarkText;
    RelativeLayout idCertificatesLayout;
    LinearLayout otherCertificatesLayout;
    ImageView uploadCompleteImage;
    LinearLayout snapLayout;
    ImageView snapImage;
    Button uploadButton;
    List<CommentImage> images;
    ImageManager imageManager;
    /**
     * Package-visible and only read in this class, in submitLogout.
     */
    String imageKey;
    /**
     * Given to the progress dialog in onActivityResult.
     */
    private final Handler resultHandler = new UploadHandler(this);
    /**
     * Package-visible; it is created with this activity at construction, before onCreate runs.
     */
    final Handler imageHandler = new ImageHandler(this);
    private int reasonId;
    private String reasonDesc;

    private void initViews() {
        titleBar = findViewById(R.id.common_toolbar);
        picImage = findViewById(R.id.pic_iv);
        watermarkText = findViewById(R.id.watermark_tv);
        idCertificatesLayout = findViewById(R.id.id_pp_certificates_rl);
        otherCertificatesLayout = findViewById(R.id.other_certificates_ll);
        uploadCompleteImage = findViewById(R.id.upload_complete_iv);
        snapLayout = findViewById(R.id.ll_1);
        snapLayout.setOnClickListener(this);
        snapImage = findViewById(R.id.snapPhoto_iv);
        snapImage.setOnClickListener(this);
        uploadButton = findViewById(R.id.logout_upload_bt);
        uploadButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logout_upload_certify);
        initViews();
        context = this;
        initContent();
    }

    private void initContent() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.account_logout_upload));
        images = new ArrayList<>();
        Intent intent = getIntent();
        reasonDesc = intent.getStringExtra("reason_desc");
        // The fallback reason id here is 1, whereas AuthenticationActivity falls back to 9.
        reasonId = intent.getIntExtra("reason_id", 1);
    }

    private void takePhoto() {
        // Without camera permission the method only shows a toast and returns; it never asks for
        // the permission.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showToast(context, "您尚未开启拍照权限，请前往权限中心开启拍照权限");
            return;
        } else {
            String time_stamp = System.currentTimeMillis() + "";
            // Keeps the last four digits of the millisecond clock. For example, a time ending in
            // 0345 gives "0345", which becomes 345 and names the file 345.jpg. The result is
            // always in 0–9999, small enough for a request code.
            int timestamp = Integer.parseInt(time_stamp.substring(time_stamp.length() - 4, time_stamp.length()));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The output path is FileConfig.imageDir followed by that number and ".jpg". The same
            // number becomes the request code.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileConfig.imageDir + (timestamp + "") + ".jpg")));
            //根据当前时间定的一个requesetCode,在onActivityResult里判断处理
            startActivityForResult(intent, timestamp);
        }
    }

    private void submitLogout() {
        C2sCommitLogout params = new C2sCommitLogout();
        params.setImageKey(imageKey);
        params.setReasonDesc(reasonDesc);
        params.setReasonId(reasonId);
        CommitLogoutCallback commitLogoutCallback = new CommitLogoutCallback(this);
        OkHttpWrapper<S2cEmptyResponse> s2cEmptyResponseOkHttpWrapper = new OkHttpWrapper<>(context);
        s2cEmptyResponseOkHttpWrapper.setCallBack(commitLogoutCallback);
        s2cEmptyResponseOkHttpWrapper.request(S2cEmptyResponse.class, "1100075", true, params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed capture does nothing. The request code is not checked and is
        // passed straight to ImageProcessTask.
        if (resultCode == RESULT_OK) {
            ActivityUtil.showProgressDialog(context, resultHandler);
            // Processing runs on a new thread after the dialog is shown, so the main thread is not
            // blocked.
            new Thread(new ImageProcessTask(this, requestCode)).start();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both the ll_1 layout and the snapPhoto_iv icon start a capture, the upload button
        // submits, and any other id is ignored.
        if (id != R.id.ll_1 && id != R.id.snapPhoto_iv) {
            if (id == R.id.logout_upload_bt) {
                submitLogout();
            }
        } else {
            takePhoto();
        }
    }
}
