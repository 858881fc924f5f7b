/*
 * Shows one plane type of one airline as HTML or as a scaled picture. onCreate reads the airline
 * code, plane name, seat number and source from the Intent and requests the plane model map, whose
 * reply goes to mapHandler. showPlaneModelMap renders any HTML in the WebView. Without HTML and
 * with source 0, it switches to an image layout and requests the plane-type detail; that reply and
 * the later image download both report to typeHandler. The decoded full-size bitmap is kept in
 * planeBitmap, dropped on back and recycled on stop.
 */
package com.norsabex.android.msky.activity.airline;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsabex.android.msky.app.entity.c2s.param.C2sAirCorpTypeDetail;
import com.braranor.android.lib.common.c2s.C2sPlaneModelMap;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirCorpTypeDetail;
import com.braranor.android.lib.common.s2c.S2cPlaneModelMap;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.media.image.ImageLoader;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;

/**
 * 机型图片展示
 */
public class PlaneTypeImageActivity extends AbstractActivity{
	/** 来源 */
	int source;
	
	/** 机型名称  */
	TextView planeNameText;
	
	/** 机型图片  */
	ImageView planeImage;
	Button backButton;
	/** 机型图片 */
	Bitmap planeBitmap;
	private Context context;

	/**
	 * Drops the reference to the full-size bitmap without recycling it, then finishes the
	 * activity.
	 */
	@Override
	protected boolean onBack() {
		if(planeBitmap!=null){
			planeBitmap=null;
		}
		this.finish();
		return true;
	}
	
	WebView webView; 
	
	@Override
	protected int getActivityId() {
		return 0;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plan_type_cabinimg);
		context=this;
		SystemTitle systemTitle = (SystemTitle)findViewById(R.id.plane_type_sys_title);
		systemTitle.init();
		systemTitle.setBackListener(systemBack);
		systemTitle.requestFocus();
		webView	=(WebView)findViewById(R.id.weburl);
		// An initial scale of 1 percent with a wide viewport makes the HTML open fully zoomed out,
		// and the built-in zoom controls let the user enlarge it.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setInitialScale(1);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);

		//取得Intent数据,设置后续查询数据的字
		Intent intent = getIntent();
		String aircorpCode = intent.getStringExtra("local_aircorp_code");
		String planeName = intent.getStringExtra("local_plane_name");
		// source defaults to 0 when absent, which is the value that allows the image fallback in
		// showPlaneModelMap.
		source = intent.getIntExtra("source", 0);
		String seatNum=intent.getStringExtra("local_seatnum");
		TextView titleText = (TextView)this.findViewById(R.id.title_text);
		titleText.setText(planeName);
		
