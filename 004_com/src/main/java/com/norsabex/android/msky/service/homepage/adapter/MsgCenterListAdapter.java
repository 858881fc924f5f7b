/*
 * Shows message-center entries in a ListView in either a normal mode or a multi-select mode,
 * chosen by checkBoxVisible. mChecked holds one flag per message; the constructor and changeMsgs
 * set every flag to false, and the row checkbox or a row tap in select mode toggles one. Events go
 * back through the supplied Handler: what 0 after a check change, what 1 with the message id when
 * a message is opened, and what 2 with the id on a long press. The caller must call
 * notifyDataSetChanged after changeMsgs or the mode setters before rows redraw.
 */
package com.norsabex.android.msky.service.homepage.adapter;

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

import com.braranor.android.lib.common.base.MsgJumpHelper;
import com.braranor.android.lib.common.s2c.S2cMsgInfo;
import com.norsabex.android.msky.service.R;

import java.util.ArrayList;
import java.util.List;

public class MsgCenterListAdapter extends BaseAdapter {
    
    private LayoutInflater mInflater;
    private List<S2cMsgInfo> msgList;
    /**
     * Matched to msgList by index; it must be at least as long as msgList, or getView fails.
     */
    public List<Boolean> mChecked;
    /**
     * Every row's checkbox gets this visibility; VISIBLE also marks select mode, where a tap
     * toggles the row instead of opening the message.
     */
    int checkBoxVisible = View.GONE;
    boolean isAllChecked = false;
    boolean isAllUnChecked = true;
    boolean isCheckBoxShown = false;
    Context context;
    Handler handler;
    private List<Long> msgSums;
    int greenColor = 0;
    
    public MsgCenterListAdapter(Context context, List<S2cMsgInfo> mSourceDataList,Handler handler) {
        this.context = context;
        this.msgList = mSourceDataList;
        mInflater = LayoutInflater.from(context);
        this.handler =handler;
        mChecked = new ArrayList<Boolean>();
        for(int i =0; i< mSourceDataList.size();i++ ){
            mChecked.add(false);
        }
        try {
            greenColor = Color.parseColor("#" + "4F7039");
        } catch (Exception e) {

        }
    }
    
    /**
     * Replaces the data and resets every selection to unchecked, without redrawing the list
     * itself.
     */
    public void changeMsgs(List<S2cMsgInfo> mSourceDataList){
        this.msgList = mSourceDataList;
        mChecked = new ArrayList<Boolean>();
        for(int i =0; i< mSourceDataList.size();i++ ){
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
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        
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
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        // On an empty list no binding happens, so no listeners are attached.
        if (msgList != null && msgList.size() > 0) {
        	
            S2cMsgInfo sourceData = msgList.get(position);
            holder.titleTv.setText(sourceData.getMsgTitle());
            holder.contentTv.setText(sourceData.getMsgContent() != null ? sourceData.getMsgContent() : "");
            holder.timeTv.setText(sourceData.getCreateTime() != null ? sourceData.getCreateTime() : "");
            // Status 1 shows the dot; opening a message sets status 3, so the dot disappears on
            // the next redraw.
            if (sourceData != null && sourceData.getClickStatus() == 1) {
                holder.dotIv.setVisibility(View.VISIBLE);
            }
            else {
                holder.dotIv.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(sourceData.getJumpValue())) {
                holder.arrow.setVisibility(View.GONE);
            }
            else {
                holder.arrow.setVisibility(View.VISIBLE);
            }

            holder.check.setVisibility(checkBoxVisible);
            // The checked state comes from mChecked, not from the recycled view, so a reused row
            // shows the right selection.
            holder.check.setChecked(mChecked.get(position));
            // Listeners are attached again on every bind so that each one holds this row's
            // position and holder.
            holder.check.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    
                    CheckBox checkBox = (CheckBox) v;
                    // Saves the box's new state. Unchecking also clears isAllChecked, so the
                    // select-all flag cannot stay set while an item is unchecked.
                    mChecked.set(position, checkBox.isChecked());
                    if (checkBox.isChecked() == false) {
                        isAllChecked = false;
                    }
                    handler.sendEmptyMessage(0);
                }
            });
            holder.msgItemLl.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // In select mode, tapping the row toggles its checkbox just as a direct
                    // checkbox click does.
                    if (checkBoxVisible == View.VISIBLE) {
                        CheckBox checkBox = holder.check;
                        checkBox.setChecked(checkBox.isChecked() == true ? false : true);
                        mChecked.set(position, checkBox.isChecked());
                        if (checkBox.isChecked() == false) {
                            isAllChecked = false;
                        }
                        handler.sendEmptyMessage(0);
                    }
                    else {
                        // In normal mode the message is marked with status 3 and redrawn, the
                        // handler gets what 1 with its id, and then MsgJumpHelper opens it; any
                        // exception in these steps is printed.
                        if (msgList == null || msgList.size() == 0) {
                            return;
                        }
                        S2cMsgInfo info = msgList.get(position);
                        if (info != null) {
                            try {
                                info.setClickStatus(3);
                                MsgCenterListAdapter.this.notifyDataSetChanged();
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = info.getMsgId();
                                handler.sendMessage(msg);
                                MsgJumpHelper.jump(context, info);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
            
            // Long press is off in select mode. The position is checked against the current list
            // because the list may have been replaced after this row was bound. Returning true
            // consumes the press.
            if (checkBoxVisible == View.VISIBLE) {
                holder.msgItemLl.setOnLongClickListener(null);
            }
            else {
                holder.msgItemLl.setOnLongClickListener(new View.OnLongClickListener() {
                    
                    @Override
                    public boolean onLongClick(View v) {
                        if (position < msgList.size()) {
                            S2cMsgInfo sourceData = msgList.get(position);
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = sourceData.getMsgId();
                            handler.sendMessage(msg);
                        }
                        return true;
                    }
                });
            }
        }
        return convertView;
    }
    
    /**
     * Only true changes the flags, checking every one; false just clears the stored flag and
     * leaves each selection as it was.
     */
    public void setCheckBoxAllChecked(boolean allChecked) {
        this.isAllChecked = allChecked;
        if (allChecked) {
            for(int i=0; i<msgList.size(); i++ ){
            	mChecked.set(i,true);
            }
        }
    }
    
    /**
     * Only true clears every selection; false just records the flag.
     */
    public void setCheckBoxAllUnChecked(boolean allUnChecked) {
        this.isAllUnChecked = allUnChecked;
        if (isAllUnChecked) {
            for(int i=0; i<msgList.size(); i++ ){
            	 mChecked.set(i,false);
            }
        }
    }
    
    /**
     * Maps the mode to the visibility value that getView reads.
     */
    public void setCheckBoxVisible(boolean checkBoxVisible) {
        this.isCheckBoxShown = checkBoxVisible;
        if (checkBoxVisible) {
            this.checkBoxVisible = View.VISIBLE;
        }
        else {
            this.checkBoxVisible = View.GONE;
        }
    }
    
    public void setNewMsgs(List<Long> msgIds) {
        this.msgSums = msgIds;
    }
    
    static class ViewHolder {
        
        LinearLayout msgItemLl;
        
        TextView titleTv;
        
        TextView timeTv;
        
        TextView contentTv;
        
        ImageView typeIcon;
        
        ImageView dotIv;
        
        ImageView arrow;
        
        CheckBox check;
        
    }
    
}
