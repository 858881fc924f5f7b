/*
 * Shows a barcode full screen by decoding the byte array passed in the "bitmap" extra. Tapping the
 * image closes the screen, and onDestroy recycles the decoded bitmap.
 */
package com.norsabex.android.msky.activity.boarding;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.norsabex.android.msky.R;

public class BoardingCard_ShowActivity extends Activity implements View.OnClickListener {
	private Bitmap bitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_boarding);
		ImageView barcode_image = (ImageView) findViewById(R.id.barcode_container);
		byte[] barcodeByte = this.getIntent().getByteArrayExtra("bitmap");
		bitmap = BitmapFactory.decodeByteArray(barcodeByte, 0, barcodeByte.length);
		barcode_image.setImageBitmap(bitmap);
		barcode_image.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.barcode_container:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The bitmap is owned only by this screen, so it is released here and the reference
		// cleared.
		bitmap.recycle();
		bitmap = null;
	}

}
