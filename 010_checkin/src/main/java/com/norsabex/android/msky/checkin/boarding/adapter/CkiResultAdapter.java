/*
 * Lists check-in results as one flat list built from one or two CkiResultCategory groups. The
 * first position of each group is drawn as a header and the rest as passenger rows. getCount adds
 * up the groups' item counts, and getItem and getItemViewType step through the groups to map a
 * flat position into one of them. getView then uses the view type to choose between the header
 * layout and the row layout. One group means everyone succeeded (category name "0") or everyone
 * failed; two groups list successes first and then failures, and each failed row links to a screen
 * with its failure reason and solution.
 */
package com.norsabex.android.msky.checkin.boarding.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cPassengerInfo;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.CkiFailActivity;
import com.norsabex.android.msky.checkin.boarding.entity.CkiResultCategory;

import java.util.ArrayList;
import java.util.List;

public class CkiResultAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Groups in display order; every position method walks this list from its start.
     */
    private List<CkiResultCategory> categories = new ArrayList<CkiResultCategory>();
    private Context context;

    public CkiResultAdapter(Context context, List<CkiResultCategory> categories) {
        this.context = context;
        this.categories = categories;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The number of positions is the sum of the group sizes: for example, groups of 3 and 2
        // give 5 positions.
        int total = 0;
        if (categories != null) {
            for (CkiResultCategory category : categories) {
                total += category.getItemCount();
            }
        }
        return total;
    }

    @Override
    public Object getItem(int position) {
        if (categories == null || position < 0 || position > getCount()) {
            return null;
        }
        // counter holds the flat position where the current group starts, and the first group
        // whose size exceeds position - counter contains the row. Example with sizes 3 and 2 and
        // position 4: in group one, 4 - 0 is not below 3, so counter becomes 3; in group two, 4 -
        // 3 = 1 is below 2, so item 1 of group two is returned.
        int counter = 0;
        for (CkiResultCategory category : categories) {
            int size = category.getItemCount();
            if (position - counter < size) {
                return category.getItem(position - counter);
            }
            counter += size;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Type 0 is a header and type 1 is a passenger row; ListView hands a recycled view only to a
     * position of the same type, so header views and row views never get mixed up.
     */
    public int getViewTypeCount() {
        return 2;
    }

    public int getItemViewType(int position) {
        if (categories == null || position < 0 || position > getCount()) {
            return 1;
        }
        // A position is a header exactly when it equals the start offset of some group: with sizes
        // 3 and 2, positions 0 and 3 are headers and positions 1, 2 and 4 are rows. Positions
        // outside the range are treated as rows.
        int counter = 0;
        for (CkiResultCategory category : categories) {
            int size = category.getItemCount();
            if (position - counter == 0) {
                return 0;
            }
            counter += size;
        }
        return 1;
    }

    @Override
    public View getView(int position, View convertView,
            ViewGroup parent) {
        int parentType = getItemViewType(position);
        switch (parentType) {
            case 1:
                ResultItemViewHolder itemViewHolder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.checkinfo_result_item, null);
                    itemViewHolder = new ResultItemViewHolder();
                    itemViewHolder.passengerName = (TextView) convertView
                            .findViewById(R.id.tv_passenger_name);
                    itemViewHolder.seatNum = (TextView) convertView
                            .findViewById(R.id.tv_seat_num);
                    itemViewHolder.ffcCardNum = (TextView) convertView
                            .findViewById(R.id.tv_ffc_card_num);
                    itemViewHolder.passengerNo = (TextView) convertView
                            .findViewById(R.id.tv_passenger_no);
                    itemViewHolder.solutionLayout = (RelativeLayout) convertView
                            .findViewById(R.id.rl_solution);
                    itemViewHolder.solutionText = (TextView) convertView
                            .findViewById(R.id.tv_cki_solution);
                    convertView.setTag(itemViewHolder);
                } else {
                    itemViewHolder = (ResultItemViewHolder) convertView.getTag();
                }
                // Row items are cast to S2cPassengerInfo, so every group must hold passenger info
                // at its positions after the header.
                if (getItem(position) != null) {
                    final S2cPassengerInfo passengerInfo = (S2cPassengerInfo) getItem(position);
                    itemViewHolder.passengerName.setText(passengerInfo.getPassengerName());
                    itemViewHolder.seatNum.setText(passengerInfo.getPaSeatNum());
                    // A null or empty frequent-flyer number is shown as "--".
                    if (TextUtils.isEmpty(passengerInfo.getFfpNum())) {
                        itemViewHolder.ffcCardNum.setText("--");
                    } else {
                        itemViewHolder.ffcCardNum.setText(passengerInfo.getFfpNum());
                    }
                    // 集合上只有一个元素时，要么全部值机成功，要么全部值机失败。
                    if (categories.size() == 1) {
                        // With a single group, the header sits at position 0, so the flat position
                        // is the passenger's number: the first passenger shows 1.
                        if (categories.get(0).getmCategoryName().equals("0")) {
                            itemViewHolder.solutionLayout.setVisibility(View.GONE);
                            itemViewHolder.passengerNo.setText(position + "");
                            itemViewHolder.solutionLayout.setVisibility(View.GONE);
                        } else {
                            // All-failed case: each row gets the alert marker and an underlined
                            // solution link that opens CkiFailActivity with this passenger's error
                            // description and solution.
                            itemViewHolder.passengerNo.setText(position + "");
                            itemViewHolder.passengerNo
                                    .setBackgroundResource(R.drawable.punctuality_factor_list_point_alert);
                            itemViewHolder.solutionLayout.setVisibility(View.VISIBLE);
                            itemViewHolder.solutionText.getPaint().setUnderlineText(true); // 设置文字下划线
                            itemViewHolder.solutionText
                                    .setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(
                                                    context,
                                                    CkiFailActivity.class);
                                            intent.putExtra(
                                                    "failReason",
                                                    passengerInfo
                                                            .getErrorDes());
                                            intent.putExtra(
                                                    "solution",
                                                    passengerInfo
                                                            .getSolution());
                                            context.startActivity(intent);
                                        }
                                    });// 点击解决方案
                        }
                    }
                    // 如果集合大小为2的话，则意味着，有一些人值机成功，有一些人值机失败。
                    if (categories.size() == 2) {
                        // point is the size of the success group, which is also the flat position
                        // of the failure header; rows after it are failures. They show position -
                        // 1 to skip that second header: with sizes 3 and 2, the failure row at
                        // position 4 shows 3, continuing after successes 1 and 2.
                        int point = categories.get(0).getItemCount();// 成功占一类，失败占一类，他们之间有一个间隔项。
                        if ((position) > point) {
                            itemViewHolder.passengerNo.setText(position - 1 + "");
                            itemViewHolder.passengerNo
                                    .setBackgroundResource(R.drawable.punctuality_factor_list_point_alert);
                            itemViewHolder.solutionLayout.setVisibility(View.VISIBLE);
                            itemViewHolder.solutionText.getPaint().setUnderlineText(true); // 设置文字下划线
                            itemViewHolder.solutionText
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(
                                                    context,
                                                    CkiFailActivity.class);
                                            intent.putExtra(
                                                    "failReason",
                                                    passengerInfo
                                                            .getErrorDes());
                                            intent.putExtra(
                                                    "solution",
                                                    passengerInfo
                                                            .getSolution());
                                            context.startActivity(intent);
                                        }
                                    });// 点击解决方案
                        } else {
                            // Success rows in the mixed case hide the solution link and use the
                            // normal marker.
                            itemViewHolder.solutionLayout.setVisibility(View.GONE);
                            itemViewHolder.passengerNo.setText(position + "");
                            itemViewHolder.passengerNo
                                    .setBackgroundResource(R.drawable.punctuality_factor_list_point_normal);
                        }
                    }
                }

                break;
            case 0:
                // Header icon, text and divider are set on every bind, so a recycled header shows its
                // own group.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.checkinfo_result_item_header, null);
                }
                // Header views keep no holder, so their icon, text and divider are looked up again
                // on each bind.
                final ImageView ivIcon = (ImageView) convertView
                        .findViewById(R.id.iv_result_icon);
                final TextView tvDes = (TextView) convertView.findViewById(R.id.tv_result_des);
                View view = convertView.findViewById(R.id.fail_header_line);
                // Reading categories.get(0) here assumes at least one group exists whenever a
                // header is drawn.
                SystemLog.debug("值机", categories.get(0).getItemCount() + "");
                if (categories.size() == 1) {// 如果集合大小为1的话，意味着要么全部值机成功了，要么全部值机失败了。
                    if (categories.get(0).getmCategoryName().equals("0")) {
                        ivIcon.setImageResource(R.drawable.cki_success);
                        tvDes.setText("值机成功!");
                        view.setVisibility(View.GONE);
                    } else {
                        ivIcon.setImageResource(R.drawable.cki_fail);
                        view.setVisibility(View.GONE);
                        tvDes.setText("值机失败!");
                    }
                } else {// 当集合大小大于1的时候，分为两类人，值机成功和值机失败，所以有两个header分别代表成功和失败的两个项，它们之间相隔一个分割线。
                    // In the mixed case, the header at the success group's size is the failure
                    // header: it shows the fail icon and makes the divider visible. The header at
                    // position 0 shows success and hides the divider.
                    if (position == categories.get(0).getItemCount()) {
                        ivIcon.setImageResource(R.drawable.cki_fail);
                        view.setVisibility(View.VISIBLE);
                        tvDes.setText("值机失败!");
                    } else {
                        ivIcon.setImageResource(R.drawable.cki_success);
                        tvDes.setText("值机成功!");
                        view.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Caches the passenger row's child views; header views do not use it.
     */
    static class ResultItemViewHolder {
        TextView passengerName;
        TextView seatNum;
        TextView ffcCardNum;
        TextView passengerNo;
        RelativeLayout solutionLayout;
        TextView solutionText;
    }

}
