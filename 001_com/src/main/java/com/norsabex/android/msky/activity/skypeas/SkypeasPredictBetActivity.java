/*
 * Lets a user place a bet on a flight time prediction. onCreate reads issueId or flightInfo from
 * the launching intent and requests the bet setup. applyInitData fills the views and configures
 * the time picker from that reply, and submitBet sends the chosen time and stake. The stake field
 * drives the seek bar: each text change sets userEditing and moves the bar. Both requests send
 * issueId when it is positive and the flight fields otherwise, and both replies go to
 * responseHandler.
 */
package com.norsabex.android.msky.activity.skypeas;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sSkypeasPredictBet;
import cn.hx.msky.mob.p1.s2c.data.S2cPredictBetInit;
import cn.hx.msky.mob.p1.s2c.data.SkypeasFlightInfo;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.analytics.PageTracker;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;
import android.widget.NumberPicker;
import com.norsabex.android.msky.view.SystemTitle;

/**
 * SkypeasPredictBetActivity class
 * 预测投注
 */
public class SkypeasPredictBetActivity extends AbstractActivity implements TextWatcher {
    
    /** 上下文 */
    Context context;
    
    /** 当前最小投币数 */
    int minPeas;
    
    /** 用户可用石豆 */
    int userPeas;
    
    /** 最小预测值 */
    int minTime = -30;
    
    /** 最大预测值 */
    int maxTime = 120;
    
    /** 预测时间 */
    int predictTime = 10;
    
    /** 航班信息 */
    SkypeasFlightInfo flightInfo;
    
    /** 输入框 */
    EditText peasInput;
    
    /** 石豆选择条 */
    SeekBar peasSeekBar;
    
    /** 时间选择器 */
    NumberPicker timePicker;
    
    /** 最小投注显示框 */
    TextView minPeasText;
    
    /** 用户石豆数显示 */
    TextView userPeasText;
    
    /** 投注按钮 */
    private Button submitButton;
    
    /** 获胜说明 */
    TextView winDescText;
    
    /** 奖励说明 */
    TextView bonusDescText;
    
    /** issueId */
    long issueId;
    
    /** 是否用户在编辑状态 */
    boolean userEditing;
    
    /** 投注条监听 */
    private SeekBar.OnSeekBarChangeListener seekListener = new PeasSeekListener(this);
    
    /**
     * 用初始化数据填充界面
     */
    static void applyInitData(SkypeasPredictBetActivity activity, S2cPredictBetInit init) {
        activity.minTime = init.getMinTime();
        activity.maxTime = init.getMaxTime();
        activity.winDescText.setText(init.getWinDesc());
        activity.bonusDescText.setText(init.getBonusDesc());
        activity.userPeas = (int) init.getUserPeas();
        activity.minPeas = (int) init.getMinPeas();
        // The bar's max is raised to userPeas before the input text is set below. That text change
        // runs afterTextChanged, which calls setProgress, and setProgress clamps to the current
        // max.
        activity.peasSeekBar.setMax(activity.userPeas);
        activity.minPeasText.setText(activity.minPeas + "旅豆");
        activity.userPeasText.setText(activity.userPeas + "旅豆");
        // Setting the text runs afterTextChanged, so userEditing becomes true and the seek bar
        // moves to minPeas.
        activity.peasInput.setText("" + activity.minPeas);
        // The picker holds the offset from minTime, as it takes no value below 0.
        activity.timePicker.setMaxValue(activity.maxTime - activity.minTime);
        activity.timePicker.setMinValue(0);
        // Example with the defaults minTime -30, maxTime 120 and predictTime 10: the range is
        // 0..150 and the start value is 40, which buildTimeOptions shows as "10". The max is set
        // first because NumberPicker clamps the value to its range.
        activity.timePicker.setValue(activity.predictTime - activity.minTime);
        // The label array has exactly maxValue - minValue + 1 entries, one for each picker
        // position.
        activity.timePicker.setDisplayedValues(activity.buildTimeOptions());
        activity.timePicker.setFormatter(NumberPicker.getTwoDigitFormatter());
        activity.timePicker.setWrapSelectorWheel(true);
        activity.timePicker.setFocusableInTouchMode(true);
        activity.timePicker.setFocusable(true);
        activity.timePicker.setOnValueChangedListener(new TimeValueChangeListener(activity));
    }
    
    /**
     * 时间选项
     */
    final String[] buildTimeOptions() {
        // One entry per whole value from minTime to maxTime, so -30..120 gives 151 entries.
        int len = maxTime - minTime + 1;
        String[] options = new String[len];
        
        for (int i = 0; i < options.length; i++) {
            // The last slot reads as an open upper bound, for example "≥120", rather than the bare
            // maximum.
            if (i == options.length - 1) {
                options[i] = "≥" + String.valueOf(maxTime);
            }
            else {
                // Index i maps back to i - |minTime|: with minTime -30, i 0 gives "-30" and i 40
                // gives "10".
                options[i] = String.valueOf(i - Math.abs(minTime));
            }
        }
        return options;
    }
    
    /**
     * 清除编辑状态
     */
    static boolean clearUserEditing(SkypeasPredictBetActivity activity) {
        // Only clears the flag; the result is always false.
        activity.userEditing = false;
        return false;
    }
    
