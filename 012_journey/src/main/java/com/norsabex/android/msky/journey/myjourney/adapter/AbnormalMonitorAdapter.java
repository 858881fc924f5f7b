/*
 * Backs an animated expandable list of ticket monitoring alerts, with one group for each
 * MonitorGroup in items. Group rows show a title, a status text, a type icon and an up or down
 * arrow. Child rows show one of four detail panels, picked by the group's type. setItems must come
 * before the list asks for counts. setTicketInfo and setRemindListener must come before the user
 * taps a child button, because the click handlers read those fields only when they fire.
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

import com.norsabex.android.msky.app.module.util.AlwaysMarqueeTextView;
import com.braranor.android.lib.common.view.AnimatedExpandableListView;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.TicketMonitorActivity;
import com.norsabex.android.msky.journey.myjourney.TicketStatusActivity;
import com.norsabex.android.msky.journey.myjourney.TicketTypeActivity;

import java.util.List;

public class AbnormalMonitorAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter{
    /**
     * Set only through setItems and null until then, so getGroupCount and every view method throw
     * if the list is queried first.
     */
    private List<TicketMonitorActivity.MonitorGroup> items;
	private Context context;
	private LayoutInflater inflater;
	private Boolean highlighted = false;//该订阅机票关联航班变色
	/**
	 * Ticket and flight values stored by setTicketInfo. The detail Intents read them at click
	 * time, so a later setTicketInfo call changes what already-bound buttons send.
	 */
	private String coupon;
	private String tktNo;
	private String flightNo;
	private String opFlightNo;
	private String deptFlightDate;

	/**
	 * Callback for the never-remind buttons. The type argument is a string code: "1" from the
	 * status panel, "2" from the ticket-type panel and "4" from the passenger panel.
	 */
	public interface OnRemindClickListener{
		public void onRemindClick(String type);
	}

	private OnRemindClickListener remindListener;//关闭某类型提醒的监听

	/**
	 * 根据类型屏蔽某提醒  点击事件
	 * @param listener
	 */
	public void setRemindListener(OnRemindClickListener listener){
		// Must be set before any never-remind button is tapped, since the click handlers call it
		// without a null check.
		this.remindListener= listener;
	}

	public AbnormalMonitorAdapter(Context c) {
		context=c;
		inflater=LayoutInflater.from(context);
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Delegates to getGroupItem, so the returned Object is the MonitorGroup at that index.
		return getGroupItem(groupPosition);
	}

	/**
	 * 该订阅机票关联航班变色
	 * @param b
	 */
	public void setHighlighted(Boolean b) {
		// Read on every getGroupView call, so visible rows change only when the list rebinds them,
		// for example after notifyDataSetChanged.
		highlighted = b;
	}

	public void setItems(List<TicketMonitorActivity.MonitorGroup> items) {
		// Keeps the caller's list reference, so later changes to that list show up on the next
		// rebind.
		this.items = items;
	}

	/**
	 * 详情页跳转所需的机票与航班参数
	 */
	public void setTicketInfo(String coupon, String tktNo, String flightNo, String opFlightNo, String deptFlightDate) {
		this.coupon = coupon;
		this.tktNo = tktNo;
		this.flightNo = flightNo;
		this.opFlightNo = opFlightNo;
		this.deptFlightDate = deptFlightDate;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, so they are unique only within one group.
		return childPosition;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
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
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,ViewGroup parent) {
		// Inflates group_item only when no recycled view is offered, and caches its four views in
		// a GroupHolder tag so reused rows skip findViewById.
		GroupHolder holder = null;
		if (convertView == null) {
			holder = new GroupHolder();
			convertView = inflater.inflate(R.layout.group_item, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.tv_tm_left);
			holder.rightText = (TextView) convertView.findViewById(R.id.tv_tm_right);
			holder.arrowIcon = (ImageView) convertView.findViewById(R.id.iv_right);
			holder.typeIcon = (ImageView) convertView.findViewById(R.id.icon_tm_left);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		// The arrow is set on every bind because a recycled row may still show another group's
		// expanded state.
		if ((isExpanded)) {
			holder.arrowIcon.setImageResource(R.drawable.ic_up);
		}else {
			holder.arrowIcon.setImageResource(R.drawable.ic_down);
		}
		// Picks one of two fixed status-text colours from the adapter-wide highlighted flag, so
		// all groups change colour together.
		if (highlighted) {
			holder.rightText.setTextColor(Color.parseColor("#fc6120"));
		}else {
			holder.rightText.setTextColor(Color.parseColor("#9f9f9f"));
		}
		// Literal codes 1 to 4 pick the status, ticket-type, price and passenger icons. Any other
		// code leaves whatever icon the view already shows.
		if (items.get(groupPosition).type == 1) {
			holder.typeIcon.setImageResource(R.drawable.ic_ab_status);
		} else if (items.get(groupPosition).type == 2) {
			holder.typeIcon.setImageResource(R.drawable.ic_ab_type);
		} else if (items.get(groupPosition).type == 3) {
			holder.typeIcon.setImageResource(R.drawable.ic_ab_price);
		} else if (items.get(groupPosition).type == 4) {
			holder.typeIcon.setImageResource(R.drawable.ic_ab_person);
		}
		holder.title.setText(items.get(groupPosition).title);
		holder.rightText.setText(items.get(groupPosition).status);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getRealChildView(final int groupPosition, int childPosition, boolean isLastChild,View convertView, ViewGroup parent) {
		View itemView;
		// Inflates a fresh list_item_abnormal view on every call and never uses convertView, so no
		// panel state carries over from another group.
		final ChildHolder holder = new ChildHolder();
		itemView = inflater.inflate(R.layout.list_item_abnormal, parent, false);

		holder.statusLayout = (RelativeLayout) itemView.findViewById(R.id.rl_status);
		holder.typeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_type);
		holder.priceLayout = (RelativeLayout) itemView.findViewById(R.id.rl_price);
		holder.personalLayout = (RelativeLayout) itemView.findViewById(R.id.rl_personal);

		holder.timeStatus = (TextView) itemView.findViewById(R.id.tv_time_status);
		holder.noteStatus = (TextView) itemView.findViewById(R.id.tv_note_status);
		holder.detailStatusButton = (Button) itemView.findViewById(R.id.bt_detail_status);
		holder.warningStatus = (TextView) itemView.findViewById(R.id.tv_warnning_status);
		holder.neverStatusButton = (Button) itemView.findViewById(R.id.bt_never_status);

		holder.ticketType = (TextView) itemView.findViewById(R.id.tv_ticket_type);
		holder.detailTypeButton = (Button) itemView.findViewById(R.id.bt_detail_type);
		holder.warningType = (TextView) itemView.findViewById(R.id.tv_warnning_type);
		holder.neverTypeButton = (Button) itemView.findViewById(R.id.bt_never_type);

		holder.ticketPrice = (AlwaysMarqueeTextView) itemView.findViewById(R.id.tv_ticket_price);
		holder.discount = (TextView) itemView.findViewById(R.id.tv_discount);
		holder.position = (TextView) itemView.findViewById(R.id.tv_position);

		holder.warningPrice = (TextView) itemView.findViewById(R.id.tv_warnning_price);
		holder.neverPositionButton = (Button) itemView.findViewById(R.id.bt_never_position);

		holder.namePersonal = (TextView) itemView.findViewById(R.id.tv_name_personal);
		holder.card = (TextView) itemView.findViewById(R.id.tv_card);
		holder.warningCard = (TextView) itemView.findViewById(R.id.tv_warnning_card);
		holder.neverPersonalButton = (Button) itemView.findViewById(R.id.bt_never_personal);

		//根据类型来填充具体数值
		if (items.get(groupPosition).type == TicketMonitorActivity.TYPE_STATUS) {
			// Each type branch shows its own panel and hides the other three. The checks are
			// separate ifs, so a type matching none leaves every panel as the layout defines it.
			holder.statusLayout.setVisibility(View.VISIBLE);
			holder.typeLayout.setVisibility(View.GONE);
			holder.priceLayout.setVisibility(View.GONE);
			holder.personalLayout.setVisibility(View.GONE);

			// Every child row reads the group's first item, items.get(0), whatever childPosition
			// is. A group with several items therefore repeats the same panel.
			holder.timeStatus.setText(items.get(groupPosition).items.get(0).tktStatus.optTime);
			holder.warningStatus.setText(items.get(groupPosition).items.get(0).tktStatus.note);

			holder.detailStatusButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sends the five values from setTicketInfo as string extras. Null fields are
					// passed as null extras.
					Intent intent = new Intent();
					intent.setClass(context, TicketStatusActivity.class);
					intent.putExtra("coupon", coupon);
					intent.putExtra("tktNo", tktNo);
					intent.putExtra("flightNo", flightNo);
					intent.putExtra("opFlightNo", opFlightNo);
					intent.putExtra("deptFlightDate", deptFlightDate);
					context.startActivity(intent);
				}
			});
			holder.neverStatusButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					remindListener.onRemindClick("1");
				}
			});
		}

		if (items.get(groupPosition).type == TicketMonitorActivity.TYPE_TICKET) {
			holder.statusLayout.setVisibility(View.GONE);
			holder.typeLayout.setVisibility(View.VISIBLE);
			holder.priceLayout.setVisibility(View.GONE);
			holder.personalLayout.setVisibility(View.GONE);

			holder.ticketType.setText("您的机票类型为： "+items.get(groupPosition).items.get(0).tktType.tktTypeDesc);
			holder.warningType.setText(items.get(groupPosition).items.get(0).tktType.note);

			holder.detailTypeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, TicketTypeActivity.class);
					Bundle bundle = new Bundle();
					// tktType goes into the Bundle as a Serializable, so its class has to stay
					// serializable.
					bundle.putSerializable("tktTypeDetail", items.get(groupPosition).items.get(0).tktType);
					// putExtras merges the Bundle's tktTypeDetail into the Intent before the
					// flight extras are added. Unlike the status screen, this Intent carries no
					// coupon or tktNo.
					intent.putExtras(bundle);
					intent.putExtra("opFlightNo", opFlightNo);
					intent.putExtra("deptFlightDate", deptFlightDate);
					intent.putExtra("flightNo", flightNo);
					context.startActivity(intent);
				}
			});
			holder.neverTypeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					remindListener.onRemindClick("2");
				}
			});
		}

		if (items.get(groupPosition).type == TicketMonitorActivity.TYPE_PRICE) {
			holder.statusLayout.setVisibility(View.GONE);
			holder.typeLayout.setVisibility(View.GONE);
			holder.priceLayout.setVisibility(View.VISIBLE);
			holder.personalLayout.setVisibility(View.GONE);

			String tmpDiscount = items.get(groupPosition).items.get(0).tktPrice.discount;
			// -1 marks a missing or unparsable discount. It fails every branch below, so the
			// discount view keeps its layout text.
			float discount = -1;
			if (!Tools.isEmptyString(tmpDiscount)) {
				try {
					discount = Float.parseFloat(tmpDiscount);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Values of 10 or more show the full-fare text, and exactly 0 shows the zero-price
			// text. Values between 0 and 10 are rounded to one decimal: "7.25" gives 72.5,
			// Math.round gives 73, and 73/10f displays as 7.3.
			if (discount >= 10f) {
				holder.discount.setText("折扣： 全价票");
			} else if (discount > 0f && discount < 10f) {
				// Parses the raw string again instead of reusing discount. It is the same string
				// that already parsed, so this call cannot throw here.
				holder.discount.setText("折扣： " + (Math.round((Float.parseFloat(items.get(groupPosition).items.get(0).tktPrice.discount)*10))/10f) + "折");
			} else if (discount == 0f) {
				holder.discount.setText("0元票");
			}

			holder.position.setText("舱位： " + items.get(groupPosition).items.get(0).tktPrice.clazzDesc);

			holder.ticketPrice.setText("票价/民航基建/燃油: "+items.get(groupPosition).items.get(0).tktPrice.priceJointWithUnit);
		}

		if (items.get(groupPosition).type == TicketMonitorActivity.TYPE_PASSENGER) {
			holder.statusLayout.setVisibility(View.GONE);
			holder.typeLayout.setVisibility(View.GONE);
			holder.priceLayout.setVisibility(View.GONE);
			holder.personalLayout.setVisibility(View.VISIBLE);

			holder.namePersonal.setText("姓名： " + items.get(groupPosition).items.get(0).psgInfo.name);

			// TextUtils.isEmpty covers both a null and a zero-length card number, and both show
			// the no-card placeholder.
			if(TextUtils.isEmpty(items.get(groupPosition).items.get(0).psgInfo.ffpNo)) {
				holder.card.setText("常客卡： 暂无");
			} else {
				holder.card.setText("常客卡： " + items.get(groupPosition).items.get(0).psgInfo.ffpNo);
			}
			holder.warningCard.setText(items.get(groupPosition).items.get(0).psgInfo.note);

			holder.neverPersonalButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					remindListener.onRemindClick("4");
				}
			});
		}

		itemView.setTag(holder);
		return itemView;
	}

	@Override
	public int getRealChildrenCount(int groupPosition) {
		// The count comes from the group's own item list. A group with an empty list has no
		// children and shows no detail panel, and a null list throws.
		return items.get(groupPosition).items.size();
	}

	public TicketMonitorActivity.MonitorGroup getGroupItem(int groupPosition) {
		return items.get(groupPosition);
	}

	/**
	 * Caches the views of one inflated group_item row, stored as that row's tag.
	 */
	private static class GroupHolder {
		TextView title;
		TextView rightText;
		ImageView arrowIcon;
		ImageView typeIcon;
	}

	/**
	 * References into one list_item_abnormal view, grouped by the four panels it contains.
	 */
	private static class ChildHolder {
		//状态变更
		RelativeLayout statusLayout;
		TextView timeStatus;
		TextView noteStatus;
		Button detailStatusButton;
		TextView warningStatus;
		Button neverStatusButton;
		//票证状态
		RelativeLayout typeLayout;
		TextView ticketType;
		Button detailTypeButton;
		TextView warningType;
		Button neverTypeButton;
		//机票价格
		RelativeLayout priceLayout;
		AlwaysMarqueeTextView ticketPrice;
		TextView discount;
		TextView position;
		TextView warningPrice;
		Button neverPositionButton;
		//个人信息
		RelativeLayout personalLayout;
		TextView namePersonal;
		TextView card;
		TextView warningCard;
		Button neverPersonalButton;
	}
}
