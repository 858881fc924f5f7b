package com.norsabex.android.msky.checkin.checkin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.norsabex.android.msky.business.Tools;

/**
 * 圆形图表自定义控件
 */
public class CircleView extends View {
	//圆形控件的总角度是270度

    private int level2SweepAngle;


	private String info;
	private Paint level1Paint;
	private Paint level2Paint;
	private Paint backgroundPaint;
	private float level1Percentage;
	private float level2Percentage;
	private RectF outsideRect;
	private TextPaint textPaint;

	private int title;



	private int infoY;
	private int titleY;
	private int titleSize;
	private int infoSize;
	/**
	 * Default only; the constructor replaces it before init() copies it into the paints.
	 */
	private float PAINTSTROKEWIDTH = 30;

	private int level1SweepAngle;
	private int level1Color= 0xff8f55bc;
	private int level2Color = 0xfff4af36;
	private int backgroundColor = 0xffc4c4c4;

	private String leftBottomText;
	private String rightBottomText;
	private int bottomTextY;
	private int bottomTextSize;
	private String defaltTitle;

	private int leftBottomX;

	private int rightBottomX;


	public CircleView(Context context) {
		this(context,null);
	}

	public CircleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Must run before init(), because init() copies the width into each paint; setting it
		// later would leave the paints at 30.
		PAINTSTROKEWIDTH= Tools.dip2px(context, 10.0F);
		init();

	}

	private void init() {

		level1Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		level1Paint.setStrokeWidth(PAINTSTROKEWIDTH);
		level1Paint.setColor(level1Color);
		level1Paint.setStrokeCap(Paint.Cap.ROUND);//设置结尾 的点突起一个半圆
		level1Paint.setStyle(Paint.Style.STROKE);
		level2Paint = new Paint() ;
		level2Paint.setStrokeWidth(PAINTSTROKEWIDTH);
		level2Paint.setColor(level2Color);
		level2Paint.setStrokeCap(Paint.Cap.ROUND);//设置结尾 的点突起一个半圆
		level2Paint.setStyle(Paint.Style.STROKE);
		backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The track is a third as thick as the two level arcs, so it shows as a thin line beneath
		// them.
		backgroundPaint.setStrokeWidth(PAINTSTROKEWIDTH/3);
		backgroundPaint.setColor(backgroundColor);
		backgroundPaint.setStrokeCap(Paint.Cap.ROUND);//设置结尾 的点突起一个半圆
		backgroundPaint.setStyle(Paint.Style.STROKE);
		
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);

		textPaint.setColor(backgroundColor);





	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}



	public  float getLevel1Percentage() {
		return level1Percentage;
	}
