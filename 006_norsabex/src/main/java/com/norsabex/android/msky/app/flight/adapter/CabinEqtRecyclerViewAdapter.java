/*
 * Binds each cabin equipment entry (PowersBean) to one row of perform_plane_eqt_item, showing its
 * name and, when it has a URL, loading that image through ImageLoaderUtil.
 */
package com.norsabex.android.msky.app.flight.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.app.flight.s2c.S2cPerformPlaneInfo;
import com.norsabex.android.msky.flight.R;

import java.util.List;

public class CabinEqtRecyclerViewAdapter extends BaseQuickAdapter<S2cPerformPlaneInfo.PowersBean, BaseViewHolder> {

    Context mContext;

    public CabinEqtRecyclerViewAdapter(Context context, List<S2cPerformPlaneInfo.PowersBean> data) {
        // The superclass inflates this layout for every row, and data is the list the base adapter
        // indexes by position.
        super(R.layout.perform_plane_eqt_item, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, S2cPerformPlaneInfo.PowersBean item) {

        // A null entry leaves the recycled row untouched, so it keeps the title and image from its
        // previous binding.
        if (item != null) {
            viewHolder.setText(R.id.iv_eqt_title, item.getName());
            String url = item.getUrl();
            // A null or empty URL skips loading, so a reused row keeps its previous image rather
            // than being cleared.
            if (!TextUtils.isEmpty(url)) {
                //有url时加载网络图片
                ImageLoaderUtil.loadeImage(url, (ImageView) viewHolder.getView(R.id.iv_eqt_image));
            }
        }
    }
}
