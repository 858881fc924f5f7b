package com.norsabex.android.msky.settings;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.view.CommonTitleBar;

public class AboutActivity extends AbstractActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.d("AboutActivity.onCreate", "AboutActivity.onCreate");
		setContentView(R.layout.about_activity);
		setupTitleBar();
		TextView aboutCopyRight = (TextView) findViewById(R.id.aboutCopyRight);
		// setFlags replaces every paint flag, including anti-aliasing, which is why anti-aliasing
		// is switched back on in the next line.
		aboutCopyRight.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下滑线
		aboutCopyRight.getPaint().setAntiAlias(true);
		aboutCopyRight.setOnClickListener(new CopyRightClickListener(this));
		TextView aboutPermission = (TextView) findViewById(R.id.aboutPermission);
		aboutPermission.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下滑线
		aboutPermission.getPaint().setAntiAlias(true);
		aboutPermission.setOnClickListener(new PermissionClickListener(this));
		TextView aboutVersion = (TextView) findViewById(R.id.about_version);
		try {
			// The version is read for a fixed package name rather than getPackageName(). If that
			// package is not found, the exception is swallowed and the version text keeps its
			// layout default.
			PackageInfo pi = getPackageManager().getPackageInfo("com.norsabex.android.msky.app",
					PackageManager.GET_CONFIGURATIONS);
			aboutVersion.setText("V" + pi.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			;
		}
		
		// "10000000" is used when nothing is stored. The checks below are exact, case-insensitive
		// string matches.
		String channelId = PreferenceStorage.getString("channelId", "10000000");
		// Only for this channel value is the download entry given a click listener and made
		// visible.
		if("10000002".equalsIgnoreCase(channelId)){
			TextView aboutDownload = (TextView) findViewById(R.id.aboutDownload);
			aboutDownload.setOnClickListener(new DownloadClickListener(this));
			aboutDownload.setVisibility(View.VISIBLE);
		}

		// 这些渠道隐藏链接、公司及版权信息
		if("10000011".equalsIgnoreCase(channelId)
				||"10000012".equalsIgnoreCase(channelId)){
			((TextView) findViewById(R.id.about_link_textview)).setVisibility(View.INVISIBLE);
			((TextView) findViewById(R.id.about_link_textview2)).setVisibility(View.INVISIBLE);
			((TextView) findViewById(R.id.about_company_textview)).setVisibility(View.INVISIBLE);
			((TextView) findViewById(R.id.about_company_textview2)).setVisibility(View.INVISIBLE);
			// INVISIBLE rather than GONE keeps the space these views occupy, so the remaining
			// layout does not shift.
			aboutCopyRight.setVisibility(View.INVISIBLE);
			aboutPermission.setVisibility(View.INVISIBLE);
		}
	}

	private void setupTitleBar() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getString(R.string.setting_about_title));
	}

	@Override
	protected int getActivityId() {
		return 0;
	}
}
