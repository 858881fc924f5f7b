/*
 * Shows a scrolling calendar one year at a time and returns the date selected through the adapter.
 * Launch extras give an optional preset date and a flag that stops scrolling back before the
 * current year. The shown year lives in the static CalendarListAdapter.year, which initDate reads
 * to rebuild twelve month lists. Pulling down or up moves that year by one, rebuilds after one
 * second and relabels the header and footer.
 */
package com.norsabex.android.msky.business;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.util.UmeDateTime;
import com.braranor.android.lib.common.util.calendar.CalendarUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.XListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DateSelectActivity extends AbstractActivity implements View.OnClickListener, XListView.IXListViewListener, CalendarListAdapter.onDateSelectedCallback {
    /**
     * Set only by initData. Zero means no preset value, and initPanel then falls back to the
     * current year and month.
     */
    public static int selectyear;
    public static int selectmonth;
    public static int selectday;
    private Calendar calendar = Calendar.getInstance();
    /**
     * Twelve entries after initDate, index 0 for January, each the list CalendarUtil.getLunar
     * returns for one month; it is rebuilt in place and then the adapter is notified.
     */
    private List<List<String>> arrayLists = new ArrayList<List<String>>();
    private CalendarListAdapter mAdapter;
    private boolean unusePreviousDate;
    private Handler myHandler = new Handler();
    private XListView listView;
    private int curYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date_select_layout);
        initData();
        initPanel();
    }

    private void initData() {
        String date = this.getIntent().getStringExtra("Parameter");
        if (null != date) {
            // Expects year, month and day joined by hyphens. Any other part count leaves the
            // statics unchanged, and a non-numeric part makes parseInt throw
            // NumberFormatException.
            String[] arrayDate = date.split("-");
            if (3 == arrayDate.length) {
                selectyear = Integer.parseInt(arrayDate[0]);
                selectmonth = Integer.parseInt(arrayDate[1]);
                selectday = Integer.parseInt(arrayDate[2]);
            }
        }
    }

    private void initPanel() {
        initTitleBar();

        listView = (XListView) findViewById(R.id.list);
        listView.setXListViewListener(this);

        // 静态
        listView.setClickable(false);
        // 可下拉刷新，可上拉加载
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);


        // 刷新背影色
        listView.setHeaderColor(0xffffffff);
        listView.setFootColor(0xffffffff);
        // 刷新字体色
        listView.setHeaderTextColor(0xffbebebe);


        // Read before initDate moves the shared calendar to the shown year, so this still holds
        // the real current year.
        curYear = calendar.get(Calendar.YEAR);
        mAdapter = new CalendarListAdapter(this);
        unusePreviousDate = getIntent().getBooleanExtra(
                "UnusePreviousDate", false);
        // With UnusePreviousDate set, the adapter's UnusePreviousDate is called and pull-down
        // starts disabled, so earlier years are out of reach from the start.
        if (unusePreviousDate) {
            mAdapter.UnusePreviousDate();
            listView.setPullRefreshEnable(false);
        }
        mAdapter.setOnDateSelectedCallback(this);
        if (selectyear != 0) {
            CalendarListAdapter.year = selectyear;
        } else {
            CalendarListAdapter.year = calendar.get(Calendar.YEAR);
        }
        // 设置刷新文字
        listView.setHeaderShowTxt(
                "下拉，查看" + (CalendarListAdapter.year - 1),
                "松开，加载" + (CalendarListAdapter.year - 1));
        listView.setFootShowTxt(
                "上拉，查看" + (CalendarListAdapter.year + 1),
                "松开，加载" + (CalendarListAdapter.year + 1));
        // 初始化数据
        initDate();
        mAdapter.setList(arrayLists);
        listView.setAdapter(mAdapter);
        // selectmonth is already 1-based while Calendar.MONTH is 0-based, hence the + 1 below; the
        // fourth month gives position 4 either way.
        if (selectmonth != 0) {
            listView.setSelection(selectmonth);
        } else {
            listView.setSelection(Calendar.getInstance().get(Calendar.MONTH) + 1);
        }
    }

    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setTitle("日期选择");
        titleBar.setRightText("今天");
        titleBar.findViewById(R.id.titlebar_tv_right).setOnClickListener(this);
    }

    private void initDate() {
        // 清空已拥有的日历数据
        arrayLists.clear();
        for (int i = 0; i < 12; i++) {
            // The day is forced to 1 so that a current day of 31 cannot push a shorter month into
            // the next one when the lenient calendar recomputes.
            calendar.set(Calendar.DATE, 1);
            calendar.set(Calendar.MONTH, i);
            calendar.set(Calendar.YEAR, CalendarListAdapter.year);
            int maxday = UmeDateTime.getCountDay(i + 1,
                    CalendarListAdapter.year);
            List<String> lunar = CalendarUtil.getLunar(calendar, maxday);
            arrayLists.add(lunar);
        }
    }

    @Override
    public void onRefresh() {
        // 加载上一年
        CalendarListAdapter.year--;
        // The year changes at once, but the list is rebuilt one second later on this handler; both
        // stop calls run so whichever indicator is showing is cleared.
        myHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                initDate();
                listView.stopLoadMore();
                listView.stopRefresh();
                // 设置刷新文字
                listView.setHeaderShowTxt(
                        "下拉，查看" + (CalendarListAdapter.year - 1),
                        "松开，加载" + (CalendarListAdapter.year - 1));
                listView.setFootShowTxt(
                        "上拉，查看" + (CalendarListAdapter.year + 1),
                        "松开，加载" + (CalendarListAdapter.year + 1));
                // 当时间回到当年时，禁止下拉刷新
                if (curYear == CalendarListAdapter.year
                        && unusePreviousDate) {
                    // Trace with UnusePreviousDate: pull-down starts off; one load-more reaches
                    // curYear + 1 and turns it back on; pulling down then returns to curYear and
                    // turns it off again.
                    listView.setPullRefreshEnable(false);
                }
                mAdapter.notifyDataSetChanged();
                // Position 11 in the same month numbering lands near the end of the earlier year,
                // next to the year the user pulled away from.
                listView.setSelection(11);
            }
        }, 1000);
    }

    /**
     * The bound is checked before incrementing: from 2049 the year moves to 2050, and at 2050 or
     * above only the footer indicator is stopped, so loading never raises the year past 2050.
     */
    @Override
    public void onLoadMore() {
        // 2050年以后停止加载
        if (CalendarListAdapter.year < 2050) {
            // 加载下一年
            CalendarListAdapter.year++;
            myHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Besides rebuilding, this run turns pull-down back on, undoing any block set
                    // by onRefresh at curYear.
                    initDate();
                    listView.stopLoadMore();
                    listView.stopRefresh();
                    // 设置刷新文字
                    listView.setHeaderShowTxt(
                            "下拉，查看" + (CalendarListAdapter.year - 1),
                            "松开，加载" + (CalendarListAdapter.year - 1));
                    listView.setFootShowTxt(
                            "上拉，查看" + (CalendarListAdapter.year + 1),
                            "松开，加载" + (CalendarListAdapter.year + 1));
                    // 下拉刷新事件恢复
                    listView.setPullRefreshEnable(true);

                    mAdapter.notifyDataSetChanged();
                    listView.setSelection(0);
                }
            }, 1000);
        } else {
            listView.stopLoadMore();
        }
    }

    /**
     * Reached through the adapter callback set in initPanel; the date string is passed back to the
     * caller unchanged.
     */
    @Override
    public void callback(String date) {
        Intent intent = new Intent();
        intent.putExtra("date", date);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titlebar_tv_right) {
            gotoToday();
        }
    }

    // 跳转到今天
    private void gotoToday() {
        Calendar c = Calendar.getInstance();
        CalendarListAdapter.year = c.get(Calendar.YEAR);
        initDate();
        mAdapter.notifyDataSetChanged();
        int curMonth = c.get(Calendar.MONTH);
        // 跳转到当月
        listView.setSelection(curMonth + 1);
        CalendarView.drawToday = true;
    }

    /**
     * Returns a new empty map on each call, so this page declares no parameters.
     */
    public static Map getParameters() {
        return new HashMap<String, String>();
    }

    public String getPageId() {
        return "106301";
    }
}
