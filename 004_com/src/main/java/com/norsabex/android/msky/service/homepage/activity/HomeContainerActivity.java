/*
 * Hosts the home screen, a ViewPager of tab fragments driven by a bottom tab indicator and a
 * shared title bar, and processes startup data from the server. In onCreate the views are bound, a
 * HomePresenterImpl is built with the activity as its view, and the startup presenter runs only
 * when the activity was opened from SplashActivity. The presenter's fragment list comes back
 * through initializeViews, which wires page changes to the title bar, the page id and each
 * fragment's data load. processStartUpData then shows an upgrade dialog or caches base data,
 * stores config flags and writes share templates to a file. A refresh broadcast, EventBus events,
 * a stored push message and schema intents can each start other screens or reload the current tab.
 */
package com.norsabex.android.msky.service.homepage.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.XmlResourceParser;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.share.ShareHelper;

import com.braranor.android.lib.common.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.events.AppEvents;
import com.braranor.android.lib.common.event.MessageEvent;
import com.braranor.android.lib.common.cleanup.AppCleanup;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.app.entity.BaseEntity;
import com.braranor.android.lib.common.entity.PushMsgEntity;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.network.DomainServer;
import com.braranor.android.lib.common.network.Whitelist;
import com.braranor.android.lib.common.service.ComponentFactory;
import com.braranor.android.lib.common.storage.AppStorage;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.util.UmeLocation;
import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.app.module.homepage.view.BottomTabPageIndicator;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.AirCorpIconHelper;
import com.norsabex.android.msky.business.AirportCache;
import com.norsabex.android.msky.business.BroadcastActions;
import com.norsabex.android.msky.business.BusinessUtils;
import com.norsabex.android.msky.business.CityCache;
import com.norsabex.android.msky.business.UpgradeDialog;
import com.norsabex.android.msky.business.contract.FlightStatusPresenter;
import com.norsabex.android.msky.business.interactor.HomeView;
import com.norsabex.android.msky.business.interactor.StartUpView;
import com.norsabex.android.msky.service.R;
import com.norsabex.android.msky.service.homepage.adapter.ViewPagerFragmentAdapter;
import com.norsabex.android.msky.service.homepage.fragment.HomeContainerFragment;
import com.norsabex.android.msky.service.homepage.presenter.HomePresenterImpl;
import com.norsabex.android.msky.service.homepage.presenter.StartUpPresenterImpl;
import com.norsabex.android.msky.service.homepage.s2c.BaseDataAir;
import com.norsabex.android.msky.service.homepage.s2c.BaseDataResult;
import com.norsabex.android.msky.service.homepage.s2c.S2cStartUpNew;
import com.norsabex.android.msky.service.homepage.s2c.S2cUpgradeV2;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import share.data.ShareTemplateData;

import zhy.com.highlight.HighLight;

/**
 * Home screen hosting the bottom-tab fragments.
 */
