/*
 * Lets the user set a nickname and an avatar for flight comments. onCreate wires the views and
 * prefills the nickname from UserSession unless it is "游客". It then requests the user's social
 * card, whose reply goes to NicknameSocialCardCallback. Submitting validates the text and sends it
 * through OkHttpWrapper. Tapping the avatar opens a photo-pick dialog, and the results pass
 * through onActivityResult under request codes 1 (camera), 6 (crop) and 7 (album). A cropped image
 * is decoded into avatarBitmap and uploaded by UploadPhotoTask.
 */
package com.norsabex.android.msky.app.module.flightcomment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.CameraUtil;
import com.norsabex.android.umeutils.ActivityUtils;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.util.UploadPhotoTask;
import com.norsabex.android.msky.img.ImageCache;
import com.norsabex.android.msky.util.CommonUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import cn.hx.msky.mob.p1.c2s.param.C2sSocialCard;
import com.norsabex.android.msky.app.entity.c2s.param.C2sUpdateHeadImg;
import com.norsabex.android.msky.app.entity.c2s.param.C2sUpdatenickname;
import cn.hx.msky.mob.p1.s2c.data.S2cSocialCard;
import cn.hx.msky.mob.p1.s2c.data.S2cStatus;
import com.braranor.android.lib.common.s2c.S2cUpdateUserInfoItem;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.img.CropImgActivity;
import com.norsabex.android.msky.activity.util.ImagePicker;

import java.io.File;

public class FlightCommentSetNickname extends AbstractActivity implements View.OnClickListener {

	 EditText nicknameEdit;
	 Context context;
	 /**
	  * Set on back-key down and cleared on the matching up, so onBack runs only for a press whose
	  * down reached this activity.
	  */
	 private boolean backKeyDown = false;	
     ImageView headBgImage,headImage,headPlaceholder;
     S2cSocialCard socialCard;
     /**
      * Names the same tmp.jpg path that the camera result is resized into.
      */
     File tmpFile;
     //调用照相相关
     File cameraFile;
     ImagePicker photoPicker;
     Bitmap avatarBitmap;
    