		//向服务器请求机型图片数据
		C2sPlaneModelMap c2sType = new C2sPlaneModelMap();
		c2sType.setAirline(aircorpCode);
		c2sType.setType(planeName);
		c2sType.setTakedSeat(seatNum);
		doBusiness(new BusinessRequest("getplanemodelmap","200141",c2sType,2), 
				new BusinessCallback(141, this.getString(R.string.aircorp_type_dialog_detail_error),S2cPlaneModelMap.class.getName(), mapHandler));
	}
	
	//请求完成处理
	Handler typeHandler = new TypeDetailHandler(this);
	
	/**
	 * 机型图片响应请求回调
	 */
	private final Handler mapHandler = new MapHandler(this);
	
	/**
	 * 机型详情返回后加载机型图片
	 */
	static void refreshPlaneDetailView(PlaneTypeImageActivity activity, Bundle bundle){
		try{
			// Uses only the picture URL from the detail reply and downloads it to typeHandler. A
			// null or empty URL leaves the image view empty, and exceptions are only logged.
			String url = ((S2cAirCorpTypeDetail)bundle.getSerializable("data")).getPpic();
			Logger.debug("AirCorpDetailActivity.refreshPlaneDetailView", "url:"+url);
			if(url != null && !"".equals(url)){
				new ImageLoader().load(url, activity.typeHandler);
			}
		}catch(Exception e){
			Logger.error("AirCorpDetailActivity.refreshPlaneDetailView", e.toString());
		}
	}
	
	/**
	 * 按屏幕密度缩放并显示机型图片
	 */
	static void dealWithPlaneImage(PlaneTypeImageActivity activity, Bundle bundle){
		try{
			byte[] imageData = bundle.getByteArray("response_data");
			if(imageData != null){
				activity.planeBitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
				// Scales the picture to 200 density-independent pixels wide, with height by the
				// same factor. Example: at density 2.0, a 1000-pixel-wide bitmap gets 2.0 * 200 /
				// 1000 = 0.4, giving a 400-pixel-wide copy.
				float scale = activity.getApplicationContext().getResources().getDisplayMetrics().density * 200.0F
						/ activity.planeBitmap.getWidth();
				Matrix matrix = new Matrix();
				matrix.postScale(scale, scale);
				Bitmap scaledBitmap = Bitmap.createBitmap(activity.planeBitmap, 0, 0, activity.planeBitmap.getWidth(),
						activity.planeBitmap.getHeight(), matrix, true);
				// The full-size original is recycled once a separate scaled copy exists; only the copy is
				// displayed.
				if(scaledBitmap != activity.planeBitmap){
					activity.planeBitmap.recycle();
				}else{
					// createBitmap can hand back the source itself when nothing changes. In that
					// case the bitmap is on screen, so the field is only cleared and the bitmap is
					// not recycled.
					activity.planeBitmap = null;
				}
				System.gc();
				activity.planeImage.setImageBitmap(scaledBitmap);
			}
		}catch(Exception e){
			Logger.error("AirCorpDetailActivity.dealWithPlaneImage", e.toString());
		}
	}
	
	/**
	 * 机型图片数据返回：有html时显示html，否则改为请求机型详情图片
	 */
	static void showPlaneModelMap(PlaneTypeImageActivity activity, Bundle bundle){
		// A missing reply closes the activity. setContentView replaces the WebView layout, so the
		// image-layout views are looked up only on this path, while webView still refers to the
		// old view that onDestroy destroys.
		S2cPlaneModelMap rMap = (S2cPlaneModelMap)bundle.getSerializable("data");
		if(rMap == null){
			activity.finish();
			return;
		}
		if(CommonUtil.isEmpty(rMap.getHtml())){
			if(activity.source == 0){
				activity.setContentView(R.layout.plan_type_img);
				ImageView bgImage = (ImageView)activity.findViewById(R.id.plane_img_bg);
				bgImage.setImageBitmap(BitmapUtil.getBitmap(activity, R.drawable.plane_img_background));
				Bundle extras = activity.getIntent().getExtras();
				activity.backButton = (Button)activity.findViewById(R.id.plane_img_back);
				activity.backButton.setOnClickListener(activity.systemBack);
				activity.planeNameText = (TextView)activity.findViewById(R.id.plane_img_name);
				activity.planeImage = (ImageView)activity.findViewById(R.id.plane_img_view);
				activity.planeNameText.setText(extras.getString("local_plane_name"));
				C2sAirCorpTypeDetail c2sType = new C2sAirCorpTypeDetail();
				c2sType.setRcode(extras.getString("local_aircorp_code"));
				c2sType.setRtypename(extras.getString("local_plane_name"));
				activity.doBusiness(new BusinessRequest("aircorptypedetail","100043",c2sType,1),
						new BusinessCallback(43, "\u5bf9\u4e0d\u8d77\uff0c\u673a\u578b\u8be6\u60c5\u67e5\u8be2\u5931\u8d25",
								S2cAirCorpTypeDetail.class.getName(), activity.typeHandler));
			}else{
				activity.showError();
			}
		}else{
			// A null base URL renders the HTML string directly as UTF-8 text/html.
			activity.webView.loadDataWithBaseURL(null, rMap.getHtml(), "text/html", "utf-8", null);
		}
	}
	
	/**
	 * 错误定义
	 */
	final void showError(){
		// Shows the detail error text with network_error in the next slot, with no handler and no
		// button text.
		DialogUtil.showDialog(context, null, null, PlaneTypeImageActivity.this.getString(R.string.aircorp_type_dialog_detail_error),
				context.getResources().getString(R.string.network_error), null, 0);
	}
	
	//释放WebView
	@Override
	protected void onDestroy() {
	    // Hides the WebView, clears its cache and child views, then destroys it before the
	    // superclass teardown.
	    if (webView != null) {
	    	webView.setVisibility(View.GONE);
	    	webView.clearCache(true);
	    	webView.removeAllViews();
	    	webView.destroy();
	    }
	    super.onDestroy();
	}
	@Override
	protected void onStop() {
		// After dealWithPlaneImage, planeBitmap may already be recycled or null, and the null
		// check covers the second case.
		if(planeBitmap!=null){
			planeBitmap.recycle();
			planeBitmap=null;
		}
		super.onStop();
	}
	
}
