/*
 * Lets the user frame a photo inside a fixed-ratio crop window before the watermark step. onCreate
 * decodes the image from the "imgPath" extra, corrects it by its EXIF orientation and chooses a
 * portrait or landscape window by comparing width and height. After the first layout pass it sizes
 * the frame between the title and bottom bars, computes the crop rectangle into public static
 * fields and places the PhotoView exactly over it. The rotate and orientation buttons rebuild the
 * bitmap or the window, and done saves the visible part and opens WaterMarkResultAcitivity.
 */
package com.norsabex.android.msky.offline;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.util.BitmapUtils;
import com.braranor.android.lib.common.util.DialogUtil;
import com.norsabex.android.msky.business.Tools;

import java.io.IOException;

import uk.co.senab.photoview.PhotoView;

public class WatermarkActivity extends AbstractActivity implements View.OnClickListener {
    private LinearLayout bottomLayout;
    private RelativeLayout titleLayout;
    /**
     * 横屏和竖屏之间切换
     */
    private ImageView orientationButton;
    /**
     * 旋转
     */
    private ImageView rotateButton;
    /**
     * 确定水印图片的按钮
     */
    private ImageView doneButton;
    private Bitmap verticalBitmap;
    private Bitmap horizontalBitmap;

    private PhotoView photoView;
    private OfflineMaskView maskView;
    private RelativeLayout frameLayout;
    private ImageView orientationImage;

    // screen's width and height
    private int screenWidth;
    private int screenHeight;

    /**
     * Public and static, so every instance shares them and other classes can read them;
     * layoutFrame and layoutMask fill them and they keep the last computed values.
     */
    public static float viewWidth, viewHeight; // 包含裁剪区域的外层布局尺寸
    public static float cropWidth, cropHeight; // 裁剪区域的宽度和高度
    public static float cropX, cropY; // 裁剪区域与父布局之间的间距
    public static RectF cropRect; // 裁剪区域

    private String imagePath;// the path to the original image
    private Bitmap imageBitmap; // the image being edited
    private float imageWidth, imageHeight; // the image's width and height
    private float titleBottom, bottomHeight;

