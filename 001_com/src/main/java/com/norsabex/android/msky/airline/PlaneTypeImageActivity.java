/*
 * Shows an aircraft type's seat map, or a picture of the plane. onCreate sets up the WebView and
 * title bar, then requests a plane model map using the intent extras; the response goes to a
 * PlaneModelCallback that holds this activity. showPlaneModel renders the returned HTML. When the
 * HTML is empty and source is 0, it switches to an image layout and requests the type detail; with
 * any other source it shows an error dialog. loadPlaneImage starts a GetImage download that
 * reports to the handler, and showPlaneImage scales the bytes to 200 dp wide. planeBitmap is
 * shared with onStop, which recycles it.
 */
package com.norsabex.android.msky.airline;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sPlaneModelMap;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.http.GetImage;
import com.braranor.android.lib.common.s2c.S2cPlaneModelMap;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.c2s.param.C2sAirCorpTypeDetail;
import com.norsabex.android.msky.airline.s2c.S2cAirCorpTypeDetail;

public class PlaneTypeImageActivity extends AbstractActivity
{

	private Context context;

	/**
	 * The handler is built with this activity and given to GetImage in loadPlaneImage.
	 */
	private Handler handler = new PlaneImageHandler(this);

	private TextView titleText;
	private Bitmap planeBitmap;
	private ImageView planeImage;

	private Button returnButton;

	private CommonTitleBar titleBar;

	private WebView webView;

	/**
	 * Read from the intent in requestPlaneModel, defaulting to 0. It selects the fallback when no
	 * HTML comes back: 0 shows the image layout, any other value shows an error.
	 */
	private int source;

