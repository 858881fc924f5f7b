/*
 * Shows a flight-social profile page for either the signed-in user or another user, chosen by the
 * "type" intent extra. onCreate finds the views and sets type and userId, then requests the
 * profile over HTTP. showPersonalCenter renders whatever profile is held in personalCenter: it
 * either lists tags and starts a background looper thread for the heat-map preview, or shows a
 * no-access message. Tapping the heat map forwards that same profile to SocialHotMapActivity. A
 * RefreshEvent of type 0 repeats the request, and visitors get a report dialog plus methods to
 * fetch report reasons and submit a report against the visited user. The embedded map view must
 * receive every lifecycle callback, which the overrides below forward.
 */
package com.norsabex.android.msky.app.social.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.HeatmapTileProvider;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.TileOverlayOptions;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sDoPersonalHomePageReport;
import com.braranor.android.lib.common.event.social.RefreshEvent;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ImageLoader;
import com.braranor.android.lib.common.util.ImageOptions;
import com.norsabex.android.msky.app.social.usercenter.s2c.S2cPersonalHomePageReport;
import com.norsabex.android.msky.app.social.usercenter.view.WarpLinearLayout;
import com.norsabex.android.msky.business.FlightBusiness;
import com.norsabex.android.msky.business.adapter.AirportCityResolver;
import com.norsabex.android.msky.business.entity.MapPointBean;
import com.norsabex.android.msky.business.s2c.S2cPersonalCenter;
import com.norsabex.android.msky.business.s2c.S2cPersonalLabel;
import com.norsabex.android.msky.social.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 航旅圈->个人中心
 * 
 */
public class PersonalCenterActivity extends AbstractActivity implements View.OnClickListener
{

