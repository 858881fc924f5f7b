/*
 * Shows one swipeable forecast page per saved city, with dot indicators and airport visibility
 * lookups. Each onResume reads the saved city codes; when none exist, it falls back to the
 * logged-in user's city or shows a hint toast. Cities without cached weather are requested
 * together, with the reply sent to weatherHandler. If every city is already cached, loadWeather
 * builds the pages at once. loadWeather rebuilds the flipper from AppContextHolder's cached
 * weather and resets to page 0. onFling moves pages in a circle, keeping currentPage in step, and
 * then asks for visibility of the page's city code.
 */
package com.norsabex.android.msky.activity.weatherforecast;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.norsabex.android.msky.app.entity.c2s.param.C2sSearchAirportVisibility;
import com.norsabex.android.msky.app.entity.c2s.param.C2sWeather;
import com.braranor.android.lib.common.s2c.S2cWeather;
import com.braranor.android.lib.common.s2c.S2cWeatherSub;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.business.BusinessCallback;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.data.CityData;
import com.norsabex.android.msky.locale.AppContextHolder;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.WeatherDayView;

import java.util.ArrayList;

public class WeatherForecastNewActivity extends AbstractActivity implements GestureDetector.OnGestureListener
{
	CityData currentCity = null;

	private GestureDetector gestureDetector;
	/**
	 * These four are recorded by dispatchTouchEvent on each down and up event.
	 */
	float downX;
	float upX;
	float upY;
	float downY;

	/**
	 * Index shared by the flipper pages, the indicator dots and cityCodes; kept within
	 * 0..pageCount-1 by onFling.
	 */
	int currentPage;
	int pageCount;
	ViewFlipper flipper = null;
	LinearLayout indicatorLayout;
	ArrayList<String> cityCodes = null;
	/**
	 * Recreated empty on each onResume; a code listed here is skipped by queryAirportVisibility.
	 */
	ArrayList<String> loadedCityCodes;
	ArrayList<WeatherDayView> weatherViews;
	Context context = null;	
	Bundle savedState;

	private View.OnClickListener addCityListener = new AddCityClickListener( this );

	/**
	 * Needs flipper and weatherViews from onCreate, and cityCodes from onResume, because
	 * queryAirportVisibility indexes cityCodes.
	 */
	final void loadWeather( )
	{
		AppContextHolder.init( context );

		final S2cWeather weatherInfo = AppContextHolder.getWeather();
		// 删除旧视图
		flipper.removeAllViews();
		// With no cached weather, the flipper stays empty while pageCount, currentPage and the
		// dots keep their earlier values.
		if ( weatherInfo != null && weatherInfo.getPweatherarray() != null )
		{
			pageCount = weatherInfo.getPweatherarray().length;
			S2cWeatherSub dayWeatherInfo;
			for ( int i = 0; i < pageCount; i++ )
			{
				dayWeatherInfo = weatherInfo.getPweatherarray()[i];
				weatherViews.add( i, new WeatherDayView( context ) );
				weatherViews.get( i ).setWeather( dayWeatherInfo );
				flipper.addView( weatherViews.get( i ) );
			}
			// The rebuilt flipper shows its first child, so the page index goes back to 0 to
			// match.
			currentPage = 0;
			queryAirportVisibility();
			updateIndicators();
		}
	}

	/**
	 * Redraws one dot per page, white for the current page and gray for the rest. For example,
	 * pageCount 3 and currentPage 1 give gray, white, gray.
	 */
	private void updateIndicators( )
	{
		indicatorLayout.removeAllViews();
		ImageView imageView;
		for ( int i = 0; i < pageCount; i++ )
		{
			imageView = new ImageView( WeatherForecastNewActivity.this );
			if ( i == currentPage )
			{
				imageView.setImageResource( R.drawable.viewsindicate_white_night );
			}
			else
			{
				imageView.setImageResource( R.drawable.viewsindicate_gray_night );
			}
			imageView.setPadding( 3, 3, 3, 3 );
			indicatorLayout.addView( imageView );
		}
	}

	private void queryAirportVisibility( )
	{

		// 查询能见度
		if ( currentPage < cityCodes.size() && !loadedCityCodes.contains( cityCodes.get( currentPage ) ) )
		{
			final C2sSearchAirportVisibility req = new C2sSearchAirportVisibility();
			req.setRdep( cityCodes.get( currentPage ) );
			doBusiness( new BusinessRequest( "searchairportvisibility", "200118", req, 2 ),
					new BusinessCallback( 115, null, "com.norsabex.android.msky.app.entity.s2c.data.S2cAirportVisibility", weatherHandler ) );
		}
	}

	@Override
	public boolean onDown( final MotionEvent e )
	{
		return false;
	}

	private Handler weatherHandler = new WeatherForecastHandler( this );

