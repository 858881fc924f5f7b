/*
 * Camera screen that waits for a face to enter the on-screen capture icon, then photographs it,
 * saves a scaled JPEG under the image directory, starts an upload and finishes with RESULT_OK
 * after a short delay. onResume opens a camera and moves off a back-facing one. The surface
 * callbacks configure the camera and start the preview, and the first preview frame either starts
 * face detection or, when the camera reports no detection support, finishes at once. Each
 * detection result is mapped from driver coordinates to screen pixels and tested against
 * captureRect. A ten-second timer, started in onCreate and restarted on retry, shows failure icons
 * unless a match, the error dialog or leaving the screen cancels it.
 */
package com.norsabex.android.msky.user.facerecognition;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.PathConfig;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.storage.StorageUtil;
import com.braranor.android.lib.common.util.BitmapUtils;
import com.braranor.android.lib.common.util.CameraUtil;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class FaceDetectionActivity extends AbstractActivity implements SurfaceHolder.Callback {

  private Camera camera;
  private SurfaceView surfaceView;
  private SurfaceHolder surfaceHolder;
  private ImageView outerCircle; // 外圆圈
  private ImageView innerCircle1, innerCircle2, innerCircle3; // 三个内圆圈
  private ImageView failIcon; // 图标：人脸匹配失败提示
  private ImageView tryIcon; // 图标："再试一次"
  private ImageView inIcon; // 图标："进入我的2017飞行盘点"
  private ImageView captureIcon; // 图标：拍照时的按钮
  CommonTitleBar titleBar;

  /**
   * Holds the index of the camera actually open. onResume advances it through switchCamera when
   * the current index is back-facing.
   */
  private int cameraIndex = 0; // 0: Back Camera; 1:Front
                               // Camera
  private int screenWidth, screenHeight, pictureHeight;
  /**
   * Limits startFaceDetection to one call per opened camera. releaseCamera resets it so the next
   * camera starts detection on its first frame.
   */
  private boolean faceDetectionStarted = false; // 是否开始人脸识别
  /**
   * Set on the first match so later detection callbacks take no further photo. onDestroy also
   * reads it to decide whether to clear imageDir.
   */
  private boolean faceRecognized = false; // 脸部是否进入人脸匹配框
  /**
   * Null whenever no timeout is pending; cancelTimeout checks for this.
   */
  private Timer timer;
  private Context context;

  /**
   * Both objects are reused on every detection callback, and each is fully overwritten before use.
   */
  private Matrix faceMatrix = new Matrix();
  private RectF faceRect = new RectF();
  private Rect outerCircleRect = new Rect();
  /**
   * Screen-global bounds of captureIcon. The rectangle stays empty until onWindowFocusChanged
   * fills it, and an empty Rect contains nothing, so no face can match before then.
   */
  private Rect captureRect = new Rect();
  private File photoFile;


  /**
   * 人脸识别超时进程
   */
  private class FaceTimeoutTask extends TimerTask {

    @Override
    public void run() {
      // Timer runs this task on its own background thread, so all view and camera work is posted
      // to the UI thread.
      runOnUiThread(new Runnable() {

        @Override
        public void run() {
          try {
            showFailureViews();
            // Detection stops while the failure icons are shown, so a late face cannot trigger
            // capture behind them.
            camera.stopFaceDetection();
            // "再试一次"的点击响应
            tryIcon.setOnClickListener(new View.OnClickListener() {

              @Override
              public void onClick(View view) {
                hideFailureViews();
                camera.startFaceDetection();
                // A fresh Timer is made on each retry, so every retry gets a full ten-second
                // window.
                timer = new Timer();
                timer.schedule(new FaceTimeoutTask(), 10000L);
              }
            });
            // "进入我的飞行盘点”的点击响应
            inIcon.setOnClickListener(new View.OnClickListener() {

              @Override
              public void onClick(View view) {
                cancelTimeout(); // 取消人脸匹配进程
                setResult(RESULT_OK);
                finish();
              }

            });
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    }
  }

  /**
   * 打开相机
   */
  private Camera openCamera(int cameraIndex) {
    // Returns null when Camera.open throws. Callers pass that null on, and startPreview then
    // catches the resulting failure and shows the permission dialog.
    Camera camera = null;
    try {
      camera = Camera.open(cameraIndex);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return camera;
  }

  /**
   * 配置相机
   */
  private void configureCamera(Camera camera) {

    Camera.Parameters parameters = camera.getParameters();
    // CameraUtil chooses the preview size from the supported list, matched against the screen's
    // width and height.
    Camera.Size preSize = CameraUtil.getCloselyPreSize(true, screenWidth, screenHeight,
        parameters.getSupportedPreviewSizes(), 800);

    // 若有连续对焦模式，应用连续对焦
    if (parameters.getSupportedFocusModes().contains("continuous-picture")) {
      parameters.setFocusMode("continuous-picture");
    }

    parameters.setPreviewSize(preSize.width, preSize.height);

    Camera.Size picSize = CameraUtil.getInstance().getPropSizeForHeight(parameters.getSupportedPictureSizes(), 
        800);
    parameters.setPictureSize(picSize.width, picSize.height);

    camera.setParameters(parameters);
    // Uses the picture's width over its height, giving a portrait height at screen width. For
    // example, a 1280x720 picture on a 1080-wide screen gives 1080*1280/720 = 1920. Integer
    // division truncates the result.
    pictureHeight = screenWidth * picSize.width / picSize.height;

    // 人脸识别事件监听
    camera.setFaceDetectionListener(new Camera.FaceDetectionListener() {
      @Override
      public void onFaceDetection(Camera.Face[] faces, Camera camera) {
        if ((faces != null) && (faces.length > 0)) {
          // The matrix is rebuilt on every callback with mirroring and a fixed 90-degree rotation;
          // postRotate(0) leaves it unchanged. On a 1080x1920 screen, driver point (1000,0)
          // mirrors to (-1000,0), rotates to (0,-1000), scales to (0,-960) and shifts to (540,0),
          // while driver (0,0) lands at the centre (540,960).
          mapFaceMatrix(faceMatrix, true, 90, screenWidth, screenHeight);
          faceMatrix.postRotate(0);
          // Only the first reported face is tested.
          faceRect.set(faces[0].rect);
          faceMatrix.mapRect(faceRect);

          AppLog.d("FaceDetection", "left: " + faceRect.left + " top: " + faceRect.top
              + " right: " + faceRect.right + " bottom: " + faceRect.bottom);

          Rect detectRect = new Rect();
          faceRect.round(detectRect);

          // 若已进入人脸匹配区域，拍照
          if (captureRect.contains(detectRect)) {
            ToastUtil.showToast(getApplicationContext(), "恭喜！人脸识别成功");
            if (!faceRecognized) {
              takePhoto();
              faceRecognized = true;
              cancelTimeout(); // 取消超时计时进程
              // 2s后回到上一页（留时间给出提示）
              Handler handler = new Handler();
              handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                  setResult(RESULT_OK);
                  finish();
                }
              }, 2000);
            }
          }

        }
      }
    });

    // 判断相机是否支持人脸识别
    camera.setPreviewCallback(new Camera.PreviewCallback() {
      @Override
      public void onPreviewFrame(byte[] data, Camera camera) {
        try {
          if ((data != null) && (data.length > 0)) {
            // This is checked once per opened camera, on its first real frame. startFaceDetection
            // needs a running preview and throws if detection is already running.
            if (!faceDetectionStarted) {
              if (camera.getParameters().getMaxNumDetectedFaces() > 0) {
                // 若支持人脸识别，启动人脸识别
                camera.startFaceDetection();
                faceDetectionStarted = true;
              } else {
                // 若不支持人脸识别，直接结束当前页
                cancelTimeout(); // 取消超时计时进程
                setResult(RESULT_OK);
                finish();
              }
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * 开启相机预览
   */
  private void startPreview(Camera camera, SurfaceHolder surfaceHolder) {
    // Any exception from configuring or starting the preview ends in the permission dialog. This
    // includes a null camera left by a failed open.
    try {
      configureCamera(camera);
      camera.setPreviewDisplay(surfaceHolder);
      CameraUtil.getInstance().setCameraDisplayOrientation(this, cameraIndex, camera);
      camera.startPreview();
    } catch (Exception e) {
      e.printStackTrace();
      showErrorDialog("您尚未开启相机权限，请开启后再试！");
    }
  }

  /**
   * 显示无相机访问权限弹窗
   */
  private void showErrorDialog(String message) {
    // 取消超时计时，点击后关闭当前页
    cancelTimeout();
    // Uses context, which onCreate sets. The dialog's single button only finishes the activity.
    DialogUtil.showMaterialDialog(context, null, message, null, "取消返回", null, new MaterialDialog.SingleButtonCallback() {

      @Override
      public void onClick(MaterialDialog dialog, DialogAction which) {
        finish();
      }
    });
  }

  /**
   * 内圈旋转动画
   */
  private void startCircleAnimations() {
    Animation rotateAnimation1 = AnimationUtils.loadAnimation(this, R.anim.anim_round_rotate);
    Animation rotateAnimation2 = AnimationUtils.loadAnimation(this, R.anim.anim_round_rotate2);
    Animation rotateAnimation3 = AnimationUtils.loadAnimation(this, R.anim.anim_round_rotate3);

    AccelerateDecelerateInterpolator accelerateDecelerateInterpolator =
        new AccelerateDecelerateInterpolator();
    LinearInterpolator linearInterpolator = new LinearInterpolator();

    // setInterpolator replaces whatever interpolator the animation resources define.
    rotateAnimation1.setInterpolator(accelerateDecelerateInterpolator);
    rotateAnimation2.setInterpolator(linearInterpolator);
    rotateAnimation3.setInterpolator(linearInterpolator);

    innerCircle1.startAnimation(rotateAnimation1);
    innerCircle2.startAnimation(rotateAnimation2);
    innerCircle3.startAnimation(rotateAnimation3);
  }

  /**
   * 初始化标题栏和视图
   * 
   */
  private void initViews() {

    titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
    titleBar.setReturnOrRefreshClick(systemBack);
    titleBar.setReturn(true);
    titleBar.setLogoVisible(false);
    titleBar.setTitle("我的2017飞行盘点");

    surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
    surfaceHolder = surfaceView.getHolder();
    // Registers this activity for surface events, so surfaceCreated, surfaceChanged and
    // surfaceDestroyed drive preview setup and camera release.
    surfaceHolder.addCallback(this);

    outerCircle = (ImageView) findViewById(R.id.iv_circle_outside);
    innerCircle1 = (ImageView) findViewById(R.id.iv_circle_inside_1);
    innerCircle2 = (ImageView) findViewById(R.id.iv_circle_inside_2);
    innerCircle3 = (ImageView) findViewById(R.id.iv_circle_inside_3);
    failIcon = (ImageView) findViewById(R.id.iv_fail);
    tryIcon = (ImageView) findViewById(R.id.iv_try);
    inIcon = (ImageView) findViewById(R.id.iv_in);
    captureIcon = (ImageView) findViewById(R.id.iv_capture);
  }

  /**
   * 读取屏幕宽高参数
   */
  private void readScreenSize() {
    DisplayMetrics dm = getResources().getDisplayMetrics();
    screenWidth = dm.widthPixels;
    screenHeight = dm.heightPixels;
  }

  /**
   * 释放相机资源
   */
  private void releaseCamera() {
    try {
      // Does nothing when no camera is held, so onPause and surfaceDestroyed can both call it. The
      // preview callback is removed before stopPreview and release so no frame callback runs
      // against this camera afterwards.
      if (null != camera) {
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
        faceDetectionStarted = false;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 人脸匹配成功，拍摄
   */
  private void takePhoto() {
    // Only the JPEG callback is supplied. The data is decoded, passed through CameraUtil's
    // orientation step and scaled to screenWidth by pictureHeight. It is then saved under imageDir
    // with a millisecond timestamp name, and that path goes to UploadService.
    camera.takePicture(null, null, new Camera.PictureCallback() {
      @Override
      public void onPictureTaken(byte[] data, Camera camera) {

        Bitmap bitMapTmp = BitmapFactory.decodeByteArray(data, 0, data.length); // 原始大小
        Bitmap bitMap = Bitmap.createScaledBitmap(
            CameraUtil.getInstance().setTakePicktrueOrientation(cameraIndex, bitMapTmp),
            screenWidth, pictureHeight, true); // 压缩后

        // 保存照片
        String fileName = PathConfig.imageDir +File.separator+ System.currentTimeMillis() + ".jpg";
        BitmapUtils.saveJPGE_After(context, bitMap, fileName, 96);

        if (!bitMapTmp.isRecycled()) {
          bitMapTmp.recycle(); // 回收图片所占的内存空间
        }
        if (!bitMap.isRecycled()) {
          bitMap.recycle(); // 回收图片所占的内存空间
        }
        photoFile = new File(fileName);

        // 上传图片
        UploadService.startUpload(context, fileName);
      }
    });
  }

  /**
   * 显示图标
   */
  private void showFailureViews() {
    failIcon.setVisibility(View.VISIBLE);
    tryIcon.setVisibility(View.VISIBLE);
    inIcon.setVisibility(View.VISIBLE);
    outerCircle.setImageResource(R.drawable.face_rec_outside_dark);
  }

  /**
   * 隐藏图标
   */
  private void hideFailureViews() {
    failIcon.setVisibility(View.GONE);
    tryIcon.setVisibility(View.GONE);
    inIcon.setVisibility(View.GONE);
    outerCircle.setImageResource(R.drawable.face_rec_outside);
  }

  /**
   * 取消超时进程
   */
  private void cancelTimeout() {
    // Nulling the timer after cancelling makes repeat calls do nothing. Callers are a match, the
    // no-detection path, the error dialog and the enter button.
    if (timer != null) {
      timer.cancel();
      timer.purge();
      timer = null;
    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_face_detection);
    context = this;
    initViews();
    // The screen size must be known before the surface callbacks configure the camera, since
    // preview size and pictureHeight both use it.
    readScreenSize();
    startCircleAnimations();
    // 启动超时计时进程
    timer = new Timer();
    timer.schedule(new FaceTimeoutTask(), 10000L);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Deletes every file saved under imageDir unless a face matched, because the matched photo's
    // path was handed to the upload.
    if (!faceRecognized) {
      StorageUtil.clearDirectory(PathConfig.imageDir);//清理文件夹
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    releaseCamera();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Opens a camera only when none is held. onPause releases it, so each resume opens one again.
    if (null == camera) {
      camera = openCamera(cameraIndex);
      Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
      Camera.getCameraInfo(cameraIndex, cameraInfo);
      // 若为后置摄像头，切换摄像头
      if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
        // switchCamera releases index 0 and opens the next index modulo the camera count. On a
        // device with a single camera, 1 % 1 reopens index 0.
        switchCamera();
      }
      // initViews has always set surfaceHolder by now, so preview setup runs here as well as in
      // the surface callbacks.
      if (null != surfaceHolder) {
        startPreview(camera, surfaceHolder);
      }
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Global bounds are read here because layout is complete once the window has focus. The face
    // rectangle is compared against captureRect in these same screen coordinates.
    outerCircle.getGlobalVisibleRect(outerCircleRect);
    captureIcon.getGlobalVisibleRect(captureRect);
  }

  @Override
  public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2,
      int paramInt3) {
    if (camera != null) {
      // Preview is stopped before startPreview reapplies parameters such as preview size to the
      // new surface.
      camera.stopPreview();
      startPreview(camera, paramSurfaceHolder);
    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder paramSurfaceHolder) {
    // camera may be null if opening failed, in which case startPreview shows the permission
    // dialog.
    startPreview(camera, paramSurfaceHolder);
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder) {
    releaseCamera();
  }

  /**
   * 切换前后摄像头
   */
  public void switchCamera() {
    releaseCamera();
    // Advances to the next index, wrapping by the camera count: with two cameras, 0 becomes 1 and
    // 1 becomes 0.
    int _cameraIndex = cameraIndex;
    _cameraIndex++;
    cameraIndex = _cameraIndex;
    cameraIndex = _cameraIndex % Camera.getNumberOfCameras();
    camera = openCamera(cameraIndex);
    if (null != surfaceHolder)
      startPreview(camera, surfaceHolder);
  }


  /**
   * 把相机的人脸坐标映射到视图坐标
   * 
   * @param mirror 是否是镜像状态（前置相机）
   * @param displayOrientation 显示方向角度 0,90,180
   * @param viewWidth 视图宽度
   * @param viewHeight 视图高度
   */
  public void mapFaceMatrix(Matrix matrix, boolean mirror, int displayOrientation, int viewWidth,
      int viewHeight) {
    // Need mirror for front camera.
    matrix.setScale(mirror ? -1 : 1, 1);
    // This is the value for android.hardware.Camera.setDisplayOrientation.
    matrix.postRotate(displayOrientation);
    /**
     * 摄像头的图片默认是一个固定大小，要画的话要进行缩放到自己view的大小
     * 
     */
    // Camera driver coordinates range from (-1000, -1000) to (1000, 1000).
    // UI coordinates range from (0, 0) to (width, height).
    matrix.postScale(viewWidth / 2000f, viewHeight / 2000f);
    // 因为这种坐标系中的中心点是中屏幕中央的，而在surfaceview的坐标系中的中心点是左上角的
    matrix.postTranslate(viewWidth / 2f, viewHeight / 2f);

  }

}
