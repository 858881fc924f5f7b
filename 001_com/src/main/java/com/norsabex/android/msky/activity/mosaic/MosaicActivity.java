/*
 * Lets the user paint a mosaic effect over an image that an earlier screen saved as Base64 under
 * the preference key "share_image". onCreate decodes those bytes twice: sourceBitmap is shown in
 * the MosaicView, and scaledBitmap is passed to MosaicPaints.createPaint to build the stroke
 * paint. The two mode buttons write the static MosaicPaints.selectedMode and then rebuild that
 * paint from the view's current brushSize. The brush width comes from updateBrushSize, which
 * scales a 0.0 to 1.0 value by the screen density. If no saved image exists, the activity finishes
 * straight away.
 */
package com.norsabex.android.msky.activity.mosaic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.img.ImageFormat;
import com.braranor.android.lib.common.util.Base64;
import com.norsabex.android.msky.util.mosaic.MosaicPaints;
import com.norsabex.android.msky.app.common.view.ChooseThumbView;
import com.norsabex.android.msky.view.MosaicView;
import com.norsabex.android.msky.view.SystemTitle;

public class MosaicActivity extends AbstractActivity implements View.OnClickListener {
    /**
     * 画笔粗细 最小值
     */
    private static final int MIN_SIZE = 10;
    /**
     * 默认画笔粗细的比例
     */
    private static final float DEFAULT_SIZE_RATE = 0.25F;
    /**
     * 显示所有mosaic类型笔的View
     */
    MosaicView mosaicView;
    /**
     * 涂鸦笔View
     */
    private ChooseThumbView thumbView;
    // 底部两个涂鸦笔按钮
    private ImageButton firstModeButton;
    private ImageButton secondModeButton;
    private Handler handler = new MosaicHandler(this);
    /**
     * 涂鸦图片,即原图
     */
    private Bitmap sourceBitmap;
    /**
     * 用于生成马赛克画笔的图片
     */
    private Bitmap scaledBitmap;
    /**
     * 设置画笔大小，0.0~1.0
     * 
     * @param size
     */
    final void updateBrushSize(float size) {
        // Maps the 0.0 to 1.0 value onto 10 to 50 units and then converts them to pixels. For
        // example, size 0.25 on a density-2.0 screen gives (10 + 40 * 0.25) * 2 = 40 px. The float
        // is truncated to int.
        mosaicView.brushSize = (int) ((MIN_SIZE + 40.0F * size) * density);// 设置画笔大小

        // Forces a redraw so the new width shows without waiting for the next touch.
        mosaicView.invalidate();
    }

    /**
     * Filled from DisplayMetrics in onCreate; before that it is 0, which would turn every brush
     * size into 0.
     */
    private float density;

