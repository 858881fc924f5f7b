/*
 * Feeds an ExpandableListView with groups of phone contacts. Each group row shows a title and an
 * arrow, and each child row shows a contact name and an "invite" label. The adapter reads the
 * caller's MyContactGroup list directly, so any change to that list is seen on the next redraw.
 * Both row types reuse recycled views through small holder objects stored as view tags.
 */
package com.norsabex.android.msky.app.social.friend.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.storage.bean.MyContactChild;
import com.norsabex.android.msky.app.social.friend.MyContactActivity;
import com.norsabex.android.msky.app.social.friend.entity.MyContactGroup;
import com.norsabex.android.msky.social.R;

import java.util.ArrayList;

public class MyContactAdapter extends BaseExpandableListAdapter
{

	private LayoutInflater				inflater			= null;
	private MyContactActivity							activity;
	private ArrayList<MyContactGroup>	groups;			// 每个Item

	private Bitmap						arrowDownBitmap;
	private Bitmap						arrowNormalBitmap;

	/**
	 * The handler parameter is not stored. The groups list is kept by reference, not copied.
	 */
	public MyContactAdapter(MyContactActivity activity,
			ArrayList<MyContactGroup> groups, Handler handler)
	{
		this.activity = activity;
		this.groups = groups;
		inflater = (LayoutInflater) activity
				.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
	}

	@Override
	public Object getChild( int groupPosition, int childPosition )
	{
		// Indexes the group first and then its child list. A position outside either list throws
		// IndexOutOfBoundsException.
		return groups.get( groupPosition ).getList().get( childPosition );

	}

	@Override
	public long getChildId( int groupPosition, int childPosition )
	{
		// Child ids are positions within their group, so the same id recurs in every group.
		// hasStableIds reports true regardless.
		return childPosition;
	}

	@Override
	public View getChildView( final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent )
	{
		ChildViewHolder holder = null;
		// A new row is inflated only when no recycled view is offered. Otherwise the holder saved
		// in the tag avoids repeated findViewById calls.
		if ( convertView == null )
		{
			holder = new ChildViewHolder();
			convertView = inflater.inflate( R.layout.ui_my_contact_list_child, null );
			holder.nameView = (TextView) convertView.findViewById( R.id.tvName );
			holder.inviteView = (TextView) convertView.findViewById( R.id.tvinvite );
			convertView.setTag( holder );
		}
		else
		{
			holder = (ChildViewHolder) convertView.getTag();
		}
		final MyContactChild MyContactChild = (MyContactChild) getChild(
				groupPosition, childPosition );
		holder.nameView.setText( MyContactChild.getName() );
		// Contacts that already use the app get no invite label. Using GONE rather than INVISIBLE
		// lets the row reclaim the label's space.
		if ( MyContactChild.isUsed() )
		{
			// 是应用用户，隐藏邀请
			holder.inviteView.setVisibility( View.GONE );
		}
		else
		{
			// 应用的未注册用户
			holder.inviteView.setVisibility( View.VISIBLE );
		}

		return convertView;
	}

	@Override
	public int getChildrenCount( int groupPosition )
	{
		return groups.get( groupPosition ).getList().size();
	}

	@Override
	public Object getGroup( int groupPosition )
	{
		return groups.get( groupPosition );
	}

	@Override
	public int getGroupCount()
	{
		return groups.size();
	}

	@Override
	public long getGroupId( int groupPosition )
	{
		return groupPosition;
	}

	@Override
	public View getGroupView( int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent )
	{
		GroupViewHolder holder = null;
		if ( convertView == null )
		{
			holder = new GroupViewHolder();
			convertView = inflater.inflate( R.layout.ui_my_contact_list_group, null );
			holder.titleView = (TextView) convertView.findViewById( R.id.tvTitle );
			holder.arrowView = (ImageView) convertView.findViewById( R.id.imTitle );
			// Both arrow bitmaps are decoded again for each newly inflated group row. They are
			// stored in adapter fields that every group row then shares.
			arrowDownBitmap = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.contact_title_down );
			arrowNormalBitmap = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.contact_title_nomal );
			convertView.setTag( holder );
		}
		else
		{
			holder = (GroupViewHolder) convertView.getTag();
		}
		// An expanded group shows the "nomal" arrow and a collapsed one shows the "down" arrow.
		if ( isExpanded )
		{
			holder.arrowView.setImageBitmap( arrowNormalBitmap );
		}
		else
		{
			holder.arrowView.setImageBitmap( arrowDownBitmap );
		}

		final MyContactGroup group = groups.get( groupPosition );
		holder.titleView.setText( group.getStrTitle() );
		return convertView;
	}

	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	@Override
	public boolean isChildSelectable( int groupPosition, int childPosition )
	{
		// Every child row accepts clicks, which lets the list deliver child-click events.
		return true;
	}

	static class GroupViewHolder
	{

		TextView	titleView;
		ImageView	arrowView;
	}

	static class ChildViewHolder
	{

		TextView	nameView;
		TextView	inviteView;
	}

}
