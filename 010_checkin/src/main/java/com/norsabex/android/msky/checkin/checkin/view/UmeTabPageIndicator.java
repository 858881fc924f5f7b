package com.norsabex.android.msky.checkin.checkin.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.checkin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 与ViewPager联动的tab指示器
 */
public class UmeTabPageIndicator extends RelativeLayout implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	/** 包含View容器控件实例. */
	private LinearLayout tabContainer;
	/** 当前可显的栏目控件集合. */
	protected List<UmeTabView> tabViews;
	/** 选择的栏目对应的下标索引. */
	protected int selectedPosition;
	// 指示器实例
	private ImageView indicatorImage;
	// 指示器位图实例
	private Bitmap indicatorBitmap;
	// 指示器的边缘间隔, tabWidth - indicatorMargin * 2为指示器的显示宽度
	private int indicatorMargin = 40;
	// 指示器控件转换矩阵实例
	private Matrix indicatorMatrix = new Matrix();
	// 视图指示器宽度
	private int tabWidth;
	// 配对视图分页控件实例
	private ViewPager viewPager;

	public UmeTabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public UmeTabPageIndicator(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	/**
	 * 初始化界面控件。
	 */
	private void initViews() {
		// The id lets the indicator be aligned to the bottom of the tab row.
		int content_layout_id = R.id.content_layout_id;
		tabContainer = new LinearLayout(getContext());
		tabContainer.setId(content_layout_id);
		tabContainer.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		addView(tabContainer, layoutParams);
		// 添加指示器
		indicatorImage = new ImageView(getContext());
		// The matrix only takes effect because the scale type is MATRIX, set below.
		indicatorImage.setImageMatrix(indicatorMatrix);
		// 通过矩阵平移指示器图片
		indicatorImage.setScaleType(ImageView.ScaleType.MATRIX);
		layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				Tools.fromDPToPix(getContext(), 4));
		// The 4dp indicator overlays the bottom edge of the tab row.
		layoutParams.addRule(ALIGN_BOTTOM, content_layout_id);
		addView(indicatorImage, layoutParams);

		tabViews = new ArrayList<UmeTabView>();
	}

	/**
	 * 创建显示视图实例。
	 */
	private UmeTabView createTabView(int position) {
		UmeTabView tabView = new UmeTabView(getContext());
		tabView.setTag(position);
		tabView.setOnClickListener(this);

		return tabView;
	}

	/**
	 * 更新指示条位置。
	 */
	public final void updateIndicatorPosition(int position, float percent) {
		// With tabWidth 360, margin 40, position 1 and percent 0.5, x = 40 + 1.5 × 360 = 580.
		indicatorMatrix.setTranslate(indicatorMargin
				+ (percent + position) * tabWidth, 0);
		indicatorImage.setImageMatrix(indicatorMatrix);
	}

	/**
	 * 设置分页实例。
	 */
	public void setViewPager(ViewPager viewPager) {
		// Passing the same pager again does nothing. A new pager must already have an adapter, or
		// this throws.
		if (this.viewPager != viewPager) {
			if (viewPager.getAdapter() == null) {
				throw new IllegalStateException(
						"ViewPager does not have adapter instance.");
			}

			this.viewPager = viewPager;
			// setOnPageChangeListener replaces any listener already set on the pager.
			this.viewPager.setOnPageChangeListener(this);
			populateTabs();
		}
	}

	/**
	 * 填充tab内容页面。
	 */
	public void populateTabs() {
		tabContainer.removeAllViews();
		PagerAdapter pagerAdapter = viewPager.getAdapter();
		int count = pagerAdapter.getCount();
		tabViews.clear();
		for (int i = 0; i < count; i++) {
			CharSequence charSequence = pagerAdapter.getPageTitle(i);
			// A null page title becomes an empty tab label.
			if (charSequence == null) {
				charSequence = "";
			}

			this.addTab(i, charSequence);
		}

		requestLayout();
	}

	/**
	 * 添加栏目页。
	 */
	private void addTab(int position, CharSequence title) {
		// Width 0 with weight 1 gives every tab an equal share of the row.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				0, getResources().getDimensionPixelSize(
						R.dimen.DefaultTabbarHeight));
		layoutParams.weight = 1;
		UmeTabView umeTabView = createTabView(position);
		umeTabView.setText(title.toString());

		tabContainer.addView(umeTabView, layoutParams);
		tabViews.add(umeTabView);
	}

	/**
	 * 选择了指定的tab栏目。
	 */
	public final void selectTab(int position) {
		for (int i = 0; i < tabViews.size(); i++) {
			if (i == position) {
				tabViews.get(i).setTextColor(
						getResources().getColor(R.color.indicator_green));
			} else {
				tabViews.get(i).setTextColor(
						getResources()
								.getColor(R.color.launcher_tab_text_color));
			}
		}

		this.selectedPosition = position;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		int width = r - l;
		// 重新设置的指示器位置
		tabWidth = width
				/ (tabContainer.getChildCount() <= 0 ? 1 : tabContainer
						.getChildCount());
		if (indicatorBitmap == null
				|| indicatorBitmap.getWidth() != tabWidth) {
			// The bitmap width is tabWidth - 80, and createBitmap throws for a width ≤ 0, so each
			// tab must be wider than 80px.
			indicatorBitmap = Bitmap
					.createBitmap(
							tabWidth - indicatorMargin * 2,
							Tools.fromDPToPix(getContext(), 4),
							Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(indicatorBitmap);
			canvas.drawColor(getResources().getColor(R.color.indicator_green));

			// A rebuilt bitmap is placed at the selected tab with no scroll offset.
			updateIndicatorPosition(selectedPosition, 0);
			indicatorImage.setImageBitmap(indicatorBitmap);
		}

		selectTab(selectedPosition);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		updateIndicatorPosition(position, positionOffset);
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
	}

	/**
	 * 接收tab切换的点击事件，使得分页内容对象跟着同步切换。
	 */
	@Override
	public void onClick(View v) {
		// The tag is the Integer position set in createTabView.
		int position = (Integer) v.getTag();
		viewPager.setCurrentItem(position);
	}
}