    @Override
    protected boolean onBack() {
        // Back leaves with result code 9528, the same code the two share screens in this package
        // return on back.
        setResult(9528);
        finish();
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.one_mode:
                this.firstModeButton.setBackgroundResource(R.drawable.mosaic_btn_bg);
                // Clears the other button's background so only the chosen mode looks selected.
                this.secondModeButton.setBackgroundDrawable(null);
                // selectedMode is static, so the choice outlives this activity instance. It is set
                // before the new paint is created from the current brushSize and scaledBitmap.
                MosaicPaints.selectedMode = MosaicPaints.firstMode;
                Paint pen = MosaicPaints.createPaint(mosaicView.brushSize, this.scaledBitmap);
                this.mosaicView.setStrokePaint(pen);
                break;
            case R.id.two_mode:
                this.secondModeButton.setBackgroundResource(R.drawable.mosaic_btn_bg);
                this.firstModeButton.setBackgroundDrawable(null);
                MosaicPaints.selectedMode = MosaicPaints.secondMode;
                pen = MosaicPaints.createPaint(mosaicView.brushSize, this.scaledBitmap);
                this.mosaicView.setStrokePaint(pen);
                break;

            case R.id.option_button:
                // This case fits the image to the view and strips the title, flipper, paddings and
                // layout background so the drawing fills the screen. It then posts an empty
                // message to the handler 500 ms later, after the layout changes have had time to
                // apply.
                mosaicView.setFitToView();
                this.title.setVisibility(View.GONE); // 隐藏 title
                this.findViewById(R.id.mosaic_flipper).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.option_bar)).setPadding(0, 0, 0, 0);
                LinearLayout ll = (LinearLayout) this.findViewById(R.id.mosaic_layout);
                ll.setPadding(0, 0, 0, 0);
                ll.setBackgroundDrawable(null);
                // 延迟500毫秒发送消息
                handler.sendMessageDelayed(handler.obtainMessage(), 500);
            default:
                break;
        }

    }

    /**
     * 显示标题
     */
    private SystemTitle title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests a collection before two full bitmaps are decoded from the saved bytes.
        System.gc();
        setContentView(R.layout.mosaic_activity);

        title = (SystemTitle) findViewById(R.id.title);
        title.init();
        title.setBackListener(systemBack);
        title.init();
        title.requestFocus();
        ((TextView) findViewById(R.id.pagetitle)).setText("分享涂鸦");
        title.rightButton.setVisibility(View.VISIBLE);
        title.rightButton.setText("分享");
        title.rightButton.setOnClickListener(this);

        this.mosaicView = (MosaicView) findViewById(R.id.mosaic_view); // 展示涂鸦图片的View
        this.firstModeButton = (ImageButton) findViewById(R.id.one_mode);// 圆形涂鸦按钮
        this.secondModeButton = (ImageButton) findViewById(R.id.two_mode);// 直线涂鸦按钮
        this.thumbView = (ChooseThumbView) findViewById(R.id.thumb_image_view);// 底部选择画笔大小显示的View
        this.firstModeButton.setOnClickListener(this);
        this.secondModeButton.setOnClickListener(this);
        mosaicView.requestLayout();
        // The thumb view reports brush-size choices through this listener.
        thumbView.setThumbSelectListener(new ThumbSelectListener(this, (byte) 0));
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.density = dm.density;// 密度
        // The string is the Base64 image stored by ShareCameraPhotoActivity.saveShareImage. A null
        // result means nothing was shared and leads to finish() below.
        String mqcValue = PreferenceData.getMQCString("share_image", null);
        if (mqcValue != null) {
            byte[] cache = Base64.decode(mqcValue);
            sourceBitmap = BitmapFactory.decodeByteArray(cache, 0, cache.length);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.outHeight = sourceBitmap.getHeight() * 19 / 20;
            opts.outWidth = sourceBitmap.getWidth() * 19 / 20;
            // scaledBitmap is a second, independent decode of the same bytes, kept apart from
            // sourceBitmap for building the mosaic paint. onDestroy recycles it directly.
            this.scaledBitmap = BitmapFactory.decodeByteArray(cache, 0, cache.length, opts);
            new ImageFormat().getMosaicPic(this.scaledBitmap, 15);

            // 设置当前选中的模式
            MosaicPaints.selectedMode = MosaicPaints.firstMode;
            // The pen takes the view's brushSize as it stands here; updateBrushSize runs
            // afterwards and changes brushSize only.
            Paint pen = MosaicPaints.createPaint(mosaicView.brushSize, this.scaledBitmap);
            // 设置画笔
            mosaicView.setStrokePaint(pen);
            this.mosaicView.setSourceBitmap(sourceBitmap);

            // Applies the default of 0.25, which gives 20 units times density.
            updateBrushSize(DEFAULT_SIZE_RATE);
        } else {
            // Without a saved image there is nothing to paint, so the screen closes at once.
            finish();
        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // 释放内存
        this.mosaicView.recycleAll();

        // The isRecycled check keeps a second recycle from running on an already freed bitmap.
        if (null != this.scaledBitmap && !this.scaledBitmap.isRecycled()) {
            this.scaledBitmap.recycle();
        }
    }

}
