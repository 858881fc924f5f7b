/*
 * Shows the airport home page for one airport code: a pull-to-refresh scroll view holds a weather
 * header, a notice banner, flight statistics, security check wait times, three service grids and a
 * comment preview. The base class calls onCityCodeChanged with a code, which sends one request and
 * hands the reply to showAirport. showAirport stores the reply in the airport field and then fills
 * each section, hiding a section whose flag or data is missing. Taps on sections go through
 * onClick and taps on grid items through onServiceClick. Both build an Intent and start it inside
 * a try/catch.
 */
package com.norsabex.android.msky.airport.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.c2s.C2sLineUpFlight;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.FlightCommentParam;
import com.braranor.android.lib.common.s2c.AirportComment;
import com.braranor.android.lib.common.s2c.S2cAirportIndoorMapBean;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.util.UmeRouter;
import com.braranor.android.lib.common.view.CommentPicAdapter;
import com.braranor.android.lib.common.view.GlossaryDialog;
import com.braranor.android.lib.common.view.GridLayoutManagerWrapper;
import com.braranor.android.lib.common.view.RatingBar;
import com.braranor.android.lib.common.view.messagelist.view.GlideRoundTransform;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norsabex.android.msky.airport.R;
import com.norsabex.android.msky.airport.RunStatSwitch;
import com.norsabex.android.msky.airport.adapter.BaseAirportServiceAdapter;
import com.norsabex.android.msky.airport.adapter.BasicServiceAdapter;
import com.norsabex.android.msky.airport.adapter.CommonServiceAdapter;
import com.norsabex.android.msky.airport.adapter.SpecialServiceAdapter;
import com.norsabex.android.msky.airport.c2s.C2sAiportHome;
import com.norsabex.android.msky.airport.s2c.AirportRunStat;
import com.norsabex.android.msky.airport.s2c.AirportService;
import com.norsabex.android.msky.airport.s2c.S2cAirport;
import com.norsabex.android.msky.airport.s2c.SecurityCheck;
import com.norsabex.android.msky.airport.securitycheck.SecurityCheckPopup;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umeutils.DisplayUtil;
import com.norsabex.android.umeutils.Optional;
import com.norsabex.android.umeutils.function.Function;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 机场频道
 */
