/*
 * Feeds an expandable list of parking orders: header rows come from groups, and the order rows
 * under header i come from childItems at index i, so both lists must stay aligned. Sizes come from
 * getGroupCount and getChildrenCount, and the two view methods fetch their data through getGroup
 * and getChild. Recycled rows are reused via a holder kept as the view tag. Each order row's
 * status colour depends on its group: group 0 is highlighted and every other group is drawn dark,
 * which is why the context is kept.
 */
package com.norsabex.android.msky.carservice.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.entity.TripGroup;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.s2c.S2cParkingOrderList;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车订单适配器
 *
 */
public class ParkingOrderListAdapter extends BaseExpandableListAdapter {

    /**
     * Replaced by the constructor argument; it must be non-null, since getGroupCount reads it
     * directly.
     */
    private List<TripGroup> groups = new ArrayList<TripGroup>();
    private List<List<S2cParkingOrderList.ParkingOrderItemsBean>> childItems = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    /**
     * Both lists are kept by reference. items may be null or empty, in which case every group
     * reports zero children.
     */
    public ParkingOrderListAdapter(Context context, List<List<S2cParkingOrderList.ParkingOrderItemsBean>> items, List<TripGroup> groups) {
        this.childItems = items;
        this.groups = groups;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Gives 0 with no child data or past the last group. For example, with three groups a
        // groupPosition of 3 yields 0. Otherwise childItems needs a list at that index.
        if (childItems == null || childItems.size() <= 0 || groupPosition >= groups.size()) {
            return 0;
        } else {
            return childItems.get(groupPosition).size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Null marks a position with no group, and getGroupView then keeps the recycled header's
        // old texts.
        Object groupData = null;
        if (groups != null && groups.size() > 0) {
            if (groupPosition < groups.size()) {
                groupData = groups.get(groupPosition);
            }
        }
        return groupData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        TripGroup group = null;
        // Only the child index is bounds-checked, so groupPosition must also be valid for
        // childItems. A child index past the end returns null, and the row is left unbound.
        if (childItems != null && childItems.size() > 0) {
            if (childItems.get(groupPosition).size() > childPosition) {
                return childItems.get(groupPosition).get(childPosition);
            }
        }
        return group;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParkingOrderListAdapter.ParkingGroupHolder parkingGroupHolder = null;
        // A new header is inflated once and its views cached in the holder; a recycled one gets
        // the holder back from its tag.
        if (convertView == null) {
            parkingGroupHolder = new ParkingOrderListAdapter.ParkingGroupHolder();
            convertView = inflater.inflate(R.layout.order_top, null);
            parkingGroupHolder.layout = (LinearLayout) convertView.findViewById(R.id.ordertop_layout);
            parkingGroupHolder.firstTitle = (TextView) convertView.findViewById(R.id.ordertop_title1);
            parkingGroupHolder.secondTitle = (TextView) convertView.findViewById(R.id.ordertop_title2);
            parkingGroupHolder.image = (ImageView) convertView.findViewById(R.id.ordertop_image);
            convertView.setTag(parkingGroupHolder);
        } else {
            parkingGroupHolder = (ParkingOrderListAdapter.ParkingGroupHolder) convertView.getTag();
        }
        // Forced visible on each bind, since a recycled header may carry any visibility.
        parkingGroupHolder.layout.setVisibility(View.VISIBLE);
        TripGroup tripGroup = (TripGroup) getGroup(groupPosition);
        if (tripGroup != null) {
            parkingGroupHolder.firstTitle.setText(tripGroup.getTitle());
            parkingGroupHolder.secondTitle.setText(tripGroup.getDes());
            parkingGroupHolder.image.setImageResource(tripGroup.getIconResId());
        }
        // Keyed tags live apart from the holder tag, so they do not overwrite it. The header
        // stores its group position and -1 under the content key.
        convertView.setTag(R.id.ordertop_layout, groupPosition);
        convertView.setTag(R.id.orderlist_content_layout, -1);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ParkingOrderListAdapter.ParkingOrderHolder orderHolder = null;
        // An order row follows the same pattern with parking_orderlist_item and five cached text
        // views.
        if (convertView == null) {
            orderHolder = new ParkingOrderListAdapter.ParkingOrderHolder();
            convertView = inflater.inflate(R.layout.parking_orderlist_item, null);
            orderHolder.locationText = (TextView) convertView.findViewById(R.id.tv_parkingorder_loaction);
            orderHolder.timeText = (TextView) convertView.findViewById(R.id.tv_parkingorder_time);
            orderHolder.flightInfoText = (TextView) convertView.findViewById(R.id.tv_parkingorder_flightinfo);
            orderHolder.dateText = (TextView) convertView.findViewById(R.id.tv_parkingorder_date);
            orderHolder.statusText = (TextView) convertView.findViewById(R.id.tv_parkingorder_status);
            convertView.setTag(orderHolder);
        } else {
            orderHolder = (ParkingOrderListAdapter.ParkingOrderHolder) convertView.getTag();
        }
        S2cParkingOrderList.ParkingOrderItemsBean orderChild = (S2cParkingOrderList.ParkingOrderItemsBean) getChild(groupPosition, childPosition);
        if (orderChild != null) {
            // Airport name and terminal are joined by a single space.
            orderHolder.locationText.setText(orderChild.getDeptAirportName() + " " + orderChild.getDeptTerminal());
            orderHolder.timeText.setText(orderChild.getHandOverTime());
            String backFlightDate = orderChild.getBackFlightDate();
            String backFlightNo = orderChild.getBackFlightNo();
            //返程航班信息都为空
            if (TextUtils.isEmpty(backFlightDate) && TextUtils.isEmpty(backFlightNo)) {
                orderHolder.flightInfoText.setText("返程航班未填写");
            } else {
                // Reached when at least one of the two is non-empty. The other then prints as an
                // empty string, or as "null" if it is null, because string concatenation turns
                // null into that text. For example, an empty date and the number "AB12" show "
                // AB12".
                orderHolder.flightInfoText.setText(backFlightDate + " " + backFlightNo);
            }
            orderHolder.dateText.setText(orderChild.getCreateTime());
            // The label is taken as-is from the item; only its colour is decided here.
            orderHolder.statusText.setText(orderChild.getStatusName());
            //第一组的订单状态高亮显示
            if (groupPosition == 0) {
                // Both branches set a colour so that a row recycled from group 0 does not keep the
                // green.
                orderHolder.statusText.setTextColor(ContextCompat.getColor(context, R.color.carservice_light_green));
            } else {
                orderHolder.statusText.setTextColor(ContextCompat.getColor(context, R.color.carservice_detail_black));
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches an order row's five text views so that recycled rows skip findViewById.
     */
    class ParkingOrderHolder {
        TextView locationText;
        TextView timeText;
        TextView flightInfoText;
        TextView dateText;
        TextView statusText;

    }

    class ParkingGroupHolder {
        LinearLayout layout;
        TextView firstTitle;
        TextView secondTitle;
        ImageView image;
    }
}
