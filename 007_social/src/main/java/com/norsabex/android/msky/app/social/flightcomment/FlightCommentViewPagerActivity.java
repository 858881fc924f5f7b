/*
 * Shows a list of comment images full-screen in a FlightCommentPagerView, starting at a given
 * index, and hands the list back to the caller when it closes. readIntentData loads the list,
 * start index and flag from the intent, and setupTitleBar uses the flag to decide whether to offer
 * deletion. pagerListener loads each page's image according to its type, while loadListener shows
 * and hides the progress bar. Each exit path goes through finishWithResult: title bar close, back
 * key, deleting the last image and an empty list. The caller therefore gets RESULT_OK with the
 * current list.
 */
package com.norsabex.android.msky.app.social.flightcomment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.CommentImage;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.social.R;

import java.io.Serializable;
import java.util.List;

public class FlightCommentViewPagerActivity extends AbstractActivity  {

	private List<CommentImage> images;
	private int imageIndex;
	private Context context;
	private ProgressBar progressBar;
	/**
	 * Kept as a field so the title bar return button reports the same result as the other close
	 * paths.
	 */
	private final OnClickListener closeListener = new OnClickListener() {
        public void onClick(View v) {
        	finishWithResult();
        }
    };
    
    /**
     * Resets the progress bar to 0 and shows it when a load starts; success, failure and cancel
     * each hide it again. progressBar is assigned in setupTitleBar, which onCreate runs before the
     * pager receives its images.
     */
    private final SimpleImageLoadingListener loadListener = new SimpleImageLoadingListener() {

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			progressBar.setProgress(0);
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			progressBar.setVisibility(View.GONE);

		}

		@Override
		public void onLoadingCancelled(String arg0, View arg1) {
			progressBar.setVisibility(View.GONE);
		}
	}; 
	private final FlightCommentPagerView.ImageBindListener pagerListener = new FlightCommentPagerView.ImageBindListener() {
		@Override
		public void bindImage(CommentImage imageItem,
				ImageView imageView) {
			if(imageItem.getType() == 0){
				ImageLoaderUtil.loadeImage("file://"+ imageItem.getImageResizePath(), imageView, loadListener);
			}else if(imageItem.getType() == 1){
				ImageLoaderUtil.loadeImage((imageItem.getDisplayImagePath()), imageView, loadListener);
			}else if(imageItem.getType() == 2){
				ImageLoaderUtil.loadeImage(("drawable://" + imageItem.getDisplayResId()), imageView, loadListener);
			}
		}
	};
	private FlightCommentPagerView pagerView;
	/**
	 * 1 adds a delete action to the title bar; the default 0 gives a view-only pager.
	 */
	private int flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pager_images);
		
		// Must come before setupTitleBar, which reads flag to decide on the delete button.
		readIntentData();
		
		setupTitleBar();
		pagerView = (FlightCommentPagerView)findViewById(R.id.ad_view);
		pagerView.setImages(images, pagerListener); 
		pagerView.setImageIndex(imageIndex); 
	}
	
	private void setupTitleBar() {
		context = this;
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		TextView titleRight = (TextView)titleBar.findViewById(R.id.titlebar_tv_right);
		titleBar.setReturnOrRefreshClick(closeListener);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("");
		// Deleting removes the image at the pager's current index from images, the same list
		// finishWithResult returns. The pager refreshes if any images remain; otherwise the page
		// closes with an empty list. The dialog's second callback is passed as null.
		if(flag==1){
			titleRight.setText(getString(R.string.account_delete));
			titleRight.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogUtil.showMaterialDialog(context, 
							context.getResources().getString(R.string.tip), 
							context.getResources().getString(R.string.flight_comment_delete_picture), 
							context.getResources().getString(R.string.dialog_ok), 
							context.getResources().getString(R.string.dialog_cancel),
							new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog dialog,
								DialogAction action) {
							images.remove(pagerView.getIndex());
							if(images.size() > 0 ){
								pagerView.notifyImagesChanged();
							}else{
								finishWithResult();
							}
						}
					},null);
				}
			});
		}

		progressBar =(ProgressBar)findViewById(R.id.progressbar) ;
	}
	private void readIntentData(){
		images = ( List<CommentImage>)getIntent().getSerializableExtra("imgData");
		// The start index and flag both default to 0 when their extras are absent.
		imageIndex = getIntent().getIntExtra("imgIndex", 0);
		flag = getIntent().getIntExtra("flag", 0);
		// A missing or empty list shows a toast and calls finishWithResult, which returns that
		// null or empty list.
		if(images == null || images.size() == 0){
			UmeSystem.showToast(getApplicationContext(), "图片加载失败，请尝试其他图片");
			finishWithResult();
		}
	}
	private void finishWithResult(){
		Intent intent = new Intent();
		// The list is cast to Serializable for the extra and carries any deletions made on this
		// page.
		intent.putExtra("imgDataResult", (Serializable) images);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Acts on every back-key event without checking its action, then still passes the event on
		// to super.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			finishWithResult();
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public String getPageId() {
		return "180007";
	}
	
}