    /**
     * 提交投注
     */
    static void submitBet(SkypeasPredictBetActivity activity) {
        C2sSkypeasPredictBet param = new C2sSkypeasPredictBet();
        param.setPredictTime(activity.predictTime);
        // An empty stake field leaves betPeas unset. Otherwise the text goes to Long.parseLong, so
        // it must hold digits only.
        if (!CommonUtil.isEmpty(activity.peasInput.getText().toString())) {
            param.setBetPeas(Long.parseLong(activity.peasInput.getText().toString()));
        }
        // A positive issueId names an existing round. Otherwise the flight fields identify the
        // round, so flightInfo must be non-null.
        if (activity.issueId > 0l) {
            param.setIssueId(activity.issueId);
        }
        else {
            param.setFlightNo(activity.flightInfo.getFlightNo());
            param.setDeptFlightDate(activity.flightInfo.getDeptFlightDate());
            param.setDeptAirportCode(activity.flightInfo.getDeptAirportCode());
            param.setDestAirportCode(activity.flightInfo.getDestAirportCode());
            param.setDeptCity(activity.flightInfo.getDeptCity());
            param.setDestCity(activity.flightInfo.getDestCity());
            param.setStd(activity.flightInfo.getStd());
            param.setSta(activity.flightInfo.getSta());
        }
        // The bet reply is decoded as S2cGuessBet and delivered to the same responseHandler that
        // receives the setup reply.
        activity.doBusiness(new BusinessRequest("query", "1102020", param, 3),
                new BusinessCallback(0, null, "cn.hx.msky.mob.p1.s2c.data.S2cGuessBet", activity.responseHandler));
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        userEditing = true;
        // Empty text counts as 0, and the text is parsed as an int. setProgress clamps the value
        // into 0..userPeas, so typing 500 with 300 available puts the bar at 300.
        peasSeekBar.setProgress(Integer.valueOf(CommonUtil.isEmpty(peasInput.getText().toString()) ? "0" : peasInput.getText().toString()));
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skypeas_predict_bet_activity);
        context = this;
        
        SystemTitle systemTitle = (SystemTitle) findViewById(R.id.systemTitle);
        systemTitle.showBackButton();
        systemTitle.setBackListener(systemBack);
        systemTitle.hideRightButton();
        systemTitle.requestFocus();
        TextView titleTextView = (TextView) findViewById(R.id.title);
        titleTextView.setText(getResources().getString(R.string.worldpeas_predict_bet_activitytitle));
        
        // issueId is 0 when the extra is missing, which makes both requests fall back to the
        // flight fields.
        issueId = getIntent().getLongExtra("issueId", 0L);
        flightInfo = (SkypeasFlightInfo) getIntent().getSerializableExtra("flightInfo");
        
        peasInput = (EditText) findViewById(R.id.peasInput);
        peasSeekBar = (SeekBar) findViewById(R.id.peasSeek);
        minPeasText = (TextView) findViewById(R.id.minPeasText);
        userPeasText = (TextView) findViewById(R.id.userPeasText);
        submitButton = (Button) findViewById(R.id.submitButton);
        winDescText = (TextView) findViewById(R.id.bonusText);
        bonusDescText = (TextView) findViewById(R.id.bonusDescText);
        peasSeekBar.setOnSeekBarChangeListener(seekListener);
        
        timePicker = (NumberPicker) findViewById(R.id.timeSpinner);
        
        peasInput.addTextChangedListener(this);
        
        // The bet button's handler is a separate class given this activity. submitBet is the
        // static method here that builds and sends the bet.
        submitButton.setOnClickListener(new BetSubmitClickListener(this));
        
        C2sSkypeasPredictBet param = new C2sSkypeasPredictBet();
        if (issueId > 0l) {
            param.setIssueId(issueId);
        }
        else {
            param.setFlightNo(flightInfo.getFlightNo());
            param.setDeptFlightDate(flightInfo.getDeptFlightDate());
            param.setDeptAirportCode(flightInfo.getDeptAirportCode());
            param.setDestAirportCode(flightInfo.getDestAirportCode());
            param.setDeptCity(flightInfo.getDeptCity());
            param.setDestCity(flightInfo.getDestCity());
            param.setStd(flightInfo.getStd());
            param.setSta(flightInfo.getSta());
        }
        
        // The setup reply is decoded as S2cPredictBetInit and handed to responseHandler.
        BusinessRequest businessRequest = new BusinessRequest("query", "1102019", param, 3);
        doBusiness(businessRequest,
                new BusinessCallback(3, null, S2cPredictBetInit.class.getName(), responseHandler));
    }
    
    /**
     * Field initializers run when the activity is constructed, before onCreate. So this handler
     * already exists when onCreate passes it to doBusiness, even though it is declared further
     * down.
     */
    Handler responseHandler = new InitResponseHandler(this);
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    
    Handler secondHandler = new ResultHandler(this);
    
    Handler thirdHandler = new ErrorHandler(this);
    
    @Override
    protected void onPause() {
        super.onPause();
        // Reports the page leaving the foreground; it pairs with the PageTracker.onResume call
        // below.
        PageTracker.onPause(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }
    
}
