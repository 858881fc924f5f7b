/*
 * Shows one image full-screen in a zoomable PhotoView that closes on a tap and is locked to
 * portrait. With loadType 1, the image at imgUrl is loaded through ImageLoaderUtil. Any other
 * value, including the default 0, decodes a bundled drawable downsampled to the screen size. That
 * decoded bitmap is kept in a field so onDestroy can recycle it.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.journey.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * @Description: 加载大图
 */
public class UmeItineraryImageActivity extends AbstractActivity {
	/** 大图 */
	private PhotoView photoView;
	/** 图片地址 */
	private String imgUrl;
	
	/** loadType */
	private int loadType;

	/** 图片 */
	private Bitmap bitmap;

	/**
	 * 计算采样大小
	 * @param reqWidth
	 *            需求宽度
	 * @param reqHeight
	 *            需求高度
	 */
	public static int calculateInSampleSize ( BitmapFactory.Options options , int reqWidth , int reqHeight ) {

		// 原始图片的宽高
		final int height = options.outHeight;
		// Dimensions come from a bounds-only decode, so options must have been filled by a call
		// with inJustDecodeBounds set.
		final int width = options.outWidth;
		int inSampleSize = 1;

		if ( height > reqHeight || width > reqWidth ) {
			// Each side's ratio is rounded, and the smaller of the two is used, so the image keeps
			// about the requested size on its less oversized side. Example: 3000 high by 4000 wide
			// against 1920 by 1080 gives round(1.56)=2 and round(3.70)=4, so the result is 2. A
			// small ratio can round to 0, which BitmapFactory treats as 1.
			inSampleSize = Math.round( (float) height / (float) reqHeight );
			final int widthSampleSize = Math.round( (float) width / (float) reqWidth );

			inSampleSize = inSampleSize < widthSampleSize ? inSampleSize : widthSampleSize;

		}
		return inSampleSize;

	}

	/**
	 * 采样解析图片
	 * @param resId
	 *            图片ID
	 * @param reqWidth
	 *            需求宽度
	 * @param reqHeight
	 *            需求高度
	 */
	public static Bitmap decodeSampledBitmap ( Resources res , int resId , int reqWidth , int reqHeight ) {

		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass decodes only the bounds, filling outWidth and outHeight without
		// allocating pixels; the second pass then decodes for real at the computed sample size.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource( res , resId , options );

		options.inSampleSize = calculateInSampleSize( options , reqWidth , reqHeight );

		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource( res , resId , options );
	}

	@Override
	protected void onCreate ( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.post_larger_map );

		// 初始化View以及控件属性
		initView();
		// 加载图片
		loadImage();
		// 固定为竖屏
		setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
	}

	/** 初始化view以及控件 */
	private void initView () {

		// Intent values are read here, so initView must run before loadImage, which depends on
		// them.
		loadType=this.getIntent().getIntExtra("loadType", 0);
		imgUrl = this.getIntent().getStringExtra("imgUrl");

		photoView = (PhotoView) findViewById( R.id.iv_photo );
		photoView.setOnViewTapListener( new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap ( View view , float x , float y ) {
				// Any tap on the image closes the screen.
				finish();
			}
		} );
	}

	@Override
	protected void onDestroy () {
		// Only the locally decoded bitmap is stored and recycled. An image loaded from imgUrl is
		// never assigned here, so it is not recycled.
		if ( bitmap != null ) {
			bitmap.recycle();
		}
		super.onDestroy();

	}

	/** 加载图片 */
	private void loadImage () {
		if(loadType==1){
			ImageLoaderUtil.loadeImage(imgUrl, photoView, R.drawable.sky_gift_b);
		}else{
			// 图片较大，加载时需要适配屏幕
			bitmap = decodeSampledBitmap( getResources() , R.drawable.travel_atf_image , UmeSystem.screenWidth , UmeSystem.screenHeight );
			photoView.setImageBitmap( bitmap );
		}
	}

    @Override
    public String getPageId() {
        return "101012";
    }

}
