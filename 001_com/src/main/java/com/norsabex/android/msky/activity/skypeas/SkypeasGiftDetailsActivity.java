/*
 * Shows one gift's details, fetched from the server by the id passed in the launching intent, with
 * a flip-clock countdown and an exchange button whose look and click handling depend on the gift's
 * limited flag. onCreate binds views and loads flip animations, then calls queryPresentDetail,
 * which sends the request and hands queryHandler the reply. showPresentDetail fills the page from
 * presentDetail, splits the remaining time into six digit fields, draws each digit and posts
 * animationTicker on animationHandler. The digit fields are shared state: the static reset helpers
 * rewrite them when a countdown borrows. showExchangeResult turns exchangeResult into one of four
 * cached dialogs and then re-queries the detail.
 */
package com.norsabex.android.msky.activity.skypeas;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sPresentDetail;
import cn.hx.msky.mob.p1.s2c.data.S2cPresentDetail;
import cn.hx.msky.mob.p1.s2c.data.S2cPresentExchange;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.img.ImageDownloader;
import com.norsabex.android.msky.util.ImageSizeUtil;
import com.norsabex.android.msky.view.SystemTitle;

import java.io.FileOutputStream;

/**
 * 礼物详情页面
 */
public class SkypeasGiftDetailsActivity  extends AbstractActivity  implements  View.OnClickListener
{
    
    /** 倒计时翻页动画 */
    Animation minuteTensBackAnim,minuteOnesBackAnim,secondTensBackAnim,
    secondOnesBackAnim,hourTensFrontAnim,hourOnesFrontAnim,minuteTensFrontAnim,
    minuteOnesFrontAnim,secondTensFrontAnim,secondOnesFrontAnim,hourTensBackAnim,
    hourOnesBackAnim;
    /** 倒计时数字的上/下半部分图片 */
    ImageView hourTensBackTop, hourOnesBackTop, minuteTensBackTop,minuteOnesBackTop, secondTensBackTop, secondOnesBackTop,
    hourTensBackBottom, hourOnesBackBottom, minuteTensBackBottom,minuteOnesBackBottom, secondTensBackBottom, secondOnesBackBottom,
    hourTensFrontTop, hourOnesFrontTop, minuteTensFrontTop,minuteOnesFrontTop, secondTensFrontTop, secondOnesFrontTop,
    hourTensFrontBottom, hourOnesFrontBottom, minuteTensFrontBottom, minuteOnesFrontBottom,secondTensFrontBottom, secondOnesFrontBottom;
    
    /**
     * Digit currently shown in each countdown slot, 0 to 9, set by showPresentDetail from the
     * timestamp and rewritten by the reset helpers when a lower slot borrows.
     */
    int hourTensDigit,hourOnesDigit,minuteTensDigit,minuteOnesDigit,secondTensDigit,secondOnesDigit;    
    /**
     * Remaining hours, minutes and seconds derived from presentDetail's timestamp in milliseconds;
     * minutes and seconds stay within 0 to 59.
     */
    int totalHours,totalMinutes,totalSeconds;
    int refreshDelay = 1000;                //刷新间隔时间    
    
    /** title*/
    TextView countdownTitleView;
    /** 提示*/
    TextView countdownHintView;
    private LinearLayout footerLayout;
    private boolean isLoaded;
    /** 用户描述*/    
    TextView userDescView;      
    /** 秒表布局*/
    LinearLayout timeLayout;    
    Dialog currentDialog;
    
    ImageView presentImage;
    TextView worthView;//兑换价值
    TextView costView;//所花勾兑石
    LinearLayout exchangeButtonLayout;//兑换布局
    TextView buttonView;//兑换按钮
    TextView titleView;//礼物标题
    TextView introductionView;//礼物介绍
    TextView rulesView;//兑换规则
    /** 兑换限制*/
    TextView limitView;     
    /**
     * Read in onCreate from the "presentId" extra and sent with every detail query.
     */
    Long presentId;
    /**
     * Must be set before showExchangeResult runs, which reads its exchange flag and hint without a
     * null check.
     */
    S2cPresentExchange exchangeResult;//兑换接口返回   
    /**
     * Must be non-null before showPresentDetail runs, which reads every field from it.
     */
    S2cPresentDetail presentDetail;        
    String imagePath;
    LinearLayout contentLayout;

