/*
 * Shows a list of comment images in a FlightCommentPagerView, starting at a given index, and
 * returns the list as the activity result when it closes. readIntentData fills images, startIndex
 * and flag from the intent before initTitleBar runs. initTitleBar needs flag to decide whether to
 * add a delete action. The back key goes through finishWithResult, so the caller gets the list
 * under "imgDataResult".
 */
package com.norsabex.android.msky.app.module.flightcomment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.CommentImage;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.io.Serializable;
import java.util.List;

public class FlightCommentViewPagerActivity extends AbstractActivity {
	/**
	 * Read from the "flag" extra. Any value other than 1 leaves the right title text without a
	 * delete listener.
	 */
	private int flag = 0; //为1时标题栏显示删除按钮
	private int startIndex;
	ProgressBar progressBar;
	
	List<CommentImage> images;
	FlightCommentPagerView pagerView;
	Context context;
	
	private final FlightCommentPagerView.OnImageBindListener pagerListener = new PagerListener(this);
	private final View.OnClickListener backClickListener = new BackClickListener(this);
	final ImageLoadingListener imageLoadListener = new PagerLoadListener(this);

	/**
	 * 该方法用来添加生命周期
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pager_images_module);
		readIntentData();
		initTitleBar();
		
		pagerView = (FlightCommentPagerView)findViewById(R.id.ad_view);
		pagerView.setImages(images, pagerListener);
		pagerView.setImageIndex(startIndex);
	}
	
	/**
	 *
	 * * * 该方法用来写头标题文字
	 * 
	 **/
	private void initTitleBar(){
		context = this;
		CommonTitleBar ctb = (CommonTitleBar)findViewById(R.id.common_toolbar);

		TextView rightTv = (TextView)ctb.findViewById(R.id.titlebar_tv_right);
		ctb.setReturnOrRefreshClick(backClickListener);
		ctb.setReturn(true);
		ctb.setLogoVisible(false);
		ctb.setTitle("");
		if(flag==1){
			rightTv.setText(getString(R.string.account_delete));
			rightTv.setOnClickListener(new DeleteClickListener(this));
		}
		progressBar = (ProgressBar)findViewById(R.id.progressbar);

	}
	
	@SuppressWarnings("unchecked")
	private void readIntentData() {
		images = (List<CommentImage>) getIntent().getSerializableExtra("imgData");
		// A missing "imgIndex" starts the pager at 0.
		startIndex = getIntent().getIntExtra("imgIndex", 0);
		flag = getIntent().getIntExtra("flag", 0);
		// A null or empty list closes the page at once, with RESULT_OK and that same null or empty
		// list as the result.
		if (images == null || images.size() == 0) {
			AppUtils.showToast(getApplicationContext(),"图片加载失败，请尝试其他图片");
			finishWithResult();
		}
	}
	
	final void finishWithResult() {
		Intent intent = new Intent();
		// The cast to Serializable holds because the list came from getSerializableExtra.
		intent.putExtra("imgDataResult", (Serializable) images);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// This runs for each back key event, down and up alike, before the normal dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
		}
		return super.dispatchKeyEvent(event);
	}
}
