/*
 * Runs a camera screen with a SurfaceView preview under a horizontally scrolling strip of trip
 * cards filled from intent extras. When "from" is 1 it shows a flight card, an optional delay card
 * when "isDelay" is set, and a trailing card from addFlightCard. Any other value shows a boarding
 * pass followed by the same trailing card. The holder callback, scroll listener, handler and click
 * listeners all receive this activity and work on its package-private fields, which hold the
 * camera, the captured and screen bitmaps, and the byte buffers. composeBitmap scales the camera
 * picture to the screen crop and draws the crop on top. saveShareImage stores the JPEG-style bytes
 * as Base64 under "share_image", the key MosaicActivity reads, and returns 9527.
 */
package com.norsabex.android.msky.activity.mosaic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.data.PreferenceData;
import com.braranor.android.lib.common.util.Base64;
import com.norsabex.android.msky.app.common.view.CameraScrollView;
import com.norsabex.android.msky.view.ScrollPointView;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 相机相关信息拍照分享
 * 
 */
public class ShareCameraPhotoActivity extends AbstractActivity {

    /** 信息界面 */
    CameraScrollView scrollView;

    private LinearLayout container;
    private SurfaceView surfaceView;
    Camera camera;
    SurfaceHolder surfaceHolder;
    ImageButton prevButton, nextButton;
    Button confirmButton;
    private ImageButton cancelButton, retakeButton;
    RelativeLayout rootLayout;
    private Display display;
    private int statusBarHeight;
    ProgressDialog loadingDialog;
    // ScrollView中卡片布局的下标
    private int cardIndex;

    /**
     * 分享拍照页面的滚动点
     */
    ScrollPointView scrollPoints;

    /**
     * Receives this activity so messages it handles can reach the fields below.
     */
    Handler handler = new CameraHandler(this);

