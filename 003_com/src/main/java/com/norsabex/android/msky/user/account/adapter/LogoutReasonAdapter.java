/*
 * Shows logout reasons in a list. Each row has the reason's description, a check icon when the
 * reason is marked chosen, and a divider line under every row except the last. Rows are reused
 * through convertView, with a ReasonViewHolder kept as the view's tag. setReasons swaps in a whole
 * new list and redraws. The chosen state is read from each reason object, not kept by the adapter.
 */
package com.norsabex.android.msky.user.account.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.s2c.S2cLogoutReason;

import java.util.List;

public class LogoutReasonAdapter extends BaseAdapter {

    private Context context;

    private List<S2cLogoutReason> reasons;

    private LayoutInflater inflater;

    public LogoutReasonAdapter(Context context, List<S2cLogoutReason> reasons) {
        this.context = context;
        this.reasons = reasons;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference as a whole and then triggers a redraw of every row.
     */
    public void setReasons(List<S2cLogoutReason> reasons) {
        this.reasons = reasons;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    public Object getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so they change meaning whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        ReasonViewHolder viewHolder;
        // The first time a row is used it is inflated and its child views are cached in a holder
        // on its tag; later calls reuse both. This is why the icon and divider visibility are set
        // in both branches below.
        if (view == null) {
            view = inflater.inflate(R.layout.item_logout_account_reason, null);
            viewHolder = new ReasonViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ReasonViewHolder) view.getTag();
        }
        if (!TextUtils.isEmpty(reasons.get(position).getReasonDesc()))
            viewHolder.contentView.setText(reasons.get(position).getReasonDesc());

        if (reasons.get(position).isChoosed()) {
            viewHolder.chooseIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.chooseIcon.setVisibility(View.GONE);
        }

        // The last item has no divider line
        if (position == reasons.size() - 1) {
            viewHolder.lineView.setVisibility(View.GONE);
        } else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Keeps the row's text, choice icon and divider so getView does not repeat findViewById for
     * each draw.
     */
    static class ReasonViewHolder {

        TextView contentView;
        ImageView chooseIcon;
        View lineView;

        ReasonViewHolder(View to) {
            contentView = (TextView) to.findViewById(R.id.reason_content_tv);
            chooseIcon = (ImageView) to.findViewById(R.id.reason_choose_iv);
            lineView = to.findViewById(R.id.reason_line_view);
        }

    }
}
