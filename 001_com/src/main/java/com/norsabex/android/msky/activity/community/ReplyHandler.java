package com.norsabex.android.msky.activity.community;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norsabex.android.msky.R;

import cn.hx.msky.mob.p1.s2c.data.S2cAppRovalTopic;
import cn.hx.msky.mob.p1.s2c.data.S2cGetTopicInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cGetTopicReplyList;

/**
 * Answers of PostDetailsActivity. 0: the topic's details (shown again). 1: a page of replies,
 * added below the ones shown (page 1 replaces them); the page index moves on only when the page
 * held replies. 2: the approval, which marks the topic agreed with its new count (and tells the
 * topic list, flag "zan", to count it), or tells why not.
 */
class ReplyHandler extends Handler {
	private final PostDetailsActivity activity;

	ReplyHandler(PostDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
		if (msg.what == 0 && data instanceof S2cGetTopicInfo) {
			activity.topicInfo = (S2cGetTopicInfo) data;
			activity.bindTopic(activity.topicInfo);
		} else if (msg.what == 1) {
			activity.listView.stopLoading();
			if (!(data instanceof S2cGetTopicReplyList)) {
				return;
			}
			S2cGetTopicReplyList page = (S2cGetTopicReplyList) data;
			if (activity.pageIndex == 1) {
				activity.replies.clear();
			}
			if (page.getList() != null && !page.getList().isEmpty()) {
				activity.replies.addAll(page.getList());
				activity.pageIndex++;
			}
			activity.replyList = page;
			activity.adapter.notifyDataSetChanged();
		} else if (msg.what == 2 && data instanceof S2cAppRovalTopic) {
			S2cAppRovalTopic approval = (S2cAppRovalTopic) data;
			if (approval.getAgree() == 1) {
				activity.agreeButton.setImageResource(R.drawable.bar_agreed);
				activity.agreeButton.setClickable(false);
				activity.approvalCountView.setText(approval.getApprovalcount() + "");
				activity.setResult(android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("flag", "zan"));
			} else if (approval.getMsg() != null) {
				Toast.makeText(activity, approval.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
