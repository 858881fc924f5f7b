package com.norsabex.android.msky.activity.community;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.util.CommonUtil;

import cn.hx.msky.mob.p1.s2c.data.TopicReply;

/**
 * Rows of PostDetailsActivity: one reply each, its writer's nickname and level, its time, and its
 * text ("回复~nickname:" before it when it answers another reply).
 */
class ReplyAdapter extends BaseAdapter {
	private final PostDetailsActivity activity;

	ReplyAdapter(PostDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.replies.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.post_reply_item, null);
		}
		TopicReply reply = activity.replies.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.reply_nickname);
		TextView level = (TextView) convertView.findViewById(R.id.reply_level);
		if (reply.getUser() != null) {
			name.setText(reply.getUser().getNickname());
			level.setText(reply.getUser().getLv());
		} else {
			name.setText("");
			level.setText("");
		}
		((TextView) convertView.findViewById(R.id.reply_time))
				.setText(CommonUtil.formatDate(reply.getCtime()) + " " + CommonUtil.formatTime(reply.getCtime()));
		String content = TextUtils.isEmpty(reply.getContent()) ? "" : reply.getContent();
		if (reply.getReply() != null && reply.getReply().getUser() != null) {
			content = "回复~" + reply.getReply().getUser().getNickname() + ":" + content;
		}
		((TextView) convertView.findViewById(R.id.reply_content)).setText(content);
		return convertView;
	}
}
