/*
 * Backs a message-center list in which each row shows a message's title, content and time, a dot
 * when its click status is 1, and an arrow when it has a jump value. The list can switch into a
 * multi-select mode with checkboxes. Selection lives in mChecked, a list of booleans that matches
 * msgList by index. The constructor and changeMsgs rebuild it as all false, and the all-checked
 * and all-unchecked setters overwrite it. Row events reach the owner through the Handler: what 0
 * after any selection change, 1 with the message id when a row is opened, and 2 with the message
 * id on a long press.
 */
package com.norsabex.android.msky.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.ActivityUtil;
import com.norsabex.android.msky.chat.R;
import com.norsabex.android.msky.lib_im.s2c.S2cMsgInfo;

import java.util.ArrayList;
import java.util.List;

public class MsgCenterListAdapter extends BaseAdapter {
    private List<Long> msgSums;
    private List<S2cMsgInfo> msgList;
    private LayoutInflater mInflater;
    Context context;

    /**
     * Holds View.VISIBLE or View.GONE. getView applies it to each row's checkbox and also uses it
     * to decide what a row tap does.
     */
    int checkBoxVisible = View.GONE;
    boolean isAllChecked = false;
    boolean isAllUnChecked = true;
    boolean isCheckBoxShown = false;

    Handler handler;
    /**
     * Entry i is the selection state of msgList entry i.
     */
    public List<Boolean> mChecked;

    int greenColor = 0;

    public MsgCenterListAdapter(Context context, List<S2cMsgInfo> msgList, Handler handler) {
        this.context = context;
        this.msgList = msgList;
        mInflater = LayoutInflater.from(context);
        this.handler = handler;

        mChecked = new ArrayList<>();
        for (int i = 0; i < msgList.size(); i++) mChecked.add(false);
        // If parsing fails, greenColor stays 0.
        try {
            greenColor = Color.parseColor("#4F7039");
        } catch (Exception e) {
        }
    }

    public void setNewMsgs(List<Long> msgSums) {
        this.msgSums = msgSums;
    }

    /**
     * Only the fields change here. Rows show the new visibility the next time getView runs, for
     * example after notifyDataSetChanged.
     */
    public void setCheckBoxVisible(boolean visible) {
        this.isCheckBoxShown = visible;
        if (visible) {
            checkBoxVisible = View.VISIBLE;
        } else {
            checkBoxVisible = View.GONE;
        }
    }

    /**
     * Passing false only records the flag and leaves mChecked as it is.
     */
    public void setCheckBoxAllChecked(boolean visible) {
        this.isAllChecked = visible;
        if (isAllChecked && mChecked != null && !mChecked.isEmpty()) {
            for (int i = 0; i < msgList.size(); ++i) {
                mChecked.set(i, true);
            }
        }
    }

    /**
     * Passing false only records the flag and does not mark any row as checked.
     */
    public void setCheckBoxAllUnChecked(boolean visible) {
        this.isAllUnChecked = visible;
        if (isAllUnChecked && mChecked != null && !mChecked.isEmpty()) {
            for (int i = 0; i < msgList.size(); ++i) {
                mChecked.set(i, false);
            }
        }
    }

