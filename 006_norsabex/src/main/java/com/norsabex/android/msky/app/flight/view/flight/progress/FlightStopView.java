/*
 * Draws a horizontal flight progress bar, with airport names on a text row and, on the second-line
 * baseline, a row of stop points, connector lines and an airplane icon. Callers pass the stops to
 * setFlightStops and the progress fraction to setFlightRatio. On each draw the view takes its
 * usable width from the parent and prints each name at the stop's ratio times that width.
 * SegmentBuilder then turns the stops and the ratio into segments, which the view paints in three
 * passes. The StyleConfig instance is shared with SegmentBuilder, and setFlightStops rewrites its
 * secondLineYBase and stopY.
 */
package com.norsabex.android.msky.app.flight.view.flight.progress;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norsabex.android.msky.app.flight.s2c.FlightStop;
import com.norsabex.android.msky.flight.R;

import java.util.ArrayList;

public class FlightStopView extends View {
  private ArrayList<FlightStop>   stops;
  private StyleConfig             style = new StyleConfig();
  /**
   * Progress fraction of the flight, compared against each stop's ratio to choose green (reached)
   * or gray (not reached).
   */
  private double                  ratio;

  /**
   * Usable drawing width in pixels. It is recomputed at the start of every onDraw, so it is 0
   * until the first draw.
   */
  private float                   width;
  /**
   * Baseline captured on the first setFlightStops call, so later calls shift from it rather than
   * from an already shifted value.
   */
  private Float                   originalSecondLineYBase;

  public FlightStopView(Context context, AttributeSet attr) {
    super(context, attr);
    TypedArray a = context.obtainStyledAttributes(attr, R.styleable.FlightStopView);
    style.mainTextSize = a.getDimension(R.styleable.FlightStopView_mainAirportTextSize, 38);
    style.subTextSize = a.getDimension(R.styleable.FlightStopView_subAirportTextSize, 20);
    style.planeHeight = a.getDimension(R.styleable.FlightStopView_planeHeight, 71);
    style.lineStrokeSize = a.getDimension(R.styleable.FlightStopView_lineStrokeSize, 12);
    style.pointRadius = a.getDimension(R.styleable.FlightStopView_pointRadius, 15);
    style.airportTextColor = a.getColor(R.styleable.FlightStopView_airportTextColor,
        Color.parseColor("#5e5e5e"));
    style.notFlightColor = a
        .getColor(R.styleable.FlightStopView_colorNotflight, Color.parseColor("#e2e2e2"));
    style.hasFlightColor = a
        .getColor(R.styleable.FlightStopView_colorHasflight, Color.parseColor("#55aa41"));

    // Both text baselines default to the main text size, which puts the first text row right under
    // the top edge.
    style.mainTextYBase = a.getDimension(R.styleable.FlightStopView_mainTextYBase,
        style.mainTextSize);
    style.subTextYBase = a.getDimension(R.styleable.FlightStopView_subTextYBase,
        style.mainTextSize);
    style.secondLineYBase = a.getDimension(R.styleable.FlightStopView_secondLineYBase, 90);
  }

  /**
   * This constructor reads no attributes, so the style keeps the StyleConfig defaults.
   */
  public FlightStopView(Context context, AttributeSet attr, int arg0) {
    super(context, attr, arg0);

  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    ViewGroup parent = (ViewGroup) getParent();
    // The width comes from the parent's size minus both paddings, so the parent must be a
    // ViewGroup or this cast throws.
    width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight()
        - getPaddingLeft() - getPaddingRight();
    // Names and bar are drawn only when at least one stop exists. drawAirports additionally needs
    // two.
    if (hasStops()) {
      drawAirports(canvas);
      drawPlanes(canvas);
    }
  }

