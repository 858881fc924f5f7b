/*
 * Supplies a pager with fragments built by the caller, chosen by position, and labels each page
 * with the name of the entity at the same index. getPageTitle indexes entities by the fragment
 * position, so the entities list must have at least as many items as the fragment list.
 */
package com.norsabex.android.msky.app.flight.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.braranor.android.lib.common.entity.BaseEntity;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.view.BaseFragment;

import java.util.List;

public class FlightAttSubPagerAdapter extends FragmentPagerAdapter
{
	private List<BaseEntity> entities = null;

	private List<BaseFragment> fragments = null;

	public FlightAttSubPagerAdapter(FragmentManager fm, List<BaseEntity> entities, List<BaseFragment> fragments)
	{

		super(fm);

		this.entities = entities;

		this.fragments = fragments;

	}

	@Override
	public Fragment getItem(int position)
	{
		return fragments.get(position);
	}

	@Override
	public int getCount()
	{
		// A null fragment list gives zero pages, so no page is created.
		return null != fragments ? fragments.size() : 0;
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		return null != entities ? entities.get(position).getName() : null;
	}

	@Override
	public void finishUpdate(ViewGroup container)
	{
		// A NullPointerException thrown while the base class commits its pending fragment
		// transaction is logged at debug level and dropped, so the pager keeps running; any other
		// exception still propagates.
		try
		{
			super.finishUpdate(container);
		}
		catch (NullPointerException nullPointerException)
		{
			Logger.d("FlightAttSubPagerAdapter", "Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
		}
	}
}
