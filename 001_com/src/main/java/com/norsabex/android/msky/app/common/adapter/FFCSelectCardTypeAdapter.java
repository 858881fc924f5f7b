/*
 * Lists selectable card types from a list of S2cFFCType, drawing each row with its title, logo,
 * and either an added label or an arrow. The list starts empty, so no rows appear until setTypes
 * supplies one and triggers a redraw. getTypes hands back that same list so callers can look a
 * type up by position. Rows are reused through a ViewHolder kept in the view's tag.
 */
package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braranor.android.lib.common.util.ServiceInitializer;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.user.card.s2c.S2cFFCType;

import java.util.ArrayList;
import java.util.List;

public class FFCSelectCardTypeAdapter extends BaseAdapter {

    /**
     * Starts as an empty list; setTypes must not pass null, because getCount and getView read the
     * list without a check.
     */
    private List<S2cFFCType> types = new ArrayList();
    private LayoutInflater inflater;
    private Context context;

    public FFCSelectCardTypeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setTypes(List<S2cFFCType> types) {
        this.types = types;
        notifyDataSetChanged();
    }

    /**
     * Returns the field itself, so callers and the adapter share one list.
     */
    public List<S2cFFCType> getTypes() {
        return types;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; callers read the type at a position through getTypes instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with no parent, so the root's layout params are not resolved against the
            // list at inflation time.
            convertView = inflater.inflate(R.layout.item_select_ffc_type, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry skips every update to the row.
        if (types.get(position) != null) {
            // Only isAdded == 1 shows the added label and hides the arrow; any other value, e.g.
            // 0, shows the arrow instead. Both views are set on every pass, so a reused row never
            // keeps the previous row's state for them.
            if (types.get(position).getIsAdded() == 1) {
                holder.selectItemIsAddedTv.setVisibility(View.VISIBLE);
                holder.selectItemArrowIv.setVisibility(View.GONE);
            } else {
                holder.selectItemIsAddedTv.setVisibility(View.GONE);
                holder.selectItemArrowIv.setVisibility(View.VISIBLE);
            }

            // Title and logo are written only when non-empty; the logo call passes the default
            // type icon drawable id as its last argument.
            if (!TextUtils.isEmpty(types.get(position).getTitle())) {
                holder.selectItemNameTv.setText(types.get(position).getTitle());
            }

            if (!TextUtils.isEmpty(types.get(position).getLogo())) {
                ServiceInitializer.loadImage(
                        types.get(position).getLogo(),  holder.selectItemIconIv, null, R.drawable.ffc_type_icon
                );
            }

        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.select_item_icon_iv)
        ImageView selectItemIconIv;
        @Bind(R.id.select_item_arrow_iv)
        ImageView selectItemArrowIv;
        @Bind(R.id.select_item_name_tv)
        TextView selectItemNameTv;
        @Bind(R.id.select_item_isadded_tv)
        TextView selectItemIsAddedTv;
        @Bind(R.id.select_item_line_view)
        View selectItemLineView;
        @Bind(R.id.select_item_bg)
        LinearLayout selectItemBg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