public class AirportBasicNewFragment extends AirportBaseFragment implements View.OnClickListener,
		BaseAirportServiceAdapter.OnServiceClickListener {
	/**
	 * Set from getActivity() in onCreateView and used for requests, adapters, popups and intents,
	 * so it is null until the view is created.
	 */
	private Context context;
	private PullToRefreshScrollView refreshScrollView;
	//基本头部
	private TextView airportStatus;
	private TextView delayNum;
	private TextView cancelNum;
	private TextView temperature;
	private TextView weather;
	private ImageView weatherIcon;
	private TextView wind;
	private TextView visibility;
	private RelativeLayout weatherLayout;
	private ImageView weatherBackground;
	//情报
	private RelativeLayout informantLayout;
	private TextView informantText;
	private TextView moreInformant;

	//公共服务区
	private RecyclerView commonServiceList;
	private CommonServiceAdapter commonServiceAdapter;
	//航班量统计
	private LinearLayout runStatLayout;
	private TextView onTimeRate;
	private TextView avgDelay;
	private TextView avgRollOut;
	private TextView textAvgRollOut;//平均滑入滑出
	//智慧安检
	private LinearLayout securityCheckLayout;
	private ImageView crowdedIcon;
	private TextView channelOpenNum;
	private TextView channelTotal;
	private TextView estimateLineUpTime;
	private ImageView estimateLineUpCompareIcon;
	private TextView estimateLineUpCompare;
	private TextView quarantineTime;
	private ImageView quarantineTimeCompareIcon;
	private TextView quarantineTimeCompare;

	//航站楼
	private TextView terminal;
	//航站楼选择
	private LinearLayout chooseLayout;

	private SecurityCheckPopup securityPopup;

	//特殊服务区
	private LinearLayout specialServiceLayout;
	private TextView vipAirport;
	private RecyclerView specialServiceList;
	private SpecialServiceAdapter specialServiceAdapter;
	//基本服务区
	private LinearLayout basicInfoLayout;
	private RecyclerView basicServiceList;
	private BasicServiceAdapter basicServiceAdapter;
	//点评
	private LinearLayout commentLayout;
	private TextView commentNum;
	private TextView commentPoint;
	private TextView totalPoint;
	private ImageView avatar;
	private TextView userName;
	private TextView commentDate;
	private TextView commentContent;
	private RecyclerView commentList;
	private CommentPicAdapter commentPicAdapter;
	private RatingBar overallRatingBar;



	/**
	 * Latest successful reply; every show* section method reads it, so showAirport must assign it
	 * before calling them.
	 */
	private S2cAirport airport;
	/**
	 * Link targets captured from the last reply and opened by onClick through openUrl; until a
	 * reply arrives they are null and openUrl shows a toast instead of opening a page.
	 */
	private String weatherUrl;
	private String securityUrl;
	private String runStatUrl;
	private String airportName;

	//指标pid设定
	private final String indoorMapPid = "103001";
	/**
	 * These service codes, together with indoorMapPid above, are final and set from literals,
	 * which makes them constant variables; that is what lets onServiceClick use them as switch
	 * case labels, and removing final would stop that switch from compiling.
	 */
	private final String cityServicePid = "103002";
	private final String posServicePid = "103003";
	private final String typeServicePid = "103004";
	private final String lineUpPid = "106306";
	private final String webPid = "200200";

	/**
	 * Shown in place of any null text; an empty string is not null and is shown as empty.
	 */
	private final String emptyPlaceholder = "--";

	/**
	 * Refreshed on every getHomeCityCode call, so it always holds the most recently read
	 * preference value.
	 */
	private String cityCode;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_airport, container, false);
		context = getActivity();

		// initViews must run before initAdapters, because setupGrid and setAdapter act on the
		// RecyclerView fields that initViews assigns.
		initViews();
		initAdapters();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// getResources needs the fragment to be attached, so the white status bar is applied only
		// while it is added.
		if (isAdded()) {
			StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.white), 0, 2);
		}
	}

	private void initViews() {
		//基本头部
		airportStatus = (TextView) findView(R.id.tv_airport_status);
		delayNum = (TextView) findView(R.id.tv_delay_num);
		cancelNum = (TextView) findView(R.id.tv_cancel_num);
		temperature = (TextView) findView(R.id.tv_temperature);
		weather = (TextView) findView(R.id.tv_weather);
		weatherIcon = (ImageView) findView(R.id.iv_weather_icon);
		wind = (TextView) findView(R.id.tv_wind);
		visibility = (TextView) findView(R.id.tv_visibility);
		weatherLayout = (RelativeLayout) findView(R.id.rl_weather);
		weatherLayout.setOnClickListener(this);
		weatherBackground = (ImageView) findView(R.id.bg_weather);

		//情报
		informantLayout = (RelativeLayout) findView(R.id.rl_informant);
		informantText = (TextView) findView(R.id.tv_informant);
		moreInformant = (TextView) findView(R.id.tv_more_informant);
		informantLayout.setOnClickListener(this);

		//航班量统计
		commonServiceList = (RecyclerView) findView(R.id.rv_common_service);
		runStatLayout = (LinearLayout) findView(R.id.ll_run_statistics);
		onTimeRate = (TextView) findView(R.id.tv_on_time_rate);
		avgDelay = (TextView) findView(R.id.tv_avg_delay);
		avgRollOut = (TextView) findView(R.id.tv_avg_roll_out);
		textAvgRollOut = (TextView) findView(R.id.text_avg_roll_out);
		findView(R.id.rl_run_statistics_load_more).setOnClickListener(this);

		//智慧安检
		securityCheckLayout = (LinearLayout) findView(R.id.ll_security_check);
		crowdedIcon = (ImageView) findView(R.id.iv_crowded);
		channelOpenNum = (TextView) findView(R.id.tv_channel_open_num);
		channelTotal = (TextView) findView(R.id.tv_channel_total);
		estimateLineUpTime = (TextView) findView(R.id.tv_estimate_line_up_time);
		estimateLineUpCompareIcon = (ImageView) findView(R.id.iv_estimate_line_up_compare);
		estimateLineUpCompare = (TextView) findView(R.id.tv_estimate_line_up_compare);
		quarantineTime = (TextView) findView(R.id.tv_quarantine_time);
		quarantineTimeCompareIcon = (ImageView) findView(R.id.iv_quarantine_time_compare);
		quarantineTimeCompare = (TextView) findView(R.id.tv_quarantine_time_compare);
		terminal = (TextView) findView(R.id.tv_terminal);
		chooseLayout = (LinearLayout) findView(R.id.ll_choose);
		findView(R.id.rl_security_check_load_more).setOnClickListener(this);
		findView(R.id.iv_glossary).setOnClickListener(this);
		chooseLayout.setOnClickListener(this);

		//特殊服务
		specialServiceLayout = (LinearLayout) findView(R.id.ll_special_service);
		vipAirport = (TextView) findView(R.id.tv_vip_airport);
		specialServiceList = (RecyclerView) findView(R.id.rv_special_service);

		//基本信息
		basicInfoLayout = (LinearLayout) findView(R.id.ll_basic_info);
		basicServiceList = (RecyclerView) findView(R.id.rv_basic_info);

		//点评
		commentLayout = (LinearLayout) findView(R.id.ll_comment);
		commentNum = (TextView) findView(R.id.tv_comment_num);
		commentPoint = (TextView) findView(R.id.tv_comment_point);
		totalPoint = (TextView) findView(R.id.text_total_point);
		avatar = (ImageView) findView(R.id.iv_avatar);
		userName = (TextView) findView(R.id.tv_user_name);
		commentDate = (TextView) findView(R.id.tv_comment_date);
		commentContent = (TextView) findView(R.id.tv_comment_content);
		commentList = (RecyclerView) findView(R.id.rv_comment);
		overallRatingBar = (RatingBar) findView(R.id.rb_flightcomment_overall);
		findView(R.id.rl_comment_load_more).setOnClickListener(this);

		//下拉刷新
		refreshScrollView = (PullToRefreshScrollView) findView(R.id.pull_refresh_scrollview);
		// A pull first replaces all three service adapters with empty ones, then reloads using the
		// stored airport code. A section whose new list is empty therefore stays blank and does
		// not keep older items.
		refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				//重新加载Adapter
				initAdapters();
				//请求机场信息
				onCityCodeChanged(getHomeCityCode());
			}
		});

	}

	/**
	 * Called on create and on each pull. Each call installs grid managers, with four, two, four
	 * and three columns, and fresh adapters that start with no data. The comment grid gets its
	 * adapter later in showComments.
	 */
	private void initAdapters() {
		setupGrid(commonServiceList, 4);
		setupGrid(specialServiceList, 2);
		setupGrid(basicServiceList, 4);
		setupGrid(commentList, 3);

		//公共服务区
		commonServiceAdapter = new CommonServiceAdapter(null, this);
		commonServiceList.setAdapter(commonServiceAdapter);
		//特殊服务
		specialServiceAdapter = new SpecialServiceAdapter(null, this);
		specialServiceList.setAdapter(specialServiceAdapter);
		//基础服务
		basicServiceAdapter = new BasicServiceAdapter(null, this);
		basicServiceList.setAdapter(basicServiceAdapter);
	}

	@Override
	protected void onCityCodeChanged(String cityCode) {
		// The refresh spinner is closed as soon as a load starts, not when the reply arrives.
		if (refreshScrollView != null) {
			refreshScrollView.onRefreshComplete();
		}
		// The name is looked up before the empty check, so it is refreshed even when no request is
		// sent; onClick later uses it as the comment page title.
		this.airportName = StaticDataCitycodeAdapter.getAirPortNameByCode(cityCode);
		//获取机场信息
		if (!TextUtils.isEmpty(cityCode)) {
			C2sAiportHome c2sAiportHome = new C2sAiportHome();
			c2sAiportHome.setAirPort(cityCode);
			c2sAiportHome.setScreenWidth(DisplayUtil.getScreenWidth() + "");

			// The isCache flag is not checked, so a cached reply and a network reply are rendered
			// the same way. Each reply replaces the whole page.
			UmeHttp.defaultRequest().pid("1030003").data(c2sAiportHome).version("2.0").request(context, new RequestCallback<S2cAirport>(context) {
				@Override
				public void onRequestSuccess(S2cAirport s2cAirport, boolean isCache) {
					showAirport(s2cAirport);
				}
			});
		}
	}

	/**
	 * 显示机场信息
	 */
	private void showAirport(S2cAirport airport) {
		// A null reply is ignored, and the page keeps whatever it last showed.
		if (airport != null) {
			this.airport = airport;
			//基本信息
			setTextOrDefault(airportStatus, airport.getTraffic());
			setTextOrDefault(delayNum, airport.getDelayFlight());
			setTextOrDefault(cancelNum, airport.getCancelFlight());
			setTextWithSuffix(temperature, airport.getTemperature(), "°");
			setTextOrDefault(weather, airport.getWeather());
			loadImage(weatherIcon, airport.getWeatherIcon());
			loadImageWithFallback(weatherBackground, airport.getBackgroundImageGif(), airport.getBackgroundImage());
			setTextWithSuffix(wind, airport.getWind(), "级");
			setTextWithSuffix(visibility, airport.getVisibility(), "米");
			this.weatherUrl = airport.getUrlWeather();

			//机场服务
			showAirportServices();
			//机场情报
			showSecretInfo();
			//航班量统计
			showRunStat();
			//智慧安检 包含航站楼数据
			showSecurity();
			//特殊服务
			showSpecialService();
			//辅助信息
			showBasicInfo();
			//点评
			showComments();

		}
	}

	/**
	 * 显示机场服务
	 */
	private void showAirportServices() {
		// Only a non-empty list replaces the adapter data, and the section is never hidden. An
		// empty or null list leaves the grid with whatever adapter data it already has.
		if (airport.getAirportServiceList() != null && !airport.getAirportServiceList().isEmpty()) {
			commonServiceAdapter.setNewData(airport.getAirportServiceList());
		}
	}



	/**
	 * 显示机场情报
	 */
	private void showSecretInfo() {
		// The banner shows only when the flag is set and the text is non-empty.
		if (airport.isNeedSecretInfo() && !TextUtils.isEmpty(airport.getSecretInfo())) {
			informantLayout.setVisibility(View.VISIBLE);

			// The posted task runs after the text set below has been laid out, so getLineCount
			// reflects the new text. With more than two lines, the text is clamped to two and the
			// more label appears; otherwise the label is hidden.
			informantText.post(new Runnable() {
				@Override
				public void run() {
					if (informantText.getLineCount() > 2) {
						informantText.setMaxLines(2);
						moreInformant.setVisibility(View.VISIBLE);
					} else {
						moreInformant.setVisibility(View.GONE);
					}
				}
			});
			setTextOrDefault(informantText, airport.getSecretInfo());
		} else {
			informantLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示航班量统计
	 */
	private void showRunStat() {
		// Both departure and arrival data must be present, because the switch can show either one.
		if (airport.isNeedRunStat() && airport.getRunStatistics() != null &&
				airport.getRunStatistics().getDepRunStat() != null && airport.getRunStatistics().getArrRunStat() != null
				) {
			runStatLayout.setVisibility(View.VISIBLE);
			final S2cAirport.RunStatistics runStatistics = airport.getRunStatistics();
			this.runStatUrl = runStatistics.getUrlRunStat();
			// The listener is replaced on every reply, so it always reads the latest statistics.
			// The departure data is drawn first, before the user touches the switch.
			RunStatSwitch switchButton = (RunStatSwitch) findView(R.id.switch_run_stat);
			switchButton.setRunStateListener(new RunStatSwitch.RunStatListener() {
				@Override
				public void onInSelected() {
					textAvgRollOut.setText("平均滑入");
					showRunStatData(runStatistics.getArrRunStat());
				}

				@Override
				public void onOutSelected() {
					textAvgRollOut.setText("平均滑出");
					showRunStatData(runStatistics.getDepRunStat());
				}
			});
			showRunStatData(runStatistics.getDepRunStat());
		} else {
			runStatLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * A null entry leaves the previous numbers on screen; null fields inside it become the
	 * placeholder.
	 */
	private void showRunStatData(AirportRunStat runStat) {
		if (runStat != null) {
			setTextOrDefault(onTimeRate, runStat.getPunctuality());
			setTextOrDefault(avgDelay, runStat.getDelayTimeAvg());
			setTextOrDefault(avgRollOut, runStat.getRollTimeAvg());
		}
	}

	/**
	 * 显示智慧安检
	 */
	private void showSecurity() {
		// The section needs its flag and a non-empty list. The first entry is drawn by default,
		// and the popup offers every entry.
		if (airport.isNeedSecurity() && airport.getWitSecurity() != null && airport.getWitSecurity().getSecurityMap() != null
				&& !airport.getWitSecurity().getSecurityMap().isEmpty()) {
			securityCheckLayout.setVisibility(View.VISIBLE);
			this.securityUrl = airport.getWitSecurity().getUrlSecurity();
			SecurityCheck security = airport.getWitSecurity().getSecurityMap().get(0);
			showSecurityData(security);


			// A new popup is built for each reply, so terminal choices always match the latest
			// list. Picking a terminal re-renders the same views through showSecurityData.
			securityPopup = new SecurityCheckPopup(context, airport.getWitSecurity().getSecurityMap());
			securityPopup.setOnTerminalSelectListener(new SecurityCheckPopup.TerminalSelectListener() {
				@Override
				public void onTerminalSelected(SecurityCheck security) {
					showSecurityData(security);
				}
			});
		} else {
			securityCheckLayout.setVisibility(View.GONE);
		}
	}

	private void showSecurityData(SecurityCheck security) {
		if (security != null) {

			//航站楼
			setTextOrDefault(terminal, security.getTerminal());
			setTextOrDefault(channelOpenNum, security.getChannelOpen());
			setTextOrDefault(channelTotal, security.getChannelSum());

			setTextOrDefault(estimateLineUpTime, security.getQueueTime());
			setTextOrDefault(quarantineTime, security.getIsolationTime());

			// A leading minus means a drop. For example, "-12%" becomes "12%" with the down icon
			// and the red color, while "8%" stays as it is with the up icon and the green color. A
			// null value skips all of this and shows the placeholder, with the icon and color left
			// as they were.
			String s1 = Optional.ofNullable(security.getQueuePersents()).map(new Function<String, String>() {

				@Override
				public String apply(String str) {
					if (str.startsWith("-")) {
						str = str.substring(1, str.length());
						estimateLineUpCompareIcon.setImageResource(R.drawable.icon_compare_down);
						// Colors come from getResources, which needs an attached fragment. When it
						// is detached, only the icon and the text change.
						if (isAdded()) {
							estimateLineUpCompare.setTextColor(getResources().getColor(R.color.red_fc));
						 }
					} else {
						estimateLineUpCompareIcon.setImageResource(R.drawable.icon_compare_up);
						if (isAdded()) {
							estimateLineUpCompare.setTextColor(getResources().getColor(R.color.green_53));
						}
					}
					return str;
				}

			}).orElse(emptyPlaceholder);
			estimateLineUpCompare.setText(s1);

			// Same sign handling as the queue comparison above, applied to the isolation-area
			// comparison views.
			String s2 = Optional.ofNullable(security.getIsolationPersents()).map(new Function<String, String>() {
				@Override
				public String apply(String str) {
					if (str.startsWith("-")) {
						str = str.substring(1, str.length());
						quarantineTimeCompareIcon.setImageResource(R.drawable.icon_compare_down);
						if (isAdded()) {
							quarantineTimeCompare.setTextColor(getResources().getColor(R.color.red_fc));
						}
					} else {
						quarantineTimeCompareIcon.setImageResource(R.drawable.icon_compare_up);
						if (isAdded()) {
							quarantineTimeCompare.setTextColor(getResources().getColor(R.color.green_53));
						}
					}
					return str;
				}
			}).orElse(emptyPlaceholder);
			quarantineTimeCompare.setText(s2);

		}
	}

	private void showSpecialService() {
		// The section appears only with its flag set, a non-null block and a non-empty list; the
		// description is drawn from the same block.
		if (airport.isNeedSpecial() && airport.getSpecialService() != null
				&& airport.getSpecialService().getSpecialServiceList() != null
				&& !airport.getSpecialService().getSpecialServiceList().isEmpty()) {
			specialServiceLayout.setVisibility(View.VISIBLE);
			setTextOrDefault(vipAirport, airport.getSpecialService().getDescribe());
			specialServiceAdapter.setNewData(airport.getSpecialService().getSpecialServiceList());
		} else {
			specialServiceLayout.setVisibility(View.GONE);
		}
	}


	private void showBasicInfo() {
		if (airport.isNeedBasicInfo() && airport.getBasicServiceList() != null && !airport.getBasicServiceList().isEmpty()) {
			basicInfoLayout.setVisibility(View.VISIBLE);
			basicServiceAdapter.setNewData(airport.getBasicServiceList());
		} else {
			basicInfoLayout.setVisibility(View.GONE);
		}
	}

	private void showComments() {
		// Unlike the other sections, this one does not check whether the photo list is empty.
		if (airport.isNeedAirportComments() && airport.getAirportComments() != null) {
			commentLayout.setVisibility(View.VISIBLE);
			AirportComment comment = airport.getAirportComments();
			// The count is wrapped in parentheses before the null check. For example, 12 becomes
			// "(12)", and a missing count becomes "(null)", not the placeholder.
			setTextOrDefault(commentNum, "(" + comment.getCommentSum()+")");
			setTextOrDefault(commentPoint, comment.getCommentScore());
			// Set directly, without the placeholder. A score total of 5 is shown as " / 5分".
			totalPoint.setText(" / " + comment.getCommentScoreSum() + "分");
			setTextOrDefault(userName, comment.getUserName());
			setTextOrDefault(commentDate, comment.getCommentDate());
			setTextOrDefault(commentContent, comment.getComment());
			loadAvatar(avatar, comment.getHeadPicURL());

			// Empty or null star text gives zero stars; otherwise the text is parsed as a float,
			// so "4.5" gives 4.5 stars.
			overallRatingBar.setStar(TextUtils.isEmpty(comment.getStarLevel()) ? 0f : Float.parseFloat(comment.getStarLevel()));

			// The photo adapter is rebuilt for each reply, because its data goes in through the
			// constructor.
			commentPicAdapter = new CommentPicAdapter(context, comment.getCommentPhotoList());
			commentList.setAdapter(commentPicAdapter);
		} else {
			commentLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected String getHomeCityCode() {
		// The stored home airport code is read fresh on each call, with "PEK" as the default when
		// the preference is unset.
		cityCode = PreferenceData.getMQCString("AirPortHomeCityCode", "PEK");
		return cityCode;
	}

	@Override
	public void onClick(View v) {
		// One intent is shared by all branches. Branches that set a target fill it in, and the
		// call at the end starts it. The popup, glossary and toast branches leave it without a
		// target and still reach that call.
		Intent intent = new Intent();
		int id = v.getId();
		// Analytics events record the page tag plus the item label and the app version in
		// parentheses.
		if (id == R.id.rl_weather) {
			// 天气
			CountlyHelper.recordEventWithTag("机场首页", "天气" + "(" + UmeSystem.getAppVersion() + ")");
			openUrl(weatherUrl, intent);
		} else if (id == R.id.rl_run_statistics_load_more) {
			//运行统计 跳转航班量统计
			openUrl(runStatUrl, intent);
		} else if (id == R.id.rl_security_check_load_more) {
			// 智慧安检
			CountlyHelper.recordEventWithTag("机场首页", "智慧安检" + "(" + UmeSystem.getAppVersion() + ")");
			openUrl(securityUrl, intent);
		} else if (id == R.id.rl_comment_load_more) {
			//点评入口
			CountlyHelper.recordEventWithTag("机场首页", "点评" + "(" + UmeSystem.getAppVersion() + ")");
			FlightCommentParam commentParam = new FlightCommentParam();
			// The comment page is opened by class name string with a parameter object: the current
			// airport code, tab type "2", page 1, a single tab and the airport name as the title.
			commentParam.setDeptCityCode(this.getHomeCityCode());
			commentParam.setTabType("2");
			commentParam.setPageNum(1);
			commentParam.setSingleTab(true);
			commentParam.setPreTitle(airportName);
			intent.setClassName(context, "com.norsabex.android.msky.app.social.flightcomment.FlightCommentHomeNewActivity");
			intent.putExtra("param",commentParam);
		} else if (id == R.id.ll_choose) {
			//航站楼切换
			if (securityPopup != null && !securityPopup.isShowing()){
				// The popup is built only by showSecurity, so this does nothing before security
				// data has arrived or when a popup is already showing.
				securityPopup.showAnchoredTo(chooseLayout);
			}
		} else if (id == R.id.rl_informant) {
			//机场情报
			CountlyHelper.recordEventWithTag("机场首页", "特情" + "(" + UmeSystem.getAppVersion() + ")");
			intent.setClassName(context, UmeClass.AIRPORT_NOTICE);
			intent.putExtra("AirportCode", getHomeCityCode());
		} else if (id == R.id.iv_glossary) {
			// The dialog explains the isolation-area stay time: average boarding time minus
			// average arrival at security.
			GlossaryDialog.build(context, "隔离区停留时间", "隔离区停留时间（抵达安检口时间较登机时间提前量）=旅客平均登机时间-旅客平均抵达安检时间", null);
		}
		// Any exception from startActivity is caught and printed, so a tap never crashes the page.
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A non-empty link points the shared intent at the web view with the link as extra "url". An
	 * empty or null link leaves the intent untouched and shows a toast.
	 */
	private void openUrl(String taget, Intent intent) {
		if (!TextUtils.isEmpty(taget)) {
			intent.setClass(context, WebViewActivity.class);
			intent.putExtra("url", taget);
		} else {
			ToastUtil.showToast(context, "暂无天气详情");
		}
	}

	/**
	 * Only null is replaced by the placeholder.
	 */
	private void setTextOrDefault(TextView view, String content) {
		view.setText(Optional.ofNullable(content).orElse(emptyPlaceholder));
	}

	/**
	 * The suffix is added only to non-null text. For example, "25" with "°" gives "25°", and null
	 * gives "--" with no suffix.
	 */
	private void setTextWithSuffix(TextView view, String content, final String suffix) {
		String msg = Optional.ofNullable(content).map(new Function<String, String>() {
			@Override
			public String apply(String content) {
				return content + suffix;
			}
		}).orElse(emptyPlaceholder);
		view.setText(msg);
	}

	private void loadImage(ImageView view, String url) {
		// Loads through the application-level Glide handle and not the fragment, so requests are
		// not tied to this fragment's lifecycle.
		Glide.with(UmeSystem.getApp()).load(url).centerCrop().into(view);
	}

	//加载头像 需要处理圆角
	private void loadAvatar(ImageView view, String url) {
		// Rounded corners come from GlideRoundTransform, and the default avatar shows while
		// loading.
		Glide.with(UmeSystem.getApp()).load(url).transform(new GlideRoundTransform(context)).placeholder(R.drawable.icon_airport_avatar_default).centerCrop().into(view);
	}

	private void loadImageWithFallback(ImageView view, String imgGif, String imgJpg) {
		// The static image is always requested. When an animated image is given, a second load
		// into the same view follows, with a sunny placeholder and disk caching of the source
		// data.
		if (TextUtils.isEmpty(imgGif)) {
			loadImage(view, imgJpg);
		} else {
			loadImage(view, imgJpg);
			Glide.with(UmeSystem.getApp()).load(imgGif).asGif().placeholder(R.drawable.bg_sunny).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view);
		}
	}
	//设置网格布局
	private void setupGrid(RecyclerView recyclerView, int spanCount) {
		// The grids sit inside the outer scroll view. Turning off their own vertical and nested
		// scrolling lets the outer view do all the scrolling, and the grids lay out at full
		// height.
		recyclerView.setLayoutManager(new GridLayoutManagerWrapper(context, spanCount) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		});
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setHasFixedSize(true);
		recyclerView.setFocusable(false);
	}

	@Override
	public void onServiceClick(AirportService.Pm pm, String serviceCode) {
		Intent intent = new Intent();
		// A null or empty code skips routing, so the intent stays without a target and goes
		// straight to startActivity.
		if (serviceCode == null || Tools.isEmptyString(serviceCode)) {

		} else {
			// The router maps the service code to an activity class name. An unknown code returns
			// without doing anything.
			String className = UmeRouter.getInstance().getClassName(serviceCode+"");
			if (TextUtils.isEmpty(className)) {
				return;
			}
			intent.setClassName(activity, className);
			// Each case only adds extras or swaps the target. Codes with no case open the routed
			// class with no extras.
			switch (serviceCode) {
				case indoorMapPid:
					S2cAirportIndoorMapBean s2cAirportIndoorMapBean = new S2cAirportIndoorMapBean();
					s2cAirportIndoorMapBean.setCityCode(getHomeCityCode());
					s2cAirportIndoorMapBean.setType(1);
					intent.putExtra("indoorMapData", s2cAirportIndoorMapBean);
					break;

				case cityServicePid:
					// With no session id and not the paid version, the target is switched to the
					// login screen and the city code is not passed.
					if (TextUtils.isEmpty(UmeSystem.getSid()) && !PreferenceData.getMQCBoolean("isPaidVersion", false)) {
						intent.setClassName(getActivity(), UmeClass.LOGIN);
					} else {
						intent.putExtra("cityCode", getHomeCityCode());
					}
					break;

				case posServicePid:
					intent.putExtra("pos", 1);
					break;

				case typeServicePid:
					intent.putExtra("type", 0);
					break;
				case lineUpPid:
					C2sLineUpFlight c2sLineUpFlight = new C2sLineUpFlight();
					c2sLineUpFlight.setDeptAirportCode(getHomeCityCode());
					// The request is posted as a sticky event before the activity starts, so the
					// target screen can read it when it registers.
					EventBus.getDefault().postSticky(c2sLineUpFlight);
					break;
				case webPid:
					// The link is passed only when it is non-empty. Otherwise the routed page
					// opens with no url extra.
					if (pm != null) {
						String url = pm.getUrl();
						if (url != null && !Tools.isEmptyString(url)) {
							intent.putExtra("url", url);
						}
					}
					break;
			}

		}
		// As in onClick, any failure to start the activity is caught and printed.
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