    /**
     * Each result dialog is built on first use and then kept, so later results reuse the same
     * Dialog object.
     */
    Dialog exchangeDialog;
    Dialog exchangeConfirmDialog;
    Dialog hintDialog;
    Dialog waitHintDialog;
    Dialog waitDialog;   
    
    private int pendingState = 0;
    /**
     * Copied from presentDetail each time showPresentDetail runs.
     */
    int hotFlag = 0;//热门标识
    
    /** 处理礼物详情信息 */
    Handler queryHandler = new PresentDetailHandler(this);
    /** 处理定时更新 */
    Handler animationHandler = new Handler();
    /** 定时更新任务 */
    Runnable animationTicker = new AnimationTicker(this);
    /** 处理显示信息 */
    Handler dismissHandler = new Handler();
    /** 显示信息任务 */
    Runnable dismissTask = new DismissTask(this);
    
    /** 倒计时借位时重置秒的十位 */
    static int resetSecondTensDigit(SkypeasGiftDetailsActivity activity)
    {
        // Borrowing example: when the seconds go from 00 to the next lower value, the tens digit
        // becomes 5 and the ones digit 9, giving 59; returning the value lets the caller assign
        // and draw it in one step.
        activity.secondTensDigit = 5;
        return 5;
    }
    
    /** 倒计时借位时重置分钟的个位 */
    static int resetMinuteOnesDigit(SkypeasGiftDetailsActivity activity)
    {
        // Used when minutes borrow from hours: minute ones becomes 9, paired with tens 5 to show
        // 59.
        activity.minuteOnesDigit = 9;
        return 9;
    }
    
    /** 倒计时借位时重置分钟的十位 */
    static int resetMinuteTensDigit(SkypeasGiftDetailsActivity activity)
    {
        // Minute tens resets to 5, not 9, because minutes only run 0 to 59.
        activity.minuteTensDigit = 5;
        return 5;
    }
    
    /**
     * 把数字图片的上半部分或下半部分保存到文件，返回文件路径
     */
    private String saveBitmapHalf(String path, int pos, int drawableId)
    {
        // Decodes the full digit drawable; both it and the cropped half are recycled after the PNG
        // is written.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableId);
        Rect bouds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect rf = new Rect(25, 46, bitmap.getWidth()+15, bitmap.getHeight()+46);
        Canvas canvas = new Canvas();
        canvas.drawBitmap(bitmap, bouds, rf, null);
        
        Bitmap bm ;
        int w, h ;
        h = bitmap.getHeight();
        w = bitmap.getWidth();
        // pos 0 keeps the top h/2 rows, any other pos keeps h/2 rows starting at h/2; for a
        // 101-pixel-high image both halves are 50 rows and the last row is dropped.
        if (pos == 0) bm = Bitmap.createBitmap(bitmap, 0, 0, w, h / 2);
        else bm = Bitmap.createBitmap(bitmap, 0, h / 2, w, h / 2);
        try
        {                
                // The old file is deleted first so the new PNG fully replaces it under the same
                // name.
                deleteFile(path);
                // MODE_PRIVATE writes into the app's own files directory, which is why the
                // returned path is built from getFilesDir().
                FileOutputStream fOut = openFileOutput(path,Context.MODE_PRIVATE);
                bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
                fOut.close();
        } 
        catch (Exception e)
        {
                e.printStackTrace();
        }
        
        bm.recycle();
        bitmap.recycle();
        // The absolute path returned here is what setFlipDigits passes straight to
        // BitmapFactory.decodeFile.
        return getFilesDir()+"/"+path;
    }
    
    /**
     * 获取礼物详情
     */
    final void queryPresentDetail(){        
        // The request carries only the present id read in onCreate.
        C2sPresentDetail dataModel = new C2sPresentDetail();
        dataModel.setPresentId(presentId);
        // The callback names S2cPresentDetail as the reply type and routes the reply to
        // queryHandler, so the page is filled only once that handler runs.
        doBusiness(new BusinessRequest("query", "1102009", dataModel, 3),
                    new BusinessCallback(0, null, "cn.hx.msky.mob.p1.s2c.data.S2cPresentDetail", queryHandler));
    }
    