    /**
     * 获取通知栏的高度
     */
    private static int getStatusBarHeight(Activity activity) {
        // The visible display frame's top edge is the status bar height once the window has been
        // laid out.
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        // A top of 0 means no usable frame yet. The value is then read by reflection from the
        // platform's internal dimen resource, and any failure leaves the result at 0.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = activity.getResources().getDimensionPixelSize(x);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

        }
        return statusBarHeight;
    }

    /**
     * 通过反射将相机预览旋转90度
     */
    protected static void setCameraOrientation(Camera camera) {
        // setDisplayOrientation is looked up by reflection and called with 90 degrees to turn the
        // preview upright in portrait. Any exception is swallowed, which leaves the preview
        // unrotated.
        try {
            Method method = camera.getClass().getMethod("setDisplayOrientation",
                    new Class[] { int.class });
            if (method != null) {
                method.invoke(camera, 90);
            }
        }
        catch (Exception e) {

        }

    }

    /**
     * 保存分享图片并关闭页面
     */
    static void saveShareImage(ShareCameraPhotoActivity activity, byte[] imageData) {
        // MosaicActivity.onCreate decodes this same key and finishes when it is missing, so this
        // write must happen before that screen starts.
        PreferenceData.putMQCString("share_image", Base64.encodeToString(imageData));
        activity.setResult(9527);
        activity.finish();
    }

    /**
     * 在最后插入一张航班卡
     */
    private void addFlightCard() {
        // Builds the last card from the same extras as the other cards. The startTime, endTime,
        // flycode and endairport extras must be present, since concat is called on them.
        View flightView2 = this.getLayoutInflater().inflate(R.layout.share_flights, null);
        TextView metime_date2 = (TextView) flightView2.findViewById(R.id.meTime_date);
        TextView metime_srcAdd2 = (TextView) flightView2.findViewById(R.id.meTime_srcAdd);
        TextView meTime_time2 = (TextView) flightView2.findViewById(R.id.meTime_time);
        TextView meTime_dstAdd2 = (TextView) flightView2.findViewById(R.id.meTime_dstAdd);
        TextView meTime_Density = (TextView) flightView2.findViewById(R.id.meTime_Density);
        TextView meTime_hour = (TextView) flightView2.findViewById(R.id.meTime_hour);
        TextView meTime_minute = (TextView) flightView2.findViewById(R.id.meTime_minute);

        Intent flightInfo = this.getIntent();

        metime_date2.setText(flightInfo.getStringExtra("data"));
        meTime_time2.setText(flightInfo.getStringExtra("startTime").concat("-").concat(flightInfo.getStringExtra("endTime")));
        meTime_dstAdd2.setText(flightInfo.getStringExtra("begairport"));
        metime_srcAdd2.setText(flightInfo.getStringExtra("flycode").concat(" 飞往").concat(flightInfo.getStringExtra("endairport")));

        String density = flightInfo.getStringExtra("kilometer");
        // An empty or missing "kilometer" extra hides both the number and its unit label.
        if (TextUtils.isEmpty(density)) {
            meTime_Density.setVisibility(View.GONE);
            flightView2.findViewById(R.id.meTime_km).setVisibility(View.GONE);
        }
        else {
            meTime_Density.setText(density);
        }
        try {
            // 小时数和分钟数
            int allTime = Integer.parseInt(flightInfo.getStringExtra("flyTime"));
            if (allTime != 0) {
                int hour = allTime / 60;
                if (hour == 0) {
                    meTime_hour.setVisibility(View.GONE);
                    flightView2.findViewById(R.id.meTime_hour_text).setVisibility(View.GONE);
                }
                else {
                    meTime_hour.setText(String.valueOf(hour));
                }
                int min = allTime % 60;
                if (min == 0) {
                    meTime_minute.setVisibility(View.GONE);
                    flightView2.findViewById(R.id.meTime_minute_text).setVisibility(View.GONE);
                }
                else {
                    meTime_minute.setText(String.valueOf(min));
                }
            }
            else {
                meTime_hour.setVisibility(View.GONE);
                flightView2.findViewById(R.id.meTime_hour_text).setVisibility(View.GONE);
                meTime_minute.setVisibility(View.GONE);
                flightView2.findViewById(R.id.meTime_minute_text).setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
            meTime_hour.setVisibility(View.GONE);
            flightView2.findViewById(R.id.meTime_hour_text).setVisibility(View.GONE);
            meTime_minute.setVisibility(View.GONE);
            flightView2.findViewById(R.id.meTime_minute_text).setVisibility(View.GONE);
        }

        // Inserted at cardIndex, after every card built earlier in onCreate, and then counted.
        this.scrollView.addView(flightView2, cardIndex);
        cardIndex++;

        RelativeLayout cardLayout = (RelativeLayout) flightView2.findViewById(R.id.s_flights_card);
        cardLayout.setOnClickListener(new CameraClickListener(this, (byte) 0));
    }

    private void initDisplay() {
        this.display = this.getWindowManager().getDefaultDisplay();
        this.display.getWidth();
        this.display.getHeight();
        // Stores the status bar height that composeBitmap uses as the vertical offset when it
        // crops screenBitmap.
        this.statusBarHeight = getStatusBarHeight(this);
    }

    /**
     * 将Bitmap变量释放
     */
    final void releaseBitmaps() {
        // Each bitmap is recycled only if it exists and is not already freed, then its field is
        // nulled so a later call finds nothing to free. screenBitmap and imageBytes are left as
        // they are.
        if (null != thumbBitmap && !thumbBitmap.isRecycled()) {
            thumbBitmap.recycle();
        }
        thumbBitmap = null;

        if (null != this.cameraBitmap && !cameraBitmap.isRecycled()) {
            cameraBitmap.recycle();
        }
        cameraBitmap = null;
        if (null != compositeBitmap && !compositeBitmap.isRecycled()) {
            compositeBitmap.recycle();
        }
        this.compositeBitmap = null;
        this.imageStream = null;
    }

    /**
     * 是否捕捉相机图片了
     */
    boolean isCaptured = false;

    /**
     * 将拍照的图片缩放和合成
     */
    public final Bitmap composeBitmap() {

        // Cuts the area covered by the preview out of the screen capture, starting just below the
        // status bar. screenBitmap must be at least statusBarHeight plus the surface height tall,
        // or createBitmap throws.
        Bitmap src = Bitmap.createBitmap(screenBitmap, 0, statusBarHeight, surfaceView.getWidth(), surfaceView.getHeight());

        // 根据截取的图片尺寸缩放相机的图片
        Matrix matrix = new Matrix();
        int width = cameraBitmap.getWidth();
        int height = cameraBitmap.getHeight();
        // Scales the camera picture to exactly the crop's size. For example, a 1600x1200 photo and
        // a 480x800 crop give factors 0.3 and 0.667, producing 480x800.
        matrix.postScale((float) src.getWidth() / width, (float) src.getHeight() / height);
        Bitmap newSrc = Bitmap.createBitmap(cameraBitmap, 0, 0, cameraBitmap.getWidth(), cameraBitmap.getHeight(), matrix, true);

        // 合成后的图片
        Bitmap watermark = null;

        if (newSrc != null) {
            // 获取合并的Bitmap的宽和高
            width = newSrc.getWidth();
            height = newSrc.getHeight();
            int ew = src.getWidth();
            int eh = src.getHeight();

            // The result has the scaled photo's size, so the centring offsets for the overlay work
            // out to 0 whenever the scaling above gives an exact match.
            watermark = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(watermark);
            // 1.画图片
            canvas.drawBitmap(newSrc, 0, 0, null);
            // 2.画截取的界面
            canvas.drawBitmap(src, (width - ew) / 2, (height - eh) / 2, null);

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        }
        // 释放新图的空间
        newSrc.recycle();
        return watermark;
    }

    @Override
    protected boolean onBack() {
        setResult(9528);
        finish();
        return true;
    }

    /**
     * 判断是来自航班动态还是登机牌
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.camera_layout);

        this.surfaceView = (SurfaceView) this.findViewById(R.id.surface);
        this.confirmButton = (Button) this.findViewById(R.id.btn_confirm);
        this.rootLayout = (RelativeLayout) this.findViewById(R.id.mainlayout);
        // 初始化进度对话框
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading...");
        loadingDialog.setCancelable(false);
        // 初始化左右导航按钮
        this.prevButton = (ImageButton) this.findViewById(R.id.pre_card);
        this.nextButton = (ImageButton) this.findViewById(R.id.next_card);
        this.prevButton.setOnClickListener(new CameraClickListener(this, (byte) 0));
        this.nextButton.setOnClickListener(new CameraClickListener(this, (byte) 0));
        // 初始化滚动点View
        this.scrollPoints = (ScrollPointView) this.findViewById(R.id.scroll_points);
        // 取消按钮
        this.cancelButton = (ImageButton) this.findViewById(R.id.btn_cancel);
        // 返回按钮
        this.retakeButton = (ImageButton) this.findViewById(R.id.btn_backward);
        // ScrollView
        this.scrollView = new CameraScrollView(this);
        // 设置按钮点击监听
        this.confirmButton.setOnClickListener(new CameraClickListener(this, (byte) 0));
        this.cancelButton.setOnClickListener(new CameraClickListener(this, (byte) 0));
        this.retakeButton.setOnClickListener(new CameraClickListener(this, (byte) 0));

        this.initDisplay();

        Intent intent = getIntent();
        // A missing "from" extra counts as 1, the flight-status path.
        int key = intent.getIntExtra("from", 1);
        if (key == 1) {
            // 航班动态卡片
            View flightView = this.getLayoutInflater().inflate(R.layout.share_flight, null);
            TextView metime_date = (TextView) flightView.findViewById(R.id.meTime_date);
            TextView metime_srcAdd = (TextView) flightView.findViewById(R.id.meTime_srcAdd);
            TextView meTime_startTime = (TextView) flightView.findViewById(R.id.meTime_startTime);
            TextView meTime_endTime = (TextView) flightView.findViewById(R.id.meTime_endTime);
            TextView meTime_dstAdd = (TextView) flightView.findViewById(R.id.meTime_dstAdd);
            Intent flightInfo = this.getIntent();

            metime_date.setText(flightInfo.getStringExtra("data"));
            metime_srcAdd.setText(flightInfo.getStringExtra("flycode").concat(" 飞往").concat(flightInfo.getStringExtra("endairport")));
            meTime_startTime.setText(flightInfo.getStringExtra("startTime"));
            meTime_endTime.setText(flightInfo.getStringExtra("endTime"));
            meTime_dstAdd.setText(flightInfo.getStringExtra("begairport"));

            this.scrollView.addView(flightView, cardIndex);
            cardIndex++;

            RelativeLayout cardLayout = (RelativeLayout) flightView.findViewById(R.id.s_flight_card);
            flightView.findViewById(R.id.flightInfo);
            flightView.findViewById(R.id.flightShare);
            cardLayout.setOnClickListener(new CameraClickListener(this, (byte) 0));

            Intent intent1 = this.getIntent();
            // With the delay card there are three cards (flight, delay, trailing), so three scroll
            // points are set; otherwise there are two, which matches the two cards of the other
            // branch.
            if (intent1.getBooleanExtra("isDelay", false)) {
                // 延误信息
                View delayView = this.getLayoutInflater().inflate(R.layout.share_flight_delay, null);
                TextView metime_date1 = (TextView) delayView.findViewById(R.id.meTime_date);
                TextView metime_srcAdd1 = (TextView) delayView.findViewById(R.id.meTime_srcAdd);
                TextView meTime_startTime1 = (TextView) delayView.findViewById(R.id.meTime_startTime);
                TextView meTime_endTime1 = (TextView) delayView.findViewById(R.id.meTime_endTime);
                TextView meTime_dstAdd1 = (TextView) delayView.findViewById(R.id.meTime_dstAdd);
                Intent flightInfo1 = this.getIntent();

                metime_date1.setText(flightInfo1.getStringExtra("data"));
                metime_srcAdd1
                        .setText(flightInfo1.getStringExtra("flycode").concat(" 飞往").concat(flightInfo1.getStringExtra("endairport")));
                meTime_startTime1.setText(flightInfo1.getStringExtra("startTime"));
                meTime_endTime1.setText(flightInfo1.getStringExtra("endTime"));
                meTime_dstAdd1.setText(flightInfo1.getStringExtra("begairport"));

                this.scrollView.addView(delayView, cardIndex);
                cardIndex++;

                RelativeLayout cardLayout1 = (RelativeLayout) delayView.findViewById(R.id.delay_flight_card);
                cardLayout1.setOnClickListener(new CameraClickListener(this, (byte) 0));
                this.scrollPoints.setCount(3);// 设置滚动点数
            }else{
                this.scrollPoints.setCount(2);
            }

            this.addFlightCard();

        }
        else {
            this.scrollPoints.setCount(2);
            View boardingCard = this.getLayoutInflater().inflate(R.layout.share_boarding_pass, null);
            TextView tvBegair = (TextView) boardingCard.findViewById(R.id.meTime_dstAdd);
            TextView tvEndair = (TextView) boardingCard.findViewById(R.id.meTime_endAdd);
            TextView tvFlycode = (TextView) boardingCard.findViewById(R.id.meTime_cabin);
            TextView tvData = (TextView) boardingCard.findViewById(R.id.meTime_date);
            TextView tvCabin = (TextView) boardingCard.findViewById(R.id.meTime_content);
            Intent meTime = this.getIntent();
            tvBegair.setText(meTime.getStringExtra("begairport"));
            tvEndair.setText(meTime.getStringExtra("endairport"));
            tvFlycode.setText(meTime.getStringExtra("flycode"));
            tvData.setText(meTime.getStringExtra("data"));
            tvCabin.setText(meTime.getStringExtra("cabin"));

            RelativeLayout cardLayout = (RelativeLayout) boardingCard.findViewById(R.id.boarding_pass_card);
            cardLayout.setOnClickListener(new CameraClickListener(this, (byte) 0));

            // Replaces the listeners attached earlier with new ones of the same kind, and
            // initDisplay runs a second time.
            this.confirmButton.setOnClickListener(new CameraClickListener(this, (byte) 0));
            this.cancelButton.setOnClickListener(new CameraClickListener(this, (byte) 0));
            this.retakeButton.setOnClickListener(new CameraClickListener(this, (byte) 0));

            this.initDisplay();

            this.scrollView.addView(boardingCard, cardIndex);
            cardIndex++;

            this.addFlightCard();
        }

        this.container = (LinearLayout) this.findViewById(R.id.surface_container);
        // The card strip is added to the container here, after every card has been inserted into
        // it.
        this.container.addView(this.scrollView);
        this.surfaceHolder = this.surfaceView.getHolder();
        // Push buffers are what camera preview needs on older Android releases; newer releases
        // ignore this setting.
        this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The preview surface's create, change and destroy events go to SurfaceCallback with this
        // activity.
        this.surfaceHolder.addCallback(new SurfaceCallback(this, (byte) 0));
        this.scrollView.setScrollListener(new ScrollListener(this));

    }

    @Override
    protected void onDestroy() {
        // Frees the bitmaps before the base class teardown runs.
        this.releaseBitmaps();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 每次拍完照之后,返回的拍照数据存储
     */
    ByteArrayOutputStream imageStream;

    /**
     * 保存拍摄照片返回的Bitmap
     */
    Bitmap cameraBitmap;

    /**
     * 保存合成照片Bitmap
     */
    Bitmap compositeBitmap;

    /**
     * 将相机拍摄的图片缩小后的Bitmap
     */
    Bitmap thumbBitmap;

    /**
     * 拍完后保存图片的数组
     */
    byte[] imageBytes;

    /**
     * 保存当前手机屏幕的Bitmap
     */
    Bitmap screenBitmap;
     
}
