/*
 * Runs an offline camera screen that lays a watermark over the live preview and burns it into each
 * captured photo; the watermark shows the user's name and avatar, altitude, speed, flight number,
 * time, route and a trail image. Location events arrive through EventBus, rewrite the watermark
 * labels and move the trail marker. Orientation sensor readings switch between a portrait page set
 * and two landscape page sets. Each switch re-inflates the ViewPager pages, then rebinds, restyles
 * and refills every watermark field in that order. A tap focuses at the touched point and a pinch
 * steps the zoom. The shutter decodes, turns, crops or scales the JPEG, overlays a watermark
 * capture, saves the full image and a thumbnail, and hands the photo to PreviewActivity, whose
 * result either records the picture against the trip or deletes both files.
 */
package com.norsabex.android.msky.offline;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.braranor.android.lib.common.chat.util.PhotoUtil;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.BitmapUtils;
import com.braranor.android.lib.common.util.CameraUtil;
import com.braranor.android.lib.common.util.Globar;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.business.adapter.OfflineAdapter;
import com.norsabex.android.msky.lib_im.database.ChatDataHelper;
import com.norsabex.android.msky.lib_im.entity.UserEntity;
import com.norsabex.android.msky.offline.b.OfflineHolder;
import com.norsabex.android.msky.offline.b.TextHolder;
import com.norsabex.android.msky.offline.util.OfflineInfoHolder;
import com.norsabex.android.msky.offline.util.OfflineUtil;
import com.norsabex.android.msky.offline.util.TrailCoordinateMapper;
import com.norsabex.android.msky.offline.view.TrailImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Depends on the base class for camera, surfaceHolder, cameraId, previewing, screenWidth,
 * screenHeight, context, findView, initCamera, switchCamera and updateFlashMode, and registers the
 * activity itself as the surface callback in initControls.
 */
public class CameraOfflineActivity extends CameraBaseActivity implements View.OnClickListener {

    private static String TAG = "CameraOfflineActivity";
    private RelativeLayout rlWatermark;
    private LinearLayout llBack;
    private ImageView ivBack;
    private LinearLayout llBack2;
    private ImageView ivBack2;
    private ImageView ivPersonal;
    private TextView tvFlightNo;
    private TextView tvHeight;
    private TextView tvSwitchFont;
    private ImageView ivFlash;
    private ImageView ivTakePicture;
    private ImageView ivSwitchCamera;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvLine;
    private TextView tvStartCity;
    private TextView tvEndCity;
    private TextView tvTakePicture;
    /**
     * Toggled by the font switch; true selects white text with the black shadow style, false the
     * darker text color with the white shadow style.
     */
    private boolean isWhiteText = true;// 白重黑淡
    /**
     * Trip the pictures are recorded against; defaults to 0 when the launching intent has no
     * tripId extra.
     */
    private int tripId;
    /**
     * Paths of the last full-size photo and its thumbnail; both names come from one timestamp, so
     * a cancelled preview can delete the pair.
     */
    private String photoPath;
    private String thumbPath;
    /**
     * Latest fix as decimal strings, set by location events; both stay null until the first event
     * that carries a position.
     */
    private String latitude;
    private String longitude;
    /**
     * Fallback coordinates from the intent, used when a preview is confirmed before any fix has
     * arrived; a confirmed preview with a fix copies that fix into them.
     */
    private String startCityLat;
    private String startCityLon;
    private String flightNo;
    private TextView tvPhotoAlbum;
    private String startCity;
    private String endCity;
    private TextView tvSpeed;
    private ImageView ivCameraOffline;
    private TrailImageView trailImageView;
    private String altitude;
    private String speed;
    private String watermarkTime;
    private String headImgUrl;
    private String trailImagePath;
    /**
     * Set by the trail view's global layout listener; updateTrail needs laid-out bounds to map
     * coordinates to pixels, so location events only move the marker after this is true.
     */
    private boolean isTrailLaidOut;
    private Bitmap photoBitmap;
    private Bitmap screenshotBitmap;
    /**
     * Color applied to every watermark label and to the divider, chosen in updateTextStyle.
     */
    private int textColor;
    private ViewPager viewPager;
    /**
     * Holds the first and second page for the current orientation; initViews, getCount and
     * instantiateItem all index into it.
     */
    private List<View> pageViews = new ArrayList<View>();
    /**
     * Index of the visible page, 0 or 1; it decides which watermark layout captureScreen
     * snapshots.
     */
    private int currentPage = 0;
    private LinearLayout pointGroup;
    private RelativeLayout rlWatermark2;
    private ImageView ivPersonal2;
    private TextView tvHeight2;
    private TextView tvSpeed2;
    private ImageView ivCameraOffline2;
    private TextView tvFlightNo2;
    private ImageView ivFocus;
    private ImageView ivFocus2;
    private RelativeLayout rlMiddlePort;
    private boolean previewSizeFailed = false;// true表示相机参数设置失败，拍照后按屏幕尺寸缩放
    private boolean isPortrait = true;// true表示竖屏
    private boolean isLeftLand = false;// true表示左横屏
    private boolean firstResume = true;// 控制执行一次
    private OrientationEventListener orientationListener;
    private String deptCode;
    private String destCode;
    /**
     * Set when the portrait pages cannot be inflated and landscape pages are used instead; from
     * then on initViews hides the trail view on every rebind.
     */
    private boolean isInflateFailed = false;
    private ViewPagerAdapter pagerAdapter;
    private LinearLayout llMain1;// 左横屏main1布局
    private LinearLayout llMain2;// 左横屏main2布局
    private LinearLayout llMain3;// 右横屏main1布局
    private LinearLayout llMain4;// 右横屏main2布局
    /**
     * Side length in view pixels of the focus square before the coefficient is applied: 1.0 keeps
     * 300, 1.5 gives 450.
     */
    private int focusSizePx = 300;

