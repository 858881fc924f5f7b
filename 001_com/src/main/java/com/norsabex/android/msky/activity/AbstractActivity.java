/*
 * Base activity for the app's screens. On creation it sends an uninitialized app to the splash
 * screen or closes most screens, and it sets up the shared image loader. It also records itself in
 * GlobalData as the current context and activity on create, start and resume. It gives every
 * screen one options menu whose item ids go through tabClick, one back-key path through
 * dispatchKeyEvent and onBack, and wrappers that pass business requests to RequestSender.
 * Subclasses queue small values with addTempSaveData: onSaveInstanceState writes them to
 * PreferenceData after saveState, and onRestoreInstanceState calls restoreState before
 * PreferenceData.clear(). On destroy, drawables are detached from the whole view tree.
 */
package com.norsabex.android.msky.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.account.LoginActivity;
import com.norsabex.android.msky.activity.boarding.CheckInfoActivity;
import com.norsabex.android.msky.activity.checkin.FFCCardListActivity;
import com.norsabex.android.msky.activity.flightstatus.FlightDetailActivity;
import com.norsabex.android.msky.activity.flightstatus.FlightDetailActivityNew;
import com.norsabex.android.msky.activity.flightstatus.FlightDynamicActivity;
import com.norsabex.android.msky.activity.message.MessageActivityNew;
import com.norsabex.android.msky.activity.message.MessageListActivity;
import com.norsabex.android.msky.activity.myjourney.MyTravelFlightsActivity;
import com.norsabex.android.msky.activity.setting.SettingsActivity;
import com.norsabex.android.msky.business.RequestSender;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.norsabex.android.msky.dialog.ProgressUtil;
import com.norsabex.android.msky.global.BackgroundChecker;
import com.norsabex.android.msky.global.GlobalData;
import com.norsabex.android.msky.global.LogUtil;
import com.norsabex.android.msky.util.AppUtil;
import com.norsabex.android.msky.util.NetworkUtil;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public abstract class AbstractActivity extends FragmentActivity{

    /**
     * Set when the back key is pressed and consumed when it is released, so a release without a
     * matching press in this activity goes on to the framework.
     */
    private boolean exitKey=false;
	
	protected boolean netStop = false;
	
	/**
	 * Only read at the start of onCreate, so a subclass must set it before calling super.onCreate
	 * for the skip to happen.
	 */
	protected boolean duplicate =false ;// 为true时onCreate跳过初始化
	
	protected boolean notifyMore = false;//是否要显示更多提示符
	
	InputMethodManager inputMethodManager;
	
	protected String returnBundleKey = "returnBundle";
	
	protected String finishActivity = "finishActivity";
	
	protected String fromActivityKey = "fromActivityId";
	
	/**
	 * Null until the first addTempSaveData call and set back to null after every save, so each
	 * save writes only the values queued since the last one.
	 */
	protected ArrayList<TempSaveItem> tmpSaveData = null;
	
	protected MenuItem notifyMenu = null;
	
	public Bundle returnParameter = null;
	
	/**
	 * Returns 0 unless overridden; onCreate stores this value under fromActivityKey in
	 * returnParameter.
	 */
	protected int getActivityId()
	{
		return 0;
	}
	
	/**
	 * 在这里保存返回用的数据
	 */
	protected void saveState()
	{
		
	}
	
	/**
	 * 向tmpSaveData添加内容
	 */
	protected void addTempSaveData(String key, int value)
	{
		// Each overload wraps the value in its typed item and creates the list on first use;
		// duplicate keys are all kept and are written in insertion order on save.
		TempSaveInt saveItem = new TempSaveInt(this, key, value);
		if(tmpSaveData == null)
		{
			tmpSaveData = new ArrayList<TempSaveItem>();			
		}
		tmpSaveData.add(saveItem);
	}
	
	protected void addTempSaveData(String key, String value)
	{
		TempSaveString saveItem = new TempSaveString(this, key, value);
		if(tmpSaveData == null)
		{
			tmpSaveData = new ArrayList<TempSaveItem>();			
		}
		tmpSaveData.add(saveItem);
	}
	
	protected void addTempSaveData(String key, boolean value)
	{
		TempSaveBoolean saveItem = new TempSaveBoolean(this, key, value);
		if(tmpSaveData == null)
		{
			tmpSaveData = new ArrayList<TempSaveItem>();			
		}
		tmpSaveData.add(saveItem);
	}
	
	protected int getTempData(String key, int defaultValue)
	{
		// Reads with the same key used on save; the string overload uses getMQCString to match the
		// putMQCString call in onSaveInstanceState.
		return PreferenceData.getInt(key, defaultValue);
	}
	
	protected String getTempData(String key, String defaultValue)
	{
		return PreferenceData.getMQCString(key, defaultValue);
	}
	
	protected boolean getTempData(String key, boolean defaultValue)
	{
		return PreferenceData.getBoolean(key, defaultValue);
	}
	
	protected void restoreState()
	{
		
	}
	
	/**
	 * 返回结果传递
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent){
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if(!duplicate)
		{
			// Before global init, MainActivity is replaced by SplashActivity; the else-if list
			// names the screens that may still open uninitialized (splash, the link entry and some
			// flight, message, card and check-in screens), and any other screen just finishes.
			if(!GlobalData.initialized && this instanceof MainActivity)
			{//未初始化时先进入启动页
				startActivity(new Intent(this, SplashActivity.class));
				finish();
			}
			else if(!GlobalData.initialized && !(this instanceof SplashActivity)
					&& !(this instanceof MyTravelFlightsActivity) && !(this instanceof FlightDetailActivity)
					&& !(this instanceof FlightDetailActivityNew) && !(this instanceof FlightDynamicActivity)
					&& !(this instanceof MessageListActivity) && !(this instanceof FFCCardListActivity)
					&& !(this instanceof CheckInfoActivity) && !(this instanceof OpenURLActivity))
			{
				Log.e("AbstractActivity", getClass().getName());
				finish();
			}
			else
			{
				if(inputMethodManager == null)
				{
					inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				}
				// Clears any progress indicator left by the previous screen before this activity
				// registers itself as current.
				ProgressUtil.dismissProgress();
				GlobalData.currentContext = this;
				GlobalData.currentActivity = this;
				Intent intent = getIntent();
				if(intent != null)
				{
					Bundle extras = intent.getExtras();
					if(extras != null)
					{
						// returnParameter takes the launching intent's extras, or an empty Bundle
						// when there are none, and always gets fromActivityKey, e.g. 0 for a
						// subclass that does not override getActivityId.
						returnParameter = extras;
					}
					if(returnParameter == null)
					{
						returnParameter = new Bundle();
					}
					returnParameter.putInt(fromActivityKey, getActivityId());
				}
				// Runs on every create that reaches this branch, so the loader is configured again
				// for each screen opened.
				initImageLoader(getApplicationContext());
			}
		}
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		// The splash screen shows no menu; ids 1, 3 and 5 match cases in tabClick, and an
		// exception while adding items falls through to return false, which hides the menu.
		if (this instanceof SplashActivity) {
			return false;
		}
		super.onCreateOptionsMenu(menu);

		try {
			MenuItem item = menu.add(Menu.NONE, 1, 0, getString(R.string.tab_main));
			item.setIcon(R.drawable.tab_main_icon);

			item = menu.add(Menu.NONE, 3, 0, getString(R.string.tab_mytrip));
			item.setIcon(R.drawable.tab_contact_icon);

			item = menu.add(Menu.NONE, 5, 0, getString(R.string.tab_set));
			item.setIcon(R.drawable.tab_set_icon);
			return true;
		} catch (Exception ex) {
		}

		return false;
	}
	
	protected void refreshNotifyMenu()
	{
		// When no menu item is set, only notifyMore is recorded so the flag can be applied later.
		if(notifyMenu != null)
		{
			notifyMenu.setIcon(R.drawable.priority15_icon);			
		}
		else
		{
			notifyMore = true;
		}
	}
	
	protected void getNotifyCount()
	{
		return;
	}
	
	/**
	 * 选项菜单被单击所触发的事件回调
	 */
	public boolean onOptionsItemSelected(MenuItem item){
		
		// Every selection goes through tabClick and is always reported as handled.
		tabClick(item.getItemId());

		return true;
	}
	
	/**
	 * 到哪个页面，当切换页面的时候直接在这个函数中重写即可
	 * 
	 * @param id
	 */
	public void tabClick(int id)
	{
		// Id 1 opens MainActivity unless already there; 3 opens LoginActivity when there is no
		// login token, otherwise MyTravelFlightsActivity; 4 opens MessageActivityNew; 5 opens
		// SettingsActivity; ids without a case do nothing.
		Bundle bundle = new Bundle();
		Intent intent;
		switch(id)
		{
			case 1://主页
			{
				if(this instanceof MainActivity)
				{//如果当前页面为主页，则不跳转
						break;
				}
				intent = new Intent();
				intent.setClass(this,MainActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				closeCurrentActivity();
			}break;
			case 3://我的出行
			{
				closeCurrentActivity();
				String logpass = GlobalData.getLoginToken();
				// A null or empty token counts as logged out, e.g. "" leads to the login screen.
				if (logpass!=null&&logpass.length()>0) {
				}else {
					intent = new Intent();
					intent.setClass(this, LoginActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
					closeCurrentActivity();
					break;
				}
				Intent it1 = new Intent();
				it1.setClass(GlobalData.currentContext.getApplicationContext(), MyTravelFlightsActivity.class);
				it1.putExtra("startActivity", "MainActivity");
				startActivity(it1);
				closeCurrentActivity();
			}break;
			case 2:
			{
				if (GlobalData.menuIndex==-1) {
					
				}
			}break;
			case 4://消息
			{
				closeCurrentActivity();
				intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(this,MessageActivityNew.class);
				startActivity(intent);
			}break;
			case 5://设置
			{
				intent = new Intent();
				intent.setClass(this,SettingsActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				closeCurrentActivity();
			}break;
		}
	}
	
	public boolean onSearchRequested(){
		
		return true;
	}
	
	protected boolean initMenu(){
		
		return true;
	}
	
	private void closeCurrentActivity()
	{
		// MainActivity is never finished here, so leaving it keeps it in the back stack under the
		// new screen.
		if (!(this instanceof MainActivity)) {
			this.finish();
		} 
	}
	
	/**
	 * 
	 * for nullViewDrawablesRecursive
	 * 
	 * @param view
	 */
	private void nullViewDrawable(View view) 
	{
        try
		{
			// For views that are not ImageViews, the casts below throw ClassCastException, and the
			// empty catch lets the background still be cleared.
			view.setBackgroundDrawable(null);
        }
        catch (Exception e1) {}
        
        try 
		{
            ((ImageView)view).setImageDrawable(null);
            ((ImageView)view).setBackgroundDrawable(null);
        }
        catch (Exception e1) {}
    }

 
    private void nullViewDrawablesRecursive(View view) 
	{
        if (view != null) 
		{
            try 
			{
				// Leaf views fail this cast and go straight to clearing their own drawables; in a
				// group, the children are cleared before the parent.
				ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                for (int index = 0; index < childCount; index++) 
				{
                    View child = viewGroup.getChildAt(index);
                    nullViewDrawablesRecursive(child);
                }
            }
            catch (Exception e) {}
			
            nullViewDrawable(view);
        }
        
		return;
    }
	
	protected void onDestroy()
	{
		super.onDestroy();
		
		if(GlobalData.debug)
		{
			LogUtil.log("AbstractActivity.onDestroy" , "AbstractActivity.onDestroy");
		}
		// Walks the whole decor view so every drawable is detached before a garbage collection is
		// requested.
		View onDestroyDecorView = getWindow().getDecorView();
		nullViewDrawablesRecursive(onDestroyDecorView);
		
		System.gc();
	}
	
	
	public void finish()
	{
		super.finish();
	}
	
	protected void onStart()
	{
		if(GlobalData.debug)
		{
			LogUtil.log("AbstractActivity.onStart" , "AbstractActivity.onStart");
		}
		super.onStart();
		// Registers this activity again as current each time it comes to the foreground.
		GlobalData.currentContext = this;
		GlobalData.currentActivity = this;
		
		/**检查后台**/
		if( !(this instanceof SplashActivity) && PreferenceData.dataIsExist() && GlobalData.currentContext == null )
		{
			new BackgroundChecker().check( this, true);
		}
	}
	public static void initImageLoader(Context context) {
		// Keeps one size per image in memory, loads at below-normal thread priority, names disk
		// files by MD5, caps the disk cache at 52,428,800 bytes (50 MB), serves the newest
		// requests first and uses weak references for the memory cache.
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		config.denyCacheImageMultipleSizesInMemory();
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(50 * 1024 * 1024);
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.memoryCache(new WeakMemoryCache());
		// Initialise the image loader with the built configuration
		ImageLoader.getInstance().init(config.build());
	}
	protected void onResume()
	{
		GlobalData.currentContext = this;
		GlobalData.currentActivity = this;
		if(GlobalData.debug)
		{
			LogUtil.log("AbstractActivity.onResume" , "AbstractActivity.onResume");
		}
		super.onResume();
		
		// Outside the splash and link screens, a missing session id or one shorter than 3
		// characters (e.g. "ab") closes the screen and exits the app.
		if (!(this instanceof SplashActivity) && !(this instanceof OpenURLActivity) && (GlobalData.currentContext == null || GlobalData.sessionId == null ||  GlobalData.sessionId.length() < 3) )
		{//未初始化
			finish();
			AppUtil.exitApp();
		}
		

	}
	
	protected void onPause()
	{
		if(GlobalData.debug)
		{
			LogUtil.log("AbstractActivity.onPause" , "AbstractActivity.onPause");
		}
		super.onPause();
		
        // Hides the soft keyboard on pause when it is active and a view has focus.
        if (inputMethodManager != null && inputMethodManager.isActive() && this.getCurrentFocus() != null)
		{
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),0);
        }
		// Dialogs are dismissed only when the activity is finishing, while progress is dismissed
		// on every pause.
		if (isFinishing()) {
			DialogUtil.dismissDialog();
			
			ProgressUtil.dismissProgress();
		}
		ProgressUtil.dismissProgress();
	}
	/**
	 * Save status before paused.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// saveState runs first, so values a subclass queues there are written in this same pass.
		saveState();
		if(tmpSaveData != null)
		{
			int size = tmpSaveData.size();
			for(int idx = 0; idx < size; idx ++)
			{
				TempSaveItem saveItem = tmpSaveData.get(idx);
				if(saveItem instanceof TempSaveString)
				{
					PreferenceData.putMQCString(saveItem.key, ((TempSaveString)saveItem).value);
				}
				else if(saveItem instanceof TempSaveInt)
				{
					PreferenceData.putInt(saveItem.key, ((TempSaveInt)saveItem).value);
				}
				else if(saveItem instanceof TempSaveBoolean)
				{
					PreferenceData.putBoolean(saveItem.key, ((TempSaveBoolean)saveItem).value);
				}
			}
			
			tmpSaveData.clear();
			tmpSaveData = null;
		}
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Resume the status before paused.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores only when PreferenceData reports stored data, then clears it so the same values
		// are not restored twice.
		if( PreferenceData.dataIsExist() )
		{//has data
			restoreState(); 
			PreferenceData.clear();
		}
	}
	protected void netCheckOnBack(){}
	/**
	 * 网络参数设置
	 */
	public void showNetSetting()
	{
		{
			startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		}
	}
	
	/**
	 * 网络状态检查
	 */
	public boolean checkNet()
	{
		boolean isOK = false;
		int netState = NetworkUtil.getNetworkState(AbstractActivity.this);
		// State 2 shows a dialog whose answer goes to netCheckHandler, and the method returns
		// false; every other state returns true.
		if(netState == 2)//无网络接入可用
		{
			DialogUtil.showDialog(GlobalData.currentContext, netCheckHandler, getResources().getString(R.string.shuaxinerror_tellme), null,
				getResources().getString(R.string.shuaxinerror),
				getResources().getString(R.string.shuaxinerror_tellhim),
				0);
		}
		else if(netState == 1)
		{
			isOK = true;
		}
		else
		{
			isOK = true;
		}
		
		return isOK;
	}
	
	/**
	 * 网络状态监测返回代理
	 */
	private Handler netCheckHandler = new NetCheckHandler(this);
    
    /**
     * 处理按了返回键的操作
     * 
     * @return ：是否已经被处理掉，如果没有被处理掉，则应该执行父类的处理方法
     */
	protected boolean onBack()
	{
		// Subclasses may override this; when they return false, dispatchKeyEvent calls finish
		// itself.
		finish();
		
		return true;
	}
	
	/**
	 * 返回键抬起时交给onBack处理
	 * @param event
	 * @return
	 */
	public boolean dispatchKeyEvent(KeyEvent event) { 
	      // The back-key press only sets exitKey and the release calls onBack, so both events are
	      // consumed; other keys reach the framework as usual.
	      if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { 
	        if (event.getAction() == KeyEvent.ACTION_DOWN) { 
	          exitKey = true; 
	          return true; 
	          
	        } 
	        if (event.getAction() == KeyEvent.ACTION_UP) {
	          if(exitKey){
	            exitKey = false; 
	            
	            if (!onBack()){
					finish();
	            }
	            return true; 
	          } 
	        } 
	      } 
	      return super.dispatchKeyEvent(event); 
	} 
	
	public void doBusiness(BusinessRequest req, BusinessCallback handler){
		// Each overload makes a new RequestSender per call with this activity; the others add a
		// client Handler or a progress hint, and doBusinessNoProgress uses executeNoProgress.
		new RequestSender(this).execute(req, handler, AbstractActivity.this);
	}
	
	protected void doBusiness(BusinessRequest req, BusinessCallback handler, Handler handlerClient){
		new RequestSender(this).execute(req, handler, AbstractActivity.this, handlerClient);
	}
	
	public void doBusiness(BusinessRequest req, BusinessCallback handler,String progressHint){
		new RequestSender(this).execute(req, handler, AbstractActivity.this, progressHint);
	}
	/**
	 * 没有进度条访问的业务调用
	 * @param req
	 * @param handler
	 */
	public void doBusinessNoProgress(BusinessRequest req, BusinessCallback handler){
		new RequestSender(this).executeNoProgress(req, handler);
	}
	
	/**
	 * Both handlers are built with this activity when the instance is constructed.
	 */
	public Handler progressHandler = new ServiceState(this);
	
	public View.OnClickListener systemBack = new MessageHandler(this);
	
	protected Drawable placeholderDrawable = null;
	
	protected ViewGroup.LayoutParams mParam = null;
	
}
