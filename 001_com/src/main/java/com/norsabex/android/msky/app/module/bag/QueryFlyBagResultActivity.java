/*
 * Shows one baggage allowance result and lets the user share it. onCreate reads the S2cFlybags
 * reply and the labels from the intent, then shows the free allowance and either the
 * special-charge list or a fallback text. shareByType sends the airline, cabin and allowance text
 * through the system chooser (type 5), SMS (type 4) or a ShareDialog. captureImage snapshots
 * captureFrame into a Base64 JPEG preference and starts MosaicActivity, using the share type as
 * the request code. onActivityResult then shares by that code, clears the stored image, or passes
 * the result on to the ShareDialog, depending on the result code.
 */
package com.norsabex.android.msky.app.module.bag;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.util.Base64;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFlybags;
import com.norsabex.android.msky.app.entity.s2c.data.S2cSpecialBagChargeInfo;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.activity.mosaic.MosaicActivity;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.util.ShareDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 行李中查询结果 页面
 */
public class QueryFlyBagResultActivity extends AbstractActivity {
	// 出发城市，到达城市，航空公司
	String startCity, endCity, aircorp;
	// 舱位
	String cabin;
	// 标题栏
	private CommonTitleBar titleBar;

	// 航司及舱位信息
	private TextView airlineInfoText;
	// 免费行李额
	private TextView weightLimitText;
	// 附加费说明
	private List<S2cSpecialBagChargeInfo> specialCharges = new ArrayList<S2cSpecialBagChargeInfo>();
	// 特殊情况说明列表
	private ListView specialList;
	// 无特殊说明时用文本
	private TextView specialEmptyText;

	// 分享对象
	private ShareDialog shareHelper;
	/**
	 * The view that captureImage renders into the shared image.
	 */
	private LinearLayout captureFrame;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.log("QueryFlyBagActivity", "onCreate()");
		setContentView(R.layout.queryflybagresult);
		// The page requires this extra; its getters are called below without a null check.
		S2cFlybags data = (S2cFlybags) getIntent().getSerializableExtra(
				"s2cFlybags");

		startCity = getIntent().getStringExtra("start_city");
		endCity = getIntent().getStringExtra("end_city");
		aircorp = getIntent().getStringExtra("aircorp");
		cabin = getIntent().getStringExtra("cabin");

		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		// For example, the title reads "北京首都 - 洛杉矶".
		titleBar.setTitle(startCity + " - " + endCity);

		airlineInfoText = (TextView) findViewById(R.id.flybag_info);
		weightLimitText = (TextView) findViewById(R.id.flybag_weight_limit);

		airlineInfoText.setText(aircorp + " - " + cabin);
		weightLimitText.setText(data.getFreeBagInfoCN());

		specialEmptyText = (TextView) findViewById(R.id.flybag_spqcial_txt);
		specialList = (ListView) findViewById(R.id.flybag_special_list);

		// 判断是否有特殊说明
		if (data.getSpecialBagChargeArray() == null
				|| data.getSpecialBagChargeArray().length == 0) {
			specialEmptyText.setVisibility(View.VISIBLE);
			specialList.setVisibility(View.GONE);
			String noSpecialComment = data.getNoSpecialBagComment();
			specialEmptyText.setText(noSpecialComment);

		} else {
			specialEmptyText.setVisibility(View.GONE);
			specialList.setVisibility(View.VISIBLE);
			S2cSpecialBagChargeInfo[] array = data.getSpecialBagChargeArray();
			// The array is copied into the specialCharges field, which is the list given to the
			// adapter.
			for (int i = 0; i < array.length; i++) {
				specialCharges.add(array[i]);
			}
			specialList.setAdapter(new SpecialChargeAdapter(specialCharges,
					this));
		}

		captureFrame = (LinearLayout) findViewById(R.id.frameAll);
	}

	private View.OnClickListener titleClickListener = new TitleBarClickListener(this);

	/**
	 * 按类型分享行李限额信息
	 * 
	 * @param type
	 */
	public void shareByType(final int type) {

		// Every branch shares the same text, "行李限额  " plus the airline and cabin line plus the
		// allowance line.
		if (5 == type) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, "行李限额  "
					+ airlineInfoText.getText().toString() + "  "
					+ weightLimitText.getText().toString());
			startActivity(Intent.createChooser(intent, "分享"));

		} else if (4 == type) {
			Uri smsToUri = Uri.parse("smsto:");
			Intent intent = new Intent(android.content.Intent.ACTION_SENDTO,
					smsToUri);
			intent.putExtra("sms_body", "行李限额  "
					+ airlineInfoText.getText().toString() + "  "
					+ weightLimitText.getText().toString());
			startActivity(intent);

		} else {
			// The dialog is kept in a field so onActivityResult can forward later results to it.
			shareHelper = new ShareDialog(this, "行李限额  "
					+ airlineInfoText.getText().toString() + "  "
					+ weightLimitText.getText().toString());
			shareHelper.share(type);
		}
	}

	/**
	 * The share type becomes the request code, so when MosaicActivity returns, onActivityResult
	 * can call shareByType with the same type.
	 */
	final void captureImage(int type) {
		captureFrame.setDrawingCacheEnabled(true);
		Bitmap bitmap = captureFrame.getDrawingCache();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] rawimage = baos.toByteArray();
		// The bitmap is recycled only after compress has copied it into the byte array, and the
		// cache is turned off afterwards.
		bitmap.recycle();

		PreferenceData.putMQCString("share_image", Base64.encodeToString(rawimage));
		captureFrame.setDrawingCacheEnabled(false);
		startActivityForResult(new Intent(this, MosaicActivity.class), type);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Here requestCode is the type that captureImage passed in, so the original share choice
		// continues.
		if (resultCode == 9527) {
			shareByType(requestCode);
		} else if (resultCode == 9528) {
			// This result code removes the stored snapshot from the preference.
			PreferenceData.putMQCString("share_image", null);
		} else if (shareHelper != null) {
			// Other results reach the ShareDialog only after shareByType has created one.
			shareHelper.handleActivityResult(requestCode, resultCode, intent);
		}
	}
}
