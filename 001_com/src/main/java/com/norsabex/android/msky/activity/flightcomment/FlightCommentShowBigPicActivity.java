package com.norsabex.android.msky.activity.flightcomment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.f.a.b.d_2;
import com.f.a.b.e_2;
import com.f.a.b.f_2;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;

public class FlightCommentShowBigPicActivity extends AbstractActivity {

	private ImageView bigImageView;
	private String imageUrl;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_show_bigpic);
		imageUrl = getIntent().getStringExtra("bigimgUrl");
		bigImageView = (ImageView) findViewById(R.id.b_image);
		progressBar = (ProgressBar) findViewById(R.id.ProgressBar_wait);
		// RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888. This halves memory for the
		// full-size image.
		displayOptions = new e_2().a().c().d()
				.a(Bitmap.Config.RGB_565)
				.a(com.f.a.b.a.e.EXACTLY).e();

		// loadListener is already set here, because field initializers run before onCreate.
		f_2.a().a(imageUrl, bigImageView, displayOptions, loadListener);
	}

	private d_2 displayOptions;

	private com.f.a.b.f.a_2 loadListener = new BigPicLoadingListener(this);

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

}
