/*
 * Lets the signed-in user change their nickname and avatar. On create it fills the nickname field
 * from the session user and requests the user's social card (1100056). Tapping the avatar
 * container opens a full-screen menu for camera or album. A camera shot (request 1) is shrunk into
 * tmp.jpg and sent to CropImgActivity (request 6), whose output is decoded, shown behind a
 * progress dialog and uploaded by UploadPhotoTask; album picks (request 7) go to photoHelper.
 * uploadHeadImg reports an uploaded image URL (1100057), Save sends the validated nickname
 * (300342), and all three server requests report to responseHandler.
 */
package com.norsabex.android.msky.activity.flightcomment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sSocialCard;
import cn.hx.msky.mob.p1.c2s.param.C2sUpdateHeadImg;
import com.braranor.android.lib.common.c2s.C2sUpdatenickname;
import cn.hx.msky.mob.p1.s2c.data.S2cSocialCard;

import com.braranor.android.lib.common.util.CameraUtil;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.img.CropImgActivity;
import com.norsabex.android.msky.activity.util.ImagePicker;
import com.norsabex.android.msky.img.ImageCache;
import com.norsabex.android.msky.helper.ProgressHelper;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;
import com.braranor.android.lib.common.util.UploadPhotoTask;
import com.norsabex.android.msky.view.SystemTitle;

import java.io.File;

public class FlightCommentSetNickname extends AbstractActivity implements View.OnClickListener {

    S2cSocialCard socialCard;

    private EditText nicknameInput;
    private Button saveButton;

    ImageView avatarView;
    ImageView avatarSmallView;
    ImageView avatarLargeView;

    /**
     * Built on the first tap of the avatar container and reused after that, so it is null until
     * then; the dismiss calls in onClick come from buttons that live inside it.
     */
    private PopupWindow popupWindow;
    private LinearLayout popupView;
    private Button takePhotoButton;
    private Button albumButton;
    private Button hiddenButton;

    private FrameLayout popupContainer;

    Bitmap headBitmap;

    /**
     * 拍照存储的file
     */
    File photoFile;
    Context context;

    private ImagePicker photoHelper;

    File tempFile;

    /**
     * 返回键是否已按下
     */
    boolean backPressed = false;

