/*
 * Shows a list of peer cabin records in which one row at a time is highlighted. selectedPosition
 * is the shared state: bindPeer compares each row's position with it to choose the selected or
 * unselected background and text colour, and a click on a row updates it, tells the
 * PeerSelectListener and rebinds every row.
 */
package com.norsabex.android.msky.checkin.boarding.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.s2c.S2cCabinRecord;
import com.norsabex.android.msky.checkin.R;

import java.util.List;

public class BoardingCardPeerAdapter extends BaseQuickAdapter<S2cCabinRecord, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is highlighted before any click.
     */
    private int selectedPosition = 0;
    private Context context;

    private PeerSelectListener listener;

    public BoardingCardPeerAdapter(Context context, List<S2cCabinRecord> data) {
        super(R.layout.item_boarding_card_peer, data);
        this.context = context;
    }

    public void setListener(PeerSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, S2cCabinRecord item) {
        bindPeer(helper, item);
    }

    protected void bindPeer(final BaseViewHolder holder, final S2cCabinRecord peer) {
        final TextView nameView = holder.getView(R.id.name);
        nameView.setText(peer.getPassengerName());
        if (holder.getAdapterPosition() == selectedPosition) {
            nameView.setBackgroundResource(R.drawable.boarding_card_peer_selected);
            nameView.setTextColor(context.getResources().getColor(R.color.boarding_card_peer_name));
        } else {
            nameView.setBackgroundResource(R.drawable.boarding_card_peer_unselected);
            nameView.setTextColor(context.getResources().getColor(R.color.gray_5e));
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setListener must be called before any row is clicked, because the listener is
                // used without a null check. The direct styling below changes the clicked row at
                // once, and notifyDataSetChanged then rebinds all rows so the previously selected
                // one returns to the unselected style.
                selectedPosition = holder.getAdapterPosition();
                listener.onPeerSelected(peer);

                nameView.setBackgroundResource(R.drawable.boarding_card_peer_selected);
                nameView.setTextColor(context.getResources().getColor(R.color.boarding_card_peer_name));
                notifyDataSetChanged();
            }
        });
    }

    public interface PeerSelectListener {
        void onPeerSelected(S2cCabinRecord peer);
    }
}
