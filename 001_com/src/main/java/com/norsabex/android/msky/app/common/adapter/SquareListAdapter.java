package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.social.friend.s2c.S2cSquareInfo;
import com.norsabex.android.msky.app.social.friend.s2c.S2cSquareInfoSub;

/**
 * Rows of the friend square's list mode: one person (S2cSquareInfoSub) a row, by nickname.
 */
public class SquareListAdapter extends BaseAdapter {

    private final Context context;
    private final S2cSquareInfo squareInfo;

    public SquareListAdapter(Context context, S2cSquareInfo squareInfo) {
        this.context = context;
        this.squareInfo = squareInfo;
    }

    @Override
    public int getCount() {
        return squareInfo.getSquareInfos().size();
    }

    @Override
    public Object getItem(int position) {
        return squareInfo.getSquareInfos().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout(), parent, false);
        }
        S2cSquareInfoSub item = (S2cSquareInfoSub) getItem(position);
        ((TextView) convertView.findViewById(R.id.friendsquare_item_tv_nickname)).setText(item.getNickName());
        return convertView;
    }

    int layout() {
        return R.layout.friendsquare_list_item;
    }
}
