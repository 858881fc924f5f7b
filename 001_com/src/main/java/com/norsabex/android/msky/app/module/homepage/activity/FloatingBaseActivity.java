/*
 * Shows a plus button that records a "normal_plus" click through AppContext and then opens
 * FloatingActivity. It uses startActivity rather than startActivityForResult, so the "click"
 * result that FloatingActivity sets is not delivered back here.
 */
package com.norsabex.android.msky.app.module.homepage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.view.floatingbutton.AddFloatingActionButton;
import com.norsabex.android.msky.app.R;

public class FloatingBaseActivity extends Activity implements View.OnClickListener {
	
	private AddFloatingActionButton plusButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_floating_base);
		
		initState();
		initPlusButton();
	}

	private void initState() {
	}


	private void initPlusButton() {
		plusButton = (AddFloatingActionButton) findViewById(R.id.normal_plus);
		
		plusButton.setOnClickListener(this);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.normal_plus:
			// The click is recorded before the launch, so it is logged even if starting the
			// activity fails.
			AppContext.recordClick(this,"normal_plus");
			
			startActivity(new Intent(this, FloatingActivity.class));
			
			break;

		default:
			break;
		}
	}

}
