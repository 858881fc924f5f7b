/*
 * Shows a horizontal row of star ImageViews built from styled attributes, all empty at first.
 * setRating clamps a value to the star count and draws full stars, at most one half star and empty
 * stars. A click on a star is only reported to the RatingChangeListener while the clickable flag
 * is set; the click itself changes no images.
 */
package com.norsabex.android.msky.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norsabex.android.msky.app.R;

/**
 * 星级评分控件
 */
public class RatingBar extends LinearLayout {
	private int starCount; // 星星的个数
	private Drawable fullDrawable; // 满星drawable
	private Drawable halfDrawable; // 1/2星drawalbe
	private Drawable emptyDrawable; // 空心星drawalbe
	/**
	 * Applied in pixels as a right margin after each star except the last.
	 */
	private int spacing = 0; // 星星的小星星的间距
	private float starSize; // 星星大小 单位:px
	/**
	 * Turns true at the constructor's last loop pass, so only that star has no margin.
	 */
	private boolean isLastIndex = false; // 是否是最后一颗星星,先通过isLastIndex这个变量做判断，是为了控制星星间距,如果是最后一个,则不需要间距,否则加上spacing;
	/**
	 * Set from attributes or setClickable and checked on every star click.
	 */
	boolean clickable; // 设置星星能否可以被点击选择更改
	/*******************************************************************************
	 * 根据isIndicator设置click监听事件,当点击此RatingBar的时候,根据点击的位置,设置星星的选中个数
	 ******************************************************************************/
	RatingChangeListener listener;

	public RatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL); // 水平排放

		// ①读取配置文件
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
		// RatingBar的星星大小
		starSize = a.getDimension(0, 60);
		// RatingBar 星星的颗数
		starCount = a.getInteger(1, 5);
		// RatingBar 星星之间的间距 spacing
		spacing = a.getInteger(2, 5);
		// RatingBar 空星资源
		emptyDrawable = a.getDrawable(3);
		// RatingBar 满星资源
		fullDrawable = a.getDrawable(4);
		// RatingBar 1/2星资源 半星资源
		halfDrawable = a.getDrawable(5);
		// RatingBar 星星是否可以手动选择星星的个数
		clickable = a.getBoolean(6, false);

		// ②根据配置文件里的starCount的个数来动态添加星星
		for (int i = 0; i < starCount; i++) {
			// 如果i的个数是在starCount的个数到终点，则isLastIndex置为true，表示是最后个”星星“，NO间距
			if (i == starCount - 1) {
				isLastIndex = true;
			}

			// 设置一个为可以放到linearLayout的一个星星
			ImageView star = new ImageView(context);

			// 生成一个linearLayout的，带宽高的layout
			LayoutParams layoutParams = new LayoutParams(Math.round(starSize), Math.round(starSize));

			// 如果是个最后一个星星的话,需要间距为0dp,如果不是，则需要spacing的间距
			if (isLastIndex) {
				layoutParams.setMargins(0, 0, 0, 0); // 星星间距为0
			} else {
				layoutParams.setMargins(0, 0, spacing, 0); // 星星间距为spacing
			}

			// 把星星Layout添加到star里
			star.setLayoutParams(layoutParams);

			// 初始化的时候,是添加空星图片到里面的
			star.setImageDrawable(emptyDrawable);

			// 在OnClickListener里获取点击事件
			star.setOnClickListener(new StarClickListener());

			addView(star);
		}

		// 回收
		a.recycle();
	}

	/**
	 * 外部获取触发事件，并且设置当前选择的星星个数
	 * 
	 * @param rate
	 */
	public final void setRating(float rate) {
		// 大于0小于item个数
		if (rate > starCount) {
			rate = starCount;
		}
		if (rate < 0) {
			rate = 0;
		}

		// The rating becomes text such as "2.5": the first character is the whole part and the
		// last is the tenths digit. For 2.5, the first loop fills stars 0 to 2 and sets star 2 to
		// half, then the second loop empties stars 4 and 3, giving two full stars and one half.
		String tempFloat = 10 * rate / 10.0 + "";
		String temp = tempFloat.substring(0, 1);
		String temp_0 = tempFloat.substring(tempFloat.length() - 1);
		for (int i = 0; i < rate; i++) {
			((ImageView) getChildAt(i)).setImageDrawable(fullDrawable);
			// A tenths digit of 1 to 9 draws a half star; a whole rating such as "3.0" ends in 0
			// and skips it.
			if (Integer.valueOf(temp_0).intValue() > 0 && Integer.valueOf(temp_0).intValue() <= 9) {
				((ImageView) getChildAt(Integer.valueOf(temp))).setImageDrawable(halfDrawable);
			}
		}
		for (int i = starCount - 1; i >= rate; i--) {
			((ImageView) getChildAt(i)).setImageDrawable(emptyDrawable);
		}
	}

	/**
	 * 设置监听事件,外部判断星星选择的个数,根据上面的rate比率
	 * 
	 */
	public final void setOnRatingChangeListener(RatingChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置星星是否可以被点击选择
	 */
	@Override
	public void setClickable(boolean clickable) {
		// Only stores the flag that StarClickListener reads; View's own clickable setting is not
		// passed on.
		this.clickable = clickable;
	}

	/**
	 * 监听RatingBar 的点击选择操作
	 * 
	 */
	public class StarClickListener implements OnClickListener {

		@Override
		public void onClick(View view) {
			// 如果RatingBar为不可以点则不让点了。
			if (clickable == true) {
				for (int i = 0; i < starCount; i++) {
					// Finds the clicked star's index i and reports i + 1 with the text i + ".0",
					// so the third star gives 3 and "2.0".
					if (view.equals(RatingBar.this.getChildAt(i))) {
						if (listener != null) {
							listener.MyRatingBar(clickable, i + 1, i + ".0");
						}
					}
				}
			}
		}
	}
}
