/*
 * Shows one picture full screen. onCreate reads the image address from the bigimgUrl extra, then
 * loadBigPic hands it, the image view and a loading listener to ImageLoaderUtil; any touch closes
 * the screen.
 */
package com.norsabex.android.msky.app.social.flightcomment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norsabex.android.msky.social.R;

/**
 * 点击图片进去的查看大图的页面
 */
public class FlightCommentShowBigPicActivity extends AbstractActivity {

	private String imgUrl;

	private ImageView bigPicView;

	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flightcomment_showbigpic_activity);
		imgUrl = getIntent().getStringExtra("bigimgUrl");
		loadBigPic();
	}

	private void loadBigPic() {
		bigPicView = (ImageView) findViewById(R.id.iv_bigpic);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		ImageLoaderUtil.loadeImage(imgUrl, bigPicView, loadingListener);
	}

	// 加载监听的loadingListener
	private final ImageLoadingListener loadingListener = new BigPicLoadingListener(this);

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Finishes on the first touch event of any kind and returns true to mark it consumed.
		finish();
		return true;
	}

}
