/*
 * Lets the user photograph an identity document and submit it for certification. onCreate reads
 * the certificate type, number, rush flag and back-to-list flag from the launching intent and lays
 * out the screen to match. Tapping the photo area checks storage and camera permission, prepares a
 * raw and an output file, and opens the camera. onActivityResult compresses the capture into
 * outFile and only then enables submit. Submit validates the input and uploads outFile, after
 * which CertUploader.onFileUploaded sends the returned file key with the certificate data in a
 * second request, and handleUploadResult acts on that response.
 */
package com.norsabex.android.msky.user.account;

import android.Manifest;
import android.app.Activity;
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

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.constant.PathConstants;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cAccountIDItem;
import com.braranor.android.lib.common.s2c.S2cUploadFile;
import com.braranor.android.lib.common.storage.FileUtil;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.ImageUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.util.UpLoader;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.NoticeSettingsStore;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.c2s.C2sUploadCert;
import com.norsabex.android.msky.user.account.s2c.S2cUploadCert;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AuthActivity extends AbstractActivity implements View.OnClickListener
{
    /**
     * The two-step upload. It is created at the end of initViews, and the submit button calls its
     * startUpload.
     */
    UploadListener uploadListener;

    /**
     * Taken from the "backtoList" extra. It picks which give-up dialog the title-bar return and
     * the back key show.
     */
    private boolean backToList;

    Context context;

    TextView chnNameTv, enNameTv, certTypeTv, certNoEt;

    TextView watermarkTv;

    TextView photoTipsTv;

    Button submitButton;

    ImageView snapPhotoIv;

    S2cAccountIDItem accountIdItem = null;

    private LinearLayout photoLayout;

    private RelativeLayout idPpCertLayout;

    private ImageView certPicIv;

    private LinearLayout otherCertLayout;

    private ImageView idcardGuideIv;

    /**
     * Labels indexed by certType: 0 is ID card, 1 is passport, and 2 to 5 are all "other
     * certificate". initViews indexes this array directly, so certType must stay within 0 to 5.
     */
    String[] certTypeNames =
    { "身份证", "护照", "其他证件", "其他证件", "其他证件", "其他证件" };

    /**
     * 0 means ID card, 1 means passport, and any other value means another kind of document. It is
     * read from the "type" extra.
     */
    private int certType = 0;

    private String certNo = "";

    /**
     * The camera writes the full-size capture here. It is set only by prepareCameraFiles and stays
     * null until that succeeds.
     */
    private File tempFile;

    /**
     * The compressed copy of tempFile, which is previewed and uploaded.
     */
    private File outFile;

    private ImageView uploadCompleteIv;

    /**
     * A value of 1 switches to the conflict images and the hand-held-photo tip, and to a different
     * service code in onFileUploaded.
     */
    private int rushFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_activity);
        initViews();
    }

    private void initViews()
    {
        context=this;
        CommonTitleBar commonTitleBar = (CommonTitleBar) this
                .findViewById(R.id.common_toolbar);
        commonTitleBar.setReturnOrRefreshClick(this);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setTitle(getString(R.string.cert_upload_photo));

        idPpCertLayout = (RelativeLayout) findViewById(R.id.ll_id_pp_certificates);
        uploadCompleteIv=(ImageView)findViewById(R.id.iv_upload_complete);
        photoLayout = (LinearLayout) findViewById(R.id.ll_1);
        photoLayout.setOnClickListener(this);
        certPicIv = (ImageView) findViewById(R.id.iv_pic);
        idcardGuideIv=(ImageView)findViewById(R.id.idcard_guide_img);
        otherCertLayout = (LinearLayout) findViewById(R.id.ll_other_certificates);
        chnNameTv = (TextView) findViewById(R.id.account_add_name_tv);
        enNameTv = (TextView) findViewById(R.id.account_add_enname_tv);
        certTypeTv = (TextView) findViewById(R.id.account_add_no_type);
        certNoEt = (TextView) findViewById(R.id.account_add_no_et);
        submitButton = (Button) findViewById(R.id.account_auth_submit);
        snapPhotoIv = (ImageView) findViewById(R.id.snapPhotoIv);
        watermarkTv = (TextView) findViewById(R.id.watermark_tv);
        photoTipsTv = (TextView) findViewById(R.id.tv_photo_tips);

        chnNameTv
                .setText(getIntent().getStringExtra("chnName"));
        enNameTv.setText(StringUtils.formatEnglishName(
                this.getIntent().getStringExtra("surName"), this.getIntent()
                        .getStringExtra("givenName")));
        snapPhotoIv.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Submit stays grey and unclickable until onActivityResult has produced outFile, so
        // startUpload never runs without a photo.
        submitButton.setBackgroundResource(R.drawable.button_grey);
        submitButton.setClickable(false);

        Intent intent = getIntent();
        if (intent != null)
        {
            // Missing extras fall back to type 0 and rush flag 0. certNo becomes null if "no" is
            // absent.
            certType = intent.getIntExtra("type", 0);
            rushFlag = intent.getIntExtra("rushflag", 0);
            certNo = intent.getStringExtra("no");
            backToList = intent.getBooleanExtra("backtoList", false);
        }

        // The ID card layout hides the English-name row. The passport layout hides the
        // Chinese-name row. Any other type shows the English name and the other-certificate
        // layout.
        if (intent != null && certType == 0)
        {
            // 身份证
            this.findViewById(R.id.account_add_enname_ll).setVisibility(
                    View.GONE);
            this.findViewById(R.id.view_engname_line).setVisibility(View.GONE);
            idPpCertLayout.setVisibility(View.VISIBLE);
        }
        else if (intent != null && certType == 1)
        {
            // 护照
            this.findViewById(R.id.account_add_enname_ll).setVisibility(
                    View.VISIBLE);
            this.findViewById(R.id.account_add_name_ll).setVisibility(View.GONE);
            this.findViewById(R.id.view_chnname_line).setVisibility(View.GONE);
            idPpCertLayout.setVisibility(View.VISIBLE);

        }
        else
        {
            this.findViewById(R.id.account_add_enname_ll).setVisibility(
                    View.VISIBLE);
            otherCertLayout.setVisibility(View.VISIBLE);
        }

        // This must run after the branch above, because for other types it overrides it in both
        // rush cases: it hides otherCertLayout and shows idPpCertLayout.
        updateCertView(certType, rushFlag);

        // 初始化
        certNoEt.setText(certNo);
        // A type of 0 shows "身份证", 1 shows "护照", and 2 to 5 show "其他证件". Any value outside 0 to 5
        // would throw here.
        certTypeTv.setText(certTypeNames[certType]);

        uploadListener = new CertUploader();

    }

    private void launchCamera()
    {
        // EXTRA_OUTPUT makes the camera app write the image into tempFile. Request code 1 is the
        // one onActivityResult checks for.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定照片存储位置为sd卡目录
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent,1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	//拍照完成时执行
        if (resultCode == Activity.RESULT_OK)
        {
        	// Only a successful result with request code 1 is treated as a capture.
        	if(requestCode==1){//拍照完成时处理

	            // Both files are assigned only in prepareCameraFiles, so a new instance of this
	            // activity has them null and the capture cannot be used.
	            if (tempFile == null || outFile == null)
	            {
	                Toast.makeText(this, "照片获取失败,请重试", Toast.LENGTH_SHORT).show();
	            }
	            else
	            {
	                // outFile, not tempFile, is what the preview and the upload use.
	                ImageUtil.compressImage(tempFile.getAbsolutePath(), outFile.getAbsolutePath(), 1024, 720, 100);
	                idPpCertLayout.setVisibility(View.GONE);
	                otherCertLayout.setVisibility(View.GONE);
	                uploadCompleteIv.setVisibility(View.VISIBLE);
	                uploadCompleteIv.setImageBitmap(BitmapUtil.decodeFile(outFile.getAbsolutePath()));
	                // The tip text means "tap the photo to retake". Both photo areas still start
	                // prepareCameraFiles again.
	                photoTipsTv.setText("点击照片可重新拍摄");
	                submitButton.setClickable(true);
	                submitButton.setBackgroundResource(R.drawable.button_green);
	                System.gc();
	                // Returning here skips the "inflict" check below after a good capture.
	                return;
	            }
        	}
        		
            // This is reached for other request codes or when the files are missing. If the
            // launching intent carried "inflict" as true, the screen closes.
            Bundle extras = getIntent().getExtras();
            if (extras != null && extras.containsKey("inflict")
                    && extras.getBoolean("inflict"))
            {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        // The small snap image and the photo area both start the same capture flow.
        if (id == R.id.snapPhotoIv || id == R.id.ll_1)
        {
            if(prepareCameraFiles()){
            	launchCamera();
            }
        }
        else if (id == R.id.account_auth_submit)// 提交认证申请
        {
            if (validateInput())
            {
                uploadListener.startUpload();
            }
        }
        else if (id == R.id.titlebar_iv_return)
        {
            if (backToList)
                confirmGiveUpBackToList();
            else
                confirmGiveUp();
        }
    }

    /**
     * For rush flag 1, every type shows its conflict picture, the hand-held guide image and the
     * hand-held tip. Otherwise only the picture changes, except for other types, which always
     * switch to idPpCertLayout.
     */
    private void updateCertView(int certType, int rushFlag)
    {
        if (certType == 0){
        	if(rushFlag == 1){
        		certPicIv.setImageResource(R.drawable.auth_id_conflict);
                idcardGuideIv.setImageResource(R.drawable.rush_cert_guide_img);
                photoTipsTv.setText("点击图示区域，由本人手持证件原件，拍摄照片");
        	}else{
        		certPicIv.setImageResource(R.drawable.auth_id_normal);
        	}
            
        }
        else if (certType == 1) {
        	if(rushFlag == 1){
	            certPicIv.setImageResource(R.drawable.auth_pp_conflict);
	            idcardGuideIv.setImageResource(R.drawable.rush_cert_guide_img);
	            photoTipsTv.setText("点击图示区域，由本人手持证件原件，拍摄照片");
	        }else{
	        	certPicIv.setImageResource(R.drawable.auth_pp_normal);
	        }
        }
        else
        {
        	if(rushFlag == 1){
	        		idPpCertLayout.setVisibility(View.VISIBLE);
	                 otherCertLayout.setVisibility(View.GONE);
	                 certPicIv.setImageResource(R.drawable.auth_other_conflict);
	                 idcardGuideIv.setImageResource(R.drawable.rush_cert_guide_img);
	                 photoTipsTv.setText("点击图示区域，由本人手持证件原件，拍摄照片");
        	}else{
	            certPicIv.setImageResource(R.drawable.auth_other_normal);
	            otherCertLayout.setVisibility(View.GONE);
	            idPpCertLayout.setVisibility(View.VISIBLE);
            }
            
        }

    }

    @Override
    protected boolean onBack()
    {
        if (backToList)
            confirmGiveUpBackToList();
        else
            confirmGiveUp();
        return true;
    }

    /**
     * Both dialogs show the same text and buttons. Only the OK listener differs,
     * GiveUpBackToListListener versus GiveUpListener.
     */
    private void confirmGiveUpBackToList()
    {
        DialogUtil2.showDialog(this,
                this.getResources().getString(R.string.tip),
                getResources().getString(R.string.cert_giveup),
                this.getResources().getString(R.string.dialog_ok),
                this.getResources().getString(R.string.dialog_cancel),
                new GiveUpBackToListListener(this),
                null);
    }

    private void confirmGiveUp()
    {
        DialogUtil2.showDialog(this,
                this.getResources().getString(R.string.tip),
                getResources().getString(R.string.cert_giveup),
                this.getResources().getString(R.string.dialog_ok),
                this.getResources().getString(R.string.dialog_cancel),
                new GiveUpListener(this),
                null);
    }

    /**
     * Returns true only when external storage is mounted and the camera permission is already
     * granted; it checks the permission but never requests it. On failure it shows a toast,
     * "insert an SD card" or "enable the camera permission", and leaves the files unchanged. On
     * success it points tempFile and outFile at fixed names in the norsabexTemp folder, creating
     * the folder if needed, so each capture overwrites the previous one.
     */
    private boolean prepareCameraFiles()
    {
        boolean occurError = true;

        if (!Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED))
        {
            Toast.makeText(getApplicationContext(), "请插入SD卡", Toast.LENGTH_SHORT)
                    .show();

        }
        else if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
		{
			ToastUtil.showToast(context, "您尚未开启拍照权限，请前往权限中心开启拍照权限");
		}
        else
        {
            FileUtil.prepareDir(PathConstants.TEMP_DIR);
            tempFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "norsabexTemp"
                    + File.separator + "temp.jpg");
            outFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "norsabexTemp"
                    + File.separator + "out.jpg");
            int tempParentOk = FileUtil.checkDir(tempFile.getParentFile());
            int outFileianOk = FileUtil.checkDir(outFile.getParentFile());

            // -1: the parent directory does not exist yet
            if (tempParentOk == -1)
            {
                tempFile.getParentFile().mkdirs();
            }

            if (outFileianOk == -1)
            {
                outFile.getParentFile().mkdirs();
            }
            occurError = false;
        }

        return !occurError;
    }

    /**
     * Splits certification into two calls: startUpload sends the image file, and onFileUploaded
     * continues with the server's reply for that file.
     */
    interface UploadListener
    {
        public void startUpload();

        public void onFileUploaded(S2cUploadFile s2c);
    }

    private Handler photoHandler = new AuthPhotoHandler(this);

    /**
     * Uses the activity's outFile, certNo, certType and rushFlag, so those must be set before
     * startUpload runs.
     */
    class CertUploader implements UploadListener
    {

        private String fileKey;

        private CertUploader()
        {
        }

        @Override
        public void startUpload()
        {
            uploadImage(outFile);
        }

        @Override
        public void onFileUploaded(S2cUploadFile s2c)
        {
            // The key identifies the uploaded image and is sent as the image key of the
            // certification request.
            fileKey = s2c.getFilekey();

            // 发起网络请求

            C2sUploadCert c2s = new C2sUploadCert();

            c2s.setCertNo(certNo);
            // The type is sent as a decimal string; for example, passport 1 becomes "1".
            c2s.setCertType(certType+"");
            c2s.setImageKey(fileKey);
            String serviceCode = null;
            // The rush flag alone picks the service code: 1 selects the first code, and any other
            // value selects the second.
            if(rushFlag == 1){
            	serviceCode = "1100051";
            }else{
            	serviceCode = "1100050";
            }
            
            UploadCertCallback callBack = new UploadCertCallback(this);
            OkHttpWrapper okWrapper = new OkHttpWrapper(context);
            okWrapper.setCallBack(callBack);
            // The response is parsed as S2cUploadCert and passed to UploadCertCallback.
            okWrapper.request(S2cUploadCert.class, serviceCode, true, c2s);
        }

    }

    /**
     * Posts the file to the community upload base URL plus "uploadFile", with the fixed rpid
     * parameter. UpLoader reports back through uploadHandler.
     */
    private void uploadImage(File outFile)
    {
        File file = outFile;
        // 发起网络请求

        UpLoader task = new UpLoader(getString(R.string.base_url_community_upload) + "uploadFile", file,
                getPostParas(), getApplicationContext(), uploadHandler);
        task.start();
    }

    private Map<String, String> getPostParas()
    {

        Map<String, String> map = new HashMap<String, String>();

        map.put("rpid", "1701191");
        return map;
    }

    private Handler uploadHandler = new AuthUploadHandler(this);

    /**
     * A null result does nothing. Status 0 shows the server's description in a dialog and keeps
     * the files and the screen as they are. Any other status keeps a copy of the raw photo, shows
     * the description as a toast, deletes both temp files and returns to AccountListActivity.
     */
    private void handleUploadResult(S2cUploadCert result)
    {
        if (result != null)
        {
            if (result.getStatus() == 0)
            {
                DialogUtil2.showDialog(context, context.getResources().getString(R.string.tip),
                        result.getDescription(),
                        context.getResources().getString(R.string.dialog_ok),
                        context.getResources().getString(R.string.dialog_cancel),
                        null, null);
            }
            else
            {
                // The copy is taken from the uncompressed tempFile and must happen before the
                // deletes below. It is named from NoticeSettingsStore.getImageName plus ".png"
                // inside IMAGE_DIR.
                FileUtil.copyFile(tempFile.getAbsolutePath(), PathConstants.IMAGE_DIR
                        + "/"+NoticeSettingsStore.getImageName(getApplicationContext())+".png");
                Toast.makeText(getApplicationContext(), result.getDescription(),
                        Toast.LENGTH_SHORT).show();

                tempFile.delete();
                outFile.delete();

                Intent intent = new Intent(this, AccountListActivity.class);
                // CLEAR_TOP reuses an AccountListActivity already in the task and finishes the
                // activities above it, including this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    /**
     * The checks run in order and stop at the first failure with a toast. The number must not be
     * blank. Non-passports need the stored real name from AppContext.userInfo, not the displayed
     * name. Non-ID types need an English name and a number that passes isValidCertNo. ID cards
     * need a number that passes isValidIdCardNo. For example, a passport with a blank English name
     * fails at the third check.
     */
    private boolean validateInput()
    {
        boolean correct = false;
        if (TextUtils.isEmpty(certNoEt.getText().toString().trim()))
        {
            Toast.makeText(getApplicationContext(),
                    R.string.account_add_cert_no_fail, Toast.LENGTH_SHORT)
                    .show();
        }
        else if (certType != 1
                && TextUtils.isEmpty(AppContext.userInfo.getPrealname()))
        {
            Toast.makeText(getApplicationContext(),
                    R.string.account_add_cert_need_chnname, Toast.LENGTH_SHORT)
                    .show();
        }
        else if (certType > 0
                && TextUtils.isEmpty(enNameTv.getText().toString().trim()))
        {
            Toast.makeText(getApplicationContext(),
                    R.string.account_add_cert_need_enname, Toast.LENGTH_SHORT)
                    .show();
        }
        else if (certType > 0
                && !StringUtils.isValidCertNo(certNoEt.getText().toString().trim()))
        {
            Toast.makeText(getApplicationContext(),
                    R.string.account_add_cert_no_fail, Toast.LENGTH_SHORT)
                    .show();
        }
        else if (certType == 0
                && !StringUtils.isValidIdCardNo(certNoEt.getText().toString().trim()))
        {
            Toast.makeText(getApplicationContext(),
                    R.string.account_add_cert_no_fail, Toast.LENGTH_SHORT)
                    .show();
        }
        else
        {
            correct = true;
        }

        return correct;
    }

}