	@Override
	public boolean onFling( final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY )
	{
		// Integer arithmetic sets the cut-off. For example, with screenHeight 800, a fling that
		// starts below y=480 is consumed without changing page.
		if ( e1.getY() > UserSession.screenHeight * 3 / 5 )
		{
			return true;
		}
		System.gc();
		// A leftward drag longer than 80 pixels goes to the next page, and a rightward drag longer
		// than 80 goes to the previous one. Shorter drags change nothing.
		if ( e1.getX() - e2.getX() > 80 )
		{
			// With a single page there is nothing to flip, so the animation and index stay
			// unchanged.
			if ( pageCount >= 2 )
			{
				flipper.setInAnimation( AnimationUtils.loadAnimation( this, R.anim.push_left_in ) );
				flipper.setOutAnimation( AnimationUtils.loadAnimation( this, R.anim.push_left_out ) );
				flipper.showNext();
				// Wraps from the last page to 0. This matches ViewFlipper, which wraps from its
				// last child back to the first on showNext.
				if ( currentPage < pageCount - 1 )
				{
					currentPage++;
				}
				else
				{
					currentPage = 0;
				}
				updateIndicators();
			}
		}
		else if ( e1.getX() - e2.getX() < -80 )
		{
			if ( pageCount >= 2 )
			{
				flipper.setInAnimation( AnimationUtils.loadAnimation( this, R.anim.push_right_in ) );
				flipper.setOutAnimation( AnimationUtils.loadAnimation( this, R.anim.push_right_out ) );
				flipper.showPrevious();
				if ( currentPage > 0 )
				{
					currentPage--;
				}
				else
				{
					// Going back from page 0 wraps to the last page, mirroring showPrevious.
					currentPage = pageCount - 1;
				}
				updateIndicators();

			}
		}

		// Runs after every fling that passes the height check, including short ones that did not
		// change page.
		queryAirportVisibility();
		return true;
	}

	@Override
	public void onLongPress( final MotionEvent e )
	{

	}

	@Override
	protected void onCreate( final Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		setContentView( R.layout.weatherforecast_new );
		Button back = (Button) findViewById( R.id.button_back );
		back.setOnClickListener( systemBack );
		Button addCity = (Button) findViewById( R.id.button_addcity );
		addCity.setOnClickListener( addCityListener );

		context = this.getApplicationContext();
		flipper = (ViewFlipper) findViewById( R.id.flipper );
		indicatorLayout = (LinearLayout) findViewById( R.id.linearLayout_indicator );
		// The activity itself is the listener, so flings arrive in onFling.
		gestureDetector = new GestureDetector( this );
		weatherViews = new ArrayList<WeatherDayView>();
	}

	@Override
	public boolean onScroll( final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY )
	{
		return false;
	}

	@Override
	public void onShowPress( final MotionEvent e )
	{

	}

	@Override
	public boolean onSingleTapUp( final MotionEvent e )
	{
		return false;
	}

	@Override
	public boolean onTouchEvent( final MotionEvent event )
	{
		return gestureDetector.onTouchEvent( event );
	}

	@Override
	public boolean dispatchTouchEvent( final MotionEvent ev )
	{
		// The detector sees every event before the child views do, so a swipe that starts over a
		// page view still reaches onFling.
		gestureDetector.onTouchEvent( ev );
		if ( ev.getAction() == MotionEvent.ACTION_DOWN )
		{
			downX = ev.getX();
			downY = ev.getY();
		}

		if ( ev.getAction() == MotionEvent.ACTION_UP )
		{
			upX = ev.getX();
			upY = ev.getY();
		}

		return super.dispatchTouchEvent( ev );
	}

	@Override
	protected void onResume( )
	{
		// This runs on every resume, so the list and pages are rebuilt whenever the activity
		// returns to the foreground.
		super.onResume();
		AppContextHolder.init( context );
		cityCodes = AppContextHolder.getCityCodes();
		loadedCityCodes = new ArrayList<String>();
		ArrayList<String> needLoadCities = new ArrayList<String>();
		if ( cityCodes != null )
		{
			for ( int i = 0; i < cityCodes.size(); i++ )
			{
				AppContextHolder.init( context );
				// Only codes with no cached weather are collected, so one request covers all
				// missing cities.
				if ( !AppContextHolder.hasWeather( cityCodes.get( i ) ) )
				{
					needLoadCities.add( cityCodes.get( i ) );
				}
			}
		}
		else
		{
			cityCodes = new ArrayList<String>();
			// With no saved list, the logged-in user's city becomes the only entry and is always
			// fetched.
			if ( !CommonUtil.isEmpty( UserSession.userInfo.getPcity() ) )
			{
				currentCity = new CityData();
				currentCity.setCityCode( UserSession.userInfo.getPcity() );
				AirlineNameHelper.init( this );
				currentCity.setCityName( AirlineNameHelper.findCity( UserSession.userInfo.getPcity() ).getCityName() );
				cityCodes.add( UserSession.userInfo.getPcity() );
				needLoadCities.add( UserSession.userInfo.getPcity() );
			}
			else
			{
				// With neither a saved list nor a user city, cityCodes stays empty and a long
				// toast explains how to add cities.
				TextView tv = new TextView( this );
				tv.setBackgroundColor( Color.DKGRAY );
				tv.setText( "点击增加按钮添加需要的机场的天气预报！\n您还可以登陆后设置您的默认机场！" );
				tv.setGravity( Gravity.CENTER_HORIZONTAL );

				Toast t = new Toast( this );
				t.setDuration( Toast.LENGTH_LONG );
				t.setView( tv );

				t.show();
			}
		}
		// Empty means every city is cached, or there are no cities at all. In both cases pages are
		// built now from the cache.
		if ( needLoadCities.isEmpty() )
		{
			loadWeather();
		}
		else
		{
			if ( cityCodes != null )
			{
				// Otherwise pages are not built here; the reply for all missing cities goes to
				// weatherHandler.
				C2sWeather c2sWeather = new C2sWeather();
				c2sWeather.setRcityarray( needLoadCities );
				doBusiness( new BusinessRequest( "getweather", "100004", c2sWeather, 1 ),
						new BusinessCallback( 4, getString( R.string.waiting_weather_forecast ),
								"com.braranor.android.lib.common.s2c.S2cWeather", weatherHandler ) );
				needLoadCities.clear();
			}
		}
	}
}