public class HomeContainerActivity extends AbstractActivity implements View.OnTouchListener,
        HomeView, StartUpView
{
    private ViewPager mViewPager;
    private BottomTabPageIndicator mBottomTab;
    private LinearLayout mHomeLl;
    private Context mContext;
    /**
     * Fragments supplied by the presenter in initializeViews; null until then, and read by the
     * refresh receiver and both guide methods.
     */
    private List<BaseFragment> fragmentsList;
    /**
     * Index of the selected tab, updated in onPageSelected; 0 is the first tab, which both guides
     * require.
     */
    private int curPos = 0;
    /**
     * Time of the last back press that showed the exit toast; 0 means no press yet.
     */
    private long exitTime = 0;
    private HomePresenterImpl homePresenter;

    /**
     * Holds a StartUpPresenterImpl, created in onCreate with this activity as the StartUpView that
     * receives processStartUpData.
     */
    private FlightStatusPresenter startUpPresenterImpl;

    private final String Home_Flight_Status_PageId = "101007";
    private final String Home_Tool_Box_PageId = "101006";
    private final String Home_Msg_List_PageId = "101004";
    private final String Home_Mine_PageId = "101005";
    /**
     * Page ids for tabs 1 to 4, in tab order; onPageSelected reads entry position - 1, so tab 0
     * has no entry here.
     */
    private final String[] homePageIds = new String[] { Home_Flight_Status_PageId, Home_Tool_Box_PageId,
            Home_Msg_List_PageId, Home_Mine_PageId };

    private TextView titleBarRightTv;

    /**
     * Sets the title bar for tab pos: the first tab shows the logo and an empty title, any other
     * tab shows its fragment's title, and every tab gets its icon from the fixed list below.
     */
    protected void setTitlebarContent( int pos, List<BaseFragment> fragmentList )
    {
        // Five icons indexed by tab position, so pos must be 0 to 4, and any other pos throws at
        // iconIds.get; the list is rebuilt on each call.
        List<Integer> iconIds = new ArrayList<Integer>();
        iconIds.add( R.drawable.home_app_icon );
        iconIds.add( R.drawable.title_bar_dynamics_icon );
        iconIds.add( R.drawable.title_bar_tool_icon );
        iconIds.add( R.drawable.title_bar_message_icon );
        iconIds.add( R.drawable.title_bar_me_icon );
        if ( pos == 0 )
        {
            titleBar.setLogoVisible(true);
            titleBar.setTitle("");
        }
        else
        {
            titleBar.setLogoVisible( false );
            // Only non-zero positions read fragmentList, so the first tab's fragment title is
            // never used.
            AppLog.debug("titlebar",fragmentList.get( pos ).getIconId()+fragmentList.get( pos ).getTitle());
            titleBar.setTitle(fragmentList.get( pos ).getTitle());
        }
        titleBar.setCurIcon( iconIds.get( pos ) );
    }

    private CommonTitleBar titleBar;

    /**
     * Copies every field of each BaseDataAir into a new ShareTemplateData, keeping the order; a
     * null or empty input gives an empty list, never null.
     */
    private List<ShareTemplateData> baseDataToShareTemplateData(
            List<BaseDataAir> baseDataAirList )
    {

        List<ShareTemplateData> list = new ArrayList<ShareTemplateData>();
        if ( baseDataAirList != null && baseDataAirList.size() > 0 )
        {
            for ( int i = 0 ; i < baseDataAirList.size() ; i++ )
            {
                ShareTemplateData shareTemplate = new ShareTemplateData();
                BaseDataAir bdair = baseDataAirList.get( i );
                shareTemplate.setCreatedDate( bdair.getCreatedDate() );
                shareTemplate.setId( bdair.getId() );
                shareTemplate.setIconLocation( bdair.getIconLocation() );
                shareTemplate.setPageDesc( bdair.getPageDesc() );
                shareTemplate.setPageId( bdair.getPageId() );
                shareTemplate.setSharedChannel( bdair.getSharedChannel() );
                shareTemplate.setSharedContent( bdair.getSharedContent() );
                shareTemplate.setSharedPicPath( bdair.getSharedPicPath() );
                shareTemplate.setSharedTitle( bdair.getSharedTitle() );
                shareTemplate.setSharedUrl( bdair.getSharedUrl() );
                shareTemplate.setSharedWay( bdair.getSharedWay() );
                shareTemplate.setUpdatedDate( bdair.getUpdatedDate() );
                shareTemplate.setIsShared( bdair.getIsShared() );
                list.add( shareTemplate );
            }
        }

        return list;
    }

	/**
	 * 处理处推功能
	 * 
	 * @param context
	 * @param pm
	 */
	private void handleJump( Context context,PushMsgEntity pm )
	{
		// Only the jump type and the three jump strings are read from the push message; pm must
		// not be null, as getJumpType runs before the try.
		final int jumpType = pm.getJumpType();

		final String jumpCode = pm.getJumpValue();
		final String jumpParams = pm.getJumpParams();
		
		// Any exception, such as a class name that doesn't resolve to an activity, is swallowed
		// here, so the caller never sees a failed jump.
		try
		{
			switch ( jumpType )
			{
				// Type 1 is the only handled type; every other value falls to default and does
				// nothing.
				case 1://跳转到某功能，从配置文件取得跳转
					Intent intent = new Intent();
					if( !TextUtils.isEmpty( jumpCode ))
					{
						// The jump value is looked up in the ComponentFactory, which onCreate
						// loads from the components XML before it reaches this method; an empty
						// code or an unknown lookup result starts nothing.
						String className = ComponentFactory.getInstance().getComponentName( "" + jumpCode );
						if( !TextUtils.isEmpty( className ))
						{
							intent.setClassName(context, className );
							// The jump params travel to the target under the "Parameter" extra,
							// the same key the sticky cross-page jump uses.
							intent.putExtra("Parameter", jumpParams);	
							// The context is a plain Context, and starting an activity from a
							// non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					}
					break;
				default:
					break;
			}
		}
		catch ( Exception e )
		{
		}

	}

    /**
     * Binds the views from activity_home_container, so it must run after setContentView;
     * mViewPager and mBottomTab must be set before initializeViews is called.
     */
    private void initViews()
    {
    	StatusBarUtil.setColor(this, getResources().getColor( R.color.primary_dark));
        titleBar = (CommonTitleBar) findViewById( R.id.common_toolbar );
        titleBarRightTv = (TextView) titleBar.findViewById( R.id.titlebar_tv_right );
        // The right-hand title text starts hidden; onPageSelected shows it again only for tabs 1
        // and 3.
        titleBarRightTv.setVisibility( View.GONE );
        // The home screen is the root, so the title bar gets no return button.
        titleBar.setReturn( false );
        mViewPager = (ViewPager) findViewById( R.id.home_container );
        mBottomTab = (BottomTabPageIndicator) findViewById( R.id.home_bottom_indicator );
        mHomeLl = (LinearLayout) findViewById( R.id.ll_home );

    }

    /**
     * Starts the service whose class name is UmeClass.WEAR_SERVICE, once per onCreate.
     */
    private void initWear()
    {
        Intent intent = new Intent();
        intent.setClassName( this, UmeClass.WEAR_SERVICE );
        startService(intent);
    }

    /**
     * Hands the components XML parser to the shared ComponentFactory, which handleJump then uses
     * to turn jump codes into activity class names.
     */
    private void initXml() {
        XmlResourceParser xrp = getResources().getXml( R.xml.components );
        ComponentFactory factory = ComponentFactory.getInstance();
        factory.setResource( xrp );
    }

    /**
     * Runs the setup in a fixed order: layout, event registration, views, presenters, component
     * XML, refresh receiver, location, schema and stored push handling, then the wear service.
     */
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_home_container );
        // Registering here delivers any sticky cross-home-page jump at once, before the views are set up.
        EventBus.getDefault().register(this);
        initViews();
        // The presenter gets this activity as both context and HomeView; its initialized call runs
        // before the refresh receiver is registered and before mContext is set.
        homePresenter = new HomePresenterImpl( this, this );
        homePresenter.initialized();
        
        startUpPresenterImpl = new StartUpPresenterImpl( this, this );
        // The startup request runs only when the launch intent carries fromActivity equal to
        // SplashActivity, ignoring case; other launches skip it and so never reach
        // processStartUpData.
        String fromActivity = getIntent().getStringExtra( "fromActivity" );
        if( !TextUtils.isEmpty( fromActivity ) && "SplashActivity".equalsIgnoreCase( fromActivity ))
        {
            startUpPresenterImpl.initialized( new String[0] );
        }
        // Must run before the stored push message below is handled, since handleJump resolves
        // class names through the factory filled here.
        initXml();
        // The receiver registered here reloads the current tab and is unregistered in onDestroy.
        IntentFilter fileter = new IntentFilter();
        fileter.addAction( BroadcastActions.ACTION_REFRESH_HOME );
        registerReceiver( mRefreshBroadcastReceiver, fileter );
        AppLog.debug( "HomeContainerActivity", "onCreate" );
        // Set only here; the upgrade dialog and both guides' dip2px calls read it.
        mContext = this;
        UmeLocation.getLocation();
        testPageRefactory();
        // Opens whatever the launch intent's schema points at; onNewIntent does the same for later
        // intents.
        WebViewActivity.processSchema( this, getIntent() );
		// A push message saved earlier as JSON under push_message is handled once: it is parsed,
		// jumped to, then cleared.
		String pm = AppStorage.getString( "push_message", "" );
		if( !TextUtils.isEmpty( pm ))
		{
			try
			{
				GsonBuilder gson = new GsonBuilder();
				Gson builder = gson.create();
				final PushMsgEntity pushMsg =  builder.fromJson(pm, PushMsgEntity.class);
				if ( pushMsg != null )
				{
					handleJump(this, pushMsg);
				}
				// The clear comes after handleJump inside the try, so if fromJson throws, the
				// stored message is kept and tried again on the next onCreate.
				AppStorage.putString( "push_message", "" );
			}
			catch( Exception e)
			{
				AppLog.error( "Push message", e );
			}
		}
        initWear();
    }
    
    private void testPageRefactory()
    {
    }

    /**
     * Passed to SysProgress when the progress is shown; any message it receives just closes the
     * progress.
     */
    private class ProgressHandler extends Handler {

        @Override
        public void handleMessage( Message msg )
        {
            SysProgress.closeProgress();
        }

    }

    /**
     * Exits only when back is pressed a second time within two seconds.
     *
     * @return boolean
     */
    protected boolean onBack()
    {
        // Example: with exitTime at 0, a press at 10000 ms gives 10000 > 2000, so the toast shows
        // and exitTime becomes 10000; a second press at 11500 ms gives 1500, so the app exits.
        if ( ( System.currentTimeMillis() - exitTime ) > 2000 )
        {
            ToastUtil.showToast( getApplicationContext(), "再按一次退出程序" );
            exitTime = System.currentTimeMillis();
        }
        else
        {
            finish();
            // Clears the session flag and runs the session exit hook after finish, so the exit is
            // marked even if the back-press fallback below is skipped.
            AppSession.appRunning = false;
            AppSession.onExit();
            // finish() was just called, so isFinishing() is normally true and
            // super.onBackPressed() does not run.
            if ( !isFinishing() )
                super.onBackPressed();
        }
        // Always returns true, so the back press counts as handled on both branches.
        return true;
    }

    /**
     * Empty; startup results reach this activity through processStartUpData instead.
     */
    public void initializeStartUp( S2cParamInf param )
    {
    }

    public void initializeIndex( S2cParamInf param )
    {
    }

    /**
     * Receives the tab fragments from the presenter; a null or empty list leaves the pager without
     * an adapter, though fragmentsList is still replaced.
     */
    @Override
    public void initializeViews( final List<BaseFragment> fragmentList,
            List<BaseEntity> baseEntityList )
    {
        this.fragmentsList = fragmentList;
        if ( fragmentList != null && !fragmentList.isEmpty() )
        {
            // Setting the limit to the fragment count keeps every tab alive, so switching tabs
            // does not rebuild fragments and curPos stays valid for fragmentsList.
            mViewPager.setOffscreenPageLimit( fragmentList.size() );
            mViewPager.setAdapter( new ViewPagerFragmentAdapter(
                    getSupportFragmentManager(), fragmentList ) );
            // The indicator is bound to the pager after the adapter is set, and its listener is
            // set after that, so page changes run through the indicator.
            mBottomTab.setViewPager( mViewPager );
            mBottomTab.setOnPageChangeListener( new ViewPager.OnPageChangeListener()
            {

                @Override
                public void onPageScrolled( int position, float positionOffset,
                        int positionOffsetPixels )
                {

                }

                @Override
                public void onPageSelected( int position )
                {
                    curPos = position;
                    // Positions 1 to 4 map to homePageIds[position - 1]: tab 2 sets the third id;
                    // tab 0 leaves the previous page id in place.
                    if ( curPos > 0 && curPos < 5 )
                    {
                        HomeContainerActivity.this.setCurPageId( homePageIds[curPos - 1] );
                    }
                    setTitlebarContent( position, fragmentList );
                    AppLog.debug( "HomeContainerActivity:", "onPageSelected--curPos:" + position
                            + "curPageId:" + getCurPageId() );
                    // Only tabs 1 and 3 show the right-hand title text; every other tab hides it.
                    if ( position == 3 || position == 1 )
                    {
                        titleBarRightTv.setVisibility( View.VISIBLE );
                    }
                    else
                        titleBarRightTv.setVisibility( View.GONE );
                    // Each selection makes the chosen fragment load its data, so returning to a
                    // tab loads it again.
                    fragmentList.get( position ).initHomeFragmentData();
                }

                @Override
                public void onPageScrollStateChanged( int state )
                {

                }
            } );

        }

    }

    /**
     * On ACTION_REFRESH_HOME, reloads only the selected tab; before initializeViews, or with
     * curPos past the list end, it does nothing.
     */
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive( Context context, Intent intent )
        {
            if ( intent.getAction().equals( BroadcastActions.ACTION_REFRESH_HOME ) )
            {
                if ( fragmentsList != null && fragmentsList.size() > 0
                        && curPos < fragmentsList.size() )
                {
                    fragmentsList.get( curPos ).initHomeFragmentData();
                }
            }

        }
    };

    @Override
    public boolean onTouch( View v, MotionEvent event )
    {
        // Returns false so the touch event is never consumed here.
        return false;
    }

    /**
     * 显示进度条
     */
    public void showProgress()
    {
        // A fresh handler per call; SysProgress can close the progress through it as well as
        // through hideProgress.
        ProgressHandler handler = new ProgressHandler();
        SysProgress.showProgress( this, handler );
    }

    /**
     *
     * 隐藏进度条
     */
    public void hideProgress()
    {
        SysProgress.closeProgress();
    }

    /**
     * Forwards results to all attached fragments.
     */
    @SuppressWarnings( "unchecked" )
    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent intent )
    {
        // Results are forwarded only when the result intent is non-null, so a cancel with no data
        // reaches no fragment; null entries in the fragment list are skipped.
        super.onActivityResult( requestCode, resultCode, intent );
        List<Fragment> fragments = null;
        if ( intent != null )
        {
            if ( ( fragments = getSupportFragmentManager().getFragments() ) != null )
            {
                for ( Fragment fragment : fragments )
                {
                    if ( fragment != null )
                    {
                        fragment.onActivityResult( requestCode, resultCode, intent );
                    }
                }
            }
        }
    }

    /**
     * Guide overlay shared by both guide methods; each removes the previous overlay before
     * building a new one, so only one is shown at a time.
     */
    private HighLight mHighLight;

    /**
     * Shows a two-part overlay only when the first tab is selected, its fragment is a
     * HomeContainerFragment and that fragment's inner tab is 0; otherwise it only removes the old
     * overlay. fragmentsList must be set first.
     */
    public void initCurTripFuncionGuide()
    {
        if ( mHighLight != null )
        {
            mHighLight.remove();
        }
        if ( curPos == 0 )
        {
            BaseFragment base = fragmentsList.get( 0 );
            if ( base instanceof HomeContainerFragment )
            {
                if ( ( ( HomeContainerFragment )base ).getCurPos() == 0 )
                {
                    // First highlight: the bottom tab bar as a rectangle, with its guide layout
                    // placed above the bar.
                    mHighLight = new HighLight( this ).addHighLight( HighLight.SHAPE.RECTANGLE,
                            R.id.home_bottom_indicator,
                            R.layout.function_guide_bottom_switch, new HighLight.OnPosCallback()
                            {
                                @Override
                                public void getPos( float rightMargin, float bottomMargin,
                                        RectF rectF, HighLight.MarginInfo marginInfo )
                                {
                                    marginInfo.rightMargin = rightMargin;
                                    // The guide sits a tab-bar height plus 10 dp above the bottom;
                                    // example at density 2 with a 50 px bar: 50 + 20 = 70 px.
                                    marginInfo.bottomMargin = getResources().getDimension( R.dimen.home_bottom_tab_height )
                                            + BusinessUtils.dip2px(mContext, 10f);
                                    // Shrinks the highlight by 13 dp on each side and 8 dp at the
                                    // bottom so it frames the tabs rather than the whole bar.
                                    rectF.left += BusinessUtils.dip2px(mContext, 13f);
                                    rectF.right -= BusinessUtils.dip2px(mContext, 13f);
                                    rectF.bottom -= BusinessUtils.dip2px(mContext, 8f);
                                }
                            } ).addHighLight( null, R.id.common_toolbar,
                            R.layout.function_guide_trip_slide, new HighLight.OnPosCallback()
                            {

                                @Override
                                public void getPos( float rightMargin, float bottomMargin,
                                        RectF rectF, HighLight.MarginInfo marginInfo )
                                {
                                    marginInfo.rightMargin = rightMargin;
                                    // Places the second guide below the title bar, the top tab row
                                    // and robo_42 measured from the toolbar's top, with no
                                    // highlight shape on the toolbar.
                                    marginInfo.topMargin = rectF.top
                                            + getResources().getDimension( R.dimen.home_titlebar_height )
                                            + getResources().getDimension( R.dimen.home_top_tab_height )
                                            + getResources().getDimension( R.dimen.robo_42 );

                                }
                            } ).setClickCallback( new HighLight.OnClickCallback()
                    {
                        @Override
                        public void onClick()
                        {
                            // The flag is stored only when the overlay is clicked, so a guide that
                            // is removed unclicked does not set it.
                            AppStorage.putBoolean( "homeCurTripGuideFlag", true );
                        }
                    } );
                    mHighLight.show();
                }
            }
        }
    }

    /**
     * Builds, but does not show, a two-part overlay for the first tab when its
     * HomeContainerFragment is on inner tab 1, returning null in every other case; the caller must
     * call show. rectFList needs at least two entries: the card to frame and the button to circle.
     */
    public HighLight initTripListFuncionGuide( final RectF[] rectFList )
    {
        if ( mHighLight != null )
        {
            mHighLight.remove();
        }
        if ( curPos == 0 )
        {
            BaseFragment base = fragmentsList.get( 0 );
            if ( base instanceof HomeContainerFragment )
            {
                if ( !( ( ( HomeContainerFragment )base ).getCurPos() == 1 ) )
                {
                    return null;
                }
            }
            else
            {
                return null;
            }
        }
        else
        {
            return null;
        }
        mHighLight = new HighLight( this ).addHighLight( HighLight.SHAPE.RECTANGLE, R.id.common_toolbar,
                R.layout.function_guide_trip_count, new HighLight.OnPosCallback()
                {
                    float translateY;

                    @Override
                    public void getPos( float rightMargin, float bottomMargin, RectF rectF,
                            HighLight.MarginInfo marginInfo )
                    {
                        // Only logs the toolbar rectangle before it is rewritten below.
                        AppLog.debug( "origincontainer0functionGuide:", "left:" + rectF.left
                                + "right:" + rectF.right + "bottom:" + rectF.bottom + "top:"
                                + rectF.top );
                        // Offset from the toolbar down to the list: title bar height plus top tab
                        // height.
                        translateY = getResources().getDimension( R.dimen.home_titlebar_height )
                                + getResources().getDimension( R.dimen.home_top_tab_height );
                        marginInfo.topMargin = translateY;
                        rectF.left = rectFList[0].left;
                        rectF.right = rectFList[0].right;
                        // Moves the toolbar rectangle down by that offset and gives it the width
                        // and height of rectFList[0], so the highlight covers the first card.
                        rectF.top = rectF.top + translateY;
                        rectF.bottom = rectF.top + rectFList[0].height();
                        marginInfo.rightMargin = rightMargin;
                        // This overwrites the topMargin set above, putting the guide 13 dp below
                        // the moved highlight's bottom.
                        marginInfo.topMargin = rectF.top
                                + rectF.height()
                                + BusinessUtils.dip2px(mContext, 13f);
                        // Insets the highlight by 35 dp each side and 9 dp top and bottom; at
                        // density 2 that is 70 px and 18 px.
                        rectF.left += BusinessUtils.dip2px(mContext, 35f);
                        rectF.right -= BusinessUtils.dip2px(mContext, 35f);
                        rectF.top += BusinessUtils.dip2px(mContext, 9f);
                        rectF.bottom -= BusinessUtils.dip2px(mContext, 9f);

                    }
                } ).addHighLight( HighLight.SHAPE.CIRCLE, R.id.home_bottom_indicator,
                R.layout.function_guide_trip_btn, new HighLight.OnPosCallback()
                {
                    float height;
                    float translateX = 0;
                    float translateY = 0;

                    /**
                     * AMarginInfo marginInfo ：需要设置隐藏区域的位置和对齐方式
                     */
                    @Override
                    public void getPos( float rightMargin, float bottomMargin, RectF rectF,
                            HighLight.MarginInfo marginInfo )
                    {
                        // Moves the circle from the tab bar to rectFList[1]'s width, with its
                        // bottom lifted by the bar height plus 8 dp and its height taken from
                        // rectFList[1].
                        height = rectF.height();
                        rectF.left = rectFList[1].left;
                        rectF.right = rectFList[1].right;
                        rectF.bottom = rectF.bottom - height
                                - BusinessUtils.dip2px(mContext, 8f);
                        rectF.top = rectF.bottom - rectFList[1].height();
                        // The guide's right margin is the circle width plus rightMargin plus 27
                        // dp, and its top is 9 dp above the circle's vertical centre.
                        translateX = rectF.right + rightMargin - rectF.left
                                + BusinessUtils.dip2px(mContext, 27f);
                        translateY = rectF.top + rectF.height() / 2
                                - BusinessUtils.dip2px(mContext, 9f);
                        marginInfo.rightMargin = translateX;
                        marginInfo.topMargin = translateY;
                    }
                } );
        return mHighLight;
    }

    public int getCurPos()
    {
        return curPos;
    }

    /**
     * Builds a new five-slot array on each call, so only tab pos gets unReadCount and every other
     * tab is set to 0; pos must be 0 to 4, and nothing happens before the indicator is bound.
     */
    public void initUnRead( int pos, int unReadCount )
    {
        if ( mBottomTab != null )
        {

            int[] unReadedCount = new int[5];
            unReadedCount[pos] = unReadCount;
            mBottomTab.setUnReadDot( unReadedCount );
            mBottomTab.populateTabs();
        }
    }

    @Override
    public void onWindowFocusChanged( boolean hasFocus )
    {
        super.onWindowFocusChanged( hasFocus );
    }

    @Override
    protected void onNewIntent( Intent intent )
    {
        super.onNewIntent( intent );
        // Handles a schema in an intent delivered to the running activity, as onCreate does for
        // the launch intent.
        WebViewActivity.processSchema( this, intent );
    }

    /**
     * Called with the startup response; a null param is ignored. Everything except the share setup
     * sits in one try, so the first failure skips every later step in it.
     */
    @Override
    public void processStartUpData( S2cParamInf param )
    {
        if ( param != null )
        {
            // The cast assumes the startup presenter always passes an S2cStartUpNew.
            S2cStartUpNew s2cStartUpNew = ( S2cStartUpNew )param;
            try
            {
                GsonBuilder gs = new GsonBuilder();
                Gson gson = gs.create();
                // Converts the UPGRADE entry of the config map to S2cUpgradeV2 by writing it to
                // JSON and reading it back; a missing entry leaves upgrade null, and the next line
                // throws into the catch.
                S2cUpgradeV2 upgrade = gson.fromJson(
                        gson.toJson( s2cStartUpNew.getConfigMap().get( S2cStartUpNew.UPGRADE ) ),
                        new TypeToken<S2cUpgradeV2>() {}.getType() );
                int pupgradetype = upgrade.getUpgradeType();
                String summary = upgrade.getSummary();
                // A blank summary becomes null; otherwise text after the first "--" goes to the
                // session suffix: "v2 ready--tips" gives suffix "tips" and summary "v2 ready".
                if ( summary != null )
                {
                    if ( "".equals( summary.trim() ) )
                        summary = null;
                    else
                    {
                        if ( summary.indexOf( "--" ) > -1 )
                        {
                            AppSession.upgradeSummarySuffix = summary.substring(summary.indexOf( "--" ) + 2);
                            summary = summary.substring( 0, summary.indexOf( "--" ) );
                        }
                    }
                }
                String upgradeMsg = null;
                // Falls back to the server's upgrade message when no summary text remains, for
                // example when the summary started with "--".
                if ( summary == null || "".equals( summary.trim() ) )
                {
                    upgradeMsg = upgrade.getUpgradeMsg();
                }
                else
                {
                    upgradeMsg = summary;
                }
                AppLog.debug( "AppStartupFlow.upgrade", "pupgradetype = " + pupgradetype );
                // Type 2 shows the upgrade dialog unless the session says one was shown; type 3
                // caches base data; any other type does neither.
                if ( pupgradetype == 2 )
                {
                    if ( !AppSession.isUpgradeDialogShown() )
                    {
                        UpgradeDialog updataDialog = new UpgradeDialog( mContext, upgradeMsg );
                        DialogUtil.showDialog( mContext, updataDialog );
                    }
                }
                else if ( pupgradetype == 3 )
                {
                    notNeedUpgrade( s2cStartUpNew );
                }
                // Reads config values as strings; ARC_FLAG must be present, since calling equals
                // on a missing value throws and the catch skips the remaining config writes.
                Map<String, String> configMap = (Map) s2cStartUpNew.getConfigMap();
                // parcflag is true only for the exact string "1".
                AppStorage.putBoolean("parcflag", configMap.get(S2cStartUpNew.ARC_FLAG).equals("1"));
                AppStorage.putString("openfireIp", configMap.get(S2cStartUpNew.OPENFIREIP));
                AppStorage.putString("cobubSwitch", configMap.get(S2cStartUpNew.COBUBSWITCH));
                CountlyHelper.setCountlySwith( configMap.get( S2cStartUpNew.COUNTLYSWITCH ) );
                DomainServer.getInstance().setSwitch(configMap.get(S2cStartUpNew.DOMAIN_SWITCH));
                if ( s2cStartUpNew.getSurpriseMap() != null )
                {
                    // The session surprise map is replaced only when the response has one, so a
                    // missing map keeps the previous value.
                    AppSession.surpriseMap = s2cStartUpNew.getSurpriseMap();
                }
            }
            catch ( Exception e )
            {
                AppLog.error( "processStartUpData", e.toString() );
            }

            // Runs outside the try, so share templates are still written when the upgrade or
            // config steps fail.
            if ( s2cStartUpNew.getBaseDataMap().containsKey( S2cStartUpNew.SHAREARRAY ) )
            {
                List<BaseDataAir> shareResultList = s2cStartUpNew.getBaseDataMap()
                        .get( S2cStartUpNew.SHAREARRAY ).getResultList();
                shareInit( shareResultList );
            }
            else
            {
                AppLog.debug( "ShareLog", " shareInit no share data" );
            }

        }
    }

    /**
     * Converts the share entries to templates, builds share data from them and serializes the
     * whole list into the app's files directory; an empty conversion writes nothing and leaves any
     * old file.
     */
    private void shareInit( List<BaseDataAir> shareResultList )
    {
        List<ShareTemplateData> shareTemplateDataList = baseDataToShareTemplateData( shareResultList );
        if ( shareTemplateDataList == null || shareTemplateDataList.size() == 0 )
        {
            AppLog.debug( "ShareLog", " shareInit shareDataList is null" );
            return;
        }
        // The list from ShareHelper goes to writeObject as it is, so its elements must be
        // Serializable or the write fails into the catch.
        List shareDataList = ShareHelper.build( shareTemplateDataList,
                this );
        String file = getApplicationContext().getFilesDir()
                + S2cStartUpNew.SHARE_FILE_PATH;
        AppLog.debug( "ShareLog", " shareInit shareDataList will save to " + file );
        FileOutputStream fos;
        try
        {
            // FileOutputStream truncates the file, so each startup replaces the previous share
            // data.
            fos = new FileOutputStream( file );
            ObjectOutputStream oos = new ObjectOutputStream( fos );
            oos.writeObject( shareDataList );
            oos.close();
            fos.close();
            AppLog.debug( "ShareLog", " shareInit shareDataList save success " );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            AppLog.debug( "ShareLog", " shareInit shareDataList save fail " );
        }
    }

    /**
     * Caches each base-data category only when its result exists, has entries and has a positive
     * last-modify time; any category that fails these checks keeps its cached data.
     */
    public void notNeedUpgrade( S2cStartUpNew s2cStartUpNew )
    {
        if ( s2cStartUpNew != null )
        {
            HashMap<String, BaseDataResult> baseDataResultMap = s2cStartUpNew.getBaseDataMap();
            BaseDataResult airPortDataResult = baseDataResultMap
                    .get( S2cStartUpNew.AIRPORTARRAY );
            BaseDataResult airCorpDataResult = baseDataResultMap.get( S2cStartUpNew.AIRCORPARRAY );
            BaseDataResult carCityDataResult = baseDataResultMap.get( S2cStartUpNew.CARCITYARRAY );
            BaseDataResult nationDataResult = baseDataResultMap.get( S2cStartUpNew.NATIONARRAY );
            BaseDataResult whitelistDataResult = baseDataResultMap.get(S2cStartUpNew.H5_WHITELIST);
            BaseDataResult oprDataResult = baseDataResultMap.get(S2cStartUpNew.OPERATOR_DOMAIN);
            if ( airPortDataResult != null && airPortDataResult.getResultList().size() > 0
                    && airPortDataResult.getLastModifyTime() > 0 )
            {
                // Copies the airport results, converts each to an airport bean, then saves the
                // beans with the server timestamp in the cache and in storage.
                List<BaseDataAir> cityList = new ArrayList<BaseDataAir>();
                for ( int index = 0 ; index < airPortDataResult.getResultList().size() ; index++ )
                {
                    cityList.add( airPortDataResult.getResultList().get( index ) );
                }
                List s2cAirPortBeans = new ArrayList();
                for ( int i = 0 ; i < cityList.size() ; i++ )
                {
                    s2cAirPortBeans.add( BaseDataAir.getS2cAirPortBean( cityList.get( i ) ) );
                }
                AirportCache.saveAirports( HomeContainerActivity.this,
                        s2cAirPortBeans );
                AirportCache.saveAirportTimestamp( this,
                        airPortDataResult.getLastModifyTime() );
                AppStorage.putLong( "LAST_UPDATE_CITY_TIMESTAMP",
                        airPortDataResult.getLastModifyTime() );
            }
            // The same steps for airline data, saved through AirCorpIconHelper.
            if ( airCorpDataResult != null && airCorpDataResult.getResultList().size() > 0
                    && airCorpDataResult.getLastModifyTime() > 0 )
            {
                List<BaseDataAir> corpList = new ArrayList<BaseDataAir>();
                for ( int index = 0 ; index < airCorpDataResult.getResultList().size() ; index++ )
                {
                    corpList.add( airCorpDataResult.getResultList().get( index ) );
                }
                List s2cAirCorpBeans = new ArrayList();
                for ( int i = 0 ; i < corpList.size() ; i++ )
                {
                    s2cAirCorpBeans.add( BaseDataAir.getS2cAirCorpBean( corpList.get( i ) ) );
                }
                AirCorpIconHelper.saveAirCorps( this, s2cAirCorpBeans );
                AirCorpIconHelper.saveAirCorpTimestamp( this,
                        airCorpDataResult.getLastModifyTime() );
                AppStorage.putLong( "LAST_UPDATE_CORP_TIMESTAMP",
                        airCorpDataResult.getLastModifyTime() );
            }
            // The same steps for car cities, saved through CityCache.
            if ( carCityDataResult != null && carCityDataResult.getResultList().size() > 0
                    && carCityDataResult.getLastModifyTime() > 0 )
            {
                List<BaseDataAir> carCityList = new ArrayList<BaseDataAir>();
                for ( int index = 0 ; index < carCityDataResult.getResultList().size() ; index++ )
                {
                    carCityList.add( carCityDataResult.getResultList().get( index ) );
                }
                List s2cCityBeans = new ArrayList();
                for ( int i = 0 ; i < carCityList.size() ; i++ )
                {
                    s2cCityBeans.add( BaseDataAir.getS2cCityBean( carCityList.get( i ) ) );
                }
                CityCache.saveCarCities( HomeContainerActivity.this,
                        s2cCityBeans );
                CityCache.saveCarCityTimestamp( this,
                        carCityDataResult.getLastModifyTime() );
                AppStorage.putLong( "LAST_UPDATE_CARCITY_TIMESTAMP",
                        carCityDataResult.getLastModifyTime() );
            }
            // The same steps for nations; the timestamp is written under
            // LAST_UPDATE_CARCITY_TIMESTAMP, the key the car-city branch uses.
            if ( nationDataResult != null && nationDataResult.getResultList().size() > 0
                    && nationDataResult.getLastModifyTime() > 0 )
            {
                List<BaseDataAir> nationList = new ArrayList<BaseDataAir>();
                for ( int index = 0 ; index < nationDataResult
                        .getResultList().size() ; index++ )
                {
                    nationList.add( nationDataResult.getResultList().get( index ) );
                }
                List s2cNationBeans = new ArrayList();
                for ( int i = 0 ; i < nationList.size() ; i++ )
                {
                    s2cNationBeans.add( BaseDataAir.getS2cNationBean( nationList.get( i ) ) );
                }
                CityCache.saveNations( HomeContainerActivity.this,
                        s2cNationBeans );
                CityCache.saveNationTimestamp( this,
                        nationDataResult.getLastModifyTime() );
                AppStorage.putLong( "LAST_UPDATE_CARCITY_TIMESTAMP",
                        nationDataResult.getLastModifyTime() );
            }
            if (whitelistDataResult != null
                    && whitelistDataResult.getResultList().size() > 0
                    && whitelistDataResult.getLastModifyTime() > 0)
            {
                // Only the first result is saved; the break ends the loop after one item.
                for (BaseDataAir b : whitelistDataResult.getResultList())
                {
                    Whitelist.save(whitelistDataResult.getLastModifyTime(),
                            b.getH5WhiteList());
                    break;
                }
            }
            if (oprDataResult != null
                    && oprDataResult.getResultList().size() > 0
                    && oprDataResult.getLastModifyTime() > 0)
            {
                // As with the whitelist, only the first result's domain is saved together with the
                // timestamp.
                for (BaseDataAir b : oprDataResult.getResultList())
                {
                    DomainServer.getInstance().save(oprDataResult.getLastModifyTime(), b.getChinaMobileDomain());
                    break;
                }
            }
        }
    }

    /**
     * Finishes this activity when another part of the app posts a FinishEvent that asks for it.
     */
    @Subscribe
	public void onEventMainThread( AppEvents.FinishEvent event )
	{
		if( event.shouldFinish())
		{
			finish();
		}
	}

	/**
	 * Sticky, so a jump posted before onCreate registers this activity is still delivered at
	 * registration.
	 */
	@Subscribe(sticky = true)
	public void onEventMainThread( MessageEvent.MessageJumpCrossHomePage event )
	{
		if( event != null )
		{
			try
			{
				Intent intent = new Intent();
				// The jump URL is used as an activity class name in this package; a bad name
				// throws inside startActivity and only logs.
				intent.setClassName(this, event.getJumpUrl());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	
				if ( !TextUtils.isEmpty( event.getPm() ) )
				{
					AppLog.debug( "CustomComponentPresentationModel:", "pm:" + event.getPm() );
					// A non-empty pm travels under "Parameter", the same extra handleJump uses.
					intent.putExtra("Parameter", event.getPm());
				}
				
				startActivity(intent);
			}
			catch( Exception e)
			{
				AppLog.debug( "msgRoute", e.getMessage() );
			}
		}
	}
	
    /**
     * Only logs; nothing is written to outState.
     */
    @Override
    public void onSaveInstanceState( Bundle outState )
    {
        AppLog.debug( "HomeContainerActivity", "onSaveInstanceState" );
    }

    /**
     * Releases app resources first, with any failure just logged, then unregisters the receiver
     * and the EventBus subscriber before super.onDestroy.
     */
    @Override
    protected void onDestroy()
    {
    	AppLog.debug( "HomeContainerActivity", "onDestroy" );
        try
        {
            AppCleanup.release( this );
        }
        catch ( Exception e )
        {
            AppLog.error( "HomeContainerActivity.update", e );
        }
        unregisterReceiver( mRefreshBroadcastReceiver );
        EventBus.getDefault().unregister(this);
        // Clears sticky events for the whole bus, not just those for this activity, so a later
        // activity will not replay an old cross-page jump.
        EventBus.getDefault().removeAllStickyEvents();
        super.onDestroy();
    }

    /**
     * Only logs the trim level before the default handling.
     */
    @Override
    public void onTrimMemory( int level )
    {
        AppLog.debug( "HomeContainerActivity", "onTrimMemory" + level );
        super.onTrimMemory( level );
    }

    /**
     * Only logs; pausing adds nothing beyond the base class.
     */
    @Override
    protected void onPause()
    {
    	AppLog.debug( "HomeContainerActivity", "onPause" );
        super.onPause();
    }

    /**
     * Only logs; resuming adds nothing beyond the base class.
     */
    @Override
    protected void onResume()
    {
    	AppLog.debug( "HomeContainerActivity", "onResume" );
        super.onResume();
    }

    /**
     * Adds nothing to the base class's start handling.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
    }
}
