/*
 * Shows the user's flights as two lists, completed and planned, read from the local
 * BoardingPassDao. The lists live in two TravelStatList fields that the TravelListAdapter reads
 * directly, so every change is made in place and then followed by notifyDataSetChanged. Completed
 * trips load in pages of ten through pageOffset. The header totals come from the session's trip
 * statistics, or, once a year or airline filter is set, from sums over the filtered lists. A popup
 * offers one button per year found in flight dates. Share, screenshot and mosaic results return
 * through onActivityResult, and notAuthenticated gates the route map, filter and statistics
 * features.
 */
package com.norsabex.android.msky.activity.myjourney;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.c2s.C2sDeleteTravel;
import cn.hx.msky.mob.p1.c2s.param.C2sFlyAdd;
import cn.hx.msky.mob.p1.s2c.data.S2cTravel;
import cn.hx.msky.mob.p1.s2c.data.S2cTravelSub;
import cn.hx.msky.mob.p1.s2c.data.S2cUserinfoinit;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.account.AccountSettingsActivity;
import com.norsabex.android.msky.activity.map.RouteMap;
import com.norsabex.android.msky.activity.mosaic.MosaicActivity;
import com.norsabex.android.msky.adapter.TravelListAdapter;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.dialog.ProgressUtil;
import com.norsabex.android.msky.locale.BoardingPassDao;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.braranor.android.lib.common.util.Base64;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.norsabex.android.msky.util.ShareDialog;
import com.norsabex.android.msky.util.collection.TravelStatList;
import com.norsabex.android.msky.app.common.view.CustomExpandableListView;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * The activity is the click listener for the back button, the statistics area, the filter popup
 * background, the delete buttons and the tip dialog buttons; onClick tells them apart by view id.
 */
public class MyTravelFlightsActivity extends AbstractActivity implements View.OnClickListener
{
    /**
     * Set only in initTravelData, to the activity itself. loadNextPage, getDisplayName,
     * fillAirline, shareTravelStats and the delete prompt in onClick all read it, so that call
     * must come first.
     */
    Context context;

    S2cUserinfoinit userInfo;

    /**
     * Never changed here; it is sent as the filterData extra when the statistics screen opens.
     */
    int filterType = 0;

    private Dialog tipDialog;

    LinearLayout footerLayout;

    /**
     * One instance is shared by every year button added in my_fliter, so setMargins there changes
     * the same object for all of them.
     */
    LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    TextView yearTitle;

    /**
     * Starts from the "flag" intent extra and is cleared in onPause, so onStart posts its load
     * message only on the first start, and only when the flag was true.
     */
    private boolean loadOnStart = true;

    /**
     * Offset of the next page of completed trips; loadNextPage adds 10 after each read, and
     * resetPageOffset sets it back to 0.
     */
    int pageOffset;

    TextView headerTitle;

    private LinearLayout screenshotLayout;

    private TextView totalTimeText;

    private TextView totalMileageText;

    private TextView totalCountText;

    private TextView unflownText;

    private Button backButton;

    FrameLayout listContainer;

    CustomExpandableListView expandableList;

    String fromActivity;

    TravelListAdapter adapter;

    private LinearLayout yearFilterTab;

    LinearLayout statTab;

    /**
     * Id of the travel whose delete request is in flight; deleteTravel sets it and
     * clearSelectedPid resets it to 0.
     */
    long selectedPid = 0;

    private PopupWindow filterPopup;

    private LinearLayout filterContentLayout;

    private Button filterResetButton;

    private Button filterConfirmButton;

    private LinearLayout buttonContainer;

    ArrayList<String> yearList;

    private List<String> flightDates;

    private String yearText;

    private int year;

    /**
     * Tag given to the next year button; my_fliter starts it at 2, so the first year button has
     * tag "2".
     */
    private int yearButtonTag;

    /**
     * Starts at 2 together with yearButtonTag and grows by one per year button, so after building
     * it equals 2 plus the number of distinct years.
     */
    int yearButtonCount;

    /**
     * Scratch values reused while my_fliter reads years out of flight dates.
     */
    private Date parsedDate;

    /**
     * When both pending fields are set, onResume looks the travel up again, re-inserts it into the
     * matching list and clears them.
     */
    String pendingDate;

    String pendingFlynum;

    private SimpleDateFormat dateFormat;

    ShareDialog shareHelper;

    /**
     * When true, the route map, filter popup and statistics screen show a tip dialog instead of
     * opening.
     */
    boolean notAuthenticated;