    /**
     * The two portrait pages are inflated before initData because initViews reads pageViews index
     * 0 and 1 right away. requestWindowFeature runs before setContentView, as Android requires.
     * EventBus registration here is matched by unregister in onDestroy.
     */
    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.camera_offline_port);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = this;
        EventBus.getDefault().register(this);
        pageViews.add(View.inflate(this, R.layout.camera_port_main1, null));// 这里是竖屏第一页
        pageViews.add(View.inflate(this, R.layout.camera_port_main2, null));// 这里是竖屏第二页
        initData();
    }

    /**
     * A new orientation listener is created on every resume because onPause discards it. The
     * listener is enabled only when the device can report orientation; otherwise the layout stays
     * portrait.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (orientationListener == null) {
            orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_UI) {
                @Override
                public void onOrientationChanged(int orientation) {
                    onOrientationChange(orientation);
                }
            };
            if (orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            }
        }
        if (firstResume) {
            firstResume = false;
        }

    }

    /**
     * Disables and drops the listener so sensor callbacks stop while paused; onResume builds a new
     * one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        orientationListener.disable();
        orientationListener = null;
    }

    /**
     * 动态数据加载
     */
    public void reloadPages() {
        // Rebuilds both pages for the current orientation and rebinds the view fields. Callers
        // follow with updateTextStyle and fillData because the new views start with their layout
        // defaults. getItemPosition returns POSITION_NONE, so notifyDataSetChanged makes the pager
        // drop the old page views and instantiate the new ones.
        pageViews.clear();
        // 如果为竖屏，加载竖屏数据
        if (isPortrait) {
            // If portrait inflation throws, the landscape pages for the current side are used
            // instead and isInflateFailed stays true.
            try {
                pageViews.add(View.inflate(this, R.layout.camera_port_main1, null));// 这里是竖屏第一页
                pageViews.add(View.inflate(this, R.layout.camera_port_main2, null));// 这里是竖屏第二页
            } catch (Exception e) {
                isInflateFailed = true;
                pageViews.clear();
                inflateLandPages();
                SystemLog.error(TAG, e);
            }
        } else {
            // 如果为横屏，则加载横屏数据
            inflateLandPages();
        }
        pagerAdapter.notifyDataSetChanged();
        // Returns to the page the user was on, 0 or 1, after the adapter swap.
        viewPager.setCurrentItem(currentPage);
        initViews();
    }

    /**
     * isLeftLand true loads main1 and main2, false loads main3 and main4. initViews then binds
     * llMain1/llMain2 or llMain3/llMain4 from whichever set was loaded, and the panel rotation
     * helpers rely on that pairing.
     */
    private void inflateLandPages() {
        // 加载横屏布局，区别于左横屏和右横屏
        if (isLeftLand) {
            pageViews.add(View.inflate(this, R.layout.camera_land_main1, null));// 这里是左横屏第一页
            pageViews.add(View.inflate(this, R.layout.camera_land_main2, null));// 这里是左横屏第二页
        } else {
            pageViews.add(View.inflate(this, R.layout.camera_land_main3, null));// 这里是右横屏第一页
            pageViews.add(View.inflate(this, R.layout.camera_land_main4, null));// 这里是右横屏第二页
        }
    }

    /**
     * 字体、图标颜色切换方法
     */
    private void updateTextStyle() {
        // Reads fields bound by both initViews and initControls, so it must run after both, and
        // again after every page reload. Each label gets a shadow style first and an explicit
        // color second, so a text color defined by the style is replaced by textColor.
        if (!isWhiteText) {
            textColor = getResources().getColor(R.color.white);
            textColor = getResources().getColor(R.color.offline_camera_text_font);
            ivBack.setImageResource(R.drawable.offline_back_black);
            ivBack2.setImageResource(R.drawable.offline_back_black);
            tvSwitchFont.setTextColor(getResources().getColor(R.color.offline_camera_icon_font));
            tvHeight.setTextAppearance(this, R.style.camera_offline_text_shadow_white);
            tvHeight2.setTextAppearance(this, R.style.camera_offline_text_shadow_white);
            tvFlightNo.setTextAppearance(this, R.style.camera_offline_text_shadow_white);
            tvFlightNo2.setTextAppearance(this, R.style.camera_offline_text_shadow_white);
            tvSpeed.setTextAppearance(this, R.style.camera_offline_text_shadow_white);
            tvSpeed2.setTextAppearance(this, R.style.camera_offline_text_shadow_white);
            tvName.setTextAppearance(this, R.style.camera_offline_text_shadow_white);
            tvTime.setTextAppearance(this, R.style.camera_offline_text_shadow_white);
            tvStartCity.setTextAppearance(this, R.style.camera_offline_text_shadow_white);
            tvEndCity.setTextAppearance(this, R.style.camera_offline_text_shadow_white);
            tvLine.setBackgroundResource(R.color.white);
        } else {
            // isWhiteText 为 true 时，白色文字配黑色阴影
            textColor = getResources().getColor(R.color.white);
            ivBack.setImageResource(R.drawable.offline_back_white);
            ivBack2.setImageResource(R.drawable.offline_back_white);
            tvSwitchFont.setTextColor(getResources().getColor(R.color.white));
            tvHeight.setTextAppearance(this, R.style.camera_offline_text_shadow_black);
            tvHeight2.setTextAppearance(this, R.style.camera_offline_text_shadow_black);
            tvFlightNo.setTextAppearance(this, R.style.camera_offline_text_shadow_black);
            tvFlightNo2.setTextAppearance(this, R.style.camera_offline_text_shadow_black);
            tvSpeed.setTextAppearance(this, R.style.camera_offline_text_shadow_black);
            tvSpeed2.setTextAppearance(this, R.style.camera_offline_text_shadow_black);
            tvName.setTextAppearance(this, R.style.camera_offline_text_shadow_black);
            tvTime.setTextAppearance(this, R.style.camera_offline_text_shadow_black);
            tvStartCity.setTextAppearance(this, R.style.camera_offline_text_shadow_black);
            tvEndCity.setTextAppearance(this, R.style.camera_offline_text_shadow_black);
            tvLine.setBackgroundResource(R.color.black);
        }
        // The divider's background resource set above is replaced here as well, so the divider
        // ends up the same color as the text.
        tvHeight.setTextColor(textColor);
        tvHeight2.setTextColor(textColor);
        tvFlightNo.setTextColor(textColor);
        tvFlightNo2.setTextColor(textColor);
        tvSpeed.setTextColor(textColor);
        tvSpeed2.setTextColor(textColor);
        tvName.setTextColor(textColor);
        tvTime.setTextColor(textColor);
        tvLine.setBackgroundColor(textColor);
        tvStartCity.setTextColor(textColor);
        tvEndCity.setTextColor(textColor);

    }

    /**
     * 界面数据的初始化
     */
    public void initData() {
        // Extras are read before initControls because it computes trailImagePath from deptCode and
        // destCode and fills the labels. viewPager is only found inside initControls, so the
        // adapter is attached afterwards. The camera is set up last.
        initViews();
        tripId = getIntent().getIntExtra("tripId", 0);
        flightNo = getIntent().getStringExtra("flightNo");
        startCity = getIntent().getStringExtra("startCity");
        endCity = getIntent().getStringExtra("endCity");

        deptCode = getIntent().getStringExtra("deptCode");
        destCode = getIntent().getStringExtra("destCode");
        startCityLat = getIntent().getStringExtra("startCityLat");
        startCityLon = getIntent().getStringExtra("startCityLon");
        initControls();
        // Missing flight number or city names become empty strings for later use; initControls has
        // already filled the labels with the raw extras.
        if (TextUtils.isEmpty(flightNo)) {
            flightNo = "";
        }
        if (TextUtils.isEmpty(startCity)) {
            startCity = "";
        }
        if (TextUtils.isEmpty(endCity)) {
            endCity = "";
        }
        pagerAdapter = new ViewPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        initCamera();
    }

    /**
     * 界面的初步初始化
     */
    public void initViews() {
        // Binds every watermark widget from the two current pages. Every page reload calls this
        // again, so after a reload these fields point at the newly inflated pages.
        View main1 = pageViews.get(0);
        rlWatermark = (RelativeLayout) main1.findViewById(R.id.rlWatermark);// 水印上面整个Relativelayout
        ivPersonal = (ImageView) main1.findViewById(R.id.ivPersonal);
        tvName = (TextView) main1.findViewById(R.id.tvName);
        tvHeight = (TextView) main1.findViewById(R.id.tvHeight);
        tvSpeed = (TextView) main1.findViewById(R.id.tvSpeed);
        ivCameraOffline = (ImageView) main1.findViewById(R.id.ivCameraOffline);
        tvLine = (TextView) main1.findViewById(R.id.tv_line);
        tvFlightNo = (TextView) main1.findViewById(R.id.tvFlightNo);
        tvTime = (TextView) main1.findViewById(R.id.tvTime);
        trailImageView = (TrailImageView) main1.findViewById(R.id.iv_offline_trail);
        if (isInflateFailed) {
            trailImageView.setVisibility(View.GONE);
        }
        ivFocus = (ImageView) main1.findViewById(R.id.iv_focus);// 对焦框
        // Only the container for the current landscape side is looked up; the field for the other
        // side keeps whatever it was bound to before.
        if (isLeftLand) {
            llMain1 = (LinearLayout) main1.findViewById(R.id.ll_main1);// 左横屏
        } else {
            llMain3 = (LinearLayout) main1.findViewById(R.id.ll_main3);// 右横屏
        }
        View main2 = pageViews.get(1);
        rlWatermark2 = (RelativeLayout) main2.findViewById(R.id.rlWatermark2);
        ivPersonal2 = (ImageView) main2.findViewById(R.id.ivPersonal2);
        tvHeight2 = (TextView) main2.findViewById(R.id.tvHeight2);
        tvSpeed2 = (TextView) main2.findViewById(R.id.tvSpeed2);
        ivCameraOffline2 = (ImageView) main2.findViewById(R.id.ivCameraOffline2);
        tvFlightNo2 = (TextView) main2.findViewById(R.id.tvFlightNo2);
        tvStartCity = (TextView) main2.findViewById(R.id.tvStartCity);
        tvEndCity = (TextView) main2.findViewById(R.id.tvEndCity);
        ivFocus2 = (ImageView) main2.findViewById(R.id.iv_focus2);// 对焦框
        if (isLeftLand) {
            llMain2 = (LinearLayout) main2.findViewById(R.id.ll_main2);// 左横屏
        } else {
            llMain4 = (LinearLayout) main2.findViewById(R.id.ll_main4);// 右横屏
        }
    }

    /**
     * 相机控制的初始化
     */
    private void initControls() {
        // Binds the controls that live in the activity layout rather than in the pager pages,
        // builds one indicator dot per page, loads the avatar and trail path, fills the watermark
        // data and applies the text style.
        surfaceView = (SurfaceView) findView(R.id.surfaceView);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        tvPhotoAlbum = (TextView) findView(R.id.tv_camera_offline_phote_album);
        tvTakePicture = (TextView) findView(R.id.tv_take_picture);
        tvPhotoAlbum.setOnClickListener(this);
        ivBack = (ImageView) findView(R.id.ivBack);
        ivBack2 = (ImageView) findView(R.id.ivBack2);
        llBack = (LinearLayout) findView(R.id.ll_back);
        llBack2 = (LinearLayout) findView(R.id.ll_back2);
        llBack.setOnClickListener(this);
        llBack2.setOnClickListener(this);
        // 竖屏时只显示llBack，横屏时只显示llBack2
        if (isPortrait) {
            llBack2.setVisibility(View.GONE);
        } else {
            llBack.setVisibility(View.GONE);
        }
        pointGroup = (LinearLayout) findView(R.id.ll_point_group);
        rlMiddlePort = (RelativeLayout) findView(R.id.rl_middle_port);
        pointGroup.removeAllViews();
        // One 7dp dot per page, each after the first offset by a 9dp margin; only the first starts
        // enabled. At density 3, dpToPx gives 21px dots and a 27px margin.
        for (int i = 0; i < pageViews.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(R.drawable.point_selector);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(this, 7), dpToPx(this, 7));
            if (i == 0) {
                imageView.setEnabled(true);
            } else {
                imageView.setEnabled(false);
                params.leftMargin = dpToPx(this, 9);
            }
            imageView.setLayoutParams(params);
            pointGroup.addView(imageView);
        }
        // Small avatar URL; when none is stored the value is empty and fillData skips loading the
        // avatars.
        headImgUrl = PreferenceData.getMQCString(User.HEAD_IMG_SMALL, "");
        trailImagePath = OfflineUtil.getOfflineImagePath(deptCode, destCode);
        fillData();
        tvSwitchFont = (TextView) findView(R.id.tvSwitchFont);// 切换字体重淡黑
        tvSwitchFont.setOnClickListener(this);
        ivFlash = (ImageView) findView(R.id.ivFlash); // 闪光灯
        ivFlash.setOnClickListener(this);
        ivTakePicture = (ImageView) findView(R.id.ivTakePicture);
        ivTakePicture.setOnClickListener(this);
        ivSwitchCamera = (ImageView) findView(R.id.ivSwitchCamera);
        ivSwitchCamera.setOnClickListener(this);
        viewPager = (ViewPager) findView(R.id.vp_camera);
        updateTextStyle();
    }

    /**
     * 数据的填充
     */
    private void fillData() {
        // Pushes the current values into the page widgets and is rerun after every page reload.
        // Before any location event, altitude and speed are null, so the labels show the 0m and 0
        // km/h placeholders.
        if (!TextUtils.isEmpty(ChatDataHelper.getInstance().getCurrentUserId())) {
            String currentUserId = ChatDataHelper.getInstance().getCurrentUserId();
            // The nickname is shown only when a current user id exists and the chat database holds
            // that user with a non-empty nickname; otherwise tvName keeps its layout text.
            UserEntity findUser = ChatDataHelper.getInstance().findUser(currentUserId);
            if (findUser != null && !TextUtils.isEmpty(findUser.getNickname())) {
                tvName.setText(findUser.getNickname());
            }
        }
        if (!TextUtils.isEmpty(headImgUrl)) {
            ImageLoader.getInstance().displayImage(headImgUrl, ivPersonal, Globar.getHeadOpitons(), null);
            ImageLoader.getInstance().displayImage(headImgUrl, ivPersonal2, Globar.getHeadOpitons(), null);

        }
        tvFlightNo.setText(flightNo);
        tvFlightNo2.setText(flightNo);
        tvStartCity.setText(startCity);
        tvEndCity.setText(endCity);

        String startHeight = "摄于海拔" + (altitude == null ? "0m" : altitude);
        String speedText = "时速" + (speed == null ? "0" : speed) + "km/h";

        tvHeight.setText(startHeight);
        tvHeight2.setText(startHeight);

        tvSpeed.setText(speedText);
        tvSpeed2.setText(speedText);
        trailImagePath = OfflineUtil.getOfflineImagePath(deptCode, destCode);

        // Each call adds a layout listener to the current trail view. Every global layout pass
        // sets isTrailLaidOut and redraws the marker with heading 0, until a location event
        // supplies the real radian.
        trailImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                isTrailLaidOut = true;
                updateTrail(0);
            }
        });
        // The trail image is loaded from its local file. Once decoded it is replaced by a copy
        // with 15px rounded corners; a failed load leaves the view unchanged.
        if (!TextUtils.isEmpty(trailImagePath)) {
            ImageLoaderUtil.loadeImage("file://" + trailImagePath, trailImageView, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    Bitmap mBitmap = roundBitmap(loadedImage, 15);
                    ImageView tmpview = (ImageView) view;
                    tmpview.setImageBitmap(mBitmap);

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }
    }

    /**
     * 计算对焦位置
     *
     * @param x
     *            X轴坐标
     * @param y
     *            Y轴坐标
     * @param coefficient
     *            放大系数
     * @return 对焦区域
     */
    private Rect calcFocusRect(float x, float y, float coefficient) {
        // 获取对焦位置
        final int centerX = (int) x;
        // Builds a square of focusSizePx times coefficient around the touch point, clamps it
        // inside the surface and maps it to the camera's -1000..1000 area coordinates. Example: on
        // a 1080x1920 surface, a tap at 540,960 with coefficient 1 gives side 300, left 390 and
        // top 810. Scaling by 2000/1080 and 2000/1920 and shifting by -1000 then gives left -278,
        // right 278, top -156, bottom 156.
        final int centerY = (int) y;
        // 获取对焦框宽度
        final int homeWidth = Float.valueOf(focusSizePx * coefficient).intValue();

        // 对焦区域大小
        final int left = clampInt(centerX - homeWidth / 2, 0, surfaceView.getWidth() - homeWidth);
        final int top = clampInt(centerY - homeWidth / 2, 0, surfaceView.getHeight() - homeWidth);
        RectF surfaceRect = new RectF(left, top, left + homeWidth, top + homeWidth);

        // 映射取景区域到对焦区域
        Matrix matrix = new Matrix();
        matrix.setScale(2000f / surfaceView.getWidth(), 2000f / surfaceView.getHeight());
        matrix.postTranslate(-1000f, -1000f);
        matrix.mapRect(surfaceRect);
        return new Rect(Math.round(surfaceRect.left), Math.round(surfaceRect.top),
                Math.round(surfaceRect.right), Math.round(surfaceRect.bottom));
    }

    /**
     * 对焦
     *
     * @param event
     *            use (MotionEvent.getX() , MotionEvent.getY()) to calculate the focus area.
     * @param camera
     *            we need camera instance to set FocusArea.
     */
    @SuppressWarnings({ "deprecation" })
    public void focusAt(MotionEvent event, Camera camera) {
        // Cancels any running focus, points focus at the touched square with the maximum area
        // weight of 1000, then starts a one-shot autofocus. Failures to read or apply parameters
        // are logged and skipped. The focus indicator is still shown whenever a camera exists.
        if (camera != null) {
            camera.cancelAutoFocus();
            Rect focusRect = calcFocusRect(event.getX(), event.getY(), 1.0f);
            Rect meteringRect = calcFocusRect(event.getX(), event.getY(), 1.5f);

            Camera.Parameters parameters = null;
            try {
                parameters = camera.getParameters();
            } catch (Exception e) {
                SystemLog.error("CameraOfflineActivity", e);
            }
            if (parameters != null) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                // Focus and metering areas exist from API 14 on; older devices only get the switch
                // to auto focus mode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
                    focusAreas.add(new Camera.Area(focusRect, 1000));
                    parameters.setFocusAreas(focusAreas);
                    // Metering areas are set only when the device reports support for at least
                    // one.
                    if (parameters.getMaxNumMeteringAreas() > 0) {
                        List<Camera.Area> meteringareas = new ArrayList<Camera.Area>();
                        meteringareas.add(new Camera.Area(focusRect, 1000));
                        parameters.setMeteringAreas(meteringareas);
                    }
                }
                try {
                    camera.setParameters(parameters);
                    // The autofocus result is ignored; the callback is empty.
                    camera.autoFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera1) {

                        }
                    });
                } catch (Exception e) {
                    SystemLog.error("CameraOfflineActivity", e);
                }
            }
            // 在手指点下位置画出对焦动画
            showFocusIndicator(ivFocus, event);
            // Both pages get the indicator because either of them may be the visible one.
            showFocusIndicator(ivFocus2, event);
        }
    }

    /**
     * 在手指点下位置画出对焦框
     */
    private void showFocusIndicator(ImageView view, MotionEvent event) {
        // 设置对焦框位置
        view.setX(event.getX() - dpToPx(this, 35));
        // Places the indicator's top-left corner 35dp up and left of the touch point, then fades
        // it from opaque to transparent over 2 seconds. Fill-after keeps it transparent, and its
        // visibility stays VISIBLE until captureScreen hides it.
        view.setY(event.getY() - dpToPx(this, 35));
        view.setVisibility(View.VISIBLE);
        // 设置透明度变化动画
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(2000);
        animation.setFillAfter(true);
        animation.setFillBefore(false);
        // 启动动画
        view.startAnimation(animation);

    }

    /**
     * Euclidean distance between the first two pointers. It is only called while zoomState is 1,
     * that is after ACTION_POINTER_DOWN and before the matching ACTION_POINTER_UP, when a second
     * pointer exists.
     */
    private static float pointerDistance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Pointer distance from the previous pinch event, shared by the touch listeners of both pages;
     * only the direction of change between events is used, not its size.
     */
    private float lastZoomDistance = 1.0f;

    /**
     * Moves the zoom index by one step per call: zooming in adds one while the index is below
     * getMaxZoom, and zooming out subtracts one while it is above 0. A pinch that widens over ten
     * move events therefore moves ten steps, however far the fingers travel.
     */
    private void changeZoom(boolean isZoomIn, Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported()) {
            int maxZoom = parameters.getMaxZoom();
            int zoom = parameters.getZoom();
            if (isZoomIn && zoom < maxZoom) {
                zoom++;
            } else if (zoom > 0) {
                zoom--;
            }
            parameters.setZoom(zoom);
            camera.setParameters(parameters);
        } else {
            Log.i(TAG, "zoom not supported");
        }
    }

    /**
     * Returns max when value exceeds max, min when value is below min, and value otherwise. If the
     * surface is smaller than the square, max is negative: with max -20 and min 0, a value of -50
     * returns 0 and a value of 10 returns -20.
     */
    private static int clampInt(int value, int min, int max) {
        int adjusted = value <= max ? value : max;
        if (value <= max && value < min) {
            adjusted = min;
        }
        return adjusted;
    }

    /**
     * Fills a same-sized ARGB_8888 canvas with an opaque rounded rectangle of radius pixels, then
     * draws the source over it. A new bitmap is returned and the input is only read.
     */
    public static Bitmap roundBitmap(Bitmap bitmap, float pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Starts fully transparent, so everything outside the rounded rectangle stays transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xFF424242);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
        // SRC_IN keeps source pixels only where the destination is already opaque, which is inside
        // the rounded rectangle; the gray paint color only marks that coverage.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Handles each location event; events without an activity or without a current position are
     * ignored. Coordinates become strings for storage and the altitude and speed labels on both
     * pages are rewritten. The timestamp label is refreshed, and once the trail view has been laid
     * out the marker moves with the reported heading.
     */
    @Subscribe public void onEventMainThread(OfflineHolder holder) {
        if (holder != null && holder.activity != null) {
            if (holder.activity.getCurrentLatLng() != null) {
                latitude = holder.activity.getCurrentLatLng().latitude + "";
                longitude = holder.activity.getCurrentLatLng().longitude + "";
                altitude = holder.activity.getAltitudeText();
                // An empty altitude or speed text stays empty, so the label shows only its prefix
                // (and unit, for speed), unlike the 0m and 0 km/h placeholders shown before the
                // first event.
                if (TextUtils.isEmpty(altitude)) {
                    altitude = "";
                }
                speed = holder.activity.getSpeedText();
                if (TextUtils.isEmpty(speed)) {
                    speed = "";
                }
                String startHeight = "摄于海拔" + (altitude == null ? "0m" : altitude);
                String speedText = "时速" + (speed == null ? "0" : speed) + "km/h";
                tvHeight.setText(startHeight);
                tvHeight2.setText(startHeight);

                tvSpeed.setText(speedText);
                tvSpeed2.setText(speedText);
                watermarkTime = OfflineUtil.getWatermarkTime();
                tvTime.setText(watermarkTime);
                if (isTrailLaidOut) {
                    updateTrail(holder.activity.getRadian());
                }
            }
        }
    }

    /**
     * Draws the marker only when a trail image path exists and a trail for the route is available.
     * The view's visible rectangle and the current latitude and longitude strings go to
     * TrailCoordinateMapper. Its pixel position, together with the heading in radians, is passed
     * to the trail view.
     */
    private void updateTrail(float currentRadian) {
        if (!TextUtils.isEmpty(trailImagePath) && OfflineUtil.getOfflineTrail(deptCode, destCode) != null) {
            Rect rect = new Rect();
            trailImageView.getLocalVisibleRect(rect);
            TrailCoordinateMapper mapper = new TrailCoordinateMapper(rect, latitude, longitude, deptCode, destCode);
            trailImageView.updatePosition(mapper.getPixelX(), mapper.getPixelY(), currentRadian);
        }
    }

    /**
     * Stops EventBus delivery, recycles the two bitmaps held in fields, and disables the
     * orientation listener if onPause has not already discarded it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (photoBitmap != null && !photoBitmap.isRecycled()) {
            photoBitmap.recycle();
        }
        if (screenshotBitmap != null && !screenshotBitmap.isRecycled()) {
            screenshotBitmap.recycle();
        }
        // 停止方向监听
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    /**
     * Serves the two views held in pageViews and attaches the tap-to-focus and pinch-to-zoom
     * listener to each view as it is instantiated.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup group, int position) {
            // position % 2 keeps the index inside the two pages; getCount returns the list size,
            // so the pager asks for positions 0 and 1.
            int x = position % 2;
            View view = pageViews.get(x);
            group.addView(view);
            // Tracks one gesture at a time. A single tap ends with ACTION_UP while isMultiTouch is
            // false and zoomState is 0, so it focuses at the lift point. In a pinch,
            // ACTION_POINTER_DOWN sets zoomState and isMultiTouch, and the following
            // ACTION_POINTER_UP neither focuses nor clears isMultiTouch. It only resets zoomState
            // to 0. The last ACTION_UP then sees isMultiTouch with zoomState 0, skips focusing and
            // clears the flag for the next gesture.
            view.setOnTouchListener(new View.OnTouchListener() {
                int touchState = 0;// 状态：1、touch，0、not touch
                int zoomState = 0;// 状态：1、zoom，0、not
                boolean isMultiTouch = false;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        touchState = 0;
                        zoomState = 0;
                        touchState = 1;// touch
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        if (!isMultiTouch) {
                            if (zoomState == 0) {
                                if (camera != null) {
                                    focusAt(event, camera);
                                }
                            }
                        }
                        if (isMultiTouch && zoomState == 0) {
                            isMultiTouch = false;
                        }
                        zoomState = 0;
                        touchState = 0;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        zoomState = 1;
                        lastZoomDistance = pointerDistance(event);
                        isMultiTouch = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (zoomState == 1) {
                            if (camera != null) {
                                float newDistance = pointerDistance(event);
                                // Equal distances leave the zoom unchanged; only the sign of the
                                // change matters.
                                if (newDistance > lastZoomDistance) {
                                    changeZoom(true, camera);
                                } else if (newDistance < lastZoomDistance) {
                                    changeZoom(false, camera);
                                }
                                lastZoomDistance = newDistance;
                            }
                        }
                        break;
                    default:
                        break;
                    }
                    // Returning true claims the gesture, so its later move and up events reach
                    // this listener.
                    return true;
                }
            });
            return view;
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every page, which is
         * how reloadPages swaps in newly inflated layouts.
         */
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            view.removeView((View) object);
        }

        /**
         * The page objects returned by instantiateItem are the views themselves, so identity
         * comparison is enough.
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Picks the supported preview size closest to the screen, prefers continuous-picture focus,
     * and requests a picture size of screenHeight by screenWidth, with width and height swapped
     * relative to the screen. If the parameters are rejected, previewSizeFailed is set, which
     * makes portrait captures scale to the screen instead of cropping. The code then retries with
     * a 1920x1080 preview and, if that is also rejected, additionally with a 1920x1080 picture
     * size.
     */
    @Override
    @SuppressWarnings("deprecation") protected void configureCamera(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        Camera.Size pre = CameraUtil.getCloselyPreSize(true, screenWidth, screenHeight, previewSizes, 800);
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        parameters.setPreviewSize(pre.width, pre.height);
        List<Camera.Size> pictursizes = parameters.getSupportedPictureSizes();
        CameraUtil.getInstance().getPropSizeForHeight(pictursizes, 800);
        parameters.setPictureSize(screenHeight, screenWidth);

        try {
            this.camera.setParameters(parameters);
        } catch (Exception e) {
            previewSizeFailed = true;
            SystemLog.error(TAG, e);
            try {
                parameters.setPreviewSize(1920, 1080);
                this.camera.setParameters(parameters);
            } catch (Exception e1) {
                SystemLog.error(TAG, e);
                try {
                    parameters.setPictureSize(1920, 1080);
                    this.camera.setParameters(parameters);
                } catch (Exception e2) {
                    SystemLog.error(TAG, e);
                }
            }
        }

        // Preview frames are delivered to an empty callback and ignored.
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] bytes, Camera cam) {
            }
        });
        camera.cancelAutoFocus();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_back || id == R.id.ivBackBottom || id == R.id.ll_back2) {
            finish();
        } else if (id == R.id.tvSwitchFont) {
            // Flips between the two text styles and reapplies them to the current pages.
            isWhiteText = isWhiteText ? false : true;
            updateTextStyle();
        } else if (id == R.id.ivFlash) {
            updateFlashMode(camera, ivFlash, R.drawable.offline_flash_on, R.drawable.offline_flash_auto,
                    R.drawable.offline_flash_off);
        } else if (id == R.id.ivTakePicture) {
            takePicture();
        } else if (id == R.id.ivSwitchCamera) {
            switchCamera();
        } else if (id == R.id.tv_camera_offline_phote_album) {
            // Before the gallery opens, the current watermark texts, avatar URL, trail path and a
            // capture of the visible watermark page are stored in the OfflineInfoHolder singleton.
            // The capture is also written as a PNG to the watermark file. The pick result comes
            // back in onActivityResult with request code 1.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            OfflineInfoHolder holder = OfflineInfoHolder.getInstance();
            holder.setName(tvName.getText().toString().trim());
            holder.setHeight(tvHeight.getText().toString().trim());
            holder.setSpeed(tvSpeed.getText().toString().trim());
            holder.setFlightNo(tvFlightNo.getText().toString().trim());
            holder.setTime(tvTime.getText().toString().trim());
            holder.setHeadImgUrl(headImgUrl);
            holder.setTrailImagePath(trailImagePath);
            screenshotBitmap = captureScreen(currentPage);
            holder.setWatermark(screenshotBitmap);
            BitmapUtils.savePNG_After(screenshotBitmap, OfflineUtil.getWatermarkFile().getAbsolutePath());
            startActivityForResult(intent, 1);
        }
    }

    /**
     * 截取水印区域，截图时隐藏对焦框和返回按钮
     */
    public Bitmap captureScreen(int i) {
        // Hides both focus indicators and both back buttons before the snapshot so none of them
        // appear in it, then shows the back button for the current orientation again. The focus
        // indicators stay hidden until the next tap. Index 0 captures rlWatermark; any other index
        // captures rlWatermark2.
        ivFocus.clearAnimation();
        ivFocus2.clearAnimation();
        ivFocus.setVisibility(View.GONE);
        ivFocus2.setVisibility(View.GONE);
        Bitmap photo = null;
        llBack.setVisibility(View.GONE);
        llBack2.setVisibility(View.GONE);
        if (i == 0) {
            photo = PhotoUtil.getScreenPhoto(rlWatermark);
        } else {
            photo = PhotoUtil.getScreenPhoto(rlWatermark2);
        }
        if (isPortrait) {
            llBack.setVisibility(View.VISIBLE);
        } else {
            llBack2.setVisibility(View.VISIBLE);
        }
        return photo;
    }

    /**
     * Clearing previewing before the capture makes further shutter presses do nothing until
     * previewing is set again.
     */
    private void takePicture() {

        if (camera != null && previewing) {
            previewing = false;
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    // The JPEG bytes are decoded and turned upright. The image is then sized to
                    // the area above the bottom bar, watermarked, saved with a thumbnail, and sent
                    // to the preview screen.
                    Bitmap originBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    Bitmap rotatedBitmap = null;
                    // In landscape both sides rotate by 90 degrees. The result is stretched to the
                    // screen width by the screen height minus 81dp, whatever its aspect ratio.
                    if (!isPortrait) {
                        // 横屏
                        Matrix matrix = new Matrix();
                        if (isLeftLand) {
                            matrix.setRotate(90);
                        } else {
                            matrix.setRotate(90);
                        }
                        Bitmap tempBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(),
                                originBitmap.getHeight(), matrix, true);
                        rotatedBitmap = Bitmap.createScaledBitmap(tempBitmap, screenWidth,
                                screenHeight - Tools.fromDPToPix(context, 81), true);
                    } else {
                        // Portrait uses the camera's orientation for cameraId. After a parameter
                        // failure the picture is scaled to the same target as landscape; otherwise
                        // it is cropped from the top-left corner to the preview area. Example: on
                        // a 1080x1920 screen where 81dp converts to 243px and rlMiddlePort is
                        // 300px tall, the crop is 1080 by 1920-243-300 = 1377. A picture smaller
                        // than that in either dimension is kept uncropped.
                        rotatedBitmap = CameraUtil.getInstance().setTakePicktrueOrientation(cameraId, originBitmap);
                        if (previewSizeFailed) {
                            rotatedBitmap = Bitmap.createScaledBitmap(rotatedBitmap, screenWidth,
                                    screenHeight - Tools.fromDPToPix(context, 81), true);
                        } else {
                            int height = screenHeight - Tools.fromDPToPix(context, 81) - rlMiddlePort.getHeight();
                            if (height <= rotatedBitmap.getHeight() && screenWidth <= rotatedBitmap.getWidth()) {
                                rotatedBitmap = Bitmap.createBitmap(rotatedBitmap, 0, 0, screenWidth, height);
                            }
                        }
                    }

                    // The thumbnail is made before the overlay step, as a fixed 100x100 scale that
                    // ignores the aspect ratio.
                    Bitmap thumbnailBitmap = Bitmap.createScaledBitmap(rotatedBitmap, 100, 100, true);
                    // One timestamp names both files, so the photo and its thumbnail stay paired.
                    long time = System.currentTimeMillis();
                    // 这个图片路径为原图
                    photoPath = OfflineUtil.getOfflineDir() + time + ".jpg";
                    // 这个图片路径为缩略图
                    thumbPath = Tools.getOfflineBaseDir() + time + "_thumb.jpg";
                    // A new capture of the current watermark page, without focus indicator or back
                    // button, is passed with offset 0,0 together with the photo bitmap.
                    OfflineUtil.drawOverlay(rotatedBitmap, captureScreen(currentPage), 0, 0);

                    // Landscape results are turned again before saving, 270 degrees when
                    // isLeftLand is true and 90 degrees otherwise; the thumbnail gets the same
                    // turn.
                    if (!isPortrait) {
                        Matrix matrix = new Matrix();
                        if (isLeftLand) {
                            matrix.setRotate(270);
                        } else {
                            matrix.setRotate(90);
                        }
                        rotatedBitmap = Bitmap.createBitmap(rotatedBitmap, 0, 0, rotatedBitmap.getWidth(),
                                rotatedBitmap.getHeight(), matrix, false);
                        thumbnailBitmap = Bitmap.createBitmap(thumbnailBitmap, 0, 0, thumbnailBitmap.getWidth(),
                                thumbnailBitmap.getHeight(), matrix, false);
                    }

                    // Full image at JPEG quality 100, thumbnail at 90.
                    BitmapUtils.saveJPGE_After(context, rotatedBitmap, photoPath, 100);
                    BitmapUtils.saveJPGE_After(context, thumbnailBitmap, thumbPath, 90);

                    // PreviewActivity receives the photo path, and for landscape shots only, the
                    // side flags; its result comes back with request code 1001.
                    Intent intent = new Intent(CameraOfflineActivity.this, PreviewActivity.class);
                    intent.putExtra("path", photoPath);
                    if (!isPortrait) {
                        intent.putExtra("isLand", true);
                        intent.putExtra("isLeftLand", isLeftLand);
                    }
                    startActivityForResult(intent, 1001);
                }
            });
        }
    }

    /**
     * Request 1001 is the preview: RESULT_CANCELED (0) deletes the photo and thumbnail, and
     * RESULT_OK (-1) records the returned path against the trip. Request 1 is the gallery pick; it
     * is resolved to a file path and opened in the watermark screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (resultCode == 0) {
                deletePhoto(photoPath);
                deletePhoto(thumbPath);
            } else if (resultCode == -1) {
                String path = data.getStringExtra("path");
                // Without a fix, the start-city coordinates from the intent are used; with a fix,
                // the fix is copied into those fallback fields.
                if (TextUtils.isEmpty(latitude)) {
                    latitude = startCityLat;
                } else {
                    startCityLat = latitude;
                }
                if (TextUtils.isEmpty(longitude)) {
                    longitude = startCityLon;
                } else {
                    startCityLon = longitude;
                }

                OfflineAdapter.instance().insertPicture(tripId, latitude, longitude, path);
            }
        }
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            // Reads the file path column of the picked image. A missing column or an empty cursor
            // means the pick is ignored, and the cursor is closed in both cases.
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (columnIndex != -1 && cursor.moveToFirst()) {
                    String picturePath = cursor.getString(columnIndex);
                    openWatermark(picturePath);
                }
                cursor.close();
            }
        }
    }

    /**
     * 从媒体库删除指定路径的照片，并通知媒体库扫描该路径
     */
    private void deletePhoto(String path) {
        // Removes media store rows whose DATA column equals the path, then requests a scan of that
        // path; when no row matches, only the scan is requested.
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        context.getContentResolver().delete(uri, MediaStore.Images.Media.DATA + "=?", new String[] { path });
        scanMediaFile(context, path);
    }

    /**
     * 通知媒体库扫描指定文件
     */
    public static void scanMediaFile(final Context context, String photopath) {
        // From KitKat on, scans the single file and broadcasts a scan-file intent for the
        // resulting URI once the scan completes. Earlier versions broadcast a media-mounted intent
        // for the file's parent directory instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context, new String[] { photopath }, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(uri);
                            context.sendBroadcast(mediaScanIntent);
                        }
                    });
        } else {
            String relationDir = new File(photopath).getParent();
            File file = new File(relationDir);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file.getAbsoluteFile())));
        }
    }

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds positive
     * results to the nearest pixel: 35dp at density 2.75 gives 96.25 + 0.5, so 96.
     */
    public int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 打开水印图片
     */
    private void openWatermark(String path) {
        // Opens the watermark screen for the picked image path without waiting for a result.
        Intent intent = new Intent(this, WatermarkActivity.class);
        intent.putExtra("imgPath", path);
        startActivity(intent);
    }

    /**
     * Keeps currentPage and the indicator dots in step with the pager; selecting page 1 enables
     * dot 1 and disables dot 0.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i2) {
        }

        @Override
        public void onPageSelected(int i) {
            currentPage = i % 2;
            pointGroup.getChildAt(currentPage).setEnabled(true);
            pointGroup.getChildAt((currentPage + 1) % 2).setEnabled(false);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    // ---------------------------屏幕翻转--------------------

    private void onOrientationChange(int orientation) {

        // Maps sensor degrees to a layout. Readings of 50..129 switch to isLeftLand false with
        // controls turned to -90, and 230..309 switch to isLeftLand true with controls turned to
        // +90. Readings below 40 or from 320 up, including ORIENTATION_UNKNOWN (-1), return to
        // portrait. Readings of 40..49, 130..229 and 310..319 change nothing, so small wobbles
        // near a boundary do not flip the layout back and forth. Example: 95 in portrait clears
        // both flags and turns the controls from 0 to -90.
        if ((orientation < 320 && orientation >= 40)) {
            if (orientation >= 50 && orientation < 130) {
                if (isPortrait) {// 如果是竖着
                    isPortrait = false;
                    isLeftLand = false;
                    rotateViews(0, -90);
                    rotateToLandscapeLeft();
                } else if (!isPortrait && isLeftLand) {
                    isPortrait = false;
                    isLeftLand = false;
                    rotateViews(90, -90);
                    rotateToLandscapeLeft();
                }

            } else if (orientation >= 230 && orientation < 310) {
                if (isPortrait) { // 如果是竖着
                    isPortrait = false;
                    isLeftLand = true;
                    rotateViews(0, 90);
                    rotateToLandscapeRight();
                } else if (!isPortrait && !isLeftLand) { // 如果是横着并且不是左横屏
                    isPortrait = false;
                    isLeftLand = true;
                    rotateViews(-90, 90);
                    rotateToLandscapeRight();
                }
            }
        } else if (!isPortrait) {
            // 恢复为竖屏
            if (isLeftLand) {
                // rotateViews runs here before the flags change, so it still picks the back icon
                // for the landscape side being left.
                rotateViews(90, 0);
            } else {
                rotateViews(-90, 0);
            }
            isPortrait = true;
            isLeftLand = false;
            llBack.setVisibility(View.VISIBLE);
            llBack2.setVisibility(View.GONE);
            // The portrait pages are re-inflated first, then styled and filled, because the style
            // and data calls act on the views bound by reloadPages.
            reloadPages();
            updateTextStyle();
            fillData();
        }

    }

    /**
     * Runs with isLeftLand true. The pages are reloaded first so that llMain1 and llMain2 are
     * bound from the main1/main2 layouts, which the two panel rotations below then measure and
     * turn.
     */
    private void rotateToLandscapeRight() {
        llBack.setVisibility(View.GONE);
        llBack2.setVisibility(View.VISIBLE);
        reloadPages();
        updateTextStyle();
        fillData();
        rotateLeftPanelBack();
        rotateRightPanel();
    }

    /**
     * Runs with isLeftLand false. Reloading binds llMain3 and llMain4 from the main3/main4
     * layouts, which rotateLeftPanel and rotateCameraIcons need.
     */
    private void rotateToLandscapeLeft() {
        llBack.setVisibility(View.VISIBLE);
        llBack2.setVisibility(View.GONE);
        reloadPages();
        updateTextStyle();
        fillData();
        rotateLeftPanel();
        rotateCameraIcons();
    }

    /**
     * Turns llMain3 by -90 degrees about a pivot half its unconstrained measured height from its
     * top-left corner. It then shifts the panel right by the screen width minus that height. Both
     * animators have zero duration, so the change is immediate. Example: a 1080px screen and a
     * 200px height give pivot 100,100 and translationX 880.
     */
    private void rotateLeftPanel() {
        // 明确测量llMain3布局的高，有利于计算旋转的中心点
        llMain3.measure(0, 0);
        int measuredHeight = llMain3.getMeasuredHeight();
        ObjectAnimator rotate = ObjectAnimator.ofFloat(llMain3, "rotation", 0f, -90f);
        llMain3.setPivotX(measuredHeight / 2);
        llMain3.setPivotY(measuredHeight / 2);
        rotate.setDuration(0);
        rotate.start();
        // 平移动画(右边)
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels; // 手机屏幕的宽(单位:px)
        ObjectAnimator translation = ObjectAnimator.ofFloat(llMain3, "translationX", screenWidth - measuredHeight);
        translation.setDuration(0);
        translation.start();
    }

    /**
     * Applies instant view animations with fill-after. llMain4 turns -90 degrees about a point
     * half its measured height from its top-left corner. ivCameraOffline2 turns -90 degrees about
     * its own half-height point and is moved down by its measured width. The view animations
     * change how the views are drawn, not their layout bounds.
     */
    private void rotateCameraIcons() {
        // 明确测量llMain4布局的高，有利于计算旋转的中心点
        llMain4.measure(0, 0);
        int measuredHeight = llMain4.getMeasuredHeight();
        RotateAnimation rotate1 = new RotateAnimation(0.0f, -90.0f, measuredHeight / 2, measuredHeight / 2);
        rotate1.setRepeatCount(0);
        rotate1.setDuration(0);
        rotate1.setFillAfter(true);
        rotate1.setStartOffset(0);
        llMain4.startAnimation(rotate1);

        // 明确测量图片的高，获取图片的旋转中心
        ivCameraOffline2.measure(0, 0);
        int measuredHeight1 = ivCameraOffline2.getMeasuredHeight();
        int measuredWidth1 = ivCameraOffline2.getMeasuredWidth();
        RotateAnimation rotate4 = new RotateAnimation(0.0f, -90.0f, measuredHeight1 / 2, measuredHeight1 / 2);
        rotate4.setRepeatCount(0);
        rotate4.setDuration(0);
        rotate4.setFillAfter(true);
        rotate4.setStartOffset(0);
        ivCameraOffline2.startAnimation(rotate4);

        ObjectAnimator translation = ObjectAnimator.ofFloat(ivCameraOffline2, "translationY", measuredWidth1);
        translation.setDuration(0);
        translation.start();
    }

    /**
     * Turns llMain1 by 90 degrees instantly about a point half its measured height from its
     * top-left corner; fill-after keeps the turned state.
     */
    private void rotateLeftPanelBack() {
        llMain1.measure(0, 0);
        int measuredHeight = llMain1.getMeasuredHeight();
        RotateAnimation rotate1 = new RotateAnimation(0.0f, 90.0f, measuredHeight / 2, measuredHeight / 2);
        rotate1.setRepeatCount(0);
        rotate1.setDuration(0);
        rotate1.setFillAfter(true);
        rotate1.setStartOffset(0);
        llMain1.startAnimation(rotate1);
    }

    /**
     * Turns ivCameraOffline2 by 90 degrees about its half-height point. It then turns llMain2 by
     * 90 degrees about a point near the panel's right end and vertical middle. Finally it shifts
     * llMain2 right by llBack2's height plus llMain2's width minus llMain2's height. Example:
     * llBack2 at 120px and llMain2 at 600x200 give a 520px shift.
     */
    private void rotateRightPanel() {
        llBack2.measure(0, 0);
        int measuredHeight = llBack2.getMeasuredHeight();
        // 明确测量图片的高，获取图片的旋转中心
        ivCameraOffline2.measure(0, 0);
        int measuredHeight1 = ivCameraOffline2.getMeasuredHeight();
        RotateAnimation rotate4 = new RotateAnimation(0.0f, 90.0f, measuredHeight1 / 2, measuredHeight1 / 2);
        rotate4.setRepeatCount(0);
        rotate4.setDuration(0);
        rotate4.setFillAfter(true);
        rotate4.setStartOffset(0);
        ivCameraOffline2.startAnimation(rotate4);

        // 平移动画
        llMain2.measure(0, 0);
        int measuredWidth = llMain2.getMeasuredWidth();
        int measuredHeight2 = llMain2.getMeasuredHeight();
        RotateAnimation rotate1 = new RotateAnimation(0.0f, 90.0f, llMain2.getLeft() + measuredWidth - measuredHeight1 / 2,
                llMain2.getTop() + measuredHeight2 / 2);
        rotate1.setRepeatCount(0);
        rotate1.setDuration(0);
        rotate1.setFillAfter(true);
        rotate1.setStartOffset(0);
        llMain2.startAnimation(rotate1);
        ObjectAnimator translation = ObjectAnimator.ofFloat(llMain2, "translationX", measuredHeight + measuredWidth
                - measuredHeight2);
        translation.setDuration(0);
        translation.start();
    }

    /**
     * Turns the shared controls between the given angles over 100ms. Only one back icon is turned:
     * ivBack when the flags say portrait or isLeftLand false, ivBack2 when isLeftLand is true. The
     * result therefore depends on whether the caller updated the flags first.
     */
    private void rotateViews(float degreefrom, float degree) {
        animateView(tvSwitchFont, degreefrom, degree);
        animateView(tvPhotoAlbum, degreefrom, degree);
        animateView(ivFlash, degreefrom, degree);
        animateView(ivSwitchCamera, degreefrom, degree);
        animateView(tvTakePicture, degreefrom, degree);
        if (isPortrait || (!isPortrait && !isLeftLand)) {
            animateView(ivBack, degreefrom, degree);
        } else if (!isPortrait && isLeftLand) {
            animateView(ivBack2, degreefrom, degree);
        }
    }

    /**
     * Linear rotation about the view's centre from degreefrom to degree, lasting 100ms and kept
     * after it ends. Callers pass the previous end angle as the start, so the view turns on from
     * where it rests.
     */
    private void animateView(View view, float degreefrom, float degree) {
        RotateAnimation rotate = new RotateAnimation(degreefrom, degree, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(100);
        rotate.setRepeatCount(0);
        rotate.setFillAfter(true);
        rotate.setStartOffset(0);
        view.startAnimation(rotate);
    }

    /**
     * Records a picture path that arrives as a TextHolder event against the trip, using the
     * current coordinates; null or empty text is ignored. No start-city fallback is applied here,
     * so before the first location event the coordinates are null.
     */
    @Subscribe public void saveGallaryPhoto(TextHolder holder) {
        if (holder.text == null || TextUtils.isEmpty(holder.text)) {
            return;
        }
        OfflineAdapter.instance().insertPicture(tripId, latitude, longitude, holder.text);

    }
}