    /**
     * 设置一位倒计时数字的前后两组图片，并启动翻页动画
     */
    final void setFlipDigits(
            int backDigit,int frontDigit,
            ImageView backTopView,ImageView backBottomView,ImageView frontTopView,ImageView frontBottomView,
            Animation backTopAnim,Animation backBottomAnim){
        
        // A null animation skips that half; otherwise both back halves start animating before
        // their images are replaced below.
        if (backTopAnim != null)
            backTopView.startAnimation(backTopAnim);
        
        if (backBottomAnim != null)
            backBottomView.startAnimation(backBottomAnim);
        
        // The drawable is looked up by name, so digit 7 resolves to the resource "d_7"; any digit
        // without such a drawable yields id 0.
        int backResId = getResources().getIdentifier("d_" + backDigit,
                "drawable", getPackageName());
        // All digit slots write the same four file names, so each half is decoded right after it
        // is written, before the next call overwrites that file.
        backTopView.setImageBitmap(BitmapFactory.decodeFile(saveBitmapHalf("top_hour_back.png", 0, backResId)));
        backBottomView.setImageBitmap(BitmapFactory.decodeFile(saveBitmapHalf("bottom_hour_back.png", 1, backResId)));

        int frontResId = getResources().getIdentifier("d_" + frontDigit,
                "drawable", getPackageName());
        frontTopView.setImageBitmap(BitmapFactory.decodeFile(saveBitmapHalf("top_hour_front.png", 0, frontResId)));
        frontBottomView.setImageBitmap(BitmapFactory.decodeFile(saveBitmapHalf("bottom_hour_front.png", 1, frontResId)));
    
    }
    
    /**
     * 设置弹出框大小
     * @param dialog
     */
    final void setDialogWidth(Dialog dialog) {
        // The dialog window is centered and its width set to 80 percent of the display width, e.g.
        // 1080 pixels gives 864.
        Display display = getWindowManager().getDefaultDisplay();
        
        Window window    = dialog.getWindow();
        WindowManager.LayoutParams lp  = window.getAttributes();
        window.setGravity(Gravity.CENTER); 

        lp.width = (int) (display.getWidth() * 0.8);
        window.setAttributes(lp);       
    
    }         
    
    /** 倒计时借位时重置小时的个位 */
    static int resetHourOnesDigit(SkypeasGiftDetailsActivity activity)
    {
        activity.hourOnesDigit = 9;
        return 9;
    }

    /**
     * 礼物兑换事件处理器
     */
    final void bindExchangeButton()  {
        // Called only for limited flags 2 and 4 in showPresentDetail, so other flags leave the
        // button without a click listener from this code.
        exchangeButtonLayout.setOnClickListener(new ExchangeButtonListener(this));
    }
    