    private float aspectRatio; // the crop area's aspect ratio
    private float scale = 0;
    private boolean isVertical = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watermark);
        initViews();
        verticalBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.offlin_verticle);
        horizontalBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.offline_horizon);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        imagePath = getIntent().getStringExtra("imgPath");

        imageBitmap = BitmapFactory.decodeFile(imagePath);
        // A null bitmap means the file could not be decoded; the dialog can only be closed through
        // its button, which finishes the screen, and no layout listener is installed.
        if (imageBitmap == null) {
            DialogUtil.showMaterialDialogNotCancelable(this, null, "图片读取失败", "返回", null, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    finish();
                }
            }, null);
        } else {
            // Rotation runs before the dimensions are read, so a photo stored sideways with a 90°
            // tag is classified by the shape it is shown in.
            rotateByExif(imagePath);
            imageWidth = imageBitmap.getWidth();
            imageHeight = imageBitmap.getHeight();

            // A square image counts as vertical.
            if (imageWidth <= imageHeight) {// the photo is vertical, so show verticalwatermark
                aspectRatio = 4f / 3;
                isVertical = true;
            } else {// the photo is horizontal, so show horizontalwatermark
                aspectRatio = 3f / 4;
                isVertical = false;
            }
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The sizes depend on the measured title and bottom bars, so layout waits for the
            // first global layout. The listener removes itself so it runs once, and the order
            // matters: layoutMask needs viewHeight from layoutFrame, and layoutPhoto needs the
            // crop values from layoutMask.
            photoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    photoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    layoutFrame();
                    layoutMask();
                    layoutPhoto();
                }
            });
        }
    }

    /**
     * 根据 Exif 中的方向信息旋转图片
     */
    private void rotateByExif(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Orientation values other than these three rotations, including the mirrored ones and
            // the default, leave degree at 0 and the bitmap untouched.
            int degree = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }

            if (degree != 0 && imageBitmap != null) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                Bitmap rotated = Bitmap.createBitmap(imageBitmap, 0, 0,
                        imageBitmap.getWidth(), imageBitmap.getHeight(), matrix, true);
                // The old bitmap is recycled only after the rotated copy exists; the layout
                // listener later calls layoutPhoto again once sizes are known.
                imageBitmap.recycle();
                imageBitmap = rotated;
                layoutPhoto();

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        orientationButton = (ImageView) findViewById(R.id.orientation);
        orientationButton.setOnClickListener(this);
        rotateButton = (ImageView) findViewById(R.id.ivRotate);
        rotateButton.setOnClickListener(this);
        doneButton = (ImageView) findViewById(R.id.ivDone);
        doneButton.setOnClickListener(this);

        frameLayout = (RelativeLayout) findViewById(R.id.offline_frame);
        photoView = (PhotoView) findViewById(R.id.offline_image);
        titleLayout = (RelativeLayout) findViewById(R.id.rlBack);
        bottomLayout = (LinearLayout) findViewById(R.id.rlBottom);
        maskView = (OfflineMaskView) findViewById(R.id.offline_clipsView);
        orientationImage = (ImageView) findViewById(R.id.orientation);
    }

    /**
     * 调整包含 裁剪区域 的RelativeLayout
     */
    private void layoutFrame() {
        viewWidth = screenWidth;
        // titleBottom is the title bar's lower edge; on a 1920-pixel screen with the title ending
        // at 150 and a 200-pixel bottom bar, viewHeight is 1570.
        titleBottom = titleLayout.getY() + titleLayout.getHeight();
        bottomHeight = bottomLayout.getHeight();
        viewHeight = screenHeight - titleBottom - bottomHeight;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
        params.width = (int) viewWidth;
        params.height = (int) viewHeight;
        params.addRule(RelativeLayout.BELOW, titleLayout.getId());
        params.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
        frameLayout.setLayoutParams(params);
        frameLayout.setClipChildren(false);
    }

    /**
     * 调整包含遮罩的 RelativeLayout
     */
    private void layoutMask() {
        // 裁剪区域宽度为屏宽的三分之二
        cropWidth = screenWidth * (2f / 3);
        // On a 1080-pixel screen the width is 720, and the height is 960 in vertical mode or 540
        // in horizontal mode.
        if (isVertical) {
            cropHeight = cropWidth * (4f / 3);
        } else {
            cropHeight = cropWidth * (3f / 4);
        }
        // When the height is clamped to viewHeight the width stays at two thirds of the screen, so
        // the window is then no longer exactly 3:4 or 4:3.
        if (cropHeight > viewHeight) {
            cropHeight = viewHeight;
        }
        // The window is centred in the frame; with the numbers above, cropX is 180 and cropY is
        // (1570 − 960) / 2 = 305.
        cropX = (screenWidth - cropWidth) / 2;
        cropY = (viewHeight - cropHeight) / 2;
        cropRect = new RectF(cropX, cropY, cropX + cropWidth, cropY + cropHeight);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) maskView.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        maskView.setLayoutParams(params);
        maskView.invalidate();
    }

    /**
     * 调整显示图片的PhotoView
     */
    private void layoutPhoto() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
        // The view takes exactly the crop window's size and position, so what PhotoView shows
        // after pan and zoom is what gets cropped.
        params.width = (int) cropWidth;
        params.height = (int) cropHeight;

        photoView.setLayoutParams(params);
        photoView.setImageBitmap(imageBitmap);
        photoView.setX(cropX);
        photoView.setY(cropY);
    }

    /**
     * 保存裁剪区域中可见的图片,并进入水印结果界面
     */
    public void confirmCrop() {
        // getVisibleRectangleBitmap returns only what the view currently shows, so the crop
        // reflects any pan and zoom.
        Bitmap resultBitmap = photoView.getVisibleRectangleBitmap();
        // The fixed name delete.jpg is overwritten on every confirm, and the result screen deletes
        // the file after saving its output.
        String filePath = Tools.getOfflineBaseDir() + "delete.jpg";
        BitmapUtils.saveJPGE_After(this, resultBitmap, filePath, 100);
        Intent intent = new Intent(this, WaterMarkResultAcitivity.class);
        intent.putExtra("isVerticle", isVertical);
        intent.putExtra("path", filePath);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rlBack) {
            finish();
        } else if (id == R.id.ivDone) {
            // Done does nothing when the image failed to load.
            if (imageBitmap != null) {
                confirmCrop();
            }
        } else if (id == R.id.ivRotate) {
            // postRotate(90) turns the image a quarter turn clockwise while the window stays the
            // same, so a portrait photo becomes landscape inside an unchanged window.
            Matrix m = new Matrix();
            m.postRotate(90);
            Bitmap bitmap = Bitmap.createBitmap(imageBitmap, 0, 0, imageBitmap.getWidth(), imageBitmap.getHeight(), m, true);
            imageBitmap.recycle();
            imageBitmap = bitmap;
            layoutPhoto();
        } else if (id == R.id.orientation) {
            // The icon is set for the mode being switched to before the flag flips; layoutMask
            // then recomputes the window for the new ratio and layoutPhoto resizes the view to it.
            if (!isVertical) {
                orientationImage.setImageBitmap(verticalBitmap);
            } else {
                orientationImage.setImageBitmap(horizontalBitmap);
            }
            isVertical = !isVertical;
            layoutMask();
            maskView.invalidate();
            layoutPhoto();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The two orientation icons decoded in onCreate are released here.
        if (verticalBitmap != null) {
            verticalBitmap.recycle();
        }
        if (horizontalBitmap != null) {
            horizontalBitmap.recycle();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fullscreen is set again each time the window gains focus, but only on API level 21 and
        // above.
        if (hasFocus && Build.VERSION.SDK_INT >= 21) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }


    public String getPageId() {
        return "101503";
    }
}
