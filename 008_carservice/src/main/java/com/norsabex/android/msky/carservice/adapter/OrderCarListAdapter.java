/*
 * Supplies an expandable list with order groups and their car orders: each TripGroup in groups
 * becomes a header row, and the list at the same index in childItems holds that group's
 * OrderCarListInfo rows, so the two lists are paired by index. The list view asks getGroupCount
 * and getChildrenCount for sizes, then calls getGroupView and getChildView, which read their data
 * back through getGroup and getChild. Recycled rows are reused through a holder stored as the
 * view's plain tag. Both lists are kept by reference from the constructor, so later changes to
 * them show on the next redraw.
 */
package com.norsabex.android.msky.carservice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.entity.TripGroup;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.s2c.OrderCarListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表adapter
 *
 */
public class OrderCarListAdapter extends BaseExpandableListAdapter {

    /**
     * Header data; entry i pairs with childItems entry i. The constructor replaces this empty
     * list, so a null argument stays null and getGroupCount then cannot run.
     */
    private List<TripGroup> groups = new ArrayList<TripGroup>();
    private List<List<OrderCarListInfo>> childItems = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;


    /**
     * Must be given non-null groups; items may be null or empty, which makes every group report no
     * children.
     */
    public OrderCarListAdapter(Context context, List<List<OrderCarListInfo>> items, List<TripGroup> groups) {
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
        // Returns 0 when there is no child data or the position lies past the last group. For
        // example, with two groups a groupPosition of 2 gives 0 without touching childItems.
        // Otherwise childItems must hold a list at that index.
        if (childItems == null || childItems.size() <= 0 || groupPosition >= groups.size()) {
            return 0;
        } else {
            return childItems.get(groupPosition).size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Null stands for a missing group, such as position 3 when there are three groups;
        // getGroupView then leaves the header texts as they were.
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
        // Only the child index is range-checked, so groupPosition must already be valid for
        // childItems. An out-of-range child yields null, which getChildView skips.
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
        OrderGroupHolder orderGroupHolder = null;
        // A fresh row is inflated and its views looked up once; a recycled row brings its holder
        // back from the tag, which saves the findViewById calls.
        if (convertView == null) {
            orderGroupHolder = new OrderGroupHolder();
            // With a null parent, the layout_ attributes on the root of order_top are not applied
            // at inflation.
            convertView = inflater.inflate(R.layout.order_top, null);
            orderGroupHolder.layout = (LinearLayout) convertView.findViewById(R.id.ordertop_layout);
            orderGroupHolder.firstTitle = (TextView) convertView.findViewById(R.id.ordertop_title1);
            orderGroupHolder.secondTitle = (TextView) convertView.findViewById(R.id.ordertop_title2);
            orderGroupHolder.image = (ImageView) convertView.findViewById(R.id.ordertop_image);
            convertView.setTag(orderGroupHolder);
        } else {
            orderGroupHolder = (OrderGroupHolder) convertView.getTag();
        }
        // Set on every bind because a recycled row may arrive with any visibility.
        orderGroupHolder.layout.setVisibility(View.VISIBLE);
        TripGroup tripGroup = (TripGroup) getGroup(groupPosition);
        if (tripGroup != null) {
            orderGroupHolder.firstTitle.setText(tripGroup.getTitle());
            orderGroupHolder.secondTitle.setText(tripGroup.getDes());
            orderGroupHolder.image.setImageResource(tripGroup.getIconResId());
        }
        // These keyed tags are stored separately from the holder set with setTag(Object), so they
        // do not replace it. A header row carries its group position and -1 under the content key.
        convertView.setTag(R.id.ordertop_layout, groupPosition);
        convertView.setTag(R.id.orderlist_content_layout, -1);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        OrderListHolder orderHolder = null;
        // Same recycling scheme as the header, using the orderlist_content layout and its own
        // holder type.
        if (convertView == null) {
            orderHolder = new OrderListHolder();
            convertView = inflater.inflate(R.layout.orderlist_content, null);
            orderHolder.statusText = (TextView) convertView.findViewById(R.id.order_status);
            orderHolder.nameText = (TextView) convertView.findViewById(R.id.order_name);
            orderHolder.flightInfoText = (TextView) convertView.findViewById(R.id.tv_flight_info);
            convertView.setTag(orderHolder);
        } else {
            orderHolder = (OrderListHolder) convertView.getTag();
        }
        OrderCarListInfo orderChild = (OrderCarListInfo) getChild(groupPosition, childPosition);
        if (orderChild != null) {
            orderHolder.flightInfoText.setText(orderChild.getCreateTime() + "  " + orderChild.getFlightNo());
            // Service id 7 is labelled 接机 and 8 is labelled 送机.
            if (7 == orderChild.getServiceId()) {
                orderHolder.nameText.setText("接机");
            } else if (8 == orderChild.getServiceId()) {
                orderHolder.nameText.setText("送机");
            }

            // These statuses hide the label but keep its space, because INVISIBLE is used rather
            // than GONE.
            if ((1 == orderChild.getStatus()) || (2 == orderChild.getStatus()) || (3 == orderChild.getStatus()) || (4 == orderChild.getStatus()) ||
                    (6 == orderChild.getStatus()) || (7 == orderChild.getStatus() || 8 == orderChild.getStatus())) {
                orderHolder.statusText.setVisibility(View.INVISIBLE);
            } else if (5 == orderChild.getStatus()) {
                orderHolder.statusText.setText("已取消");
                orderHolder.statusText.setTextColor(Color.parseColor("#858585"));
                orderHolder.statusText.setVisibility(View.VISIBLE);
            } else if ((8 == orderChild.getStatus()) || (9 == orderChild.getStatus()) || (10 == orderChild.getStatus())) {
                orderHolder.statusText.setText("已完成");
                orderHolder.statusText.setTextColor(Color.parseColor("#4FAD31"));
                orderHolder.statusText.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the three text views of an order row so that binding a recycled row skips
     * findViewById.
     */
    class OrderListHolder {
        TextView nameText;
        TextView statusText;
        TextView flightInfoText;
    }

    class OrderGroupHolder {
        LinearLayout layout;
        TextView firstTitle;
        TextView secondTitle;
        ImageView image;
    }
}
