/*
 * Shows one baggage-allowance result taken from the intent. The title joins the two city names,
 * one line shows airline and cabin, and another shows the free allowance text. Below them comes
 * either a list of special-baggage charges or, when there are none, a comment that no special
 * charges apply. Everything is read and set up in onCreate.
 */
package com.norsabex.android.msky.airline;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.airline.adapter.SpecialBagChargeAdapter;
import com.norsabex.android.msky.airline.s2c.S2cFlybags;
import com.norsabex.android.msky.airline.s2c.S2cSpecialBagChargeInfo;

import java.util.ArrayList;
import java.util.List;

public class QueryFlyBagResultActivity extends AbstractActivity
{

	private CommonTitleBar titleBar;

	String startCity, endCity, aircorpName, cabinName;

	private TextView flybagInfoText, weightLimitText;

	private ListView specialList;

	private TextView specialHintText;
	private LinearLayout rootLayout;

	private List<S2cSpecialBagChargeInfo> chargeInfoList = new ArrayList<S2cSpecialBagChargeInfo>();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Logger.d("QueryFlyBagActivity", "onCreate()");
		setContentView(R.layout.queryflybagresult);
		// The result must be present; if the extra is missing, getFreeBagInfoCN below throws.
		S2cFlybags s2cFlybags = (S2cFlybags) getIntent().getSerializableExtra("s2cFlybags");
		startCity = getIntent().getStringExtra("start_city");
		endCity = getIntent().getStringExtra("end_city");
		aircorpName = getIntent().getStringExtra("aircorp");
		cabinName = getIntent().getStringExtra("cabin");
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		// For example, start "A" and end "B" give the title "A - B"; a missing extra appears as
		// "null".
		titleBar.setTitle(startCity + " - " + endCity);

		flybagInfoText = (TextView) findViewById(R.id.flybag_info);
		weightLimitText = (TextView) findViewById(R.id.flybag_weight_limit);

		flybagInfoText.setText(aircorpName + " - " + cabinName);
		weightLimitText.setText(s2cFlybags.getFreeBagInfoCN());

		specialHintText = (TextView) findViewById(R.id.flybag_spqcial_txt);
		specialList = (ListView) findViewById(R.id.flybag_special_list);
		// A null or empty charge array shows the hint text and hides the list.
		if (s2cFlybags.getSpecialBagChargeArray() == null || s2cFlybags.getSpecialBagChargeArray().length == 0)
		{
			specialHintText.setVisibility(View.VISIBLE);
			specialList.setVisibility(View.GONE);
			String commentTmp = s2cFlybags.getNoSpecialBagComment();
			specialHintText.setText(commentTmp);
		}
		else
		{
			specialHintText.setVisibility(View.GONE);
			specialList.setVisibility(View.VISIBLE);
			S2cSpecialBagChargeInfo[] arrays = s2cFlybags.getSpecialBagChargeArray();
			// Copies the entries into a list owned by this activity, which the adapter then
			// displays.
			for (int i = 0; i < arrays.length; i++)
			{
				chargeInfoList.add(arrays[i]);
			}
			SpecialBagChargeAdapter adapter = new SpecialBagChargeAdapter(chargeInfoList, this);
			specialList.setAdapter(adapter);
		}
		rootLayout = (LinearLayout) findViewById(R.id.frameAll);
	}

}
