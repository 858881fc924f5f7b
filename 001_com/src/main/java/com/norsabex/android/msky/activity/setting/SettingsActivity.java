/*
 * Main settings screen. onCreate binds the title, a cache-clearing popup menu and the setting
 * rows, all routed to one shared ClickListener. It picks the guest or logged-in header from the
 * session id and hides two rows for three client codes. Results from child screens return through
 * onActivityResult: request 100 starts or stops LoginCache by the message switch, and request 101
 * sends the new trip-protection state to the server. Four quick taps on the title offer to toggle
 * the passbook shortcut. A static helper deletes a file or a directory tree.
 */
package com.norsabex.android.msky.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sUpdateCkiProtectSwitchRuler;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.cache.LoginCache;
import com.norsabex.android.msky.view.SystemTitle;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener only for the title tap counter; every other row uses the separate
 * clickListener field.
 */
public class SettingsActivity extends AbstractActivity implements View.OnClickListener {
	TextView userInfoText;
	/**
	 * Holds the application context from onCreate, used by onClick to read dialog button labels.
	 */
	Context context = null;
	private SystemTitle title = null;
	private LinearLayout loggedInLayout;
	private LinearLayout guestLayout;
	LinearLayout cacheMenuLayout;
	
	private Button clearImageCacheButton;
	private Button clearMapCacheButton;
	private Button hiddenClearButton;
	private Button clearOtherCacheButton;
	
	/**
	 * Created on the first showCachePopup call and reused afterwards; dismissCachePopup does
	 * nothing while it is still null.
	 */
	PopupWindow popupWindow;
	
	private View.OnClickListener clickListener = new ClickListener(this);
	
	/**
	 * Handlers are built in field initializers with this activity, so they exist before onCreate
	 * runs; protectHandler receives the reply to the update sent for request 101.
	 */
	Handler protectHandler = new ProtectHandler(SettingsActivity.this);
	private RelativeLayout msgSwitchLayout;
	
	Handler passbookHandler = new PassbookHandler(SettingsActivity.this);
	Handler handler = new SettingsHandler(SettingsActivity.this);
	/**
	 * Timestamps of recent title taps, in order of arrival, read by onClick.
	 */
	List<Long> clickTimes = new ArrayList<Long>();
	private RelativeLayout otherLayout;
	
	/**
	 * Width and height -1 make the popup match its parent, and the animation style is set only
	 * when the popup is first built. A background drawable, outside touch and focus let a touch
	 * outside the popup or the back key close it.
	 */
	void showCachePopup(View parent, LinearLayout layout) {
		if(popupWindow == null) {
			popupWindow = new PopupWindow(layout, -1, -1);
			popupWindow.setAnimationStyle(R.style.popup_window_anim);
		}
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
	}
	
   /**
    * A path that is not a directory, including one that does not exist, is passed straight to
    * delete. For a directory, each entry is deleted, and subdirectories are handled by recursion,
    * before the directory itself is deleted. It returns true whatever the individual deletes
    * report.
    */
   public static boolean deleteFileOrDir(String pathddd)
   {
       try{
          // keeps the FileNotFoundException handler reachable for the compiler
          if(false){
              throw (FileNotFoundException) null;
          }
          File filedir = new  File(pathddd);
          if(!filedir.isDirectory())
          {
              filedir.delete();
          }else if(filedir.isDirectory()){
              String[] filelist = filedir.list();
              for(int i=0;i<filelist.length;i++){
                  // Child paths are built by joining the parent path and the entry name with "//".
                  File delfile = new File(pathddd+"//"+filelist[i]);
                  if(!delfile.isDirectory()){
                      delfile.delete();
                      System.out.println(delfile.getAbsolutePath()+"删除文件成功");
                  }else if(delfile.isDirectory()){
                      deleteFileOrDir(pathddd+"//"+filelist[i]);
                  }
              }
              System.out.println(filedir.getAbsolutePath()+"删除成功");
              filedir.delete();
           }

	   }catch(FileNotFoundException e){
	       System.out.println("deletefile() Exception:"+e.getMessage());
	   }
	   return true;
   }

