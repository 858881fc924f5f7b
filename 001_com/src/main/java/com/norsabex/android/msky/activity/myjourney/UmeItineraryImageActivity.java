/*
 * Shows a bundled itinerary image in a zoomable PhotoView that fills the screen, with tap handling
 * passed to ItineraryImageListener. The image is decoded in two passes: the first reads only its
 * size, the second decodes it at a sample size chosen against the screen size. The decoded bitmap
 * is recycled when the activity is destroyed.
 */
package com.norsabex.android.msky.activity.myjourney;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.util.CommonUtil;

import uk.co.senab.photoview.PhotoView;

public class UmeItineraryImageActivity extends AbstractActivity {

	private PhotoView photoView;
	private Context context;
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_itinerary_image);
		context=getApplicationContext();
		photoView=(PhotoView)findViewById(R.id.itinerary_image);
		photoView.setOnViewTapListener(new ItineraryImageListener(this));
		Resources resources=this.getResources();
		int screenWidth=CommonUtil.getScreenWidth(context);
		int screenHeight=CommonUtil.getScreenHeight(context);
		BitmapFactory.Options options=new BitmapFactory.Options();
		// With inJustDecodeBounds set, this decode only fills outWidth and outHeight and allocates
		// no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(resources,
				R.drawable.myjurney_guide_img,options);
		int height = options.outHeight;
		int width = options.outWidth;
		// scale the image down so that it fits the screen
		int inSampleSize=1;
		if(height>screenHeight||width>screenWidth){
			int heightRatio=Math.round((float)height/(float)screenHeight);
			int widthRatio=Math.round((float)width/(float)screenWidth);
			// Takes the smaller rounded ratio, so the image shrinks only as far as its less
			// oversized side allows; e.g. 1600x4000 on a 1080x1920 screen gives widthRatio
			// round(1.48)=1 and heightRatio round(2.08)=2, so it decodes at full size.
			inSampleSize=heightRatio<widthRatio?heightRatio:widthRatio;
		}
		options.inSampleSize=inSampleSize;
		// This flag must be cleared or the second decode would also return no pixels.
		options.inJustDecodeBounds=false;
		bitmap=BitmapFactory.decodeResource(resources, R.drawable.myjurney_guide_img, options);
		photoView.setImageBitmap(bitmap);
	}

	@Override
	protected void onDestroy() {
		// The bitmap is null only if the decode failed; recycle frees its pixel memory before the
		// activity goes.
		if(bitmap!=null){
			bitmap.recycle();
		}
		super.onDestroy();
	}

}