	ImageView ivReturn, ivEdit;
	TextView tvUserName, tvJob;
	ImageView ivHead;
	WarpLinearLayout labelLayout;
	TextView tvTitle, tvHotmapTitle, tvIntro;
	ImageView ivHeadBg, ivArrow;
	LinearLayout llHotMap, llSocialLabel;
	ImageView ivGender, ivHeadBgTrans;
	/* 无隐私权限说明 */
	TextView tvPrivateDesc;
	/* 有隐私权限:标签列表 */
	LinearLayout llLabelHotmap;
	/* 无隐私权限时显示 */
	LinearLayout llClose;
	/* 地图 */
	TextureMapView mapView;
	/**
	 * Holds the thread from the latest startHotMapThread call so onDestroy can quit its looper.
	 */
	private HandlerThread hotMapThread;
	private AMap aMap;
	Context context;
	/* {获取个人中心所有数据} */
	S2cPersonalCenter personalCenter;
	/* 自己 0, 别人 1 */
	private int type;
	/* 访问的用户userId */
	private long userId;
	/* 可以举报的类型 */
	List<S2cPersonalHomePageReport.ReportConentListBean> reportContentList;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center_layout);
		// Paired with unregister in onDestroy; a destroyed activity left registered would keep
		// receiving RefreshEvents.
		EventBus.getDefault().register(this);
		context = this;
		// initViews must run first: it sets type and userId, and requestPersonalCenter sends
		// userId as visitedUserId.
		initViews(savedInstanceState);
		requestPersonalCenter();
	}

	/**
	 * @Title onSaveInstanceState
	 * @Description: 保存地图当前的状态
	 */
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// The AMap view needs its state saved, resumed, paused and destroyed along with the
		// activity; each of these overrides forwards one such call.
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * @Title onResume
	 * @Description: 重新绘制加载地图
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mapView.onPause();
	}

	/**
	 * @Title onDestroy
	 * @Description: 释放资源
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		mapView.onDestroy();
		EventBus.getDefault().unregister(this);
		// Null when no render ever took the access branch, since startHotMapThread is called only
		// there.
		if (hotMapThread != null)
		{
			hotMapThread.quit();
		}
	}

	@Override
	public void onClick(View view)
	{
		// One Intent is built up front and filled in only by the hot-map and label branches.
		Intent intent = new Intent();

		int id = view.getId();

		if (id == R.id.iv_return)
		{
			finish();

		}
		else if (id == R.id.iv_edit)
		{

			// type 1 is a visitor: this top-right icon shows a more/report button instead of edit.
			if (type == 1)
			{
				showReportDialog();

			}
			else
			{
				FlightBusiness.openEditPage(this);

			}

		}
		else if (id == R.id.ll_hot_map)
		{// 热力图点击事件
			openHotMap(intent);

		}
		else if (id == R.id.ll_social_label)
		{
			// Visitors may see the label section but cannot open label management from it.
			if (type == 1)
			{
				return;
			}
			intent.setClass(this, MyLabelActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * @Title onEventMainThread
	 * @Description: 收到刷新事件时重新请求个人中心数据
	 * @param event
	 */
	@Subscribe
	public void onEventMainThread(RefreshEvent event)
	{
		// Only type 0 refresh events reload the profile; null events and other types are ignored.
		if (event != null && event.type == 0)
		{
			requestPersonalCenter();
		}
	}

	private void initViews(Bundle savedInstanceState)
	{
		ivReturn = (ImageView) findViewById(R.id.iv_return);
		tvUserName = (TextView) findViewById(R.id.tv_user_name);
		tvJob = (TextView) findViewById(R.id.tv_job);
		ivEdit = (ImageView) findViewById(R.id.iv_edit);
		ivHead = (ImageView) findViewById(R.id.iv_head);
		labelLayout = (WarpLinearLayout) findViewById(R.id.warpLinearLayout);
		ivHeadBg = (ImageView) findViewById(R.id.iv_head_bg);
		ivGender = (ImageView) findViewById(R.id.iv_gender);
		llHotMap = (LinearLayout) findViewById(R.id.ll_hot_map);
		llSocialLabel = (LinearLayout) findViewById(R.id.ll_social_label);
		ivHeadBgTrans = (ImageView) findViewById(R.id.iv_head_bg_trans);
		ivArrow = (ImageView) findViewById(R.id.iv_arrow);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvHotmapTitle = (TextView) findViewById(R.id.tv_hotmap_title);
		tvIntro = (TextView) findViewById(R.id.tv_intro);
		llLabelHotmap = (LinearLayout) findViewById(R.id.ll_label_hotmap);
		llClose = (LinearLayout) findViewById(R.id.ll_close);
		tvPrivateDesc = (TextView) findViewById(R.id.tv_private_desc);
		mapView = (TextureMapView) findViewById(R.id.mapview);
		// The map view is created with the saved state before any getMap call in drawHotMap.
		mapView.onCreate(savedInstanceState);
		// A missing extra defaults to 0, which takes the own-page branch.
		type = getIntent().getIntExtra("type", 0);
		if (type == 1)
		{
			ivEdit.setImageResource(R.drawable.social_more_func);
			ivArrow.setVisibility(View.GONE);
			// Visited user's id; 0 if the caller passed none.
			userId = getIntent().getLongExtra("userId", 0);
		}
		else
		{
			ivArrow.setVisibility(View.VISIBLE);
			ivEdit.setImageResource(R.drawable.edit_icon);
			// Own page: the id comes from the current session rather than the intent.
			userId = UserSession.getUserId();
		}
		findViewById(R.id.iv_return).setOnClickListener(this);
		findViewById(R.id.iv_edit).setOnClickListener(this);
		findViewById(R.id.ll_hot_map).setOnClickListener(this);
		findViewById(R.id.ll_social_label).setOnClickListener(this);
		findViewById(R.id.mapview).setOnClickListener(this);
	}

	/**
	 * 跳转个人热力图页面
	 * 
	 */
	private void openHotMap(Intent intent)
	{
		// SocialHotMapActivity reads the profile back with getSerializableExtra under the same
		// "hotmapData" key; if no profile has loaded yet it opens with nothing to draw.
		if (intent != null)
		{
			intent.setClass(this, SocialHotMapActivity.class);
			if (personalCenter != null)
			{
				intent.putExtra("hotmapData", personalCenter);
			}
			startActivity(intent);
		}

	}

	/**
	 * 绘制初步热力图
	 * 
	 */
	final void drawHotMap()
	{
		// Left at package visibility, so other classes in this package can call it. Rebuilds the
		// preview: clears earlier overlays, fixes zoom at 4, disables gestures and zoom buttons so
		// the preview stays still, and sends map taps to MapClickListener.
		aMap = mapView.getMap();
		// 清除上次绘制的热力图层
		aMap.clear();
		// 按照预设的缩放级别缩放地图
		aMap.moveCamera(CameraUpdateFactory.zoomTo(4.0f));
		// 设置地图点击事件
		aMap.setOnMapClickListener(new MapClickListener(this));
		UiSettings mapSettings = aMap.getUiSettings();
		if (mapSettings != null)
		{
			// 禁止手势
			mapSettings.setAllGesturesEnabled(false);
			// 放大缩小控件
			mapSettings.setZoomControlsEnabled(false);
		}
		// A null heat-map list leaves the preview with no overlays.
		if (personalCenter.getHeatMap() != null)
		{
			LatLng[] latLngs = new LatLng[1];
			// Each airport gets its own single-point overlay so its radius can follow that
			// airport's heat.
			for (int j = 0; j < personalCenter.getHeatMap().size(); j++)
			{
				MapPointBean point = AirportCityResolver.findMapPoint(personalCenter
						.getHeatMap().get(j).getAirport());
				if (point == null)
				{
					// Airports the resolver cannot place are skipped.
					continue;
				}
				// gPoint_Y is passed as latitude and gPoint_X as longitude; a non-numeric string
				// throws NumberFormatException and aborts the rest of the drawing.
				latLngs[0] = new LatLng(Double.parseDouble(point.getgPoint_Y()),
						Double.parseDouble(point.getgPoint_X()));

				HeatmapTileProvider.Builder builder = new HeatmapTileProvider.Builder();
				// Radius grows linearly with heat: heat 0 gives 12, heat 5 gives 5*2+12 = 22.
				builder.data(Arrays.asList(latLngs))
						.gradient(HeatmapTileProvider.DEFAULT_GRADIENT)
						.radius(personalCenter.getHeatMap().get(j).getHeat() * 2 + 12);
				// 创建热力图
				HeatmapTileProvider heatmapProvider = builder.build();
				TileOverlayOptions heatmapTileOptions = new TileOverlayOptions();
				// 添加Tile图层
				heatmapTileOptions.tileProvider(heatmapProvider);
				aMap.addTileOverlay(heatmapTileOptions);
			}
		}
	}

	/**
	 * 在后台线程中绘制热力图
	 */
	private void startHotMapThread()
	{
		// A new thread is started on each call; its looper backs PersonalHotMapHandler, which is
		// sent message 1.
		hotMapThread = new HandlerThread("initHotMap");
		hotMapThread.start();
		PersonalHotMapHandler hotMapHandler = new PersonalHotMapHandler(this,
				hotMapThread.getLooper());
		hotMapHandler.sendEmptyMessage(1);
	}

	/**
	 * @Title addLabels
	 * @Description: 添加标签视图
	 * @param list
	 */
	private void addLabels(List<S2cPersonalCenter.TagListBean> list)
	{
		// Appends one inflated tag view per entry, in list order; showPersonalCenter clears
		// labelLayout before calling, so reloads do not duplicate tags.
		int j = 0;
		for (; j < list.size(); j++)
		{
			View item = LayoutInflater.from(getBaseContext()).inflate(
					R.layout.social_label_item, null);
			TextView tvText = (TextView) item.findViewById(R.id.tv_text);
			ImageView ivLeft = (ImageView) item.findViewById(R.id.iv_left);
			tvText.setText(list.get(j).getTagContent());
			// tagType 1 hides the left icon; every other value shows it.
			if (list.get(j).getTagType() == 1)
			{
				ivLeft.setVisibility(View.GONE);
			}
			else
			{
				ivLeft.setVisibility(View.VISIBLE);
			}
			tvText.setTag(tvText);
			labelLayout.addView(item);
		}
	}

	/**
	 * 获取个人中心数据
	 * 
	 */
	private void requestPersonalCenter()
	{
		// The same request serves own and visited pages because only visitedUserId changes; the
		// reply is parsed as S2cPersonalCenter and handed to PersonalCenterCallback.
		Map<String, Long> paramsMap = new HashMap<String, Long>();
		paramsMap.put("visitedUserId", userId);
		PersonalCenterCallback personalCenterCallback = new PersonalCenterCallback(
				this);
		OkHttpWrapper tHttpWrapper = new OkHttpWrapper(this);
		tHttpWrapper.setCallBack(personalCenterCallback);
		tHttpWrapper.request(S2cPersonalCenter.class,
				"1107010", true,
				paramsMap);
	}

	/**
	 * @Title showPersonalCenter
	 * @Description: 设置展示页面数据
	 */
	final void showPersonalCenter()
	{
		// Expects personalCenter to be set; header fields are filled whatever the access result,
		// then the body branches on canAccess.
		tvUserName.setText(personalCenter.getNickName());
		// A null or empty occupation hides the job line instead of leaving a blank gap.
		if (!TextUtils.isEmpty(personalCenter.getOccupation()))
		{
			tvJob.setText(personalCenter.getOccupation());
			tvJob.setVisibility(View.VISIBLE);
		}
		else
		{
			tvJob.setVisibility(View.GONE);
		}
		tvIntro.setText(personalCenter.getIntroduction());
		// Gender 0 picks the male icon; any other value picks the female one.
		ivGender.setImageResource(personalCenter.getGender() == 0 ? R.drawable.personal_center_male
				: R.drawable.personal_center_female);
		ImageLoader.load(personalCenter.getHeadImage(), ivHead,
				ImageOptions.personalHeadOptions(), null);
		// The avatar URL is also loaded as the header background, with a drawable resource passed
		// alongside.
		ImageLoader.load(personalCenter.getHeadImage(), ivHeadBg,
				R.drawable.personal_center_userinfo_bg);
		ivHeadBgTrans.setVisibility(View.VISIBLE);
		tvTitle.setText(personalCenter.getTagTitle());
		tvHotmapTitle.setText(personalCenter.getHeatTitle());
		// canAccess 0 allows tags and heat map; any other value shows only the no-access
		// description.
		if (personalCenter.getCanAccess() == 0)
		{
			/* 有隐私权限 */
			llLabelHotmap.setVisibility(View.VISIBLE);
			llClose.setVisibility(View.GONE);
			// Cleared first because the profile can be reloaded and addLabels only appends.
			labelLayout.removeAllViews();
			if (personalCenter.getTagList() != null)
			{
				addLabels(personalCenter.getTagList());
			}
			// A visitor whose target has no tags sees no label section; the owner always sees it,
			// even when empty.
			if (type == 1 && (personalCenter.getTagList() == null || personalCenter.getTagList().size() == 0))
			{
				llSocialLabel.setVisibility(View.GONE);
			}
			else
			{
				llSocialLabel.setVisibility(View.VISIBLE);
			}
			// Every render that has access starts another hot-map thread.
			startHotMapThread();
		}
		else
		{
			llLabelHotmap.setVisibility(View.GONE);
			tvPrivateDesc.setText(personalCenter.getNoAccessDesc());
			llClose.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 弹出举报选项框
	 * 
	 */
	private void showReportDialog()
	{
		// Two options, report and cancel; ReportDialogListener, built with this activity, receives
		// the choice.
		List<String> labelStrings = new ArrayList<String>();
		labelStrings.add("举报");
		labelStrings.add("取消");
		DialogUtil.showListDialog(this, labelStrings, new ReportDialogListener(
				this));
	}

	/**
	 * 获取个人主页举报内容列表
	 * 
	 */
	final void requestReportList()
	{
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// reportType 1 matches the type submitReport sends.
		paramsMap.put("reportType", 1);
		// This local named personalCenter is the callback; it shadows the profile field and leaves
		// it untouched.
		ReportListCallback personalCenter = new ReportListCallback(this);
		OkHttpWrapper tHttpWrapper = new OkHttpWrapper(this);
		tHttpWrapper.setCallBack(personalCenter);
		tHttpWrapper.request(S2cPersonalHomePageReport.class,
				"1107016", false,
				paramsMap);
	}

	/**
	 * 提交用户举报结果
	 * 
	 */
	private void submitReport(
			S2cPersonalHomePageReport.ReportConentListBean bean)
	{
		C2sDoPersonalHomePageReport c2sReport = new C2sDoPersonalHomePageReport();
		// The reported user is the visited userId; the reason's text and id come from the chosen
		// bean, and a null bean throws on the next line.
		c2sReport.setBeReportedUser(userId);
		c2sReport.setReportContent(bean.getReportContent());
		c2sReport.setReportContentId(bean.getReportId());
		c2sReport.setReportType(1);
		ReportSubmitCallback tHttpCallBack = new ReportSubmitCallback(this);
		OkHttpWrapper tHttpWrapper = new OkHttpWrapper(this);
		tHttpWrapper.setCallBack(tHttpCallBack);
		// Reply is parsed as S2cPersonalLabel and passed to ReportSubmitCallback.
		tHttpWrapper.request(S2cPersonalLabel.class,
				"1107015", false, c2sReport);
	}
}
