/*
 * Lets the user brush a mosaic over a shared image and then share it. onCreate finds the views,
 * wires the brush-size slider and then loads the image. The order matters because loading uses
 * mosaicView and sets density. The image is read from preferences as Base64 and decoded twice:
 * originalBitmap is shown by the view, and scaledBitmap goes through ImageFormat and into every
 * brush Paint. The pen and rubber buttons rebuild the Paint through MosaicPaintFactory's static
 * currentMode. Share hides the chrome and posts a delayed message to delayHandler.
 */
package com.norsabex.android.msky.app.module.mosaic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.util.Base64;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.paint.MosaicPaintFactory;
import com.norsabex.android.msky.app.common.view.ChooseThumbView;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.common.view.MosaicView;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.img.ImageFormat;

/**
 * touch绘制MosaicView和控制按钮及布局
 */
public class MosaicActivity extends AbstractActivity implements View.OnClickListener
{

	MosaicView mosaicView;
	private Bitmap originalBitmap;
	/**
	 * Built when the activity is constructed and bound to it; it receives the message posted after
	 * the share click.
	 */
	private Handler delayHandler = new MosaicDelayHandler(this);
	private ImageButton penButton;
	private ImageButton rubberButton;
	private ChooseThumbView paintWidget;
	/**
	 * Screen density, set in loadShareImage and used by setBrushSize to turn dp widths into
	 * pixels.
	 */
	private float density;
	private CommonTitleBar titleBar;
	private TextView rightTitleText;
	/**
	 * Source bitmap passed to every Paint the factory creates; this activity recycles it in
	 * onDestroy.
	 */
	private Bitmap scaledBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		System.gc();
		// Its own layout: mosaic_activity is the older share screen's (activity.mosaic), whose mosaic view is another class.
		setContentView(R.layout.module_mosaic_activity);
		initViews();
		initPaintWidget();
		loadShareImage();
	}

	/** 读取SP中的分享图片，设置到mosaic控件上面 */
	public void loadShareImage()
	{
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		density = dm.density;

		// With no stored image there is nothing to edit, so the activity finishes at once.
		String base64String = PreferenceUtils.getString("share_image", null);
		if (base64String != null)
		{
			byte[] bytes = Base64.decode(base64String);
			originalBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.outHeight = originalBitmap.getHeight() * 19 / 20;
			options.outWidth = originalBitmap.getWidth() * 19 / 20;
			scaledBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

			int mosaicSize = 15;
			ImageFormat t = new ImageFormat();
			t.getMosaicPic(scaledBitmap, mosaicSize);

			// Starts in pen mode to match the initial brush, before any button is pressed.
			MosaicPaintFactory.currentMode = MosaicPaintFactory.penMode;
			Paint p = MosaicPaintFactory.createPaint(Color.WHITE, mosaicView.brushSize, scaledBitmap);
			mosaicView.setPaint(p);

			mosaicView.setBitmap(originalBitmap);
			// Sets the initial slider value: 10 + 0.25 × 40 = 20 dp, or 40 px at density 2.
			setBrushSize(0.25f);
		}
		else
		{
			finish();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// scaledBitmap stays null when no image was stored, hence the null check before recycling.
		mosaicView.releaseBitmaps();
		if (scaledBitmap != null && !scaledBitmap.isRecycled())
		{
			scaledBitmap.recycle();
		}
	}

	/*************
	 * 初始化
	 *************/
	private void initViews()
	{
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		rightTitleText = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("分享涂鸦");
		titleBar.setRightText("分享");
		rightTitleText.setOnClickListener(this);
		mosaicView = (MosaicView) findViewById(R.id.mosaic_view);
		penButton = (ImageButton) findViewById(R.id.ib_pen);
		rubberButton = (ImageButton) findViewById(R.id.ib_rubber);
		paintWidget = (ChooseThumbView) findViewById(R.id.paint_widget);
		penButton.setOnClickListener(this);
		rubberButton.setOnClickListener(this);
		mosaicView.requestLayout();
	}

	private void initPaintWidget()
	{
		paintWidget.setOnCheckedPositionListener(new PaintWidgetListener());
	}

	/*************
	 * 画笔初始化时的显示和事件处理
	 ************/
	private class PaintWidgetListener implements ChooseThumbView.PositionListener
	{

		@Override
		public void onPositionChanged(float pos)
		{
			// The cursor is centred while the slider is dragged and released on confirm;
			// invalidate redraws the view without it.
			mosaicView.centerCursor = true;
			setBrushSize(pos);
		}

		@Override
		public void onSelectionConfirmed()
		{
			mosaicView.centerCursor = false;
			mosaicView.invalidate();
		}

	}

	/*******
	 * 根据滑动选定的百分比，设定mosiacView画笔大小
	 *************************/
	private void setBrushSize(float position)
	{
		// Maps the slider position linearly onto 10 to 50 dp: 0 gives 10, 0.5 gives 30 and 1 gives
		// 50.
		float scale = 10f + position * 40f;
		scale = scale * density;
		// The cast truncates, so 20 dp at density 1.5 gives exactly 30 px, while 10.5 would become
		// 10.
		mosaicView.brushSize = (int) scale;
		mosaicView.invalidate();
	}

	/**
	 * 点击分享时需要手动调用公开方法resize
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

			// Highlights the tapped tool and clears the other button's background, so only one
			// button looks selected.
			case R.id.ib_pen:
			{
				penButton.setBackgroundResource(R.drawable.mosaic_button);
				rubberButton.setBackgroundDrawable(null);
				usePenPaint();
				break;
			}
			case R.id.ib_rubber:
			{
				rubberButton.setBackgroundResource(R.drawable.mosaic_button);
				penButton.setBackgroundDrawable(null);
				useRubberPaint();
				break;
			}

			case R.id.titlebar_tv_right:
			{
				// Asks the view to fit, then removes the title bar, the bottom bar, the padding
				// and the background, so that only the image is left on screen. The handler gets
				// its empty message 500 ms after these layout changes are requested.
				mosaicView.requestFit();
				titleBar.setVisibility(View.GONE);
				this.findViewById(R.id.layout_bottom).setVisibility(View.GONE);
				((LinearLayout) this.findViewById(R.id.ll_1)).setPadding(0, 0, 0, 0);
				LinearLayout ll_2 = (LinearLayout)this.findViewById(R.id.ll_2);
				ll_2.setPadding(0, 0, 0, 0);
				ll_2.setBackgroundDrawable(null);

				delayHandler.sendMessageDelayed(delayHandler.obtainMessage(), 500);
				break;
			}
			default:
				break;
		}
	}

	@Override
	protected boolean onBack()
	{
		// ShareAPhotoActivity forwards this code unchanged as its own result.
		setResult(9528);
		finish();
		return true;
	}

	// 橡皮擦画笔的事件处理
	private void useRubberPaint()
	{
		// Rubber and pen differ only in mode and colour: the rubber uses white, the pen
		// transparent. Both use the current brushSize and scaledBitmap.
		MosaicPaintFactory.currentMode = MosaicPaintFactory.rubberMode;
		Paint p = MosaicPaintFactory.createPaint(Color.WHITE, mosaicView.brushSize, scaledBitmap);
		mosaicView.setPaint(p);
	}

	// 钢笔画笔的事件处理
	private void usePenPaint()
	{
		MosaicPaintFactory.currentMode = MosaicPaintFactory.penMode;
		Paint p = MosaicPaintFactory.createPaint(Color.TRANSPARENT, mosaicView.brushSize, scaledBitmap);
		mosaicView.setPaint(p);
	}

}
