/*
 * Feeds an animated expandable list of ticket-monitor groups, each drawn as a header row plus
 * child rows built from the group's detail list. Callers supply the groups through setItems and
 * the ticket identifiers through setTicketInfo. getGroupView draws each header with a type icon,
 * an up or down arrow and right-hand text colored by setHighlighted. getRealChildView shows one of
 * four detail sections based on the group's type. The buttons in the status and type sections
 * start follow-up activities and read the stored ticket identifiers when tapped, so setTicketInfo
 * must run before the user taps them.
 */
package com.norsabex.android.msky.journey.myjourney.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.view.AnimatedExpandableListView;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.TicketMonitorActivity;
import com.norsabex.android.msky.journey.myjourney.TicketStatusActivity;
import com.norsabex.android.msky.journey.myjourney.TicketTypeActivity;

import java.util.List;

public class TicketMonitorAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
	/**
	 * Group list, kept by reference and not copied; every method here indexes it directly, so
	 * setItems must be called before the list view asks for counts or views.
	 */
	private List<TicketMonitorActivity.MonitorGroup>	items;
	private LayoutInflater	inflater;
	private Context			context;
	/**
	 * Only chooses the color of each header's right-hand text in getGroupView; false gives the
	 * gray color.
	 */
	private Boolean			highlighted		= false;
	/**
	 * Forwarded as intent extras by the child row buttons; each stays null until setTicketInfo is
	 * called.
	 */
	private String			coupon, ticketNo, flightNo, opFlightNo, deptFlightDate;

	public TicketMonitorAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);

	}

	/**
	 * 右侧文字是否高亮
	 */
	public void setHighlighted(Boolean highlighted) {
		this.highlighted = highlighted;
	}

	/**
	 * Replaces the group list by reference without notifying the list view, so the caller must
	 * call notifyDataSetChanged afterwards.
	 */
	public void setItems(List<TicketMonitorActivity.MonitorGroup> items) {
		this.items = items;
	}
	
	public void setTicketInfo(String coupon,String ticketNo, String flightNo,String opFlightNo,String deptFlightDate) {
		this.coupon = coupon;
		this.ticketNo = ticketNo;
		this.flightNo = flightNo;
		this.opFlightNo = opFlightNo;
		this.deptFlightDate = deptFlightDate;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// No child object is exposed; child rows read their data straight from items in
		// getRealChildView.
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused, so this holder only
		// groups the lookups below and is never stored as a tag.
		ChildViewHolder holder = new ChildViewHolder();
		View v = inflater.inflate(R.layout.list_item, parent, false);
		holder.statusLayout = (RelativeLayout)v.findViewById(R.id.rl_status);
		holder.typeLayout = (RelativeLayout)v.findViewById(R.id.rl_type);
		holder.priceLayout = (RelativeLayout)v.findViewById(R.id.rl_price);
		holder.personalLayout = (RelativeLayout)v.findViewById(R.id.rl_personal);
		
		holder.timeStatusText = (TextView)v.findViewById(R.id.tv_time_status);
		holder.noteStatusText = (TextView)v.findViewById(R.id.tv_note_status);
		holder.tkStatusButton = (Button)v.findViewById(R.id.bt_tk_status);
		
		holder.ticketTypeText = (TextView)v.findViewById(R.id.tv_ticket_type);
		holder.noTypeButton = (Button)v.findViewById(R.id.bt_no_type);
		
		holder.ticketPriceText = (TextView)v.findViewById(R.id.tv_ticket_price);
		holder.discountText = (TextView)v.findViewById(R.id.tv_discount);
		holder.positionText = (TextView)v.findViewById(R.id.tv_position);
		
		holder.namePersonalText = (TextView)v.findViewById(R.id.tv_name_personal);
		holder.cardText = (TextView)v.findViewById(R.id.tv_card);
		holder.warningPersonText = (TextView)v.findViewById(R.id.tv_warnning_person);
		
		// The section matching the group's type is shown and the other three are hidden; a type
		// equal to none of the four constants leaves the row as the layout inflates it.
		if (items.get(groupPosition).type == TicketMonitorActivity.TYPE_STATUS) {
			holder.statusLayout.setVisibility(View.VISIBLE);
			holder.typeLayout.setVisibility(View.GONE);
			holder.priceLayout.setVisibility(View.GONE);
			holder.personalLayout.setVisibility(View.GONE);
			
			// items.get(0) is reachable because a group only has children when items is
			// non-empty (see getRealChildrenCount). Every child of a group shows this same first
			// detail.
			holder.timeStatusText.setText(items.get(groupPosition).items.get(0).tktStatus.optTime);
			holder.noteStatusText.setText(items.get(groupPosition).items.get(0).tktStatus.note);
			
			holder.tkStatusButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The listener reads the ticket fields when tapped, not when the row is built,
					// so a later setTicketInfo call changes what the next tap sends.
					Intent intent = new Intent();
					intent.setClass(context, TicketStatusActivity.class);
					intent.putExtra("coupon", coupon);
					intent.putExtra("tktNo", ticketNo);
					intent.putExtra("flightNo", flightNo);
					intent.putExtra("opFlightNo", opFlightNo);
					intent.putExtra("deptFlightDate", deptFlightDate);
					context.startActivity(intent);
				}
			});
		}
		
		if (items.get(groupPosition).type == TicketMonitorActivity.TYPE_TICKET) {
			holder.statusLayout.setVisibility(View.GONE);
			holder.typeLayout.setVisibility(View.VISIBLE);
			holder.priceLayout.setVisibility(View.GONE);
			holder.personalLayout.setVisibility(View.GONE);
			
			holder.ticketTypeText.setText("您的机票类型为： "+items.get(groupPosition).items.get(0).tktType.tktTypeDesc);
			
			holder.noTypeButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, TicketTypeActivity.class);
					Bundle bundle = new Bundle();
					// The first detail's ticket type goes in as a Serializable extra;
					// groupPosition is captured as final, so the listener looks up the same group
					// again when tapped.
					bundle.putSerializable("tktTypeDetail", items.get(groupPosition).items.get(0).tktType);
					intent.putExtras(bundle);
					intent.putExtra("flightNo", flightNo);
					intent.putExtra("opFlightNo", opFlightNo);
					intent.putExtra("deptFlightDate", deptFlightDate);
					context.startActivity(intent);
				}
			});
		}
		
		if (items.get(groupPosition).type == TicketMonitorActivity.TYPE_PRICE) {
			holder.statusLayout.setVisibility(View.GONE);
			holder.typeLayout.setVisibility(View.GONE);
			holder.priceLayout.setVisibility(View.VISIBLE);
			holder.personalLayout.setVisibility(View.GONE);
			
			String discountValue = items.get(groupPosition).items.get(0).tktPrice.discount;
			// -1 marks a missing or unparsable discount; it matches none of the branches below, so
			// the discount text keeps its layout default.
			float discount =-1;
			if (!Tools.isEmptyString(discountValue)) {
				try {
					discount = Float.parseFloat(discountValue);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// A value of 10 or more counts as full fare. A value between 0 and 10 is rounded to
			// one decimal: "8.47" gives round(84.7) = 85, then 85/10f = 8.5. Exactly 0 is a
			// zero-fare ticket.
			if(discount >= 10){
				holder.discountText.setText("折扣： 全价票");
			}else if(discount>0&&discount < 10){
				float rate = Float.parseFloat(items.get(groupPosition).items.get(0).tktPrice.discount);
				holder.discountText.setText("折扣： "+Math.round(rate*10)/10f+"折");
			}else if(discount==0){
				holder.discountText.setText("0元票");
			}
			
			// Cabin and the combined price text are taken from the first detail and shown
			// unchanged.
			holder.positionText.setText("舱位： "+items.get(groupPosition).items.get(0).tktPrice.clazzDesc);
			holder.ticketPriceText.setText("票价/民航基建/燃油: "+items.get(groupPosition).items.get(0).tktPrice.priceJointWithUnit);
		}
		
		if (items.get(groupPosition).type == TicketMonitorActivity.TYPE_PASSENGER) {
			holder.statusLayout.setVisibility(View.GONE);
			holder.typeLayout.setVisibility(View.GONE);
			holder.priceLayout.setVisibility(View.GONE);
			holder.personalLayout.setVisibility(View.VISIBLE);
			
			holder.namePersonalText.setText("姓名： "+items.get(groupPosition).items.get(0).psgInfo.name);

			// An empty or null frequent-flyer number shows a placeholder instead of the bare
			// label.
			if(TextUtils.isEmpty(items.get(groupPosition).items.get(0).psgInfo.ffpNo)){
				holder.cardText.setText("常客卡： 暂无");
			}else{
				holder.cardText.setText("常客卡： "+items.get(groupPosition).items.get(0).psgInfo.ffpNo);
			}
		
			holder.warningPersonText.setText(items.get(groupPosition).items.get(0).psgInfo.note);
		}
		return v;
	}

	private static class ChildViewHolder {
		public RelativeLayout statusLayout,typeLayout,priceLayout,personalLayout;
		public TextView timeStatusText,noteStatusText;
		public Button tkStatusButton;
		
		public TextView ticketTypeText;
		public Button noTypeButton;
		
		public TextView ticketPriceText,discountText,positionText;
		
		public TextView namePersonalText,cardText,warningPersonText;
	}

	/**
	 * Child count follows items size, so a group with empty items expands to nothing.
	 */
	@Override
	public int getRealChildrenCount(int groupPosition) {
		return items.get(groupPosition).items.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupItem(groupPosition);
	}

	/**
	 * Typed access to a group; getGroup returns the same object as an Object.
	 */
	public TicketMonitorActivity.MonitorGroup getGroupItem(int groupPosition) {
		return items.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return items.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		// Header rows are recycled: the views are looked up once and kept in the tag, and later
		// calls only rebind the contents below.
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = inflater.inflate(R.layout.group_item, parent, false);
			holder.groupTitleText = (TextView)convertView.findViewById(R.id.tv_tm_left);
			holder.groupRightText = (TextView)convertView.findViewById(R.id.tv_tm_right);
			holder.arrowImage = (ImageView)convertView.findViewById(R.id.iv_right);
			holder.groupIconImage = (ImageView)convertView.findViewById(R.id.icon_tm_left);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder)convertView.getTag();
		}
		
		// The arrow points up while the group is expanded and down while it is collapsed.
		if(isExpanded){
			holder.arrowImage.setImageResource(R.drawable.ic_up);
		}else{
			holder.arrowImage.setImageResource(R.drawable.ic_down);
		}
		
		if(highlighted){
			holder.groupRightText.setTextColor(Color.parseColor("#FF56aa43"));
		}else{
			holder.groupRightText.setTextColor(Color.parseColor("#9f9f9f"));
		}
		
		// Types 1 to 4 pick the header icon; any other value leaves the icon as it is.
		if(items.get(groupPosition).type==1){
			holder.groupIconImage.setImageResource(R.drawable.ic_ticket_status);
		}else if(items.get(groupPosition).type==2){
			holder.groupIconImage.setImageResource(R.drawable.ic_ticket_type);
		}else if(items.get(groupPosition).type==3){
			holder.groupIconImage.setImageResource(R.drawable.ic_ticket_price);
		}else if(items.get(groupPosition).type==4){
			holder.groupIconImage.setImageResource(R.drawable.ic_personal_inf);
		}
		holder.groupTitleText.setText(items.get(groupPosition).title);
		holder.groupRightText.setText(items.get(groupPosition).status);
		return convertView;
	}
	
	private static class GroupViewHolder {
		public TextView groupTitleText,groupRightText;
		public ImageView arrowImage,groupIconImage;
	}

	@Override
	public boolean hasStableIds() {
		// The ids come from getGroupId and getChildId, which return positions.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child row can be selected; the buttons inside the rows handle their own taps.
		return true;
	}


}