    /**
     * Replaces the list and resets the selection to one false entry per new message. It does not
     * call notifyDataSetChanged.
     */
    public void changeMsgs(List<S2cMsgInfo> msgs) {
        msgList = msgs;
        mChecked = new ArrayList<>();

        for (int i = 0; i < msgList.size(); i++) {
            mChecked.add(false);
        }
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public Object getItem(int position) {
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.message_center_list_item, null);
            holder = new ViewHolder();
            holder.msgItemLl = (LinearLayout) convertView.findViewById(R.id.ll_msg_item);
            holder.titleTv = (TextView) convertView.findViewById(R.id.tv_msg_title);
            holder.timeTv = (TextView) convertView.findViewById(R.id.tv_msg_time);
            holder.contentTv = (TextView) convertView.findViewById(R.id.tv_msg_content);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.msg_icon);
            holder.dotIv = (ImageView) convertView.findViewById(R.id.msg_icon_dot);
            holder.arrow = (ImageView) convertView.findViewById(R.id.iv_msg_arrow);
            holder.check = (CheckBox) convertView.findViewById(R.id.msg_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // When the list is empty, nothing is bound and the view is returned as it is.
        if (msgList != null && msgList.size() > 0) {
            S2cMsgInfo msg = msgList.get(position);

            holder.titleTv.setText(msg.getMsgTitle());
            holder.contentTv.setText(msg.getMsgContent() != null ? msg.getMsgContent() : "");
            holder.timeTv.setText(msg.getCreateTime() != null ? msg.getCreateTime() : "");
            // The dot shows only for click status 1. For example, after a row is opened its status
            // becomes 3 and the dot is hidden on the redraw.
            if (msg != null && msg.getClickStatus() == 1) {
                holder.dotIv.setVisibility(View.VISIBLE);
            } else {
                holder.dotIv.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(msg.getJumpValue())) {
                holder.arrow.setVisibility(View.GONE);
            } else {
                holder.arrow.setVisibility(View.VISIBLE);
            }

            holder.check.setVisibility(checkBoxVisible);
            // The check state is restored from mChecked on every bind, so a recycled row never
            // keeps the check state of the message it showed before.
            holder.check.setChecked(mChecked.get(position));
            // The listener is replaced on each bind and captures this bind's position. By the time
            // onClick runs, the CheckBox has already toggled itself, so isChecked() returns the
            // new state.
            holder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;

                    if (mChecked != null && !mChecked.isEmpty()) {
                        // The bounds check covers a position that no longer fits mChecked after
                        // the list was swapped.
                        if (position < mChecked.size())
                            mChecked.set(position, cb.isChecked());
                    }
                    if (!cb.isChecked()) isAllChecked = false;
                    // Message 0 tells the owner that the selection changed so it can refresh its
                    // controls.
                    handler.sendEmptyMessage(0);
                }
            });


            holder.msgItemLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In select mode a row tap toggles the box in code. setChecked does not fire
                    // the checkbox's click listener, so this branch repeats its bookkeeping
                    // itself.
                    if (checkBoxVisible == View.VISIBLE) {
                        holder.check.setChecked(!holder.check.isChecked());

                        if (mChecked != null && !mChecked.isEmpty()) {
                            if (position < mChecked.size())
                                mChecked.set(position, holder.check.isChecked());
                        }

                        if (!holder.check.isChecked()) isAllChecked = false;
                        handler.sendEmptyMessage(0);
                    } else {
                        if (msgList == null || msgList.size() == 0) return;
                        S2cMsgInfo msg = msgList.get(position);
                        if (msg != null) {
                            try {
                                // Setting status 3 and then redrawing hides this row's dot right
                                // away, before the owner receives message 1 with the id.
                                msg.setClickStatus(3);
                                notifyDataSetChanged();

                                Message message = new Message();
                                message.what = 1;
                                message.obj = msg.getMsgId();
                                handler.sendMessage(message);

                                // Any exception thrown while routing or messaging is printed and
                                // swallowed, so the list stays usable.
                                ActivityUtil.msgCenterRoute(context, msg);


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

            // The listener is cleared in select mode so that a recycled row does not keep a
            // long-press handler from an earlier bind.
            if (checkBoxVisible == View.VISIBLE) {
                holder.msgItemLl.setOnLongClickListener(null);
            } else {
                holder.msgItemLl.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // A stale position consumes the long press without sending a message.
                        if (position >= msgList.size()) return true;
                        S2cMsgInfo msg = msgList.get(position);

                        Message message = new Message();
                        message.what = 2;
                        message.obj = msg.getMsgId();
                        handler.sendMessage(message);
                        return true;
                    }
                });
            }
        }
        return convertView;
    }

    static class ViewHolder {
        TextView titleTv;
        TextView contentTv;
        TextView timeTv;
        ImageView typeIcon;
        ImageView arrow;
        ImageView dotIv;
        CheckBox check;
        LinearLayout msgItemLl;
    }
}
