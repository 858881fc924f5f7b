/*
 * Displays a yearly flight summary and lets the user share it. onCreate sets up the title bar and
 * travel-list button, then sends one network request whose response type is S2cTripStatP3;
 * fillSummary turns such a result into styled sentences and hides every line or block that has no
 * data. The title bar's right text opens a list of share choices, and share(int) either renders
 * the summary layout into an image on a worker thread or hands a fixed text to a new ShareDialog.
 * onActivityResult forwards results to the most recent ShareDialog. The confirm dialog either
 * leads to account settings or closes the screen.
 */
package com.norsabex.android.msky.app.module.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.util.Base64;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.common.view.PlateView;
import com.norsabex.android.msky.app.common.view.SummaryTitleView;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.norsabex.android.msky.app.entity.c2s.param.C2sYearSummary;
import com.braranor.android.lib.common.s2c.S2cTripStatKeyValue;
import com.braranor.android.lib.common.s2c.S2cTripStatP3;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.activity.util.YearTravelsActivity;
import com.norsabex.android.msky.app.module.account.AccountSettingsActivity;
import com.norsabex.android.msky.util.ShareDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 年总结界面
 */
public class YearSummaryActivity extends AbstractActivity implements
        View.OnClickListener {

    /**
     * Holds the ShareDialog from the latest text share so that onActivityResult can pass results
     * back to it; it stays null until share is first called with a type other than 3.
     */
    ShareDialog shareController;

    /**
     * Rebuilt on every tap of the title bar's right text, so only the newest instance is kept
     * here.
     */
    private Dialog operatorDialog;

    /**
     * Used by fillSummary to order the city and airline arrays before their first three entries
     * are taken, so the order it defines decides which entries appear.
     */
    private Comparator<S2cTripStatKeyValue> valueComparator = new ValueComparator(this);

    /**
     * Created on first use by showConfirmDialog and then reused for every later call.
     */
    private Dialog confirmDialog;

    /**
     * Worker started by share(3); it is replaced rather than restarted, because a Java Thread
     * cannot be started twice.
     */
    private Thread worker;

    /**
     * Target of the message that ShareImageThread sends once the share image is stored.
     */
    private Handler shareHandler = new ShareHandler(this);

    // 生成分享图片的线程是否在运行
    boolean threadRunning;

    /**
     * Passed to other handler code as the activity's update handler; nothing shown in this class
     * sends to it.
     */
    Handler updateHandler = new UpdateHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById call there and in
        // fillSummary looks up views in it.
        setContentView(R.layout.yearsummary_layout);
        initViews();
        // The request runs after the views exist, so a result can fill them as soon as it arrives.
        requestSummary();
    }

    private void initViews() {
        initTitleBar();

        // The travel-list button shares the activity's onClick, which routes on the view id.
        Button button = (Button) findViewById(R.id.bt_travellist);
        button.setOnClickListener(this);
    }

    private void initTitleBar() {
        // 标题栏初始化
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        // systemBack is inherited from AbstractActivity and handles the title bar's
        // return-or-refresh click.
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setTitle("我的2013");
        // This right-side text is the share entry point; onClick matches it by the id
        // titlebar_tv_right.
        commonTitleBar.setRightText("分享");
        // The listener goes on the text view found inside the title bar, so onClick receives a
        // view whose id is titlebar_tv_right.
        TextView tvConfirm = (TextView) commonTitleBar
                .findViewById(R.id.titlebar_tv_right);
        tvConfirm.setOnClickListener(this);
    }

    /**
     * 填充年度总结内容
     */
    void fillSummary(S2cTripStatP3 p3) {

        // Dimensions come back as floats in pixels and are truncated to int, because
        // AbsoluteSizeSpan takes an int size. Every highlighted segment below uses the big size
        // and every connecting phrase uses the small one.
        int bigTextSize = (int) getResources().getDimension(R.dimen.summary_text_big);
        int smallTextSize = (int) getResources().getDimension(R.dimen.summary_text_small);

        // A null result leaves the layout exactly as inflated. No line is hidden and no text is
        // set.
        if (p3 != null) {

            // 百分比
            String exceedTripTime = p3.getPercentile();
            // An empty percentile leaves SummaryTitleView unchanged instead of hiding it.
            if (!TextUtils.isEmpty(exceedTripTime)) {
                SummaryTitleView titleView = (SummaryTitleView) findViewById(R.id.stv);
                titleView.setShowText(exceedTripTime);
            }

            // 公里
            boolean number = false;

            // number records whether any of the four lines in block rl_1 got text. If none did,
            // the whole block is hidden below.
            int distance = p3.getTriptotalmileage();
            TextView tvone = (TextView) findViewById(R.id.tv_one);
            // A distance of zero hides this line. Any other value, negative ones included, is
            // shown.
            if (distance != 0) {
                // length marks where the number and unit end. For example, 1200 gives "1200公里", so
                // length is 6 and the big, colored span covers characters 0 to 6.
                String dis = distance + "公里";
                int length = dis.length();
                dis += "在云端生活";

                number = true;
                SpannableString spannableString = new SpannableString(dis);
                // Each line pairs one size span with one color span over the same range. The data
                // part is big and colored, and the connecting words are small.
                spannableString.setSpan(new AbsoluteSizeSpan(bigTextSize), 0,
                        length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString
                        .setSpan(new AbsoluteSizeSpan(smallTextSize), length,
                                dis.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(0xfffb5c47), 0,
                        length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(0xff5f605b),
                        length, dis.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvone.setText(spannableString);
            } else {
                tvone.setVisibility(View.GONE);
            }

            // 机场数
            TextView tvtwo = (TextView) findViewById(R.id.tv_two);
            // The airport count arrives as a string, so only an empty or null value hides this
            // line. A value of "0" is still shown.
            String airportcount = p3.getAirportcount();
            if (!TextUtils.isEmpty(airportcount)) {
                number = true;
                // The length is taken before the prefix is added. With the 3-character prefix
                // "穿行于" the count then sits at indices 3 to length+3. For example, "12" spans 3 to
                // 5.
                int length = airportcount.length();
                airportcount = "穿行于" + airportcount + "个机场间";

                SpannableString spannableString = new SpannableString(airportcount);
                spannableString.setSpan(new AbsoluteSizeSpan(smallTextSize), 0, 3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(bigTextSize), 3,
                        length + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString
                        .setSpan(new AbsoluteSizeSpan(smallTextSize), length + 3,
                                airportcount.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString
                        .setSpan(new ForegroundColorSpan(0xff5f605b), 0, 3,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(0xff468c94), 3,
                        length + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString
                        .setSpan(new ForegroundColorSpan(0xff5f605b), length + 3,
                                airportcount.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvtwo.setText(spannableString);
            } else {
                tvtwo.setVisibility(View.GONE);
            }

            // 飞行时间
            TextView tvthree = (TextView) findViewById(R.id.tv_three);
            // Zero hides the line. The value is divided by 60 and shown with the hours label, so
            // it is handled as minutes.
            int tripTotalTime = p3.getTriptotaltime();
            if (tripTotalTime != 0) {
                number = true;

                // Rounds to the nearest hour, with half an hour rounding up. For example, 150
                // gives h=2, m=30, and the line shows 3. A value of 149 gives m=29 and shows 2.
                int h = tripTotalTime / 60;
                int m = tripTotalTime % 60;
                if (m >= 30) {
                    h += 1;
                }
                String timeStr = "飞行时长最终定格在";
                String time = timeStr + h + "小时";

                SpannableString spannableString = new SpannableString(time);
                spannableString.setSpan(new AbsoluteSizeSpan(smallTextSize), 0,
                        timeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString
                        .setSpan(new AbsoluteSizeSpan(bigTextSize),
                                timeStr.length(), time.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString
                        .setSpan(new ForegroundColorSpan(0xff5f605b), 0,
                                timeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(0xffe16120),
                        timeStr.length(), time.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvthree.setText(spannableString);
            } else {
                tvthree.setVisibility(View.GONE);
            }

            // 航班数
            TextView tvfour = (TextView) findViewById(R.id.tv_four);
            int flightCount = p3.getTripamount();
            String airplanekind = p3.getAirplanetypes();

            // The line appears if there is a flight count or an aircraft-type string that is
            // neither empty nor exactly "0". The inner test below then skips the type segment when
            // it is "0种", so a line can carry only the count segment.
            if (flightCount != 0
                    || (!TextUtils.isEmpty(airplanekind) && !airplanekind
                            .equals("0"))) {
                int countLen = 0;
                int countEnd = 0;
                StringBuilder builder = new StringBuilder();

                // With a count of 5 the builder becomes "5次", so countLen is 2. After "飞行" is
                // appended, countEnd is 4.
                if (flightCount != 0) {
                    builder.append(flightCount).append("次");
                    countLen = builder.length();

                    builder.append("飞行");

                    countEnd = builder.length();
                }

                int kindEnd;
                int length;
                // The type segment is added only when the type string is non-empty and not "0种".
                // Otherwise kindEnd and length stay 0, and the type spans below are skipped.
                if (!TextUtils.isEmpty(airplanekind)
                        && !airplanekind.equals("0种")) {
                    // A comma is inserted only when a count segment already exists, and countEnd
                    // moves past it. For example, 4 becomes 5, so the type highlight starts after
                    // the comma.
                    if (countEnd != 0) {
                        countEnd += 1;
                        builder.append(",");
                    }

                    // Continuing the example, a type string "3种" gives kindEnd = 5 + 2 = 7, and
                    // after "机型" is appended, length is 9.
                    kindEnd = countEnd + airplanekind.length();
                    builder.append(airplanekind);

                    builder.append("机型");

                    length = builder.length();
                } else {
                    kindEnd = 0;
                    length = 0;
                }

                SpannableString spannableString = new SpannableString(
                        builder.toString());
                // countEnd is 0 exactly when no count was written, so it serves as the flag for
                // styling the count segment.
                if (countEnd != 0) {
                    spannableString.setSpan(new AbsoluteSizeSpan(bigTextSize),
                            0, countLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(smallTextSize),
                            countLen, countEnd,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(0xff688744),
                            0, countLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(0xff5d5e60),
                            countLen, countEnd,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // kindEnd is 0 only when the type segment was skipped. With no count, it equals
                // the type string's length, so the type span then starts at 0.
                if (kindEnd != 0) {
                    spannableString.setSpan(new AbsoluteSizeSpan(bigTextSize),
                            countEnd, kindEnd,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(smallTextSize),
                            kindEnd, length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(0xffffde45),
                            countEnd, kindEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(0xff5d5e60),
                            kindEnd, length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tvfour.setText(spannableString);
                number = true;
            } else {
                tvfour.setVisibility(View.GONE);
            }

            // Block rl_1 is hidden only when all four lines above were hidden.
            if (!number) {
                findViewById(R.id.rl_1).setVisibility(View.GONE);
            }

            // event plays the same role for the four lines of block rl_2 that number plays for
            // rl_1.
            boolean event = false;
            // 最北
            TextView tvfive = (TextView) findViewById(R.id.tv_five);
            String north = p3.getNorthest();
            if (!TextUtils.isEmpty(north)) {
                event = true;
                // The place name is measured before wrapping. The fixed prefix "最北曾领略过" is 6
                // characters, so the name occupies 6 to length+6, and the small-styled tail runs
                // from there to the end.
                int length = north.length();
                north = "最北曾领略过" + north + "的风光";

                SpannableString spannableString = new SpannableString(north);
                spannableString.setSpan(new AbsoluteSizeSpan(smallTextSize), 0, 6,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(bigTextSize), 6,
                        length + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString
                        .setSpan(new AbsoluteSizeSpan(smallTextSize), length + 6,
                                north.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString
                        .setSpan(new ForegroundColorSpan(0xff5b5c5e), 0, 6,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(0xfffa5d4a),
                        6, length + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString
                        .setSpan(new ForegroundColorSpan(0xff5b5c5e), length + 6,
                                north.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvfive.setText(spannableString);
            } else {
                tvfive.setVisibility(View.GONE);
            }

            // 最南
            TextView tvsix = (TextView) findViewById(R.id.tv_six);
            String south = p3.getSouthest();
            if (!TextUtils.isEmpty(south)) {
                event = true;
                // The layout matches the northernmost line. The 6-character prefix "最南曾欣赏过" puts
                // the name at 6 to length+6.
                int length = south.length();
                south = "最南曾欣赏过" + south + "的景色";

                SpannableString spannableString = new SpannableString(south);
                spannableString.setSpan(new AbsoluteSizeSpan(smallTextSize), 0, 6,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(bigTextSize), 6,
                        length + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString
                        .setSpan(new AbsoluteSizeSpan(smallTextSize), length + 6,
                                south.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString
                        .setSpan(new ForegroundColorSpan(0xff5b5c5e), 0, 6,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString
                        .setSpan(new ForegroundColorSpan(0xffffffff), 6, length + 6,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString
                        .setSpan(new ForegroundColorSpan(0xff5b5c5e), length + 6,
                                south.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvsix.setText(spannableString);
            } else {
                tvsix.setVisibility(View.GONE);
            }

            // 最早
            TextView tvseven = (TextView) findViewById(R.id.tv_seven);
            String earliesttime = p3.getEarliesttime();
            if (!TextUtils.isEmpty(earliesttime)) {
                event = true;
                // This time string comes first in its sentence, so it spans 0 to length, and the
                // appended phrase takes the small style.
                int length = earliesttime.length();
                earliesttime = earliesttime + "是我踏上征程最早的时间";

                SpannableString spannableString = new SpannableString(
                        earliesttime);
                spannableString.setSpan(new AbsoluteSizeSpan(bigTextSize), 0,
                        length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString
                        .setSpan(new AbsoluteSizeSpan(smallTextSize), length,
                                earliesttime.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(0xffe55f22), 0,
                        length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString
                        .setSpan(new ForegroundColorSpan(0xff5b5c5e), length,
                                earliesttime.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvseven.setText(spannableString);
            } else {
                tvseven.setVisibility(View.GONE);
            }

            // 最晚
            TextView tvEight = (TextView) findViewById(R.id.tv_eight);
            String latesttime = p3.getLatesttime();
            if (!TextUtils.isEmpty(latesttime)) {
                event = true;
                // The layout matches the earliest-time line. The value spans 0 to length and the
                // appended phrase takes the small style.
                int length = latesttime.length();
                latesttime = latesttime + "是我回到地面最晚的时间";

                SpannableString spannableString = new SpannableString(latesttime);
                spannableString.setSpan(new AbsoluteSizeSpan(bigTextSize), 0,
                        length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString
                        .setSpan(new AbsoluteSizeSpan(smallTextSize), length,
                                latesttime.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(0xffffffff), 0,
                        length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString
                        .setSpan(new ForegroundColorSpan(0xff5b5c5e), length,
                                latesttime.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvEight.setText(spannableString);
            } else {
                tvEight.setVisibility(View.GONE);
            }

            // Block rl_2 is hidden only when all four of its lines were hidden.
            if (!event) {
                findViewById(R.id.rl_2).setVisibility(View.GONE);
            }

            // story tracks whether either line of block rl_3 was filled.
            boolean story = false;
            // 最长航程
            TextView tvnine = (TextView) findViewById(R.id.tv_nine);
            String maximumfltno = p3.getLongestfltno();
            String maximumbeg = p3.getLongestbeg();
            String maximumend = p3.getLongestend();
            // All three of flight number, origin and destination must be non-empty, or the whole
            // line is hidden.
            if (!TextUtils.isEmpty(maximumfltno) && !TextUtils.isEmpty(maximumbeg)
                    && !TextUtils.isEmpty(maximumend)) {
                story = true;
                int numlen = maximumfltno.length();
                int beglen = maximumbeg.length();
                // Offsets follow from fixed parts. The prefix "还记得,最长的一段旅程" is 11 characters, then
                // comes the flight number, then "从" (1), the origin, "到" (1) and the destination.
                // For a 6-character number and a 2-character origin, the number spans 11–17, "从"
                // 17–18, the origin 18–20, "到" 20–21, and the destination runs from 21 to the end.
                maximumfltno = "还记得,最长的一段旅程" + maximumfltno + "从"
                        + maximumbeg + "到" + maximumend;

                SpannableString spannableString = new SpannableString(
                        maximumfltno);
                spannableString.setSpan(new AbsoluteSizeSpan(smallTextSize), 0,
                        11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(bigTextSize), 11, 11
                        + numlen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(smallTextSize),
                        11 + numlen, 12 + numlen,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(bigTextSize),
                        12 + numlen, 12 + numlen + beglen,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(smallTextSize),
                        12 + numlen + beglen, 13 + numlen + beglen,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(bigTextSize),
                        13 + numlen + beglen, maximumfltno.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(0xfffffffa), 0,
                        11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(0xffecb330), 11,
                        numlen + 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(0xfffffffa),
                        numlen + 11, 12 + numlen,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(0xff506b76),
                        12 + numlen, 12 + numlen + beglen,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(0xfffffffa),
                        12 + numlen + beglen, 13 + numlen + beglen,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString
                        .setSpan(new ForegroundColorSpan(0xffe36624),
                                13 + numlen + beglen, maximumfltno.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvnine.setText(spannableString);
            } else {
                tvnine.setVisibility(View.GONE);
            }

            // 最长延误
            TextView tvtEn = (TextView) findViewById(R.id.tv_ten);
            String maximumdelayfltno = p3.getMostdelayfltno();
            String maximumdelaybeg = p3.getMostdelaybeg();
            String maximumdelayend = p3.getMostdelayend();
            String maximumdelaytime = p3.getMostdelaytime();
            // The delay time is not required here. Only the flight number and the two endpoints
            // decide whether the line is shown.
            if (!TextUtils.isEmpty(maximumdelayfltno)
                    && !TextUtils.isEmpty(maximumdelaybeg)
                    && !TextUtils.isEmpty(maximumdelayend)) {
                int numlen = maximumdelayfltno.length();
                int beglen = maximumdelaybeg.length();
                int endlen = maximumdelayend.length();
                String hint = "";
                // An empty delay time or the string "0" selects a fixed closing phrase. Otherwise
                // the minutes are written into "让我等了…分钟".
                if (TextUtils.isEmpty(maximumdelaytime)
                        || maximumdelaytime.equals("0")) {
                    hint = "让我等的花儿都谢了";
                } else {
                    hint = "让我等了" + maximumdelaytime + "分钟";
                }
                // The prefix "忘不了," is 4 characters, so the number spans 4 to 4+numlen. The
                // single-character "从" and "到" each shift later segments by one, and the closing
                // phrase starts at 6+numlen+beglen+endlen.
                maximumdelayfltno = "忘不了," + maximumdelayfltno + "从"
                        + maximumdelaybeg + "到" + maximumdelayend + hint;

                SpannableString spannableString = new SpannableString(
                        maximumdelayfltno);
                spannableString.setSpan(new AbsoluteSizeSpan(smallTextSize), 0, 4,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(bigTextSize), 4, 4
                        + numlen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(smallTextSize),
                        4 + numlen, 5 + numlen,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(bigTextSize),
                        5 + numlen, 5 + numlen + beglen,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(smallTextSize),
                        5 + numlen + beglen, 6 + numlen + beglen,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(bigTextSize),
                        6 + numlen + beglen, 6 + numlen + beglen + endlen,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(0xfffffffa), 0,
                        4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(0xfff9b127), 4, 4
                        + numlen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(0xfffffffa),
                        4 + numlen, 5 + numlen,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(0xffe45f24),
                        5 + numlen, 5 + numlen + beglen,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(0xfffffffa),
                        5 + numlen + beglen, 6 + numlen + beglen,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(0xff546b79),
                        6 + numlen + beglen, 6 + numlen + beglen + endlen,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The same test as above picks the styling for the closing phrase. The fixed
                // phrase is entirely small.
                if (TextUtils.isEmpty(maximumdelaytime)
                        || maximumdelaytime.equals("0")) {
                    spannableString
                            .setSpan(new AbsoluteSizeSpan(smallTextSize),
                                    6 + numlen + beglen + endlen,
                                    maximumdelayfltno.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString
                            .setSpan(new ForegroundColorSpan(0xfffffffa),
                                    6 + numlen + beglen + endlen,
                                    maximumdelayfltno.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // With minutes present, the 4-character "让我等了" is small. For example, with
                    // numlen 6, beglen 2 and endlen 2, that is 16–20, and the minutes plus "分钟"
                    // from 20 to the end are big.
                    spannableString
                            .setSpan(new AbsoluteSizeSpan(smallTextSize),
                                    6 + numlen + beglen + endlen,
                                    10 + numlen + beglen + endlen,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString
                            .setSpan(new ForegroundColorSpan(0xfffffffa),
                                    6 + numlen + beglen + endlen,
                                    10 + numlen + beglen + endlen,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString
                            .setSpan(new AbsoluteSizeSpan(bigTextSize),
                                    10 + numlen + beglen + endlen,
                                    maximumdelayfltno.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString
                            .setSpan(new ForegroundColorSpan(0xffe4641b),
                                    10 + numlen + beglen + endlen,
                                    maximumdelayfltno.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tvtEn.setText(spannableString);

                story = true;
            } else {
                tvtEn.setVisibility(View.GONE);
            }
            // Block rl_3 is hidden only when both the longest-trip and longest-delay lines were
            // hidden.
            if (!story) {
                findViewById(R.id.rl_3).setVisibility(View.GONE);
            }

            TextView tveleven = (TextView) findViewById(R.id.tv_eleven);
            // The four closing lines are fixed text and are set whatever the result contains.
            // Their span offsets are hard-coded to each string's character positions, so editing
            // the text means recounting them.
            String hint = "我的飞行2013,多也好,少也好";
            SpannableString spannableString = new SpannableString(hint);
            // The first 8 characters are big, and 8–16 is the rest of this 16-character string.
            spannableString.setSpan(new AbsoluteSizeSpan(bigTextSize), 0, 8,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(smallTextSize), 8, 16,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xffe95748), 0, 8,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xff5a5e61), 8, 16,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tveleven.setText(spannableString);

            TextView tvtwelve = (TextView) findViewById(R.id.tv_twelve);
            hint = "都是我的精彩,都是独一无二的满满的回忆";
            spannableString = new SpannableString(hint);
            // In this 19-character string, the leading 9 characters are small, the four from 9 to
            // 13 are highlighted and big, and 13–19 is the small tail.
            spannableString.setSpan(new AbsoluteSizeSpan(smallTextSize), 0, 9,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(bigTextSize), 9, 13,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(smallTextSize), 13,
                    19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xff5a5e61), 0, 9,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xfff6bb3d), 9, 13,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xff5a5e61), 13,
                    19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvtwelve.setText(spannableString);

            TextView tvthirteen = (TextView) findViewById(R.id.tv_thirteen);
            // This 15-character line is small and a single color throughout.
            hint = "2014,期待？彷徨？我不知道";
            spannableString = new SpannableString(hint);
            spannableString.setSpan(new AbsoluteSizeSpan(smallTextSize), 0, 15,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xff5a5e61), 0, 15,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvthirteen.setText(spannableString);

            TextView tvfourteen = (TextView) findViewById(R.id.tv_fourteen);
            hint = "不过,有航旅纵横的陪伴,至少不会孤独,不会无助";
            spannableString = new SpannableString(hint);
            spannableString.setSpan(new AbsoluteSizeSpan(smallTextSize), 0, 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The four characters after the 4-character opening are highlighted big. The remaining
            // 15 characters, 8–23, are small.
            spannableString.setSpan(new AbsoluteSizeSpan(bigTextSize), 4, 8,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(smallTextSize), 8, 23,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xff5a5e61), 0, 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xff88c05f), 4, 8,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xff5a5e61), 8, 23,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvfourteen.setText(spannableString);

            // The same DAO instance resolves both city codes and airline codes into display names
            // below.
            CityDao cityDao = CityDao
                    .getInstance(YearSummaryActivity.this.getApplicationContext());

            // 最割舍不下的城市
            String[] cityArr = null;
            // cityArr stays null when there are no cities. Together with airlineArr, that decides
            // whether block rl_4 is shown.
            S2cTripStatKeyValue[] cities = p3.getCities();
            TextView tvfiveteen = (TextView) findViewById(R.id.tv_fifteen);
            if (cities != null && cities.length > 0) {
                // Sorting happens in place on the array returned by the result object. At most the
                // first three entries after sorting are used.
                Arrays.sort(cities, valueComparator);

                StringBuilder builder = new StringBuilder();
                // The count is capped at three. With two cities, len is 2 and only those two are
                // shown.
                int len = 3;
                if (cities.length <= 3) {
                    len = cities.length;
                }
                cityArr = new String[len];
                for (int i = 0; i < cityArr.length; i++) {
                    String cityCode = cities[i].getKey();
                    cityArr[i] = cityDao.getCityName(cityCode);
                    // When the DAO returns no name, the raw key is shown instead, so no slot is
                    // left empty.
                    if (TextUtils.isEmpty(cityArr[i])) {
                        cityArr[i] = cities[i].getKey();
                    }
                    builder.append(cityArr[i]).append("、");
                }
                // Every name is followed by "、", and the final one is swapped for ",". For
                // example, "北京、上海、" becomes "北京、上海,". The loop always runs at least once here, so
                // the builder is never empty at this point.
                builder.replace(builder.length() - 1, builder.length(), ",");
                builder.append("我最割舍不下的土地");

                String content = builder.toString();
                int lastLen = content.length();
                // The suffix "我最割舍不下的土地" is 9 characters, so lastLen marks the end of the names
                // and comma, which get the big style. The suffix gets the small one.
                lastLen -= "我最割舍不下的土地".length();
                SpannableString spannableStr = new SpannableString(content);
                spannableStr.setSpan(new AbsoluteSizeSpan(bigTextSize), 0,
                        lastLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStr.setSpan(new AbsoluteSizeSpan(smallTextSize),
                        lastLen, content.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStr.setSpan(new ForegroundColorSpan(0xfff3b93e), 0,
                        lastLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStr.setSpan(new ForegroundColorSpan(0xfffefffa),
                        lastLen, content.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvfiveteen.setText(spannableStr);
            } else {
                tvfiveteen.setVisibility(View.GONE);
            }

            // 最常乘坐的航空公司
            TextView tvsiteen = (TextView) findViewById(R.id.tv_sixteen);
            TextView tvseventeen = (TextView) findViewById(R.id.tv_seventeen);
            // airlineArr, like cityArr, stays null when there are no airlines, and only the two
            // together can hide block rl_4.
            S2cTripStatKeyValue[] airlines = p3.getAircompanies();
            Pair[] airlineArr = null;
            if (airlines != null && airlines.length > 0) {
                Arrays.sort(airlines, valueComparator);

                int len = 3;
                if (airlines.length <= 3) {
                    len = airlines.length;
                }
                // Each Pair holds a display name and the entry's value, and the array is capped at
                // three like the cities.
                airlineArr = new Pair[len];
                for (int i = 0; i < airlineArr.length; i++) {
                    String airlineCode = airlines[i].getKey();
                    String airlineName = cityDao.getAirlineName(airlineCode);
                    if (TextUtils.isEmpty(airlineName)) {
                        airlineName = airlines[i].getKey();
                    }
                    // The airline name falls back to the raw key when the DAO has no name for the
                    // code.
                    airlineArr[i] = Pair.create(airlineName,
                            airlines[i].getValue());
                }

                hint = "想到航空公司";
                spannableString = new SpannableString(hint);
                spannableString.setSpan(new AbsoluteSizeSpan(smallTextSize), 0,
                        6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(0xfffefffa), 0,
                        6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvsiteen.setText(spannableString);

                hint = "或感谢,或愤怒,或兴奋,或无奈,都已成往事";
                spannableString = new SpannableString(hint);
                spannableString.setSpan(new AbsoluteSizeSpan(smallTextSize), 0,
                        21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(0xfffefffa), 0,
                        21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvseventeen.setText(spannableString);
            } else {
                tvsiteen.setVisibility(View.GONE);
                tvseventeen.setVisibility(View.GONE);
            }

            // Block rl_4 is hidden only when both lists are missing. Otherwise PlateView receives
            // both arrays, one of which may be null.
            if (cityArr == null && airlineArr == null) {
                findViewById(R.id.rl_4).setVisibility(View.GONE);
            } else {
                // 城市与航空公司转盘
                PlateView plateView = (PlateView) findViewById(R.id.pv);
                // Cities go to the upper ring and airline pairs to the lower. postInvalidate asks
                // for a redraw once both are set.
                plateView.setUpString(cityArr);
                plateView.setDownParis(airlineArr);
                plateView.postInvalidate();
            }

        }
    }

    /**
     * The parameter object is sent as created, with no fields set here.
     */
    private void requestSummary() {
        C2sYearSummary param = new C2sYearSummary();
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        // The response is delivered to RequestCallback, which holds this activity.
        wrapper.setCallBack(new RequestCallback(this));
        // The expected response class is S2cTripStatP3, matching the type that fillSummary takes.
        wrapper.request(S2cTripStatP3.class, "300501", true, param);
    }

    void showConfirmDialog(String msg) {
        // The dialog is built once. msg is applied only then, so a later call shows the text from
        // the first call.
        if (confirmDialog == null) {
            confirmDialog = new Dialog(YearSummaryActivity.this,
                    R.style.Theme_dialog);
            confirmDialog.setContentView(R.layout.dialog_layout_new);
            // It cannot be dismissed with back, so the user must press OK or Cancel, and both of
            // those finish this activity.
            confirmDialog.setCancelable(false);

            TextView txt = (TextView) confirmDialog.findViewById(R.id.tv_1);
            txt.setText(msg);

            // Both buttons route through the activity's onClick using their ids bt_ok and
            // bt_cancel.
            confirmDialog.findViewById(R.id.bt_ok).setOnClickListener(this);

            confirmDialog.findViewById(R.id.bt_cancel).setOnClickListener(this);
        }

        confirmDialog.show();
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id, since the title text, the travel-list button and both dialog
        // buttons share this listener.
        if (view.getId() == R.id.titlebar_tv_right) {
            // The choices come from the flight_operator3 array resource. OperatorClickListener
            // handles the selection.
            operatorDialog = new AlertDialog.Builder(this)
                    .setItems(R.array.flight_operator3,
                            new OperatorClickListener(this))
                    .create();
            operatorDialog.show();
        } else if (view.getId() == R.id.bt_travellist) {
            Intent intent = new Intent(this, YearTravelsActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.bt_ok) {
            // Each dismiss is guarded because confirmDialog may never have been created or may
            // already be hidden.
            if (confirmDialog != null && confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }

            Intent intent = new Intent(this, AccountSettingsActivity.class);
            // authStatus is passed as 0 to the account settings screen, and this screen then
            // closes.
            intent.putExtra("authStatus", 0);
            startActivity(intent);
            YearSummaryActivity.this.finish();
        } else if (view.getId() == R.id.bt_cancel) {
            if (confirmDialog != null && confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
            // Cancel also closes the summary screen, so leaving the dialog always leaves this
            // screen.
            YearSummaryActivity.this.finish();
        }
    }

    /**
     * Chooses between the image path and the text path from the share type. It is called with the
     * position chosen in the share list.
     */
    void share(int type) {
        // Type 3 first renders a new share image on a worker thread. Other types go straight to
        // ShareDialog.
        if (type == 3) {
            // A worker that is still flagged as running is interrupted and dropped before a new
            // one is made, and the flag is cleared here.
            if (threadRunning) {
                worker.interrupt();
                worker = null;
                threadRunning = false;
            }
            // A fresh thread object is needed each time, because a Thread instance cannot be
            // started twice.
            createWorker();
            worker.start();
        } else {
            // Types 1 and 2 are shifted up by one before being passed to ShareDialog. Any other
            // value is passed through unchanged.
            if (type == 2) {
                type = 3;
            } else if (type == 1) {
                type = 2;
            }

            // The same fixed share text is used for every non-image share type.
            String content = "还在学小星星吗？我都和土豪做朋友了，看看我的2013土豪去哪儿，绝对是私人定制，使用航旅纵横http://download.example/app，你也可以拥有自己的2013土豪去哪儿，敢不敢秀出来和我比一比，看看谁更土豪？";
            // A new ShareDialog is created on every call and replaces the earlier one, so
            // onActivityResult always forwards to the latest.
            shareController = new ShareDialog(this, content);
            shareController.share(type);
        }
    }

    private void createWorker() {
        // WorkThread receives this activity and is only created here. Starting it is left to
        // share.
        worker = new WorkThread(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results arrive before any text share has been made, and they are only forwarded once
        // shareController is set.
        if (shareController != null) {
            shareController.handleActivityResult(requestCode, resultCode, data);
        }
    }

    // 将页面截图保存为分享图片，完成后通知 shareHandler
    class ShareImageThread extends Thread {
        /**
         * The message code sent to shareHandler on success. Failures send nothing.
         */
        private int messageWhat;

        public ShareImageThread(int messageWhat) {
            super();
            this.messageWhat = messageWhat;
        }

        @Override
        public void run() {
            super.run();
            Bitmap bmp = null;
            ByteArrayOutputStream baos = null;
            try {
                // The whole ll layout is captured at its current measured size. A zero width or
                // height makes createBitmap throw, which the catch below absorbs, and then no
                // message is sent.
                LinearLayout layout = (LinearLayout) findViewById(R.id.ll);
                bmp = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmp);
                layout.draw(canvas);
                baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                // The bitmap can be recycled here because its compressed bytes are already in
                // baos.
                bmp.recycle();

                // The PNG is stored as a Base64 string under "share_image", where share code can
                // read it later.
                PreferenceUtils.put("share_image",
                        Base64.encodeToString(baos.toByteArray()));

                // Notification is sent only after the image is saved, so the handler can rely on
                // the stored value.
                shareHandler.sendEmptyMessage(messageWhat);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed in finally on both the success and failure paths. A close
                // error is only printed.
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }
}
