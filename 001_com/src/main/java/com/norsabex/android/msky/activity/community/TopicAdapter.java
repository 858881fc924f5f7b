package com.norsabex.android.msky.activity.community;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.util.CommonUtil;

import cn.hx.msky.mob.p1.s2c.data.S2cGetTopicInfo;

/**
 * The community topics (CommunityListActivity.topicList): picture, text, author and approvals. A row
 * is tagged with its position (the screen finds it again to update its approvals); tapping it opens
 * the topic's details (request 9527, which answers "zan" or "delete").
 */
class TopicAdapter extends BaseAdapter
{
    static final String TOPIC_DETAILS = "com.norsabex.android.msky.activity.community.PostDetailsActivity";

    private final CommunityListActivity activity;

    TopicAdapter(CommunityListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public int getCount()
    {
        return activity.topicList.size();
    }

    @Override
    public S2cGetTopicInfo getItem(int position)
    {
        return activity.topicList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return getItem(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        TopicViewHolder holder;
        if (view == null)
        {
            view = LayoutInflater.from(activity).inflate(R.layout.community_topic_item, parent, false);
            holder = new TopicViewHolder();
            holder.imageView = (android.widget.ImageView) view.findViewById(R.id.topic_item_image);
            holder.contentView = (android.widget.TextView) view.findViewById(R.id.topic_item_content);
            holder.userView = (android.widget.TextView) view.findViewById(R.id.topic_item_user);
            holder.approvalCountView = (android.widget.TextView) view.findViewById(R.id.topic_item_approval);
            view.setTag(R.id.bind_view_tag, holder);
        }
        else
        {
            holder = (TopicViewHolder) view.getTag(R.id.bind_view_tag);
        }
        view.setTag(position);
        final S2cGetTopicInfo topic = getItem(position);
        holder.contentView.setText(topic.getContent());
        holder.userView.setText(topic.getUser() == null ? "" : topic.getUser().getNickname());
        holder.approvalCountView.setText(String.valueOf(topic.getApprovalcount()));
        String image = topic.getMiddleimgurl();
        if (CommonUtil.isEmpty(image))
        {
            holder.imageView.setImageDrawable(null);
            holder.imageView.setVisibility(View.GONE);
        }
        else
        {
            holder.imageView.setVisibility(View.VISIBLE);
            int[] size = CommonUtil.parseImageSize(image);
            if (size[0] > 0 && size[1] > 0)
            {
                holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(activity.itemWidth,
                    CommunityListActivity.computeScaledHeight(size[0], size[1], activity.itemWidth)));
            }
            activity.imageLoader.displayImage(CommonUtil.getImageUrl(activity, image), holder.imageView);
        }
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                activity.selectedPosition = position;
                Intent intent = new Intent();
                intent.setClassName(activity, TOPIC_DETAILS);
                intent.putExtra("data", topic);
                activity.startActivityForResult(intent, 9527);
            }
        });
        return view;
    }
}
