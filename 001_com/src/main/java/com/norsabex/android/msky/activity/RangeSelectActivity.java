/*
 * Lets the user pick a distance range. Each of three buttons stores a float rangeFlag of 0.5, 1.0
 * or 2.0 in the result intent, sets result code 13100 and finishes. The close button finishes
 * without setting a result.
 */
package com.norsabex.android.msky.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.map.LocationListActivityNew;

public class RangeSelectActivity extends Activity implements View.OnClickListener
{
	private Button closeButton;
	private Button range05Button;
	private Button range10Button;
	private Button range20Button;
	
	private Intent resultIntent;
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_district_select);
		
		/**页面控件初始化**/
		range05Button = (Button)findViewById(R.id.rang_05km_btn);
		range05Button.setOnClickListener(this);
		range10Button = (Button)findViewById(R.id.rang_1km_btn);
		range10Button.setOnClickListener(this);
		range20Button = (Button)findViewById(R.id.rang_2km_btn);
		range20Button.setOnClickListener(this);
		closeButton = (Button)findViewById(R.id.ascending_id);
		closeButton.setOnClickListener(this);
	}
	
	protected void onStart()
	{
        // Rebuilt on every onStart, so each pick starts from an intent with no extras.
        resultIntent = new Intent(RangeSelectActivity.this,LocationListActivityNew.class);

		super.onStart();
	}

	public void onClick(View v) 
	{
		switch(v.getId())
		{
			case R.id.rang_05km_btn:
			{//0.5km
				resultIntent.putExtra("rangeFlag", (float)0.5);
				setResult(13100, resultIntent);
			}break;
			case R.id.rang_1km_btn:
			{//1km
				resultIntent.putExtra("rangeFlag", (float)1.0);
				setResult(13100, resultIntent);
			}break;
			case R.id.rang_2km_btn:
			{//2km
				resultIntent.putExtra("rangeFlag", (float)2.0);
				setResult(13100, resultIntent);
			}break;
			case R.id.ascending_id:
			{//close
			}break;
			// Clicks from any other view return without finishing.
			default:
				return;
		}
		finish();
	}
}
