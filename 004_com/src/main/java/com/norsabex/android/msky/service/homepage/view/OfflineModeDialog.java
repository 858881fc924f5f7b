/*
 * Shows an abstract alert dialog with a cancel image and an enter image. Cancel records an
 * analytics event and closes the dialog, while enter is passed to the subclass through
 * onEnterClick and leaves the dialog open. The views are wired only in onCreate, after the content
 * layout has been set.
 */
package com.norsabex.android.msky.service.homepage.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.braranor.android.lib.common.util.CountlyHelper;
import com.norsabex.android.msky.service.R;

/**
 * 处于飞行模式提醒框
 * 
 */
public abstract class OfflineModeDialog extends AlertDialog implements View.OnClickListener {

	private ImageView cancelIv;
	private ImageView enterIv;
	private Context context;
	
	public OfflineModeDialog(Context context) {
		super(context);
		this.context = context;
	}

	private void initView() {
		cancelIv = (ImageView) findViewById(R.id.iv_cancel);
		cancelIv.setOnClickListener(this);
		
		enterIv = (ImageView) findViewById(R.id.iv_enter);
		enterIv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_cancel) {
			CountlyHelper.recordEventToCountly("飞行模式", new String[] { "飞行模式弹窗关闭" });
			dismiss();
		}
		if (id == R.id.iv_enter) {
			onEnterClick();
		}
	}
	
	/**
	 * 进入按钮点击事件
	 */
	public abstract void onEnterClick();
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_offline);
		// Clears the default dialog background so only the inflated layout is drawn.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		initView();
	}
}