    /**
     * A Back press is consumed on ACTION_DOWN and acted on at the matching ACTION_UP: an open
     * popup is closed, otherwise onBack runs. An UP with no earlier DOWN seen here leaves
     * backPressed false and does nothing.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
	boolean rectOfFrameLayout = false;
	if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
	    backPressed = true;
	    rectOfFrameLayout = true; // 当按下时，事件需要拦截下来

	} else if (backPressed && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		&& (event.getAction() == KeyEvent.ACTION_UP)) {
	    backPressed = false;
	    /**
	     * 判断当前是否有弹出框,响应返回事件 有就关闭，没有就后退
	     */
	    if (popupWindow != null && popupWindow.isShowing()) {
		if (popupWindow != null) {
		    popupWindow.dismiss();
		}
	    } else {
		onBack();
	    }
	}
	// Only the Back DOWN is swallowed; every other event, including the handled Back UP, still
	// reaches the superclass.
	if (rectOfFrameLayout) {
	    return true;
	}
	return super.dispatchKeyEvent(event);
    }

    /**
     * Shared by the three server requests in this class, which pass callback ids 1100056, 1100057
     * and 0 (nickname) with it.
     */
    private android.os.Handler responseHandler = new NicknameResponseHandler(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Cancelled or failed results, such as backing out of the camera, are ignored.
	if (resultCode != RESULT_OK) {
	} else {
	    switch (requestCode) {
	    case 1:
		// 选中图片后压缩要裁减的图片到一个尺寸，之后调用裁减imgCrop
		Intent intent1 = new Intent(this, CropImgActivity.class);
		// photoFile is only set when the camera is launched from this instance, so a recreated
		// activity reaches here with null.
		if(photoFile==null){
		    Toast.makeText(this, "照片获取失败,请重试", Toast.LENGTH_SHORT).show();
		    break;
		}
		String headTmpPath = ImageCache.getImageDir() + "tmp.jpg";
		// The shot is scaled into the 800 by 800 bounds in tmp.jpg for cropping, and the cropper's
		// result is written back over photoFile.
		CameraUtil.resizePicture(photoFile.getAbsolutePath(), headTmpPath, 800.0f, 800.0f, 100);
		intent1.putExtra("filePath", headTmpPath);
		intent1.putExtra("savePath", photoFile.getAbsolutePath());
		startActivityForResult(intent1, 6);
		break;
	    case 6:

		// The crop result path arrives in the "result" extra and is both decoded for display and
		// uploaded as a file.
		headBitmap = BitmapFactory.decodeFile(data.getStringExtra("result"));
		ProgressHelper.show(this, new Handler());
		// 请求文件上传的接口上传头像
		UploadPhotoTask upload = new UploadPhotoTask(getString(R.string.http_app_url),
			new File(data.getStringExtra("result")), CommonUtil.getUploadParams(), getApplicationContext(),
			new HeadImgUploadCallback(this, data));
		upload.start();
		break;
	    case 7:
		photoHelper.handleAlbumResult(data);
		break;
	    default:
		break;
	    }
	}

    }

    /**
     * 上传图片通知服务器
     * 
     * @param headBmpUrl
     *            头像url
     */
    protected final void uploadHeadImg(String headBmpUrl) {
	// The same URL is sent as both the big and the small head image.
	C2sUpdateHeadImg c2sUpdateHeadImg = new C2sUpdateHeadImg();
	c2sUpdateHeadImg.setHeadImgBig(headBmpUrl);
	c2sUpdateHeadImg.setHeadImgSmall(headBmpUrl);
	doBusiness(new BusinessRequest("query", "1100057", c2sUpdateHeadImg,
		3), new BusinessCallback(1100057, "上传图片失败",
			"cn.hx.msky.mob.p1.s2c.data.S2cStatus", responseHandler));
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.set_nickname_popup_cancel_button: // 取消按钮
	    popupWindow.dismiss();
	    break;
	// The menu window is sized to the whole screen, so its layout covers the activity while shown.
	case R.id.popupcontainer:

	    LinearLayout view = popupView;
	    if (popupWindow == null) {
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		popupWindow.setAnimationStyle(R.style.photo_menu_anim);
	    }
	    popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	    popupWindow.setBackgroundDrawable(new BitmapDrawable());
	    popupWindow.setOutsideTouchable(true);
	    popupWindow.setFocusable(true);
	    break;
	case R.id.take_photo_button:
	    popupWindow.dismiss();
	    // The camera writes straight to the image cache directory, so external storage must be
	    // mounted and the directory is created if missing.
	    if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
		File f = new File(ImageCache.getImageDir());
		if (!f.exists()) {
		    f.mkdirs();
		}
		// The fixed name means each new photo overwrites the previous one.
		photoFile = new File(ImageCache.getImageDir().concat("commentface").concat(".tmp"));
		Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		intent.putExtra("noFaceDetection", true);
		// Request code 1 is picked up by the first case of onActivityResult.
		startActivityForResult(intent, 1);
	    } else {
		Toast.makeText(getApplicationContext(), "请先加载SD卡", Toast.LENGTH_SHORT).show();
	    }
	    break;
	case R.id.select_from_phone_button:
	    popupWindow.dismiss();
	    // The picked image comes back as request code 7 and is handed to photoHelper.handleAlbumResult.
	    photoHelper.pickFromAlbum(7);
	    break;
	// The empty check runs first, then isValidNickname; either failure shows a toast and skips the
	// request.
	case R.id.save:
	    String nickname = nicknameInput.getText().toString();
	    boolean  flg =true;
	    if (CommonUtil.isEmpty(nicknameInput.getText().toString())) {
		Toast.makeText(context, getString(R.string.com_fju_nickname_isnull), Toast.LENGTH_LONG).show();
		flg = false;
	    } else if (!CommonUtil.isValidNickname(nickname)) {
		Toast.makeText(context, getString(R.string.com_fju_nickname_ispunc_and_space), Toast.LENGTH_LONG)
			.show();
		flg = false;
	    }
	    if(flg){
		C2sUpdatenickname c2sUpdatenickname = new C2sUpdatenickname();
		c2sUpdatenickname.setNickname(nicknameInput.getText().toString());
		doBusiness(new BusinessRequest("query", "300342",
			c2sUpdatenickname, 3), new BusinessCallback(0, "修改用户昵称失败",
			"com.braranor.android.lib.common.s2c.S2cUpdateUserInfoItem", responseHandler));
	    }
	    break;
	default:
	    break;
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_comment_change_nickname_head);
	// Stored here because the Save handler shows its validation toasts with this context.
	context = this;
	SystemTitle title = (SystemTitle) findViewById(R.id.title);
	title.showBackButton();
	title.setBackListener(systemBack);
	title.hideRightButton();
	title.requestFocus();
	((TextView) findViewById(R.id.title_text)).setText("设置昵称");

	nicknameInput = (EditText) findViewById(R.id.nickname_input);
	saveButton = (Button) findViewById(R.id.save);
	saveButton.setOnClickListener(this);

	avatarView = (ImageView) findViewById(R.id.avatar);
	CommonUtil.loadImage(null, avatarView, true);

	avatarSmallView = (ImageView) findViewById(R.id.avatar_small);
	avatarLargeView = (ImageView) findViewById(R.id.avatar_large);
	popupContainer = (FrameLayout) findViewById(R.id.popupcontainer);
	popupContainer.setOnClickListener(this);
	// A session nickname equal to "游客" leaves the input empty instead of prefilled.
	if (!UserSession.currentUser.getPnickname2().equals("游客")) {
	    nicknameInput.setText(UserSession.currentUser.getPnickname2());
	}

	/**
	 * 弹框view
	 */
	popupView = (LinearLayout) View.inflate(this, R.layout.head_sdcard, null);
	popupView.setOnClickListener(this);
	takePhotoButton = (Button) popupView.findViewById(R.id.take_photo_button);
	takePhotoButton.setText("拍照");
	takePhotoButton.setOnClickListener(this);
	albumButton = (Button) popupView.findViewById(R.id.select_from_phone_button);
	albumButton.setText("从手机相册选择");
	albumButton.setOnClickListener(this);
	hiddenButton = (Button) popupView.findViewById(R.id.hidden_button);
	// Only two choices are offered, so the layout's third button is removed from view.
	hiddenButton.setVisibility(View.GONE);
	popupView.findViewById(R.id.set_nickname_popup_cancel_button).setOnClickListener(this);

	photoHelper = new ImagePicker(this);
	tempFile = new File(ImageCache.getImageDir() + "tmp.jpg");

	C2sSocialCard c2sSocialCard = new C2sSocialCard();
	c2sSocialCard.setUserId(UserSession.getUserId());

	// Fetched on every creation for the current user id; the reply goes to responseHandler under
	// id 1100056.
	doBusiness(new BusinessRequest("query", "1100056", c2sSocialCard,
		3), new BusinessCallback(1100056, "获取用户信息失败",
		"cn.hx.msky.mob.p1.s2c.data.S2cSocialCard", responseHandler));
    }

    @Override
    protected void onResume() {
	super.onResume();
    }

}
