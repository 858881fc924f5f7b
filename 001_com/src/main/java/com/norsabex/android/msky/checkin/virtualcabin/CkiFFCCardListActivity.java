/*
 * Lets the user set a frequent flyer card type and number, and returns both to the caller.
 * onCreate binds the views and reads the prefilled type and number from the intent. It also parses
 * a JSON request from the intent, then sends the card-list request with a callback that is given
 * this activity. showFfpList fills the list from a reply. The type text can also be replaced by a
 * result under request code 241, and submitCard checks both fields before closing with them.
 */
package com.norsabex.android.msky.checkin.virtualcabin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cFFCCard;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.virtualcabin.adapter.CardListAdapter;
import com.norsabex.android.msky.checkin.virtualcabin.c2s.C2sGetFfplist;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cGetFfplist;

import java.util.ArrayList;
import java.util.List;

import share.util.ToastUtil;

/**
 * 常旅客卡列表
 */

public class CkiFFCCardListActivity extends AbstractActivity {
	CommonTitleBar titleBar;
	TextView contentText;
	LinearLayout airlineLayout;
	EditText cardNumEdit;
	TextView tipsText;
	ListView listView;

	Context context;
	CardListAdapter cardAdapter;

	private String cardType, cardNum;
	private String ffpJson;
	/**
	 * Replaced in readIntentExtras by the parsed ffp_json extra; Gson yields null when that extra
	 * is absent, which queryFfpList checks.
	 */
	private C2sGetFfplist ffpRequest = new C2sGetFfplist();
	/**
	 * Starts empty and is handed to the adapter in initContent; showFfpList reassigns it from the
	 * reply.
	 */
	private List<S2cFFCCard> cards = new ArrayList<S2cFFCCard>();

	private void initViews() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		contentText = (TextView) findViewById(R.id.tv_content);
		airlineLayout = (LinearLayout) findViewById(R.id.ll_airline);
		cardNumEdit = (EditText) findViewById(R.id.et_cardnum);
		tipsText = (TextView) findViewById(R.id.listview_tips);
		listView = (ListView) findViewById(R.id.listview);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkin_ffc_card_list);
		initViews();
		context = this;
		// Extras are read before initContent, because it displays cardType and cardNum.
		readIntentExtras();
		initTitleBar();
		initContent();
		queryFfpList();
	}

	/* 读取传入的数据  */
	private void readIntentExtras() {
		Intent intent = getIntent();
		cardType = intent.getStringExtra("cardType");
		cardNum = intent.getStringExtra("cardNum");
		ffpJson = intent.getStringExtra("ffp_json");
		Gson gson = new Gson();
		ffpRequest = gson.fromJson(ffpJson, C2sGetFfplist.class);
	}

	/* 初始化标题栏  */
	private void initTitleBar() {
		TextView rightTitle = (TextView) findViewById(R.id.titlebar_tv_right);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getString(R.string.cki_ffc_title));
		titleBar.setRightText(getString(R.string.cki_ffc_complete));
		rightTitle.setOnClickListener(new CompleteClickListener(this));
	}

	/* 初始化主要内容  */
	private void initContent() {
		tipsText = (TextView) findViewById(R.id.listview_tips);
		cardNumEdit = (EditText) findViewById(R.id.et_cardnum);
		contentText.setText(cardType);
		cardNumEdit.setText(cardNum);

		airlineLayout.setOnClickListener(new AirlineClickListener(this));
		listView.setOnItemClickListener(new FfpItemClickListener(this));

		cardAdapter = new CardListAdapter(context, cards);
		listView.setAdapter(cardAdapter);
	}

	/* 查询常旅客卡列表  */
	private void queryFfpList() {
		// Without a parsed request, no call is made and a toast reports the failure instead.
		if (ffpRequest == null) {
			ToastUtil.showToast(context, getString(R.string.cki_ffc_get_failure));
		} else {
			FfpListCallback callback = new FfpListCallback(this);
			OkHttpWrapper builder = new OkHttpWrapper(context);
			builder.setCallBack(callback);
			builder.request(S2cGetFfplist.class, "1400020", true, ffpRequest);
		}
	}

	/* 读取到数据时,将常旅客卡显示到列表中  */
	final void showFfpList(S2cGetFfplist response) {
		cards = response.getFfpList();
		// The tips text is shown only when cards came back; with none, the adapter is not given
		// new data.
		if (cards == null || cards.size() == 0) {
			tipsText.setVisibility(View.INVISIBLE);
		} else {
			tipsText.setVisibility(View.VISIBLE);
			cardAdapter.setData(cards);
		}
	}

	/* 提交常旅客卡信息并返回结果  */
	final void submitCard() {
		String resultType = contentText.getText().toString();
		// Type is checked before number, so an empty type is reported first, and nothing is
		// returned to the caller until both are filled.
		if (TextUtils.isEmpty(resultType)) {
			ToastUtil.showToast(context, getString(R.string.cki_ffc_type_hint));
			return;
		}
		String resultNum = cardNumEdit.getText().toString();
		if (TextUtils.isEmpty(resultNum)) {
			ToastUtil.showToast(context, getString(R.string.cki_ffc_no_hint));
			return;
		}
		Intent data = new Intent();
		data.putExtra("cardType", resultType);
		data.putExtra("cardNum", resultNum);
		// The caller reads the values under the cardType and cardNum keys.
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// The frequentFlyerCard value from this result replaces only the shown type; the
				// typed number is left as it was.
				case 241:
					String type = data.getStringExtra("frequentFlyerCard");
					contentText.setText(type);
					break;
				default:
					break;
			}
		}
	}
}