    /**
     * Gets the message with what = 2 that onStart posts while loadOnStart is true.
     */
    Handler mainHandler = new TravelMainHandler(this);

    Dialog deleteDialog;

    S2cTravelSub selectedTravel;

    S2cTravelSub[] travelArray;

    private AbsListView.OnScrollListener scrollListener = new TravelScrollListener(this);

    private View.OnClickListener filterClickListener = new FilterClickListener(this);

    private View.OnClickListener backClickListener = new BackClickListener(this);

    /**
     * Every network call here (travel list, user info, delete) delivers its reply to this handler,
     * each with its own callback code: 121, 0 and 333.
     */
    Handler responseHandler = new TravelResponseHandler(this);

    Handler refreshHandler = new TravelRefreshHandler(this);

    private Handler deleteConfirmHandler = new DeleteConfirmHandler(this);

    private Handler dismissHandler = new DismissHandler(this);

    private View.OnClickListener yearClickListener = new YearClickListener(this);

    /**
     * These comparators must stay declared above plannedTrips and completedTrips, because instance
     * fields are set in textual order and those lists take the comparators in their initialisers.
     */
    private Comparator<S2cTravelSub> ascComparator = new AscendingTravelComparator(this);

    private Comparator<S2cTravelSub> descComparator = new DescendingTravelComparator(this);

    /**
     * Each of these static setters changes one field of the given activity and returns the new
     * value, so a caller can use the assignment as an expression.
     */
    static long clearSelectedPid(MyTravelFlightsActivity activity) {
        activity.selectedPid = 0L;
        return 0L;
    }

    static S2cTravelSub[] clearTravelArray(MyTravelFlightsActivity activity) {
        activity.travelArray = null;
        return null;
    }

    static String clearFilterYear(MyTravelFlightsActivity activity) {
        activity.filterYear = null;
        return null;
    }

    /**
     * Splits minutes into hours and remainder: 125 gives 125 / 60 = 2 and 125 % 60 = 5, which
     * prints as 2小时5分.
     */
    private static String formatDuration(int totalMinutes)
    {
        return (totalMinutes / 60) + "小时" + (totalMinutes % 60) + "分";
    }

    /**
     * Replaces the planned list in place, because the adapter holds this same list object. A null
     * data array leaves the list empty after the clear.
     */
    private void fillPlannedTravels(S2cTravel paramS2cTravel)
    {
        plannedTrips.clear();
        TravelStatList<S2cTravelSub> localArrayList = completedTrips;
        if (localArrayList != null) {
            S2cTravelSub[] plannedArray = paramS2cTravel.getPtraveldata();
            if (plannedArray != null) {
                for (S2cTravelSub plannedItem: plannedArray) {
                    plannedTrips.add(plannedItem);
                }
            }
        }
    }

    /**
     * With replaceExisting false the page is appended, which is how loadMoreTravels adds later
     * pages. With true the list is cleared first, which is used for the first page and for filter
     * results.
     */
    private void fillCompletedTravels(S2cTravel travelData, boolean replaceExisting)
    {
        if (replaceExisting) {
            completedTrips.clear();
        }
        TravelStatList<S2cTravelSub> completedList = completedTrips;
        if (completedList != null) {
            S2cTravelSub[] completedArray = travelData.getPtraveldata();
            if (completedArray != null) {
                for (S2cTravelSub completedItem: completedArray) {
                    completedTrips.add(completedItem);
                }
            }
        }
    }

    /**
     * Stores the pid before the request goes out, so the id is still on the activity when the
     * asynchronous reply reaches responseHandler with callback code 333.
     */
    static void deleteTravel(MyTravelFlightsActivity activity, long pid) {
        activity.selectedPid = pid;
        C2sDeleteTravel travel = new C2sDeleteTravel();
        travel.setPid(pid);
        activity.doBusiness(new BusinessRequest("query", "1011008", travel, 3),
                new BusinessCallback(333, "网络异常，请稍后再试",
                "com.braranor.android.lib.common.s2c.S2cDeleteTravel", activity.responseHandler));
    }

    static void loadPlannedTravels(MyTravelFlightsActivity activity, S2cTravel travel) {
        activity.fillPlannedTravels(travel);
    }

    static void refreshTripStats(MyTravelFlightsActivity activity, TravelStatList completedStats,
            TravelStatList plannedStats) {
        activity.updateTripStats(completedStats, plannedStats);
    }

