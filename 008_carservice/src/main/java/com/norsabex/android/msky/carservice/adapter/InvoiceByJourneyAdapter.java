/*
 * Pairs a list of InvoiceByJourneyFragment pages with custom tab headers for a ViewPager. The
 * fragments list drives getItem and getCount. getTabView builds each tab from the matching
 * InvoiceByJourneyTabItemBean's title and count. Both lists arrive through setters, and until
 * fragments are set the pager sees zero pages.
 */
package com.norsabex.android.msky.carservice.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.carservice.InvoiceByJourneyFragment;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.c2s.InvoiceByJourneyTabItemBean;

import java.util.List;

public class InvoiceByJourneyAdapter extends FragmentStatePagerAdapter {
    private List<InvoiceByJourneyTabItemBean> tabItems;
    private List<InvoiceByJourneyFragment> fragments;
    private LayoutInflater inflater;

    public InvoiceByJourneyAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        InvoiceByJourneyFragment obj = null;
        try {
            // A failure in the superclass is printed, and null is returned for that page.
            obj = (InvoiceByJourneyFragment) super.instantiateItem(container, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    /**
     * Inflates a new tab view from the application context, with no parent, on each call. If
     * reading the tab item or setting either text throws, for example when tabItems is unset or
     * shorter than the page list, the trace is printed and null is returned instead of a
     * half-filled tab.
     */
    public View getTabView(int position) {
        inflater = LayoutInflater.from(UmeSystem.getApp());
        View tab = inflater.inflate(R.layout.activity_invoice_by_journey_tab, null);
        try {
            ((TextView) tab.findViewById(R.id.tab_text)).setText(tabItems.get(position).getTitle());
            ((TextView) tab.findViewById(R.id.tab_corner)).setText(tabItems.get(position).getCount());
        } catch (Exception e) {
            e.printStackTrace();
            tab = null;
        }
        return tab;
    }

    public void setTabItems(List<InvoiceByJourneyTabItemBean> tabItems) {
        this.tabItems = tabItems;
    }

    public void setFragments(List<InvoiceByJourneyFragment> fragments) {
        this.fragments = fragments;
    }
}
