/*
 * Shows a flip-clock countdown to a flight's departure along with the flight's date, cities,
 * airline, flight number and bean totals. All of these come from the S2cMskyUserPointsGuess passed
 * in the arguments under "data". onCreateView binds every view, fills the flight fields, schedules
 * refreshTask and draws the starting digits through showFlipDigits, which cuts each digit drawable
 * into a top and a bottom half with saveCroppedHalf. When departure is a day or more away, the
 * whole number of days goes into the minute-ones and second slots and onCreateView posts no tick;
 * otherwise hours, minutes and seconds are drawn and tickTask is posted. Both tasks share the
 * fragment's handler, and onDestroy removes them through stopTicking.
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

import java.io.FileOutputStream;

/**
 * Views, digit fields and animations are all bound in onCreateView, so none of them may be used
 * before that call has run; the NewApi lint check is suppressed for the whole class.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SkypeasDevoteToCompleteFragment extends Fragment{
    private View rootView;
    private TextView daysLabel;
    private TextView hoursLabel;
    private TextView minutesLabel;
    private TextView flightDateText;
    private TextView deptCityText;
    private TextView destCityText;
    private TextView airlineNameText;
    private TextView flightNoText;
    private TextView statusText;
    private TextView resultBarText;
    private TextView beanText;
    private LinearLayout hourCountLayout;
    private LinearLayout minuteCountLayout;
    private LinearLayout secondCountLayout;
    private ImageView airlineLogo;
    private RelativeLayout detailsLayout;
    private RelativeLayout pointsLayout;
    /**
     * Remaining hours, minutes and seconds split from the departure timestamp; they are set only
     * on the under-a-day path.
     */
    private int totalSeconds;
    private int totalMinutes;
    private int totalHours;
    
    /**
     * One decimal digit per flip card, 0 to 9. On the day path they hold digits of the day count
     * instead of clock digits. They are package-private, so classes in the same package, such as
     * the tasks and listeners built with this fragment, can read and change them.
     */
    int hoursTens;
    int hoursOnes;
    int minutesTens;
    int minutesOnes;
    int secondsTens;
    int secondsOnes;
    
    int tickDelay = 1000;
    /**
     * A Handler created with no arguments binds to the looper of the thread that constructs the
     * fragment, so posted tasks run on that thread.
     */
    Handler handler = new Handler();
    S2cMskyUserPointsGuess pointsGuess;
    /**
     * Each digit has four image views: the back top and bottom halves show the digit passed as
     * num, and the front top and bottom halves are the leaves set from the mode digit in
     * showFlipDigits.
     */
    ImageView hourTensTopBack;
    ImageView hourOnesTopBack;
    ImageView minuteTensTopBack;
    ImageView minuteOnesTopBack;
    ImageView secondTensTopBack;
    ImageView secondOnesTopBack;
    ImageView hourTensBottomBack;
    ImageView hourOnesBottomBack;
    ImageView minuteTensBottomBack;
    ImageView minuteOnesBottomBack;
    ImageView secondTensBottomBack;
    ImageView secondOnesBottomBack;
    ImageView hourTensTopFront;
    ImageView hourOnesTopFront;
    ImageView minuteTensTopFront;
    ImageView minuteOnesTopFront;
    ImageView secondTensTopFront;
    ImageView secondOnesTopFront;
    ImageView hourTensBottomFront;
    ImageView hourOnesBottomFront;
    ImageView minuteTensBottomFront;
    ImageView minuteOnesBottomFront;
    ImageView secondTensBottomFront;
    ImageView secondOnesBottomFront;
    
    /**
     * There are twelve separate instances, one top and one bottom per digit, so each card runs its
     * flip on its own. Every top animation is loaded from the same top resource and every bottom
     * one from the same bottom resource.
     */
    Animation hourTensTopAnim;
    Animation hourOnesTopAnim;
    Animation minuteTensTopAnim;
    Animation minuteOnesTopAnim;
    Animation secondTensTopAnim;
    Animation secondOnesTopAnim;
    Animation hourTensBottomAnim;
    Animation hourOnesBottomAnim;
    Animation minuteTensBottomAnim; 
    Animation minuteOnesBottomAnim;
    Animation secondTensBottomAnim; 
    Animation secondOnesBottomAnim;

    
    /**
     * 获取子view
     */
    private View findRootChildView(int id)
    {
        // Valid only after onCreateView has assigned rootView.
        return rootView.findViewById(id);
    }
    
    /**
     * 裁剪图片，返回文件路径
     */
    private String saveCroppedHalf(String path, int type, int resourceId)
    {

        // Decodes the full digit drawable. The chosen half is then written to an app-private file
        // under path, and the absolute path is returned for the caller to decode again.
        Bitmap bp = BitmapFactory.decodeResource(getResources(), resourceId);

        Rect srcR = new Rect(0, 0, bp.getWidth(), bp.getHeight());
        Rect dstR = new Rect(25, 46, bp.getWidth() + 15, bp.getHeight() + 46);

        Canvas canvas = new Canvas();
        canvas.drawBitmap(bp, srcR, dstR, null);

        int height = bp.getHeight();
        int width = bp.getWidth();

        // height / 2 is integer division: for an image 101 pixels tall, the top half takes rows 0
        // to 49 and the bottom half takes rows 50 to 99.
        Bitmap bpp = null;
        // 截取上半部分
        if (type == 0)
        {
            bpp = Bitmap.createBitmap(bp, 0, 0, width, height / 2);
        }
        else
        // 截取下半部分
        {
            bpp = Bitmap.createBitmap(bp, 0, height / 2, width, height / 2);
        }
        try
        {
            // Any earlier file under the same name is removed first. The callers reuse four fixed
            // names, so each save replaces the previous digit's half.
            getActivity().deleteFile(path);
            FileOutputStream fos = getActivity().openFileOutput(path,
                                                                Context.MODE_PRIVATE);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bpp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        }
        catch (Exception e)
        {
            // A write failure is only printed, and the path is still returned.
            e.printStackTrace();
        }
        // Both bitmaps are recycled here, so the pixels survive only in the file; callers must
        // decode the returned path rather than reuse either bitmap.
        bpp.recycle();
        bp.recycle();
        // The absolute path is built from the app's files directory, which is where openFileOutput
        // wrote the file.
        return getActivity().getFilesDir() + "/" + path;
    }
    
    /**
     * 停止运行Countdown
     */
    final void stopTicking()
    {
        // Callbacks are matched by reference, so they must be removed before the fields are
        // cleared.
        handler.removeCallbacks(this.refreshTask);
        handler.removeCallbacks(this.tickTask);

        this.refreshTask = null;
        this.tickTask = null;
    }
    
    /**
     * Built with this fragment at construction; onCreateView posts it once, after refreshTime
     * seconds or after 60 seconds.
     */
    Runnable refreshTask = new RefreshTask(this);

    /**
     * Posted at once by onCreateView, and only when departure is less than a day away.
     */
    Runnable tickTask = new UpdateCountdownTask(this);

    /**
     * Draws one flip card: num goes to both back halves and mode to both front halves. Each half
     * is cut from drawable b_<digit> and read back from its file. The two animations, when given,
     * start on the front halves before the images change. Each call rewrites the same four files,
     * which works only because every file is decoded right after it is saved, before the next
     * save. Every call in this file passes mode 0.
     */
    final void showFlipDigits(int num, int mode, ImageView topImageViewBack,
                              ImageView bottomImageViewBack,
                              ImageView toggleImageView,
                              ImageView toggleImageViewFront,
                              Animation showAnimSide, Animation showAnimRoot)
    {
        if (showAnimSide != null)
        {
            toggleImageView.startAnimation(showAnimSide);
        }
        if (showAnimRoot != null)
        {
            toggleImageViewFront.startAnimation(showAnimRoot);
        }
        // 改变top上资源
        int key = getResources().getIdentifier("b_" + num, "drawable",
                                               getActivity().getPackageName());
        topImageViewBack.setImageBitmap(BitmapFactory.decodeFile(saveCroppedHalf("top_hour_back.png",
                                                                                 0, key)));
        // 改变bottom上资源
        bottomImageViewBack.setImageBitmap(BitmapFactory.decodeFile(saveCroppedHalf("bottom_hour_back.png",
                                                                                    1, key)));

        // The front halves use the mode digit, and key is reused to hold its drawable.
        key = getResources().getIdentifier("b_" + mode, "drawable",
                                           getActivity().getPackageName());
        toggleImageView.setImageBitmap(BitmapFactory.decodeFile(saveCroppedHalf("top_hour_front.png",
                                                                                0, key)));

        toggleImageViewFront.setImageBitmap(BitmapFactory.decodeFile(saveCroppedHalf("bottom_hour_front.png",
                                                                                     1, key)));
    }
    
    /**
     * Binds the views and, when data is present, fills the flight details, schedules the refresh
     * and draws the starting countdown. getArguments must be non-null. With no "data" entry,
     * pointsGuess is null and the layout is returned with nothing filled in.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflated with a null parent, so the root's own layout parameters from XML are dropped.
        rootView = inflater.inflate(R.layout.skypeas_devote_to_complete_content, null);
        //获取传入数据
        pointsGuess = (S2cMskyUserPointsGuess)getArguments().getSerializable("data");
        daysLabel = (TextView) rootView.findViewById(R.id.count_down_days_label);
        hoursLabel = (TextView) rootView.findViewById(R.id.count_down_hours_label);
        minutesLabel = (TextView) rootView.findViewById(R.id.count_down_minutes_label);
        flightDateText = (TextView) rootView.findViewById(R.id.devote_to_complete_date_text);
        statusText =  (TextView) rootView.findViewById(R.id.devote_to_complete_status_text);
        deptCityText = (TextView) rootView.findViewById(R.id.devote_to_complete_dept_city_text);
        destCityText = (TextView) rootView.findViewById(R.id.devote_to_complete_arr_city_text);
        airlineNameText = (TextView) rootView.findViewById(R.id.devote_to_complete_airline_text);
        flightNoText = (TextView) rootView.findViewById(R.id.devote_to_complete_flight_no_text);
        airlineLogo = (ImageView) rootView.findViewById(R.id.devote_to_complete_logo);
        beanText = (TextView) rootView.findViewById(R.id.devote_to_complete_bean_text);
        resultBarText = (TextView) rootView.findViewById(R.id.devote_to_complete_content_text);
        detailsLayout = (RelativeLayout) rootView.findViewById(R.id.devote_to_complete_details);
        pointsLayout = (RelativeLayout) rootView.findViewById(R.id.devote_to_complete_points);
        pointsLayout.setOnClickListener(new PointsClickListener(this));
    
        // LinearInterpolator gives each flip a constant speed.
        hourTensTopAnim = AnimationUtils.loadAnimation(getActivity(),
                                                       R.anim.countdown_hour_tens_top_min);
	    hourTensTopAnim.setInterpolator(new LinearInterpolator());
	
	    hourTensBottomAnim = AnimationUtils.loadAnimation(getActivity(),
	                                                      R.anim.countdown_hour_tens_bottom_min);
	    hourTensBottomAnim.setInterpolator(new LinearInterpolator());
	
	    hourOnesTopAnim = AnimationUtils.loadAnimation(getActivity(),
	                                                   R.anim.countdown_hour_tens_top_min);
	    hourOnesTopAnim.setInterpolator(new LinearInterpolator());
	
	    hourOnesBottomAnim = AnimationUtils.loadAnimation(getActivity(),
	                                                      R.anim.countdown_hour_tens_bottom_min);
	    hourOnesBottomAnim.setInterpolator(new LinearInterpolator());
	
	    minuteTensTopAnim = AnimationUtils.loadAnimation(getActivity(),
	                                                     R.anim.countdown_hour_tens_top_min);
	    minuteTensTopAnim.setInterpolator(new LinearInterpolator());
	
	    minuteTensBottomAnim = AnimationUtils.loadAnimation(getActivity(),
	                                                        R.anim.countdown_hour_tens_bottom_min);
	    minuteTensBottomAnim.setInterpolator(new LinearInterpolator());
	
	    minuteOnesTopAnim = AnimationUtils.loadAnimation(getActivity(),
	                                                     R.anim.countdown_hour_tens_top_min);
	    minuteOnesTopAnim.setInterpolator(new LinearInterpolator());
	
	    minuteOnesBottomAnim = AnimationUtils.loadAnimation(getActivity(),
	                                                        R.anim.countdown_hour_tens_bottom_min);
	    minuteOnesBottomAnim.setInterpolator(new LinearInterpolator());
	
	    secondTensTopAnim = AnimationUtils.loadAnimation(getActivity(),
	                                                     R.anim.countdown_hour_tens_top_min);
	    secondTensTopAnim.setInterpolator(new LinearInterpolator());
	
	    secondTensBottomAnim = AnimationUtils.loadAnimation(getActivity(),
	                                                        R.anim.countdown_hour_tens_bottom_min);
	    secondTensBottomAnim.setInterpolator(new LinearInterpolator());
	
	    secondOnesTopAnim = AnimationUtils.loadAnimation(getActivity(),
	                                                     R.anim.countdown_hour_tens_top_min);
	    secondOnesTopAnim.setInterpolator(new LinearInterpolator());
	
	    secondOnesBottomAnim = AnimationUtils.loadAnimation(getActivity(),
	                                                        R.anim.countdown_hour_tens_bottom_min);
	    secondOnesBottomAnim.setInterpolator(new LinearInterpolator());
    
	    hourCountLayout = (LinearLayout) this.findRootChildView(R.id.count_down_hours_layout);
	    minuteCountLayout = (LinearLayout) this.findRootChildView(R.id.count_down_minutes_layout);
	    secondCountLayout = (LinearLayout) this.findRootChildView(R.id.count_down_seconds_layout);
	
	    secondOnesTopBack = (ImageView) findRootChildView(R.id.top_second_ones_back);
	
	    secondOnesBottomBack = (ImageView) findRootChildView(R.id.bottom_second_ones_back);
	
	    secondOnesTopFront = (ImageView) findRootChildView(R.id.top_second_ones_front);
	
	    secondOnesBottomFront = (ImageView) findRootChildView(R.id.bottom_second_ones_front);
	
	    secondTensTopBack = (ImageView) findRootChildView(R.id.top_second_tens_back);
	
	    secondTensBottomBack = (ImageView) findRootChildView(R.id.bottom_second_tens_back);
	
	    secondTensTopFront = (ImageView) findRootChildView(R.id.top_second_tens_front);
	
	    secondTensBottomFront = (ImageView) findRootChildView(R.id.bottom_second_tens_front);
	
	    minuteOnesTopBack = (ImageView) findRootChildView(R.id.top_minute_ones_back);
	
	    minuteOnesBottomBack = (ImageView) findRootChildView(R.id.bottom_minute_ones_back);
	
	    minuteOnesTopFront = (ImageView) findRootChildView(R.id.top_minute_ones_front);
	
	    minuteOnesBottomFront = (ImageView) findRootChildView(R.id.bottom_minute_ones_front);
	
	    minuteTensTopBack = (ImageView) findRootChildView(R.id.top_minute_tens_back);
	
	    minuteTensBottomBack = (ImageView) findRootChildView(R.id.bottom_minute_tens_back);
	
	    minuteTensTopFront = (ImageView) findRootChildView(R.id.top_minute_tens_front);
	
	    minuteTensBottomFront = (ImageView) findRootChildView(R.id.bottom_minute_tens_front);
	
	    hourOnesTopBack = (ImageView) findRootChildView(R.id.top_hour_ones_back);
	
	    hourOnesBottomBack = (ImageView) findRootChildView(R.id.bottom_hour_ones_back);
	
	    hourOnesTopFront = (ImageView) findRootChildView(R.id.top_hour_ones_front);
	
	    hourOnesBottomFront = (ImageView) findRootChildView(R.id.bottom_hour_ones_front);
	
	    hourTensTopBack = (ImageView) findRootChildView(R.id.top_hour_tens_back);
	
	    hourTensBottomBack = (ImageView) findRootChildView(R.id.bottom_hour_tens_back);
	
	    hourTensTopFront = (ImageView) findRootChildView(R.id.top_hour_tens_front);
	
	    hourTensBottomFront = (ImageView) findRootChildView(R.id.bottom_hour_tens_front);
    
	    // Whole days until departure; used only on the day-or-more path.
	    int flightDate = 0;
	    if(pointsGuess != null){
		    flightDateText.setText(pointsGuess.getFlightDate());
		    // init is called before every AirlineNameHelper lookup below.
		    AirlineNameHelper.init(getActivity());
		    // A city name is shown only when the lookup returns a non-empty name and the code has
		    // at least two characters. The lookup runs before the length check.
		    if(!CommonUtil.isEmpty(AirlineNameHelper.getCityName(pointsGuess.getDeptCityCode()))&&pointsGuess.getDeptCityCode().length()>1){
		    	AirlineNameHelper.init(getActivity());
		    	deptCityText.setText(AirlineNameHelper.getCityName(pointsGuess.getDeptCityCode()));
		    }
		    AirlineNameHelper.init(getActivity());
		    if(!CommonUtil.isEmpty(AirlineNameHelper.getCityName(pointsGuess.getDestCityCode()))&&pointsGuess.getDestCityCode().length()>1){
		    	AirlineNameHelper.init(getActivity());
		    	destCityText.setText(AirlineNameHelper.getCityName(pointsGuess.getDestCityCode()));
		    }
		    flightNoText.setText(pointsGuess.getFlightNo());
		    // The airline logo and name are keyed by the first two characters, so the flight
		    // number needs at least two characters for substring(0,2).
		    if(!CommonUtil.isEmpty(pointsGuess.getFlightNo())&&pointsGuess.getFlightNo().length()>1){
		    	airlineLogo.setImageResource(CommonUtil.getAirlineLogo(pointsGuess.getFlightNo().substring(0,2)));
		    	AirlineNameHelper.init(getActivity());
		    	airlineNameText.setText(AirlineNameHelper.getAirlineName(pointsGuess.getFlightNo().substring(0,2)));
		    }
		    // Shows the total bean count and the amount already bet on this guess.
		    beanText.setText("旅豆总数:"+pointsGuess.getBean_num()+"   本次已投注:"+pointsGuess.getBean_init());
		    // The bar is made visible on both branches: it shows the server's text when there is
		    // any, otherwise a fixed line looking forward to the user's next trip.
		    if(!TextUtils.isEmpty(pointsGuess.getResultBar())){
		    	resultBarText.setVisibility(View.VISIBLE);
		    	resultBarText.setText(pointsGuess.getResultBar());
		    }else{
		    	resultBarText.setVisibility(View.VISIBLE);
		    	resultBarText.setText("期待您的下次行程");
		    }
		    resultBarText.setOnClickListener(new ResultBarClickListener(this));
		    
		    detailsLayout.setOnClickListener(new DetailsClickListener(this));
		    
		    // refreshTime is in seconds, so 30 posts refreshTask after 30,000 ms. Zero or a
		    // negative value falls back to 60 seconds.
		    if(pointsGuess.getRefreshTime()>0){
		    	handler.postDelayed(refreshTask, pointsGuess.getRefreshTime()*1000	);
		    }else{
		    	handler.postDelayed(refreshTask, 60*1000);//定时60S
		    }
		    
		    //定时器
		    if(Math.abs(pointsGuess.getDeptTimeStamp())>=24*60*60*1000){
		    	daysLabel.setVisibility(View.VISIBLE);
		    	hourCountLayout.setVisibility(View.GONE);
		    	minuteCountLayout.setVisibility(View.GONE);
		    	secondCountLayout.setVisibility(View.GONE);
		    	hoursLabel.setVisibility(View.GONE);
		    	minutesLabel.setVisibility(View.GONE);
		    	//赋值
			    flightDate= (int) Math.abs((Math.floor(pointsGuess.getDeptTimeStamp()/(24*60*60*1000))));
			    // One digit, for example 7 days, gives minute-ones 0, second-tens 0 and
			    // second-ones 7.
			    if (String.valueOf(flightDate).length() == 1) {
			    	secondsTens = 0;
			    	secondsOnes = flightDate;
			    	minutesOnes = 0;
			    	showFlipDigits(secondsOnes, 0, secondOnesTopBack,
							   secondOnesBottomBack, secondOnesTopFront,
							   secondOnesBottomFront, secondOnesTopAnim,
							   secondOnesBottomAnim);
					showFlipDigits(secondsTens, 0, secondTensTopBack,
							   secondTensBottomBack, secondTensTopFront,
							   secondTensBottomFront, secondTensTopAnim,
							   secondTensBottomAnim);
					showFlipDigits(minutesOnes, 0, minuteOnesTopBack,
							   minuteOnesBottomBack, minuteOnesTopFront,
							   minuteOnesBottomFront, minuteOnesTopAnim,
							   minuteOnesBottomAnim);
				} else if (String.valueOf(flightDate).length() == 2) {
			    	// Two digits, for example 45 days, give second-tens 4, second-ones 5 and
			    	// minute-ones 0.
			    	secondsTens =(int) Math.floor(flightDate/10);
			    	secondsOnes = flightDate%10;
			    	minutesOnes = 0;
			    	showFlipDigits(secondsOnes, 0, secondOnesTopBack,
							   secondOnesBottomBack, secondOnesTopFront,
							   secondOnesBottomFront, secondOnesTopAnim,
							   secondOnesBottomAnim);
					showFlipDigits(secondsTens, 0, secondTensTopBack,
							   secondTensBottomBack, secondTensTopFront,
							   secondTensBottomFront, secondTensTopAnim,
							   secondTensBottomAnim);
					showFlipDigits(minutesOnes, 0, minuteOnesTopBack,
							   minuteOnesBottomBack, minuteOnesTopFront,
							   minuteOnesBottomFront, minuteOnesTopAnim,
							   minuteOnesBottomAnim);
				} else if (String.valueOf(flightDate).length() == 3) {
					// For three digits the hundreds digit goes to minutes-ones and the units digit
					// to seconds-ones. 123 gives minutesOnes 1, secondsTens 2 and secondsOnes 3.
					minutesOnes = (int) Math.floor(flightDate/100);	
					secondsTens = (flightDate%100)/10;
			    	secondsOnes = flightDate%10;
			    	showFlipDigits(secondsOnes, 0, secondOnesTopBack,
							   secondOnesBottomBack, secondOnesTopFront,
							   secondOnesBottomFront, secondOnesTopAnim,
							   secondOnesBottomAnim);
					showFlipDigits(secondsTens, 0, secondTensTopBack,
							   secondTensBottomBack, secondTensTopFront,
							   secondTensBottomFront, secondTensTopAnim,
							   secondTensBottomAnim);
					showFlipDigits(minutesOnes, 0, minuteOnesTopBack,
							   minuteOnesBottomBack, minuteOnesTopFront,
							   minuteOnesBottomFront, minuteOnesTopAnim,
							   minuteOnesBottomAnim);
				} else if (String.valueOf(flightDate).length() != 4) {
					// Reached for five or more digits: the three slots are redrawn with whatever
					// the digit fields already hold, which is 0 on a fresh fragment. A count of
					// exactly four digits matches no branch and draws nothing.
					showFlipDigits(secondsOnes, 0, secondOnesTopBack,
							   secondOnesBottomBack, secondOnesTopFront,
							   secondOnesBottomFront, secondOnesTopAnim,
							   secondOnesBottomAnim);
					showFlipDigits(secondsTens, 0, secondTensTopBack,
							   secondTensBottomBack, secondTensTopFront,
							   secondTensBottomFront, secondTensTopAnim,
							   secondTensBottomAnim);
					showFlipDigits(minutesOnes, 0, minuteOnesTopBack,
							   minuteOnesBottomBack, minuteOnesTopFront,
							   minuteOnesBottomFront, minuteOnesTopAnim,
							   minuteOnesBottomAnim);
				}
		    }else{
			    // For a positive timestamp under a day, totalHours is 0 to 23 and has one or two
			    // digits, and minutes and seconds, at 0 to 59, likewise. Example: 5,025,000 ms
			    // gives 1 hour; the 1,425,000 ms left give 23 minutes; the 45,000 ms after that
			    // give 45 seconds, shown as 01:23:45.
			    totalHours = (int) Math.abs((Math.floor(pointsGuess.getDeptTimeStamp()/(60*60*1000))));
			    if (String.valueOf(totalHours).length() == 1) {
			    	hoursTens = 0;
			    	hoursOnes = totalHours;
				} else if (String.valueOf(totalHours).length() == 2) {
			    	hoursTens =(int) Math.floor(totalHours/10);
			    	hoursOnes = totalHours%10;
				}
			    // The remainder after whole hours, counted in whole minutes.
			    totalMinutes = (int) Math.abs((Math.floor(pointsGuess.getDeptTimeStamp()%(60*60*1000)/(60*1000))));
			    if (String.valueOf(totalMinutes).length() == 1) {
			    	minutesTens = 0;
			    	minutesOnes = totalMinutes;
			    } else if (String.valueOf(totalMinutes).length() == 2) {
			    	minutesTens =(int) Math.floor(totalMinutes/10);
			    	minutesOnes = totalMinutes%10;
			    }
			    // The remainder after whole hours and minutes, counted in whole seconds.
			    totalSeconds = (int) Math.abs((Math.floor(pointsGuess.getDeptTimeStamp()%(60*60*1000)%(60*1000)/1000)));
			    if (String.valueOf(totalSeconds).length() == 1) {
			    	secondsTens = 0;
			    	secondsOnes = totalSeconds;
			    } else if (String.valueOf(totalSeconds).length() == 2) {
			    	secondsTens =(int) Math.floor(totalSeconds/10);
			    	secondsOnes = totalSeconds%10;
			    }
			    // All six cards are drawn, from the lowest digit up, before the tick is posted.
			    showFlipDigits(secondsOnes, 0, secondOnesTopBack,
						   secondOnesBottomBack, secondOnesTopFront,
						   secondOnesBottomFront, secondOnesTopAnim,
						   secondOnesBottomAnim);
				showFlipDigits(secondsTens, 0, secondTensTopBack,
						   secondTensBottomBack, secondTensTopFront,
						   secondTensBottomFront, secondTensTopAnim,
						   secondTensBottomAnim);
				showFlipDigits(minutesOnes, 0, minuteOnesTopBack,
						   minuteOnesBottomBack, minuteOnesTopFront,
						   minuteOnesBottomFront, minuteOnesTopAnim,
						   minuteOnesBottomAnim);
				showFlipDigits(minutesTens, 0, minuteTensTopBack,
						   minuteTensBottomBack, minuteTensTopFront,
						   minuteTensBottomFront, minuteTensTopAnim,
						   minuteTensBottomAnim);
				showFlipDigits(hoursOnes, 0, hourOnesTopBack,
						   hourOnesBottomBack, hourOnesTopFront,
						   hourOnesBottomFront, hourOnesTopAnim,
						   hourOnesBottomAnim);
				showFlipDigits(hoursTens, 0, hourTensTopBack,
						   hourTensBottomBack, hourTensTopFront,
						   hourTensBottomFront, hourTensTopAnim,
						   hourTensBottomAnim);
			    // post queues tickTask to run after onCreateView returns; by then the digit fields
			    // hold the values set above.
			    handler.post(tickTask); 
		    }
	    }
        return rootView;
    }
    
    @Override
    public void onDestroy()
    {
        // Removes both pending tasks so the handler does not run them after the fragment is
        // destroyed.
        super.onDestroy();
        stopTicking();
    }

    
}
