package com.norsabex.android.msky.app.module.homepage.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.ActivityUtil;
import com.norsabex.android.msky.lib_im.s2c.S2cMsgInfo;
import com.norsabex.android.msky.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the home message list (HomeNewsFragment). In edit mode each row has a check box; every
 * change of a box sends what 1 to the handler, which then reads checkedStates (one flag per row).
 * Outside edit mode a tap marks the message read (click status 3) and opens its target.
 */
public class MessageAdapter extends BaseAdapter {

    public List<Boolean> checkedStates = new ArrayList<>();
    private List<S2cMsgInfo> data;
    private final Context context;
    private final Handler handler;
    private boolean editMode;

    public MessageAdapter(Context context, List<S2cMsgInfo> data, Handler handler) {
        this.context = context;
        this.handler = handler;
        setData(data);
    }

    /** New rows, all unchecked. */
    public void setData(List<S2cMsgInfo> data) {
        this.data = data != null ? data : new ArrayList<S2cMsgInfo>();
        checkedStates = new ArrayList<>();
        for (int i = 0; i < this.data.size(); i++) {
            checkedStates.add(false);
        }
    }

    public void setAllChecked(boolean allChecked) {
        if (allChecked) {
            setAll(true);
        }
    }

    public void setNoneChecked(boolean noneChecked) {
        if (noneChecked) {
            setAll(false);
        }
    }

    private void setAll(boolean checked) {
        for (int i = 0; i < checkedStates.size(); i++) {
            checkedStates.set(i, checked);
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.message_center_list_item, parent, false);
        }
        final S2cMsgInfo info = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_msg_title)).setText(info.getMsgTitle());
        ((TextView) convertView.findViewById(R.id.tv_msg_content)).setText(info.getMsgContent() != null ? info.getMsgContent() : "");
        ((TextView) convertView.findViewById(R.id.tv_msg_time)).setText(info.getCreateTime() != null ? info.getCreateTime() : "");
        convertView.findViewById(R.id.msg_icon_dot).setVisibility(info.getClickStatus() == 1 ? View.VISIBLE : View.GONE);
        ((ImageView) convertView.findViewById(R.id.iv_msg_arrow))
                .setVisibility(TextUtils.isEmpty(info.getJumpValue()) ? View.GONE : View.VISIBLE);
        final CheckBox check = (CheckBox) convertView.findViewById(R.id.msg_check);
        check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        check.setChecked(position < checkedStates.size() && checkedStates.get(position));
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(position, check.isChecked());
            }
        });
        convertView.findViewById(R.id.ll_msg_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    check.setChecked(!check.isChecked());
                    setChecked(position, check.isChecked());
                } else {
                    info.setClickStatus(3);
                    notifyDataSetChanged();
                    ActivityUtil.msgCenterRoute(context, info);
                }
            }
        });
        return convertView;
    }

    private void setChecked(int position, boolean checked) {
        if (position < checkedStates.size()) {
            checkedStates.set(position, checked);
        }
        handler.sendEmptyMessage(1);
    }
}
