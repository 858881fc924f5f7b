/*
 * Shows a user's profile page: it fetches the profile from the server for either the signed-in
 * user or a user id passed in the intent, fills in name, job, gender, avatar, tags and an airport
 * heat map, and stores the name and avatar in the local chat database. onCreate calls initViews,
 * which reads the intent extras that set userId and the role of the edit button, and then calls
 * loadPersonalCenter. loadPersonalCenter stores the response in personalCenter, which updateViews,
 * cacheUser, the avatar preview and the hot-map screen all read. updateViews posts the heat map
 * drawing once to a HandlerThread. The map view's lifecycle calls are forwarded from the
 * activity's own, and a LabelRefresh event with status 0 reloads the page.
 */
package com.norsabex.android.msky.app.social.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.HeatmapTileProvider;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.TileOverlayOptions;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.ImageInfo;
import com.braranor.android.lib.common.event.ImagePreviewEvent;
import com.braranor.android.lib.common.event.SocialEvent;
import com.braranor.android.lib.common.s2c.S2cPersonalCenter;
import com.braranor.android.lib.common.s2c.S2cPersonalLabel;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.braranor.android.lib.common.storage.bean.MapPointBean;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.Globar;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.util.IntentBuilder;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.view.WarpLinearLayout;
import com.norsabex.android.msky.business.Social;
import com.norsabex.android.msky.lib_im.database.ChatDbManager;
import com.norsabex.android.msky.lib_im.c2s.C2sDoPersonalHomePageReport;
import com.norsabex.android.msky.lib_im.dao.UserEntityDao;
import com.norsabex.android.msky.lib_im.entity.UserEntity;
import com.norsabex.android.msky.lib_im.s2c.S2cPersonalHomePageReport;
import com.norsabex.android.msky.social.R;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonalCenterActivity extends AbstractActivity implements
		View.OnClickListener {

	ImageView returnButton;
	TextView userName;
	TextView job;
	ImageView editButton;
	TextureMapView mapView;
	ImageView headImage;
	WarpLinearLayout labelLayout;
	ImageView headBackground;
	ImageView genderIcon;
	LinearLayout hotMapLayout;
	LinearLayout socialLabelLayout;
	ImageView headBackgroundTrans;
	TextView title;
	TextView hotMapTitle;
	TextView intro;
	LinearLayout labelHotMapLayout;
	LinearLayout closeLayout;
	TextView privateDesc;


	RelativeLayout chatLayout;
	LinearLayout privateChatDescLayout;
	TextView privateChatDesc;

	/**
	 * When this is 1 the edit button is hidden; any other value shows it.
	 */
	private int editVisible;
	/**
	 * When this is 1, userId comes from the intent and the edit button opens the report menu. Any
	 * other value uses the signed-in user's id and opens the social card editor.
	 */
	private int type;
	private long userId;
	/**
	 * Read from the "isChatHide" extra only when type is 1, so on the signed-in user's own page it
	 * stays false. When true, the chat entry is never shown.
	 */
	private boolean chatHidden;
	/**
	 * Created in scheduleHotMap and quit in onDestroy.
	 */
	private HandlerThread hotMapThread;
	private AMap map;
	private Context context;
	/**
	 * Kept so that the index picked in the reason dialog can be mapped back to the full bean in
	 * submitReport.
	 */
	private List<S2cPersonalHomePageReport.ReportConentListBean> reportContentList;
	/**
	 * Reused for each avatar preview; it is cleared first, so it only ever holds the one current
	 * image.
	 */
	private List<ImageInfo> previewImages = new ArrayList<ImageInfo>();
	/**
	 * Stays null until the first response arrives, and a null response sets it back to null. The
	 * avatar tap checks for null, and openHotMap then sends no data.
	 */
	private S2cPersonalCenter personalCenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center_layout);
		// Registered before the first load so a LabelRefresh event can trigger a reload; it is
		// unregistered in onDestroy.
		EventBus.getDefault().register(this);
		context = this;
		// initViews must run before loadPersonalCenter, because it sets the userId that the
		// request sends.
		initViews(savedInstanceState);
		loadPersonalCenter();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map view keeps its own state, so each lifecycle callback is passed on to it.
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		EventBus.getDefault().unregister(this);
		if (hotMapThread != null) {
			hotMapThread.quit();
		}
		setResult(RESULT_CANCELED);
	}

	@Override
	public void onClick(View view) {
		// A new Intent is built on every click, but only the hot-map branch uses it.
		Intent intent = new Intent();
		int id = view.getId();
		if (id == R.id.iv_return) {
			finish();
		} else if (id == R.id.iv_edit) {
			// With type 1 the button opens a Report/Cancel list; otherwise it opens the social
			// card editor.
			if (type == 1) {
				showMoreDialog();
			} else {
				Social.goToSocialCard(this);
			}
		} else if (id == R.id.ll_hot_map) {
			openHotMap(intent);
		} else if (id == R.id.ll_chat) {
			new IntentBuilder(this, UmeClass.CHAT_MESSAGE_LIST).StringParam("userId", String.valueOf(userId)).startActivity();
		} else if (id == R.id.iv_head && personalCenter != null) {
			previewImages.clear();
			ImageInfo imageInfo = new ImageInfo();
			imageInfo.setBigImageUrl(personalCenter.getHeadImageBig());
			previewImages.add(imageInfo);
			// The event is posted as sticky so the preview activity, which registers after it
			// starts, still receives the image list.
			EventBus.getDefault().postSticky(
					new ImagePreviewEvent.PreviewImageData(previewImages));
			new IntentBuilder(this, UmeClass.CHAT_PREVIEW_ACTIVITY).booleanParam("gonePageNum", true).startActivity();
			// Zero for both animations turns off the transition, so the preview appears at once.
			overridePendingTransition(0, 0);
		}

	}
	@Subscribe
	public void onEventMainThread(SocialEvent.LabelRefresh label) {
		// Only status 0 reloads; a null event or any other status is ignored.
		if (label != null && label.status == 0) {
			loadPersonalCenter();
		}
	}

	private void initViews(Bundle savedInstanceState) {
		returnButton = (ImageView) findViewById(R.id.iv_return);
		userName = (TextView) findViewById(R.id.tv_user_name);
		job = (TextView) findViewById(R.id.tv_job);
		editButton = (ImageView) findViewById(R.id.iv_edit);
		headImage = (ImageView) findViewById(R.id.iv_head);
		labelLayout = (WarpLinearLayout) findViewById(R.id.warpLinearLayout);
		headBackground = (ImageView) findViewById(R.id.iv_head_bg);
		genderIcon = (ImageView) findViewById(R.id.iv_gender);
		hotMapLayout = (LinearLayout) findViewById(R.id.ll_hot_map);
		socialLabelLayout = (LinearLayout) findViewById(R.id.ll_social_label);
		headBackgroundTrans = (ImageView) findViewById(R.id.iv_head_bg_trans);
		title = (TextView) findViewById(R.id.tv_title);
		hotMapTitle = (TextView) findViewById(R.id.tv_hotmap_title);
		intro = (TextView) findViewById(R.id.tv_intro);
		labelHotMapLayout = (LinearLayout) findViewById(R.id.ll_label_hotmap);
		closeLayout = (LinearLayout) findViewById(R.id.ll_close);
		privateDesc = (TextView) findViewById(R.id.tv_private_desc);
		chatLayout = (RelativeLayout) findView(R.id.ll_chat);
		chatLayout.setOnClickListener(this);
		privateChatDescLayout= (LinearLayout) findView(R.id.ll_private_chat_desc);
		privateChatDesc= (TextView) findView(R.id.tv_private_chat_desc);
		headImage.setOnClickListener(this);

		mapView = (TextureMapView) findViewById(R.id.mapview);
		// The map view must receive onCreate with the saved state before getMap is called in
		// drawHeatMap.
		mapView.onCreate(savedInstanceState);
		type = getIntent().getIntExtra("type", 0);
		editVisible = getIntent().getIntExtra("editVisible", 0);
		if (type == 1) {
			editButton.setImageResource(R.drawable.social_more_func);
			// Defaults to 0 when the extra is missing.
			userId = getIntent().getLongExtra("userId", 0);
			chatHidden = getIntent().getBooleanExtra("isChatHide", false);
		} else {
			editButton.setImageResource(R.drawable.edit_icon);
			// On the signed-in user's own page, the chat flag keeps its default of false.
			userId = UmeSystem.getUserid();
		}
		if (editVisible == 1) {
			editButton.setVisibility(View.GONE);
		} else {
			editButton.setVisibility(View.VISIBLE);
		}
		returnButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		hotMapLayout.setOnClickListener(this);
		mapView.setOnClickListener(this);
	}

	/**
	 * Passes the whole profile as the "hotmapData" extra. SocialHotMapActivity reads it there
	 * because no jumpFlag is set, so it draws this user's data rather than the sample.
	 */
	private void openHotMap(Intent intent) {
		if (intent != null) {
			intent.setClass(PersonalCenterActivity.this,
					SocialHotMapActivity.class);
			if (personalCenter != null) {
				intent.putExtra("hotmapData", personalCenter);
			}
			startActivity(intent);
		}
	}

	/**
	 * 画热力图
	 */
	private void drawHeatMap() {
		// Runs on hotMapThread through scheduleHotMap, not on the main thread.
		map = mapView.getMap();
		// 清除上次绘制的热力图层
		map.clear();
		// Zoom level 4 is set before any overlay is added, whether or not heat data exists.
		map.moveCamera(CameraUpdateFactory.zoomTo(4));
		// A tap anywhere on the small map opens the full hot-map screen with the same data as the
		// hot-map row.
		map.setOnMapClickListener(new AMap.OnMapClickListener() {

			@Override
			public void onMapClick(LatLng arg0) {
				Intent intent = new Intent();
				openHotMap(intent);
			}
		});
		UiSettings uiSetting = map.getUiSettings();
		if (uiSetting != null) {
			// Gestures and zoom buttons are turned off, so the map cannot be panned or zoomed here
			// and a tap only opens the full screen.
			uiSetting.setAllGesturesEnabled(false);
			uiSetting.setZoomControlsEnabled(false);
		}
		// With no heat data the map is still cleared, zoomed and made tappable, but no overlay is
		// added.
		if (personalCenter.getHeatMap() == null) {
			return;
		}
		// A one-slot array is refilled for each airport, so each airport gets its own single-point
		// provider and its own tile overlay.
		LatLng[] latlngs = new LatLng[1];
		for (int i = 0; i < personalCenter.getHeatMap().size(); i++) {
			// The airport code is mapped to a stored point. Codes with no point are skipped.
			MapPointBean pointBean = StaticDataCitycodeAdapter
					.getGpoint(personalCenter.getHeatMap().get(i).getAirport());
			if (pointBean != null) {
				try {
					// gPoint_Y is used as latitude and gPoint_X as longitude.
					latlngs[0] = new LatLng(Double.parseDouble(pointBean
							.getgPoint_Y()), Double.parseDouble(pointBean
							.getgPoint_X()));
				} catch (NumberFormatException e) {
					// Coordinates that cannot be parsed still get drawn, at latitude 0, longitude
					// 0.
					latlngs[0] = new LatLng(0, 0);
				}
				// 构造热力图对象
				HeatmapTileProvider.Builder provBuilder = new HeatmapTileProvider.Builder();
				provBuilder.data(Arrays.asList(latlngs))
						.gradient(HeatmapTileProvider.DEFAULT_GRADIENT)
						.radius(personalCenter.getHeatMap().get(i).getHeat() * 2 + 12);
				HeatmapTileProvider tp = provBuilder.build();
				TileOverlayOptions tileOverlayOptions = new TileOverlayOptions();
				tileOverlayOptions.tileProvider(tp);
				map.addTileOverlay(tileOverlayOptions);
			}
		}
	}

	/**
	 * 画热力图调度方法
	 */
	private void scheduleHotMap() {
		// Each call starts a new thread and posts one empty message to it. The handler then runs
		// drawHeatMap once on that thread.
		hotMapThread = new HandlerThread("initHotMap");
		hotMapThread.start();
		new Handler(hotMapThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					drawHeatMap();
				} catch (NoSuchElementException e) {
					// Only NoSuchElementException is caught and printed. Any other exception from
					// drawHeatMap is not caught here.
					e.printStackTrace();
				}
			}
		}.sendEmptyMessage(1);
	}

	/**
	 * 添加社交标签
	 */
	private void addTags(List<S2cPersonalCenter.TagListBean> tagList) {
		// Each tag inflates its own social_label_item and is appended to labelLayout. The caller
		// clears the layout first, so reloads do not repeat tags.
		for (int i = 0; i < tagList.size(); i++) {
			View convertView = LayoutInflater.from(getBaseContext()).inflate(
					R.layout.social_label_item, null);
			TextView text = (TextView) convertView.findViewById(R.id.tv_text);
			ImageView left = (ImageView) convertView.findViewById(R.id.iv_left);
			text.setText(tagList.get(i).getTagContent());
			// 标签类型为1时隐藏iv_left
			if (tagList.get(i).getTagType() == 1) {
				left.setVisibility(View.GONE);
			} else {
				left.setVisibility(View.VISIBLE);
			}
			text.setTag(text);
			labelLayout.addView(convertView);
		}

	}

	/**
	 * 加载个人中心信息
	 */
	private void loadPersonalCenter() {
		// Sends the visited user id under "visitedUserId" to request id 1107010, version 2.0. For
		// the signed-in user this is their own id.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("visitedUserId", userId);
		UmeHttp.requestFor(3)
				.pid("1107010")
				.version("2.0").data(map)
				.request(new RequestCallback<S2cPersonalCenter>(this, true) {
					@Override
					public void onRequestSuccess(S2cPersonalCenter s2c,
												 boolean fromCache) {
						// The fromCache flag is passed along but not used, so a cached and a fresh
						// response are handled the same way.
						handleCenter(s2c, fromCache);
					}

					public void handleCenter(S2cPersonalCenter entity,
												boolean fromCache) {

						// The response replaces personalCenter before the null check, so a null
						// response clears earlier data and nothing on screen is updated.
						personalCenter = entity;
						if (personalCenter != null) {
							updateViews();
							cacheUser();
						}
					}
				});
	}

	/**
	 * Fills every view from personalCenter and shows either the tags and heat map or a no-access
	 * message.
	 */
	private void updateViews() {
		userName.setText(personalCenter.getNickName());
		if (!TextUtils.isEmpty(personalCenter.getOccupation())) {
			job.setText(personalCenter.getOccupation());
			job.setVisibility(View.VISIBLE);
		} else {
			job.setVisibility(View.GONE);
		}
		intro.setText(personalCenter.getIntroduction());
		// Gender 0 shows the male icon and 1 the female icon. Any other value hides the icon.
		if (personalCenter.getGender() == 0) {
			genderIcon.setVisibility(View.VISIBLE);
			genderIcon.setImageResource(R.drawable.personal_center_male);
		} else if (personalCenter.getGender() == 1) {
			genderIcon.setVisibility(View.VISIBLE);
			genderIcon.setImageResource(R.drawable.personal_center_female);
		}else {
			genderIcon.setVisibility(View.GONE);
		}
		ImageLoaderUtil.loadeImage(personalCenter.getHeadImage(), headImage,
				Globar.getPersonalCenterHeadOpitons(), null);
		// The same avatar URL also fills the header background, with a default image given for
		// that call.
		ImageLoaderUtil.loadeImage(personalCenter.getHeadImage(),
				headBackground, R.drawable.personal_center_userinfo_bg);
		headBackgroundTrans.setVisibility(View.VISIBLE);
		title.setText(personalCenter.getTagTitle());
		hotMapTitle.setText(personalCenter.getHeatTitle());
		// Only canAccess 0 shows tags and the heat map. Any other value hides that block and shows
		// noAccessDesc.
		if (personalCenter.getCanAccess() == 0) {// 能查看信息
			labelHotMapLayout.setVisibility(View.VISIBLE);
			closeLayout.setVisibility(View.GONE);
			// Old tag views are removed before new ones are added, because this runs again on
			// every reload.
			labelLayout.removeAllViews();
			if (personalCenter.getTagList() != null) {
				addTags(personalCenter.getTagList());
			}
			if (personalCenter.getTagList()== null ||personalCenter.getTagList().size() == 0) {
				//什么标签都没有
				socialLabelLayout.setVisibility(View.GONE);
			} else {
				socialLabelLayout.setVisibility(View.VISIBLE);
			}
			if (personalCenter.getHeatMap() != null
					&& personalCenter.getHeatMap().size() > 0) {
				hotMapLayout.setVisibility(View.VISIBLE);
				// The heat map is drawn only when there is at least one entry.
				scheduleHotMap();
			} else {
				hotMapLayout.setVisibility(View.GONE);
			}
		} else {
			labelHotMapLayout.setVisibility(View.GONE);
			privateDesc.setText(personalCenter.getNoAccessDesc());
			closeLayout.setVisibility(View.VISIBLE);
		}
		// The chat entry appears only when privateChat is exactly "私信" and chatHidden is false.
		// This method never hides it again once shown.
		if(!TextUtils.isEmpty(personalCenter.getPrivateChat())&&"私信".equals(personalCenter.getPrivateChat())&&!chatHidden){
			chatLayout.setVisibility(View.VISIBLE);
		}
		if(!TextUtils.isEmpty(personalCenter.getPrivateChatDesc())){
			privateChatDescLayout.setVisibility(View.VISIBLE);
			privateChatDesc.setText(personalCenter.getPrivateChatDesc());
		}else {
			privateChatDescLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Index 0 is Report. Picking Cancel (index 1) does nothing.
	 */
	private void showMoreDialog() {
		List<String> contents = new ArrayList<String>();
		contents.add("举报");
		contents.add("取消");
		DialogUtil.showMaterialList(PersonalCenterActivity.this, contents,
				new MaterialDialog.ListCallback() {

					@Override
					public void onSelection(MaterialDialog dialog, View view,
											int which, CharSequence text) {
						if (which == 0) {// 举报
							loadReportOptions();
						}
					}
				});
	}

	// 获取举报原因
	private void loadReportOptions() {
		// Requests the list of report reasons for report type 1 with request id 1107016.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("reportType", 1);
		UmeHttp.defaultRequest().pid("1107016")
				.data(map)
				.request(new RequestCallback<S2cPersonalHomePageReport>(this,
						false) {
					@Override
					public void onRequestSuccess(S2cPersonalHomePageReport s2c,
												 boolean fromCache) {
						handleReport(s2c, fromCache);
					}

					public void handleReport(S2cPersonalHomePageReport entity,
												boolean fromCache) {
						if (entity != null) {
							// The dialog labels are added in the same order as reportContentList,
							// so the picked index points to the matching bean.
							List<String> contents = new ArrayList<String>();
							PersonalCenterActivity.this.reportContentList = entity.getReportContentList();
							// A null or empty reason list shows no dialog.
							if (reportContentList != null) {
								if (reportContentList.size() > 0) {
									for (S2cPersonalHomePageReport.ReportConentListBean info : reportContentList) {
										contents.add(info.getReportContent());
									}
									DialogUtil
											.showMaterialList(
													PersonalCenterActivity.this,
													contents,
													new MaterialDialog.ListCallback() {

														@Override
														public void onSelection(
																MaterialDialog dialog,
																View view,
																int which,
																CharSequence text) {
															submitReport(reportContentList.get(which));
														}
													});
								}
							}
						}
					}
				});

	}

	/**
	 * Sends the reported user, the reason text and its id with report type 1 to request id
	 * 1107015. It then shows the server's description as a long toast.
	 */
	private void submitReport(S2cPersonalHomePageReport.ReportConentListBean bean) {
		C2sDoPersonalHomePageReport report = new C2sDoPersonalHomePageReport();
		report.setBeReportedUser(userId);
		report.setReportContent(bean.getReportContent());
		report.setReportContentId(bean.getReportId());
		report.setReportType(1);
		UmeHttp.defaultRequest().pid("1107015")
				.data(report)
				.request(new RequestCallback<S2cPersonalLabel>(this, false) {
					@Override
					public void onRequestSuccess(S2cPersonalLabel s2c,
												 boolean fromCache) {
						handleLabel(s2c, fromCache);
					}

					public void handleLabel(S2cPersonalLabel entity,
											   boolean fromCache) {
						if (entity != null) {
							UmeSystem.showLongToast(context,
									entity.getDescription());
						}
					}

				});

	}

	@Override
	public String getPageId() {
		return "200500";
	}

	/**
	 * Saves the loaded nickname and avatar under userId as a string in the chat user table. It
	 * inserts a new row if none matches, otherwise it updates the row. This runs after every
	 * successful load.
	 */
	private void cacheUser() {
		UserEntityDao userDao = ChatDbManager.getInstance().getDaoSession()
				.getUserEntityDao();
		UserEntity friend = new UserEntity();
		friend.setAvatar(personalCenter.getHeadImage());
		friend.setNickname(personalCenter.getNickName());
		friend.setUserId(String.valueOf(userId));
		List<UserEntity> users = userDao.queryBuilder()
				.where(UserEntityDao.Properties.userId.eq(String.valueOf(userId))).list();
		if (users.isEmpty()) {
			userDao.insert(friend);
		} else {
			userDao.update(friend);
		}
	}
}