	void dismissCachePopup() {
		if(popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; ProtectTravelSettingActivity sets one only when its
		// switch state changed, so an unchanged screen sends no update.
		if(resultCode == RESULT_OK) {
			if(requestCode == 100) {
				// The message switch is read again after the child screen closes, so LoginCache
				// follows whatever was saved there.
				if(MessageSettingsActivity.isMessageSwitchOn(this)) {
					LoginCache.getInstance(getApplicationContext()).start();
				} else {
					LoginCache.getInstance(getApplicationContext()).stop();
				}
			} else if(requestCode == 101) {
				// The key matches the extra written by ProtectTravelSettingActivity.onBack; if it
				// is missing, false is used and protection is sent as off.
				boolean isOpen = data.getBooleanExtra("isOpen", false);
				C2sUpdateCkiProtectSwitchRuler entity = new C2sUpdateCkiProtectSwitchRuler();
				// The server field takes an int, so true becomes 1 and false becomes 0.
				entity.setIsProtected(isOpen?1:0);
				this.doBusinessNoProgress(
						new BusinessRequest("query", "1103002", entity, 3),
						new BusinessCallback(0, null, "cn.hx.msky.mob.p1.s2c.data.S2cUpdateCkiProtectSwitchRuler", this.protectHandler));
			}
		}
	}

	@Override
	public void onClick(View v) {
		// four taps on the title within 1.5 seconds toggle the passbook shortcut
		if(v.getId() == R.id.system_title_center_text) {
			long now = System.currentTimeMillis();
			// The list holds at most the three previous taps. Example: taps at 0, 400, 800 and
			// 1200 ms give a fourth tap with size 3 and diff 1200 < 1500, so the dialog opens.
			// Taps at 0, 600, 1200 and 1800 miss (diff 1800) and grow the list to 4; a tap at 2000
			// then drops 0, compares with 600 (diff 1400) and opens the dialog.
			if(clickTimes.size() == 4) {
				clickTimes.remove(0);
			}
			if(clickTimes.size() == 3) {
				long lastTime = clickTimes.get(0);
				long diff = now - lastTime;
				if(diff < 1500L) {
					// Clearing the list makes the next sequence start from zero taps.
					clickTimes.clear();
					// The stored preference defaults to true, so the first prompt offers to
					// disable the shortcut; the choice is handled by passbookHandler.
					boolean sw = PreferenceData.getMQCBoolean("passbook_shortcut", true);
					if(sw) {
						DialogUtil.showDialog(SettingsActivity.this, passbookHandler,null,
							"要禁止生成航旅登机牌快捷方式吗？禁止后您可以通过相同方式恢复。",
							context.getResources().getString(R.string.prompt_dileog_left_button), 
							context.getResources().getString(R.string.prompt_dileog_right_button),
							3);
					} else {
						DialogUtil.showDialog(SettingsActivity.this, passbookHandler,null,
								"要恢复航旅登机牌快捷方式吗？",
								context.getResources().getString(R.string.prompt_dileog_left_button), 
								context.getResources().getString(R.string.prompt_dileog_right_button),
								3);
					}
				} else {
					clickTimes.add(now);
				}
			} else {
				clickTimes.add(now);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug("ConfigListActivity.onCreate", "ConfigListActivity.onCreate");
		setContentView(R.layout.settings_activity_setting);
		this.context = getApplicationContext();

		this.title = (SystemTitle) findViewById(R.id.settings_title_include);
		this.title.showBackButton();
		this.title.setBackListener(systemBack);
		this.title.hideRightButton();
		this.title.requestFocus();
		// The right title button becomes the cache-clearing entry and opens the popup through
		// TitleClickListener.
		this.title.rightButton.setText("缓存清理");
		this.title.rightButton.setVisibility(View.VISIBLE);
		
		
		title.rightButton.setOnClickListener(new TitleClickListener(SettingsActivity.this));
		// The popup menu is inflated once here; of its four buttons the third is hidden, and the
		// fourth keeps its layout text.
		cacheMenuLayout = (LinearLayout)LinearLayout.inflate(this, R.layout.local_image_group_context_menu, null);
		cacheMenuLayout.setOnClickListener(clickListener);
		clearImageCacheButton = (Button)cacheMenuLayout.findViewById(R.id.context_menu_item_one);
		clearImageCacheButton.setText("清除社区图片缓存");
		clearImageCacheButton.setOnClickListener(clickListener);
		clearMapCacheButton = (Button)cacheMenuLayout.findViewById(R.id.context_menu_item_two);
		clearMapCacheButton.setText("清除地图缓存");
		clearMapCacheButton.setOnClickListener(clickListener);
		hiddenClearButton = (Button)cacheMenuLayout.findViewById(R.id.context_menu_item_three);
		hiddenClearButton.setVisibility(View.GONE);
		clearOtherCacheButton = (Button)cacheMenuLayout.findViewById(R.id.context_menu_item_four);
		clearOtherCacheButton.setOnClickListener(clickListener);
		
		
		TextView titleView = (TextView) this.findViewById(R.id.system_title_center_text);
		// Tapping the title goes to this activity's onClick, which feeds the tap counter.
		titleView.setOnClickListener(this);
		titleView.setText(R.string.setting);
		
		this.loggedInLayout = (LinearLayout) this.findViewById(R.id.personal_info_layout);
		this.userInfoText = (TextView) this.findViewById(R.id.username_text);
		this.guestLayout = (LinearLayout) this.findViewById(R.id.without_acount_login_layout);
		// A null or empty session id counts as a guest: the logged-in block is hidden, the guest
		// block is shown and userInfoText is re-pointed at the guest label.
		if(UserSession.getSessionId() == null || UserSession.getSessionId().length() <= 0) {
			loggedInLayout.setVisibility(View.GONE);
			guestLayout.setVisibility(View.VISIBLE);
			this.userInfoText = (TextView) this.findViewById(R.id.guest_user_text);
		}
		String client = getResources().getString(R.string.publicclient);
		RelativeLayout changePasswordLayout =(RelativeLayout) this.findViewById(R.id.account_managerment);
		changePasswordLayout.setOnClickListener(clickListener);
		RelativeLayout alterpasswordLayout = (RelativeLayout)this.findViewById(R.id.change_password_item);
		alterpasswordLayout.setOnClickListener(clickListener);
		// The client value comes from a string resource; for these three codes the change-password
		// row is hidden. The same three codes also hide the protection row further down.
		if("10000011".equalsIgnoreCase(client)||"10000012".equalsIgnoreCase(client)||"10000023".equalsIgnoreCase(client)){
		    alterpasswordLayout.setVisibility(View.GONE);
		}
		RelativeLayout hotlineLayout = (RelativeLayout) this.findViewById(R.id.enterprise_hotliner);
		hotlineLayout.setOnClickListener(clickListener);
		RelativeLayout creditLayout = (RelativeLayout) this.findViewById(R.id.credit_card_banking_item);
		creditLayout.setOnClickListener(clickListener);
		RelativeLayout addTraveller = (RelativeLayout) this.findViewById(R.id.add_traveller);
		addTraveller.setOnClickListener(clickListener);
		 RelativeLayout msgcenterLayout= (RelativeLayout) this.findViewById(R.id.msgcenter_item);
		 msgcenterLayout.setOnClickListener(clickListener);
		 RelativeLayout remindLayout = (RelativeLayout) this.findViewById(R.id.custom_remind);
		 remindLayout.setOnClickListener(clickListener);
		 RelativeLayout newVerDescLayout = (RelativeLayout) this.findViewById(R.id.check_new_version_item);
		 newVerDescLayout.setOnClickListener(clickListener);
		 RelativeLayout aboutLayout = (RelativeLayout) this.findViewById(R.id.about_item);
		 aboutLayout.setOnClickListener(clickListener);
		 RelativeLayout extraLayout = (RelativeLayout) this.findViewById(R.id.settings_extra_item);
		 extraLayout.setOnClickListener(clickListener);
		 findViewById(R.id.service_terms_layout).setOnClickListener(clickListener);
		 Button loginoutBtn =(Button)this.findViewById(R.id.logout_button);
		 loginoutBtn.setOnClickListener(clickListener);
		 RelativeLayout protectLayout = (RelativeLayout)this.findViewById(R.id.isolate_air_tickets_layout);
		 protectLayout.setOnClickListener(clickListener);
		 if("10000011".equalsIgnoreCase(client)||"10000012".equalsIgnoreCase(client)||"10000023".equalsIgnoreCase(client)){
		    protectLayout.setVisibility(View.GONE);
		 }
		 SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		 boolean messageSwitchOn = sharedPref.getBoolean("msg_switch", true);
		 msgSwitchLayout = (RelativeLayout)this.findViewById(R.id.msg_switch_layout);
		 msgSwitchLayout.setOnClickListener(clickListener);
		 // The message-switch row is hidden here and hidden again in onResume, though it keeps its
		 // click listener.
		 msgSwitchLayout.setVisibility(View.GONE);
		 otherLayout = (RelativeLayout)this.findViewById(R.id.other);
		 otherLayout.setOnClickListener(clickListener);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		 SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		 boolean messageSwitchOn = sharedPref.getBoolean("msg_switch", true);
		 // Runs on every return to the screen, so the row stays hidden even if another screen made
		 // it visible.
		 msgSwitchLayout.setVisibility(View.GONE);
	}
	
}
