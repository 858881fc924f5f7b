/*
 * Fills a toolbox grid with one cell per ToolBoxItem. Each cell shows the item's property text as
 * its label and loads its icon through ImageLoaderUtil with a default placeholder. The list
 * arrives only through setRoleList, which must run before the grid asks for its count, because
 * getCount, getItem and getView read the list without a null check. Cells are recycled through
 * ViewHolder.
 */
package com.norsabex.android.msky.service.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.service.R;
import com.norsabex.android.msky.service.homepage.s2c.ToolBoxItem;

import java.util.List;

public class ToolBoxGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context mContext;
    private List<ToolBoxItem> toolList;
    private int width;

    public ToolBoxGridAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getCount() {
        return toolList.size();
    }

    @Override
    public Object getItem(int position) {
        return toolList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<ToolBoxItem> getRoleList() {
        return toolList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.fragment_home_toolbox_grid_item, parent, false);
            holder = new ViewHolder();
            assert convertView != null;
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_toolbox_grid_icon);
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_toolbox_grid_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An item with an empty or null property hides both label and icon. Its cell still takes
        // up a slot in the grid.
        if (TextUtils.isEmpty(toolList.get(position).getProperty())) {
            holder.nameTv.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.GONE);
        } else {
            // A recycled cell may come from a hidden (empty) entry.
            holder.nameTv.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.nameTv.setText(toolList.get(position).getProperty());
            // Image loading errors are caught and printed, so one bad icon does not stop the grid
            // from drawing.
            try {
                ImageLoaderUtil.loadeImage(toolList.get(position).getIcon(), holder.imageView, R.drawable.flightcomment_pic_default);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    public int getWidth() {
        return width;
    }

    public void setRoleList(List<ToolBoxItem> toolList) {
        this.toolList = toolList;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Caches the cell's icon and label views for reuse on recycled cells.
     */
    static class ViewHolder {
        ImageView imageView;
        TextView nameTv;
    }
}
