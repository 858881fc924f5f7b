/*
 * Swipeable pager over a serialized list of ImageItem from the "imgData" extra, opened at
 * "imgIndex". Each way out (Back, title back button and, when "flag" is 1, a publish button) goes
 * through finishWithResult. That method hands the same list object back to the caller as
 * "imgDataResult" with RESULT_OK. The listener and handler fields are built at construction with
 * this activity, so they exist before onCreate passes them on.
 */
package com.norsabex.android.msky.activity.flightcomment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.bean.ImageItem;
import com.norsabex.android.msky.view.SystemTitle;

import java.io.Serializable;
import java.util.List;

public class FlightCommentViewPagerActivity extends  AbstractActivity {

	Context context;
	private int imageIndex;
	List<ImageItem> imageList;
	FlightCommentPagerView pagerView;
	ProgressBar progressBar;
	private int mode = 0;

	/**
	 * The list is cast to Serializable, so the list implementation received in the extra must be
	 * serializable to travel back.
	 */
	public final void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra("imgDataResult", (Serializable) imageList);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The action is not checked, so finishWithResult runs for both the DOWN and UP of one
		// press, and the event still goes on to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
		}
		return super.dispatchKeyEvent(event);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_viewpager);

		imageList = (List<ImageItem>) getIntent().getSerializableExtra("imgData");
		imageIndex = getIntent().getIntExtra("imgIndex", 0);
		mode = getIntent().getIntExtra("flag", 0);
		
		// A missing or empty list ends the screen at once with a toast and an OK result.
		if(null==imageList || imageList.size()==0){
		    Toast.makeText(getApplicationContext(), "图片加载失败，请尝试其他图片", 0).show();
		    finishWithResult();
		}
		
		context = this;

		SystemTitle title = (SystemTitle) findViewById(R.id.flight_comment_view_pager_system_title);
		title.showBackButton();

		title.setBackListener(clickListener);
		title.hideRightButton();
		title.requestFocus();
		((TextView) findViewById(R.id.title_text)).setText("");
		// Mode 1 turns the right title button into a publish button that also closes with the
		// list.
		if (mode == 1) {
			title.rightButton.setText(getString(R.string.com_fju_post_publish));
			title.rightButton.setVisibility(View.VISIBLE);
			title.rightButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finishWithResult();
				}
			});
		}

		// resetViewBeforeLoading clears a reused page image before its new load; unlike the
		// single-image viewer, nothing is cached on disk.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).resetViewBeforeLoading(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
				.build();
		progressBar = (ProgressBar) findViewById(R.id.ProgressBar_wait);
		pagerView = ((FlightCommentPagerView) findViewById(R.id.pagerview));
		// Items are set before the page index so the index refers to the loaded list.
		pagerView.setItems(imageList, pageListener);
		pagerView.setCurrentPage(imageIndex);
	}

	private PagerItemListener pageListener = new CommentPagerItemListener(this);

	public View.OnClickListener clickListener = new PagerClickListener(this);

	DisplayImageOptions displayOptions;
	Handler handler = new PagerHandler(this);

	ImageLoadingListener loadListener = new PagerImageLoadingListener(this);
}
