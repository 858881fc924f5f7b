/*
 * Lets the user photograph an identity document, upload it, and then submit an account logout
 * request that carries the uploaded image key. A click on either camera view checks or requests
 * the camera permission and launches the system camera, which writes to a cache file named after
 * the request code. When the camera returns, a worker thread builds the image record and a resized
 * copy. It then hands the record to imageHandler on the main thread, which uploads it and, on
 * success, stores imageKey and enables the upload button. That button sends imageKey together with
 * the reason description and id taken from the launching intent.
 */
package com.norsabex.android.msky.user.account;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.CommentImage;
import com.braranor.android.lib.common.s2c.S2cEmptyResponse;
import com.braranor.android.lib.common.storage.UmeStorageManager;
import com.braranor.android.lib.common.util.CameraUtil;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.img.CommentUploadImgRequest;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.event.EventPayloads;
import com.norsabex.android.msky.user.account.c2s.C2sCommitLogout;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umeutils.PermissionUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 注销身份证/护照上传类。
 */
public class LogoutUploadCertifyActivity extends AbstractActivity  implements View.OnClickListener
{
	CommonTitleBar titleBar;        // 头标题
	ImageView picImage;    // 拍照相机标识
	TextView watermarkText; //图片上面的文字
	RelativeLayout idPpCertificatesLayout;
	LinearLayout otherCertificatesLayout;
	ImageView uploadCompleteImage;         // 上传完成图片
	LinearLayout cameraLayout;
	ImageView snapPhotoImage;
	Button uploadButton;             // 上传按钮
	private Context context;
	/**
	 * Holds at most one image, because imageHandler clears it before each add, so each upload
	 * carries only the latest photo.
	 */
	private List<CommentImage> imageList;
	private CommentUploadImgRequest uploadRequest;            // 上传请求
	/**
	 * Set only when an upload returns a non-empty big key; commitLogout sends whatever value it
	 * holds, which is null until then.
	 */
	private String imageKey;
	private String reasonDesc;
	private int reasonId;