     /**
	 *
	 * * 该方法用来写生命周期的入口
	 * 
	 **/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flightcomment_setnickname_activity);
		initViews();
	    loadSocialCard();
	}
    /**
	 *
	 * * 该方法用来写所有控件的实例化
	 * 
	 **/
	private void initViews() {
		context = this;
		CommonTitleBar ctb = (CommonTitleBar)findViewById(R.id.common_toolbar);
		ctb.setReturnOrRefreshClick(systemBack);
		ctb.setReturn(true);
		ctb.setLogoVisible(false);
		ctb.setTitle("设置昵称");
		
		nicknameEdit = (EditText) findViewById(R.id.et_user_nickname);
		((Button) findViewById(R.id.btn_submit)).setOnClickListener(this);
		headImage = (ImageView)findViewById(R.id.iv_user_head);
		AppUtils.loadHeadImage(getApplicationContext(), null, headImage,true);
		headPlaceholder = (ImageView)findViewById(R.id.iv_user_head_null);
		headBgImage = (ImageView)findViewById(R.id.iv_flightcom_head_bg);
		((FrameLayout) findViewById(R.id.fl_user_head)).setOnClickListener(this);
		
		// The value returned by getPnickname is compared with equals, so it must not be null here.
		// The guest name "游客" is left out, so the field starts empty for a guest.
		if(!UserSession.UserManager.getPnickname().equals("游客")){
			nicknameEdit.setText(UserSession.UserManager.getPnickname());
		}
		//拍照图片准备
		photoPicker = new ImagePicker(this);
		tmpFile = new File(ImageCache.getImageDir() + "tmp.jpg");

	}
	   /**
		 *
		 * * 该方法用来请求社交名片信息
		 * 
		 **/
	private void loadSocialCard(){
		C2sSocialCard socialCard=new C2sSocialCard();
		socialCard.setUserId(UserSession.getUserId());
		OkHttpWrapper okHttpWrapper=new OkHttpWrapper(this);
		okHttpWrapper.setCallBack(new NicknameSocialCardCallback(this));
		// The callback is set just above, before the request is sent, so the reply is handed to
		// NicknameSocialCardCallback.
		okHttpWrapper.request(S2cSocialCard.class, "1100056", true, socialCard);
	}

	/**
	 *
	 * * 该方法用来 监听事件
	 * 
	 **/
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_submit:
			// On failure checkNickname shows a toast explaining why, and no request is sent.
			if (checkNickname(nicknameEdit.getText().toString())) {
				submitNickname();
			}
			break;
		case R.id.fl_user_head://点击头像
		    pickAvatar();//弹出照相或选择相册
			break;
		// These ids are handled here for clicks that reach this listener. 7 is the album request
		// code that onActivityResult expects.
		case R.id.post_detail_copy:
		    //拍照
		    takePhoto();
			break;
		case R.id.post_detail_jubao:
		    //从相册选取
			photoPicker.pickFromAlbum(7);
			break;
		default:
			break;
		}
	}
	/**
	 * * 调用相册或照相
	 */
    private void pickAvatar() {
    	DialogUtils.showPhotoPickDialog(this, new AvatarPickCallback(this));
    }
	
	/**
	 *
	 * * 该方法用来判断输入的昵称是否符合规范
	 * 
	 **/
	private boolean checkNickname(String nickname) {

		// Emptiness is tested on the edit text and validity on the passed string, which the caller
		// takes from the same box. Empty text gives the checkempry toast; non-empty text rejected
		// by CommonUtil.isValidNickname gives the checkfailed toast.
		if (!AppUtils.isEmpty(nicknameEdit.getText().toString())) {
			if (CommonUtil.isValidNickname(nickname)) {
				return true;
			} else {
				AppUtils.showToast(context,
						getString(R.string.flight_comment_nickname_checkfailed));
				return false;
			}
		} else {
			AppUtils.showToast(context,
					getString(R.string.flight_comment_nickname_checkempry));
			return false;
		}

	}

	/**
	 * *
	 *  当点击返回键时，回退上一级页面
	 * @param event 对应按钮的按下/抬起事件

	 * @return boolean 系统事件是否由Activity进行处理，如果未处理，由系统进行处理
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A back down is consumed and remembered. The matching up then calls onBack and still
		// continues to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			backKeyDown = true;
			return true;
		}
		if (backKeyDown && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			backKeyDown = false;
			onBack();
		}

		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * 回调调用系统相册或照相
	 * */
	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		// Cancelled results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1://拍照返回
				Intent cropIntent = new Intent(this, CropImgActivity.class);
				// cameraFile is set only by takePhoto, so a null here means this instance never
				// started the camera, for example after being recreated.
				if(cameraFile == null){
					AppUtils.showToast(this, "照片获取失败,请重试");
					return ;
				}
				String tmpPath = ImageCache.getImageDir() + "tmp.jpg";
				// The capture is scaled to fit 800 by 800 into tmp.jpg. The crop screen reads that
				// file and is told to save over the camera file path.
				CameraUtil.resizePicture(cameraFile.getAbsolutePath(), tmpPath, 800.0F, 800.0F, 100);
				cropIntent.putExtra("filePath", tmpPath);
				cropIntent.putExtra("savePath", cameraFile.getAbsolutePath());
				startActivityForResult(cropIntent, 6);
				break;
			case 6://裁剪返回
				// The crop screen returns its output path as the "result" extra, and that same
				// path is both decoded for display and uploaded.
				String resultPath = intent.getStringExtra("result");
				avatarBitmap = BitmapFactory.decodeFile (resultPath);
				ActivityUtils.showProgress(this,new Handler());
				//上传头像图片
				new UploadPhotoTask(getString(R.string.upload_photo), new File(intent.getStringExtra("result")), CommonUtil.getUploadParams(), getApplicationContext(), new PhotoUploadCallback(this, intent)).start();
				break;
			case 7://相册返回
				photoPicker.handleAlbumResult(intent);
				break;
			}
		}
	};
	
	//拍照
	final void takePhoto() {
		String status = Environment.getExternalStorageState();
		// The camera writes to external storage, so the target file is prepared only while storage
		// is mounted.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			// Each capture reuses the single file commentface.tmp in the image cache directory,
			// replacing the previous one.
			cameraFile = new File(ImageCache.getImageDir().concat("commentface").concat(".tmp"));
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
			camera.putExtra("noFaceDetection", true);
			startActivityForResult(camera, 1);
		} else {
			AppUtils.showToast(getApplicationContext(), "请先加载SD卡");
		}
	}

	/**
	 *
	 * * 该方法用来写发送请求
	 * 
	 **/
	private void submitNickname() {

		C2sUpdatenickname c2sUpdatenickname = new C2sUpdatenickname();
		c2sUpdatenickname.setNickname(nicknameEdit.getText().toString());
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		okHttpWrapper.setCallBack(new NicknameUpdateCallback(this));
		okHttpWrapper.request(S2cUpdateUserInfoItem.class, "300342", true, c2sUpdatenickname);
	}

	/**
	 *
	 * * 该方法用来在设置头像成功后上传至服务器
	 * 
	 **/
	final void uploadHeadImg(String headimg) {
		C2sUpdateHeadImg c2sUpdateHeadImg = new C2sUpdateHeadImg();
		c2sUpdateHeadImg.setHeadImgBig(headimg);
		c2sUpdateHeadImg.setHeadImgSmall(headimg);
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		okHttpWrapper.setCallBack(new HeadImgUpdateCallback(this));
		okHttpWrapper.request(S2cStatus.class, "1100057", true, c2sUpdateHeadImg);
	}
}