  private boolean hasStops() {
    return stops != null && stops.size() != 0;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // measureHeight receives the width spec and its result becomes the measured width.
    // measureWidth does the reverse.
    setMeasuredDimension(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec));
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
  }

  private void drawPlanes(Canvas canvas) {
    // A new builder is made on each draw, so the segments always reflect the current stops, ratio
    // and width.
    SegmentBuilder segmentBuilder = new SegmentBuilder(width, new Double(ratio).floatValue(),
        stops, style);
    ArrayList<FlightStopSegment> list = segmentBuilder.build();
    for (FlightStopSegment segment : list) {
      drawLineSegment(canvas, segment);
    }
    // Points are painted after all lines so they cover the line ends. List index 0 aligns LEFT,
    // the last index aligns RIGHT and all others CENTER.
    for (int i = 0; i < list.size(); i++) {
      int align = i == 0 ? Gravity.LEFT : (i == list.size() - 1 ? Gravity.RIGHT : Gravity.CENTER);
      drawSegmentPoints(canvas, list.get(i), align);
    }
    // The airplane pass runs last so the icon sits on top of both lines and points.
    for (int i = 0; i < list.size(); i++) {
      int align = i == 0 ? Gravity.LEFT : (i == list.size() - 1 ? Gravity.RIGHT : Gravity.CENTER);
      drawEndPoints(canvas, list.get(i), align);
    }
  }

  private void drawLineSegment(Canvas canvas, FlightStopSegment segment) {
    switch (segment.type) {
      case FlightStopSegment.SEG_GREEN_LINE: {
        drawGreenLine(canvas, segment.startX, segment.y, segment.length);
        break;
      }
      case FlightStopSegment.SEG_GRAY_LINE: {
        drawGrayLine(canvas, segment.startX, segment.y, segment.length);
        break;
      }
    }
  }

  private void drawSegmentPoints(Canvas canvas, FlightStopSegment segment, int align) {
    switch (segment.type) {
      case FlightStopSegment.SEG_GRAY_POINT: {
        drawGrayPoint(canvas, segment.startX, segment.y, align);
        break;
      }
      case FlightStopSegment.SEG_GREEN_POINT: {
        drawGreenPoint(canvas, segment.startX, segment.y, align);
        break;
      }
    }
  }

  private void drawEndPoints(Canvas canvas, FlightStopSegment segment, int align) {
    switch (segment.type) {
      case FlightStopSegment.SEG_AIRPLANE: {
        drawAirplane(canvas, segment.startX, segment.y, align);
        break;
      }
    }
  }

  private void drawAirports(Canvas canvas) {

    if (stops == null || stops.size() < 2)
      return;

    for (int i = 0; i < stops.size(); i++) {
      // A stop's ratio scales the width to give its x, e.g. 0.5 of 1000 pixels gives 500.
      float x = new Double(stops.get(i).getRatio()).floatValue() * width;
      String text = stops.get(i).getAirportName();
      // The first and last airports get the main size and baseline. Intermediate stops use the sub
      // text settings.
      float textSize = i == 0 || i == (stops.size() - 1) ? style.mainTextSize : style.subTextSize;
      float yBase = i == 0 || i == (stops.size() - 1) ? style.mainTextYBase : style.subTextYBase;
      int align = i == 0 ? Gravity.LEFT : (i == (stops.size() - 1) ? Gravity.RIGHT
          : Gravity.CENTER);
      drawAirportName(canvas, text, x, yBase, textSize, align);
    }
  }

  private void drawAirportName(Canvas canvas, String text, float x, float y, float textSize,
      int align) {
    Paint paint = new Paint();
    paint.setColor(style.airportTextColor);
    paint.setTextSize(textSize);
    paint.setAntiAlias(true);
    float textWidth = paint.measureText(text);
    // LEFT starts the text at x, RIGHT ends it at x, and CENTER straddles x. For example,
    // 80-pixel-wide text at x 500 starts at 460.
    switch (align) {
      case Gravity.LEFT:
        canvas.drawText(text, x, y, paint);
        break;
      case Gravity.RIGHT:
        canvas.drawText(text, x - textWidth, y, paint);
        break;
      case Gravity.CENTER:
        canvas.drawText(text, x - textWidth / 2, y, paint);
        break;
    }
  }

  private void drawAirplane(Canvas canvas, float x, float y, int align) {
    Resources r = getContext().getResources();
    // The drawable is loaded and rasterized again on every call.
    Drawable airplaneDrawable = r.getDrawable(R.drawable.green_airplane);
    Bitmap airplaneBitmap = drawableToBitmap(airplaneDrawable);
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    // The icon is always centered vertically on y. Only its horizontal anchor follows the
    // alignment.
    switch (align) {
      case Gravity.LEFT:
        canvas.drawBitmap(airplaneBitmap, x, y - airplaneBitmap.getHeight() / 2, paint);
        break;
      case Gravity.RIGHT:
        canvas.drawBitmap(airplaneBitmap, x - airplaneBitmap.getWidth(), y
            - airplaneBitmap.getHeight() / 2, paint);
        break;
      case Gravity.CENTER:
        canvas.drawBitmap(airplaneBitmap, x - airplaneBitmap.getWidth() / 2, y
            - airplaneBitmap.getHeight() / 2, paint);
        break;
    }
  }

  /**
   * Here width is the segment length, not the view width field. The line runs from x to x plus
   * width at height y.
   */
  private void drawGrayLine(Canvas canvas, float x, float y, float width) {
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStrokeWidth(12);
    paint.setColor(style.notFlightColor);
    canvas.drawLine(x, y, x + width, y, paint);
  }

  private void drawGreenLine(Canvas canvas, float x, float y, float width) {
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStrokeWidth(12);
    paint.setColor(style.hasFlightColor);
    canvas.drawLine(x, y, x + width, y, paint);
  }

  private void drawGrayPoint(Canvas canvas, float x, float y, int align) {
    drawPoint(canvas, x, y, style.notFlightColor, align);
  }

  private void drawGreenPoint(Canvas canvas, float x, float y, int align) {
    drawPoint(canvas, x, y, style.hasFlightColor, align);
  }

  private void drawPoint(Canvas canvas, float x, float y, int color, int align) {
    Paint paint = new Paint();
    paint.setColor(color);
    // LEFT centers the circle on x, RIGHT moves its center left by one radius, and CENTER moves it
    // left by half a radius.
    switch (align) {
      case Gravity.LEFT:
        canvas.drawCircle(x, y, style.pointRadius, paint);
        break;
      case Gravity.RIGHT:
        canvas.drawCircle(x - style.pointRadius, y, style.pointRadius, paint);
        break;
      case Gravity.CENTER:
        canvas.drawCircle(x - style.pointRadius / 2, y, style.pointRadius, paint);
        break;
    }
  }

  public static Bitmap drawableToBitmap(Drawable drawable) {
    // Renders the drawable at its intrinsic size, using RGB_565 only when it reports itself opaque
    // and ARGB_8888 otherwise. A drawable without an intrinsic size reports -1, which makes
    // createBitmap throw.
    Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
        drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
            : Bitmap.Config.RGB_565);
    Canvas canvas = new Canvas(bitmap);
    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    drawable.draw(canvas);
    return bitmap;
  }

  public void setFlightStops(ArrayList<FlightStop> pList) {
    stops = pList;
    // The baseline is adjusted first, so stopY is derived from the shifted line.
    adjustSecondLine();
    // The value lies half an airplane height below the line. For example, a 60-pixel icon on
    // baseline 90 gives 120.
    style.stopY = style.secondLineYBase + getAirplaneHeight()/2;
  }

  public void setFlightRatio(double r) {
    ratio = r;
  }

  private int measureWidth(int measureSpec) {
    int result = 0;
    int mode = MeasureSpec.getMode(measureSpec);
    int size = MeasureSpec.getSize(measureSpec);
    if (mode == MeasureSpec.EXACTLY) {
      result = size;
    } else {
      // With no exact size, the content needs the line baseline plus the plane height, e.g. 90 +
      // 71 = 161, capped by an AT_MOST limit.
      result = (int) (style.secondLineYBase + style.planeHeight);
      if (mode == MeasureSpec.AT_MOST) {
        result = Math.min(result, size);
      }
    }
    return result;
  }

  private int measureHeight(int measureSpec) {
    int result = 0;
    int mode = MeasureSpec.getMode(measureSpec);
    int size = MeasureSpec.getSize(measureSpec);
    if (mode == MeasureSpec.EXACTLY) {
      result = size;
    } else {
      // Unspecified mode falls back to the width from the last draw. AT_MOST takes the full
      // offered size.
      result = (int) width;
      if (mode == MeasureSpec.AT_MOST) {
        result = size;
      }
    }
    return result;
  }

  public void disableTouch() {
    // Returning true consumes every touch, so the view's own touch handling never runs.
    setOnTouchListener(new OnTouchListener() {
      
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return true;
      }
    });
  }
  
  private float getAirplaneHeight(){
    Resources r = getContext().getResources();
    Drawable airplaneDrawable = r.getDrawable(R.drawable.green_airplane);
    Bitmap airplaneBitmap = drawableToBitmap(airplaneDrawable);
    // Gives the pixel height of the rasterized airplane icon, or 0 if no bitmap comes back.
    return airplaneBitmap != null ? airplaneBitmap.getHeight() : 0;
  }
  private void adjustSecondLine(){
    // Only an origin and a destination means no sub text row, so the line moves up by subTextSize,
    // e.g. 90 - 20 = 70. The shift always starts from the original baseline.
    if(style == null)
      return;
    if(originalSecondLineYBase == null)
      originalSecondLineYBase = style.secondLineYBase;
    style.secondLineYBase = originalSecondLineYBase;
    if(stops == null || stops.size() != 2)
      return;
    style.secondLineYBase = originalSecondLineYBase - style.subTextSize;
  }
}
