/*
 * Shows the signed-in user's trips in an expandable list with two sections, upcoming trips
 * (isFuture equal to 1) and finished trips, each held in its own TripsSet that the adapter reads
 * by index 0 and 1. A TripListPresenter fetches pages and calls back into initListData, showError,
 * dealWithDelete, export and dealWithRoutMap, while pageOffset and noMoreData track paging. When
 * the server reports status -1, -2 or -3, or there is no account or session, a cover overlay locks
 * the list and offers login, authentication or registration. Filter state (filterCode, filtered,
 * travelFilter, dotCount) lives in static fields so the static ReloadHandler and resetFilters can
 * reach it, which means onCreateView must have run before either touches the views stored in
 * statics. A floating menu offers adding, full-list requests, filtering, sharing and spreadsheet
 * export.
 */
package com.norsabex.android.msky.app.module.homepage.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.util.ToastUtil;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.entity.ActivityRecommendInfo;
import com.braranor.android.lib.common.entity.TravelFilter;
import com.braranor.android.lib.common.entity.TripGroup;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.s2c.ActivityInfo;
import com.braranor.android.lib.common.storage.TripDataCache;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.calendar.CalendarImporter;
import com.braranor.android.lib.common.util.calendar.CalendarSettings;
import me.shaohui.shareutil.ShareManager;
import com.norsabex.android.msky.app.common.view.RefreshableView;
import com.braranor.android.lib.common.view.floatingbutton.FloatActionButtonWithDot;
import com.braranor.android.lib.common.view.floatingbutton.FloatingActionsMenuHidable;
import com.braranor.android.lib.common.view.pinnedheaderlistview.RefreshablePinnedHeaderExpandableListView;
import com.braranor.android.lib.common.view.pinnedheaderlistview.StickyLayout;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.module.homepage.activity.HomeTripListDetailActivity;
import com.norsabex.android.msky.service.homepage.adapter.HomeTripListAdapter;
import com.norsabex.android.msky.service.homepage.presenter.HomeTripListFragmentPresenterImpl;
import com.norsabex.android.msky.service.homepage.s2c.S2cGetActivityList;
import com.norsabex.android.msky.service.homepage.util.ExcelUtil;
import com.norsabex.android.msky.service.homepage.util.TripsSet;
import com.norsabex.android.msky.business.BroadcastActions;
import com.norsabex.android.msky.business.interactor.TripListPresenter;
import com.norsabex.android.msky.business.interactor.HomeTripListView;
import com.norsabex.android.msky.business.map.GDRouteMapActivity;
import com.norsabex.android.msky.journey.myjourney.AddTravelByTktnumActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import zhy.com.highlight.HighLight;

