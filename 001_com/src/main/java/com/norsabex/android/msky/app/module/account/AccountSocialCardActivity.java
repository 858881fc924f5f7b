/*
 * Shows and edits the user's social card: a header with the avatar and a list of rows (nickname,
 * gender, occupation and whatever else the string array defines). On create it fills the rows with
 * local defaults and then requests the card from the server, which feeds the socialCard field used
 * by refreshInfoList. Row edits, the camera, cropping and album picks all return through
 * onActivityResult using request codes 0, 1, 2, 5, 6 and 7. A camera photo is resized, cropped,
 * uploaded, and then registered with uploadHeadImg. On destroy a SocialCardEvent goes out on
 * EventBus so other screens can react to the changes.
 */
package com.norsabex.android.msky.app.module.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.braranor.android.lib.common.data.AccountData;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.util.CameraUtil;
import com.norsabex.android.umeutils.ActivityUtils;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.user.account.adapter.AccountUserInfoAdapter;
import com.norsabex.android.msky.app.common.event.social.SocialCardEvent;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.util.UploadPhotoTask;
import com.norsabex.android.msky.img.ImageCache;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyListView;
import com.norsabex.android.msky.user.account.entity.AccountUserInfoItem;
import cn.hx.msky.mob.p1.c2s.param.C2sSocialCard;
import com.norsabex.android.msky.app.entity.c2s.param.C2sUpdateHeadImg;
import cn.hx.msky.mob.p1.s2c.data.S2cSocialCard;
import cn.hx.msky.mob.p1.s2c.data.S2cStatus;
import com.braranor.android.lib.common.s2c.S2cUserinfoinit;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.img.CropImgActivity;
import com.norsabex.android.msky.activity.util.ImagePicker;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AccountSocialCardActivity extends AbstractActivity implements
	View.OnClickListener{

	/**
	 * Filled from the "data" extra that the personal-centre screen puts into the Intent.
	 */
	private S2cUserinfoinit userInfo;
	private MyListView infoListView;
	/**
	 * Rows are addressed by index: 0 nickname, 1 gender, 2 occupation. These indices are shared by
	 * initInfoList, onActivityResult and refreshInfoList, so the string array needs at least three
	 * entries.
	 */
	List<AccountUserInfoItem> infoItems;

	private RelativeLayout headInfoLayout;
	private LinearLayout popupView;
	private Button copyButton,reportButton,cancelButton;
	private PopupWindow popupWindow;

	ImageView headView;
	Context context;
	private AccountUserInfoAdapter infoAdapter;
	/**
	 * Set by a back-key press and cleared by the matching release, so a release without a press
	 * seen here is ignored.
	 */
	boolean keyDown = false;
	private CommonTitleBar titleBar;
	Bitmap bitmap;
	public static String TAG = "AccountSocialCardActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_card_home);
		context = this;
		// initViews must come before initInfoList, because initInfoList attaches the adapter to
		// the list view found there.
		initViews();
		initInfoList();
		loadSocialCard(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The event is posted after super.onDestroy, on every destroy, whether or not anything
		// changed.
		EventBus.getDefault().post(new SocialCardEvent(0));
	}

	private void initViews() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getString(R.string.personal_center_edit_title));

		headInfoLayout = (RelativeLayout) findViewById(R.id.head_info);
		headView = (ImageView)findViewById(R.id.iv_head);
		AppUtils.loadHeadImage(getApplicationContext(), null, headView, true);
		// The popup reuses a post-detail layout: the copy button becomes "take photo", the report
		// button becomes "choose from album", and the delete button is hidden.
		popupView = (LinearLayout) LinearLayout.inflate(this, R.layout.post_deyail_pop, null);
		// 获取popupView
		copyButton = (Button) popupView.findViewById(R.id.post_detail_copy);
		reportButton = (Button) popupView.findViewById(R.id.post_detail_jubao);
		cancelButton = (Button) popupView.findViewById(R.id.post_detail_cancel); // 取消

		copyButton.setText("拍照");
		reportButton.setText("从手机相册选择");
		((Button) popupView.findViewById(R.id.post_detail_delete)).setVisibility(View.GONE);

		headInfoLayout.setOnClickListener(this);
		popupView.setOnClickListener(this);
		copyButton.setOnClickListener(this);
		reportButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		infoListView = (MyListView) findViewById(R.id.lv_card_info);
		// The listener field is set during construction, so it is already non-null when onCreate
		// reaches this line.
		infoListView.setOnItemClickListener(itemClickListener);
		photoPicker = new ImagePicker(this);
		// Points at the same tmp.jpg path that the camera branch of onActivityResult uses as its
		// resize target.
		tempFile = new File(ImageCache.getImageDir() + "tmp.jpg");
	}

	private void initInfoList() {
		userInfo = (S2cUserinfoinit) getIntent().getSerializableExtra("data");
		String[] list = getResources().getStringArray(R.array.user_info_list);
		infoItems = new ArrayList<>();
		for (int i = 0; i < list.length; i++) {
			AccountUserInfoItem item = new AccountUserInfoItem();
			item.setTitle(list[i]);
			// These are placeholders until the server card arrives: the nickname comes from the
			// session, gender defaults to male and the other rows start empty.
			if (i == 0)
				item.setValue(UserSession.UserManager.getPnickname2());
			else if (i == 1)
				item.setValue("男");
			else item.setValue("");
			infoItems.add(item);
		}
		infoAdapter = new AccountUserInfoAdapter(context, infoItems);
		infoListView.setAdapter(infoAdapter);
	}

	AdapterView.OnItemClickListener itemClickListener = new InfoItemClickListener(this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any successful result also reloads the card without a loading indicator. Cancelled
		// results are ignored completely.
		if (resultCode == RESULT_OK) {
			loadSocialCard(false);
			switch (requestCode) {
			case 0:
				// Codes 0 to 2 update rows 0 to 2 only when the returned "result" is non-empty,
				// and they need a non-null data Intent. Row 2 also keeps the returned infoId,
				// which defaults to 0.
				if (!TextUtils.isEmpty(data.getStringExtra("result")))
					infoItems.get(0).setValue(data.getStringExtra("result"));
				infoAdapter.notifyDataSetChanged();
				break;
			case 1:
				if (!TextUtils.isEmpty(data.getStringExtra("result")))
					infoItems.get(1).setValue(data.getStringExtra("result"));
				infoAdapter.notifyDataSetChanged();
				break;
			case 2:
				if (!TextUtils.isEmpty(data.getStringExtra("result"))) {
					infoItems.get(2).setId(data.getLongExtra("infoId", 0));
					infoItems.get(2).setValue(data.getStringExtra("result"));
				}
				infoAdapter.notifyDataSetChanged();
				break;
			case 5:
				Intent intent1 = new Intent(this, CropImgActivity.class);
				// photoFile is set only by takePhoto. If it is null, the user sees a toast and no
				// crop is started.
				if (photoFile == null) {
					Toast.makeText(context, "照片获取失败,请重试", Toast.LENGTH_SHORT).show();
					return;
				}
				String filePath = photoFile.getAbsolutePath();
				String compressPath = ImageCache.getImageDir() + "tmp.jpg";
				// 压缩图片分辨率
				CameraUtil.resizePicture(filePath, compressPath, 800f, 800f, 100);
				intent1.putExtra("filePath", compressPath);
				intent1.putExtra("savePath", ImageCache.getImageDir()
						.concat(ImageCache.toFileName(UserSession.UserManager.getPnickname()))
						.concat(".tmp"));
				startActivityForResult(intent1, 6);
				break;
			case 6:
				// The cropped file path comes back in "result". A progress indicator stays up
				// while UploadPhotoTask sends it, and HeadUploadCallback receives the outcome.
				bitmap = BitmapFactory.decodeFile(data
						.getStringExtra("result"));
				ActivityUtils.showProgress(context, new Handler());
				UploadPhotoTask task = new UploadPhotoTask(
						getString(R.string.upload_photo),
						new File(data.getStringExtra("result")),
						AppUtils.getUploadParams(),
						this.getApplicationContext(), new HeadUploadCallback(this, data));
				task.start();
				break;
			case 7:
				// 选择照片后的返回结果
				photoPicker.handleAlbumResult(data);
				break;

			default:
				break;
			}
		}

	}

	protected void uploadHeadImg(String id, String formId) {
		C2sUpdateHeadImg headParm = new C2sUpdateHeadImg();
		// The same formId is sent as both the large and the small head image.
		headParm.setHeadImgBig(formId);
		headParm.setHeadImgSmall(formId);
		UpdateHeadImgCallback updateHeadCallBack = new UpdateHeadImgCallback(this);
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		okHttpWrapper.setCallBack(updateHeadCallBack);
		okHttpWrapper.request(S2cStatus.class, "1100057", true, headParm);
	}

	@Override
	public void onClick(View v) {
		new Intent();
		// Any click first closes an open popup. The cancel button has no case of its own, so
		// closing is all it does.
		if (popupWindow != null && popupWindow.isShowing())
			popupWindow.dismiss();
		switch (v.getId()) {
		case R.id.head_info:
			showHeadPicker();
			break;
		case R.id.post_detail_copy:
			takePhoto();
			break;
		case R.id.post_detail_jubao:
			photoPicker.pickFromAlbum(7);
			break;
		default:
			break;
		}
	}

	private void showHeadPicker() {
		DialogUtils
				.showPhotoDialog(this, new PhotoSourceListener(this));
	}

	final void loadAccountData() {
		AccountDataCallback accountCallback = new AccountDataCallback(this);
		OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
		httpWrapper.setCallBack(accountCallback);
		// Posts an AccountDataParam built from this activity; AccountDataCallback handles the
		// AccountData response.
		httpWrapper.request(AccountData.class,
				"1100100", true, new AccountDataParam(
				this), 1, "1.0");
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			keyDown = true;
		} else {
			if (keyDown && event.getKeyCode() == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_UP) {
				keyDown = false;
				onBack();
			}
			ret = super.dispatchKeyEvent(event);
		}
		return ret;
	}

	ImagePicker photoPicker;
	File tempFile, photoFile;

	final void takePhoto() {
		// The camera needs mounted external storage. Otherwise a toast asks for the SD card and
		// nothing starts.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File dir = new File(ImageCache.getImageDir());
			if (!dir.exists())
				dir.mkdirs();
			String fileName = ImageCache.getImageDir().concat("face").concat(".tmp");
			photoFile = new File(fileName);
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes to face.tmp through the output URI, so the result Intent isn't
			// needed in case 5.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			intent.putExtra("noFaceDetection", true);
			startActivityForResult(intent, 5);
		} else
			Toast.makeText(this.getApplicationContext(), "请先加载SD卡",
					Toast.LENGTH_SHORT).show();
	}

	private void loadSocialCard(boolean showLoading) {
		C2sSocialCard param = new C2sSocialCard();
		param.setUserId(UserSession.getUserId());
		CardInfoCallback callback = new CardInfoCallback(this);
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		okHttpWrapper.setCallBack(callback);
		// The loading indicator is shown only on the first load from onCreate. Reloads after
		// returning results run silently.
		okHttpWrapper.request(S2cSocialCard.class, "1100056", showLoading,
				param);
	}

	/**
	 * Must be set before refreshInfoList runs, because that method reads it without a null check.
	 */
	S2cSocialCard socialCard;

	protected void refreshInfoList() {
		if (socialCard.getNickName() != null) {
			infoItems.get(0).setValue(socialCard.getNickName());
		}
		// Gender -1 leaves the row unchanged, 0 shows male, and any other value shows female; for
		// example, 2 shows female.
		if (socialCard.getGender() != -1) {
			int gender = socialCard.getGender();
			infoItems.get(1).setValue(gender == 0 ? "男" : "女");
		}
		if (socialCard.getOccupationItem() != null) {
			infoItems.get(2).setValue(
					socialCard.getOccupationItem().getName());
		}
		infoAdapter.notifyDataSetChanged();
		// The avatar is reloaded from the card's head URL on every refresh.
		AppUtils.loadHeadImage(getApplicationContext(), socialCard.getHeadUrl(), headView, true);
	}

}
