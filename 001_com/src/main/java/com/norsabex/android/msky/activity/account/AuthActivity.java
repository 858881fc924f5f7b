/*
 * Runs manual identity verification. It shows the name and certificate number from the starting
 * intent and uses the "type" and "rushflag" extras to choose which sections and placeholder image
 * to show. The user photographs the document. The camera writes appTemp/temp.jpg, a resized copy
 * goes to out.jpg and is displayed, and only then does the submit button become clickable. Submit
 * validates the number and the session names for the certificate type, then hands off to
 * AuthSubmitTask. uploadPhoto posts a file to the file server and reports to uploadResultHandler.
 */
package com.norsabex.android.msky.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.s2c.data.S2cAccountIDItem;

import com.braranor.android.lib.common.util.CameraUtil;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.braranor.android.lib.common.storage.StoragePaths;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.util.CommonUtil;
import com.braranor.android.lib.common.util.UploadPhotoTask;
import com.norsabex.android.msky.view.SystemTitle;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 手动身份认证界面
 *
 */
public class AuthActivity extends AbstractActivity  implements View.OnClickListener{
	TextView chnNameView;
	TextView nameView;
	TextView certTypeView;
	TextView numberView; 
	TextView hintView; 
	TextView uploadHintView; 
	
	Button submitButton;   
	  
	File tempImageFile;
	File outImageFile;
	
	private RelativeLayout photoContainer;
	private ImageView photoImage;
	private LinearLayout captureLayout;
	private ImageView typeImage;
	private LinearLayout emptyPhotoLayout;
	 
	S2cAccountIDItem accountIdItem = null;
	
	
	 
	//其他证件时类型定义及名称
	int certType = 0;//0:身份证 1:护照 其他:其他证件
	/**
	 * A value of 1 selects the front or main-page placeholder in onCreate. Any other value selects
	 * the back or holder page for ID and passport.
	 */
	int rushFlag;
	String certNo = "";
	/**
	 * Indexed by certType in onCreate. With six entries, types 0–5 are valid and 2–5 all show
	 * "其他证件". A larger type throws ArrayIndexOutOfBoundsException.
	 */
	String[] certTypeNames = new String[]{"身份证","护照","其他证件",
			"其他证件","其他证件","其他证件"};
	
	
	AuthSubmitter submitter;
	Handler submitHandler = new SubmitHandler(this);
	Handler uploadResultHandler = new UploadResultHandler(this);
	Handler queryResultHandler = new QueryResultHandler(this);

	/**
	 * 上传文件
	 */
	static void uploadPhoto(AuthActivity activity, File file) {
		// The URL is file_server_url followed by "uploadFile", sent with a fixed rpid parameter.
		// The application context is passed so the task does not hold the activity itself.
		String url = activity.getString(R.string.file_server_url) + "uploadFile";
		Map<String, String> params = new HashMap<String, String>();
		params.put("rpid", "1701191");
		Context context = activity.getApplicationContext();
		new UploadPhotoTask(url, file, params, context, activity.uploadResultHandler).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auth);
		SystemTitle systemTitle = (SystemTitle) findViewById(R.id.auth_top);
		
		systemTitle.showBackButton();
		systemTitle.setBackListener(systemBack);
		systemTitle.hideRightButton(); 
		systemTitle.requestFocus();
		TextView titleTxt = ((TextView) systemTitle
				.findViewById(R.id.system_title_text));
		titleTxt.setText(R.string.account_auth_title);
		
