package com.norsabex.android.msky.app.module.about;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.base.AbstractActivity;

/**
 * @des 关于界面
 */
public class AboutActivity extends AbstractActivity {
	@Override
	protected int getActivityId() {
		return 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LogUtils.debug("AboutActivity.onCreate", "AboutActivity.onCreate");
		setContentView(R.layout.about_activity);
		initTitleBar();
		
		TextView aboutCopyRightTextView=(TextView)findViewById(R.id.aboutCopyRight);
		// setFlags replaces the paint's whole flag set, so anti-aliasing has to be switched back
		// on in the next line or the text would lose it.
		aboutCopyRightTextView.getPaint().setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
		aboutCopyRightTextView.getPaint().setAntiAlias(true);
		aboutCopyRightTextView.setOnClickListener(new CopyrightClickListener(this));
		
        TextView aboutPermissionTextView=(TextView)findViewById(R.id.aboutPermission);
        aboutPermissionTextView.getPaint().setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
        aboutPermissionTextView.getPaint().setAntiAlias(true);
        aboutPermissionTextView.setOnClickListener(new PermissionClickListener(this));
		
		TextView versionTextView = (TextView)findViewById(R.id.about_version);
		try
		{
			// The label shows "V" plus the package's versionName, so "2.1" becomes "V2.1". If the
			// package lookup fails, the label keeps whatever text the layout gave it.
			PackageInfo info = getPackageManager().getPackageInfo("com.norsabex.android.msky.app", PackageManager.GET_CONFIGURATIONS);
			versionTextView.setText("V" + info.versionName);
		}
		catch (PackageManager.NameNotFoundException e)
		{    // do nothing
		}
		// With no stored value the default "10000000" matches none of the checks below, so no
		// channel-specific view changes happen. Calling equalsIgnoreCase on the literal also keeps
		// a null value from throwing.
		String channelId = PreferenceUtils.getString("channelId", "10000000");
		if("10000002".equalsIgnoreCase(channelId))
		{
			TextView tvDownLoad = (TextView) findViewById(R.id.aboutDownload);
			tvDownLoad.setOnClickListener(new DownloadClickListener(this));
			tvDownLoad.setVisibility(View.VISIBLE);
		}
		// INVISIBLE hides these six views but keeps their space, so the rest of the layout does
		// not shift.
		if("10000011".equalsIgnoreCase(channelId) || "10000012".equalsIgnoreCase(channelId))
		{
			((TextView)findViewById(R.id.about_link_textview)).setVisibility(View.INVISIBLE);
			((TextView)findViewById(R.id.about_link_textview2)).setVisibility(View.INVISIBLE);
			((TextView)findViewById(R.id.about_company_textview)).setVisibility(View.INVISIBLE);
			((TextView)findViewById(R.id.about_company_textview2)).setVisibility(View.INVISIBLE);
			aboutCopyRightTextView.setVisibility(View.INVISIBLE);
			aboutPermissionTextView.setVisibility(View.INVISIBLE);
		}
		
		if("10000024".equalsIgnoreCase(channelId))
		{
			TextView tvDownLoad = (TextView) findViewById(R.id.aboutDownloadTencent);
			tvDownLoad.setOnClickListener(new TencentDownloadClickListener(this));
			tvDownLoad.setVisibility(View.VISIBLE);
		}
	}
	
	private void initTitleBar()
	{
		CommonTitleBar mCommonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		mCommonTitleBar.setReturnOrRefreshClick(systemBack);
		mCommonTitleBar.setReturn(true);
		mCommonTitleBar.setLogoVisible(false);
		mCommonTitleBar.setTitle(getString(R.string.setting_about_title));
	}

}