    // Shows only the travels of the given year
    static void applyYearFilter(MyTravelFlightsActivity activity, String year) {
        activity.fillPlannedTravels(BoardingPassDao.getInstance(activity.getApplicationContext()).getPlannedTravelsByYear(year));
        activity.fillCompletedTravels(BoardingPassDao.getInstance(activity.getApplicationContext()).getCompletedTravelsByYear(year), true);
        activity.hasYearFilter = true;
        activity.filterYear = year;
        activity.yearTitle.setText(year + "年");
        activity.adapter.notifyDataSetChanged();
        activity.dismissFilterPopup();
        activity.updateTripStats(activity.completedTrips, activity.plannedTrips);
    }

    /**
     * Without a filter, the totals come from UserSession trip statistics. When those are missing,
     * the progress indicator is dismissed only if neither WiFi nor mobile is connected, so it
     * stays up while a network reply can still arrive. With a filter, the totals are the sums of
     * both lists, and the unflown count is statsB alone, which callers pass as plannedTrips.
     */
    private void updateTripStats(TravelStatList<S2cTravelSub> statsA,
                                 TravelStatList<S2cTravelSub> statsB) {
        if (!hasYearFilter) {
            if ((UserSession.userInfo != null)
                    && (UserSession.userInfo.getTripStat() != null)) {
                ProgressUtil.dismissProgress();
                totalTimeText.setText("总共飞行" + formatDuration(UserSession.userInfo.getTripStat().getTriptotaltime()));
                totalMileageText.setText("总共飞行了"
                        + UserSession.userInfo.getTripStat().getTriptotalmileage()
                        + "公里");
                totalCountText.setText("总共飞行了"
                        + UserSession.userInfo.getTripStat().getTripamount()
                        + "次");
                unflownText.setText("还有"
                        + UserSession.userInfo.getTripStat().getTripopenamount()
                        + "次未飞行");
            } else {
                ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

                boolean isWiFiConnected = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
                boolean isMobileConnected = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();

                if (!isWiFiConnected && !isMobileConnected) {
                    ProgressUtil.dismissProgress();
                }
            }
        } else {
            ProgressUtil.dismissProgress();
            totalTimeText.setText("总共飞行" + formatDuration(statsA.getTotalTime() + statsB.getTotalTime()));
            totalMileageText.setText("总共飞行了" + (statsA.getTotalMileage() + statsB.getTotalMileage()) + "公里");
            totalCountText.setText("总共飞行了" + (statsA.getTripCount() + statsB.getTripCount()) + "次");
            unflownText.setText("还有" + statsB.getTripCount() + "次未飞行");
        }
    }

    /**
     * The dialog is built once and then reused with new text. Its OK and cancel buttons go to
     * onClick, where OK opens account settings with authStatus 0 and finishes this activity.
     */
    private void showTipDialog(String tipText) {
        if (tipDialog == null) {
            tipDialog = new Dialog(this, R.style.dialog);
            tipDialog.setContentView(R.layout.alertdialog_forauthority);
            tipDialog.setCancelable(false);
            ((TextView)tipDialog.findViewById(R.id.setting_tips)).setText(tipText);
            tipDialog.findViewById(R.id.ok_setting).setOnClickListener(this);
            tipDialog.findViewById(R.id.cancel_setting).setOnClickListener(this);
        } else {
            ((TextView)tipDialog.findViewById(R.id.setting_tips)).setText(tipText);
        }
        tipDialog.show();
    }

    static int resetPageOffset(MyTravelFlightsActivity activity) {
        activity.pageOffset = 0;
        return 0;
    }

    /**
     * Reads the page at the current offset first and then advances the offset by 10. A second call
     * without a reset therefore returns the next ten rows.
     */
    final S2cTravel loadNextPage() {
        BoardingPassDao dao = BoardingPassDao.getInstance(context);
        S2cTravel pageResult = dao.getCompletedTravels(pageOffset);
        pageOffset += 10;
        return pageResult;
    }

    // Returns the name for the code, or the code itself when none is known
    static String getDisplayName(MyTravelFlightsActivity activity, String code) {
        AirlineNameHelper.init(activity.context);
        String name = AirlineNameHelper.getCityName(code);
        return !TextUtils.isEmpty(name) ? name : code;
    }

