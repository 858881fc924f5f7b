/*
 * Keeps an ordered list of city names in a grid and returns it to the caller as a string array.
 * onCreate fills selectedCities from the incoming "citys" extra and hands it to CityGridAdapter.
 * onActivityResult adds a city that comes back under request code 1, unless that name is already
 * in the list. Pressing back packs the list into the "citys" result and finishes the screen.
 */
package com.norsabex.android.msky.activity.util;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.adapter.CityGridAdapter;
import com.norsabex.android.msky.data.CityData;
import com.norsabex.android.msky.dialog.DialogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OfenFlyCityActivity extends AbstractActivity
{
    /**
     * Filled in onCreate, so the other methods rely on onCreate having run first. Only the check
     * in onActivityResult keeps duplicates out; the names passed in are not checked.
     */
    List<String>    selectedCities;
    CityGridAdapter      cityAdapter;

	private GridView             cityGrid;
	
	AdapterView.OnItemClickListener gridItemClickListener = new OfenFlyCityItemClickListener(this);
	
	private View.OnClickListener buttonClickListener = new OfenFlyCityClickListener(this);
	
	private Handler dialogHandler = new OfenFlyCityHandler(this);
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent keyEvent)
	{
		// Only the key-down half of a back press is consumed, so the result is built once per
		// press. All other keys go to the default dispatch.
		if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& keyEvent.getAction() == KeyEvent.ACTION_DOWN)
		{
			Intent resultIntent = new Intent();
			String[] citys = new String[selectedCities.size()];
			
			for (int i = 0 ; i < selectedCities.size() ; i++)
			{
				citys[i] = selectedCities.get(i);
			}
			
			resultIntent.putExtra("citys", citys);
			// The result code is 1, not RESULT_OK, so the caller must test for 1. An empty list
			// still returns a zero-length array.
			setResult(1, resultIntent);
			finish();
			return true;
		}
		else
		{
			return super.dispatchKeyEvent(keyEvent);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null)
		{
			return;
		}
		switch (requestCode)
		{
			case 1:
				Serializable city = data.getSerializableExtra("city");
				if (city != null)
				{		
					CityData selected = (CityData)city;
					// A repeated name shows the already-selected dialog and returns before the
					// add, so the list is left unchanged.
					if (selectedCities.contains(selected.getCityName()))
					{
						DialogUtil.showDialog(this, dialogHandler, null, getResources()
								.getString(R.string.already_selected),
								getResources().getString(R.string.sure), null, 1);
						return;
					}
					selectedCities.add(selected.getCityName());
					// Tells the grid to redraw after the add so the new name appears.
					cityAdapter.notifyDataSetChanged();
				}
				break;
			default:
		}

	}

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.each_fly_city);
        Button back = (Button)findViewById(R.id.btn_back);
        back.setOnClickListener(buttonClickListener);
        cityGrid = (GridView) findViewById(R.id.gridView1);
        cityGrid.setOnItemClickListener(gridItemClickListener);
        selectedCities = new ArrayList<String>();
        String[] citys = getIntent().getStringArrayExtra("citys");
        if (citys != null)
        {
            for (String city: citys)
            {
                // Blank entries from the caller are dropped. For example, {"A", "", "B"} seeds two
                // names.
                if (!city.equals(""))   
                {
                    selectedCities.add(city);
                }
            }
        }
        cityAdapter = new CityGridAdapter(this, selectedCities);
        cityGrid.setAdapter(cityAdapter);
    }
}
