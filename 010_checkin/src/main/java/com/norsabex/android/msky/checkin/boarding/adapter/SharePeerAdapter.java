/*
 * Lists the passengers whose check-in results can be shared, marking one as selected with a status
 * icon. The first entry is selected by default; tapping a row makes it the selection, tells the
 * optional OnPeerSelectListener and redraws so only that row shows the icon.
 */
package com.norsabex.android.msky.checkin.boarding.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.s2c.S2cCheckInResultShareInfo;
import com.norsabex.android.msky.checkin.R;

import java.util.ArrayList;

public class SharePeerAdapter extends BaseQuickAdapter<S2cCheckInResultShareInfo, BaseViewHolder> {
	/**
	 * Compared with each item through equals, so the item class's equals decides which row shows
	 * as selected.
	 */
	private S2cCheckInResultShareInfo selectedItem;
	private OnPeerSelectListener listener;

	@Override
	protected void convert(BaseViewHolder helper, S2cCheckInResultShareInfo item) {
		bindPeerViewHolder(helper, item);
	}

	public SharePeerAdapter(ArrayList<S2cCheckInResultShareInfo> dataList) {
		super(R.layout.share_dialog_top_view_item, dataList);
		// An empty or null list leaves nothing selected, so no row shows the icon until one is
		// tapped.
		if (dataList != null && !dataList.isEmpty())
			this.selectedItem = dataList.get(0);
	}

	protected void bindPeerViewHolder(BaseViewHolder helper, final S2cCheckInResultShareInfo item) {
		TextView nameView = helper.getView(R.id.peer_name_tv);
		ImageView selectStatusView = helper.getView(R.id.peer_select_status);
		RelativeLayout peerItemLayout = helper.getView(R.id.share_peer_item_rl);
		if (item != null) {
			nameView.setText(item.getSharePassengerName());
			// Both branches set visibility, so a reused row never keeps another row's icon.
			if (selectedItem != null && selectedItem.equals(item))
				selectStatusView.setVisibility(View.VISIBLE);
			else
				selectStatusView.setVisibility(View.GONE);

			peerItemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The selection is stored before notifying so a listener reading the adapter
					// already sees the new choice.
					selectedItem = item;
					if (listener != null)
						listener.onPeerSelected(item);

					notifyDataSetChanged();
				}
			});
		}
	}

	public void setOnPeerSelectListener(OnPeerSelectListener listener) {
		this.listener = listener;
	}

	public interface OnPeerSelectListener {
		void onPeerSelected(S2cCheckInResultShareInfo info);
	}
}