	/**
	 * 初始化视图。
	 */
	private void initViews()
	{
		titleBar =(CommonTitleBar)findViewById(R.id.common_toolbar); // view find
		picImage = (ImageView)findViewById(R.id.pic_iv);
		watermarkText = (TextView)findViewById( R.id.watermark_tv );
		idPpCertificatesLayout = (RelativeLayout)findViewById( R.id.id_pp_certificates_rl );
		otherCertificatesLayout = (LinearLayout)findViewById( R.id.other_certificates_ll );
		uploadCompleteImage = (ImageView)findViewById( R.id.upload_complete_iv );
		cameraLayout = (LinearLayout)findViewById( R.id.ll_1 );
		cameraLayout.setOnClickListener(this);
		snapPhotoImage = (ImageView)findViewById( R.id.snapPhoto_iv );
		snapPhotoImage.setOnClickListener(this);
		uploadButton = (Button)findViewById( R.id.logout_upload_bt );
		uploadButton.setOnClickListener(this);
	}

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView(R.layout.logout_upload_certify);
		initViews();
		// Must be set before any click can arrive, since openCamera, commitLogout and both
		// handlers use it for toasts, requests and dialogs.
		context = this;
		initData();
	}

	/**
	 * 初始化数据。
	 */
	private void initData()
	{

		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getString(R.string.account_logout_upload));
		imageList = new ArrayList<>();
		Intent intent = getIntent();
		reasonDesc = intent.getStringExtra("reason_desc");
		// A missing reason_id extra falls back to 1, while a missing reason_desc leaves reasonDesc
		// null.
		reasonId = intent.getIntExtra("reason_id",1);
	}

	/**
	 * 启动相机。
	 */
	private void openCamera()
	{
		// The check is repeated here because onRequestPermissionsResult also calls this method;
		// without the permission, only a toast is shown and no camera intent starts.
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			UmeSystem.showLongToast(context,"您尚未开启拍照权限，请前往权限中心开启拍照权限");
		} else {
			String time = System.currentTimeMillis()+"";
			// The request code is the last four digits of the current time, so it stays within 0
			// to 9999: 1700000012345 gives "2345" and then 2345. Leading zeros drop, so "0042"
			// gives 42 and the file below is named 42.jpg.
			int requestId = Integer.parseInt(time.substring(time.length()-4, time.length()));
			Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The file name uses the same number as the request code, which lets onActivityResult
			// rebuild this path from requestCode alone.
			File cameraFile = new File(UmeStorageManager.getInstance().getDefaultDir(UmeStorageManager.Dir.ExternalCache) + requestId + ".jpg");
			// The camera app receives a content URI from the FileProvider registered under the
			// package name plus .fileprovider, not a raw file path.
			cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile));
			startActivityForResult(cameraintent, requestId);
		}
	}

	/**
	 * 提交注销请求。
	 */
	private void commitLogout(){
		C2sCommitLogout c2s = new C2sCommitLogout();
		c2s.setImageKey(imageKey);
		c2s.setReasonDesc(reasonDesc);
		c2s.setReasonId(reasonId);
		UmeHttp.defaultRequest().pid("1100075").data(c2s).request(new RequestCallback<S2cEmptyResponse>(context, true) {
			public void onRequestSuccess(S2cEmptyResponse response, boolean isCache) {
				handleResponse(response, isCache);
			}

			public void handleResponse(S2cEmptyResponse s2cEmptyResponse, boolean isCache) {
				DialogUtil.showMaterialDialog(context, null, getString(R.string.authentication_logout_tips),
						getResources().getString(R.string.dialog_ok), null, new MaterialDialog.SingleButtonCallback() {

							public void onClick(MaterialDialog dialog, DialogAction which) {
								DialogUtil.dismissDialog(context, dialog);
								// After the user confirms, an IntPayload of 2 is posted on the
								// default EventBus before this page closes.
								EventBus.getDefault().post(new EventPayloads.IntPayload(2));
								finish();
							}
						}, null);
			}
		});
	}

	/**
	 * 拍照处理。
	 *
	 * @param requestCode 请求代码
	 * @param resultCode  拍照返回
	 * @param data        数据
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		if (resultCode == RESULT_OK)
		{
			// The progress indicator stays up until the upload callback closes it or
			// progressHandler receives a message.
			SysProgress.showProgressPicUpload(context, progressHandler);
			// Resizing runs off the main thread, and the result goes back through imageHandler so
			// the upload and the view changes happen on the main thread.
			new Thread (new Runnable()
			{
				@Override
				public void run()
				{
					// requestCode equals the number openCamera used for the file name, so this
					// rebuilds the path of the photo just taken.
					final String localPath = requestCode + "";
					CommentImage commentImage = new CommentImage();
					commentImage.setDisplayImagePath( UmeStorageManager.getInstance().getDefaultDir(UmeStorageManager.Dir.ExternalCache) + localPath + ".jpg");
					commentImage.setImageLocalPath(UmeStorageManager.getInstance().getDefaultDir(UmeStorageManager.Dir.ExternalCache) + localPath + ".jpg");
					commentImage.setType(0);
					// A resized copy is written under the same name in the external file
					// directory, and that copy is what the page shows once the upload succeeds.
					CameraUtil.resizePicture(commentImage.getImageLocalPath(), UmeStorageManager.getInstance().getDefaultDir(UmeStorageManager.Dir.ExternalFile) + localPath + ".jpg", 480, 320, 80);
					commentImage.setImageResizePath(UmeStorageManager.getInstance().getDefaultDir(UmeStorageManager.Dir.ExternalFile) + localPath + ".jpg");
					Message msg = Message.obtain();
					msg.obj = commentImage;
					imageHandler .sendMessage(msg);
				}
			}).start();
		}
	}

	/**
	 * 在onActivityResult之后调用。
	 */
	private final Handler imageHandler = new Handler(){
		// The handler is created as a field while the activity is constructed on the main thread,
		// so each message from the worker is handled there.
		@Override
		public void handleMessage(Message msg){
			imageList.clear();
			imageList.add((CommentImage)msg.obj);
			uploadRequest = new CommentUploadImgRequest(context, imageList);
			uploadRequest.upLoadrequest();
			uploadRequest.setresultCallBack(new CommentUploadImgRequest.resultCallBack() {

				public void CallBack(List<CommentImage> imageList) {
					SysProgress.closeProgress();
					// Only a non-empty result whose first image has a big key counts as success;
					// otherwise the progress closes and the page and the upload button stay as
					// they were.
					if(imageList != null && imageList.size() != 0 && !TextUtils.isEmpty(imageList.get(0).getImageBigKey())){
						idPpCertificatesLayout.setVisibility( View.GONE );
						otherCertificatesLayout.setVisibility( View.GONE );
						uploadCompleteImage.setVisibility(View.VISIBLE);
						uploadCompleteImage.setImageBitmap(BitmapUtil.decodeFile(imageList.get(0).getImageResizePath()));
						uploadButton.setClickable(true);
						uploadButton.setEnabled(true);
						System.gc();
						imageKey = imageList.get(0).getImageBigKey();
					}
				}
			});
		}
	};

	/**
	 * Any message SysProgress sends here closes the progress, whatever its content.
	 */
	private final Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			SysProgress.closeProgress();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_1:
		case R.id.snapPhoto_iv:
			// Both camera views share this path; without the permission, it is requested with code
			// 1006 and the answer arrives in onRequestPermissionsResult.
			if (PermissionUtils2.isPermissionGranted(this, Manifest.permission.CAMERA)) {
				openCamera();
			} else {
				PermissionUtils2.requestPermission(this, Manifest.permission.CAMERA, 1006);
			}
			break;
		case R.id.logout_upload_bt:
			commitLogout();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The grant is checked directly rather than through grantResults or requestCode; if
		// granted the camera opens at once, otherwise a dialog points the user to the settings.
		if (PermissionUtils2.isPermissionGranted(this, Manifest.permission.CAMERA)) {
			openCamera();
		} else {
			PermissionUtils2.showSettingsDialog(this, Manifest.permission.CAMERA, "请到设置中为航旅纵横开启相机权限！");
		}
	}

	public String getPageId() {
		return "110012";
	}
}
