/*
 * Shows the user's followed flights in a RecyclerView and supports a selection mode for acting on
 * several entries at once. convert binds one AttentionFlightBean per row, colours its status and
 * shows a date header only where the departure date changes; it also wires the row, long-press,
 * checkbox and memo handlers. mChecked holds one flag per entry in attList and is rebuilt by the
 * constructor and changeData. Checkbox changes update it and send message 0 to the supplied
 * Handler so the owner can react. setCheckBoxVisible switches between normal mode, where a tap
 * starts a status search and a long press asks to delete, and selection mode, where a tap toggles
 * the row.
 */
package com.norsabex.android.msky.app.flight.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.util.UmeDateTime;
import com.norsabex.android.msky.app.flight.FlightAttentionListFragment;
import com.norsabex.android.msky.app.flight.FlightAttentionMemoActivity;
import com.norsabex.android.msky.app.flight.s2c.AttentionFlightBean;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.flight.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FlightAttRecyclerViewAdapterNew extends BaseQuickAdapter<AttentionFlightBean, BaseViewHolder> {

    /**
     * Assigned by setDeleteAttention and called on a long press outside selection mode; it must be
     * set before then, or the call dereferences null.
     */
    private FlightAttentionListFragment.DeleteListener deleteAttention;
    /**
     * Assigned by setSearchbyCode and called when a row is tapped outside selection mode.
     */
    private FlightAttentionListFragment.SearchListener searchFlightStatus;
    private Context mContext;
    /**
     * Starts as the same list object the base adapter receives. setList and changeData replace
     * only this field, not the base adapter's data.
     */
    private List<AttentionFlightBean> attList;
    boolean isCheckBoxShown = false;
    /**
     * Holds View.GONE or View.VISIBLE as set by setCheckBoxVisible. convert applies it to each
     * checkbox, and the click handlers read it to pick the mode.
     */
    int checkBoxVisible = View.GONE;
    boolean isAllChecked = false;
    boolean isAllUnChecked = true;
    /**
     * Indexed by adapter position, parallel to attList. Its size is fixed only in the constructor
     * and in changeData.
     */
    public List<Boolean> mChecked; //每一项的勾选状态

    Handler handler;

    public FlightAttRecyclerViewAdapterNew(Context c, List<AttentionFlightBean> data, Handler h) {
        super(R.layout.flight_attention_list_item, data);
        this.mContext = c;
        this.attList = data;
        this.handler = h;
        mChecked = new ArrayList<>();
        // Every entry starts unchecked.
        for (int i = 0; i < attList.size(); i++) {
            mChecked.add(false);
        }
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, AttentionFlightBean item) {
        LinearLayout ll_flight_date;//航班日期
        TextView tv_flight_status;//航班状态
        ImageView iv_flight_status;//航班状态
        ImageView iv_aircorp_icon;//航空公司图标
        TextView tv_flight_info;//航空公司+航班号
        TextView tv_flight_date;//航班日期
        TextView tv_dept_airport;//出发机场
        TextView tv_dept_time;//出发时间
        TextView tv_dept_flightdate_desc; //是否跨天
        TextView tv_dest_airport;//到达机场
        TextView tv_dest_time;//到达时间
        final CheckBox msg_check_box;
        LinearLayout ll_memo;
        TextView tv_memo_content;//备忘内容
        TextView tv_sub_scene;//类型
        ll_flight_date = (LinearLayout) viewHolder.getView(R.id.ll_flight_date);
        tv_flight_status = (TextView) viewHolder.getView(R.id.tv_flight_status);
        iv_flight_status = (ImageView) viewHolder.getView(R.id.iv_flight_status);
        iv_aircorp_icon = (ImageView) viewHolder.getView(R.id.iv_aircorp_icon);
        tv_flight_info = (TextView) viewHolder.getView(R.id.tv_flight_info);
        tv_flight_date = (TextView) viewHolder.getView(R.id.tv_flight_date);
        tv_dept_airport = (TextView) viewHolder.getView(R.id.tv_dept_airport);
        tv_dept_time = (TextView) viewHolder.getView(R.id.tv_dept_time);
        tv_dept_flightdate_desc = (TextView) viewHolder.getView(R.id.tv_dept_flightdate_desc);
        tv_dest_airport = (TextView) viewHolder.getView(R.id.tv_dest_airport);
        tv_dest_time = (TextView) viewHolder.getView(R.id.tv_dest_time);
        msg_check_box = (CheckBox) viewHolder.getView(R.id.msg_check);
        ll_memo = (LinearLayout) viewHolder.getView(R.id.ll_memo);
        tv_memo_content = (TextView) viewHolder.getView(R.id.tv_memo_content);
        tv_sub_scene = (TextView) viewHolder.getView(R.id.tv_sub_scene); //类型
        // Captured once per bind. The listeners below act on the position the row had when it was
        // last bound.
        final int position = viewHolder.getAdapterPosition();

        //点击事件
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //显示checkbox时切换勾选状态，否则跳转航班查询
                if (checkBoxVisible == View.VISIBLE) {
                    // A tap on the row flips the box itself and then follows the same path as a
                    // direct checkbox tap: it updates mChecked and notifies the handler.
                    msg_check_box.setChecked(!msg_check_box.isChecked());
                    mChecked.set(position, msg_check_box.isChecked());
                    if (!msg_check_box.isChecked()) {
                        // Unchecking any row clears isAllChecked. Checking a row never sets it
                        // back; only setCheckBoxAllChecked turns it on.
                        isAllChecked = false;
                    }
                    // Message 0 tells the Handler's owner that the selection changed.
                    handler.sendEmptyMessage(0);

                } else {
                    //点击跳转航班查询
                    if (attList != null && attList.size() > position) {
                        AttentionFlightBean item = attList.get(position);
                        searchFlightStatus.onSearch(item);
                    }
                }
            }
        });
        //长按事件
        viewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (checkBoxVisible != View.VISIBLE) {
                    if (attList != null && attList.size() > position) {
                        AttentionFlightBean item = attList.get(position);
                        deleteAttention.onDelete(position, item);
                    }
                    // Returning true consumes the long press so no click follows it.
                    return true;
                }
                // In checkbox mode returning false does not consume the long press, so the view may
                // still fire its click listener on release.
                return false;
            }
        });

        // The CheckBox has already toggled by the time onClick runs, so its new state is copied
        // into mChecked rather than flipped.
        msg_check_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                mChecked.set(position, cb.isChecked());
                if (!cb.isChecked()) {
                    isAllChecked = false;
                }
                handler.sendEmptyMessage(0);
            }
        });

        //备忘记录事件
        ll_memo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the memo screen, passing the entry's current memo and subId as extras.
                if (attList != null && attList.size() > position) {
                    Intent it = new Intent();
                    it.setClass(mContext, FlightAttentionMemoActivity.class);
                    it.putExtra("memo", attList.get(position).getMemo());
                    it.putExtra("subId", attList.get(position).getSubId());
                    mContext.startActivity(it);
                }
            }
        });

        //设置航班状态颜色
        setFlightStatusColor(item.getFlightStatusDesc(), iv_flight_status, tv_flight_status);

        //航司图标
        Airline.setAirCorpIcon(iv_aircorp_icon, item.getFlightNo().substring(0, 2));
        //设置航班状态
        tv_flight_status.setText(item.getFlightStatusDesc());
        //航班信息
        if (!Tools.isEmptyString(StaticDataAircorpAdapter.getAirCorpNameByCode(item.getFlightNo().substring(0, 2)))
                && item.getFlightNo().length() >= 2) {
            tv_flight_info.setText(StaticDataAircorpAdapter.getAirCorpNameByCode(item.getFlightNo().substring(0, 2)) + " " + item.getFlightNo());
        }
        //航班日期
        if (position == 0 || !attList.get(position).getDeptFlightDate()
                .equals(attList.get(position - 1).getDeptFlightDate())) {
            ll_flight_date.setVisibility(View.VISIBLE);
            tv_flight_date.setText(getDateAndWeek(item.getDeptFlightDate()));
        } else {
            ll_flight_date.setVisibility(View.GONE);
        }
        tv_sub_scene.setVisibility(View.GONE);

        //出发机场
        tv_dept_airport.setText(item.getDeptAirportName());
        //出发时间
        tv_dept_time.setText(item.getStd());
        // A non-empty cross-day note is shown next to the departure time. Otherwise the view is
        // hidden, so a recycled row does not keep an old note.
        if (!TextUtils.isEmpty(item.getDeptFlightDateDesc())) {
            tv_dept_flightdate_desc.setText(item.getDeptFlightDateDesc());
            tv_dept_flightdate_desc.setVisibility(View.VISIBLE);
        } else {
            tv_dept_flightdate_desc.setVisibility(View.GONE);
        }
        //到达机场
        tv_dest_airport.setText(item.getDestAirportName());
        //到达时间
        tv_dest_time.setText(item.getSta());

        //checkbox显示状态和勾选状态
        msg_check_box.setVisibility(checkBoxVisible);
        // The check state is restored from mChecked because this view may have been recycled from
        // another row.
        msg_check_box.setChecked(mChecked.get(viewHolder.getAdapterPosition()));

        //备忘
        if (!Tools.isEmptyString(item.getMemo())) {
            tv_memo_content.setText("备忘：" + item.getMemo());
        } else {
            tv_memo_content.setText(mContext.getString(R.string.flightsub_memo_default));//默认显示
        }

    }

    /**
     * 刷新
     */
    public void changeData(List<AttentionFlightBean> data) {
        // Rebuilds mChecked with one false per new entry, which clears any selection. The base
        // adapter's data list is not changed.
        this.attList = data;
        mChecked = new ArrayList<>();
        for (int i = 0; i < attList.size(); i++) {
            mChecked.add(false);
        }
    }

    /**
     * 全选
     */
    public void setCheckBoxAllChecked(boolean checked) {
        isAllChecked = checked;
        // Passing false only records the flag and leaves the per-row flags as they were.
        if (checked) {
            for (int i = 0; i < attList.size(); i++) {
                mChecked.set(i, true);
            }
        }
    }

    public void setCheckBoxAllUnChecked(boolean unchecked) {
        isAllUnChecked = unchecked;
        // Passing false only records the flag and leaves the per-row flags as they were.
        if (unchecked) {
            for (int i = 0; i < attList.size(); i++) {
                mChecked.set(i, false);
            }
        }
    }

    public void setCheckBoxVisible(boolean checkBoxShown) {
        isCheckBoxShown = checkBoxShown;
        if (checkBoxShown) {
            checkBoxVisible = View.VISIBLE;
        } else {
            checkBoxVisible = View.GONE;
        }
    }

    public void setList(List<AttentionFlightBean> attentionList) {
        // Unlike changeData, this leaves mChecked at its old size, so the new list must not be
        // longer than the old one if mChecked lookups are to stay in range.
        attList = attentionList;
    }

    public void setDeleteAttention(FlightAttentionListFragment.DeleteListener attention) {
        deleteAttention = attention;
    }

    /**
     * 设置查询接口回调
     */
    public void setSearchbyCode(FlightAttentionListFragment.SearchListener fListFragment) {
        searchFlightStatus = fListFragment;
    }

    /**
     * 给航班状态赋色
     */
    private void setFlightStatusColor(String status, ImageView icon, TextView text) {
        // Delayed, diverted, returned, cancelled and lost-contact statuses are red, warning is
        // orange and arrived is grey; any other text, including an empty one, is green.
        if (status.equals("延误") || status.equals("备降") || status.equals("返航") || status.equals("取消") || status.equals("失联")) {
            text.setTextColor(ContextCompat.getColor(mContext,R.color.flight_att_red));
            icon.setImageResource(R.drawable.flight_red);
        } else if (status.equals("预警")) {
            text.setTextColor(ContextCompat.getColor(mContext,R.color.ticket_search_bar_chosen));
            icon.setImageResource(R.drawable.flight_orange);
        } else if (status.equals("到达")) {
            text.setTextColor(ContextCompat.getColor(mContext,R.color.account_edittext_hint));
            icon.setImageResource(R.drawable.flight_grey);
        } else {
            text.setTextColor(ContextCompat.getColor(mContext,R.color.pre_flight_status_green));
            icon.setImageResource(R.drawable.flight_green);
        }
    }

    /**
     * 把字符串转换成中文的日期
     */
    private String getDateAndWeek(String date) {
        // Parses the string through UmeDateTime.getDateFormat1, formats it as year年month月day日,
        // then appends a space and the weekday UmeDateTime.getWeek gives for that formatted text.
        Date date2 = UmeDateTime.getDateFormat1(date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        StringBuffer sb = new StringBuffer();
        sb.append(sdf.format(date2)).append(" ").append(UmeDateTime.getWeek(sdf.format(date2)));
        return sb.toString();
    }

}
