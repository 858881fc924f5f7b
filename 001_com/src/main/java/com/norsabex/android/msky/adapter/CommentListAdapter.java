package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.Comment;

import com.norsabex.android.msky.bean.CommentItemBean;

import java.util.List;

/**
 * The comments of the older flight comment home page. Type 1 is the user's own comment (it can be
 * deleted), type 2 the first of the others (the count of all comments is shown above it). Each
 * row's views carry their Comment as tag for the more, delete and avatar listeners.
 */
public class CommentListAdapter extends BaseAdapter {

    private final Context context;
    private final List<Comment> comments;
    private final long commentNum;
    private List<CommentItemBean> commentItems;
    private int screenWidth;
    private View.OnClickListener moreListener, deleteListener, avatarListener;

    public CommentListAdapter(Context context, List<Comment> comments, long commentNum) {
        this.context = context;
        this.comments = comments;
        this.commentNum = commentNum;
    }

    public void setCommentItems(List<CommentItemBean> commentItems) {
        this.commentItems = commentItems;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    /** The topic of the user's own comment (type 1), 0 when the list holds none. */
    public long getTopicId() {
        for (Comment comment : comments) {
            if (comment.getType() == 1 && comment.getTopicId() != null) {
                return comment.getTopicId();
            }
        }
        return 0;
    }

    public void setOnMoreClickListener(View.OnClickListener listener) {
        moreListener = listener;
    }

    public void setOnDeleteClickListener(View.OnClickListener listener) {
        deleteListener = listener;
    }

    public void setOnAvatarClickListener(View.OnClickListener listener) {
        avatarListener = listener;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Comment getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Comment comment = comments.get(position);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        if (comment.getType() == 2) {
            row.addView(text("全部点评（" + commentNum + "）", null, null));
        }
        String name = comment.getUserSocialInfo() != null ? comment.getUserSocialInfo().getNickName() : null;
        row.addView(text(name != null ? name : "", comment, avatarListener));
        CommentItemBean item = commentItems != null && position < commentItems.size() ? commentItems.get(position) : null;
        String content = item != null ? item.content : comment.getContent();
        TextView contentText = text(content != null ? content : "", null, null);
        if (screenWidth > 0) {
            contentText.setMaxWidth(screenWidth);
        }
        row.addView(contentText);
        if (item != null && item.addition != null) {
            row.addView(text("追加：" + item.addition.content, null, null));
        }
        row.addView(text(comment.getCreateTime() != null ? comment.getCreateTime() : "", null, null));
        if (comment.getType() == 1) {
            row.addView(text("删除", comment, deleteListener));
        } else {
            row.addView(text("更多", comment, moreListener));
        }
        return row;
    }

    private TextView text(String value, Comment tag, View.OnClickListener listener) {
        TextView view = new TextView(context);
        view.setText(value);
        if (tag != null) {
            view.setTag(tag);
            view.setOnClickListener(listener);
        }
        return view;
    }
}
