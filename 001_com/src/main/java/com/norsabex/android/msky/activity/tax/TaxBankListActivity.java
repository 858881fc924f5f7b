/*
 * Fetches the refund bank list from the server and lets the user pick a bank, returning its name
 * and code. onCreate requests service 1140004 with handler as the target. showBankList copies the
 * map's keys into bankNames and sets the adapter. onItemClick maps the tapped position back
 * through bankNames to the code in bankCodes.
 */
package com.norsabex.android.msky.activity.tax;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norsabex.android.msky.app.entity.s2c.data.S2cGetTaxRefundBankListRuler;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.Map;

/**
 * 开户行列表页面
 */
public class TaxBankListActivity extends AbstractActivity implements
		AdapterView.OnItemClickListener {

	ListView listView;
	Map<String, String> bankCodes;
	String[] bankNames;

	private Handler handler = new BankListHandler(this);

	// 银行名称为键，银行代码为值
	void showBankList(S2cGetTaxRefundBankListRuler ruler) {
		bankCodes = ruler.getBankList();
		// With a null or empty map no adapter is set, so the list stays empty and onItemClick is
		// never reached.
		if (bankCodes != null && bankCodes.size() > 0) {
			// The names follow the map's key iteration order, and the same array backs the
			// adapter, so list positions match the indexes here.
			bankNames = new String[bankCodes.size()];
			int i = 0;
			for (String name : bankCodes.keySet()) {
				bankNames[i] = name;
				i++;
			}
			BankListAdapter adapter = new BankListAdapter<>(this, getApplicationContext(), bankNames);
			listView.setAdapter(adapter);
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tax_select_list);
		SystemTitle systemTitle = (SystemTitle) findViewById(R.id.title);
		systemTitle.init();
		systemTitle.setBackListener(systemBack);
		systemTitle.hideRightButton();
		systemTitle.requestFocus();
		((TextView) findViewById(R.id.center_title)).setText("银行列表");

		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(this);
		
		doBusiness(new BusinessRequest("query",
				"1140004", 3),
				new BusinessCallback(0, "获取银行列表失败",
						"com.norsabex.android.msky.app.entity.s2c.data.S2cGetTaxRefundBankListRuler", handler));

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String bankName = bankNames[position];
		// Looks up the code by the displayed name, which is always a key of bankCodes because
		// bankNames was built from those keys.
		String bankCode = bankCodes.get(bankName);
		Intent intent = new Intent();
		intent.putExtra("name", bankName);
		intent.putExtra("code", bankCode);
		setResult(RESULT_OK, intent);
		finish();
	}

}
