/*
 * Manages the list of cities whose weather is kept. onCreate loads the stored city codes from
 * AppContextHolder and shows them in a grid through CityAdapter, with item clicks going to
 * CityItemClickListener. When a city picker returns with request code 1, onActivityResult checks
 * the picked code against those stored codes. A match shows an "already exists" dialog and stops.
 * Otherwise it sends one weather request for that single city, and the result goes to
 * weatherHandler.
 */
package com.norsabex.android.msky.activity.weatherforecast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.norsabex.android.msky.app.entity.c2s.param.C2sWeather;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.adapter.CityAdapter;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.data.CityData;
import com.norsabex.android.msky.locale.AppContextHolder;
import com.norsabex.android.msky.dialog.DialogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *@todo: 城市天气批量处理Activity
 */
public class CityManagerActivity extends AbstractActivity
{
	GridView gridView;
	/**
	 * Last city returned by the picker; it is set before the duplicate check, so it holds the city
	 * even when the dialog is shown.
	 */
	CityData selectedCity = null;
	/**
	 * Codes read from AppContextHolder in onCreate and also handed to the grid adapter; may be
	 * null when nothing is stored.
	 */
	List<String> cityCodes;
	Context context;
	CityAdapter adapter;

	AdapterView.OnItemClickListener itemClickListener = new CityItemClickListener(this);

	@Override
	public void onActivityResult( final int requestCode, final int resultCode, final Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );
		// Both conditions are needed: a cancelled picker can return null data, and other request
		// codes are not city picks.
		if ( data != null && requestCode == 1 )
		{
			Serializable cityInfo = data.getSerializableExtra( "city" );
			if ( cityInfo != null )
			{
				selectedCity = (CityData) cityInfo;
				if ( cityCodes != null )
				{
					for ( int i = 0; i < cityCodes.size(); i++ )
					{
						// The comparison ignores case, so "pek" and "PEK" count as the same city
						// and produce the dialog.
						if ( selectedCity.getCityCode().equalsIgnoreCase( cityCodes.get( i ) ) )
						{
							DialogUtil.showDialog( this, dialogHandler, null, context.getResources().getString( R.string.msg_chk_add_dialog_exist ), context
									.getResources().getString( R.string.dialog_button_ok ), null, 1 );
							// Returning here means no weather request is sent for a city already
							// in the list.
							return;
						}
					}
				}
				else
				{
					// With no stored list, there is nothing to compare against, so an empty list
					// replaces null and the request still goes out.
					cityCodes = new ArrayList<String>();
				}
				// The request carries only the newly picked code, not the whole list.
				C2sWeather c2sWeather = new C2sWeather();
				ArrayList<String> city = new ArrayList<String>();
				city.add( selectedCity.getCityCode() );
				c2sWeather.setRcityarray( city );
				doBusiness( new BusinessRequest( "getweather", "100004", c2sWeather, 1 ),
						new BusinessCallback( 4, getString( R.string.waiting_weather_forecast ),
								"com.braranor.android.lib.common.s2c.S2cWeather", weatherHandler ) );
			}
		}
	}

	private Handler weatherHandler = new CityWeatherHandler( this );
	private Handler dialogHandler = new CityDialogHandler( this );

	@Override
	protected void onCreate( final Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.citymanager );

		// The application context is used for resources and for AppContextHolder.init, which must
		// run before getCityCodes.
		context = this.getApplicationContext();
		AppContextHolder.init( context );

		cityCodes = AppContextHolder.getCityCodes();
		Button addButton = (Button) findViewById( R.id.Button_back2 );
		addButton.setOnClickListener( systemBack );
		gridView = (GridView) findViewById( R.id.gridview );
		gridView.setOnItemClickListener( itemClickListener );
		adapter = new CityAdapter( this, cityCodes );
		gridView.setAdapter( adapter );

	}

}