public class HomePinnedTripListFragment extends HomeTripFragment implements View.OnClickListener,
		RefreshablePinnedHeaderExpandableListView.OnHeaderUpdateListener,
		StickyLayout.OnGiveUpTouchEventListener, HomeTripListView {
	/**
	 * Empty or null means no year filter; showYearFilter sets it to a year string and resetFilters
	 * and onRequestFailed clear it to empty. It is static, so every instance and the static
	 * ReloadHandler share one value.
	 */
	static String filterCode = null;
	/**
	 * Step for load-more paging; addActivities rolls the offset back by a literal 10, so the two
	 * values have to change together.
	 */
	private final int pageSize = 10;
	/**
	 * Passed both to setPageTag and to the share dialog as the product code.
	 */
	private final String productCode = "101100";
	/**
	 * Together with lastClickTime, holds the two most recent timestamps seen by isRecentClick;
	 * resetState zeroes both.
	 */
	private static long previousClickTime = 0;
	private static long lastClickTime = 0;
	static boolean titleTipsShown = false;

	/**
	 * Both permissions are checked and requested together, and export proceeds only when every one
	 * is granted.
	 */
	String[] permissions = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE };
	/**
	 * Static because the static resetFilters hides its dot; it stays null until initActionButtons
	 * runs, so resetFilters must not run before onCreateView.
	 */
	static FloatActionButtonWithDot actionButtonC;
	/**
	 * Index 0 of tripsSets; kept sorted by sortByDeptTime.
	 */
	private TripsSet<ActivityRecommendInfo> upcomingTrips;
	private TripsSet<ActivityRecommendInfo> finishedTrips;
	/**
	 * Parallel to tripsSets by index: entry 0 labels the upcoming section and entry 1 the finished
	 * section. The adapter holds this same list, so edits here show after notifyDataSetChanged.
	 */
	private List<TripGroup> tripGroups = new ArrayList<TripGroup>();
	List<TripsSet<ActivityRecommendInfo>> tripsSets = new ArrayList<TripsSet<ActivityRecommendInfo>>();
	private FloatingActionButton actionButtonA;
	private FloatingActionButton actionButtonB;
	FloatingActionButton actionButtonD;
	View topView;
	private TextView durationText;
	private TextView mileageText;
	private TextView frequencyText;
	private HomeTripListAdapter tripAdapter;
	RefreshablePinnedHeaderExpandableListView expandableList;
	/**
	 * Row offset of the last requested page; load-more adds pageSize, and failures or empty pages
	 * take it back.
	 */
	int pageOffset = 0;
	private LinearLayout stickyLayout;
	private HighLight highLight;
	private FloatingActionButton actionButtonE;
	private RefreshableView refreshableView;
	private ImageView closeTipsIcon;
	private TextView solutionLink;
	/**
	 * Set once a page comes back empty; onLoadMore then only ends the spinner instead of
	 * requesting again.
	 */
	boolean noMoreData = false;
	int loadedCount = 0;
	/**
	 * Last list response; refreshListState, the calendar import thread and the share dialog all
	 * read it later.
	 */
	S2cGetActivityList activityListResponse;
	ActivityRecommendInfo selectedActivity;
	/**
	 * airlineCodes and airlineNames are parallel by index, and buildFilterOptions puts the "全部"
	 * entry at index 0 of both.
	 */
	private List<String> airlineCodes = new ArrayList<String>();
	private List<String> airlineNames = new ArrayList<String>();
	private List<String> yearOptions = new ArrayList<String>();
	private CalendarImporter activityLoader;
	Context context3;
	Handler handler;
	private static final int MSG_LOAD_ACTIVITIES = 1;
	/**
	 * Compound filter used when filtered is true; it is passed to the route map and to the
	 * full-list request, and it is null after resetFilters.
	 */
	static TravelFilter travelFilter;

	/**
	 * True when a year or compound filter is active; it suppresses rebuilding filter options in
	 * initListData.
	 */
	static boolean filtered;
	protected RelativeLayout dialogLayout;
	protected RelativeLayout rootLayout;
	/**
	 * Time of the last refresh started by onRequestFailed; it starts at 0, so the first failure
	 * always passes the 60-second gate.
	 */
	private static long lastRefreshTime = 0;
	/**
	 * Year list parsed from the "years" preference JSON; it stays null when that preference is
	 * empty.
	 */
	private List<String> years;

	public static long getLastRefreshTime() {
		return lastRefreshTime;
	}

	public static void setLastRefreshTime(long lastRefreshTime) {
		HomePinnedTripListFragment.lastRefreshTime = lastRefreshTime;
	}

	private View rootView;
	TripListPresenter tripPresenter;
	/**
	 * Badge count drawn by resetActionMenu when above zero; resetFilters sets it to 0.
	 */
	static int dotCount;

	// 两次点击间隔小于10秒时返回true
	private static boolean isRecentClick(Long aFirstClickTime) {
		// The timestamp pair is shifted before the test, so the call right after a reset (previous
		// time 0) returns false. Example: calls at 1000 ms and then 5000 ms give 4000 < 10000, so
		// the second call returns true.
		previousClickTime = lastClickTime;
		lastClickTime = aFirstClickTime;
		if ((previousClickTime != 0) && (lastClickTime != 0)
				&& (lastClickTime - previousClickTime < 10 * 1000))
			return true;
		return false;
	}

	private int compareLong(long lhs, long rhs) {
		// Compares instead of subtracting, because casting a long difference to int could overflow
		// and flip the sign.
		return lhs == rhs ? 0 : lhs > rhs ? 1 : -1;
	}

	public HomePinnedTripListFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the root view's own layout params come from the layout
		// defaults.
		rootView = inflater.inflate(R.layout.fragment_home_pinned_triplist_new, null);
		// Becomes the list header in initListView; it holds the three flight-statistics texts.
		topView = View.inflate(getActivity(), R.layout.triplist_top, null);
		topView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ToastUtil.showToast(getActivity(), getString(R.string.travel_top_tips));
			}
		});
		// These views must be found before refreshFlightStats runs below, because it writes into
		// them.
		durationText = (TextView) topView.findViewById(R.id.tv_duration);
		mileageText = (TextView) topView.findViewById(R.id.tv_mileage);
		frequencyText = (TextView) topView.findViewById(R.id.tv_frequency);
		dialogLayout = (RelativeLayout) rootView.findViewById(R.id.dialog_rl);
		rootLayout = (RelativeLayout) rootView.findViewById(R.id.root_layout);
		titleTips = (RelativeLayout) rootView.findViewById(R.id.title_tips);
		closeTipsIcon = (ImageView) rootView.findViewById(R.id.close_title_tips);
		solutionLink = (TextView) rootView.findViewById(R.id.check_solution);
		closeTipsIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				titleTips.setVisibility(View.GONE);
			}
		});
		solutionLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		refreshFlightStats();
		// Set before the presenter and list are built, since the adapter, dialogs and the pinned
		// header all use context3.
		context3 = getActivity();
		tripPresenter = new HomeTripListFragmentPresenterImpl(getContext(), this);
		// Groups and sets must exist before initListView, which hands both lists to the adapter;
		// initActionButtons fills the static views that resetFilters needs.
		initTripGroups();
		initTripsSets();
		initListView(rootView);
		initActionButtons();
		setPageTag(productCode);
		return rootView;
	}

	private void showGuide() {

		// One-element arrays let the anonymous callbacks store values, since Java lambdas and
		// inner classes may only capture final locals.
		final RectF[] rects = new RectF[] { null, null };
		final HighLight[] lightHolder = new HighLight[] { null };

		// Builds a two-step guide over the trip-count area and the more button; clicking it stores
		// homeTripListGuideFlag, so initListData stops building it afterwards.
		highLight = new HighLight(context3).anchor((View) rootView.findViewById(R.id.rl_triplist));
		highLight = highLight
				.addHighLight(HighLight.SHAPE.RECTANGLE, R.id.root_layout, R.layout.function_guide_trip_count,
						new HighLight.OnPosCallback() {
							@Override
							public void getPos(float rightMargin, float bottomMargin,
									RectF rectF, HighLight.MarginInfo marginInfo) {
								rects[0] = rectF;
							}
						})
				.addHighLight(HighLight.SHAPE.CIRCLE, R.id.f01_listtravel_ivmore, R.layout.function_guide_trip_btn,
						new HighLight.OnPosCallback() {
							@Override
							public void getPos(float rightMargin, float bottomMargin,
									RectF rectF, HighLight.MarginInfo marginInfo) {
								rects[1] = rectF;
							}
						}).setClickCallback(new HighLight.OnClickCallback() {

					@Override
					public void onClick() {
						PreferenceStorage.putBoolean("homeTripListGuideFlag", true);
					}
				});

	}

	private void showHighLight(final HighLight aHighLight) {
		if (aHighLight != null) {
			aHighLight.show();
			aHighLight.setOnLayoutCallback(new HighLight.OnLayoutCallback() {

				@Override
				public void onLayouted() {
				}
			});
		}
	}

	private void refreshFlightStats() {
		// Each statistic falls back to a zero text when its preference is empty. The years JSON is
		// parsed last, so a syntax error leaves years unchanged while the texts set above stay in
		// place.
		try {
			if (!TextUtils.isEmpty(PreferenceStorage.getString("TotalFlyCount", ""))) {
				frequencyText.setText(PreferenceStorage.getString("TotalFlyCount", ""));
			} else {
				frequencyText.setText("0次");
			}

			if (!TextUtils.isEmpty(PreferenceStorage.getString("TotalFlyTime", ""))) {
				durationText.setText(PreferenceStorage.getString("TotalFlyTime", ""));
			} else {
				durationText.setText("0分钟");
			}

			if (!TextUtils.isEmpty(PreferenceStorage.getString("TotalMileage", ""))) {
				mileageText.setText(PreferenceStorage.getString("TotalMileage", ""));
			} else {
				mileageText.setText("0公里");
			}

			if (!TextUtils.isEmpty(PreferenceStorage.getString("years", ""))) {
				String json = PreferenceStorage.getString("years", "");
				if (json != null) {
					// The Gson instance is created once and then reused on later refreshes.
					if (gson == null) {
						gson = new GsonBuilder().create();
					}
					Logger.d("HomePinnedTripListFragment", json);
					years = gson.fromJson(json, new TypeToken<List<String>>() {
					}.getType());
				}
			}

		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

	private void refreshListState() {
		// Decides the cover overlay: no account key leads to code 4 (register) and no session
		// leads to code 1 (login), and both paths also empty the lists. Otherwise a stored
		// response with status -1, -2 or -3 maps to code 1, 2 or 3. With no stored response the
		// overlay is hidden. A stored response with any other status leaves the overlay as it is.
		if (TextUtils.isEmpty(PreferenceStorage.getString(BroadcastActions.ACCOUNT_KEY, ""))) {
			TripDataCache.clear();
			clearTripLists();
			tripAdapter.notifyDataSetChanged();
			showStatusButton(4);
		} else {
			if (AppContext.getSessionId() == null || AppContext.getSessionId().length() <= 0) {
				TripDataCache.clear();
				clearTripLists();
				tripAdapter.notifyDataSetChanged();
				showStatusButton(1);
			} else {
				if (activityListResponse != null) {
					if (activityListResponse.getStatus() == -1) {
						showStatusButton(1);
					} else if (activityListResponse.getStatus() == -2) {
						showStatusButton(2);
					} else if (activityListResponse.getStatus() == -3) {
						showStatusButton(3);
					}
				} else {
					if (dialogLayout != null) {
						dialogLayout.setVisibility(View.GONE);
						unlockContent();
					}
				}
			}
		}
	}

	// 屏蔽访问弹出透明蒙板层
	final void lockContent() {
		// A touch listener returning true consumes every touch on the overlay, and disabling
		// rootLayout stops clicks underneath. unlockContent reverses both, and both need the
		// layouts found in onCreateView.
		dialogLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		rootLayout.setClickable(false);
		rootLayout.setEnabled(false);
	}

	// 取消屏蔽
	private void unlockContent() {
		dialogLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		rootLayout.setClickable(true);
		rootLayout.setEnabled(true);

	}

	/**
	 * The overlay is only shown here; refreshListState or a status-0 response in initListData
	 * hides it again. The trip cache is cleared each time it is shown.
	 */
	private void showStatusButton(final int msg) {
		if (dialogLayout != null) {
			final ImageView coverImg = (ImageView) dialogLayout.findViewById(R.id.iv_cover);
			coverImg.setVisibility(View.GONE);
			TripDataCache.clear();
			dialogLayout.setVisibility(View.VISIBLE);
			lockContent();

			Button btnCheckBei = (Button) dialogLayout.findViewById(R.id.btn);
			// Codes 4, 1, 2 and 3 pick the button text, and the same code picks the page the button opens
			// (1 login, 2 authentication, 4 register).
			if (msg == 4) {
				btnCheckBei.setText("创建账号，解锁特权");
			} else if (msg == 1) {
				btnCheckBei.setText("登录账号，解锁特权");
			} else if (msg == 2) {
				btnCheckBei.setText("立即认证，解锁特权");
			} else if (msg == 3) {
				btnCheckBei.setText("认证审核中");
				btnCheckBei.setClickable(false);
			}
			btnCheckBei.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (msg == 1) {
						BroadcastActions.startLogin(context3);
					} else if (msg == 2) {
						BroadcastActions.startAuth(context3, 0);
					} else if (msg == 4) {
						BroadcastActions.startRegister(context3);
					}
				}
			});
		}
	}

	private void initListView(View view) {
		expandableList = (RefreshablePinnedHeaderExpandableListView) view
				.findViewById(R.id.expandablelist);
		stickyLayout = (LinearLayout) view.findViewById(R.id.sticky_layout);
		refreshableView = (RefreshableView) view.findViewById(R.id.sticky_content);

		// The header goes in before setAdapter, because older ListView versions reject
		// addHeaderView once an adapter is set.
		expandableList.addHeaderView(topView);
		tripAdapter = new HomeTripListAdapter(context3, tripsSets, tripGroups);
		expandableList.setAdapter(tripAdapter);

		int groupCount = expandableList.getCount();
		// Expands groups up front so both trip sections show their rows without a tap.
		for (int i = 0; i < groupCount; i++) {
			expandableList.expandGroup(i);
		}
		expandableList.setOnHeaderUpdateListener(this);
		refreshableView.setRefreshListener(new RefreshableView.RefreshListener() {

			@Override
			public void onRefresh() {
				refreshAll();
			}

		}, 0);

		// Created after tripPresenter exists, because the handler keeps only a weak reference to
		// it.
		handler = new ReloadHandler(tripPresenter);

		expandableList.setonLoadMoreListener(new RefreshablePinnedHeaderExpandableListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Advances the offset and then asks for the next page with origin 2, which
				// showError treats as load-more. Example: offset 0 becomes 10, and a failed
				// request brings it back to 0.
				if (!noMoreData) {
					pageOffset += pageSize;
					tripPresenter.getData(pageOffset, filterCode, 2, "1", null, false, false);
				} else {
					expandableList.finishLoadMore();
				}

			}

		});

		expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View view,
					int groupPosition, int childPosition, long id) {
				// The child's template parameters are serialized to JSON and passed to the detail
				// page in the "Parameter" extra.
				ActivityRecommendInfo activity = ((ActivityRecommendInfo) tripAdapter.getChild(
						groupPosition, childPosition));
				Intent intent = new Intent(getActivity(), HomeTripListDetailActivity.class);
				intent.putExtra("Parameter", new GsonBuilder().create().toJson(activity.getTemplateParam()));
				startActivity(intent);
				return true;
			}
		});

		expandableList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
				// Converts the flat position, which counts the header view, into a packed group
				// and child position. Long presses on group rows return false so they get default
				// handling.
				long packedPosition = expandableList.getExpandableListPosition(position);
				if (ExpandableListView.getPackedPositionType(packedPosition)
						!= ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
					return false;
				}
				int groupPos = ExpandableListView.getPackedPositionGroup(packedPosition);
				int childPos = ExpandableListView.getPackedPositionChild(packedPosition);

				// Remembered so that dealWithDelete can match the delete callback by activity
				// id.
				selectedActivity = (ActivityRecommendInfo) tripAdapter.getChild(groupPos, childPos);
				final ActivityInfo activityInfo = selectedActivity.getActivityInfo();

				DialogUtil2.showDialog(
						getActivity(),
						getResources().getString(R.string.travel_delete_title),
						getResources().getString(R.string.travel_delete_message,
								activityInfo.getDeptCityName(),
								activityInfo.getDestCityName()),
						getResources().getString(R.string.dialog_ok),
						getResources().getString(R.string.dialog_cancel),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Only sends the delete request; the list changes when the
								// presenter calls dealWithDelete with this activity id.
								tripPresenter.deleteItem("", activityInfo.getActivityId());
							}
						}, null);

				return true;
			}
		});

	}

	/**
	 * Confirming runs refreshAll, so the list is reloaded from the server after a failed delete.
	 */
	final void showDeleteError() {
		DialogUtil2.showDialog(context3, context3.getResources().getString(R.string.tip),
				context3.getString(R.string.travel_delete_travel_confirm_error),
				context3.getString(R.string.dialog_ok), context3.getString(R.string.dialog_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						refreshAll();
					}
				}, null);
	}

	private void initTripGroups() {
		// Rebuilds both section headers with "0次" counts, in the same order as tripsSets;
		// addActivities later overwrites the counts. Exceptions are only printed.
		try {
			tripGroups.clear();
			String des = "";
			TripGroup group = new TripGroup();
			group.setTitle("我的飞行计划");
			des = 0 + "次";
			group.setDes(des);

			group.setIconResId(R.drawable.information_icon_plan);

			tripGroups.add(group);

			group = new TripGroup();
			group.setTitle("已结束行程");
			des = 0 + "次";
			group.setDes(des);

			group.setIconResId(R.drawable.information_icon_end);

			tripGroups.add(group);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initTripsSets() {
		// Upcoming trips are ordered by ascending activity id and finished trips by descending id,
		// whatever the comparator names suggest.
		tripsSets.clear();
		upcomingTrips = new TripsSet<ActivityRecommendInfo>(sortByDeptTime);
		finishedTrips = new TripsSet<ActivityRecommendInfo>(sortByArrTime);
		tripsSets.add(upcomingTrips);
		tripsSets.add(finishedTrips);
	}

	ImageView moreIcon;
	private TextView dotNumText;
	static RelativeLayout dotLayout;
	FloatingActionsMenuHidable popMenu;

	private void initActionButtons() {
		moreIcon = (ImageView) rootView.findViewById(R.id.f01_listtravel_ivmore);
		dotLayout = (RelativeLayout) rootView.findViewById(R.id.rl_dot);
		dotNumText = (TextView) rootView.findViewById(R.id.tv_dot_num);
		popMenu = (FloatingActionsMenuHidable) rootView.findViewById(R.id.pop_menu);

		// Opening the menu locks the list behind it; closing it goes through resetActionMenu,
		// which restores the badge and unlocks.
		moreIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popMenu.toggle();
				if (popMenu.isExpanded()) {
					lockContent();
				} else {
					resetActionMenu();
				}
			}
		});

		actionButtonA = (FloatingActionButton) rootView.findViewById(R.id.action_a);
		actionButtonB = (FloatingActionButton) rootView.findViewById(R.id.action_b);
		actionButtonC = (FloatActionButtonWithDot) rootView.findViewById(R.id.action_c);
		actionButtonD = (FloatingActionButton) rootView.findViewById(R.id.action_d);
		actionButtonE = (FloatingActionButton) rootView.findViewById(R.id.action_e);

		actionButtonA.setOnClickListener(this);
		actionButtonB.setOnClickListener(this);
		actionButtonC.setOnClickListener(this);
		actionButtonD.setOnClickListener(this);
		// The export button is shown and wired only when the "isPaidVersion" preference is true.
		if (PreferenceStorage.getBoolean("isPaidVersion", false)) {
			actionButtonE.setVisibility(View.VISIBLE);
			actionButtonE.setOnClickListener(this);
		} else {
			actionButtonE.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		// The overlay state is re-evaluated before the base class resumes, so a login or logout
		// made elsewhere shows up on return.
		refreshListState();
		super.onResume();

		if (titleTips != null) {
			titleTips.setVisibility(View.GONE);
		}
	}

	@Override
	protected void resetState() {
		super.resetState();
		if (titleTips != null) {
			titleTips.setVisibility(View.GONE);
			titleTips = null;
		}
		previousClickTime = 0;
		lastClickTime = 0;
		titleTipsShown = false;
		noMoreData = false;
	}

	@Override
	protected void prepareTips() {
		super.prepareTips();

		if (titleTips == null) {
			titleTips = (RelativeLayout) rootView.findViewById(R.id.title_tips);
		}
		titleTips.setVisibility(View.GONE);
		titleTipsShown = false;
		noMoreData = false;
	}

	@Override
	public void onDestroy() {
		// titleTips is static, so it is cleared here to avoid holding a view of a destroyed
		// fragment.
		titleTips = null;
		super.onDestroy();
	}

	@Override
	public void initListData(String page, int requestOrigin, S2cParamInf s2cparam) {
		// Both spinners stop first, whatever the outcome of the response.
		if (refreshableView != null) {
			refreshableView.finishRefresh(true);
		}
		if (expandableList != null) {
			expandableList.finishLoadMore();
		}

		activityListResponse = (S2cGetActivityList) s2cparam;
		// Stored statically so ReloadHandler can decide whether the title tips may show.
		activityUrl = activityListResponse != null ? activityListResponse.getUrl() : null;
		if ((activityUrl == null) || ("".equals(activityUrl))) {
			if (titleTips != null) {
				titleTips.setVisibility(View.GONE);
			}
		}
		Logger.d("HomePinnedTripListFragment", "initListData:s2cGetActivityList" + activityListResponse);
		if (activityListResponse == null) {
			ToastUtil.showToast(getActivity(), "暂无行程");
		} else {
			if (activityListResponse.getStatus() == -1) {
				showStatusButton(1);
			} else if (activityListResponse.getStatus() == -2) {
				showStatusButton(2);
			} else if (activityListResponse.getStatus() == -3) {
				showStatusButton(3);
			} else if (activityListResponse.getStatus() == 0) {
				// 刷新飞行统计数据
				refreshFlightStats();
				// While a filter is active the option lists are kept, so the dialog still offers
				// choices taken from the unfiltered data.
				if (!filtered) {
					buildFilterOptions();
				}
				// The overlay is hidden here without unlockContent; onResume's refreshListState
				// unlocks it when no response is stored.
				dialogLayout.setVisibility(View.GONE);

				// Example: load-more sends page "1" with origin 2, so rows are appended, while
				// refreshAll sends origin 1 and the year filter sends page "0", so both clear the
				// lists first.
				if (page.equals("0") || requestOrigin == 1) {
					clearTripLists();
				}
				addActivities(activityListResponse);

				// A new import thread starts for every successful response and reads the
				// activityListResponse field when it runs.
				LoadActivityThread loader = new LoadActivityThread();
				loader.start();

				if (!PreferenceStorage.getBoolean(new CalendarSettings().getAutoImportKey(), false)) {
					if (getActivity() != null) {
						DialogUtil2.showDialog(getActivity(), null, getString(R.string.open_calender_auto_import_tips),
								getString(R.string.open), getString(R.string.cancel), openCalendarPositive, openCalendarNegative);
					}
					// The flag is set even when no activity was attached, so the auto-import
					// prompt is offered at most once.
					PreferenceStorage.putBoolean(new CalendarSettings().getAutoImportKey(), true);
				}
				tripAdapter.notifyDataSetChanged();

				// The guide is only built while the flag is unset.
				if (!PreferenceStorage.getBoolean("homeTripListGuideFlag", false)) {
					showGuide();
				}

			}
		}
	}

	// 从行程列表响应中构造筛选选项
	private void buildFilterOptions() {
		// Year options gain the "全部" entry only when the response has years. Example: codes
		// ["AA","BB"] become ["全部","AA","BB"] and the names become ["全部", name of AA, name of BB],
		// keeping both lists aligned.
		if (activityListResponse != null) {
			yearOptions.clear();
			airlineCodes.clear();
			airlineNames.clear();

			if (activityListResponse.getAirlineCodes() != null) {
				airlineCodes.addAll(activityListResponse.getAirlineCodes());
			}

			if (activityListResponse.getYears() != null) {
				yearOptions.addAll(activityListResponse.getYears());
				yearOptions.add(0, "全部");
			}

			for (String code : airlineCodes) {
				airlineNames.add(StaticDataAircorpAdapter.getAirCorpNameByCode(code));
			}

			airlineCodes.add(0, "全部");
			airlineNames.add(0, "全部");
		}
	}

	private void clearTripLists() {
		// Relies on initTripsSets having placed exactly two sets at index 0 and 1.
		tripsSets.get(0).clear();
		tripsSets.get(1).clear();
	}

	private void addActivities(S2cGetActivityList s2cGetActivityList) {
		// Only rows with isVisible equal to 1 are kept, and they are split into the two sets by
		// isFuture.
		if ((s2cGetActivityList != null) && (s2cGetActivityList.getActivityList() != null)
				&& (s2cGetActivityList.getActivityList().size() != 0)) {
			for (int i = 0; i < s2cGetActivityList.getActivityList().size(); i++) {
				ActivityRecommendInfo activity = s2cGetActivityList
						.getActivityList().get(i);
				if (activity.getActivityInfo().getIsVisible() == 1) {
					if (activity.getIsFuture() == 1) {
						tripsSets.get(0).add(activity);
					} else {
						tripsSets.get(1).add(activity);
					}
				}
			}

			String totalFlyCount = PreferenceStorage.getString("TotalFlyCount", "");
			// The upcoming header shows the number of upcoming rows loaded so far. The finished
			// header shows the TotalFlyCount preference on both filter branches.
			tripGroups.get(0).setDes(tripsSets.get(0).size() + "次");
			if (TextUtils.isEmpty(filterCode)) {
				if (totalFlyCount != null) {
					tripGroups.get(1).setDes(totalFlyCount);
				}
			} else {
				tripGroups.get(1).setDes(PreferenceStorage.getString("TotalFlyCount", ""));
			}
			tripAdapter.notifyDataSetChanged();
		} else {
			// An empty or missing page means the end of the list, so the offset steps back one
			// page and stops at zero. Example: 20 becomes 10, and 0 stays 0.
			pageOffset = Math.max(0, pageOffset - 10);
			ToastUtil.showToast(getActivity(), "已加载全部行程");

			noMoreData = true;

			// A filter that matches nothing also resets both header counts to zero.
			if (filtered) {
				tripGroups.get(1).setDes(0 + "次");
				tripGroups.get(0).setDes(0 + "次");
			}
		}
	}

	@Override
	public void showError(int pRequestOrigin, String errorMessage, boolean showLoading) {
		Logger.d("HomePinnedTripListFragment", "showError" + errorMessage);
		TripDataCache.clear();
		// A failed load-more (origin 2) keeps the rows and steps the offset back. Any other origin
		// empties the lists.
		if (pRequestOrigin != 2) {
			clearTripLists();
			tripAdapter.notifyDataSetChanged();
		} else {
			pageOffset = Math.max(0, pageOffset - pageSize);
		}
		// Origin 1 ends the pull-to-refresh as failed; every other origin ends the load-more
		// spinner instead.
		if (pRequestOrigin == 1) {
			if (refreshableView != null) {
				refreshableView.finishRefresh(false);
			}
		} else {
			if (expandableList != null) {
				expandableList.finishLoadMore();
			}
		}
	}

	/**
	 * Imports the listed activities into the calendar off the main thread.
	 */
	private class LoadActivityThread extends Thread {
		@Override
		public void run() {
			activityLoader = new CalendarImporter(getActivity(),
					activityListResponse.getActivityList());
			activityLoader.importActivities();
		}
	}

	/**
	 * Static so the static ReloadHandler can read it; an empty value keeps the title tips hidden.
	 */
	static String activityUrl;
	static RelativeLayout titleTips;

	@Override
	public void dealWithDelete(long id, S2cParamInf s2cparam) {
		// Acts only when the id matches the row picked by the long press. The row is removed
		// locally and page 0 is reloaded with origin 1, so both sets are rebuilt.
		if ((selectedActivity != null) && (selectedActivity.getActivityInfo() != null)
				&& (selectedActivity.getActivityInfo().getActivityId() == id)) {
			Logger.d(
					"HomePinnedTripListFragment",
					"activityId:" + id + "flightNo:"
							+ selectedActivity.getActivityInfo().getFlightNo());
			if (tripAdapter != null) {
				tripAdapter.removeTravel(selectedActivity);
			}
			pageOffset = 0;
			tripPresenter.getData(pageOffset, filterCode, 1, "1", null, false, false);
		}
	}

	@Override
	public void dealWithRoutMap() {
		// Passes the static travelFilter, which is null when no compound filter is set.
		if (getActivity() != null) {
			Intent i = new Intent(getActivity(), GDRouteMapActivity.class);
			i.putExtra("travelFilter", travelFilter);
			startActivity(i);
		}
	}

	public void refreshAll() {
		// Order matters: the overlay check comes first, then statistics, header counts back to
		// zero, filters cleared (which needs initActionButtons to have run), and finally a page-0
		// request with origin 1. Any exception is printed and swallowed.
		try {
			refreshListState();
			refreshFlightStats();
			initTripGroups();
			resetFilters();
			if (tripPresenter != null) {
				pageOffset = 0;
				noMoreData = false;
				tripPresenter.setContext(getContext());
				tripPresenter.getData(pageOffset, filterCode, 1, "1", null, false, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onRequestFailed(int requestCode, String errorMessage) {
		// Drops the year filter. A full refresh then runs only if more than 60 s have passed since
		// the last one, or if the guide flag is not yet set. Example: with the flag set, a failure
		// 30 s after a refresh does nothing, and one after 61 s refreshes.
		filterCode = "";
		long intervalMills = (System.currentTimeMillis() - getLastRefreshTime());
		Logger.d("HomePinnedTripListFragment", "internal" + intervalMills / 1000);
		boolean isFirst = PreferenceStorage.getBoolean("homeTripListGuideFlag", false);
		if ((intervalMills > 60000L) || !isFirst) {
			setLastRefreshTime(System.currentTimeMillis());
			refreshAll();
		}
	}

	@Override
	public void onResult(int requestCode, S2cParamInf result) {
		// Only stops both spinners; any list data arrives through initListData.
		refreshableView.finishRefresh(true);
		expandableList.finishLoadMore();
	}

	@Override
	public boolean giveUpTouchEvent(MotionEvent ev) {
		// Tells the sticky layout it may take the gesture only when the list is at its very top.
		// An empty list (no child view) returns false.
		if (expandableList.getFirstVisiblePosition() == 0) {
			View view = expandableList.getChildAt(0);
			if (view != null && view.getTop() >= 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public View getPinnedHeader() {
		View view = null;
		try {

			LayoutInflater mInflater = ((Activity) context3).getLayoutInflater();
			view = (ViewGroup) mInflater.inflate(R.layout.trip_top, null);
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
		} catch (Exception e) {
			e.printStackTrace();
			view = null;
		}
		return view;
	}

	@Override
	public void updatePinnedHeader(View headerView, int groupPosition) {

		try {
			// Copies the title, count text and icon of the group now pinned at the top.
			TripGroup group = (TripGroup) tripAdapter.getGroup(groupPosition);
			TextView title1 = (TextView) headerView.findViewById(R.id.triptop_title1);
			TextView title2 = (TextView) headerView.findViewById(R.id.triptop_title2);
			ImageView image = (ImageView) headerView.findViewById(R.id.triptop_image);

			title1.setText(group.getTitle());
			title2.setText(group.getDes());
			image.setImageResource(group.getIconResId());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates missing parent folders first, walking up the path, and then the folder itself. The
	 * result of mkdir is ignored, so an existing folder is not an error.
	 */
	public static void makeDirs(File file) {

		if (!file.getParentFile().exists()) {
			makeDirs(file.getParentFile());
		}

		file.mkdir();

	}

	/**
	 * Static and holding the presenter weakly, so queued messages do not keep the presenter alive.
	 * It can only reach the fragment's state through static fields.
	 */
	private static class ReloadHandler extends Handler {
		private final WeakReference<TripListPresenter> presenterRef;

		ReloadHandler(TripListPresenter aPresenter) {
			presenterRef = new WeakReference<TripListPresenter>(aPresenter);
		}

		@Override
		public void handleMessage(Message msg) {
			TripListPresenter presenter = presenterRef.get();
			if (presenter != null) {
				switch (msg.what) {
					case MSG_LOAD_ACTIVITIES:
						// Clears the filters and reloads page 0. The title tips appear only when
						// two such messages arrive within 10 s and activityUrl is not empty.
						resetFilters();
						presenter.getData(0, filterCode, 1, "1", null, false, false);
						titleTipsShown = isRecentClick(System.currentTimeMillis());
						if (titleTipsShown && !TextUtils.isEmpty(activityUrl)) {
							if (titleTips != null)
								titleTips.setVisibility(View.VISIBLE);
						} else {
							if (titleTips != null)
								titleTips.setVisibility(View.GONE);
						}
						break;
					default:
						break;
				}

			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.action_a:
				startAddTravel();
				resetActionMenu();
				break;

			case R.id.action_b:
				// With no filter the empty code string is sent; otherwise the compound
				// travelFilter goes in its place.
				if (!filtered) {
					tripPresenter.getData(0, "", 3, "0", null, true, false);
				} else {
					tripPresenter.getData(0, travelFilter, 3, "0", null, true, false);
				}
				// 如果是未筛选的情况，直接查出所有行程
				resetActionMenu();
				break;

			case R.id.action_c:
				// The dialog receives the current option lists and this fragment, so a confirmed
				// filter can call back here.
				TravelFilterConfirmListener travConfirmListener = new TravelFilterConfirmListener(this, context3,
						airlineCodes, airlineNames, yearOptions);
				DialogUtil2.showDialog(context3, travConfirmListener);

				CountlyHelper.recordEventToCountly("行程首页", new String[] { "页面点击事件_行程列表筛选按钮" });
				break;

			case R.id.action_d:
				resetActionMenu();
				ShareManager share = new ShareManager();
				// Shares the last list response, which is null before the first successful load.
				share.initData((AbstractActivity) getActivity(), productCode,
						activityListResponse);
				share.showDialog();
				break;

			case R.id.action_e:
				// Same request as the unfiltered action_b, except the last flag is true.
				tripPresenter.getData(0, "", 3, "0", null, true, true);
				resetActionMenu();
				CountlyHelper.recordEventToCountly("行程首页", new String[] { "页面点击事件_行程列表导出按钮" });
				break;

			default:
				break;
		}
	}

	private Comparator<ActivityRecommendInfo> sortByDeptTime = new Comparator<ActivityRecommendInfo>() {

		@Override
		public int compare(ActivityRecommendInfo lhs, ActivityRecommendInfo rhs) {
			// Ascending activity id, used for upcoming trips.
			return compareLong(lhs.getActivityInfo().getActivityId(), rhs.getActivityInfo().getActivityId());
		}
	};
	private Comparator<ActivityRecommendInfo> sortByArrTime = new Comparator<ActivityRecommendInfo>() {

		@Override
		public int compare(ActivityRecommendInfo lhs, ActivityRecommendInfo rhs) {
			// Arguments are swapped, giving descending activity id for finished trips.
			return compareLong(rhs.getActivityInfo().getActivityId(), lhs.getActivityInfo().getActivityId());
		}
	};

	private MaterialDialog.SingleButtonCallback openCalendarPositive = new MaterialDialog.SingleButtonCallback() {

		@Override
		public void onClick(MaterialDialog dialog, DialogAction which) {
			// Turns on automatic calendar import when the user accepts the one-time prompt.
			CalendarSettings calendarService = new CalendarSettings();
			calendarService.enableAutoImport((AbstractActivity) getActivity());
		}
	};
	private MaterialDialog.SingleButtonCallback openCalendarNegative = new MaterialDialog.SingleButtonCallback() {

		@Override
		public void onClick(MaterialDialog dialog, DialogAction which) {

		}
	};

	private List<ActivityRecommendInfo> activityInfos;

	private static final int WRITE_EXTERNAL_STORAGE_REQ_CODE = 100;

	@Override
	public void export(List<ActivityRecommendInfo> activityInfos) {
		// Stores the rows for buildExcelRows. A runtime request is needed only when both the app's
		// target and the device are API 23 or later; otherwise the export writes at once.
		this.activityInfos = activityInfos;
		if ((context3.getApplicationInfo().targetSdkVersion >= 23) && (Build.VERSION.SDK_INT >= 23)) {
			// 需请求运行时存储权限
			requestStoragePermission();
		} else {
			exportExcel();
		}
	}

	/**
	 * 请求存储权限
	 */
	private void requestStoragePermission() {
		if (!hasStoragePermission()) {
			// The answer arrives in onRequestPermissionsResult with this request code.
			requestPermissions(permissions, WRITE_EXTERNAL_STORAGE_REQ_CODE);
		} else {
			exportExcel();
		}
	}

	/**
	 * 是否有存储权限
	 */
	private boolean hasStoragePermission() {
		boolean result = true;
		// Stops at the first permission that is not granted.
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
				result = false;
				break;
			}

		}

		return result;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Export runs only when every result is granted; otherwise a dialog explains that the
		// permission is needed.
		if (requestCode == WRITE_EXTERNAL_STORAGE_REQ_CODE) {
			boolean granted = true;
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					granted = false;
					break;
				}
			}
			if (granted) {
				exportExcel();
			} else {
				DialogUtil2.showDialog(context3, context3.getResources().getString(R.string.tip), context3.getResources()
						.getString(R.string.permission_tips), context3.getResources().getString(R.string.dialog_ok),
						null, null, null);
			}
		}
	}

	private void exportExcel() {
		// A null path means storage is not mounted; getExternalPath has already shown a dialog, so
		// nothing is written.
		if (getExternalPath() != null) {
			String fineName = "NorsabexExcel";
			String excelPath = getExternalPath() + "/" + fineName + "/" + "Output.xls";
			// Any earlier file is deleted first, so each export starts from a fresh workbook.
			boolean flag = fileExists(excelPath);
			if (flag) {
				deleteFile(excelPath);
			}
			File file = new File(getExternalPath() + "/" + fineName);
			// The directory chain must exist before initExcel writes into it.
			makeDirs(file);
			// Creates the sheet with its nine header titles; rows are then written in UTF-8.
			ExcelUtil.initExcel(excelPath, "Output", new String[] { "日期", "始发地", "目的地", "航空公司", "航班号", "起飞时间", "到达时间", "里程", "行程状态" });
			ExcelUtil.writeObjListToExcel(context3, buildExcelRows(), excelPath, "UTF-8");

			// Shares only when the file actually exists after writing.
			if (fileExists(excelPath)) {
				shareExcel();
			}
		}
	}

	private void shareExcel() {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		// Rebuilds the same path exportExcel wrote to and attaches it as a file Uri through a
		// chooser.
		File file = new File(getExternalPath() + File.separator + "NorsabexExcel" + File.separator + "Output.xls");
		emailIntent.setType("application/octet-stream");
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_title));
		emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.email_content));
		emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		startActivity(Intent.createChooser(emailIntent, getString(R.string.email_tips)));
	}

	private boolean fileExists(String filePath) {
		File file = new File(filePath);
		// True only for an existing regular file, not a folder.
		return file.exists() && file.isFile();
	}

	public ArrayList<ArrayList<String>> buildExcelRows() {
		// Builds one row per exported trip, with nine cells each.
		ArrayList<ArrayList<String>> activitys = new ArrayList<ArrayList<String>>();
		for (int i = 0; i < activityInfos.size(); i++) {
			// The cell order must match the header columns passed to ExcelUtil.initExcel in
			// exportExcel. activityInfos is set only by export.
			ArrayList<String> info = new ArrayList<String>();
			info.clear();
			ActivityInfo activityInfo = activityInfos.get(i).getActivityInfo();
			info.add(activityInfo.getDeptFlightDate());
			info.add(activityInfo.getDeptCityName());
			info.add(activityInfo.getDestCityName());
			info.add(activityInfo.getAirlineName());
			info.add(activityInfo.getFlightNo());
			info.add(activityInfo.getStd());
			info.add(activityInfo.getSta());
			info.add(activityInfo.getFlyKilo());
			info.add(activityInfo.getTktStatusDesc());
			activitys.add(info);
		}
		return activitys;
	}

	public String getExternalPath() {
		String filePath = null;
		// Returns the storage root only when the state is MEDIA_MOUNTED; otherwise it shows a
		// dialog and returns null.
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			// 如果外部存储可用
			filePath = Environment.getExternalStorageDirectory().toString();
		} else {
			DialogUtil2.showDialog(context3, context3.getResources().getString(R.string.tip), context3.getResources()
					.getString(R.string.external_forbidden_tips), context3.getResources().getString(R.string.dialog_ok),
					null, null, null);
		}
		return filePath;
	}

	private void deleteFile(String filePath) {
		File file = new File(filePath);
		// Deletes only regular files; folders and missing paths are left alone.
		if (file.exists() && file.isFile()) {
			file.delete();
		}
	}

	final void resetActionMenu() {
		// The badge shows dotCount only when it is above zero.
		if (dotCount > 0) {
			dotLayout.setVisibility(View.VISIBLE);
			dotNumText.setText(String.valueOf(dotCount));
		} else {
			dotLayout.setVisibility(View.GONE);
		}

		// Collapses the menu, restores the menu icon and unlocks the list that the menu opening
		// had locked.
		popMenu.collapseMenu();
		moreIcon.setImageResource(R.drawable.trip_icon_menu);
		topView.setFocusable(true);

		unlockContent();
	}

	private void startAddTravel() {
		Intent intent = new Intent();
		// Opens the add-trip page without asking for a result.
		intent.setClass(getActivity(), AddTravelByTktnumActivity.class);
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.d("HomePinnedTripListFragment", "onActivityResult");
		// Only request code 1 is handled. Its "click" extra 3 opens the year filter, and 5 sends
		// the same full-list request as the unfiltered action_b.
		switch (requestCode) {
			case 1:
				getActivity();
				if (resultCode == Activity.RESULT_OK) {
					if ((data == null) || (data.getExtras() == null)) {
						Logger.d("HomePinnedTripListFragment", "data: null");
					} else {
						Logger.d("HomePinnedTripListFragment", "data:" + data.toString());
						int type = data.getIntExtra("click", 0);
						switch (type) {
							case 3:
								if (years != null) {
									// An empty year list gets a single fixed year, so the dialog
									// is never empty.
									if (years.size() == 0) {
										years.add("2016");
									}
									showYearFilter();
								}
								break;

							case 5:
								tripPresenter.getData(0, "", 3, "0", null, true, false);
								break;

							default:
								break;
						}
					}
				}
				break;

			default:
				break;
		}
	}

	private void showYearFilter() {
		// Adds "全部" only once, by checking index 0 before inserting.
		if ((years != null) && (years.size() > 0)) {
			if (!years.get(0).equals("全部")) {
				years.add(0, "全部");
			}
		}
		DialogUtil2.showListDialog(getActivity(), years, new DialogUtil2.ListCallback() {

			@Override
			public void callback(int which, Object tag) {
				// A negative index means no choice and is ignored.
				if (which < 0) {
					return;
				}
				Logger.d("HomePinnedTripListFragment", "travelfilter_year_position:" + which);
				PreferenceStorage.putInt("travelfilter_year_position", which);
				// Example: with years ["全部","2019","2018"], choosing 2 gives filterCode "2018" and
				// filtered true, while choosing 0 gives "" and false. The chosen position is also
				// saved, and page 0 is requested with page "0" so the lists are cleared.
				filterCode = which == 0 ? "" : years.get(which);
				filtered = which != 0;
				if (tripPresenter != null) {
					pageOffset = 0;
					tripPresenter.getData(0, filterCode, 3, "0", null, true, false);
				}
			}
		});
	}

	@Override
	public void onPause() {
		// Cancels in-flight requests so their callbacks do not arrive while the fragment is
		// paused.
		if (tripPresenter != null) {
			tripPresenter.cancelRequest();
		}
		super.onPause();
	}

	private static void resetFilters() {
		// Clears all filter state, saved positions and the badge. It is static so ReloadHandler
		// can call it, and it needs actionButtonC and dotLayout to be set first.
		filtered = false;
		travelFilter = null;
		filterCode = "";
		dotCount = 0;
		actionButtonC.hideDot();
		dotLayout.setVisibility(View.GONE);
		PreferenceStorage.putInt("travelfilter_year_position", 0);
		PreferenceStorage.putInt("travelfilter_airline_position", 0);

	}

}
