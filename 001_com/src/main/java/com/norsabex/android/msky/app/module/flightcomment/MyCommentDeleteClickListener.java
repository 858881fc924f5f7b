package com.norsabex.android.msky.app.module.flightcomment;

import android.content.DialogInterface;
import android.view.View;

import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cCommentDisplayRuler;

/** The own-comment tip with flag 3: asks, then deletes that comment (as a tap on an own comment in the list does). */
class MyCommentDeleteClickListener implements View.OnClickListener {
    private final FlightCommentHomeFragment fragment;
    private final S2cCommentDisplayRuler.MyComment myComment;

    MyCommentDeleteClickListener(FlightCommentHomeFragment fragment, S2cCommentDisplayRuler.MyComment myComment) {
        this.fragment = fragment;
        this.myComment = myComment;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showDialog(fragment.getActivity(), null, "是否删除该条点评？", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fragment.deleteComment(myComment.topicId);
            }
        }, null);
    }
}
