/*
 * Shows the user's tax refund records in a list. onCreate inflates the layout, sets up the title
 * bar's back action and finds the list view, but loadData is empty, so rows appear only when
 * showRefundRecords is handed a result. Each TaxRefundForm becomes one row through
 * RefundRecordAdapter, which reuses row views and caches their text views in a holder.
 */
package com.norsabex.android.msky.app.module.tax;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.s2c.data.S2cGetTaxRefundRecordRuler;
import cn.hx.msky.mob.p1.s2c.data.TaxRefundForm;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.List;

/**
 * 退税记录
 *
 */
public class TaxHistoryActivity extends AbstractActivity {

	private ListView listView;

	private Handler handler = new TaxHistoryHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tax_history_layout);
		initViews();
		loadData();
	}

	private void loadData() {
	}

	private void initViews() {
		initTitleBar();
		listView = (ListView) findViewById(android.R.id.list);
	}

	private void initTitleBar() {

		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("退税记录");
	}

	/**
	 * Package-private, so other classes in this package can deliver a result here. It needs
	 * listView from initViews, so it must not run before onCreate. Each call installs a new
	 * adapter over the given list. A null list leaves the current adapter, or none, in place,
	 * while an empty list shows no rows.
	 */
	final void showRefundRecords(S2cGetTaxRefundRecordRuler ruler){

		List<TaxRefundForm> taxRefundList = ruler.getTaxRefundList();

		if(taxRefundList!=null){

			listView.setAdapter(new RefundRecordAdapter(taxRefundList));
		}
	}


	private class RefundRecordAdapter extends BaseAdapter {
		List<TaxRefundForm> refundForms;
		public RefundRecordAdapter(List<TaxRefundForm> refundForms) {
			this.refundForms = refundForms;
		}
		@Override
		public int getCount() {
			// refundForms is never null here, because showRefundRecords only builds the adapter
			// for a non-null list.
			return refundForms.size();
		}

		@Override
		public Object getItem(int position) {
			return refundForms.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is just the position, so ids do not stay with a record if the list changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RecordViewHolder holder;
			// A row is inflated and its views are looked up only when there is no recycled row.
			// The holder stored in the tag lets later binds skip findViewById.
			if(convertView==null){
				convertView = View.inflate(TaxHistoryActivity.this, R.layout.tax_history_list_item, null);
				holder = new RecordViewHolder();
				holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
				holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
				holder.numText = (TextView) convertView.findViewById(R.id.tv_num);
				holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
				holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
				holder.nextText = (TextView) convertView.findViewById(R.id.tv_next);

				convertView.setTag(holder);
			}else{
				 holder = (RecordViewHolder) convertView.getTag();
			}

			// The fields of each row are rebound every time, because a recycled row still shows
			// the text of the record it held before.
			TaxRefundForm refundForm = (TaxRefundForm) getItem(position);
			holder.timeText.setText(refundForm.getApplyDate());
			holder.nameText.setText(refundForm.getCustomName());
			holder.numText.setText("订单号:".concat(refundForm.getTaxRefundNo()));
			holder.statusText.setText(refundForm.getStatus());
			holder.nextText.setText("下一阶段：".concat(refundForm.getNextStatus()));

			return convertView;
		}
		private class RecordViewHolder{

			private TextView  nameText;

			private TextView statusText;

			private TextView nextText;

			private TextView  contentText;

			private TextView  timeText;

			private TextView  numText;
		}
	}



}
