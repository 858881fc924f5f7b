/*
 * Collects four document photos from the camera or the gallery, stores a resized copy of each at a
 * fixed path per slot, and passes the four paths on to TaxBankCardActivity. Tapping a slot records
 * it in selectedView and opens a popup. Camera results come back as request 1 and are handled by
 * PhotoCaptureTask. Gallery results come back as request 2 and are handled by ImageSelectThread,
 * which resolves the image, calls getSavePath for the slot and posts the saved path to handler.
 * The submit button goes ahead only when all four path fields are set. onNewIntent clears the
 * fields and the slot images.
 */
package com.norsabex.android.msky.app.module.tax;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.braranor.android.lib.common.storage.StoragePaths;
import com.braranor.android.lib.common.util.CameraUtil;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 退税信息提交界面
 */
public class TaxInfoSubmitActivity extends AbstractActivity implements View.OnClickListener{

	/**
	 * ImageSelectThread sends this handler a message whose obj is the saved path, which may be
	 * null.
	 */
	Handler handler = new SubmitHandler(this);
	/**
	 * Scratch image under StoragePaths.BASE_PATH. The camera writes into it, and saveBitmap
	 * overwrites it. It stays null when storage is not mounted.
	 */
	File tempFile;
	/**
	 * The slot tapped last. It is read later on a worker thread by getSavePath, so it must still
	 * name the same slot when the picker result arrives.
	 */
	ImageView selectedView;
	private PopupWindow popupWindow;
	/**
	 * Each of the four path fields stays null until getSavePath runs for its slot, and
	 * validateInputs requires all of them.
	 */
	private String taxListPath;
	private String identificationPath;
	private String billPath;
	private String passportPath;
	private ImageView photoView1;
	private ImageView photoView2;
	private ImageView photoView3;
	private ImageView photoView4;