		photoContainer = (RelativeLayout) findViewById(R.id.auth_photo_container);
		photoImage = (ImageView) findViewById(R.id.auth_photo_image);
		captureLayout = (LinearLayout) findViewById(R.id.auth_capture_layout);
		captureLayout.setOnClickListener(this);
		typeImage = (ImageView) findViewById(R.id.auth_photo_type);
		emptyPhotoLayout = (LinearLayout)findViewById(R.id.auth_empty_photo_layout);
		chnNameView = (TextView) findViewById(R.id.auth_chnname);
		nameView = (TextView) findViewById(R.id.auth_name);
		certTypeView = (TextView) findViewById(R.id.auth_idtype);
		numberView = (TextView) findViewById(R.id.auth_idnumber);
		submitButton = (Button) findViewById(R.id.auth_submit_button);
		hintView = (TextView) findViewById(R.id.auth_hint);
		uploadHintView = (TextView) findViewById(R.id.auth_upload_hint);
		submitter = new AuthSubmitTask(this);
		//获取传递过来的数据
		chnNameView.setText(getIntent().getStringExtra("chnName"));
		nameView.setText(CommonUtil.formatName(getIntent().getStringExtra("surName"),
				getIntent().getStringExtra("givenName")));
		submitButton.setOnClickListener(this);
		// Submit starts disabled, with both clickability and the grey btn_down background. A
		// successful photo result under code 1 reverses both.
		submitButton.setBackgroundResource(R.drawable.btn_down);
		submitButton.setClickable(false); //未拍摄证件，不可提交
		
		Intent intent = getIntent();
		if(intent != null){
			certType = intent.getIntExtra("type",0);//默认身份证
			rushFlag = intent.getIntExtra("rushflag", 0);
			certNo = intent.getStringExtra("no");
		}
		
		// The first pass sets section visibility by type. For ID (0) the type row and arrow are
		// hidden. For passport (1) they are shown. Other types show the type row and the
		// empty-photo layout.
		if(intent != null && certType == 0){
			(findViewById(R.id.auth_idtype_rel)).setVisibility(View.GONE);
			(findViewById(R.id.auth_idtype_arrow)).setVisibility(View.GONE);
			photoContainer.setVisibility(View.VISIBLE);
		} else if(intent != null && certType == 1){//passport
			(findViewById(R.id.auth_idtype_rel)).setVisibility(View.VISIBLE);
			(findViewById(R.id.auth_idtype_arrow)).setVisibility(View.VISIBLE);
			photoContainer.setVisibility(View.VISIBLE);
		} else { //默认显示其他证件
			(findViewById(R.id.auth_idtype_rel)).setVisibility(View.VISIBLE);
			(findViewById(R.id.auth_idtype_arrow)).setVisibility(View.VISIBLE);
			emptyPhotoLayout.setVisibility(View.VISIBLE);
		}
		
