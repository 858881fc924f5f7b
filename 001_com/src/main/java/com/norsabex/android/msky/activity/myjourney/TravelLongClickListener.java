package com.norsabex.android.msky.activity.myjourney;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.norsabex.android.msky.R;

import cn.hx.msky.mob.p1.s2c.data.S2cTravelSub;

/**
 * Long press on a trip of MyTravelFlightsActivity: offers to delete it. The delete button carries
 * the trip's pid; both buttons go to the activity's onClick (delete_confirm asks once more).
 */
class TravelLongClickListener implements AdapterView.OnItemLongClickListener {
	private final MyTravelFlightsActivity activity;

	TravelLongClickListener(MyTravelFlightsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		long packed = activity.expandableList.getExpandableListPosition(position);
		if (ExpandableListView.getPackedPositionType(packed) != ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
			return false;
		}
		S2cTravelSub travel = activity.adapter.getChild(ExpandableListView.getPackedPositionGroup(packed),
				ExpandableListView.getPackedPositionChild(packed));
		activity.selectedTravel = travel;
		if (activity.deleteDialog == null) {
			activity.deleteDialog = new Dialog(activity, R.style.dialog_style);
			activity.deleteDialog.setContentView(R.layout.classic_travel_delete_dialog);
			activity.deleteDialog.setCancelable(true);
			activity.deleteDialog.findViewById(R.id.delete_confirm).setOnClickListener(activity);
			activity.deleteDialog.findViewById(R.id.delete_cancel).setOnClickListener(activity);
		}
		activity.deleteDialog.findViewById(R.id.delete_confirm).setTag(Long.valueOf(travel.getPid()));
		activity.deleteDialog.show();
		return true;
	}
}