/**
 * 设置级别1的百分比
 * @param level1Percentage
 */
	public void setLevel1Percentage(float level1Percentage) {
		this.level1Percentage = level1Percentage;
	}
	/**
	 * 获取级别2的百分比
	 */
	public  float getLevel2Percentage() {
		return level2Percentage;
	}
	/**
	 * 设置级别2的百分比
	 */
	public void setLevel2Percentage(float level2Percentage) {
		this.level2Percentage = level2Percentage;
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The inset of one stroke width keeps the stroke inside the view. For a 300x200 view with
		// a 30 stroke: (200 - 30) / 2 = 85.
		int radius  = ((int) (Math.min(getWidth(), getHeight()) - PAINTSTROKEWIDTH))/2;
		Rect targetRect = new Rect(0, 0, getWidth() , getHeight());
		// Centred horizontally, with the top at half a stroke so the outer stroke edge touches the
		// view top. For width 300 and radius 85 the rect is 65..235 by 15..185.
		outsideRect = new RectF(targetRect.centerX()-radius, PAINTSTROKEWIDTH/2, targetRect.centerX()+radius, radius*2+PAINTSTROKEWIDTH/2);
		 // Text sizes scale with the radius. Radius 85 gives title 34, info 17 and bottom text 9,
		 // because of the integer division.
		 titleSize = (int) (radius/2.5);
		infoSize = radius/5;
		bottomTextSize = radius/9;
		textPaint.setTextSize(titleSize);
		titleY =  (int) (outsideRect.centerY()+getFontHeight(textPaint)/2);
		textPaint.setTextSize(infoSize);
		// The info line sits half a radius above the title baseline.
		infoY = (int) (titleY-radius/2.0F);
		//计算底部文字的坐标
		textPaint.setTextSize(bottomTextSize);
		// radius·√2/2 is the vertical drop from the centre to the arc ends at 135° and 45°. The
		// bottom text goes one font height plus one stroke below that.
		bottomTextY = (int) (outsideRect.centerY()+Math.sqrt(2)/2*radius+getFontHeight(textPaint)+PAINTSTROKEWIDTH);
		//根据绘制圆弧的起点角度去计算
		leftBottomX = (int) (outsideRect.centerX()-Math.sqrt(2)/2*radius);
		rightBottomX = (int) (outsideRect.centerX()+Math.sqrt(2)/2*radius);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// onDraw relies on outsideRect, which is only set in onSizeChanged.
		super.onDraw(canvas);
		//绘制背景圆弧、两级圆弧和文字
		drwaBackGroundCircle(canvas);
		// The track is drawn first and level 2 before level 1, so level 1 covers level 2 wherever
		// they overlap.
		drawLevel2Circle(canvas);
		drawLevel1Circle(canvas);
		drawText(canvas);
		drawLeftBottomText(canvas);
		drawRightBottomText(canvas);
	}
	private void drawRightBottomText(Canvas canvas) {
		if(!TextUtils.isEmpty(leftBottomText)){
			textPaint.setTextSize(bottomTextSize);
			canvas.drawText(leftBottomText, leftBottomX, bottomTextY, textPaint);
		}
	}
	private void drawLeftBottomText(Canvas canvas) {
		if(!TextUtils.isEmpty(rightBottomText)){
			textPaint.setTextSize(bottomTextSize);
			canvas.drawText(rightBottomText, rightBottomX, bottomTextY, textPaint);
		}
	}
	public void startAnimation(){
		String sweepAngleField = "level1SweepAngle";
		String sweepAngleField2 = "level2SweepAngle";
		String titleField = "title";
		//根据级别百分比计算目标角度
		 int level1Target = (int) (level1Percentage*270);
		 int level2Target = (int) (level2Percentage*270);
		// The animator finds setLevel1SweepAngle, setLevel2SweepAngle and setTitle by these names,
		// so renaming those setters stops the animation. The single-value angle holders start from
		// the current getter value, and the title counts up from 0.
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this,PropertyValuesHolder.ofInt(sweepAngleField, level1Target),
				   PropertyValuesHolder.ofInt(sweepAngleField2, level2Target),
				   PropertyValuesHolder.ofInt(titleField, 0,title));
		animator.setDuration(1000);
		animator.start();
	}
	
	public int getLevel1SweepAngle() {
		return level1SweepAngle;
	}
	/**
	 * @param level1SweepAngle
	 */
	public void setLevel1SweepAngle(int level1SweepAngle) {
		this.level1SweepAngle = level1SweepAngle;
	}
	public int getLevel2SweepAngle() {
		return level2SweepAngle;
	}
	/**
	 * @param level2SweepAngle
	 */
	public void setLevel2SweepAngle(int level2SweepAngle) {
		this.level2SweepAngle = level2SweepAngle;
	}

	public  String getLeftBottomText() {
		return leftBottomText;
	}

	public  void setLeftBottomText(String leftBottomText) {
		this.leftBottomText = leftBottomText;
	}

	public  String getRightBottomText() {
		return rightBottomText;
	}

	public  void setRightBottomText(String rightBottomText) {
		this.rightBottomText = rightBottomText;
	}

	public  int getTitle() {
		return title;
	}

	/**
	 * Only this setter invalidates, so the per-frame redraw during startAnimation comes from the
	 * animated title.
	 */
	public  void setTitle(int title) {
		this.title = title;
		invalidate();
	}
	

	public  String getInfo() {
		return info;
	}

	public  void setInfo(String info) {
		this.info = info;
	}

	/**
	 * 绘制同心圆中间的文字
	 */
	private void drawText(Canvas canvas){
		textPaint.setTextSize(titleSize);
		textPaint.setColor(level1Color);
		// A non-empty defaltTitle replaces the numeric title.
		if(Tools.isEmptyString(defaltTitle)){
			canvas.drawText(String.valueOf(title), outsideRect.centerX(), titleY, textPaint);
		}else{
			canvas.drawText(defaltTitle, outsideRect.centerX(), titleY, textPaint);
		}
		textPaint.setTextSize(infoSize);
		textPaint.setColor(backgroundColor);
		//空的时候不进行展示
		if (!isInEditMode() && !TextUtils.isEmpty(info)) {
			canvas.drawText(info, outsideRect.centerX(), infoY, textPaint);
		}

	}

	/**
	 * 
	 * @param canvas
	 * 先绘制级别2颜色
	 */
	private void drawLevel2Circle(Canvas canvas){
		//第2级别的颜色
		canvas.drawArc(outsideRect, 180-45, level2SweepAngle,false , level2Paint);
	}
	
	/**
	 * 后绘制级别1颜色
	 * @param canvas
	 */
	private void drawLevel1Circle(Canvas canvas){
		canvas.drawArc(outsideRect, 180-45, level1SweepAngle,false , level1Paint);
	}
	/**
	 * @param canvas
	 * 绘制背景圆弧线条
	 */
	private void drwaBackGroundCircle(Canvas canvas){
		//先绘制一条背景色抗锯齿圆圈
		canvas.drawArc(outsideRect, 180-45, 270,false , backgroundPaint);
	}
	/**
	 * ascent is negative. For ascent -30 and bottom 8 this returns 22, which is used to shift a
	 * baseline toward the vertical centre.
	 */
	public float getFontHeight(Paint paint){
		Paint.FontMetrics fm = paint.getFontMetrics();
		return Math.abs(fm.bottom+fm.ascent);
	}

	public String getDefaltTitle() {
		return defaltTitle;
	}

	public void setDefaltTitle(String defaltTitle) {
		this.defaltTitle = defaltTitle;
	}
}