    /**
     * The share_content template gets the four header texts in order: time, mileage, count,
     * unflown. Channel 5 opens the system share chooser and channel 4 opens an SMS composer. Any
     * other channel goes to a new ShareDialog, which is kept in shareHelper so onActivityResult
     * can pass request codes 3, 4 and 32973 back to it.
     */
    final void shareTravelStats(int channel) {
        String shareText = context.getResources().getString(R.string.share_content);

        if (!TextUtils.isEmpty(shareText)) {
            shareText = String.format(shareText, new Object[] {
                    totalTimeText.getText().toString(),
                    totalMileageText.getText().toString(),
                    totalCountText.getText().toString(),
                    unflownText.getText().toString() });
        }

        if (5 == channel) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", shareText);
            startActivity(Intent.createChooser(intent, "分享"));
        } else if (4 == channel) {
            Uri smsUri = Uri.parse("smsto:");
            Intent intent = new Intent("android.intent.action.SENDTO", smsUri);
            intent.putExtra("sms_body", shareText);
            startActivity(intent);
        } else {
            shareHelper = new ShareDialog(this, shareText);
            shareHelper.share(channel);
        }
    }

    static void replaceCompletedTravels(MyTravelFlightsActivity activity, S2cTravel travel) {
        activity.fillCompletedTravels(travel, true);
    }

    // Sets the airline name from the first two characters of the flight number
    static void fillAirline(MyTravelFlightsActivity activity, S2cTravelSub travel) {
        String flightNumber = travel.getPflynum();
        if (!TextUtils.isEmpty(flightNumber) && flightNumber.length() >= 2) {
            AirlineNameHelper.init(activity.context);
            String airline = AirlineNameHelper.getAirlineName(flightNumber.substring(0, 2));
            if (airline != null) {
                travel.setAirline(airline);
            } else {
                travel.setAirline(flightNumber.substring(0, 2));
            }
        } else {
            travel.setAirline("其他");
        }
    }

    /**
     * Sends the HisTravelNeedFlag preference (default "0") and the DAO's stored timestamp, with no
     * progress dialog. The reply reaches responseHandler with callback code 121.
     */
    final void requestTravelList() {
        C2sFlyAdd request = new C2sFlyAdd();
        request.setHisTravelNeedFlag(PreferenceData.getMQCString("HisTravelNeedFlag", "0"));
        BoardingPassDao dao = BoardingPassDao.getInstance(getApplicationContext());
        request.setRtimestamp(dao.getTimestamp());
        BusinessRequest bizRequest = new BusinessRequest("gettravellistbymultiids0807", "200132", request, 2);
        BusinessCallback callback = new BusinessCallback(121, getString(R.string.progress_get), "com.norsabex.android.msky.app.entity.s2c.data.S2cTravelNew",
                responseHandler);
        doBusinessNoProgress(bizRequest, callback);
    }

    // Stores a JPEG snapshot of the statistics layout and opens the mosaic editor
    static void shareScreenshot(MyTravelFlightsActivity activity, int requestCode) {
        LinearLayout layout = (LinearLayout) activity.findViewById(R.id.screenshot_layout);
        layout.setDrawingCacheEnabled(true);
        Bitmap drawingCache = layout.getDrawingCache();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        drawingCache.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        byte[] imageBytes = stream.toByteArray();
        drawingCache.recycle();
        String encodedImage = "";
        try {
            encodedImage = Base64.encodeToString(imageBytes);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "获取行程图片失败", Toast.LENGTH_SHORT).show();
        }
        PreferenceData.putMQCString("share_image", encodedImage);
        layout.setDrawingCacheEnabled(false);
        activity.startActivityForResult(new Intent(activity, MosaicActivity.class), requestCode);
    }

    /**
     * Location 1 puts the travel in the planned list and any other value in the completed list.
     * Removing it from both lists first means it never ends up listed twice.
     */
    static void moveTravel(MyTravelFlightsActivity activity, S2cTravelSub travel) {
        if (travel.getLocation() == 1) {
            activity.plannedTrips.remove(travel);
            activity.completedTrips.remove(travel);
            activity.plannedTrips.add(travel);
        } else {
            activity.plannedTrips.remove(travel);
            activity.completedTrips.remove(travel);
            activity.completedTrips.add(travel);
        }
    }

    final void dismissFilterPopup() {
        if (filterPopup != null)
            filterPopup.dismiss();
    }

    /**
     * Clears both lists, sets context, and loads all planned trips plus one page of completed
     * trips at the current pageOffset. It then refreshes the totals and posts TravelLoadedRunnable
     * to the UI thread. startDataLoad runs this kind of loading on a new thread, which is why the
     * UI step is posted.
     */
    static void initTravelData(MyTravelFlightsActivity activity) {
        activity.fromActivity = activity.getIntent().getStringExtra("fromActivity");
        activity.completedTrips.clear();
        activity.plannedTrips.clear();
        activity.context = activity;
        activity.fillPlannedTravels(BoardingPassDao.getInstance(activity.context).getPlannedTravels());
        activity.fillCompletedTravels(activity.loadNextPage(), true);
        activity.updateTripStats(activity.completedTrips, activity.plannedTrips);
        activity.runOnUiThread(new TravelLoadedRunnable(activity));
    }

    /**
     * Adds one more page to the end of the completed list; the planned list is left alone.
     */
    static void loadMoreTravels(MyTravelFlightsActivity activity) {
        activity.fillCompletedTravels(activity.loadNextPage(), false);
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * Service 300378 fetches user info; the reply reaches responseHandler as S2cUserinfoinit with
     * callback code 0.
     */
    static void requestUserInfo(MyTravelFlightsActivity activity) {
        activity.doBusiness(new BusinessRequest("query", "300378", 3),
                new BusinessCallback(0, "获取用户信息失败",
                "cn.hx.msky.mob.p1.s2c.data.S2cUserinfoinit", activity.responseHandler));
    }

    static boolean markNotAuthenticated(MyTravelFlightsActivity activity) {
        activity.notAuthenticated = true;
        return true;
    }

    // Fills the list with generated sample travels
    static void loadSampleTravels(MyTravelFlightsActivity activity) {
        S2cTravel travel = new S2cTravel();
        S2cTravelSub[] samples = new S2cTravelSub[10];
        travel.setPtraveldata(samples);
        for (int i = 0; i < 10; i++) {
            S2cTravelSub sample = new S2cTravelSub();
            sample.setPflytknum(String.valueOf(i));
            sample.setPflybegtime("24:60");
            sample.setPflyendtime("60:12");
            sample.setPbegaddress("PEK");
            sample.setPflybegterm("T8");
            sample.setPendaddress("PEK");
            sample.setPflyendterm("T9");
            sample.setStatInfo("栗子");
            if (i % 3 == 0) {
                sample.setPflynum("CA9527");
                sample.setPflydate("2022-02-01");
            } else if (i % 3 == 1) {
                sample.setPflynum("CZ9527");
                sample.setPflydate("2022-04-01");
            } else {
                sample.setPflynum("FM9527");
                sample.setPflydate("2022-03-01");
            }
            samples[i] = sample;
        }
        activity.fillPlannedTravels(travel);
        activity.completedTrips.clear();
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * Each call starts a new thread; nothing here stops two loads from running at once.
     */
    static void startDataLoad(MyTravelFlightsActivity activity) {
        new Thread(new TravelDataLoader(activity)).start();
    }

    private View rootView;

    /**
     * The selectedYear value is passed as the "year" extra and may be null when no year has been
     * picked.
     */
    public final void openRouteMap() {
        if (notAuthenticated) {
            showTipDialog("您你还未认证身份，认证成功后即可查看航线图");
        } else {
            Intent routeMapIntent = new Intent(this, RouteMap.class);
            routeMapIntent.putExtra("year", selectedYear);
            startActivity(routeMapIntent);
        }
    }

    private LinearLayout filterPopupLayout;

    /**
     * Set by both the year filter and the airline filter; once true, updateTripStats uses the list
     * sums.
     */
    boolean hasYearFilter;

    /**
     * Holds the chosen year or, after an airline filter, the airline name.
     */
    String filterYear;

    String selectedYear;

    /**
     * Key code 4 is KEYCODE_BACK and action 0 is ACTION_DOWN. On that press, the open filter popup
     * closes; otherwise the activity finishes. Either way the event is consumed, and every other
     * key goes to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = true;

        if ((4 == event.getKeyCode()) && (0 == event.getAction())) {
            if (filterContentLayout.isShown()) {
                dismissFilterPopup();
            } else {
                finish();
            }
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    /**
     * The popup and its year buttons are built only on the first call and are reused after that.
     * Years from flight dates added later appear only after onDestroy clears the popup and the
     * activity is built again.
     */
    public void my_fliter(View anchorView) {
        if (notAuthenticated) {
            showTipDialog("您还未认证身份，认证成功后即可查看行程筛选");
        } else {
            Button yearButton = null;
            final View popupView = filterPopupLayout;
            if (filterPopup == null) {
                BoardingPassDao dao = BoardingPassDao.getInstance(getApplicationContext());
                flightDates = dao.getFlightDates();
                yearList = new ArrayList();
                yearButtonTag = 2;
                yearButtonCount = 2;
                Iterator<String> dateIterator = flightDates.iterator();
                while (dateIterator.hasNext()) {
                    String dateStr = dateIterator.next();
                    // Each date is parsed as yyyy-MM-dd, and getYear() + 1900 gives the four-digit
                    // year. A date that fails to parse is only logged and skipped. Years are
                    // de-duplicated before the buttons are made.
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        parsedDate = dateFormat.parse(dateStr);
                        year = (parsedDate.getYear() + 1900);
                        yearText = String.valueOf(year);
                        if ((yearList != null) && (!yearList.contains(yearText))) {
                            yearList.add(yearText);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                if ((yearList != null) && (yearList.size() > 0)) {
                    // A plain string sort puts four-digit years in ascending order, so the buttons
                    // run from oldest to newest.
                    Collections.sort(yearList);
                    for (int i = 0; i < yearList.size(); i++) {
                        String buttonLabel = yearList.get(i) + "年";
                        String buttonTag = String.valueOf(yearButtonTag);
                        yearButton = new Button(this);
                        yearButton.setTag(buttonTag);
                        yearButton.setBackgroundResource(R.drawable.confirm_button_4athmain);

                        yearButton.setOnClickListener(yearClickListener);
                        yearButton.setText(buttonLabel);
                        itemLayoutParams.setMargins(0, 10, 0, 0);
                        filterContentLayout.addView(yearButton, itemLayoutParams);
                        yearButtonTag += 1;
                        yearButtonCount += 1;
                    }

                }

                // The popup fills the whole window and is shown centred, since gravity 17 is
                // Gravity.CENTER.
                filterPopup = new PopupWindow(popupView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                filterPopup.setAnimationStyle(R.style.AnimBottom);
            }
            filterPopup.showAtLocation(anchorView, 17, 0, 0);
        }
    }

    /**
     * Result 9527 shares to the channel given by the request code, and result 9528 clears the
     * stored screenshot. Any other result is handled by request code: 0 is an airline pick, 3, 4
     * and 32973 go to shareHelper, and 9009 opens network settings.
     */
    @Override
    public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        super.onActivityResult(paramInt1, paramInt2, paramIntent);
        if (paramInt2 == 9527) {
            shareTravelStats(paramInt1);
        } else if (paramInt2 == 9528) {
            PreferenceData.putMQCString("share_image", null);
        } else {
            switch (paramInt1) {
                case 0:
                    // The airline filter reuses the year-filter state. filterYear and the title
                    // hold the airline name, and hasYearFilter switches the totals to list sums.
                    if (paramIntent != null) {
                        String airline = paramIntent.getStringExtra("airname");
                        BoardingPassDao dao = BoardingPassDao.getInstance(getApplicationContext());
                        fillPlannedTravels(dao.getPlannedTravelsByAirline(airline));
                        dao = BoardingPassDao.getInstance(getApplicationContext());
                        S2cTravel matchingTravels = dao.getCompletedTravelsByAirline(airline);
                        fillCompletedTravels(matchingTravels, true);
                        hasYearFilter = true;
                        filterYear = airline;
                        yearTitle.setText(airline);
                        adapter.notifyDataSetChanged();
                        dismissFilterPopup();
                        updateTripStats(completedTrips, plannedTrips);
                    }
                    break;
                case 3:
                case 4:
                case 32973:
                    shareHelper.handleActivityResult(paramInt1, paramInt2, paramIntent);
                    break;
                case 9009:
                    showNetSetting();
                    break;
            }
        }
    }

    /**
     * Any id not listed below, such as a tap on the filter popup background, just closes the
     * popup.
     */
    @Override
    public void onClick(View paramView)
    {
        switch (paramView.getId())
        {
            default:
                dismissFilterPopup();
                return;
            // The OK button sends the user to account settings with authStatus 0 and closes this
            // screen.
            case R.id.ok_setting:
                if ((tipDialog != null) && (tipDialog.isShowing())) {
                    tipDialog.dismiss();
                }

                Intent intent = new Intent(this, AccountSettingsActivity.class);
                intent.putExtra("authStatus", 0);
                startActivity(intent);
                finish();
                return;
            case R.id.cancel_setting:
                if ((tipDialog != null) && (tipDialog.isShowing())) {
                    tipDialog.dismiss();
                }

                return;
            // The tag holds the travel id as a Long and is narrowed to int before it goes to the
            // confirmation dialog. deleteConfirmHandler receives the user's choice, and the sheet
            // in deleteDialog is then closed.
            case R.id.delete_confirm:
                long index = ((Long)paramView.getTag()).longValue();
                int pid = (int) index;

                DialogUtil.showDialog(context, deleteConfirmHandler,
                        context.getResources().getString(R.string.deletebp),
                        context.getResources().getString(R.string.timetodeletecurrent),
                        context.getResources().getString(R.string.deleteok),
                        context.getResources().getString(R.string.alertmessage_back), pid);

                if ((deleteDialog != null) && (deleteDialog.isShowing())) {
                    deleteDialog.dismiss();
                }

                return;
            case R.id.delete_cancel:
                if ((deleteDialog != null) && (deleteDialog.isShowing())) {
                    deleteDialog.dismiss();
                }

                return;
            case R.id.my_back:
                finish();
                return;
            // Unverified users get a tip instead of the statistics screen.
            case R.id.my_tool:
                if (notAuthenticated) {
                    showTipDialog("您还未认证身份，认证成功后即可查看统计信息");
                } else {
                    Intent statsIntent = new Intent(this, ScheduleStatisticsActivity.class);
                    statsIntent.putExtra("filterData", filterType);
                    startActivity(statsIntent);
                }
                return;
        }
    }

    /**
     * Finds the views, builds the filter popup layout and wires every listener. It then puts a
     * fresh expandable list into the container, bound to an adapter over the same two list objects
     * the fill methods change. All groups are expanded, and finally the server travel list is
     * requested.
     */
    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);

        setContentView(R.layout.myflights_activity);

        rootView = View.inflate(this, R.layout.myflights_activity, null);

        if (UserSession.userInfo == null) {
            UserSession.init(getApplicationContext());
        }

        ImageView logoImage = (ImageView)findViewById(R.id.trip_staticstics);
        logoImage.setImageBitmap(BitmapUtil.getBitmap(this, R.drawable.trip_statistics));

        ImageView emptyImage1 = (ImageView)findViewById(R.id.trip_statistics_shadow1);
        emptyImage1.setImageBitmap(BitmapUtil.getBitmap(this, R.drawable.trip_statistics_shadow1));

        ImageView emptyImage2 = (ImageView)findViewById(R.id.trip_statistics_empty1);
        emptyImage2.setImageBitmap(BitmapUtil.getBitmap(this, R.drawable.trip_statistics_empty1));

        ImageView emptyImage3 = (ImageView)findViewById(R.id.trip_statistics_empty2);
        emptyImage3.setImageBitmap(BitmapUtil.getBitmap(this, R.drawable.trip_statistics_empty2));

        screenshotLayout = ((LinearLayout)findViewById(R.id.screenshot_layout));
        backButton = ((Button)findViewById(R.id.my_back));
        Button filterButton = (Button)findViewById(R.id.my_fliter);
        Button backClickButton = (Button)findViewById(R.id.my_back_click);
        LinearLayout statisticsLayout = ((LinearLayout)findViewById(R.id.my_tool));
        totalTimeText = ((TextView)findViewById(R.id.total_time_textview));
        totalMileageText = ((TextView)findViewById(R.id.total_km_textview));
        totalCountText = ((TextView)findViewById(R.id.total_plan_textview));
        unflownText = ((TextView)findViewById(R.id.remain_plan_textview));
        listContainer = ((FrameLayout)findViewById(R.id.listcontainer));
        headerTitle = ((TextView)findViewById(R.id.header_title));

        // The popup content is inflated on its own, separate from the activity layout. my_fliter
        // later adds year buttons into its root and wraps it in the PopupWindow.
        filterPopupLayout = ((LinearLayout)LinearLayout.inflate(this, R.layout.center_filter, null));
        filterContentLayout = ((LinearLayout)filterPopupLayout.findViewById(R.id.root));
        buttonContainer = ((LinearLayout)filterPopupLayout.findViewById(R.id.button_container));
        filterResetButton = (Button)filterPopupLayout.findViewById(R.id.reset_button);
        filterConfirmButton = (Button)filterPopupLayout.findViewById(R.id.confirm_button);
        footerLayout = ((LinearLayout)findViewById(R.id.footerview));

        filterConfirmButton.setOnClickListener(yearClickListener);
        filterResetButton.setOnClickListener(yearClickListener);
        filterPopupLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        filterButton.setOnClickListener(filterClickListener);
        statisticsLayout.setOnClickListener(this);
        backClickButton.setOnClickListener(backClickListener);

        yearTitle = ((TextView)findViewById(R.id.year_title));
        yearFilterTab = ((LinearLayout)findViewById(R.id.filter_tab));
        statTab = ((LinearLayout)findViewById(R.id.statistic_tab));

        yearFilterTab.setOnClickListener(new YearFilterTabClickListener(this));
        statTab.setOnClickListener(new StatTabClickListener(this));

        // A missing "flag" extra counts as true, so onStart will post the initial load message.
        loadOnStart = getIntent().getBooleanExtra("flag", true);

        // Any views already in the container are removed, so the CustomExpandableListView is its
        // only child.
        listContainer.removeAllViews();
        expandableList = new CustomExpandableListView(getApplicationContext());
        expandableList.setCacheColorHint(0);
        listContainer.addView(expandableList);
        expandableList.setGroupIndicator(null);
        adapter = new TravelListAdapter(completedTrips, plannedTrips,
                getApplicationContext(), new TravelItemCallback(this, (byte) 0));

        expandableList.setAdapter(adapter);

        expandableList.setOnScrollListener(scrollListener);
        expandableList.setOnItemLongClickListener(new TravelLongClickListener(this));
        expandableList.setOnChildClickListener(new TravelChildClickListener(this));
        expandableList.setonRefreshListener(new TravelRefreshListener(this));

        adapter.notifyDataSetChanged();

        int groupCount = 0;
        // Groups are expanded in a loop because an ExpandableListView starts with all of them
        // collapsed.
        groupCount = adapter.getGroupCount();

        for (int i = 0; i < groupCount; i++) {
            expandableList.expandGroup(i);
        }

        expandableList.setOnGroupClickListener(new TravelGroupClickListener(this));
        requestTravelList();
        // Resets the HomeMyTripFlag preference once this screen has opened.
        PreferenceData.putMQCBoolean("HomeMyTripFlag", false);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // The popup is dismissed and dropped, so it does not outlive the activity window it was
        // shown on.
        if (this.filterPopup != null)
        {
            this.filterPopup.dismiss();
            this.filterPopup = null;
        }
    }

    @Override
    protected void onPause()
    {
        // From here on, onStart will not post the load message again when the activity comes back.
        Logger.debug("Activity", "onPause");
        this.loadOnStart = false;
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        // The list refresh runs before the pending travel is re-inserted below.
        this.adapter.notifyDataSetChanged();
        super.onResume();

        if ((this.pendingDate != null) && (this.pendingFlynum != null))
        {
            BoardingPassDao localBoardingPassDao = BoardingPassDao.getInstance(this);
            S2cTravelSub localS2cTravelSub = localBoardingPassDao.findTravel(this.pendingFlynum, this.pendingDate);
            // Location 0 goes to the completed list and anything else to the planned list.
            // Removing before adding keeps one copy of the travel. The pending fields are cleared
            // even when no travel is found.
            if (localS2cTravelSub != null)
                if (localS2cTravelSub.getLocation() == 0)
                {
                    this.completedTrips.remove(localS2cTravelSub);
                    this.completedTrips.add(localS2cTravelSub);
                }
                else
                {
                    this.plannedTrips.remove(localS2cTravelSub);
                    this.plannedTrips.add(localS2cTravelSub);
                }
            this.pendingDate = null;
            this.pendingFlynum = null;
        }
    }

    @Override
    protected void onStart() {
        // Message 2 goes to mainHandler only while loadOnStart is true, which means before the
        // first onPause.
        if (this.loadOnStart) {
            Message message = new Message();
            message.what = 2;
            this.mainHandler.sendMessage(message);
        }
        super.onStart();
    }

    /**
     * These two lists must stay declared after ascComparator and descComparator: field
     * initialisers run in textual order, so earlier placement would give them null comparators.
     * Planned trips use the ascending comparator and completed trips the descending one.
     */
    TravelStatList<S2cTravelSub> plannedTrips =
            new TravelStatList<S2cTravelSub>(this.ascComparator);

    TravelStatList<S2cTravelSub> completedTrips =
            new TravelStatList<S2cTravelSub>(this.descComparator);
}
