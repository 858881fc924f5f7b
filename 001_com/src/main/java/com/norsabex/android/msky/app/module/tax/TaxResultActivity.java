/*
 * Confirmation screen shown after a submission. The bt_back button and the overridden onBack both
 * start TaxBeginActivity and close this screen. The next button starts TaxInfoSubmitActivity so
 * another set of photos can be submitted.
 */
package com.norsabex.android.msky.app.module.tax;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.ColorShapeDrawable;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.base.AbstractActivity;

public class TaxResultActivity extends AbstractActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tax_result_layout);
		initViews();
	}

	private void initViews() {
		initTitleBar();

		View backgroundView = findViewById(R.id.ll);
		// An opaque gray fill, with the alpha byte set to FF.
		backgroundView.setBackgroundDrawable(new ColorShapeDrawable(0xFF9C9C9C));

		View backView = findViewById(R.id.bt_back);
		backView.setOnClickListener(this);

		View nextView = findViewById(R.id.bt_next);
		nextView.setOnClickListener(this);
	}


	private void initTitleBar() {

		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("提交完成");
	}


	@Override
	protected boolean onBack(){
		// Back does not return to the previous screen. It starts TaxBeginActivity and finishes
		// this one.
		startActivity(new Intent(this, TaxBeginActivity.class));
		finish();
		return true;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:onBack();

			break;
		// This screen is finished after the new one starts, so it does not stay on the back stack.
		case R.id.bt_next: startActivity(new Intent(this, TaxInfoSubmitActivity.class));
			finish();
			break;

		default:
			break;
		}
	}
	
	
}
