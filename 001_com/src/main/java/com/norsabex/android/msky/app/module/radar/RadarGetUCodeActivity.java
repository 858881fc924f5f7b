/*
 * Shows the U-code screen under a title bar with a back button. Tapping the view with the
 * framework id android.R.id.button1 opens SkypeasConvertCenterActivity.
 */
package com.norsabex.android.msky.app.module.radar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.skypeas.SkypeasConvertCenterActivity;

public class RadarGetUCodeActivity extends AbstractActivity implements View.OnClickListener{

	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		 super.onCreate(savedInstanceState);
	     setContentView(R.layout.get_u_code_layout);
	     initViews();
	}


	private void initViews(){
		initTitleBar();
		// The layout must contain a view with the framework id button1, otherwise findViewById
		// returns null and this call throws.
		findViewById(android.R.id.button1).setOnClickListener(this);
	}
	
	private void initTitleBar() {
		CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		commonTitleBar.setReturnOrRefreshClick(systemBack);
		commonTitleBar.setReturn(true);
		commonTitleBar.setLogoVisible(false);
		commonTitleBar.setTitle("获取U码");
	}
	
	@Override
	public void onClick(View v){
		if(v.getId() == android.R.id.button1){
			openConvertCenter();
		}
	}
	
	
	
	private void openConvertCenter(){
		// An explicit intent with no extras; no result is expected back.
		Intent intent=new Intent(this, SkypeasConvertCenterActivity.class);
		startActivity(intent);
	}


}
