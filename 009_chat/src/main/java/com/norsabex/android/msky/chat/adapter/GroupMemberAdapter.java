/*
 * Backs a list of group members, showing each member's nickname and an avatar loaded with rounded
 * corners. The list passed to the constructor is kept by reference, so whatever it holds drives
 * getCount, getItem and getView. Row views are inflated once and then reused, with their TextView
 * and ImageView cached in a ViewHolder stored as the view's tag.
 */
package com.norsabex.android.msky.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.view.messagelist.view.GlideRoundTransform;
import com.norsabex.android.msky.chat.R;
import com.norsabex.android.msky.lib_im.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {
    /**
     * The empty list here is replaced by the constructor argument, so the adapter reads the
     * caller's list directly.
     */
    private List<UserEntity> userList = new ArrayList<UserEntity>();
    private LayoutInflater mInflater;

    private Context mContext;

    public GroupMemberAdapter(Context context, List<UserEntity> userList) {
        mContext = context;
        this.userList = userList;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        // A new holder is filled and attached only when a row is inflated. A recycled view keeps
        // the holder already in its tag.
        final ViewHolder holder = new ViewHolder();
        if (view == null) {
            view = mInflater.inflate(R.layout.item_member, null);
            holder.name = (TextView) view.findViewById(R.id.tv_member);
            holder.avatar = (ImageView) view.findViewById(R.id.iv_member);
            view.setTag(holder);
        }
        // Reading the tag works for both new and recycled rows, because the inflation branch sets
        // it before this line.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.name.setText(userList.get(position).getNickname());

        // Load the avatar with rounded corners, falling back to the default head icon
        Glide.with(UmeSystem.getApp())
                .load(userList.get(position).getAvatar())
                .bitmapTransform(new BitmapTransformation[]{new GlideRoundTransform(mContext)})
                .placeholder(R.drawable.aurora_headicon_default)
                .into(viewHolder.avatar);
        // The avatar request is tied to the object returned by UmeSystem.getApp() rather than to
        // mContext, and the default head icon shows until the image loads.
        return view;
    }

    private static class ViewHolder {
        private TextView name;
        private ImageView avatar;
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public Object getItem(int position) {
        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }
}
