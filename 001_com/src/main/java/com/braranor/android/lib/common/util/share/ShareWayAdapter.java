/*
 * Binds a list of channel numbers to share-item rows and reports taps by channel. convert fills
 * each row's icon and label from ShareWayConfig and attaches a listener holding that row's
 * channel. That listener then calls the ShareClick given to the constructor.
 */
package com.braranor.android.lib.common.util.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.R;

import java.util.List;

public class ShareWayAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    ShareClick shareClick;

    public interface ShareClick {
        void onWitchClick(int channel);
    }

    ShareWayConfig shareWayConfig = new ShareWayConfig();

    public ShareWayAdapter(List<Integer> shareDataSrc, ShareClick shareClick) {
        // The list becomes the base adapter's data, so each Integer is one row.
        super(R.layout.share_way_item, shareDataSrc);
        this.shareClick = shareClick;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, Integer integer) {
        ImageView iconTv = baseViewHolder.getView(R.id.share_icon);
        TextView descriptTv = baseViewHolder.getView(R.id.share_desc);
        iconTv.setImageDrawable(shareWayConfig.getDrawableBy(integer));
        descriptTv.setText(shareWayConfig.getDescBy(integer));
        // A new listener on each bind keeps the channel in step with the row when views are
        // recycled.
        baseViewHolder.getView(R.id.share_root_rl).setOnClickListener(new ShareClickListener(integer));
    }

    private class ShareClickListener implements View.OnClickListener {
        int channel;

        public ShareClickListener(int channel) {
            this.channel = channel;
        }

        @Override
        public void onClick(View v) {
            // A null callback makes taps do nothing.
            if (shareClick != null) {
                shareClick.onWitchClick(channel);
            }
        }
    }
}
