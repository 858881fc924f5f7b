/*
 * Displays one picture full-screen in a zoomable PhotoView, taken from a local path and/or a
 * remote url in the intent extras. readIntentExtras shows the local file first, then asks
 * ImageCache for the url picture, choosing the callback by the "ismood" extra. When loadBitmap
 * returns a bitmap, it is shown at once. A long press opens a menu, saveBitmap writes through a
 * SaveBitmapThread, and both held bitmaps are recycled on destroy.
 */
package com.norsabex.android.msky.app.module.community;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.img.ImageCache;
import com.norsabex.android.msky.util.CommonUtil;
import com.braranor.android.lib.common.base.AbstractActivity;

import uk.co.senab.photoview.PhotoView;

public class LargerMapActivity extends AbstractActivity implements View.OnLongClickListener {

    /**
     * 长按保存图片操作
     */
    private Dialog longPressDialog;

    Handler handler = new LargerMapHandler(this);
    Context context;

    int screenHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.post_larger_map);
        // 1 初始化PhotoView
        initPhotoView();
        // 2 检查Intent数据读取
        readIntentExtras();
    }

	PhotoView photoView;

	private void initPhotoView() {
		photoView = (PhotoView) findViewById(R.id.iv_photo);
		photoView.setOnLongClickListener(this);
		photoView.setOnViewTapListener(new PhotoTapListener(this));

		context = this;
		// The screen height becomes the minimum height of the view in showLocalImage and
		// showUrlBitmap.
		screenHeight = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
	}

	String imageUrl;
	String imagePath;
    String cachePath;
	private int imageType;
	private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
		imageUrl = bundle.getString("imageurl");
        imagePath = bundle.getString("imagepath");
        // The default is 2, so only an explicit value of 1 uses the mood callback.
        imageType = bundle.getInt("ismood", 2);

		// Each loader runs when its value is not empty. Both can run, and a
		// non-null remote bitmap then replaces the local one.
		if (!CommonUtil.isEmpty(imagePath)) {
			// 本地path 有效，则优先显示本地
			showLocalImage();
		}

        if (!CommonUtil.isEmpty(imageUrl)) {
            // 网络图片地址有效
			loadRemoteImage();
        }
    }

	/**
	 * The width follows the bitmap. For example, an 800x600 picture on a 1920-pixel-high screen
	 * gets a height of 1920, while a picture taller than the screen keeps its own height and is
	 * drawn with FIT_XY.
	 */
	private void showLocalImage() {
		fileBitmap = BitmapFactory.decodeFile(imagePath);
		photoView.setImageBitmap(fileBitmap);
		int bitmapHeight = CommonUtil.getLocalImageSize(this, imagePath)[1];
		int bitmapWidth = CommonUtil.getLocalImageSize(this, imagePath)[0];
		ViewGroup.LayoutParams layoutParams = photoView.getLayoutParams();
		layoutParams.width = bitmapWidth;
		if (bitmapHeight < screenHeight) {
			// 高度小于屏幕高度，自定义
			layoutParams.height = screenHeight;
		} else {
			layoutParams.height = bitmapHeight;
			photoView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		photoView.setLayoutParams(layoutParams);
	}
	
	Bitmap loadedBitmap;
	Bitmap fileBitmap;
	private void loadRemoteImage() {
		// The cache file path is the cache directory joined with the file name ImageCache derives
		// from the url.
		cachePath = ImageCache.getCacheDir().concat(ImageCache.getFileName(imageUrl));
		if (imageType == 1) {
			// 心情 占位图
            loadedBitmap = ImageCache.loadBitmap(cachePath, CommonUtil.getImageUrl(this, imageUrl),
					new MoodImageCallback(this));
		} else  {
			// 非心情图 错误图
            loadedBitmap = ImageCache.loadBitmap(cachePath, CommonUtil.getImageUrl(this, imageUrl), new ImageLoadCallback(this));
		}

		// A null result means nothing is shown here, and display is left to the callback passed to
		// loadBitmap.
		if (loadedBitmap != null) {
			showUrlBitmap(loadedBitmap);
		}
	}

	/** Shows a url picture, stretched to the screen's height when shorter, else at its own height (FIT_XY). */
	void showUrlBitmap(Bitmap bitmap) {
		photoView.setImageBitmap(bitmap);
		int height = CommonUtil.getUrlImageSize(this, imageUrl)[1];
		int width = CommonUtil.getUrlImageSize(this, imageUrl)[0];
		// 判断图片大小
		ViewGroup.LayoutParams layoutParams = photoView.getLayoutParams();
		layoutParams.width = width;
		if (height < screenHeight) {
			// 高度小于屏幕高度，自定义
			layoutParams.height = screenHeight;
		} else {
			layoutParams.height = height;
			photoView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		photoView.setLayoutParams(layoutParams);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Both bitmaps are recycled here, so they must not be drawn after onDestroy.
		if (loadedBitmap != null) {
			loadedBitmap.recycle();
		}

		if (fileBitmap != null) {
			fileBitmap.recycle();
		}
    }

    private Thread saveThread;
	boolean threadRunning;
	public void saveBitmap(Bitmap bm) {
		//如果线程正在运行，先关闭线程，把线程设为null
		if (threadRunning) {
			saveThread.interrupt();
			saveThread = null;
			threadRunning = false;
		}
		startSaveThread(bm);
		saveThread.start();
	}

	@SuppressLint("NewApi")
	private void startSaveThread(Bitmap bm) {
		saveThread = new SaveBitmapThread(this, bm);
	}

	/**
	 * 判断sdcard是否准备好
	 * @return
	 */
	final boolean checkSdCardReady() {
		boolean saved;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			saved = true;
		} else {
			saved = false;
			Toast.makeText(getApplicationContext(), "请插入SD卡", Toast.LENGTH_SHORT).show();
		}
		return saved;
	}

	@Override
	public boolean onLongClick(View view) {
		if (view.getId() == R.id.iv_photo) {
			// 长按保存图片弹出界面
			longPressDialog = new AlertDialog.Builder(this).
					setItems(R.array.flight_operator5, new LongPressMenuListener(this)).create();
			longPressDialog.show();
		}
		// Returns false, so the long press is not reported as consumed.
		return false;
	}

}
