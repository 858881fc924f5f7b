/*
 * Shows a flight-delay guess screen. onCreateView reads a serialized guess from the "data"
 * argument, fills the flight, city, airline and bean texts, and sets up a flip clock of digit
 * image views for the delay time. Each digit is drawn by showFlipDigits, which cuts a per-digit
 * drawable into top and bottom halves through saveSplitBitmap and temporary PNG files. After
 * layout, the shared Handler runs the tick runnable, the countdown runnable (only when the delay
 * is under a day) and a delayed refresh runnable. stopUpdates, called from onDestroy, cancels all
 * three, freezes the GIF and reveals the result panel.
 */
package com.norsabex.android.msky.activity.skypeas;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cMskyUserPointsGuess;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.GifMovieView;

import java.io.FileOutputStream;

/**
 * Holds the view references, the six flip-clock digit values and the three runnables. The
 * package's runnable and listener classes read and write these through package-private fields and
 * the static access helpers.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
@SuppressLint("NewApi")
public class SkypeasDelayingFragment extends Fragment {
    private View rootView;
    S2cMskyUserPointsGuess guessData;
    private TextView airlineNameText;
    private TextView flightNoText;
    private TextView beanInfoText;
    private TextView flightDateText;
    private ImageView airlineLogo;
    private TextView deptCityText;
    private TextView destCityText;
    private TextView resultBarText;
    TextView hintText;
    TextView statusText;
    private RelativeLayout flightInfoLayout;
    private RelativeLayout detailsLayout;
    /**
     * Delay parts computed only in the under-one-day branch of onCreateView; hours fall in 0..23
     * there because that branch runs only when the absolute delay is below 24 hours.
     */
    private int totalHours;
    private int totalMinutes;
    private int totalSeconds;
    private TextView dayLabelText;
    private TextView dayUnitText;
    private TextView dayCountText;
    /**
     * Single-digit values (0..9) shown by the flip clock. When the delay is a day or more, the
     * seconds units, seconds tens and minutes units slots are reused for the day count's ones,
     * tens and hundreds digits.
     */
    int hoursTens;

    int hoursUnits;
    int minutesTens;

    int minutesUnits;

    int secondsTens;

    int secondsUnits;

    /**
     * Each digit has its own back and front animation instance. showFlipDigits starts the back one
     * on the back-top half and the front one on the back-bottom half.
     */
    Animation secondsUnitBackAnimation;
    Animation secondsTensBackAnimation;
    Animation hoursTensBackAnimation;
    Animation hoursUnitBackAnimation;
    Animation minutesTensBackAnimation;
    Animation minutesUnitBackAnimation;
    Animation secondsUnitFrontAnimation;
    Animation secondsTensFrontAnimation;
    Animation hoursTensFrontAnimation;
    Animation hoursUnitFrontAnimation;
    Animation minutesTensFrontAnimation;
    Animation minutesUnitFrontAnimation;
    /**
     * Four image views per digit: a back and a front pair, each split into top and bottom halves
     * that show the matching halves cut by saveSplitBitmap.
     */
    ImageView secondsUnitBackTop;
    ImageView secondsTensBackTop;
    ImageView hoursTensBackTop;
    ImageView hoursUnitBackTop;
    ImageView minutesTensBackTop;
    ImageView minutesUnitBackTop;
    ImageView secondsUnitBackBottom;
    ImageView secondsTensBackBottom;
    ImageView hoursTensBackBottom;
    ImageView hoursUnitBackBottom;
    ImageView minutesTensBackBottom;
    ImageView minutesUnitBackBottom;
    ImageView secondsUnitFrontTop;
    ImageView secondsTensFrontTop;
    ImageView hoursTensFrontTop;
    ImageView hoursUnitFrontTop;
    ImageView minutesTensFrontTop;
    ImageView minutesUnitFrontTop;
    ImageView secondsUnitFrontBottom;
    ImageView secondsTensFrontBottom;
    ImageView hoursTensFrontBottom;
    ImageView hoursUnitFrontBottom;
    ImageView minutesTensFrontBottom;
    ImageView minutesUnitFrontBottom;
    private LinearLayout minutePanel;
    private LinearLayout secondPanel;
    private LinearLayout hourPanel;
    GifMovieView gifView;
    LinearLayout resultLayout;
    int tickCount = 0;
    /**
     * Milliseconds per refresh step, derived from getNumPerMin in onCreateView; stays 0 when no
     * guess data is given.
     */
    int refreshIntervalMs;

    // Digit reset helpers used by the runnables of this package
    static int access$2000(SkypeasDelayingFragment fragment) {
        // Each helper clears one digit field and returns the new value, so a caller outside the
        // class can reset the digit inside an expression; the same pattern follows for
        // minutesUnits, minutesTens, hoursUnits and secondsUnits.
        fragment.secondsTens = 0;
        return 0;
    }

    static int access$2900(SkypeasDelayingFragment fragment) {
        fragment.minutesUnits = 0;
        return 0;
    }

    static int access$3800(SkypeasDelayingFragment fragment) {
        fragment.minutesTens = 0;
        return 0;
    }

    static int access$4900(SkypeasDelayingFragment fragment) {
        fragment.hoursUnits = 0;
        return 0;
    }

    static int access$7400(SkypeasDelayingFragment fragment) {
        fragment.secondsUnits = 0;
        return 0;
    }

    /**
     * Looks up views in the inflated layout; only usable after onCreateView has set rootView.
     */
    private View findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Saves the top (halfFlag == 0) or bottom half of a drawable as a PNG in the
     * app's files directory and returns the file path.
     */
    private String saveSplitBitmap(String filename, int halfFlag,
                                   int drawableResourceId) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                drawableResourceId);
        Canvas canvas = new Canvas();
        Rect sourceRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        int left = 25;
        int top = 46;
        int right = bitmap.getWidth() + 15;
        int bottom = top + bitmap.getHeight();

        Rect destRect = new Rect(left, top, right, bottom);
        canvas.drawBitmap(bitmap, sourceRect, destRect, null);
        Bitmap secBitmap = null;
        int maxHeight = bitmap.getHeight();
        int newWidth = bitmap.getWidth();
        // The split uses integer halving. For an 80-pixel-tall digit, the top half is rows 0–39
        // and the bottom half rows 40–79; with a height of 81, both halves are 40 rows and the
        // last row is left out.
        if (halfFlag == 0) {
            secBitmap = Bitmap
                    .createBitmap(bitmap, 0, 0, newWidth, maxHeight / 2);
        } else {
            secBitmap = Bitmap.createBitmap(bitmap, 0, maxHeight / 2, newWidth,
                    maxHeight / 2);
        }

        try {
            // The old file is deleted before the new half is written. On any exception the stack
            // trace is printed and the path is still returned.
            getActivity().deleteFile(filename);
            FileOutputStream out = getActivity().openFileOutput(filename,
                    Context.MODE_PRIVATE);
            secBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both bitmaps are recycled here, so callers must read the image back from the returned
        // file rather than from memory.
        secBitmap.recycle();
        bitmap.recycle();
        // The path joins the files directory and the name, matching where openFileOutput wrote the
        // PNG.
        return getActivity().getFilesDir() + "/" + filename;
    }

    /**
     * Created when the fragment is constructed, so callbacks run on the looper of the constructing
     * thread; all three runnables receive this fragment and are scheduled through this handler.
     */
    Handler handler = new Handler();
    Runnable tickRunnable = new TickRunnable(this);

    Runnable refreshRunnable = new DelayingRefreshRunnable(this);

    Runnable countdownRunnable = new CountdownRunnable(this);

    /**
     * Callbacks are removed before the fields are nulled, because removeCallbacks matches the same
     * Runnable instances that were posted. Afterwards the GIF loading view is hidden and the
     * result panel shown.
     */
    final void stopUpdates() {
        handler.removeCallbacks(refreshRunnable);
        handler.removeCallbacks(tickRunnable);
        handler.removeCallbacks(countdownRunnable);
        refreshRunnable = null;
        tickRunnable = null;
        countdownRunnable = null;
        gifView.freeze();
        gifView.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Animations start first, then each of the four views gets its half image; a null animation
     * skips only that start.
     */
    final void showFlipDigits(int backDigit, int frontDigit,
                              ImageView backDigitTop, ImageView backDigitBottom,
                              ImageView frontDigitTop, ImageView frontDigitBottom,
                              Animation topAnim, Animation bottomAnim) {
        if (topAnim != null) {
            backDigitTop.startAnimation(topAnim);
        }
        if (bottomAnim != null) {
            backDigitBottom.startAnimation(bottomAnim);
        }
        // Drawables are found by name: backDigit 7 looks up "c_7" in this app's package, so each
        // digit shown needs a matching c_ resource.
        int id = getResources().getIdentifier("c_" + backDigit, "drawable",
                getActivity().getPackageName());
        // The same four file names are reused by every call. This works because each PNG is
        // decoded right after it is written, before the next write replaces it.
        backDigitTop.setImageBitmap(BitmapFactory
                .decodeFile(saveSplitBitmap("top_hour_back.png", 0, id)));
        backDigitBottom.setImageBitmap(BitmapFactory
                .decodeFile(saveSplitBitmap("bottom_hour_back.png", 1, id)));

        id = getResources().getIdentifier("c_" + frontDigit, "drawable",
                getActivity().getPackageName());
        frontDigitTop.setImageBitmap(BitmapFactory
                .decodeFile(saveSplitBitmap("top_hour_front.png", 0, id)));
        frontDigitBottom.setImageBitmap(BitmapFactory
                .decodeFile(saveSplitBitmap("bottom_hour_front.png", 1, id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the container supplies no layout params for the root.
        rootView = inflater.inflate(R.layout.skypeas_delaying_fragment, null);
        // Arguments must be set. A missing "data" entry leaves guessData null; then only the views
        // are bound and no runnable is posted.
        guessData = (S2cMskyUserPointsGuess) getArguments().getSerializable(
                "data");
        flightDateText = (TextView) rootView.findViewById(R.id.flight_date);
        beanInfoText = (TextView) rootView.findViewById(R.id.bean_info);
        airlineNameText = (TextView) rootView.findViewById(R.id.airline_name);
        flightNoText = (TextView) rootView.findViewById(R.id.flight_no);
        hintText = (TextView) rootView.findViewById(R.id.tips);
        airlineLogo = (ImageView) rootView.findViewById(R.id.airline_logo);
        deptCityText = (TextView) rootView.findViewById(R.id.depart_city);
        destCityText = (TextView) rootView.findViewById(R.id.dest_city);
        flightInfoLayout = (RelativeLayout) rootView
                .findViewById(R.id.flight_info);
        detailsLayout = (RelativeLayout) rootView.findViewById(R.id.details);
        detailsLayout.setOnClickListener(new DelayingDetailsClickListener(this));
        resultBarText = (TextView) rootView.findViewById(R.id.result_bar);
        gifView = (GifMovieView) findView(R.id.gif);
        gifView.setMovieResource(R.drawable.pic_loading);
        resultLayout = (LinearLayout) findView(R.id.result_panel);
        statusText = (TextView) rootView.findViewById(R.id.status_text);

        dayCountText = (TextView) rootView.findViewById(R.id.day_count);
        dayLabelText = (TextView) rootView.findViewById(R.id.day_label);
        dayUnitText = (TextView) rootView.findViewById(R.id.day_label_unit);

        // Back animations use day_slide_back and front ones day_slide_front, each with a linear
        // interpolator so the flip moves at constant speed.
        hoursTensBackAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.day_slide_back);
        hoursTensBackAnimation.setInterpolator(new LinearInterpolator());

        hoursTensFrontAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.day_slide_front);
        hoursTensFrontAnimation.setInterpolator(new LinearInterpolator());

        hoursUnitBackAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.day_slide_back);
        hoursUnitBackAnimation.setInterpolator(new LinearInterpolator());

        hoursUnitFrontAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.day_slide_front);
        hoursUnitFrontAnimation.setInterpolator(new LinearInterpolator());

        // 分钟
        minutesTensBackAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.day_slide_back);
        minutesTensBackAnimation.setInterpolator(new LinearInterpolator());

        minutesTensFrontAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.day_slide_front);
        minutesTensFrontAnimation.setInterpolator(new LinearInterpolator());

        minutesUnitBackAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.day_slide_back);
        minutesUnitBackAnimation.setInterpolator(new LinearInterpolator());

        minutesUnitFrontAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.day_slide_front);
        minutesUnitFrontAnimation.setInterpolator(new LinearInterpolator());

        // 秒
        secondsTensBackAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.day_slide_back);
        secondsTensBackAnimation.setInterpolator(new LinearInterpolator());

        secondsTensFrontAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.day_slide_front);
        secondsTensFrontAnimation.setInterpolator(new LinearInterpolator());

        secondsUnitBackAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.day_slide_back);

        secondsUnitBackAnimation.setInterpolator(new LinearInterpolator());
        secondsUnitFrontAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.day_slide_front);

        secondsUnitFrontAnimation.setInterpolator(new LinearInterpolator());

        // Panel and digit-view lookups must finish before the guessData branch, which hides panels
        // and draws digits into these views.
        hourPanel = (LinearLayout) findView(R.id.hour_panel);
        minutePanel = (LinearLayout) findView(R.id.minute_panel);
        secondPanel = (LinearLayout) findView(R.id.second_panel);
        secondsUnitBackTop = (ImageView) findView(R.id.second_units_back_top);
        secondsUnitBackBottom = (ImageView) findView(R.id.second_units_back_bottom);
        secondsUnitFrontTop = (ImageView) findView(R.id.second_units_front_top);
        secondsUnitFrontBottom = (ImageView) findView(R.id.second_units_front_bottom);

        secondsTensBackTop = (ImageView) findView(R.id.second_tens_back_top);
        secondsTensBackBottom = (ImageView) findView(R.id.second_tens_back_bottom);
        secondsTensFrontTop = (ImageView) findView(R.id.second_tens_front_top);
        secondsTensFrontBottom = (ImageView) findView(R.id.second_tens_front_bottom);

        minutesUnitBackTop = (ImageView) findView(R.id.minute_units_back_top);
        minutesUnitBackBottom = (ImageView) findView(R.id.minute_units_back_bottom);
        minutesUnitFrontTop = (ImageView) findView(R.id.minute_units_front_top);
        minutesUnitFrontBottom = (ImageView) findView(R.id.minute_units_front_bottom);

        minutesTensBackTop = (ImageView) findView(R.id.minute_tens_back_top);
        minutesTensBackBottom = (ImageView) findView(R.id.minute_tens_back_bottom);
        minutesTensFrontTop = (ImageView) findView(R.id.minute_tens_front_top);
        minutesTensFrontBottom = (ImageView) findView(R.id.minute_tens_front_bottom);

        hoursUnitBackTop = (ImageView) findView(R.id.hour_units_back_top);
        hoursUnitBackBottom = (ImageView) findView(R.id.hour_units_back_bottom);
        hoursUnitFrontTop = (ImageView) findView(R.id.hour_units_front_top);
        hoursUnitFrontBottom = (ImageView) findView(R.id.hour_units_front_bottom);

        hoursTensBackTop = (ImageView) findView(R.id.hour_tens_back_top);
        hoursTensBackBottom = (ImageView) findView(R.id.hour_tens_back_bottom);
        hoursTensFrontTop = (ImageView) findView(R.id.hour_tens_front_top);
        hoursTensFrontBottom = (ImageView) findView(R.id.hour_tens_front_bottom);
        if (guessData != null) {
            flightDateText.setText(guessData.getFlightDate());// 飞行日期信息
            AirlineNameHelper.init(getActivity());
            String deptCityName = AirlineNameHelper.getCityName(guessData
                    .getDeptCityCode());
            // A city name is written only when the lookup is non-empty and the code has at least
            // two characters; otherwise the layout's default text stays.
            if (!CommonUtil.isEmpty(deptCityName)
                    && guessData.getDeptCityCode().length() > 1) {
                AirlineNameHelper.init(getActivity());
                deptCityText.setText(AirlineNameHelper.getCityName(guessData
                        .getDeptCityCode()));
            }
            AirlineNameHelper.init(getActivity());
            String destCityName = AirlineNameHelper.getCityName(guessData.getDestCityCode());
            if (!CommonUtil.isEmpty(destCityName)
                    && guessData.getDestCityCode().length() > 1) {
                AirlineNameHelper.init(getActivity());
                destCityText.setText(AirlineNameHelper.getCityName(guessData.getDestCityCode()));
            }
            flightNoText.setText(guessData.getFlightNo());
            // The first two characters of the flight number serve as the airline code for both the
            // logo and the name, e.g. "AB1234" gives "AB". The length check guards substring(0,
            // 2).
            if (!CommonUtil.isEmpty(guessData.getFlightNo())
                    && guessData.getFlightNo().length() > 1) {
                airlineLogo.setImageResource(CommonUtil
                        .getAirlineLogo(guessData.getFlightNo().substring(
                                0, 2)));
                AirlineNameHelper.init(getActivity());
                airlineNameText.setText(AirlineNameHelper
                        .getAirlineName(guessData.getFlightNo().substring(0, 2)));
            }
            beanInfoText.setText("旅豆总数:" + guessData.getBean_num() + "   本次已投注:"
                    + guessData.getBean_init());// 豆子信息
            flightInfoLayout.setOnClickListener(new FlightClickListener(this));
            // Both branches make the result bar visible; an empty server text is replaced by a
            // fixed fallback message.
            if (!TextUtils.isEmpty(guessData.getResultBar())) {
                resultBarText.setVisibility(View.VISIBLE);
                resultBarText.setText(guessData.getResultBar());
            } else {
                resultBarText.setVisibility(View.VISIBLE);
                resultBarText.setText("期待您的下次行程");
            }
            resultBarText.setOnClickListener(new ResultClickListener(this));
            // The interval is 60,000 divided by steps per minute, e.g. 4 per minute gives 15,000
            // ms. A zero rate falls back to 60,000 ms and avoids division by zero.
            if (guessData.getNumPerMin() != 0) {
                refreshIntervalMs = (60 * 1000) / guessData.getNumPerMin();
            } else {
                refreshIntervalMs = 60 * 1000;
            }
            // ----------- 初始化时间 ----------
            if (Math.abs(guessData.getDelayTime()) >= 24 * 60 * 60 * 1000L) {
                // 大于一天
                dayCountText.setVisibility(View.VISIBLE);
                // A delay of a day or more (absolute value at least 86,400,000 ms) switches to the
                // day display. The hour, minute and second panels and the day labels are hidden.
                hourPanel.setVisibility(View.GONE);
                minutePanel.setVisibility(View.GONE);
                secondPanel.setVisibility(View.GONE);
                dayLabelText.setVisibility(View.GONE);
                dayUnitText.setVisibility(View.GONE);
                // Long division truncates toward zero before floor and abs. A delay of 277,200,000
                // ms (3 days 5 hours) gives count 3, and the same negative delay also gives 3.
                int count = (int) Math.abs(Math.floor(guessData.getDelayTime()
                        / (24 * 60 * 60 * 1000L)));

                // The day count is split by its decimal length into the three reused slots: 125
                // gives minutesUnits 1, secondsTens 2, secondsUnits 5, while 7 gives 0, 0, 7. A
                // four-digit count returns before any digit is drawn or any runnable is posted.
                if ((count + "").length() == 1) {
                    minutesUnits = 0;
                    secondsTens = 0;
                    secondsUnits = count;
                } else if ((count + "").length() == 2) {
                    minutesUnits = 0;
                    secondsTens = (int) Math.floor(count / 10);
                    secondsUnits = count % 10;
                } else if ((count + "").length() == 3) {
                    minutesUnits = (int) Math.floor(count / 100);
                    secondsTens = (count % 100) / 10;
                    secondsUnits = count % 10;
                } else if ((count + "").length() == 4) {
                    // 大于999天
                    return rootView;
                }

                // Only three digits are drawn in this branch and no countdown is posted; only the
                // tick and refresh runnables are scheduled.
                showFlipDigits(secondsUnits, 0, secondsUnitBackTop,
                        secondsUnitBackBottom, secondsUnitFrontTop,
                        secondsUnitFrontBottom, secondsUnitBackAnimation,
                        secondsUnitFrontAnimation);
                showFlipDigits(secondsTens, 0, secondsTensBackTop,
                        secondsTensBackBottom, secondsTensFrontTop,
                        secondsTensFrontBottom, secondsTensBackAnimation,
                        secondsTensFrontAnimation);
                showFlipDigits(minutesUnits, 0, minutesUnitBackTop,
                        minutesUnitBackBottom, minutesUnitFrontTop,
                        minutesUnitFrontBottom, minutesUnitBackAnimation,
                        minutesUnitFrontAnimation);
            } else {
                // 小于一天
                totalHours = (int) Math.abs(Math.floor(guessData.getDelayTime() / (60 * 60 * 1000L)));
                // Hours are at most 23 here, so one or two digits cover every case. A delay of
                // 5,025,000 ms gives 1 hour, split into tens 0 and units 1.
                if ((totalHours + "").length() == 1) {
                    hoursTens = 0;
                    hoursUnits = totalHours;
                } else if ((totalHours + "").length() == 2) {
                    hoursTens = (int) Math.floor(totalHours / 10);
                    hoursUnits = totalHours % 10;
                }
                // Minutes come from the remainder after whole hours: 5,025,000 % 3,600,000 =
                // 1,425,000, and dividing by 60,000 truncates to 23. Java's % keeps the sign of a
                // negative delay, which abs then removes.
                totalMinutes = (int) Math.abs(Math.floor((guessData.getDelayTime() % (60 * 60 * 1000L)) / (60 * 1000L)));
                if ((totalMinutes + "").length() == 1) {
                    minutesTens = 0;
                    minutesUnits = totalMinutes;
                } else if ((totalMinutes + "").length() == 2) {
                    minutesTens = (int) Math.floor(totalMinutes / 10);
                    minutesUnits = totalMinutes % 10;
                }
                // Seconds take the remainder after whole minutes: 1,425,000 % 60,000 = 45,000,
                // giving 45, so the clock starts at 01:23:45.
                totalSeconds = (int) Math.abs(Math.floor((((guessData.getDelayTime() % (60 * 60 * 1000L)) % (60 * 1000L)) / 1000)));
                if ((totalSeconds + "").length() == 1) {
                    secondsTens = 0;
                    secondsUnits = totalSeconds;
                } else if ((totalSeconds + "").length() == 2) {
                    secondsTens = (int) Math.floor(totalSeconds / 10);
                    secondsUnits = totalSeconds % 10;
                }

                // Digits are drawn from seconds units up to hours tens. The countdown runnable is
                // posted only after every digit field holds its starting value.
                showFlipDigits(secondsUnits, 0, secondsUnitBackTop,
                        secondsUnitBackBottom, secondsUnitFrontTop,
                        secondsUnitFrontBottom, secondsUnitBackAnimation,
                        secondsUnitFrontAnimation);
                showFlipDigits(secondsTens, 0, secondsTensBackTop,
                        secondsTensBackBottom, secondsTensFrontTop,
                        secondsTensFrontBottom, secondsTensBackAnimation,
                        secondsTensFrontAnimation);
                showFlipDigits(minutesUnits, 0, minutesUnitBackTop,
                        minutesUnitBackBottom, minutesUnitFrontTop,
                        minutesUnitFrontBottom, minutesUnitBackAnimation,
                        minutesUnitFrontAnimation);
                showFlipDigits(minutesTens, 0, minutesTensBackTop,
                        minutesTensBackBottom, minutesTensFrontTop,
                        minutesTensFrontBottom, minutesTensBackAnimation,
                        minutesTensFrontAnimation);
                showFlipDigits(hoursUnits, 0, hoursUnitBackTop,
                        hoursUnitBackBottom, hoursUnitFrontTop,
                        hoursUnitFrontBottom, hoursUnitBackAnimation,
                        hoursUnitFrontAnimation);
                showFlipDigits(hoursTens, 0, hoursTensBackTop,
                        hoursTensBackBottom, hoursTensFrontTop,
                        hoursTensFrontBottom, hoursTensBackAnimation,
                        hoursTensFrontAnimation);
                // 设置倒计时
                handler.post(countdownRunnable);
            }
            // 设置Gif变换
            handler.post(tickRunnable);
            // The refresh time is in seconds, e.g. 30 schedules the refresh after 30,000 ms; zero
            // or a negative value uses one minute.
            if (guessData.getRefreshTime() > 0) {
                // 服务器设置多少S后，自动刷新
                handler.postDelayed(refreshRunnable,
                        guessData.getRefreshTime() * 1000);
            } else {
                // 默认设置为1分钟
                handler.postDelayed(refreshRunnable, 60 * 1000L);
            }
        }
        // Reached with or without guess data; without it no runnable was posted.
        return rootView;
    }

    /**
     * Cancels every scheduled runnable when the fragment is destroyed. This relies on gifView and
     * resultLayout having been bound in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopUpdates();
    }

}
