/*
 * Shows the signed-in user's trips on the home page as an expandable list with two groups,
 * upcoming trips and finished trips, under a header of flight totals. The list has a pinned group
 * header, pull-to-refresh, load-more paging and a floating menu for adding, filtering, sharing,
 * mapping and exporting trips. User actions call homeTripListPresenter.getData with an offset,
 * filter, type and mode. The presenter answers through the HomeTripListView callbacks
 * (initListData, export, dealWithDelete, showError), which fill the two sorted sets in
 * homeTripList and notify the adapter. Filter state and the tips banner live in static fields that
 * the static handler also reads. onCreateView must run before initHomeFragmentData or onResume,
 * because those use the views, adapter and presenter it creates.
 */
package com.norsabex.android.msky.service.homepage.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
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
import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.entity.ActivityRecommendInfo;
import com.braranor.android.lib.common.entity.TravelFilter;
import com.braranor.android.lib.common.entity.TripGroup;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.s2c.ActivityInfo;
import com.braranor.android.lib.common.s2c.S2cHomeTripList;
import com.braranor.android.lib.common.storage.PreferenceStore;
import com.braranor.android.lib.common.storage.TripDataCache;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.util.calendar.CalendarForTravelRemind;
import com.braranor.android.lib.common.util.calendar.CalendarRemindHelper;
import me.shaohui.shareutil.ShareManager;
import com.norsabex.android.msky.app.common.view.RefreshableView;
import com.braranor.android.lib.common.view.floatingbutton.FloatActionButtonWithDot;
import com.braranor.android.lib.common.view.floatingbutton.FloatingActionsMenuHidable;
import com.braranor.android.lib.common.view.pinnedheaderlistview.RefreshablePinnedHeaderExpandableListView;
import com.braranor.android.lib.common.view.pinnedheaderlistview.StickyLayout;
import com.norsabex.android.msky.business.BroadcastActions;
import com.norsabex.android.msky.business.contract.HomeTripListPresenter;
import com.norsabex.android.msky.business.interactor.HomeTripListView;
import com.norsabex.android.msky.business.map.GDRouteMapActivity;
import com.norsabex.android.msky.service.R;
import com.norsabex.android.msky.service.homepage.activity.HomeContainerActivity;
import com.norsabex.android.msky.service.homepage.activity.HomeTripListDetailActivity;
import com.norsabex.android.msky.service.homepage.adapter.HomeTripListAdapter;
import com.norsabex.android.msky.service.homepage.presenter.HomeTripListFragmentPresenterImpl;
import com.norsabex.android.msky.service.homepage.s2c.S2cGetActivityList;
import com.norsabex.android.msky.service.homepage.util.ExcelUtil;
import com.norsabex.android.msky.service.homepage.util.TripsSet;
import com.norsabex.android.msky.service.homepage.view.TravelFilterDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.share.ShareHelper;
import zhy.com.highlight.HighLight;

/**
 * 首页--行程列表（置顶什么的模型）
 */
