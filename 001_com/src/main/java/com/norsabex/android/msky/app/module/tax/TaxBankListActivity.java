/*
 * Fetches the tax refund bank list and lets the user pick one bank, then returns its name and code
 * to the caller. onCreate sets up the list and starts the request, whose answer goes through
 * handler; showBankList turns the name-to-code map into list rows, and a tap returns the chosen
 * name and code with RESULT_OK.
 */
package com.norsabex.android.msky.app.module.tax;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.s2c.data.S2cGetTaxRefundBankListRuler;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.Map;

public class TaxBankListActivity extends AbstractActivity implements AdapterView.OnItemClickListener {
	private ListView listView;
	/**
	 * Bank name to bank code; the names are the rows, and the code is looked up on tap.
	 */
	private Map<String, String> bankMap;
	String[] bankNames;
	
	private Handler handler = new BankListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listlayout);
		initViews();

		initAdapter();
	}

	private void initAdapter() {
		// the banks (1140004) come to the handler, which lists them
		OkHttpWrapper wrapper = new OkHttpWrapper(this);
		wrapper.setCallBack(new AnswerToHandler(handler));
		wrapper.request(S2cGetTaxRefundBankListRuler.class, "1140004", false, null);
	}

	/**
	 * initialize listener of list item
	 */
	private void initViews() {
		initTitleBar();
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
	}

	private void initTitleBar() {
		CommonTitleBar common_toolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		common_toolbar.setReturnOrRefreshClick(systemBack);
		common_toolbar.setReturn(true);
		common_toolbar.setLogoVisible(false);
		common_toolbar.setTitle("银行列表");
	}
	
	final void showBankList(S2cGetTaxRefundBankListRuler resp) {		
		// A null or empty map leaves the list without an adapter, so no rows show and no tap can
		// reach onItemClick.
		bankMap = resp.getBankList();
		if(bankMap != null && bankMap.size() > 0) {
			bankNames = new String[bankMap.size()];
			int i = 0;
			// Row order is the map's key iteration order; bankNames keeps that order so that
			// positions match.
			for(String name : bankMap.keySet()) {
				bankNames[i] = name;
				i++; 
			}
			BankAdapter<?> adapter = new BankAdapter(getApplicationContext(), android.R.layout.simple_list_item_1, bankNames);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String name = bankNames[position];
		// Names are map keys, so each name maps back to exactly one code.
		String code = bankMap.get(name);
		Intent data = new Intent();
		data.putExtra("name", name);
		data.putExtra("code", code);
		setResult(RESULT_OK, data);
		finish();
	}
	
	private class BankAdapter<T> extends ArrayAdapter<T> {
		public BankAdapter(Context context, int textViewResourceId, T[] objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = (TextView) super.getView(position, convertView,
					parent);
			// Fixed opaque grey text in place of the row layout's default color.
			tv.setTextColor(0xff424242);
			return tv;
		}
	}
}