    /**
     * 显示礼物详情信息
     */
    static void showPresentDetail(SkypeasGiftDetailsActivity activity)
    {
        // Called with presentDetail already set; every text view is refreshed, so a re-query after
        // an exchange redraws the whole page.
        activity.hotFlag = activity.presentDetail.getHotFlag();
        // The content stays INVISIBLE from onCreate until this first successful fill.
        activity.contentLayout.setVisibility(View.VISIBLE);
        activity.worthView.setText("价值:￥" + activity.presentDetail.getWorth());
        activity.costView.setText("" + activity.presentDetail.getCostPeas());
        activity.limitView.setText(activity.presentDetail.getLimit());
        activity.titleView.setText(activity.presentDetail.getPresentTitle());
        activity.introductionView.setText(activity.presentDetail.getIntroduction());                                
        activity.rulesView.setText(activity.presentDetail.getRules());
        // The description row is shown only when the text is non-empty, otherwise GONE so it takes
        // no space.
        if (activity.presentDetail.getUserDesc() != null && !TextUtils.isEmpty(activity.presentDetail.getUserDesc()))
        {
            activity.userDescView.setText("" + activity.presentDetail.getUserDesc());
            activity.userDescView.setVisibility(View.VISIBLE);
        }
        else
        {
            activity.userDescView.setVisibility(View.GONE);
        }
        
        // The timestamp is treated as remaining milliseconds; zero or negative hides the countdown
        // labels instead of starting the clock.
        if (activity.presentDetail.getTimestamp() > 0L)
        {
            activity.countdownTitleView.setVisibility(View.VISIBLE);
            activity.countdownHintView.setVisibility(View.VISIBLE);
            activity.timeLayout.setVisibility(View.VISIBLE);
            
            //小时
            activity.totalHours = (int) Math.abs(Math.floor(activity.presentDetail.getTimestamp() / 3600000L));
            // Hours with three or more digits cannot fit the two hour slots, so they show as 99.
            if (String.valueOf(activity.totalHours).length() == 1)
            {
                // Worked example with 3,725,500 ms: 3,725,500 / 3,600,000 gives 1 hour, which has
                // one digit, so tens is 0 and ones is 1.
                activity.hourTensDigit = 0;
                activity.hourOnesDigit = activity.totalHours;
            }
            else if (String.valueOf(activity.totalHours).length() == 2)
            {
                // Two-digit hours split by integer division and remainder, e.g. 37 gives tens 3
                // and ones 7.
                activity.hourTensDigit = (int) Math.floor(activity.totalHours / 10);
                activity.hourOnesDigit = activity.totalHours % 10;
            }
            else
            {
                activity.hourTensDigit = 9;
                activity.hourOnesDigit = 9;
            }
            
            //分钟
            activity.totalMinutes = (int) Math.abs(Math.floor(activity.presentDetail.getTimestamp() % 3600000L / 60000L));
            // The minute value is the remainder after whole hours, so it is at most 59 and only
            // the one- and two-digit branches can apply; with 3,725,500 ms it is 125,500 / 60,000
            // = 2.
            if (String.valueOf(activity.totalMinutes).length() == 1)
            {
                activity.minuteTensDigit = 0;
                activity.minuteOnesDigit = activity.totalMinutes;
            }
            else if (String.valueOf(activity.totalMinutes).length() == 2)
            {
                activity.minuteTensDigit = (int) Math.floor(activity.totalMinutes / 10);
                activity.minuteOnesDigit = activity.totalMinutes % 10;
            }
            
            //秒
            activity.totalSeconds = (int) Math.abs(Math.floor(activity.presentDetail.getTimestamp() % 3600000L % 60000L / 1000L - 1L));
            if (String.valueOf(activity.totalSeconds).length() == 1)
            {
                activity.secondTensDigit = 0;
                activity.secondOnesDigit = activity.totalSeconds;
            }
            else if (String.valueOf(activity.totalSeconds).length() == 2)
            {
                activity.secondTensDigit = (int) Math.floor(activity.totalSeconds / 10);
                activity.secondOnesDigit = activity.totalSeconds % 10;
            }
            
            // Each slot draws its current digit as the back pair and 0 as the front pair; the
            // slot's back animation goes to the back top half and its front animation to the back
            // bottom half.
            activity.setFlipDigits(activity.secondOnesDigit,0,activity.secondOnesBackTop,activity.secondOnesBackBottom,activity.secondOnesFrontTop,activity.secondOnesFrontBottom,activity.secondOnesBackAnim,activity.secondOnesFrontAnim);  
            activity.setFlipDigits(activity.secondTensDigit,0,activity.secondTensBackTop,activity.secondTensBackBottom,activity.secondTensFrontTop,activity.secondTensFrontBottom,activity.secondTensBackAnim,activity.secondTensFrontAnim);          
            activity.setFlipDigits(activity.minuteOnesDigit,0,activity.minuteOnesBackTop,activity.minuteOnesBackBottom,activity.minuteOnesFrontTop,activity.minuteOnesFrontBottom,activity.minuteOnesBackAnim,activity.minuteOnesFrontAnim);          
            activity.setFlipDigits(activity.minuteTensDigit,0,activity.minuteTensBackTop,activity.minuteTensBackBottom,activity.minuteTensFrontTop,activity.minuteTensFrontBottom,activity.minuteTensBackAnim,activity.minuteTensFrontAnim);          
            activity.setFlipDigits(activity.hourOnesDigit,0,activity.hourOnesBackTop,activity.hourOnesBackBottom,activity.hourOnesFrontTop,activity.hourOnesFrontBottom,activity.hourOnesBackAnim,activity.hourOnesFrontAnim);          
            activity.setFlipDigits(activity.hourTensDigit,0,activity.hourTensBackTop,activity.hourTensBackBottom,activity.hourTensFrontTop,activity.hourTensFrontBottom,activity.hourTensBackAnim,activity.hourTensFrontAnim);          
            // The ticker is posted only after all six slots are drawn, so its first run sees fully
            // set digit fields.
            activity.animationHandler.post(activity.animationTicker);
        }
        else
        {
            // Only the two labels are hidden; INVISIBLE keeps their space in the layout, and
            // timeLayout keeps whatever visibility it already has.
            activity.countdownTitleView.setVisibility(View.INVISIBLE);
            activity.countdownHintView.setVisibility(View.INVISIBLE);
        }
        
        // Flags 0, 1 and 3 get the inactive button background and no listener; flags 2 and 4 get
        // the active background and bindExchangeButton; any other value leaves the button as it
        // was.
        if (activity.presentDetail.getLimitedFlag() == 0)
        {
            activity.limitView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(activity.presentDetail.getLimit()))
            {
                activity.limitView.setText(activity.presentDetail.getLimit());
                // -65536 is opaque red and -1 opaque white as ARGB ints, used in the branches
                // below for the limit and button text.
                activity.limitView.setTextColor(-7762287);
            }
            activity.buttonView.setText(activity.presentDetail.getButton());
            activity.buttonView.setTextColor(-65536);
            activity.exchangeButtonLayout.setBackgroundResource(R.drawable.skypeas_exchange_button_inactive_bg);
        }
        else if (activity.presentDetail.getLimitedFlag() == 1)
        {
            activity.limitView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(activity.presentDetail.getLimit()))
            {
                activity.limitView.setText(activity.presentDetail.getLimit());
                activity.limitView.setTextColor(-7762287);
            }
            activity.buttonView.setText(activity.presentDetail.getButton());
            activity.buttonView.setTextColor(-65536);
            activity.exchangeButtonLayout.setBackgroundResource(R.drawable.skypeas_exchange_button_inactive_bg);
        }
        else if (activity.presentDetail.getLimitedFlag() == 2)
        {
            activity.limitView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(activity.presentDetail.getLimit()))
            {
                activity.limitView.setText(activity.presentDetail.getLimit());
                activity.limitView.setTextColor(-65536);
            }
            activity.buttonView.setText(activity.presentDetail.getButton());
            activity.buttonView.setTextColor(-1);
            activity.exchangeButtonLayout.setBackgroundResource(R.drawable.skypeas_exchange_button_active_bg);
            // Only this branch and flag 4 make the button clickable.
            activity.bindExchangeButton();
        }
        else if (activity.presentDetail.getLimitedFlag() == 3)
        {
            activity.limitView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(activity.presentDetail.getLimit()))
            {
                activity.limitView.setText(activity.presentDetail.getLimit());
                activity.limitView.setTextColor(-65536);
            }
            activity.buttonView.setText(activity.presentDetail.getButton());
            activity.buttonView.setTextColor(-1);
            activity.exchangeButtonLayout.setBackgroundResource(R.drawable.skypeas_exchange_button_inactive_bg);
        }
        else if (activity.presentDetail.getLimitedFlag() == 4)
        {
            // Flag 4 removes the limit row entirely, unlike the other flags which always show it.
            activity.limitView.setVisibility(View.GONE);
            activity.buttonView.setText(activity.presentDetail.getButton());
            activity.buttonView.setTextColor(-1);
            activity.exchangeButtonLayout.setBackgroundResource(R.drawable.skypeas_exchange_button_active_bg);
            activity.bindExchangeButton();
        }
        
        //礼物图片
        if (!TextUtils.isEmpty(activity.presentDetail.getImage()))
        {
            // The image view is first sized from the URL, where index 0 is width and index 1 is
            // height, before any bitmap is available.
            ViewGroup.LayoutParams layoutParams = activity.presentImage.getLayoutParams();
            layoutParams.height = ImageSizeUtil.getSizeByUrl(activity, activity.presentDetail.getImage())[1];
            layoutParams.width = ImageSizeUtil.getSizeByUrl(activity, activity.presentDetail.getImage())[0];
            activity.presentImage.setLayoutParams(layoutParams);
            activity.imagePath = ImageDownloader.getCacheDirPath()
                    .concat(ImageDownloader.getFileName(activity.presentDetail.getImage()));
            // The local cache path is the downloader's cache directory plus a file name derived
            // from the URL; a null result leaves the view as sized above, with
            // PresentImageCallback passed for the download.
            Bitmap bitmap = ImageDownloader.loadBitmap(activity.imagePath, activity.presentDetail.getImage(), new PresentImageCallback(activity));
            if (bitmap != null)
            {
                activity.presentImage.setVisibility(View.VISIBLE);
                activity.presentImage.setImageBitmap(bitmap);
                ViewGroup.LayoutParams cachedLayoutParams = activity.presentImage.getLayoutParams();
                // When a cached bitmap exists, the size is taken again from the cached file rather
                // than from the URL.
                cachedLayoutParams.height = ImageSizeUtil.getSizeByPath(activity, activity.imagePath)[1];
                cachedLayoutParams.width = ImageSizeUtil.getSizeByPath(activity, activity.imagePath)[0];
                activity.presentImage.setLayoutParams(cachedLayoutParams);
            }
        }
    }
    
    /**
     * 显示等待提示框，3秒后执行显示信息任务
     */
    static void showWaitDialog(SkypeasGiftDetailsActivity activity)
    {
        // The wait dialog is created once, sized, and made non-cancelable by outside touches;
        // later calls only show it again.
        if (activity.waitDialog == null)
        {
            activity.waitDialog = new Dialog(activity, R.style.app_dialog);
            activity.waitDialog.setContentView(R.layout.dialog_skypeas_gift_wait);
            activity.setDialogWidth(activity.waitDialog);
            activity.waitDialog.setCanceledOnTouchOutside(false);
        }
        activity.waitDialog.show();
        // Each call posts dismissTask after 3000 ms, so calling this twice schedules the task
        // twice.
        activity.dismissHandler.postDelayed(activity.dismissTask, 3000L);
    }
    
    /**
     * 根据兑换结果显示对应的提示框，并重新获取礼物详情
     */
    static void showExchangeResult(SkypeasGiftDetailsActivity activity)
    {
        // Flag 1 also requires presentDetail to be loaded; flags 0, 2 and 3 do not check it, and
        // any other flag shows nothing and skips the re-query.
        if (activity.exchangeResult.getExchangeFlag() == 1 && activity.presentDetail != null)
        {
            if (activity.exchangeDialog == null)
            {
                activity.exchangeDialog = new Dialog(activity, R.style.app_dialog);
                activity.exchangeDialog.setContentView(R.layout.dialog_skypeas_gift_hint);
                activity.setDialogWidth(activity.exchangeDialog);
                activity.exchangeDialog.findViewById(R.id.skypeas_gift_dialog_ok_button).setOnClickListener(new ExchangeDialogOkListener(activity));
            }
            activity.exchangeDialog.show();
            // Each branch re-queries after showing its dialog so the limit text and button state
            // reflect the exchange.
            activity.queryPresentDetail();
        }
        else if (activity.exchangeResult.getExchangeFlag() == 0)
        {
            if (activity.exchangeConfirmDialog == null)
            {
                activity.exchangeConfirmDialog = new Dialog(activity, R.style.app_dialog);
                activity.exchangeConfirmDialog.setContentView(R.layout.dialog_skypeas_gift_hint);
                activity.setDialogWidth(activity.exchangeConfirmDialog);
                activity.exchangeConfirmDialog.findViewById(R.id.skypeas_gift_dialog_ok_button).setOnClickListener(new ExchangeConfirmDialogOkListener(activity));
            }
            activity.exchangeConfirmDialog.show();
            activity.queryPresentDetail();
        }
        else if (activity.exchangeResult.getExchangeFlag() == 2)
        {
            if (activity.hintDialog == null)
            {
                activity.hintDialog = new Dialog(activity, R.style.app_dialog);
                activity.hintDialog.setContentView(R.layout.dialog_skypeas_gift_hint);
                activity.setDialogWidth(activity.hintDialog);
                ((TextView) activity.hintDialog.findViewById(R.id.skypeas_gift_dialog_title_text)).setText(activity.exchangeResult.getHint());
                activity.hintDialog.findViewById(R.id.skypeas_gift_dialog_ok_button).setOnClickListener(new HintDialogOkListener(activity));
            }
            activity.hintDialog.show();
            activity.queryPresentDetail();
        }
        else if (activity.exchangeResult.getExchangeFlag() == 3)
        {
            if (activity.waitHintDialog == null)
            {
                activity.waitHintDialog = new Dialog(activity, R.style.app_dialog);
                activity.waitHintDialog.setContentView(R.layout.dialog_skypeas_gift_hint);
                ((TextView) activity.waitHintDialog.findViewById(R.id.skypeas_gift_dialog_title_text)).setText(activity.exchangeResult.getHint());
                activity.setDialogWidth(activity.waitHintDialog);
                activity.waitHintDialog.findViewById(R.id.skypeas_gift_dialog_ok_button).setOnClickListener(new WaitHintDialogOkListener(activity));
            }
            activity.waitHintDialog.show();
            activity.queryPresentDetail();
        }
    }
    
    /** 倒计时借位时重置秒的个位 */
    static int resetSecondOnesDigit(SkypeasGiftDetailsActivity activity)
    {
        activity.secondOnesDigit = 9;
        return 9;
    }
    
    /** 页面监听事件 */
    @Override
    public void onClick(View v)
    {
        // The OK button dismisses currentDialog and opens the guess center; the close button only
        // dismisses.
        if(v.getId() == R.id.skypeas_gift_dialog_ok_button)  {//前往竞猜中心
            currentDialog.dismiss();
            startActivity(new Intent(this,SkypeasGuessCenterActivity.class)) ;
        }    
        else if(v.getId() == R.id.skypeas_gift_dialog_close_button)  {//关闭
            currentDialog.dismiss();
        }
    
    }  
    
    /** 创建Activity */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Order matters here: all views and animations are bound before queryPresentDetail runs,
        // because the reply handling writes into them.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_skypeas_gift_details);
        SystemTitle systemTitle = (SystemTitle) findViewById(R.id.screen_system_title);
        systemTitle.init();
        // The back button is wired through GiftDetailsBackListener, and the title's right button
        // is hidden below.
        systemTitle.setBackListener(new GiftDetailsBackListener(this));
        systemTitle.init();
        systemTitle.requestFocus();
        
        TextView title = (TextView)findViewById(R.id.system_title_center_text);
        title.setText("礼物详情");
        
        systemTitle.rightButton.setVisibility(View.INVISIBLE);        
        
        //读取参数
        Intent intent = getIntent();
        Bundle activityIntentData = intent.getExtras();
        // The id comes from the "presentId" extra that SkypeasGiftFragment puts into the launching
        // intent.
        presentId = activityIntentData.getLong("presentId");
        
        contentLayout = (LinearLayout)findViewById(R.id.skypeas_gift_details_content_layout);
        // Kept INVISIBLE until showPresentDetail makes it visible, so an empty page is not shown
        // before data arrives.
        contentLayout.setVisibility(View.INVISIBLE);
        
        //礼物图片
        presentImage = (ImageView)findViewById(R.id.skypeas_gift_details_present_image);
        //礼物兑换价值
        worthView = (TextView)findViewById(R.id.skypeas_gift_details_worth_text);
        //兑换所花勾兑石数量
        costView = (TextView)findViewById(R.id.skypeas_gift_details_cost_text);
        //兑换按钮布局
        exchangeButtonLayout = (LinearLayout)findViewById(R.id.skypeas_gift_details_exchange_button_layout);
        //兑换按钮
        buttonView = (TextView)findViewById(R.id.skypeas_gift_details_exchange_button_text);
        //兑换数量限制
        limitView = (TextView)findViewById(R.id.skypeas_gift_details_limit_text);
        //礼物标题
        titleView = (TextView)findViewById(R.id.skypeas_gift_dialog_title_text);
        //礼物介绍
        introductionView = (TextView)findViewById(R.id.skypeas_gift_details_introduction_text);
        //兑换规则
        rulesView = (TextView)findViewById(R.id.skypeas_gift_details_rules_text);
        //用户描述
        userDescView = (TextView)findViewById(R.id.skypeas_gift_details_user_desc_text);
        
        //定义翻页动画
        hourTensBackAnim = AnimationUtils.loadAnimation(this,R.anim.countdown_flip_back);
        // Every slot gets its own Animation instance with a linear interpolator, so each flip runs
        // at constant speed independently of the others.
        hourTensBackAnim.setInterpolator(new LinearInterpolator());
        hourTensFrontAnim = AnimationUtils.loadAnimation(this,R.anim.countdown_flip_front);
        hourTensFrontAnim.setInterpolator(new LinearInterpolator());
        hourOnesBackAnim = AnimationUtils.loadAnimation(this,R.anim.countdown_flip_back);    
        hourOnesBackAnim.setInterpolator(new LinearInterpolator());
        hourOnesFrontAnim = AnimationUtils.loadAnimation(this,R.anim.countdown_flip_front);    
        hourOnesFrontAnim.setInterpolator(new LinearInterpolator());
        minuteTensBackAnim = AnimationUtils.loadAnimation(this,R.anim.countdown_flip_back);    
        minuteTensBackAnim.setInterpolator(new LinearInterpolator());
        minuteTensFrontAnim = AnimationUtils.loadAnimation(this,R.anim.countdown_flip_front);    
        minuteTensFrontAnim.setInterpolator(new LinearInterpolator());
        minuteOnesBackAnim = AnimationUtils.loadAnimation(this,R.anim.countdown_flip_back);    
        minuteOnesBackAnim.setInterpolator(new LinearInterpolator());
        minuteOnesFrontAnim = AnimationUtils.loadAnimation(this,R.anim.countdown_flip_front);    
        minuteOnesFrontAnim.setInterpolator(new LinearInterpolator());    
        secondTensBackAnim = AnimationUtils.loadAnimation(this,R.anim.countdown_flip_back);    
        secondTensBackAnim.setInterpolator(new LinearInterpolator());
        secondTensFrontAnim = AnimationUtils.loadAnimation(this,R.anim.countdown_flip_front);    
        secondTensFrontAnim.setInterpolator(new LinearInterpolator());    
        secondOnesBackAnim = AnimationUtils.loadAnimation(this,R.anim.countdown_flip_back);    
        secondOnesBackAnim.setInterpolator(new LinearInterpolator());
        secondOnesFrontAnim = AnimationUtils.loadAnimation(this,R.anim.countdown_flip_front);    
        secondOnesFrontAnim.setInterpolator(new LinearInterpolator());
        
        //秒动画
        secondOnesBackTop = (ImageView)findViewById(R.id.countdown_second_ones_back_top);
        secondOnesBackBottom = (ImageView)findViewById(R.id.countdown_second_ones_back_bottom);
        secondOnesFrontTop = (ImageView)findViewById(R.id.countdown_second_ones_front_top);
        secondOnesFrontBottom = (ImageView)findViewById(R.id.countdown_second_ones_front_bottom);
        
        secondTensBackTop = (ImageView)findViewById(R.id.countdown_second_tens_back_top);
        secondTensBackBottom = (ImageView)findViewById(R.id.countdown_second_tens_back_bottom);
        secondTensFrontTop = (ImageView)findViewById(R.id.countdown_second_tens_front_top);
        secondTensFrontBottom = (ImageView)findViewById(R.id.countdown_second_tens_front_bottom);
        
        //分钟动画
        minuteOnesBackTop = (ImageView)findViewById(R.id.countdown_minute_ones_back_top);
        minuteOnesBackBottom = (ImageView)findViewById(R.id.countdown_minute_ones_back_bottom);
        minuteOnesFrontTop = (ImageView)findViewById(R.id.countdown_minute_ones_front_top);
        minuteOnesFrontBottom = (ImageView)findViewById(R.id.countdown_minute_ones_front_bottom);
        
        minuteTensBackTop = (ImageView)findViewById(R.id.countdown_minute_tens_back_top);
        minuteTensBackBottom = (ImageView)findViewById(R.id.countdown_minute_tens_back_bottom);
        minuteTensFrontTop = (ImageView)findViewById(R.id.countdown_minute_tens_front_top);
        minuteTensFrontBottom = (ImageView)findViewById(R.id.countdown_minute_tens_front_bottom);
        
        //小时动画
        hourOnesBackTop = (ImageView)findViewById(R.id.countdown_hour_ones_back_top);
        hourOnesBackBottom = (ImageView)findViewById(R.id.countdown_hour_ones_back_bottom);
        hourOnesFrontTop = (ImageView)findViewById(R.id.countdown_hour_ones_front_top);
        hourOnesFrontBottom = (ImageView)findViewById(R.id.countdown_hour_ones_front_bottom);    
        
        hourTensBackTop = (ImageView)findViewById(R.id.countdown_hour_tens_back_top);
        hourTensBackBottom = (ImageView)findViewById(R.id.countdown_hour_tens_back_bottom);
        hourTensFrontTop = (ImageView)findViewById(R.id.countdown_hour_tens_front_top);
        hourTensFrontBottom = (ImageView)findViewById(R.id.countdown_hour_tens_front_bottom);
    
        // The countdown title and hint are the views showPresentDetail shows or hides depending on
        // the timestamp.
        countdownTitleView = (TextView)findViewById(R.id.skypeas_countdown_hours_label);        
        countdownHintView = (TextView)findViewById(R.id.skypeas_countdown_minutes_label);   
        
        //时间动画容器
        timeLayout = (LinearLayout)findViewById(R.id.skypeas_countdown_layout);
        
        isLoaded = false;
        
        //底部布局
        footerLayout = (LinearLayout)findViewById(R.id.skypeas_gift_details_footer_layout);
        
        // Issued last, after every view field is assigned.
        queryPresentDetail();
    }
}