	@Override
	protected int getActivityId()
	{
		return 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.planetypeactivity);
		context = this;
		initWebViewAndTitleBar();
		// The order matters. requestPlaneModel sets the title on titleBar, which
		// initWebViewAndTitleBar must have found first.
		requestPlaneModel();

	}

	/**
	 * Detaches the WebView from its parent before the base teardown; getParent() is cast and used
	 * directly, so it must not be null here.
	 */
	@Override
	protected void onDestroy()
	{
		((ViewGroup) webView.getParent()).removeView(webView);
		super.onDestroy();
	}

	/*
	 * 请求机型数据
	 */
	private void requestPlaneModel()
	{
		Intent intent = getIntent();
		String airlineCode = intent.getStringExtra("local_aircorp_code");
		String planeName = intent.getStringExtra("local_plane_name");
		source = intent.getIntExtra("source", 0);
		final String seatNum = intent.getStringExtra("local_seatnum");
		// The plane name becomes the title before the response arrives.
		titleBar.setTitle(planeName);
		C2sPlaneModelMap c2s = new C2sPlaneModelMap();
		c2s.setAirline(airlineCode);
		c2s.setType(planeName);
		c2s.setTakedSeat(seatNum);
		// The callback holds this activity; the extras supply the airline code, plane name and
		// seat number sent in the request.
		PlaneModelCallback planeModelRequestCallback = new PlaneModelCallback(this);
		OkHttpWrapper okhttp = new OkHttpWrapper(this);
		okhttp.setCallBack(planeModelRequestCallback);
		okhttp.requestWithRname(S2cPlaneModelMap.class, "200141", true, c2s, 2, "getplanemodelmap");
	}

	private void initWebViewAndTitleBar()
	{

		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);

		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// 自适应屏幕大小
		webView.setInitialScale(1);

		webView.getSettings().setSupportZoom(true);// 允许使用缩版功能
		webView.getSettings().setBuiltInZoomControls(true);// 允许显示缩放按纽
		// With a wide viewport and an initial scale of 1 percent, the page opens at the smallest
		// zoom allowed, showing its full width. The zoom settings let the user enlarge it.
		webView.getSettings().setUseWideViewPort(true);

	}

	final void showPlaneModel(Bundle data)
	{
		S2cPlaneModelMap s2cPlaneModelMap = (S2cPlaneModelMap) data.getSerializable("data");
		// A missing payload ends the activity instead of leaving an empty page.
		if (s2cPlaneModelMap == null)
		{
			finish();
			return;
		}
		// A null or empty HTML string triggers the fallback.
		if (TextUtils.isEmpty(s2cPlaneModelMap.getHtml()))
		{
			if (source == 0)
				showImageLayout();
			else
				showModelError();
		}
		else
		{
			// The HTML is loaded as UTF-8 text with no base URL.
			webView.loadDataWithBaseURL(null, s2cPlaneModelMap.getHtml(), "text/html", "utf-8", null);
		}
	}

	private void showImageLayout()
	{
		// Replacing the content view takes the WebView and title bar off screen.
		// requestPlaneDetail therefore looks up its views again from the new layout.
		setContentView(R.layout.plane_type_image_activity);
		requestPlaneDetail();
	}

	/**
	 * 请求机型信息
	 */
	private void requestPlaneDetail()
	{

		ImageView imgView = (ImageView) findViewById(R.id.seat_mark);
		Bitmap bmp = BitmapUtil.getBitmap(this, R.drawable.seat_mark);
		imgView.setImageBitmap(bmp);

		Intent intent = super.getIntent();
		// Reads the same extras keys as requestPlaneModel. The bundle must be non-null, or
		// getString throws.
		Bundle bundle = intent.getExtras();
		returnButton = (Button) findViewById(R.id.btnReturn);
		returnButton.setOnClickListener(systemBack);
		titleText = (TextView) findViewById(R.id.txtTitle);
		planeImage = (ImageView) findViewById(R.id.imgPlane);
		titleText.setText(bundle.getString("local_plane_name"));
		C2sAirCorpTypeDetail c2sAirCorpTypeDetail = new C2sAirCorpTypeDetail();
		c2sAirCorpTypeDetail.setRcode(bundle.getString("local_aircorp_code"));
		c2sAirCorpTypeDetail.setRtypename(bundle.getString("local_plane_name"));
		PlaneDetailCallback adr = new PlaneDetailCallback(this);
		OkHttpWrapper okhttp = new OkHttpWrapper(this);
		okhttp.setCallBack(adr);
		// The type detail response goes to a PlaneDetailCallback that holds this activity.
		okhttp.requestWithRname(S2cAirCorpTypeDetail.class, "100043", true, c2sAirCorpTypeDetail, 1, "aircorptypedetail");

	}

	final void loadPlaneImage(Bundle data)
	{
		try
		{
			S2cAirCorpTypeDetail s2cAirCorpTypeDetail = (S2cAirCorpTypeDetail) data.getSerializable("data");
			// A missing payload throws here, and the exception is logged by the catch below.
			String imageUrl = s2cAirCorpTypeDetail.getPpic();
			Logger.d("AirCorpDetailActivity.refreshPlaneDetailView", "url:" + imageUrl);

			// With a null or empty picture URL nothing is downloaded, and the image view stays
			// empty.
			if (imageUrl != null && !"".equals(imageUrl))
			{
				GetImage getPlaneImage = new GetImage();
				getPlaneImage.request(imageUrl, handler, 5);
			}

		}
		catch (Exception e)
		{
			Logger.error("AirCorpDetailActivity.refreshPlaneDetailView", e.toString());
		}
	}

	final void showPlaneImage(Bundle data)
	{
		try
		{
			byte[] picture = data.getByteArray("response_data");

			if (picture != null)
			{

				// decodeByteArray returns null for bytes it cannot decode; getWidth then throws,
				// and the catch logs it.
				planeBitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
				DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
				// The scale factor makes the result 200 dp wide, and height uses the same factor
				// so the aspect ratio is kept. For example, at density 2.0 a 400-px-wide picture
				// scales by 1.0, and an 800-px one by 0.5.
				float sacle = metrics.density * 200.0F / planeBitmap.getWidth();
				Matrix matrix = new Matrix();
				matrix.postScale(sacle, sacle);
				Bitmap resultPicture = Bitmap.createBitmap(planeBitmap, 0, 0, planeBitmap.getWidth(), planeBitmap.getHeight(), matrix, true);
				// createBitmap can return the source itself when the matrix changes nothing. In
				// that case the source is on screen and must not be recycled, so the field is
				// cleared and onStop will leave it alone.
				if (resultPicture != planeBitmap)
					planeBitmap.recycle();
				else
					planeBitmap = null;
				System.gc();
				planeImage.setImageBitmap(resultPicture);
			}

		}
		catch (Exception e)
		{
			Logger.error("AirCorpDetailActivity.dealWithPlaneImage", e.toString());
		}
	}

	@Override
	protected void onStop()
	{
		// Frees the decoded source bitmap when the activity is no longer visible, if one is still
		// held.
		if (planeBitmap != null)
		{
			planeBitmap.recycle();
			planeBitmap = null;
		}
		super.onStop();
	}

	private void showModelError()
	{
		// The error dialog has only an OK button and no callback.
		DialogUtil2.showDialog(this, null, getString(R.string.get_planemodelmap_error), 
				context.getResources().getString(R.string.dialog_ok), 
				null,
				null, null);
	}
}
