package com.norsabex.android.msky.activity.airport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * AirPortBus's route list: one group per route (its summary), its steps as children. flag tells
 * which answer it shows (0 the driving route, 1 the public transport plans); each group keeps the
 * route it stands for, for the route map.
 */
class RouteListAdapter extends BaseExpandableListAdapter {
	final int flag;
	private final Context context;
	private final List<String> groups = new ArrayList<String>();
	private final List<List<String>> children = new ArrayList<List<String>>();
	private final List<Serializable> routes = new ArrayList<Serializable>();

	RouteListAdapter(Context context, int flag) {
		this.context = context;
		this.flag = flag;
	}

	void addGroup(String title, List<String> steps, Serializable route) {
		groups.add(title);
		children.add(steps);
		routes.add(route);
	}

	Serializable getRoute(int groupPosition) {
		return routes.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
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
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return text(convertView, parent, android.R.layout.simple_expandable_list_item_1, groups.get(groupPosition));
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		return text(convertView, parent, android.R.layout.simple_list_item_1,
				children.get(groupPosition).get(childPosition));
	}

	private View text(View convertView, ViewGroup parent, int layout, String value) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(layout, parent, false);
		}
		((TextView) view.findViewById(android.R.id.text1)).setText(value);
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
