/*
 * Hosts two share pages in a CameraScrollView: camera sharing and the mosaic editor. Each page's
 * button starts its activity for a result. Whatever result code comes back becomes this activity's
 * own result, and the activity then finishes, so the choice is passed up to the caller. Back
 * returns 9528, the same code MosaicActivity returns.
 */
package com.norsabex.android.msky.app.module.mosaic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.view.CameraScrollView;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.base.AbstractActivity;

/**
 * 分享图片容器,包含首页相机分享和中部 分享涂鸦
 */
public class ShareAPhotoActivity extends AbstractActivity
{
	private LinearLayout shareContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_photo_activity);
		initViews();
	}

	private void initViews()
	{
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("分享");
		shareContainer = (LinearLayout) findViewById(R.id.ll_share_photo);
		// The pages are added at index 0 and index 1 and then read back by the same indices to
		// find their buttons.
		CameraScrollView shareScroller = new CameraScrollView(this);
		View shareCut = View.inflate(this, R.layout.share_photo_cut, null);
		shareScroller.addView(View.inflate(this, R.layout.share_photo_camera, null), 0);
		shareScroller.addView(shareCut, 1);
		shareContainer.addView(shareScroller);
		View cameraView = shareScroller.getChildAt(0);
		View cutView = shareScroller.getChildAt(1);

		((Button) cameraView.findViewById(R.id.btn_share_camera)).setOnClickListener(new ShareButtonListener());
		((Button) cutView.findViewById(R.id.btn_share_cut)).setOnClickListener(new ShareButtonListener());
	}

	/** 相机分享和分享涂鸦的点击事件处理 */
	private class ShareButtonListener implements View.OnClickListener
	{

		private Intent shareIntent;

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.btn_share_camera:
				{
					// Reuses the incoming intent, retargeted to the camera screen, so its extras
					// carry over. The mosaic editor gets a fresh intent, because it reads its
					// image from preferences.
					shareIntent = getIntent();
					shareIntent.setClass(ShareAPhotoActivity.this, ShareCameraPhotoActivity.class);
					startActivityForResult(shareIntent, 2);
					break;
				}
				case R.id.btn_share_cut:
				{
					shareIntent = new Intent(ShareAPhotoActivity.this, MosaicActivity.class);
					startActivityForResult(shareIntent, 1);
					break;
				}
				default:
					break;
			}
		}

	}

	@Override
	protected boolean onBack()
	{
		setResult(9528);
		finish();
		return true;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is ignored: any result, including a cancel, closes this screen with the
		// child's code.
		setResult(resultCode);
		finish();	}
	

}
