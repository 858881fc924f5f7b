package com.norsabex.android.msky.activity.about;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.norsabex.android.msky.view.SystemTitle;

/**
 * 关于界面
 */
public class AboutActivity extends AbstractActivity 
{

	/**
	 * Reports 0 as this screen's id to AbstractActivity.
	 */
	@Override
	protected int getActivityId()
	{
		return 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Logger.info("AboutActivity.onCreate", "AboutActivity.onCreate");
		setContentView(R.layout.about);
		
		// Back on the title bar goes through systemBack from AbstractActivity, and the right
		// button is hidden because this screen has no action for it.
		SystemTitle systemTitle = (SystemTitle) findViewById(R.id.system_title);
		systemTitle.init();
		systemTitle.setBackListener(systemBack);
		systemTitle.hideRightButton();
		systemTitle.requestFocus();

		ImageView appIcon = (ImageView)findViewById(R.id.appicon);	
		Bitmap icon_bmp = BitmapUtil.getBitmap(this, R.drawable.icon);
		appIcon.setImageBitmap(icon_bmp);
		
		TextView applist_txt_copyright = (TextView)findViewById(R.id.layout_can_scroll_textview_title);
		applist_txt_copyright.setText(R.string.app_copyright);
		
		Button protocol = (Button)findViewById(R.id.protocol);
		AboutClickListener aboutClickListener = new AboutClickListener(this); 
		protocol.setOnClickListener(aboutClickListener);
		
		Button readme = (Button)findViewById(R.id.readme);
		readme.setOnClickListener(new MessageHandler(this));
		
		
		TextView version = (TextView)findViewById(R.id.version);
		// The version is looked up by the fixed package name and shown as V plus versionName, e.g.
		// V2.1. If the package is not found, the version view keeps the text the layout gives it.
		try {
			PackageManager packageManager= getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo("com.norsabex.android.msky.app",
				PackageManager.GET_CONFIGURATIONS);
			version.setText("V" + packInfo.versionName);
		} catch (NameNotFoundException e) {
		}

		// apk_code comes from resources, so each build can carry its own value. Each check below
		// compares it ignoring case and changes only its own views.
		String apkCode=getResources().getString(R.string.apk_code);
		if("10000002".equalsIgnoreCase(apkCode)){
			TextView version_temp = (TextView)findViewById(R.id.versionsi);
			version_temp.setOnClickListener(new ServiceState(this));
			version_temp.setVisibility(View.VISIBLE);
		}
		// For these two codes the weibo labels and both buttons become INVISIBLE, which, unlike
		// GONE, keeps their space in the layout.
		if("10000011".equalsIgnoreCase(apkCode) || "10000012".equalsIgnoreCase(apkCode)){
			TextView applist_txt_weibo = (TextView)findViewById(R.id.applist_txt_weibo);
			TextView versionXinlang = (TextView)findViewById(R.id.Xinlang);
			TextView versionjianjie = (TextView)findViewById(R.id.jianjie);
			TextView versionjiaobiao = (TextView)findViewById(R.id.jiaobiao);
			applist_txt_weibo.setVisibility(View.INVISIBLE);
			versionXinlang.setVisibility(View.INVISIBLE);
			versionjianjie.setVisibility(View.INVISIBLE);
			versionjiaobiao.setVisibility(View.INVISIBLE);
			protocol.setVisibility(View.INVISIBLE);
			readme.setVisibility(View.INVISIBLE);
		}
		// Same pattern as the first code, but on a different view with its own listener.
		if("10000024".equalsIgnoreCase(apkCode)){
			TextView version_temp = (TextView)findViewById(R.id.version111);
			version_temp.setOnClickListener(new ConnectionManager(this));
			version_temp.setVisibility(View.VISIBLE);
		}
	}

}
