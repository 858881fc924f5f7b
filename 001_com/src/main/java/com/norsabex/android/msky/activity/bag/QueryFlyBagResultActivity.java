/*
 * Shows a baggage-allowance reply passed as the "s2cFlybags" extra, together with the route,
 * airline and cabin codes from other extras. A reply with no special-charge entries shows only its
 * comment text; otherwise each entry becomes a row map that SimpleAdapter binds to the list item
 * layout. Sharing comes back through onActivityResult: result code 9527 runs onShareOption with
 * the request code as the chosen channel, 9528 clears "share_image", and other results go to
 * shareHelper when one exists. shareScreenshot stores the content panel as a Base64 JPEG under
 * "share_image" and opens MosaicActivity.
 */
package com.norsabex.android.msky.activity.bag;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.airline.s2c.S2cFlybags;
import com.norsabex.android.msky.airline.s2c.S2cSpecialBagChargeInfo;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.mosaic.MosaicActivity;
import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.data.PreferenceData;
import com.braranor.android.lib.common.util.Base64;
import com.norsabex.android.msky.util.ShareDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Title: QueryFlyBagResultActivity.java
 * </p>
 * 
 * <p>
 * Description: 超重行李查询结果页面
 * </p>
 * 
 */

public class QueryFlyBagResultActivity extends AbstractActivity {

	private ShareDialog shareHelper;

	private TextView routeText;

	/**
	 * 起点城市
	 */
	String startCity;

	/**
	 * 结束城市
	 */
	String endCity;

	/**
	 * 航空公司
	 */
	String aircorpCode;

	/**
	 * 仓位
	 */
	String cabinCode;

	private TextView limitText;

	private TextView freeBagText;

	private TextView noChargeText;
	private Button shareButton;

	/**
	 * 超重明细列表控件
	 */
	private ListView chargeList;

	private List<Map<String, Object>> chargeRows = new ArrayList<Map<String, Object>>();

	private View.OnClickListener shareClickListener = new ShareClickListener(this);
	
	
	LinearLayout contentLayout;

	/**
	 * 截取内容区域图片，保存后打开图片编辑界面
	 */
	static void shareScreenshot(QueryFlyBagResultActivity activity, int requestCode) {
		activity.contentLayout.setDrawingCacheEnabled(true);
		Bitmap bitmap = activity.contentLayout.getDrawingCache();
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		byte[] imageData = stream.toByteArray();
		bitmap.recycle();
		PreferenceData.putMQCString("share_image", Base64.encodeToString(imageData));
		activity.contentLayout.setDrawingCacheEnabled(false);
		activity.startActivityForResult(new Intent(activity, MosaicActivity.class), requestCode);
	}

	/**
	 * Code 5 opens the system share chooser with plain text, code 4 opens the SMS composer
	 * addressed to "smsto:", and any other code goes to a new ShareDialog kept in shareHelper. The
	 * text is the same for all three, e.g. "行李限额  CA - Y  " followed by the free-bag text.
	 */
	public final void onShareOption(int requestCode) {

		if (5 == requestCode) {// 更多分享

			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			String shareBody = "行李限额  " + limitText.getText().toString() + "  "
					+ freeBagText.getText().toString();
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent, "分享"));
		} else if (4 == requestCode)// 短信分享
		{
			String shareBody = "行李限额  " + limitText.getText().toString() + "  "
					+ freeBagText.getText().toString();
			Uri uri = Uri.parse("smsto:");
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			it.putExtra("sms_body", shareBody);
			startActivity(it);
		} else {
			String shareBody = "行李限额  " + limitText.getText().toString() + "  "
					+ freeBagText.getText().toString();
			shareHelper = new ShareDialog(this, shareBody);
			shareHelper.share(requestCode);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 9527 and 9528 are checked before shareHelper, so those two codes never reach the
		// dialog's own handler.
		if (resultCode == 9527) {
			onShareOption(requestCode);
		} else if (resultCode == 9528) {
			PreferenceData.putMQCString("share_image", null);
		} else if (shareHelper != null) {

			shareHelper.handleActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug("QueryFlyBagActivity", "onCreate()");
		setContentView(R.layout.querybagresultlayout);
		// The "s2cFlybags" extra is required: getFreeBagInfoCN is called on it below without a
		// null check.
		S2cFlybags result = (S2cFlybags) getIntent().getSerializableExtra("s2cFlybags");

		startCity = getIntent().getStringExtra("start_city");
		endCity = getIntent().getStringExtra("end_city");
		aircorpCode = getIntent().getStringExtra("aircorp");
		cabinCode = getIntent().getStringExtra("cabin");
		((Button) findViewById(R.id.back_to_previous)).setOnClickListener(new BackListener(this));
		((Button) findViewById(R.id.back_to_home)).setOnClickListener(new HomeListener(this));
		routeText = (TextView) this.findViewById(R.id.baggage_route_text);
		// The route shows the city codes from the extras, e.g. "PEK - LAX", not the city names.
		routeText.setText(startCity + " - " + endCity);
		limitText = (TextView) findViewById(R.id.baggage_limit_text);
		freeBagText = (TextView) findViewById(R.id.baggage_bag_text);

		// This line, e.g. "CA - Y", also starts every share text built in onShareOption.
		limitText.setText(aircorpCode + " - " + cabinCode);
		String freeBagInfo = result.getFreeBagInfoCN();
		freeBagText.setText(freeBagInfo);

		noChargeText = (TextView) findViewById(R.id.baggage_nocharge_text);
		chargeList = (ListView) findViewById(R.id.baggage_charge_list);

		// A null array and an empty array are handled the same way: the list is hidden and the
		// reply's no-charge comment is shown.
		if (result.getSpecialBagChargeArray() == null
				|| result.getSpecialBagChargeArray().length == 0) {

			noChargeText.setVisibility(View.VISIBLE);
			chargeList.setVisibility(View.GONE);
			String info = result.getNoSpecialBagComment();
			noChargeText.setText(info);

		} else {

			noChargeText.setVisibility(View.GONE);
			chargeList.setVisibility(View.VISIBLE);

			S2cSpecialBagChargeInfo[] chargeArray = result.getSpecialBagChargeArray();
			for (int i = 0; i < chargeArray.length; i++) {
				S2cSpecialBagChargeInfo info_charge = chargeArray[i];

				// These map keys must match the from-array given to SimpleAdapter, which places
				// them in flybagid, flybagtime and flybagcount in that order.
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("commercialNameCN", info_charge.getCommercialNameCN());
				map.put("firstExcessOccurrence", "超重行李 " + info_charge.getFirstExcessOccurrence());
				map.put("feeAmount", "费用：￥ " + info_charge.getFeeAmount());

				chargeRows.add(map);
			}

			SimpleAdapter adapter = new SimpleAdapter(this, chargeRows,
					R.layout.querybagsingle_list_item, new String[] { "commercialNameCN",
							"firstExcessOccurrence", "feeAmount" }, new int[] { R.id.flybagid,
							R.id.flybagtime, R.id.flybagcount });
			chargeList.setAdapter(adapter);
		}

		// contentLayout is assigned last, so shareScreenshot must not be called before onCreate
		// has finished.
		contentLayout=(LinearLayout) findViewById(R.id.content_panel);
	    
		shareButton=(Button) findViewById(R.id.baggage_share_text);
		shareButton.setOnClickListener(shareClickListener);
		
	}
}