	private Context activityContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taxinfo_submit_layout);
		// finish() only asks for the activity to close, so initViews below still runs in this
		// call.
		if (!checkStorageMounted()) {
			finish();
		}
		initViews();
	}

	private boolean checkStorageMounted() {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(getApplicationContext(), "请插入SD卡", Toast.LENGTH_SHORT).show();
			return false;
		} else {
			// The base path and the file name are joined without adding a separator.
			tempFile = new File(StoragePaths.BASE_PATH + "temp.jpg");

			return true;
		}
	}

	private void initViews() {
		initTitleBar();
		activityContext = this;

		findViewById(android.R.id.button1).setOnClickListener(this);

		photoView1 = (ImageView) findViewById(R.id.iv_1);
		photoView2 = (ImageView) findViewById(R.id.iv_2);
		photoView3 = (ImageView) findViewById(R.id.iv_3);
		photoView4 = (ImageView) findViewById(R.id.iv_4);
		photoView1.setOnClickListener(this);
		photoView2.setOnClickListener(this);
		photoView3.setOnClickListener(this);
		photoView4.setOnClickListener(this);
	}


	private void initTitleBar() {

		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("提交证件照片");
		
	}

	private void setupPopup(LinearLayout mRoot) {
		popupWindow = new PopupWindow(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setAnimationStyle(R.style.community_popwin_anim_style);
	}

	/**
	 * The popup is built once and reused. Its camera, gallery and cancel buttons all route to
	 * onClick, and the third button is hidden.
	 */
	private void showPopupWindow(View parent) {
		if (popupWindow == null) {
			LinearLayout mRoot = (LinearLayout) LinearLayout.inflate(this, R.layout.post_deyail_pop, null);
			Button btn_one = (Button) mRoot.findViewById(R.id.post_detail_copy);

			btn_one.setText("拍照");// 设置按键name
			btn_one.setOnClickListener(this);

			Button btn_two = (Button) mRoot.findViewById(R.id.post_detail_jubao);
			btn_two.setText("从手机相册选择");// 设置按键name
			btn_two.setOnClickListener(this);

			Button btn_three = (Button) mRoot.findViewById(R.id.post_detail_delete);
			btn_three.setVisibility(View.GONE);

			View btn_cancel = mRoot.findViewById(R.id.post_detail_cancel);
			btn_cancel.setOnClickListener(this);
			setupPopup(mRoot);

		}

		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
	}

	/**
	 * The camera saves its full-size image into tempFile through EXTRA_OUTPUT, and the result
	 * comes back as request code 1.
	 */
	private void takePhoto() {
		{
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile)); 
			intent.putExtra("noFaceDetection", true);

			startActivityForResult(intent, 1);
		}
	}

	/**
	 * Any image type may be picked, and the result comes back as request code 2.
	 */
	private void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, 2);
	}


	/**
	 * Resets all four slots, so the activity starts empty again when it gets a new intent.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		taxListPath = null;
		identificationPath = null;
		billPath = null;
		passportPath = null;
		photoView1.setImageResource(R.drawable.photo_add);
		photoView3.setImageResource(R.drawable.photo_add);
		photoView2.setImageResource(R.drawable.photo_add);
		photoView4.setImageResource(R.drawable.photo_add);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored. The image work runs off the UI thread.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				new Thread(new PhotoCaptureTask(this)).start();
			} else if (requestCode == 2) {
				new ImageSelectThread(data).start();
			}
		}

	}

	/**
	 * Writes the bitmap into tempFile as PNG, where the quality value has no effect. Errors are
	 * only printed, so tempFile may keep its older content.
	 */
	private void saveBitmap(final Bitmap btm) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			btm.compress(Bitmap.CompressFormat.PNG, 100, baos);
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tempFile));
			bos.write(baos.toByteArray());
			baos.close();
			bos.flush();
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * 根据Uri获取对应的图片文件
	 * @param uri
	 * @return
	 */
	@SuppressLint("NewApi")
	private File getFileFromUri(Uri uri){  
		File file = null;  
		// On API 19 and above, the document-provider lookup is tried first. Any exception it
		// throws, for example from an id without a colon, falls back to the legacy _data query.
		if(Build.VERSION.SDK_INT>=19){  
			try {
				file = getFileFromDocumentUri(uri);
			} catch (Exception e) {

				file = getFileFromLegacyUri(uri);
			}   
		}else{  
			file = getFileFromLegacyUri(uri);   
		}       

		return file;  
	} 
	/**
	 * Reads the _data column of the given Uri. Only a NullPointerException, for example from a
	 * null cursor, switches to UmeFiles.getImageAbsolutePath.
	 */
	private File getFileFromLegacyUri(Uri uri){


		String picturePath = null;
		try {
			String[] filePathColumn = {MediaStore.Images.Media.DATA};
			Cursor cursor = activityContext.getContentResolver().query(uri, filePathColumn, null, null,null);
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			// The index is -1 when the provider has no _data column. The path then stays null, and
			// the method returns null.
			if (columnIndex != -1 && cursor.moveToFirst()) {
				picturePath = cursor.getString(columnIndex);
			}
			if (Build.VERSION.SDK_INT < 14) {
				cursor.close();
			} 
		} catch (NullPointerException e) {
			picturePath = com.braranor.android.lib.common.storage.UmeFiles.getImageAbsolutePath(TaxInfoSubmitActivity.this, uri);
		}

		// A null result makes ImageSelectThread stop without a message.
		return picturePath == null ? null : new File(picturePath); 
	}
	@SuppressLint("NewApi")
	private File getFileFromDocumentUri(Uri uri){
		Cursor c = null;  
		try {
			String wholeID = DocumentsContract.getDocumentId(uri);  
			// The part after the colon is used as the MediaStore _ID, so "image:42" is looked up
			// as "42".
			String id = wholeID.split(":")[1];  
			String[] column = { MediaStore.Images.Media.DATA };      
			String sel = MediaStore.Images.Media._ID + "=?"; 
			c = getApplicationContext().getContentResolver().  
					query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,   
							column, sel, new String[]{ id }, null);  

			int columnIndex = c.getColumnIndex(column[0]); 
			File file =null;
			// If no row matches the id, the method returns null.
			if (c.moveToFirst()) {  
				file = new File(c.getString(columnIndex));   
			}  

			return file; 
		} finally {  
			// The cursor is closed even when an exception is thrown, and the exception then
			// reaches the fallback in getFileFromUri.
			if (c != null) {  
				c.close();  
			}  
		}    
	}  
	private class ImageSelectThread extends Thread{
		private Intent data;
		public ImageSelectThread(Intent data) {
			this.data=data;
		}
		@Override
		public void run(){
			String savePath = null;


			Bitmap bm =null;
			Uri uri = data.getData();
			// Some pickers return no Uri but put a bitmap in the "data" extra. That bitmap is
			// written to tempFile and then resized into the slot's file.
			if (uri == null) {
				// use bundle to get data
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					if(bundle.get("data")==null) {
						ToastUtil.showToast(TaxInfoSubmitActivity.this, "选择图像错误");
						return;
					}
					// From here on the slot counts as filled for validateInputs, whatever
					// resizePicture does.
					savePath = getSavePath();
					bm = (Bitmap) bundle.get("data");
					saveBitmap(bm);
					CameraUtil.resizePicture(tempFile.getAbsolutePath(), savePath, 480.0F, 320.0F, 70);

				} else {
					ToastUtil.showToast(TaxInfoSubmitActivity.this, "选择图像错误");
					return;
				}
			} else {
				// In this branch, getSavePath runs only after a file is found, so a failed lookup
				// leaves the slot's path field unchanged.
				File originFile = getFileFromUri(uri);
				if (originFile == null) {
					return;
				}
				savePath = getSavePath();
				CameraUtil.resizePicture(originFile.getAbsolutePath(), savePath, 480.0F, 320.0F, 70);
			}

			// savePath is null if selectedView matched none of the four slots.
			Message msg = handler.obtainMessage();
			msg.obj = savePath;
			msg.sendToTarget();
		}

	}
	/**
	 * Each slot has a fixed file, e.g. photoView3 maps to .../norsabexTemp/identification. A new
	 * photo for a slot overwrites the old one. The method returns null when selectedView is none
	 * of the four.
	 */
	final String getSavePath(){
		// This runs on ImageSelectThread, so the path fields are written off the UI thread.
		String savePath = null;

		/**
		 * 根据所选图片设置对应的保存路径
		 */
		if(selectedView==photoView1){
			taxListPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "norsabexTemp" + File.separator + "taxList";
			savePath = taxListPath;
		}else if(selectedView==photoView3){
			identificationPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "norsabexTemp" + File.separator + "identification";
			savePath = identificationPath;
		}else if(selectedView==photoView2){
			billPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "norsabexTemp" + File.separator + "bill";
			savePath = billPath;
		}else if(selectedView==photoView4){
			passportPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "norsabexTemp" + File.separator + "passport";
			savePath = passportPath;
		}
		return savePath;
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case  android.R.id.button1:

			// The extra keys match the path field names. TaxBankCardActivity receives paths, not
			// images.
			if (validateInputs()) {
				Intent intent = new Intent(this,TaxBankCardActivity.class);
				intent.putExtra("taxListPath", taxListPath);
				intent.putExtra("identificationPath",identificationPath);
				intent.putExtra("billPath", billPath);
				intent.putExtra("passportPath", passportPath);
				startActivity(intent);
			}
			break;
		case R.id.iv_1:
		case R.id.iv_2:
		case R.id.iv_3:
		case R.id.iv_4:
			// The slot is remembered before the popup opens, so that a later result is saved to
			// this slot's path.
			selectedView = (ImageView) view;
			showPopupWindow(view);
			break;
		case R.id.post_detail_copy:
			popupWindow.dismiss();
			takePhoto();
			break;
		case R.id.post_detail_jubao:
			pickFromGallery();
			popupWindow.dismiss();
			break;
		case R.id.post_detail_cancel:
			popupWindow.dismiss();
			break;

		default:
			break;
		}

	}

	/**
	 * Checks in the order tax form, identity card, receipt, passport, and shows only the first
	 * missing one. For example, if the receipt and the passport are both missing, only the receipt
	 * message appears.
	 */
	private boolean validateInputs() {
		boolean validateFlag = false;

		if (taxListPath == null) {

			Toast.makeText( getApplicationContext(), "请上传退税单照片", Toast.LENGTH_SHORT ).show();
			validateFlag = false;
			
		} else if (identificationPath == null) {
			Toast.makeText( getApplicationContext(), "请上传身份证照片", Toast.LENGTH_SHORT ).show();
			validateFlag = false;
			
		}else if(billPath == null){
			
			Toast.makeText( getApplicationContext(), "请上传小票照片", Toast.LENGTH_SHORT ).show();
			validateFlag = false;
			
		}else if(passportPath == null){
			
			Toast.makeText( getApplicationContext(), "请上传护照照片", Toast.LENGTH_SHORT ).show();
			validateFlag = false;
			
		}else {
			validateFlag = true;
		}
		return validateFlag;

	}

}
