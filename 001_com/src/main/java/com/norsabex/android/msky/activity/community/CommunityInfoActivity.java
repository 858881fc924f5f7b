/*
 * Shows the community profile passed in the "data" intent extra and lets the user confirm a
 * nickname and change the avatar. onCreate fills the views from that extra, and a single onClick
 * routes taps on the avatar, the update button and the photo popup by view id. Avatar changes run
 * through the camera or album with request codes 2, 5 and 6, then a crop screen, then an upload.
 * Server replies, image downloads and uploads are handed to helper handler and callback objects
 * that keep a reference to this activity.
 */
package com.norsabex.android.msky.activity.community;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.norsabex.android.msky.app.entity.c2s.param.C2sUpdatenickname;
import cn.hx.msky.mob.p1.s2c.data.S2cCommunityUserExist;
import com.braranor.android.lib.common.s2c.S2cUpdateUserInfoItem;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.img.CropImgActivity;
import com.norsabex.android.msky.activity.util.ImagePicker;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.locale.AppContextHolder;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.norsabex.android.msky.helper.ProgressHelper;
import com.norsabex.android.msky.img.ImageCache;
import com.norsabex.android.msky.img.ImageCompressor;
import com.norsabex.android.msky.util.CommonUtil;
import com.braranor.android.lib.common.util.UploadPhotoTask;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.view.SystemTitle;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CommunityInfoActivity extends AbstractActivity implements View.OnClickListener{
	
	/**
	 * Replaced in onCreate by the intent extra, so it can become null there.
	 */
	S2cCommunityUserExist userInfo=new S2cCommunityUserExist();
	SystemTitle systemTitle;
	EditText nicknameEdit;
	ImageView faceImage; 
	ImageView avatarButton;
	private Button takePhotoButton,albumButton,hiddenButton;// 弹出框按钮
	/**
	 * Created on the first avatar tap and reused for later taps.
	 */
	private PopupWindow popupWindow;// popwindow
	private LinearLayout popupView;// 全屏
	/**
	 * captureFile is set only when the camera is launched. tmpFile points at the same tmp.jpg path
	 * that the camera branch of onActivityResult compresses into.
	 */
	File captureFile,tmpFile; 
	/**
	 * isSubmitting decides whether the update button sends a nickname request or only opens the
	 * community list.
	 */
	boolean isSubmitting=false,isLoaded=false;
	/**
	 * Records a back-key DOWN so that the later UP acts only on a complete press.
	 */
	boolean backPressed=false;
	
	Handler updateHandler=new UpdateHandler(this);
	
	private Handler resultHandler=new ResultHandler(this);

	TextWatcher nicknameWatcher=new NicknameWatcher(this);
	
	private void dismissPopup(){
        if (popupWindow!=null) {
        	popupWindow.dismiss();
        }
    }
	
	// Handles the server reply to a nickname update
	static void onNicknameUpdated(CommunityInfoActivity activity, S2cUpdateUserInfoItem item){
		// Only status 1 counts as success. Any other value keeps the user here and shows a dialog
		// saying the nickname is taken.
		if(item.getStatus()==1){
			Intent intent=new Intent();
			intent.setClass(activity, CommunityListActivity.class);
			activity.startActivity(intent);
			// The nickname is read from the edit field when the reply arrives, not from the value
			// that was sent.
			UserSession.user.setPnickname2(activity.nicknameEdit.getText().toString());
			// The context is set before saveUser, which persists the updated session user.
			AppContextHolder.setContext(activity.getApplicationContext());
			AppContextHolder.saveUser(UserSession.user);
			// The same flag is set on the path that skips the request, so either way the list is
			// entered as logged in.
			PreferenceData.putMQCBoolean("islogcommunity", true);
			activity.finish();
		}else{
			DialogUtil.showDialog(UserSession.context, activity.updateHandler, "提示",
					"昵称重复", activity.getString(R.string.dialog_ok), null, 0);
		}
	}
	
	private ImagePicker imagePicker;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back DOWN is consumed and returns true without reaching super. The matching UP closes
        // the popup if it is showing, otherwise calls onBack, and is then still passed to super.
        boolean result = true;
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            backPressed = true;
        } else {
            if (backPressed && (event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                backPressed = false;
                if (popupWindow!=null&&popupWindow.isShowing()) {
                	dismissPopup();
                }else{
                	onBack();
                }
            }
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle bundle) {   
        super.onCreate(bundle);
        setContentView(R.layout.community_info);
        imagePicker=new ImagePicker(this);
        tmpFile = new File(ImageCache.getImageDir()+"tmp.jpg");
        systemTitle=(SystemTitle)findViewById(R.id.title_bar);
        systemTitle.showBackButton();
        systemTitle.setBackListener(systemBack);
        systemTitle.hideRightButton();
        systemTitle.requestFocus();
        ((TextView)findViewById(R.id.title_txt)).setText("身份信息");
        
        nicknameEdit=(EditText)findViewById(R.id.community_nickname);
        nicknameEdit.addTextChangedListener(nicknameWatcher);
        
        avatarButton=(ImageView)findViewById(R.id.update_face);
        avatarButton.setOnClickListener(this);
        
        Button updateButton=(Button)findViewById(R.id.update);
        updateButton.setOnClickListener(this);
        
        // Inflated once. Taps on its background reach onClick, which closes the popup when it is
        // showing.
        popupView=(LinearLayout)LinearLayout.inflate(this, R.layout.signup_pic_popup, null);
        popupView.setOnClickListener(this);
        
        takePhotoButton=(Button)popupView.findViewById(R.id.signup_take_photo);
        takePhotoButton.setText("拍照");
        takePhotoButton.setOnClickListener(this);
        
        albumButton=(Button)popupView.findViewById(R.id.signup_select_album);
        albumButton.setText("从手机相册选择");
        albumButton.setOnClickListener(this);
        
        hiddenButton=(Button)popupView.findViewById(R.id.signup_do_hide);
        // The popup layout is shared, and its third button is not used on this screen.
        hiddenButton.setVisibility(View.GONE);
    	
        popupView.findViewById(R.id.signup_cancel).setOnClickListener(this);
    	// Any exception while filling the views finishes the activity. A null extra only shows a
    	// toast and leaves the layout defaults.
    	try{
    		userInfo=(S2cCommunityUserExist)getIntent().getSerializableExtra("data");
    		if(userInfo==null){
    			Toast.makeText(getApplicationContext(), "无用户信息！", Toast.LENGTH_SHORT).show();
    		}else{
    			nicknameEdit.setText(userInfo.getUser().getNickname());
    			
    			LinearLayout grade=(LinearLayout)findViewById(R.id.community_grade_line);
    			// The grade row is hidden when the level is empty.
    			if(CommonUtil.isEmpty(userInfo.getUser().getLv())){
    				grade.setVisibility(View.GONE);
    			}else{
    				grade.setVisibility(View.VISIBLE);
        			((EditText)findViewById(R.id.community_grade)).setText(userInfo.getUser().getLv());
    			}
    			
    			((EditText)findViewById(R.id.community_km)).setText(Long.toString(userInfo
    					.getUser().getKm())+" KM");
    			
    			// This is the same view as avatarButton, so the loaded face is shown on the
    			// tappable avatar.
    			faceImage=(ImageView)findViewById(R.id.update_face);
    			if(CommonUtil.isEmpty(userInfo.getUser().getFaceurl())){
    				faceImage.setImageResource(R.drawable.icon_default_head);
    			}else{
    				// The cache path is the image directory plus a file name derived from the face
    				// URL. loadBitmap returns a bitmap or null, and it is given a download
    				// callback.
    				String savePath=ImageCache.getImageDir().concat(ImageCache.toFileName(userInfo.getUser().getFaceurl()));
        			String url=CommonUtil.getImageUrl(this, userInfo.getUser().getFaceurl());
        			Bitmap bitmap=ImageCache.loadBitmap(savePath, url, new ImageDownloadCallback(this));
        			if (bitmap==null) {
                        faceImage.setImageResource(R.drawable.icon_default_head);//默认头像
        			}else {
        				bitmap=ImageCompressor.compressBitmap(bitmap);
        				faceImage.setImageBitmap(bitmap);
    				}
    			}
    			
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    		finish();
    	}
    }

	@Override
	public void onClick(View v) {
		// Every click first closes a showing popup, so the cancel case needs no code of its own.
		if(popupWindow!=null&&popupWindow.isShowing()){
			popupWindow.dismiss();
		}
		switch(v.getId()){
		case R.id.update_face:
			if(popupWindow==null){
    			// Full-screen size, and outside touch and focus are set each time the popup is
    			// shown.
    			popupWindow=new PopupWindow(popupView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    			popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
            }
            popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
			break;
		
		case R.id.update:
			// An empty nickname stops here with a toast.
			if(CommonUtil.isEmpty(nicknameEdit.getText().toString())){
				Toast.makeText(
						getApplicationContext(),
						"用户昵称不能为空！",
						Toast.LENGTH_LONG).show();
			}else{
				if(isSubmitting){
					C2sUpdatenickname param = new C2sUpdatenickname();
					param.setNickname(nicknameEdit.getText().toString());
					BusinessRequest bsRequest = new BusinessRequest("query", "300342", param, 4);
					// The callback is given the reply class by name, and its result goes to
					// resultHandler, which feeds onNicknameUpdated.
					BusinessCallback callback = new BusinessCallback(0, "修改用户昵称失败","com.braranor.android.lib.common.s2c.S2cUpdateUserInfoItem", resultHandler);
					doBusiness(bsRequest, callback);
				}else{
					Intent intent=new Intent();
		        	intent.setClass(CommunityInfoActivity.this, CommunityListActivity.class);
		    		startActivity(intent);
		    		
		    		PreferenceData.putMQCBoolean("islogcommunity", true);
		    		
		    		finish();
				}
			}
			break;
		
		case R.id.signup_cancel://关闭
			break;
		case R.id.signup_select_album:
			// The album needs mounted external storage. Its result comes back under request code
			// 2.
			if (!Environment.getExternalStorageState().equals(	Environment.MEDIA_MOUNTED)) {
				Toast.makeText(getApplicationContext(), "请插入SD卡", Toast.LENGTH_SHORT).show();
			} else {
				imagePicker.openAlbum(2);
			}
			break;
		case R.id.signup_take_photo:
			if (Environment.getExternalStorageState().equals(	Environment.MEDIA_MOUNTED)) {
				File dir = new File(ImageCache.getImageDir());
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// The photo is written by the camera to face.tmp in the image directory, which is
				// created first when it is missing. The result comes back under request code 5.
				captureFile = new File(ImageCache.getImageDir().concat("face").concat(".tmp"));
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(captureFile));
				intent.putExtra("noFaceDetection", true);
				startActivityForResult(intent, 5);
			} else {
				Toast.makeText(getApplicationContext(), "请先加载SD卡", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			dismissPopup();
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as a cancel, are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2:// 相册返回
				imagePicker.handleAlbumResult(data);
				break;
			case 5:// 拍照返回
				Intent intent = new Intent(CommunityInfoActivity.this,CropImgActivity.class);
				// Without a recorded capture file there is nothing to crop, so the flow stops with
				// a retry toast.
				if (null == captureFile) {
					Toast.makeText(CommunityInfoActivity.this,"照片获取失败,请重试", Toast.LENGTH_SHORT).show();
					break;
				}
				// 压缩图片
				String tmpfile=ImageCache.getImageDir()+"tmp.jpg";
				// A compressed copy of the photo goes to tmp.jpg, and that path is what the crop
				// screen receives as filePath.
				ImageCompressor.compressToFile(captureFile.getAbsolutePath(),tmpfile, 800, 800,100);
				intent.putExtra("filePath", tmpfile);
				// The crop output name is derived from the session user's pnickname and ends in
				// .tmp. The crop result returns under request code 6.
				intent.putExtra("savePath",ImageCache.getImageDir().concat(ImageCache.toFileName(UserSession.user.getPnickname())).concat(".tmp"));
				startActivityForResult(intent,6);
				break;
			// 头像裁剪返回上传服务器
			case 6:
				// The progress indicator is shown before the upload starts. The cropped file path
				// is read from the "result" extra.
				ProgressHelper.show(this, new Handler());
				String servletName=getString(R.string.server_ip).concat("uploadhead");
				String filePath = data.getStringExtra("result");
				File file = new File(filePath);
				Map<String, String> caredPara = new HashMap<String, String>();
				caredPara.put("rpid", "200106");
				
				// The upload callback receives the crop result intent along with this activity.
				new UploadPhotoTask(servletName, file, caredPara,getApplicationContext(), new UploadCallback(this, data)).start();
				break;
			default:
				break;
			}
		}
	}

}
