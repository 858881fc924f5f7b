/*
 * Shows one comment image full screen. onCreate reads its address from the "bigimgUrl" extra, and
 * initViews hands it to ServiceInitializer.loadImage with ShowBigPicLoadListener. A touch anywhere
 * closes the page.
 */
package com.norsabex.android.msky.app.module.flightcomment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.braranor.android.lib.common.util.ServiceInitializer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.base.AbstractActivity;

public class FlightCommentShowBigPicActivity extends AbstractActivity {
	private ImageView imageView;
	private String imageUrl;
	ProgressBar progressBar;
	
	/**
	 * Created along with the activity, so the listener exists before initViews starts the load.
	 */
	private final ImageLoadingListener loadListener = new ShowBigPicLoadListener(this);

	/**
	 *
	 * * 该方法用来写生命周期的入口
	 * 
	 **/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flightcomment_showbigpic_activity);
		imageUrl = getIntent().getStringExtra("bigimgUrl");
		initViews();

	}

	
	/**
	 *
	 * * 该方法用来写所有控件的实例化
	 * 
	 **/
	private void initViews() {
		imageView = (ImageView)findViewById(R.id.iv_bigpic);
		progressBar = (ProgressBar)findViewById(R.id.progressbar);
		ServiceInitializer.loadImage(imageUrl, imageView, loadListener);
	}

	/**
	 *
	 * * 点击屏幕任意部位关闭大图页面
	 * 
	 **/
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		// Every touch event, including the first down, finishes the page and is reported as
		// handled.
		finish();
		return true;
	}


}
