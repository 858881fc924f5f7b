/*
 * Shows a boarding-card image passed in as encoded bytes under the "bitmap" intent extra, at
 * maximum window brightness. Tapping the image closes the activity, and the decoded bitmap is
 * recycled in onDestroy.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.norsabex.android.msky.app.R;

public class BoardingCard_ShowActivity extends Activity implements View.OnClickListener{
	
	private Bitmap bitmap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boardingcard_show_activity);
		ImageView imgs=(ImageView)findViewById(R.id.iv_boardingcard);
		byte[] bytes =getIntent().getByteArrayExtra("bitmap");
		// The whole byte array is decoded, and the result is kept in a field so onDestroy can
		// recycle it.
		bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		imgs.setImageBitmap(bitmap);
		imgs.setOnClickListener(this);
		setMaxBrightness(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		bitmap.recycle();
		bitmap=null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_boardingcard:
			finish();
			break;

		default:
			break;
		}
	}
	 private void setMaxBrightness(Activity context ) {
	    	Window localWindow = context.getWindow();
			WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
			// 1.0F is the top of the 0 to 1 window brightness range, and it applies only to this
			// activity's window.
			localLayoutParams.screenBrightness = 1.0F;
			localWindow.setAttributes(localLayoutParams);
	 }
}
