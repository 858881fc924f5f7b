/*
 * Lists pricing rule details as title and value rows in a RecyclerView, optionally preceded by one
 * header row that shows realPrice. headerView acts only as a switch: while it is non-null,
 * position 0 gets view type 0 and a HeadHolder inflated from the header layout, and every data row
 * shifts down by one. getItemCount adds the extra row and getDataPosition removes the shift, so
 * both must change together if the header rule changes.
 */
package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.s2c.OriginPriceDetailBean;

import java.util.List;

/**
 *{车服务定价规则详情适配器}
 */
public class CarservicePriceDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only tested against null; the given view is never placed in the list, because the header row
     * inflates its own layout.
     */
    private View headerView;
    private List<OriginPriceDetailBean> details;
    private String realPrice;
    private final LayoutInflater inflater;

    public CarservicePriceDetailAdapter(Context context, List<OriginPriceDetailBean> beans, String price) {
        this.inflater = LayoutInflater.from(context);
        this.details = beans;
        this.realPrice = price;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Reports a new row at position 0, so the rows already shown move down by one instead of
        // being rebound in place.
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with a header, position 0 gives 0 and position 3 gives 1; without one, every
        // position gives 1.
        return headerView != null && position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Repeats the headerView check from getItemViewType, so type 0 yields a header only while
        // a header is set.
        if (headerView != null && viewType == 0) {
            holder = new HeadHolder(inflater.inflate(R.layout.carservice_price_detail_header, parent, false));
        } else {
            holder = new SearchByAreaViewHolder(inflater.inflate(R.layout.carservice_price_detail_item, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the holder's layout position, not the position argument; for the header row this
        // gives -1, which is never used because the header branch does not read details.
        final int dataPosition = getDataPosition(holder.getLayoutPosition());
        if (holder instanceof HeadHolder) {
            ((HeadHolder) holder).tvRealPrice.setText("￥" + realPrice);
        } else if (holder instanceof SearchByAreaViewHolder) {
            // Example: with a header and three details, layout position 2 maps to details index 1.
            OriginPriceDetailBean bean = details.get(dataPosition);
            ((SearchByAreaViewHolder) holder).viewDottedLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            ((SearchByAreaViewHolder) holder).tvTitle.setText(bean.getTitle());
            ((SearchByAreaViewHolder) holder).tvContent.setText(bean.getValue());
        }
    }

    @Override
    public int getItemCount() {
        // With a header and three details the count is 4; with no details it is 1, the header
        // alone; a null list counts as empty.
        int itemCount = 0;
        if (headerView == null) {
            itemCount = details != null ? details.size() : 0;
        } else {
            itemCount = details != null ? details.size() : 0;
            itemCount++;
        }
        return itemCount;
    }

    /**
     * Converts an adapter position to an index into details by undoing the header offset; passing
     * the header's own position while a header is set yields -1.
     */
    public int getDataPosition(int viewHolderPosition) {
        if (headerView != null) {
            return viewHolderPosition - 1;
        } else {
            return viewHolderPosition;
        }
    }

    /**
     * Holds one detail row's separator and title and value text views, bound once in the
     * constructor.
     */
    static class SearchByAreaViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.view_dotted_line)
        View viewDottedLine;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_content)
        TextView tvContent;

        public SearchByAreaViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class HeadHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_real_price)
        TextView tvRealPrice;

        public HeadHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
