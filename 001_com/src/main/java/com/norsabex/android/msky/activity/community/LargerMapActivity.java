/*
 * Shows a single image full screen in a zoomable PhotoView, taken from a local file path, a remote
 * URL, or both, as passed in the Intent extras. A URL image goes through ImageCache, and the
 * "ismood" extra picks the callback. A long press opens a dialog whose first item checks the SD
 * card and saves loadedBitmap on a background LoadingThread. Both bitmaps are recycled in
 * onDestroy.
 */
package com.norsabex.android.msky.activity.community;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.img.ImageCache;
import com.norsabex.android.msky.util.CommonUtil;

import uk.co.senab.photoview.PhotoView;

public class LargerMapActivity extends AbstractActivity implements OnLongClickListener{
	
	PhotoView photoView;
	String imagePath;
	String imageUrl;
	String cachedImagePath;
	int screenHeight;
	Context context;
	Bitmap originalBitmap;//原图
	Bitmap loadedBitmap;//新图
	private Thread loadingThread;
	boolean isLoading;
	private Dialog dialog;
	private int mode;
	Handler handler = new LargerMapHandler(this);

	/**
	 * Sets the running flag and always returns true.
	 */
	private boolean markLoading() {
		isLoading = true;
		return true;
	}

	/**
	 * 检查SD卡是否可用，不可用时提示
	 */
	private boolean checkSdCard() {
		boolean mounted = false;
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(getApplicationContext(), "请插入SD卡", Toast.LENGTH_SHORT).show();
		} else {
			mounted = true;
		}
		return mounted;
	}

	public final void saveBitmapAsync(Bitmap image) {
		// A save still flagged as running is interrupted and dropped before a new LoadingThread
		// starts, so only the newest thread stays referenced.
		if (isLoading) {
			loadingThread.interrupt();
			loadingThread = null;
			isLoading = false;
		}
		loadingThread = new LoadingThread (this,image);
		loadingThread.start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.larger_map);
		photoView = (PhotoView) findViewById(R.id.larger_map_image);
		photoView.setOnLongClickListener(this);
		//响应图片点击事件
		photoView.setOnViewTapListener(new PhotoTapListener(this));
		
		context = this;
		screenHeight = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		Intent intent = this.getIntent();
		Bundle extras = intent.getExtras();
		imageUrl = extras.getString("imageurl");
		imagePath = extras.getString("imagepath");
		// When the extra is missing, mode defaults to 2; only 1 selects MoodCallback.
		mode = extras.getInt("ismood",2);
		if (!CommonUtil.isEmpty(imagePath)) {
			originalBitmap = BitmapFactory.decodeFile(imagePath);
			photoView.setImageBitmap(originalBitmap);
			// Index 0 of the size is the width and index 1 the height. An image shorter than the
			// screen gets the screen height (a 1920 px screen and an 800 px image give 1920). A
			// taller image keeps its own height and is drawn with FIT_XY.
			int h = CommonUtil.getLocalImageSize(this, imagePath)[1];
			int w = CommonUtil.getLocalImageSize(this, imagePath)[0];
			ViewGroup.LayoutParams params = photoView.getLayoutParams();
			params.width = w;
			
			if (h < screenHeight){
				params.height = screenHeight;
			}else{ 
				params.height = h;
				photoView.setScaleType(ImageView.ScaleType.FIT_XY);
			}
			photoView.setLayoutParams(params);
		}
		
		
		if (!CommonUtil.isEmpty(imageUrl)) {
			// The cache file lives in the cache directory under a name derived from the URL.
			cachedImagePath = ImageCache.getCacheDir().concat(
					ImageCache.getFileName(imageUrl));
			// mode为1时按心情图片加载
			if (mode==1) {
				loadedBitmap = ImageCache.loadBitmap(
						cachedImagePath,
						CommonUtil.getImageUrl(this, imageUrl),
						new MoodCallback(this));
			}else {
				loadedBitmap = ImageCache.loadBitmap(
						cachedImagePath,
						CommonUtil.getImageUrl(this, imageUrl),
						new ImageCallback(this));
			}
		
			// A non-null return is a bitmap available at once, sized from the URL; when it is
			// null, nothing is shown here and the view is left to the callback.
			if (loadedBitmap != null) {
				photoView.setImageBitmap(loadedBitmap);
				int h = CommonUtil.getUrlImageSize(this, imageUrl)[1];
				int w = CommonUtil.getUrlImageSize(this, imageUrl)[0];
				ViewGroup.LayoutParams params = photoView.getLayoutParams();
				params.width = w;
				
				if (h < screenHeight){
					params.height = screenHeight;
				}else{ 
					params.height = h;
					photoView.setScaleType(ImageView.ScaleType.FIT_XY);
				}
				photoView.setLayoutParams(params);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (loadedBitmap != null) {
			loadedBitmap.recycle();
		}
		
		if (originalBitmap!=null) {
			originalBitmap.recycle();
		}
		 
	}
	
	// 定义AlertDialog的点击事件
	class DialogItemListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialogInterface, int which) {
			switch (which) {
			// Item 0 is the first entry of R.array.larger_map.
			case 0: 
				if (checkSdCard()) {
					saveBitmapAsync(loadedBitmap);
				}
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				dialog.dismiss();
				break;
			}
		}
	}

	

	@Override
	public boolean onLongClick(View view) {
		switch (view.getId()) {
		case R.id.larger_map_image:
			dialog = new AlertDialog.Builder(
					LargerMapActivity.this).setItems(
							R.array.larger_map,
							new DialogItemListener()).create();
			dialog.show();
			break;
		}
		// Returns false, so the long click is not reported as consumed.
		return false;
	}



	
}