public class HomePinnedTripListFragment extends HomeTripFragment implements View.OnClickListener, RefreshablePinnedHeaderExpandableListView.OnHeaderUpdateListener, StickyLayout.OnGiveUpTouchEventListener,HomeTripListView {
    /**
     * Page size. Load-more moves start forward by this after each request, and a failed load-more
     * moves it back by the same amount.
     */
    private final int                            count              = 10;
    /**
     * Page id passed to setCurPageId when the view is created.
     */
    private final String homeTripListPageId = "101100";
    /**
     * Years parsed from the JSON array stored under the "years" preference. Both showListDialog
     * and onActivityResult may add entries to this list in place.
     */
    private List<String> yearsList;
    private Context                              context;
    /**
     * The two group headers. Index 0 is upcoming trips and index 1 is finished trips, the same
     * order as homeTripList, because the adapter receives both lists and pairs them by index.
     */
    private List<TripGroup>                      groupList          = new ArrayList<>();
    /**
     * Holds futureTripList at index 0 and usedTripList at index 1. The adapter keeps this list
     * object, so its contents are cleared and refilled and the list is never replaced.
     */
    private List<TripsSet<ActivityRecommendInfo>> homeTripList       = new ArrayList<>();
    private TripsSet<ActivityRecommendInfo> futureTripList;
    private TripsSet<ActivityRecommendInfo> usedTripList;
    private RefreshablePinnedHeaderExpandableListView    expandableListView;
    private HomeTripListAdapter                  adapter;
    private TextView                             durationTv;
    private TextView                             frequencyTv;
    private TextView                             mileageTv;
    protected RelativeLayout                     dialogRl;
    protected RelativeLayout backRl;
    private View                                 rootView;
    private View                                 headView;
    /**
     * Set when a response page comes back empty, and reset whenever the fragment becomes visible
     * or invisible. Load-more reads it to decide between showing the tips banner and just stopping
     * the spinner.
     */
    private boolean allTripIsGet = false;
    /**
     * Filled by export() and read by getTravelData, so it must be set before writeExcel runs.
     */
    private List<ActivityRecommendInfo> allTripList;
    private TextView checkSolution;
    private RefreshableView  refreshableView;
    private LinearLayout stickyLayout;
    /**
     * Static so that the static clearFilter can hide its dot. It is assigned in
     * initFloatingButton.
     */
    private static FloatActionButtonWithDot     actionC;
    /**
     * Message code that the pull-to-refresh listener sends to MyHander.
     */
    private static final int REFRESH = 1;
    private Handler myHandler;
    private HighLight highLight;
    /** 悬浮按钮 **/
    private ImageView                            ivMore;
    private FloatingActionButton actionA,actionB,actionD,actionE;
    private FloatingActionsMenuHidable           floatingActionsMenuHidable;
    /**
     * Static so that clearFilter can hide the filter-count dot shown next to the menu button.
     */
    private static RelativeLayout                dotRl;
    private TextView dotNumTv;
    /**
     * Number of active filter conditions. collapseMenu shows it on the dot when it is greater than
     * zero.
     */
    private static int                           filterNum;
    /**
     * True while a filter from the filter dialog is active. Load-more is suppressed in that state,
     * and action_b sends travelFilter instead of an empty year.
     */
    private static boolean                       isFilter;
    /**
     * The last filter chosen in the dialog, or null after clearFilter. It is also passed to the
     * route map screen.
     */
    private static TravelFilter                  travelFilter;
    private List<String>                         airlineNameList    = new ArrayList<>();
    private List<String>                         airlineCodeList    = new ArrayList<>();
    private List<String>                         flyYearList        = new ArrayList<>();
    /**
     * Year sent with list requests. An empty string means all years, because the "全部" (all) choice
     * is mapped to "".
     */
    private static String                        filterYear         = null;
    /**
     * Timestamps in milliseconds of the two most recent refresh or load-more events, shifted by
     * recordRefrashTime. Both are reset to 0 when the fragment becomes invisible.
     */
    private static long time1 = 0,time2 = 0;
    /**
     * Tap counter for ivMore. Odd values mean the menu is open and even values mean it is closed.
     */
    private int                                  floatClickCnt;
    /**
     * Offset of the next page to request. Refresh, filter, year and delete actions reset it to 0.
     */
    private int                                  start              = 0;
    private HomeTripListPresenter                homeTripListPresenter;
    /**
     * Support link from the latest response. A non-empty value enables the tips banner and the
     * check-solution button.
     */
    private static String url;;
    private S2cGetActivityList s2cGetActivityList;
    /**
     * Tips banner that offers the support link. It is static so MyHander can show or hide it, and
     * it is set to null when the fragment hides or is destroyed.
     */
    private static RelativeLayout title_tips;
    private static boolean showTitleTips = false;
    private CalendarForTravelRemind calendarForTravelRemind;
    /**
     * Trip picked by a long press. dealWithDelete acts only when the deleted id matches this trip.
     */
    private ActivityRecommendInfo curTrip;
    private static final String TAG = "HomePinnedTripListFragment";
    private ImageView titleTipsClose;
    /**
     * Time of the last tab selection that triggered a reload. onPageSelected compares against it
     * to limit reloads to one a minute.
     */
    private static long homeTripTab2ClickTime = 0;
    /**
     * Tags passed to initDialog to choose the cover button's text and action.
     */
    protected static final int LOGIN = 1;
    protected static final int AUTH = 2;
    protected static final int AUTHING = 3;
    protected static final int REGISTER = 4;
	@Override
	public void initHomeFragmentData() {
			// Order matters here. The user status decides whether the cover dialog shows, the
			// header totals and group titles are reset, and the filter is cleared before the first
			// page is requested. Type 1 makes initListData clear both groups before adding, so a
			// reload replaces the lists rather than appending. Any exception is printed and
			// swallowed, which leaves the previous contents on screen.
			try {
				initUserStatus();
				initTopData();
				// Refills groupList in place, which resets both group counts to "0次" until the
				// response arrives.
				initTripGroup();
				clearFilter();
				if (homeTripListPresenter != null) {
					start = 0;
					homeTripListPresenter.setContext(getContext());
					homeTripListPresenter.getData(start, filterYear, 1, "1", null, false, false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
    @Override
    protected void onInVisible() {
        super.onInVisible();
        if (title_tips != null) {
            title_tips.setVisibility(View.GONE);
            title_tips = null;
        }
        time1 = 0;
        time2 = 0;
        showTitleTips = false;
        allTripIsGet = false;
    }
    @Override
    protected void onVisible() {
        super.onVisible();
        if (null == title_tips) {
            title_tips = (RelativeLayout) rootView.findViewById(R.id.title_tips);
        }
        title_tips.setVisibility(View.GONE);
        showTitleTips = false;
        allTripIsGet = false;
    }
    @Override
    public void onDestroy() {
        // Clears the static banner reference so it does not outlive this fragment's view.
        title_tips = null;
        super.onDestroy();
    }
    /**
     * Builds the choices for the filter dialog from the latest response. Each list gets "全部" (all)
     * at index 0, so position 0 means no filter; clearFilter restores the saved positions to that
     * value. Names are looked up before "全部" is added to the code list, so codes and names stay
     * aligned by index. For example, codes [X, Y] become [全部, X, Y] and names become [全部, name of
     * X, name of Y]. Years get "全部" only when the response carries a year list.
     */
    private void initFilterData() {
        if (s2cGetActivityList != null) {
            flyYearList.clear();
            airlineCodeList.clear();
            airlineNameList.clear();
            if (s2cGetActivityList.getAirlineCodes() != null) {
                airlineCodeList.addAll(s2cGetActivityList.getAirlineCodes());
            }
            if (s2cGetActivityList.getYears() != null) {
                flyYearList.addAll(s2cGetActivityList.getYears());
                flyYearList.add(0, "全部");
            }
            for (String curCode : airlineCodeList) {
                airlineNameList.add(StaticDataAircorpAdapter.getAirCorpNameByCode(curCode));
            }
            airlineCodeList.add(0, "全部");
            airlineNameList.add(0, "全部");
        }
    }
    @Override
    public View getPinnedHeader() {
        ViewGroup vg = null;
        try {
            vg = (ViewGroup) ((Activity) context).getLayoutInflater().inflate(R.layout.trip_top, null);
            vg.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        } catch (Exception e) {
            e.printStackTrace();
            vg = null;
        }
        return vg;
    }
    @Override
    public void updatePinnedHeader(View headerView, int groupPosition) {
        try {
            TripGroup firstVisibleGroup = (TripGroup) adapter.getGroup(groupPosition);
            TextView titleTextView1 = (TextView) headerView.findViewById(R.id.triptop_title1);
            TextView titleTextView2 = (TextView) headerView.findViewById(R.id.triptop_title2);
            ImageView imageView = (ImageView) headerView.findViewById(R.id.triptop_image);
            titleTextView1.setText(firstVisibleGroup.getTitle());
            titleTextView2.setText(firstVisibleGroup.getDes());
            imageView.setImageResource(firstVisibleGroup.getIconResId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean giveUpTouchEvent(MotionEvent ev) {
        if (expandableListView.getFirstVisiblePosition() == 0) {
            View view = expandableListView.getChildAt(0);
            if (view != null && view.getTop() >= 0) { return true; }
        }
        return false;
    }
    /**
     * Makes the cover layer consume every touch and disables the root layout, so nothing behind
     * the cover or the open menu reacts. resumeClickBackLayout undoes this.
     */
    private void disableBackLayoutClick() {
        dialogRl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v,MotionEvent event) {
                return true;
            }
        });
        backRl.setClickable(false);
        backRl.setEnabled(false);
    }
    /** 初始化头部数据 **/
    private void initTopData() {
        try {
            if (!TextUtils.isEmpty(PreferenceStore.getString("TotalFlyCount", ""))) {
                frequencyTv.setText(PreferenceStore.getString("TotalFlyCount", ""));
            } else {
                frequencyTv.setText("0次");
            }
            if (!TextUtils.isEmpty(PreferenceStore.getString("TotalFlyTime", ""))) {
                durationTv.setText(PreferenceStore.getString("TotalFlyTime", ""));
            } else {
                durationTv.setText("0分钟");
            }
            if (!TextUtils.isEmpty(PreferenceStore.getString("TotalMileage", ""))) {
                mileageTv.setText(PreferenceStore.getString("TotalMileage", ""));
            } else {
                mileageTv.setText("0公里");
            }
            if (!TextUtils.isEmpty(PreferenceStore.getString("years", ""))) {
                String years = PreferenceStore.getString("years", "");
                if (years != null) {
                    if (gson == null)
                        gson = new GsonBuilder().create();
                    AppLog.d(TAG, years);
                    yearsList = gson.fromJson(years, new TypeToken<List<String>>() {}.getType());
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
    /** 初始化TRIP组 **/
    private void initTripGroup() {
        try {
            groupList.clear();
            TripGroup tripGroup = new TripGroup();
            tripGroup.setTitle("我的飞行计划");
            tripGroup.setDes("0次");
            tripGroup.setIconResId(R.drawable.information_icon_plan);
            groupList.add(tripGroup);
            TripGroup tripGroup1 = new TripGroup();
            tripGroup1.setTitle("已结束行程");
            tripGroup1.setDes("0次");
            tripGroup1.setIconResId(R.drawable.information_icon_end);
            groupList.add(tripGroup1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** 初始化TRIP列表 **/
    private void initTripList() {
        // Creates the two sorted sets the adapter shows. Both comparators build a string key by
        // joining the departure date and time, taking the time-zone fields when they are non-empty
        // and the plain flight date and scheduled time otherwise. Keys are compared as strings.
        // With the same date prefix, "0830" sorts before "1015", so the order is chronological
        // only when all values share one fixed-width format.
        homeTripList.clear();
        futureTripList = new TripsSet<>(new Comparator<ActivityRecommendInfo>() {
            @Override
            public int compare(ActivityRecommendInfo o1,ActivityRecommendInfo o2) {
                // A flight number containing "OPEN" always sorts after any other trip. The check
                // on o1 comes first.
                if (o1.getActivityInfo().getFlightNo() != null && o1.getActivityInfo().getFlightNo().contains("OPEN")) { return 1; }
                if (o2.getActivityInfo().getFlightNo() != null && o2.getActivityInfo().getFlightNo().contains("OPEN")) { return -1; }
                String deptdatetz,deptdatetz2;
                if (!TextUtils.isEmpty(o1.getActivityInfo().getDeptDateTz())) {
                    deptdatetz = o1.getActivityInfo().getDeptDateTz();
                } else {
                    deptdatetz = o1.getActivityInfo().getDeptFlightDate();
                }
                String deptTimeTz = (!TextUtils.isEmpty(o1.getActivityInfo().getDeptTimeTz())) ? o1.getActivityInfo().getDeptTimeTz() : o1.getActivityInfo().getStd();
                String lhsSortTime = deptdatetz + deptTimeTz;
                if (!TextUtils.isEmpty(o2.getActivityInfo().getDeptDateTz())) {
                    deptdatetz2 = o2.getActivityInfo().getDeptDateTz();
                } else {
                    deptdatetz2 = o2.getActivityInfo().getDeptFlightDate();
                }
                String deptTimeTz2 = (!TextUtils.isEmpty(o2.getActivityInfo().getDeptTimeTz())) ? o2.getActivityInfo().getDeptTimeTz() : o2.getActivityInfo().getStd();
                String rhsSortTime = deptdatetz2 + deptTimeTz2;
                AppLog.d("lhsSortTime-rhsSortTime", lhsSortTime + "-" + rhsSortTime + " " + lhsSortTime.compareTo(rhsSortTime) + "\n");
                // Ties on departure time are broken by ticket number, then coupon, then activity
                // id, so two separate trips on the same flight compare as different.
                if (lhsSortTime.compareTo(rhsSortTime) == 0) {
                    if (o1.getActivityInfo().getTktNo().compareTo(o2.getActivityInfo().getTktNo()) == 0) {
                        if (o1.getActivityInfo().getCoupon().compareTo(o2.getActivityInfo().getCoupon()) == 0) {
                            return longCompare(o1.getActivityInfo().getActivityId(),o2.getActivityInfo().getActivityId());
                        } else {
                            return o1.getActivityInfo().getCoupon().compareTo(o2.getActivityInfo().getCoupon());
                        }
                    } else {
                        return o1.getActivityInfo().getTktNo().compareTo(o2.getActivityInfo().getTktNo());
                    }
                } else {
                    return lhsSortTime.compareTo(rhsSortTime);
                }
            }
        });
        // Finished trips run newest first. The time key and the ticket number are compared in
        // reverse order, while coupon and activity id stay ascending.
        usedTripList = new TripsSet<>(new Comparator<ActivityRecommendInfo>() {
            @Override
            public int compare(ActivityRecommendInfo o1,ActivityRecommendInfo o2) {
                String deptdatetz,deptdatetz2;
                if (!TextUtils.isEmpty(o1.getActivityInfo().getDeptDateTz())) {
                    deptdatetz = o1.getActivityInfo().getDeptDateTz();
                } else {
                    deptdatetz = o1.getActivityInfo().getDeptFlightDate();
                }
                String deptTimeTz = (!TextUtils.isEmpty(o1.getActivityInfo().getDeptTimeTz())) ? o1.getActivityInfo().getDeptTimeTz() : o1.getActivityInfo().getStd();
                String lhsSortTime = deptdatetz + deptTimeTz;
                if (!TextUtils.isEmpty(o2.getActivityInfo().getDeptDateTz())) {
                    deptdatetz2 = o2.getActivityInfo().getDeptDateTz();
                } else {
                    deptdatetz2 = o2.getActivityInfo().getDeptFlightDate();
                }
                String deptTimeTz2 = (!TextUtils.isEmpty(o2.getActivityInfo().getDeptTimeTz())) ? o2.getActivityInfo().getDeptTimeTz() : o2.getActivityInfo().getStd();
                String rhsSortTime = deptdatetz2 + deptTimeTz2;
                if (lhsSortTime.compareTo(rhsSortTime) == 0) {
                    if (o1.getActivityInfo().getTktNo().compareTo(o2.getActivityInfo().getTktNo()) == 0) {
                        if (o1.getActivityInfo().getCoupon().compareTo(o2.getActivityInfo().getCoupon()) == 0) {
                            return longCompare(o1.getActivityInfo().getActivityId(),o2.getActivityInfo().getActivityId());
                        } else {
                            return o1.getActivityInfo().getCoupon().compareTo(o2.getActivityInfo().getCoupon());
                        }
                    } else {
                        return o2.getActivityInfo().getTktNo().compareTo(o1.getActivityInfo().getTktNo());
                    }
                } else {
                    return rhsSortTime.compareTo(lhsSortTime);
                }
            }
        });
        // Future trips go first and used trips second, matching the group order set up in
        // initTripGroup.
        homeTripList.add(futureTripList);
        homeTripList.add(usedTripList);
    }
    /**
     * Returns -1, 0 or 1 from a comparison instead of casting the difference of two longs to int,
     * which could overflow and flip the sign for ids far apart.
     */
    private int longCompare(long value1,long value2) {
        if (value1 == value2) {
            return 0;
        }
        return value1 > value2 ? 1 : -1;
    }
    /** 初始化ListView **/
    private void initListView(View view) {
        expandableListView = (RefreshablePinnedHeaderExpandableListView) view.findViewById(R.id.expandablelist);
        stickyLayout = (LinearLayout) view.findViewById(R.id.sticky_layout);
        refreshableView = (RefreshableView) view.findViewById(R.id.sticky_content);
        expandableListView.addHeaderView(headView);
        adapter = new HomeTripListAdapter(context,homeTripList,groupList);
        expandableListView.setAdapter(adapter);
        int groupCount = expandableListView.getCount();
        // Expands the groups up front so trips show without tapping a group header.
        for (int i = 0; i < groupCount; i++) {
            expandableListView.expandGroup(i);
        }
        expandableListView.setOnHeaderUpdateListener(this);
        // A pull resets the offset and hands the reload to MyHander. myHandler is assigned just
        // below; the listener reads it only when a refresh fires, after this method has finished.
        refreshableView.setRefreshListener(new RefreshableView.RefreshListener() {
            @Override
            public void onRefresh() {
                start = 0;
                myHandler.sendEmptyMessage(REFRESH);
            }
        },0);
        myHandler = new MyHander(homeTripListPresenter);
        // Load-more pages only when no filter is active, because a filtered request asks for
        // offset 0 and returns in one response. The first load-more after a reset jumps start from
        // 0 to 10, since the first page covered offsets 0 to 9. The request uses type 2, so
        // initListData appends, and start then advances by count. For example, start 0 becomes 10,
        // page 10 is requested and start becomes 20; the next call requests page 20 and leaves
        // start at 30.
        expandableListView.setonLoadMoreListener(new RefreshablePinnedHeaderExpandableListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!isFilter) {
                    if (start == 0) {
                        start += 10;
                    }
                    homeTripListPresenter.getData(start,filterYear,2,"1",null,false,false);
                    start += count;
                    // Two loads within 10 seconds flag the tips banner. It is shown only after the
                    // last page has already arrived and a support link exists.
                    showTitleTips = HomePinnedTripListFragment.recordRefrashTime(System.currentTimeMillis());
                    if (allTripIsGet) {
                        if (showTitleTips && !TextUtils.isEmpty(url) && null != title_tips) {
                            title_tips.setVisibility(View.VISIBLE);
                        } else {
                            title_tips.setVisibility(View.GONE);
                        }
                    } else {
                        // Ends the spinner at once; initListData also ends it when the response
                        // arrives.
                        expandableListView.finishLoadMore();
                    }
                } else {
                    expandableListView.finishLoadMore();
                }
            }
        });
        // Opens the detail screen for the tapped trip, passing its template parameters as JSON
        // under "Parameter". The bounds check skips positions that no longer exist in the set.
        // Returning true marks the click as handled.
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent,View v,int groupPosition,int childPosition,long id) {
                AppLog.d(TAG,"onItemClick" + "groupPosition:" + groupPosition + "childPosition" + childPosition);
                if (childPosition != -1) {
                    try {
                        if (childPosition < homeTripList.get(groupPosition).size()) {
                            Intent intent = new Intent(context,HomeTripListDetailActivity.class);
                            intent.putExtra("Parameter",new GsonBuilder().create().toJson(homeTripList.get(groupPosition)
                                    .get(childPosition).getTemplateParam()).toString());
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
        // The adapter stores the group and child indexes in each row's tags under these ids. A row
        // without those tags fails the unboxing and lands in the catch, so nothing happens.
        // Deletion needs two confirmations: this dialog ("删除当前行程", delete this trip) and then
        // showConfirmDialog. curTrip is recorded so dealWithDelete can match the server's reply.
        expandableListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent,View view,int position,long id) {
                try {
                    int groupPosition = (int) view.getTag(R.id.triptop_layout);
                    int childPosition = (int) view.getTag(R.id.triplist_content_layout);
                    AppLog.d(TAG,"onItemLongClick" + "ExpandableListView.getPackedPositionType(id):" + ExpandableListView.getPackedPositionType(id) + "groupPosition:" + groupPosition + "childPosition" + childPosition);
                    if (childPosition != -1) {
                        if (childPosition < homeTripList.get(groupPosition).size()) {
                            final ActivityRecommendInfo activityRecommendInfo = homeTripList.get(groupPosition).get(childPosition);
                            DialogUtil.showMaterialDialog(getActivity(),getActivity().getResources().getString(R.string.tip),"删除当前行程",getActivity().getResources().getString(R.string.dialog_ok),getActivity().getResources().getString(R.string.dialog_cancel),
                                    new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog materialDialog,@NonNull DialogAction dialogAction) {
                                            if (activityRecommendInfo.getActivityInfo() == null) { return; }
                                            curTrip = activityRecommendInfo;
                                            try {
                                                AppLog.d(TAG,"onItemLongClick:activityId:" + curTrip.getActivityInfo().getActivityId() + "flightNo:" + curTrip.getActivityInfo().getFlightNo());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            showConfirmDialog();
                                        }
                                    },null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }
    /********************** 一些UTIL *************************/
    private void sendEmail() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        File filePath = new File(getRootPath() + File.separator + "NorsabexExcel" + File.separator + "Output.xls");
        intent.setType("application/octet-stream");
        intent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.email_title));
        intent.putExtra(Intent.EXTRA_TEXT,getString(R.string.email_content));
        intent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(filePath));
        startActivity(Intent.createChooser(intent,getString(R.string.email_tips)));
    }
    /**
     * Returns true only when every permission in pess is granted.
     */
    private boolean checkPermission() {
        for (String per : pess) {
            if (ContextCompat.checkSelfPermission(getActivity(),per) != PackageManager.PERMISSION_GRANTED) { return false; }
        }
        return true;
    }
    private static final int PERMISSION_REQUEST_CODE = 100;
    /**
     * Read and write access to external storage, needed to create the export file.
     */
    String[]         pess = { Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE };
    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                boolean isOk = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        isOk = false;
                        break;
                    }
                }
                if (isOk) {
                    writeExcel();
                } else {
                    DialogUtil.showMaterialDialog(context,context.getResources().getString(R.string.tip),context.getResources().getString(R.string.permission_tips),context.getResources().getString(R.string.dialog_ok),null,null,null);
                }
            }
        }
    }
    /**
     * Writes at once when the permissions are already held. Otherwise it asks for them, and
     * onRequestPermissionsResult continues the export.
     */
    private void requestPermission() {
        if (!checkPermission()) {
            requestPermissions(pess,PERMISSION_REQUEST_CODE);
        } else {
            writeExcel();
        }
    }
    /**
     * True only for an existing regular file, so a directory with the same name counts as missing.
     */
    private boolean checkFile(String fileName) {
        File file = new File(fileName);
        if (file.exists() && file.isFile()) { return true; }
        return false;
    }
    private void deleteFile(String fileName) {
        File file = new File(fileName);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }
    /**
     * Creates the missing parent directories first by recursion, then this directory. The result
     * of mkdir is not checked.
     */
    public static void makeDir(File file) {
        if (!file.getParentFile().exists()) {
            makeDir(file.getParentFile());
        }
        file.mkdir();
    }
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        AppLog.d(TAG,"onActivityResult");
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                AppLog.d(TAG,"data:" + data.toString());
                switch (data.getIntExtra("click",0)) {
                    case 3:
                        if (null != yearsList) {
                            if (yearsList.size() == 0) {
                                yearsList.add("2016");
                            }
                            showListDialog();
                        }
                        break;
                    case 5:
                        homeTripListPresenter.getData(0,"",3,"0",null,true,false);
                        break;
                    default:
                        break;
                }
            } else {
                AppLog.d(TAG,"data: null");
            }
        }
    }
    /**
     * Shifts the window of the last two event times and reports whether they are less than 10000
     * ms apart. For example, calls at 1000 and 8000 give a difference of 7000 and return true. The
     * first call after a reset leaves time1 at 0 and returns false.
     */
    private static boolean recordRefrashTime(Long time) {
        time1 = time2;
        time2 = time;
        if (time1 == 0 || time2 == 0) { return false; }
        if ((time2 - time1) < 10000) { return true; }
        return false;
    }
    /** 同步行程到系统日历 **/
    private class InsertCalenderThread extends Thread {
        @Override
        public void run() {
            // The calendar helper takes trip sheets: the trips of this list go to it as one sheet,
            // future trips marked for the calendar.
            S2cHomeTripList.SheetList sheet = new S2cHomeTripList.SheetList();
            sheet.setActivityList(new ArrayList<S2cHomeTripList.SheetList.ActivityList>());
            // Like the helper with a sheet, a missing list or trip adds nothing instead of failing.
            List<ActivityRecommendInfo> recommends = s2cGetActivityList.getActivityList();
            for (int i = 0; recommends != null && i < recommends.size(); i++) {
                ActivityRecommendInfo recommend = recommends.get(i);
                ActivityInfo info = recommend.getActivityInfo();
                if (info == null) continue;
                S2cHomeTripList.SheetList.ActivityList trip = new S2cHomeTripList.SheetList.ActivityList();
                trip.setFlightNo(info.getFlightNo());
                trip.setDeptAirportName(info.getDeptCityName());
                trip.setDestAirportName(info.getDestCityName());
                trip.setDeptTerminal(info.getDeptTerminal());
                trip.setDestTerminal(info.getDestTerminal());
                trip.setDeptDate(info.getDeptFlightDate());
                trip.setDeptTime(info.getStd());
                trip.setDestDate(info.getDestFlightDate());
                trip.setDestTime(info.getSta());
                trip.setAddCalendarFlag(recommend.getIsFuture() == 1);
                sheet.getActivityList().add(trip);
            }
            List<S2cHomeTripList.SheetList> sheets = new ArrayList<S2cHomeTripList.SheetList>();
            sheets.add(sheet);
            // The helper is stored in a field and built with getActivity() as it is at run time.
            calendarForTravelRemind = new CalendarForTravelRemind(getActivity(), sheets);
            calendarForTravelRemind.SystemCalendarExecute();
        }
    }
    @Override
    public void initServiceList(int type,S2cParamInf data) {
    	refreshableView.finishRefresh(true);
        expandableListView.finishLoadMore();
    }
    /**
     * 更新ListView数据
     * @param data
     * @param mode
     * @param type
     */
    @Override
    public void initListData(String mode,int type,S2cParamInf data) {
        if (null != refreshableView) {
        	refreshableView.finishRefresh(true);
        }
        if (null != expandableListView)
            expandableListView.finishLoadMore();
        s2cGetActivityList = (S2cGetActivityList) data;
        // Updates the support link on every response and hides the banner when the link is empty.
        url = s2cGetActivityList != null ? s2cGetActivityList.getUrl() : null;
        if ((url == null || "".equals(url)) && title_tips != null) {
            title_tips.setVisibility(View.GONE);
        }
        AppLog.d(TAG,"initListData:s2cGetActivityList" + s2cGetActivityList);
        if (s2cGetActivityList == null) {
            ToastUtil.showToast(getActivity(),"暂无行程");
        } else if (s2cGetActivityList.getStatus() == -1) {
            initDialog(LOGIN);
        } else if (s2cGetActivityList.getStatus() == -2) {
            initDialog(AUTH);
        } else if (s2cGetActivityList.getStatus() == -3) {
            initDialog(AUTHING);
        } else if (s2cGetActivityList.getStatus() == 0) {
            initTopData();
            // While a filter is active, the dialog choices built from the last unfiltered response
            // are kept.
            if (!isFilter) {
                initFilterData();
            }
            dialogRl.setVisibility(View.GONE);
            // Mode "0" or type 1 replaces the list; a type 2 load-more with mode "1" appends to
            // it. For example, a refresh calling getData(0, year, 1, "1") clears both sets, while
            // getData(10, year, 2, "1") adds to them.
            if (mode.equals("0")||type == 1) {
                clearTripList();
            }
            addTravelToCurList(s2cGetActivityList);
            // Every successful response starts another calendar sync of the trips it carried.
            new InsertCalenderThread().start();
            // The auto-import prompt appears at most once. The flag is stored right away, so
            // dismissing the prompt does not bring it back.
            if (!PreferenceStore.getBoolean(new CalendarRemindHelper().getHasEnterTripListKey(),false)) {
                if (getActivity() != null) {
                    DialogUtil.showMaterialDialog(getActivity(),null,getString(R.string.open_calender_auto_import_tips),getString(R.string.open),getString(R.string.cancel),positiveCallback,negitiveCallback);
                }
                PreferenceStore.putBoolean(new CalendarRemindHelper().getHasEnterTripListKey(),true);
            }
            adapter.notifyDataSetChanged();
            // The feature guide is retried on every successful load until a tap on it sets the
            // flag.
            if (!PreferenceStore.getBoolean("homeTripListGuideFlag",false)) {
                initFuncionGuide();
            }
        }
    }
    /**
     * Sets up a two-step guide over the trip-count header and the menu button. Each position
     * callback stores its rectangle. Whichever callback finds the other rectangle already present
     * asks the host activity, which must be a HomeContainerActivity, to build the combined guide
     * and then shows it. The first rectangle's bottom is trimmed to its top plus the header
     * height, so the highlight covers only the totals row.
     */
    private void initFuncionGuide() {
        final RectF[] rectFs = {null,null};
        final HighLight[] parentHighLight = {null};
        highLight = new HighLight(context).anchor(rootView.findViewById(R.id.rl_triplist));
        highLight = highLight.addHighLight(HighLight.SHAPE.RECTANGLE,R.id.root_layout,R.layout.function_guide_trip_count,new HighLight.OnPosCallback() {
            @Override
            public void getPos(float rightMargin,float bottomMargin,RectF rectF,HighLight.MarginInfo marginInfo) {
                rectFs[0] = rectF;
                rectFs[0].bottom = rectF.top + headView.getHeight();
                AppLog.d("fragment0functionGuide","tripCntHeight:" + headView.getHeight());
                if (rectFs[1] != null && getActivity() != null) {
                    parentHighLight[0] = ((HomeContainerActivity) getActivity()).initTripListFuncionGuide(rectFs);
                    showFuncGuide(parentHighLight[0]);
                }
                AppLog.d("fragment0functionGuide:","left:" + rectF.left + "right:" + rectF.right + "bottom:" + rectF.bottom + "top:" + rectF.top);
            }
        }).addHighLight(HighLight.SHAPE.CIRCLE,R.id.f01_listtravel_ivmore,R.layout.function_guide_trip_btn,new HighLight.OnPosCallback() {
            @Override
            public void getPos(float rightMargin,float bottomMargin,RectF rectF,HighLight.MarginInfo marginInfo) {
                rectFs[1] = rectF;
                if (rectFs[0] != null) {
                    parentHighLight[0] = ((HomeContainerActivity) getActivity()).initTripListFuncionGuide(rectFs);
                    showFuncGuide(parentHighLight[0]);
                }
                AppLog.d("fragment1functionGuide:","left:" + rectF.left + "right:" + rectF.right + "bottom:" + rectF.bottom + "top:" + rectF.top);
            }
        }).setClickCallback(new HighLight.OnClickCallback() {
            @Override
            public void onClick() {
                PreferenceStore.putBoolean("homeTripListGuideFlag",true);
            }
        });
    }
    /**
     * Reverses disableBackLayoutClick: the cover layer lets touches through and the root layout
     * accepts clicks again.
     */
    private void resumeClickBackLayout() {
        dialogRl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v,MotionEvent event) {
                return false;
            }
        });
        backRl.setClickable(true);
        backRl.setEnabled(true);
    }
    /**
     * Shows the cover that asks the user to register, log in or verify, clearing cached trip data
     * and blocking the layout behind it. For AUTHING the button reads "认证审核中" (under review) and
     * is not clickable, and its click listener has no branch for that tag. The method does nothing
     * before dialogRl exists.
     */
    private void initDialog(final int tag) {
        if (dialogRl != null) {
            ImageView coverImg = (ImageView) dialogRl.findViewById(R.id.iv_cover);
            coverImg.setVisibility(View.GONE);
            TripDataCache.clear();
            dialogRl.setVisibility(View.VISIBLE);
            disableBackLayoutClick();
            Button button = (Button) dialogRl.findViewById(R.id.btn);
            if (tag == REGISTER) {
                button.setText("创建账号，解锁特权");
            } else if (tag == LOGIN) {
                button.setText("登录账号，解锁特权");
            } else if (tag == AUTH) {
                button.setText("立即认证，解锁特权");
            } else if (tag == AUTHING) {
                button.setText("认证审核中");
                button.setClickable(false);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tag == LOGIN) {
                        BroadcastActions.startLogin(context);
                    } else if (tag == AUTH) {
                        BroadcastActions.startAuth(context,0);
                    } else if (tag == REGISTER) {
                        BroadcastActions.startRegister(context);
                    }
                }
            });
        }
    }
    /**
     * Shows the guide if the host built one. Tapping it stores the flag that stops initListData
     * from running the guide again.
     */
    private void showFuncGuide(HighLight highLight) {
        if (highLight != null) {
            highLight.show();
            highLight.setClickCallback(new HighLight.OnClickCallback() {
                @Override
                public void onClick() {
                    PreferenceStore.putBoolean("homeTripListGuideFlag",true);
                }
            });
        }
    }
    /**
     * An empty page means the end of the data. The offset steps back by 10, never below 0, to undo
     * the load-more advance: start 30 becomes 20. The user sees "已加载全部行程" (all trips loaded).
     * While filtering, both group counts show 0.
     */
    private void addTravelToCurList(S2cGetActivityList s2cGetActivityList) {
        if (s2cGetActivityList == null || s2cGetActivityList.getActivityList() == null || s2cGetActivityList.getActivityList().size() == 0) {
            start = Math.max(0,start - 10);
            ToastUtil.showToast(getActivity(),"已加载全部行程");
            allTripIsGet = true;
            if (isFilter) {
                groupList.get(1).setDes(0 + "次");
                groupList.get(0).setDes(0 + "次");
            }
            return;
        }
        // Skips trips whose isVisible is not 1, then sends each remaining trip to the upcoming or
        // finished set by its isFuture flag.
        for (int i = 0; i < s2cGetActivityList.getActivityList().size(); i++) {
            ActivityRecommendInfo activityRecommendInfo = s2cGetActivityList.getActivityList().get(i);
            if (activityRecommendInfo.getActivityInfo().getIsVisible() != 1) {
                continue;
            }
            if (activityRecommendInfo.getIsFuture() == 1) {
                homeTripList.get(0).add(activityRecommendInfo);
            } else {
                homeTripList.get(1).add(activityRecommendInfo);
            }
        }
        // The upcoming count is the size of its set. The finished group shows the stored
        // TotalFlyCount text in both branches rather than the number of rows loaded.
        String totalFlyCount = PreferenceStore.getString("TotalFlyCount","");
        groupList.get(0).setDes( homeTripList.get(0).size()+"次");
        if (TextUtils.isEmpty(filterYear)) {
            if (totalFlyCount != null) {
                groupList.get(1).setDes(totalFlyCount);
            }
        } else {
            groupList.get(1).setDes(PreferenceStore.getString("TotalFlyCount",""));
        }
        adapter.notifyDataSetChanged();
    }
    /**
     * Second confirmation for deletion. It sends curTrip's activity id to the presenter, whose
     * reply arrives through dealWithDelete.
     */
    private void showConfirmDialog() {
        DialogUtil.showMaterialDialog(context,context.getResources().getString(R.string.tip),context.getString(R.string.travel_delete_travel_confirm_error),context.getString(R.string.dialog_ok),context.getString(R.string.dialog_cancel),new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog,@NonNull DialogAction dialogAction) {
                if (curTrip != null && curTrip.getActivityInfo() != null) {
                    try {
                        AppLog.d(TAG,"showConfirmDialog:activityId:" + curTrip.getActivityInfo().getActivityId() + "flightNo:" + curTrip.getActivityInfo().getFlightNo());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    homeTripListPresenter.deleteItem("",curTrip.getActivityInfo().getActivityId());
                }
            }
        },null);
    }
    /*************************** listener **********************************/
    private MaterialDialog.SingleButtonCallback positiveCallback = new MaterialDialog.SingleButtonCallback() {
        @Override
        public void onClick(@NonNull MaterialDialog dialog,@NonNull DialogAction which) {
            PreferenceStore.putBoolean(new CalendarRemindHelper().getAutoImportFlagKey(),true);
            homeTripListPresenter.getData(start,filterYear,1,"1",null,false,false);
        }
    };
    /**
     * Stores the opt-out and tells the user that auto-import is off.
     */
    private MaterialDialog.SingleButtonCallback negitiveCallback = new MaterialDialog.SingleButtonCallback() {
        @Override
        public void onClick(@NonNull MaterialDialog dialog,@NonNull DialogAction which) {
            PreferenceStore.putBoolean(new CalendarRemindHelper().getAutoImportFlagKey(),false);
            ToastUtil.showToast(getActivity(),getString(R.string.cancel_calender_auto_import_tips));
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_pinned_triplist_new,null);
        headView = View.inflate(getActivity(),R.layout.triplist_top,null);
        // Tapping the totals header opens the schedule screen with the last response's activity
        // data. The year is passed as an int only when it parses. The empty "all years" value
        // throws NumberFormatException, which is caught, and the extra is then left out.
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClassName(getActivity(),UmeClass.SCHEDULE);
                if (s2cGetActivityList != null) {
                    intent.putExtra("scheduledata",s2cGetActivityList.getSerializableActivity());
                    AppLog.d(TAG,"s2cGetActivityList" + s2cGetActivityList.toString());
                } else {
                    AppLog.d(TAG,"s2cGetActivityListnull");
                }
                try {
                    intent.putExtra("filterData",Integer.parseInt(filterYear));
                } catch (NumberFormatException e1) {
                    e1.printStackTrace();
                }
                getActivity().startActivity(intent);
            }
        });
        durationTv = (TextView) headView.findViewById(R.id.tv_duration);
        mileageTv = (TextView) headView.findViewById(R.id.tv_mileage);
        frequencyTv = (TextView) headView.findViewById(R.id.tv_frequency);
        dialogRl = (RelativeLayout) rootView.findViewById(R.id.dialog_rl);
        backRl = (RelativeLayout) rootView.findViewById(R.id.root_layout);
        title_tips = (RelativeLayout) rootView.findViewById(R.id.title_tips);
        titleTipsClose = (ImageView) rootView.findViewById(R.id.close_title_tips);
        checkSolution = (TextView) rootView.findViewById(R.id.check_solution);
        // Closing the banner only hides it. A later quick refresh can show it again.
        titleTipsClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title_tips.setVisibility(View.GONE);
            }
        });
        // Opens the support link in a web view titled "我的客服" (my customer service). If the link
        // has gone empty, it just hides the banner.
        checkSolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(),WebViewActivity.class);
                if (url != null && !"".equals(url)) {
                    intent.putExtra("url",url);
                    intent.putExtra("title","我的客服");
                    startActivity(intent);
                } else {
                    title_tips.setVisibility(View.GONE);
                }
            }
        });
        initTopData();
        context = getActivity();
        homeTripListPresenter = new HomeTripListFragmentPresenterImpl(getContext(),this);
        initTripGroup();
        initTripList();
        initListView(rootView);
        initFloatingButton();
        setCurPageId(homeTripListPageId);
        return rootView;
    }
    /**
     * Chooses the cover to show from the account and session state. With no stored account, the
     * cached trips are cleared and the register cover shows. With an account but no session, the
     * same clearing happens with the login cover. With a session, the last response's status shows
     * its cover, or the cover is hidden when no response has arrived yet; a successful status
     * changes nothing. The method uses adapter, so it requires onCreateView to have run.
     */
    private void initUserStatus() {
        if (TextUtils.isEmpty(PreferenceStore.getString(BroadcastActions.ACCOUNT_KEY,""))) {
            TripDataCache.clear();
            clearTripList();
            adapter.notifyDataSetChanged();
            initDialog(REGISTER);
        } else {
            if (AppSession.getSessionId() != null && AppSession.getSessionId().length() > 0) {
                if (s2cGetActivityList != null) {
                    if (s2cGetActivityList.getStatus() == -1) {
                        initDialog(LOGIN);
                    } else if (s2cGetActivityList.getStatus() == -2) {
                        initDialog(AUTH);
                    } else if (s2cGetActivityList.getStatus() == -3) {
                        initDialog(AUTHING);
                    }
                } else {
                    if (dialogRl != null) {
                        dialogRl.setVisibility(View.GONE);
                        resumeClickBackLayout();
                    }
                }
            } else {
                TripDataCache.clear();
                clearTripList();
                adapter.notifyDataSetChanged();
                initDialog(LOGIN);
            }
        }
    }
    /**
     * Empties both sets in place, keeping the objects the adapter holds.
     */
    private void clearTripList() {
        homeTripList.get(0).clear();
        homeTripList.get(1).clear();
    }
    /**
     * Wires the floating menu. Sharing visibility for actionD is decided again on every tap of the
     * menu button, and actionE (export) is shown and wired only when the paid-version preference
     * is set.
     */
    private void initFloatingButton() {
        ivMore = (ImageView) rootView.findViewById(R.id.f01_listtravel_ivmore);
        dotRl = (RelativeLayout) rootView.findViewById(R.id.rl_dot);
        dotNumTv = (TextView) rootView.findViewById(R.id.tv_dot_num);
        floatingActionsMenuHidable = (FloatingActionsMenuHidable) rootView.findViewById(R.id.pop_menu);
		ivMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareHelper.setShareViewVisibility(getActivity(),"101100", actionD);
				floatClickCnt++;
				// Odd tap counts open the menu: the filter dot is hidden, the icon becomes cancel
				// and the background is blocked. Even counts close it.
				if (floatClickCnt % 2 == 1) {
					dotRl.setVisibility(View.GONE);
					floatingActionsMenuHidable.expand();
					ivMore.setImageResource(R.drawable.cancel_btn_pre);
					headView.setFocusable(false);
					disableBackLayoutClick();
				} else {
					collapseMenu();
				}
			}
		});
        actionA = (FloatingActionButton) rootView.findViewById(R.id.action_a);
        actionB = (FloatingActionButton) rootView.findViewById(R.id.action_b);
        actionC = (FloatActionButtonWithDot) rootView.findViewById(R.id.action_c);
        actionD = (FloatingActionButton) rootView.findViewById(R.id.action_d);
        actionE = (FloatingActionButton) rootView.findViewById(R.id.action_e);
        actionA.setOnClickListener(this);
        actionB.setOnClickListener(this);
        actionC.setOnClickListener(this);
        actionD.setOnClickListener(this);
        if (PreferenceStore.getBoolean("isPaidVersion",false)) {
            actionE.setVisibility(View.VISIBLE);
            actionE.setOnClickListener(this);
        } else {
            actionE.setVisibility(View.GONE);
        }
    }
    /**
     * Opens the add-trip screen by class name.
     */
    private void jump2AddTravel() {
        Intent it = new Intent();
        it.setClassName(getActivity(),UmeClass.TRAVEL_ADD);
        startActivity(it);
    }
    /**
     * Restores the closed state: it shows the dot with filterNum when a filter is counted,
     * collapses the menu, resets the icon and unblocks the background. The tap counter is left
     * unchanged.
     */
    private void collapseMenu() {
        if (filterNum > 0) {
            dotRl.setVisibility(View.VISIBLE);
            dotNumTv.setText(String.valueOf(filterNum));
        } else {
            dotRl.setVisibility(View.GONE);
        }
        floatingActionsMenuHidable.collapse();
        ivMore.setImageResource(R.drawable.trip_icon_menu);
        headView.setFocusable(true);
        resumeClickBackLayout();
    }
    /**
     * Handles the pull-to-refresh message. It holds the presenter only weakly and drops the
     * message once the presenter is gone. As a static class it can touch only the fragment's
     * static fields, such as filterYear, url and title_tips.
     */
    private static class MyHander extends Handler {
        private final WeakReference<HomeTripListPresenter> refrence;

        MyHander(HomeTripListPresenter presenter) {
            this.refrence = new WeakReference<>(presenter);
        }
        @Override
        public void handleMessage(Message msg) {
            HomeTripListPresenter presenter = refrence.get();
            if (presenter == null) {
                return;
            }
            switch (msg.what) {
                // A refresh always clears the filter and reloads page 0 with type 1. Two refreshes
                // within 10 seconds show the banner when a support link exists; otherwise the
                // banner is hidden.
                case REFRESH:
                    clearFilter();
                    presenter.getData(0,filterYear,1,"1",null,false,false);
                    showTitleTips = HomePinnedTripListFragment.recordRefrashTime(System.currentTimeMillis());
                    if (showTitleTips && !TextUtils.isEmpty(url)) {
                        if (null != title_tips) {
                            title_tips.setVisibility(View.VISIBLE);
                        }
                        return;
                    } else {
                        if (null != title_tips) {
                            title_tips.setVisibility(View.GONE);
                        }
                    }
            }
        }
    }
    /**
     * Resets all filter state and the saved dialog positions to 0, the "全部" entries. It needs
     * actionC and dotRl, which initFloatingButton assigns.
     */
    private static void clearFilter() {
        isFilter = false;
        travelFilter = null;
        filterYear = "";
        filterNum = 0;
        actionC.hideDot();
        dotRl.setVisibility(View.GONE);
        PreferenceStore.putInt("travelfilter_year_position",0);
        PreferenceStore.putInt("travelfilter_airline_position",0);
    }
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.action_a) {
            jump2AddTravel();
            collapseMenu();
        } else if (viewId == R.id.action_b) {
            // Sends a type 3 request with travelFilter when a filter is active, otherwise with an
            // empty year.
            if (!isFilter) {
                homeTripListPresenter.getData(0,"",3,"0",null,true,false);
            } else {
                homeTripListPresenter.getData(0,travelFilter,3,"0",null,true,false);
            }
            collapseMenu();
        } else if (viewId == R.id.action_c) {
            // The dialog choices come from initFilterData. On completion the filter state is
            // stored and the year is the first selected year; the dot shows the condition count,
            // and page 0 reloads with type 1 and mode "0".
            TravelFilterDialog travelFilterDialog = new TravelFilterDialog(context,airlineCodeList,airlineNameList,flyYearList) {
                @Override
                public void onSelectFinish(int totalNum,TravelFilter filter,boolean filterFlag) {
                    isFilter = filterFlag;
                    travelFilter = filter;
                    filterNum = totalNum;
                    filterYear = filter.getYears().get(0);
                    if (totalNum > 0) {
                        actionC.showDot(totalNum);
                    } else {
                        actionC.hideDot();
                    }
                    homeTripListPresenter.getData(0,travelFilter,1,"0",null,true,false);
                    collapseMenu();
                }
            };
            DialogUtil.showDialog(context,travelFilterDialog);
            CountlyHelper.recordEventToCountly("行程首页",new String[]{"页面点击事件_行程列表筛选按钮"});
        } else if (viewId == R.id.action_d) {
            collapseMenu();
            ShareManager shareManager = new ShareManager();
            shareManager.initData((AbstractActivity) getActivity(),"101100", s2cGetActivityList);
            shareManager.showDialog();
        } else if (viewId == R.id.action_e) {
            // The same request as the unfiltered action_b, except that its last argument is true.
            homeTripListPresenter.getData(0,"",3,"0",null,true,true);
            collapseMenu();
            CountlyHelper.recordEventToCountly("行程首页",new String[]{"页面点击事件_行程列表导出按钮"});
        }
    }
    /**
     * 显示年份列表
     */
    private void showListDialog() {
        if (null != yearsList && yearsList.size() > 0) {
            if (!yearsList.get(0).equals("全部")) {
                yearsList.add(0,"全部");
            }
        }
        DialogUtil.showMaterialList(getActivity(),yearsList,new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog,View view,int which,CharSequence text) {

                AppLog.d(TAG,"which:" + which + "year:" + text);
                filterYear = text.toString();
                if (filterYear.equals("全部")) {
                    filterYear = "";
                }
                start = 0;
                homeTripListPresenter.getData(0,filterYear,1,"0",null,true,false);
            }
        });
    }
    /**
     * 导出行程到Excel并通过邮件发送
     */
    private void writeExcel() {
        //创建Excel
        if (getRootPath() != null) {
            makeDir(new File(getRootPath() + "/NorsabexExcel"));
            String fileName = getRootPath() + "/NorsabexExcel/Output.xls";
            String sheetName = "Output";
            String[] title = { "日期","始发地","目的地","航空公司","航班号","起飞时间","到达时间","里程","行程状态" };
            if (checkFile(fileName)) {
                deleteFile(fileName);
            }
            ExcelUtil.initExcel(fileName,sheetName,title);
            ExcelUtil.writeObjListToExcel(context,getTravelData(),fileName,"UTF-8");
            if (checkFile(fileName)) {
                sendEmail();
            }
        }
    }
    
    /**
     * 获取外部存储根路径
     * 
     */
    public String getRootPath() {
        String path = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().toString();
        } else {
            DialogUtil.showMaterialDialog(context,context.getResources().getString(R.string.tip),context.getResources().getString(R.string.external_forbidden_tips),context.getResources().getString(R.string.dialog_ok),null,null,null);
            return null;
        }
        return path;
    }
    /**
     * 整理导出Excl文件的数据
     * 
     */
    public ArrayList<ArrayList<String>> getTravelData() {
        ArrayList<ArrayList<String>> dataList = new ArrayList<>();
        for (int i = 0; i < allTripList.size(); i++) {
            ArrayList<String> temp = new ArrayList<>();
            temp.clear();
            ActivityInfo activityInfo = allTripList.get(i).getActivityInfo();
            temp.add(activityInfo.getDeptFlightDate());
            temp.add(activityInfo.getDeptCityName());
            temp.add(activityInfo.getDestCityName());
            temp.add(activityInfo.getAirlineName());
            temp.add(activityInfo.getFlightNo());
            temp.add(activityInfo.getStd());
            temp.add(activityInfo.getSta());
            temp.add(activityInfo.getFlyKilo());
            temp.add(activityInfo.getTktStatusDesc());
            dataList.add(temp);
        }
        return dataList;
    }
    @Override
    public void export(List<ActivityRecommendInfo> data) {
        allTripList = data;
        if (context.getApplicationInfo().targetSdkVersion >= 23 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission();
        } else {
            writeExcel();
        }
    }
    @Override
    public void dealWithDelete(long activityId,S2cParamInf binderId) {
        if (curTrip != null && curTrip.getActivityInfo() != null) {
            if (curTrip.getActivityInfo().getActivityId() == activityId) {
                AppLog.d(TAG,"activityId:" + activityId + "flightNo:" + curTrip.getActivityInfo().getFlightNo());
                if (adapter != null) {
                    adapter.removeTravel(curTrip);
                }
                start = 0;
                homeTripListPresenter.getData(start,filterYear,1,"1",null,false,false);
            }
        }
    }
    @Override
    public void dealWithRoutMap() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(),GDRouteMapActivity.class);
            intent.putExtra("travelFilter",travelFilter);
            startActivity(intent);
        }
    }
    @Override
    public void showError(int errorType,String tip,boolean finished) {
        AppLog.d(TAG,"showError" + tip);
        // An unfinished request clears both the cache and the lists, except a failed load-more
        // (errorType 2), which keeps the trips already loaded and steps the offset back as an empty
        // page does. errorType 1 ends the pull-to-refresh and every other type ends load-more.
        if (!finished && errorType != 2) {
        	TripDataCache.clear();
            clearTripList();
            adapter.notifyDataSetChanged();
        } else if (errorType == 2) {
            // A failed load-more steps the offset back by one page, for example from 30 to 20, so
            // the same page is requested again next time.
            start = Math.max(0, start - count);
        }
        if (errorType == 1) {
            if (refreshableView != null)
            	refreshableView.finishRefresh(false);
        } else {
            if (expandableListView != null)
                expandableListView.finishLoadMore();
        }
    }
    @Override
    public void onResume() {
        initUserStatus();
        super.onResume();
        if (null != title_tips) {
            title_tips.setVisibility(View.GONE);
        }
    }
    @Override
    public void onPause() {
        if (homeTripListPresenter != null) {
            homeTripListPresenter.cancelRequest();
        }
        super.onPause();
    }
    public static long getHomeTripTab2ClickTime() {
        return homeTripTab2ClickTime;
    }
    public static void setHomeTripTab2ClickTime(long homeTripTab2ClickTime) {
        HomePinnedTripListFragment.homeTripTab2ClickTime = homeTripTab2ClickTime;
    }
	@Override
	public void onPageSelected(int position, String xid) {
		filterYear = "";
		long internal = System.currentTimeMillis() - getHomeTripTab2ClickTime();
		AppLog.d("HomePinnedTripListFragment","internal" + internal / 1000);
		// 距上次点击行程tab超过一分钟或功能引导尚未显示过时，重新加载数据
		boolean firsttime = PreferenceStore.getBoolean("homeTripListGuideFlag",false);
		if (internal > 60000 || firsttime==false) {
			setHomeTripTab2ClickTime(System.currentTimeMillis());
			initHomeFragmentData();
		}
	}
}