		if (certType == 0) { //身份证
			if (rushFlag == 1) {
				typeImage.setImageResource(R.drawable.photo_cn_id_front);
			} else {
				typeImage.setImageResource(R.drawable.photo_cn_id_back);
			}
		} else if(certType == 1) { //护照
			if (rushFlag == 1) {
				typeImage.setImageResource(R.drawable.photo_cn_passport_main);
			} else {
				typeImage.setImageResource(R.drawable.photo_cn_passport_host);
			}
		} else {
			// For the other types, rushflag 1 replaces the empty layout with the photo container
			// and the ID-front image. For example, type 2 with rushflag 1 shows the container and
			// hides the empty layout.
			if (rushFlag == 1) {
				photoContainer.setVisibility(View.VISIBLE);
				emptyPhotoLayout.setVisibility(View.GONE);
			typeImage.setImageResource(R.drawable.photo_cn_id_front);
		}else{
				emptyPhotoLayout.setVisibility(View.VISIBLE);
				photoContainer.setVisibility(View.GONE);
		}
		}
		
		
		numberView.setText(certNo);
		certTypeView.setText(certTypeNames[certType]);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only code 1, the camera launched from onClick, is handled as a photo. Both files must be
		// set, otherwise a toast asks the user to retry.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				if (tempImageFile == null || outImageFile == null) {
					Toast.makeText(this, "照片获取失败,请重试", Toast.LENGTH_SHORT).show();
				} else {
					// The camera file is resized into out.jpg with arguments 480, 320 and 70, and
					// the preview is decoded from that copy.
					CameraUtil.resizePicture(
							tempImageFile.getAbsolutePath(),
							outImageFile.getAbsolutePath(), 480f, 320f, 70);
					
					photoImage.setImageBitmap(BitmapFactory.decodeFile(outImageFile.getAbsolutePath()));
					
					photoContainer.setVisibility(View.GONE);
					emptyPhotoLayout.setVisibility(View.GONE);
					photoImage.setVisibility(View.VISIBLE);
					
					uploadHintView.setText("点击照片可重新拍摄");
					submitButton.setClickable(true);
					submitButton.setBackgroundResource(R.drawable.btn_topbar);
					System.gc();
					// The return skips the "inflict" check below, so a successful photo never
					// closes the screen.
					return;
				}
			}
			
			// Any other OK result, including code 1 with missing files, finishes this screen when
			// the starting intent carried "inflict" set to true.
			Bundle bundle = getIntent().getExtras();
			if(bundle != null && bundle.containsKey("inflict") && bundle.getBoolean("inflict")) {
				finish();
			}
		}
	}
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.auth_capture_layout) {
			//照片拍摄
			if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
				Toast.makeText(this.getApplicationContext(), "请插入SD卡", Toast.LENGTH_SHORT).show();
	 		} else {
	 			 
				//检查打开SD卡
				boolean flag = true;
				// Both paths sit in appTemp under external storage. The camera writes temp.jpg,
				// and out.jpg receives the resized copy.
				String tempImagePath=android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "appTemp" + File.separator + "temp.jpg";
				String outImagePath=android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "appTemp" + File.separator + "out.jpg";
				
				CommonUtil.makeDir(StoragePaths.tempDir);
				tempImageFile=new File(tempImagePath);
				outImageFile=new File(outImagePath);
				
				// When checkDir returns -1, the missing parent directory is created before the
				// camera is asked to write into it.
				int tempStatus = CommonUtil.checkDir(tempImageFile.getParentFile());
				int outStatus = CommonUtil.checkDir(outImageFile.getParentFile());
				if (tempStatus == -1){
					tempImageFile.getParentFile().mkdirs();
				}
				
				if (outStatus == -1){
					outImageFile.getParentFile().mkdirs();
				}
				
				if (flag) {
					//打开拍照程序
					Intent intent = new Intent();
					intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera writes the full-size image to tempImageFile, and request code 1
					// matches the branch in onActivityResult.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempImageFile));
					intent.putExtra("noFaceDetection", true);
					startActivityForResult(intent, 1);
	 			}
			}
		} else if (view.getId() == R.id.auth_submit_button) {
			//提交	
			boolean flag = true;
			// The checks run in order and the first failure shows its toast and blocks submit.
			// They cover an empty number, then an empty session real name, then, for types above
			// 0, an empty English name.
			if (TextUtils.isEmpty(numberView.getText().toString().trim())) {
				Toast.makeText(this.getApplicationContext(), R.string.cert_no_error,
						Toast.LENGTH_SHORT).show();
				flag = false;
			} else if (TextUtils.isEmpty(UserSession.userInfo.getPrealname())) {
				Toast.makeText(this.getApplicationContext(), R.string.cert_name_null,
						Toast.LENGTH_SHORT).show();
				flag = false;
			} else if (certType > 0 && TextUtils.isEmpty(UserSession.userInfo.getPenname())){
				Toast.makeText(this.getApplicationContext(), R.string.cert_name_en_null,
						Toast.LENGTH_SHORT).show();
				flag = false;
			}
			else if(certType > 0 && !CommonUtil.isPassportNo(numberView.getText().toString().trim())){
				Toast.makeText(this.getApplicationContext(), R.string.cert_no_error,
						Toast.LENGTH_SHORT).show();
				flag = false;
			} else if (certType == 0 && !CommonUtil.isIdCardNo(numberView.getText().toString().trim())) {
				Toast.makeText(this.getApplicationContext(), R.string.cert_no_error,
						Toast.LENGTH_SHORT).show();
				flag = false;
			}
			
			if (flag) {
				submitter.submit();
			}
		}
	}
	
}
