/*
 * Shows the community profile passed in the launching intent and lets the user change the avatar
 * and nickname before entering the community list. onCreate builds the views and then fills them
 * from the S2cCommunityUserExist "data" extra. A full-screen popup offers camera or album. Their
 * results flow through onActivityResult as request code 5 (camera) or 2 (album), then 6 (crop),
 * and end in an upload of the cropped file. The "enter community" button either sends the nickname
 * to the server first, when isUserInfoUpdate is true, or opens CommunityListActivity directly.
 */
package com.norsabex.android.msky.app.module.community;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.util.CameraUtil;
import com.norsabex.android.umeutils.ActivityUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.common.util.PhotoUploadTask;
import com.norsabex.android.msky.app.common.util.dialog.DialogHelper;
import com.norsabex.android.msky.app.common.util.img.ImageDirs;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.dao.manager.DaoManager;
import com.norsabex.android.msky.app.entity.c2s.param.C2sUpdatenickname;
import cn.hx.msky.mob.p1.s2c.data.S2cCommunityUserExist;
import com.braranor.android.lib.common.s2c.S2cUpdateUserInfoItem;
import com.norsabex.android.msky.app.constant.AppState;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.img.CropImgActivity;
import com.norsabex.android.msky.activity.util.ImagePicker;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CommunityInfoActivity extends AbstractActivity implements
		OnClickListener {

	/**
	 * These buttons reuse the post-detail popup layout: the copy button is relabelled as the
	 * camera action, the report button as album picking, and delete is hidden.
	 */
	private Button copyButton;
	private Button albumButton;
	private Button deleteButton;
	/**
	 * 身份图片
	 */
	ImageView headView;
	/**
	 * headImage and headView end up referring to the same R.id.iv_head view. headImage gets the
	 * click listener in initViews, and headView is assigned in fillUserInfo.
	 */
	ImageView headImage;
	/**
	 * 身份昵称
	 */
	EditText nickNameInput;
	/**
	 * USER INFO
	 */
	S2cCommunityUserExist info = new S2cCommunityUserExist();
	/**
	 * 弹出框
	 */
	private PopupWindow popupWindow;
	/**
	 * Inflated once in initViews and handed to the PopupWindow the first time showPopup runs, so
	 * its button listeners survive across shows.
	 */
	private LinearLayout popupLayout;
	/**
	 * flag 判断社区用户资料是否更新
	 * */
	boolean isUserInfoUpdate = false;
	/**
	 * flag 判断是否更新用户信息（头像）
	 */
	boolean isUpdateUserInfo = false;
	/**
	 * 昵称输入框监听
	 */
	TextWatcher mWatcher = new NickNameWatcher(this);

	/**
	 * Set on the back key's DOWN event so that only an UP preceded by a DOWN seen here triggers
	 * closing the popup or going back.
	 */
	boolean backKeyPressed = false;

	private ImagePicker imagePicker;
	File tmpFile;
	/**
	 * Set by openCamera before the camera is launched; case 5 of onActivityResult aborts with a
	 * toast if it is still null.
	 */
	File cameraFile;
	/**
	 * Passed to DialogHelper when the duplicate-nickname dialog is shown.
	 */
	private Handler mUpdateHandler = new UpdateHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_info_activity);
		// Views must exist before loadIntentData, because fillUserInfo writes into nickNameInput;
		// that setText also fires mWatcher, since the listener is already attached.
		initViews();
		loadIntentData();

	}

	/**
	 * init views
	 */
	private void initViews() {
		imagePicker = new ImagePicker(this);
		// Same path that case 5 of onActivityResult writes the resized camera photo to.
		tmpFile = new File(ImageDirs.getImageDir()
				+ "tmp.jpg");
		initTitleBar();
		// 设置身份昵称
		nickNameInput = (EditText) findViewById(R.id.nick_name);
		nickNameInput.addTextChangedListener(mWatcher);
		// 设置身份显示图片
		headImage = (ImageView) findViewById(R.id.iv_head);
		headImage.setOnClickListener(this);
		Button enterCommunity = (Button) findViewById(R.id.enter_community);
		enterCommunity.setOnClickListener(this);

		// 遮罩层布局
		popupLayout = (LinearLayout) LinearLayout.inflate(this,
				R.layout.post_deyail_pop, null);
		popupLayout.setOnClickListener(this);
		copyButton = (Button) popupLayout.findViewById(R.id.post_detail_copy);
		copyButton.setText("拍照");
		copyButton.setOnClickListener(this);
		albumButton = (Button) popupLayout
				.findViewById(R.id.post_detail_jubao);
		albumButton.setText("从手机相册选择");
		albumButton.setOnClickListener(this);
		deleteButton = (Button) popupLayout
				.findViewById(R.id.post_detail_delete);
		deleteButton.setVisibility(View.GONE);
		popupLayout.findViewById(R.id.post_detail_cancel).setOnClickListener(
				this);
	}

	private void initTitleBar() {
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_toolbar);
		title.setReturnOrRefreshClick(systemBack);
		title.setReturn(true);
		title.setLogoVisible(false);
		title.setTitle("身份信息");
	}

	public void handleUpdateResult(S2cUpdateUserInfoItem result) {
		// Status 1 counts as success. The nickname stored in the session and saved through
		// DaoManager is read from the input at response time, not taken from the request.
		if (result.getStatus() == 1) {
			Intent i = new Intent();
			i.setClass(CommunityInfoActivity.this, CommunityListActivity.class);
			startActivity(i);
			UserSession.UserManager.setNickname(nickNameInput.getText().toString());
			DaoManager.getInstance(getApplicationContext()).saveUser(UserSession.UserManager);
			PreferenceUtils.putBoolean("islogcommunity", true);
			finish();
		} else {
			DialogHelper.showDialog(AppState.currentActivity, mUpdateHandler, "提示",
					"昵称重复", getString(R.string.dialog_ok), null,
					0);
		}
	}

	/**
	 * load user info
	 */
	private void loadIntentData() {
		// A wrong extra type makes the cast throw, and the catch then closes the activity. A
		// missing extra only shows a toast and leaves the fields empty.
		try {
			// 获取传递参数
			info = (S2cCommunityUserExist) getIntent().getSerializableExtra(
					"data");
			if (null == info) {
				Toast.makeText(getApplicationContext(), "无用户信息！",
						Toast.LENGTH_SHORT).show();
			} else {
				fillUserInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	/**
	 * fill data
	 */
	private void fillUserInfo() {
		nickNameInput.setText(info.getUser().getNickname());
		LinearLayout levelLayout = (LinearLayout) findViewById(R.id.level_ll);
		// The level row is shown only when the user has a non-empty level.
		if (!AppUtils.isEmpty(info.getUser().getLv())) {
			levelLayout.setVisibility(View.VISIBLE);
			EditText userLevel = (EditText) findViewById(R.id.level);
			userLevel.setText(info.getUser().getLv());
		} else {
			levelLayout.setVisibility(View.GONE);
		}
		EditText userLicheng = (EditText) findViewById(R.id.kilos);
		// The distance is shown as a plain number plus a unit, for example km 1200 becomes "1200
		// KM".
		userLicheng.setText(Long.toString(info.getUser().getKm()) + " KM");
		headView = (ImageView) findViewById(R.id.iv_head);
		// The cache path is the image directory plus a file name derived from faceurl, and the
		// network URL comes from AppUtils.getImageUrl. A null return from loadBitmap leaves the
		// default head_photo in place; a loaded bitmap is cropped round first.
		if (!AppUtils.isEmpty(info.getUser().getFaceurl())) {
			// 加载头像
			Bitmap avatarBitmap = ImageDirs.loadBitmap(ImageDirs.getImageDir()
					.concat(ImageDirs.getFileName(info.getUser().getFaceurl())),
					AppUtils.getImageUrl(this, info.getUser().getFaceurl()),
					new AvatarLoadCallback(this));
			if (avatarBitmap == null) {
				headView.setImageResource(R.drawable.head_photo);
			} else {
				avatarBitmap = CameraUtil.toRoundBitmap(avatarBitmap);
				headView.setImageBitmap(avatarBitmap);
			}
		} else {
			headView.setImageResource(R.drawable.head_photo);
		}
	}

	/**
	 * Builds the single extra field, rpid = 200106, that PhotoUploadTask sends with the avatar
	 * file.
	 */
	private Map<String, String> buildParams() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("rpid", "200106");
		return headers;
	}

	/**
	 * get image from album or camera
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results fall through silently.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 5:
				Intent intent = new Intent(this, CropImgActivity.class);
				// 把图片路径存到临时文件夹
				if (cameraFile != null) {
					String photoTempPath = ImageDirs.getImageDir() + "tmp.jpg";
					// The camera output is scaled to fit 800 by 800 at quality 100 before
					// cropping. The crop result is saved as the user id's file name plus ".tmp"
					// and comes back under request code 6.
					CameraUtil.resizePicture(cameraFile.getAbsolutePath(),
							photoTempPath, 800, 800, 100);
					intent.putExtra("filePath", photoTempPath);
					intent.putExtra("savePath",
							ImageDirs.getImageDir().concat(ImageDirs.getFileName(UserSession.UserManager.getUserId())).concat(".tmp"));
					CommunityInfoActivity.this.startActivityForResult(intent, 6);
				} else {
					Toast.makeText(this, "照片获取失败,请重试", Toast.LENGTH_SHORT).show();
				}
				break;
			case 6:
				// Case 6 is reached both after a camera crop and after an album pick. It uploads
				// the file named by the "result" extra to base_url2 plus "uploadhead", with a
				// progress indicator shown on this handler.
				Handler handler = new Handler();
				ActivityUtils.showProgress(this, handler);
				PhotoUploadTask photoUploadTask = new PhotoUploadTask(
						getString(R.string.base_url2) + "uploadhead",
						new File(data.getStringExtra("result")), buildParams(),
						getApplicationContext(), new UploadCallback(this, data));
				photoUploadTask.start();
				break;
			case 2:
				// Passes request code 6, the same code the camera path's crop step reports with.
				imagePicker.handleAlbumResult(data, 6);
				break;
			default:
				break;
			}
		}
	}

	private boolean isSdCardMounted() {
		String state = Environment.getExternalStorageState();
		// The literal "mounted" is the value of Environment.MEDIA_MOUNTED.
		if (!state.equals("mounted")) {
			Toast.makeText(getApplicationContext(), "请插入SD卡",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	private void showPopup(View parent, LinearLayout popupWindow_view) {
		// The window is created lazily, once, and reused; the later settings are reapplied on
		// every show.
		if (popupWindow == null) {
			initPopup(popupWindow_view);
		}
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置点击窗口外边窗口消失
		popupWindow.setOutsideTouchable(true);
		// 设置为可获取key事件
		popupWindow.setFocusable(true);
	}

	private void initPopup(LinearLayout popupWindow_view) {
		// Covers the whole screen, so a tap on the dimmed area lands on popupLayout, whose click
		// reaches onClick and closes the popup.
		popupWindow = new PopupWindow(popupWindow_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setAnimationStyle(R.style.community_popwin_anim_style);
	}

	private void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 拦截返回键事件
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			backKeyPressed = true;
			return true;
		}
		// On the matching UP, an open popup is closed instead of leaving the screen. The UP event
		// is still passed to the superclass afterwards.
		if (backKeyPressed && event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			backKeyPressed = false;
			if (popupWindow != null && popupWindow.isShowing()) {
				dismissPopup();
			} else {
				onBack();
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/********************************************** camera *********************************************/

	private void openCamera() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Creates the image directory if needed, so the camera app can write into it.
			File file = new File(ImageDirs.getImageDir());
			if (!file.exists()) {
				file.mkdirs();
			}
			cameraFile = new File(ImageDirs.getImageDir().concat("face").concat(".tmp"));
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			// With EXTRA_OUTPUT set, the camera app writes the full-size photo to cameraFile, and
			// case 5 reads it from there instead of from the result intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
			intent.putExtra("noFaceDetection", true);
			startActivityForResult(intent, 5);
		} else {
			Toast.makeText(getApplicationContext(), "请先加载SD卡",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		// Any click first closes an open popup, which is why the cancel case needs no code of its
		// own.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		switch (v.getId()) {
		// 点击图片，将遮罩布局显示上去
		case R.id.iv_head:
			showPopup(v, popupLayout);
			break;
		// 单击“进入社区”按钮
		case R.id.enter_community:
			// An empty nickname only shows a toast and does not proceed.
			if (AppUtils.isEmpty(nickNameInput
					.getText().toString())) {
				Toast.makeText(getApplicationContext(), "用户昵称不能为空！",
						Toast.LENGTH_LONG).show();
				break;
			}
			if (isUserInfoUpdate) {
				// 先更新昵称
				upDateNickName();
			} else {
				// 如果不用更新直接进入社区
				Intent i = new Intent();
				i.setClass(CommunityInfoActivity.this,
						CommunityListActivity.class);
				startActivity(i);
				PreferenceUtils.putBoolean("islogcommunity", true);
				finish();
			}
			break;

		// 单击“拍照”
		case R.id.post_detail_copy:
			openCamera();
			break;
		// 单击“从手机相册选择”
		case R.id.post_detail_jubao:
			if (isSdCardMounted()) {
				imagePicker.pickFromAlbum(2);
			}
			break;
		// 单击“取消”
		case R.id.post_detail_cancel:
			break;
		default:
			dismissPopup();
			break;
		}
	}

	private void upDateNickName() {
		C2sUpdatenickname update = new C2sUpdatenickname();
		// The typed nickname is sent unchanged, and the S2cUpdateUserInfoItem response goes to
		// NicknameUpdateCallback.
		update.setNickname(nickNameInput.getText().toString());
		NicknameUpdateCallback callBack = new NicknameUpdateCallback(this);
		OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
		httpWrapper.setCallBack(callBack);
		httpWrapper
				.request(S2cUpdateUserInfoItem.class, "300342", true, update, 4);
	}
}
