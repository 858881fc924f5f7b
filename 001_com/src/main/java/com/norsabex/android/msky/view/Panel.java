package com.norsabex.android.msky.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norsabex.android.msky.app.R;

/**
 * A simple sliding panel made of a handle view and a content view (the
 * <code>handle</code> and <code>content</code> XML attributes of this
 * component). Touching or clicking the handle slides the content.
 * 
 * 继承LinearLayout
 */
public class Panel extends LinearLayout {
	/**
	 * TOP, BOTTOM or LEFT. Any other value lays the panel out horizontally with the handle first.
	 */
	int position;
	PanelState state;
	
	
	private int handleId;
	private int contentId;


	int orientation;
	
	// Opening/closing animation
	int animationDuration;
	
	// Touch handling

	GestureDetector gestureDetector;
	View handle, content;
	
	PanelGestureListener gestureListener;
	
	boolean animateOnStart, expanded, attachedToFrame;
	int contentWidth, contentHeight;
	
	float dragX, dragY, touchOffset;
	private float maxFraction;

	// Listeners
	OnPanelListener listener;

	// Collapse/Expand icons
	Drawable collapsedBackground;

	Drawable expandedBackground;

	// Interpolator
	Interpolator interpolator;

	View rootView;

	// Positions
	private static final int TOP = 0; // 顶
	private static final int BOTTOM = 1; // 底
	private static final int LEFT = 2; // 左

	OnTouchListener touchListener = new PanelTouchListener(this);
	
	OnClickListener clickListener = new PanelClickListener(this);
	
	Runnable slideRunnable = new SlideRunnable(this);

	// Listens for some animation events
	Animation.AnimationListener animationListener = new PanelAnimationListener(this);
	
	
	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Panel);
		
		// Set some initial values
		position = a.getInteger(R.styleable.Panel_position, BOTTOM);
		animationDuration = a.getInteger(R.styleable.Panel_animationDuration, 300);
		animateOnStart = a.getBoolean(R.styleable.Panel_animateOnStart, false);
		// 0 means no limit, and values outside [0, 1] are reset to 0.
		maxFraction = a.getFraction(R.styleable.Panel_maxFraction, 0, 1, 0f);
		if (maxFraction < 0 || maxFraction > 1.0f)
			maxFraction = 0.0f; // Means infinite
		collapsedBackground = a.getDrawable(R.styleable.Panel_collapsedBackground);
		expandedBackground = a.getDrawable(R.styleable.Panel_expandedBackground);
		
		// Both ids are checked and TypedArray is recycled before throwing. If both are missing,
		// the content message is the one thrown.
		IllegalArgumentException exception = null;
		
		handleId = a.getResourceId(R.styleable.Panel_handle, 0);
		if (handleId == 0)
			exception = new IllegalArgumentException(a.getPositionDescription() + ": The handle attribute is required and must refer to a valid child.");
		
		contentId = a.getResourceId(R.styleable.Panel_content, 0);
		if (contentId == 0)
			exception = new IllegalArgumentException(a.getPositionDescription() + ": The content attribute is required and must refer to a valid child.");
		
		a.recycle();
		
		if (exception != null)
			throw exception;
			
		orientation = position == TOP || position == BOTTOM ? VERTICAL : HORIZONTAL;
		
		// Set orientation
		setOrientation(orientation);
		
		state = PanelState.READY;
		
		gestureListener = new PanelGestureListener(this); // onGestureListener
		gestureDetector = new GestureDetector(gestureListener);
		// Stops a held press from being reported as a long press.
		gestureDetector.setIsLongpressEnabled(false);
		
		setBaselineAligned(false);
	}

	/**
	 * Keeps the value within [min, max].
	 */
	static float ensureRange(float value, int min, int max) {
		// For example, ensureRange(150, 0, 100) gives 100.
		return Math.min(Math.max(value, min), max);
	}

	/**
	 * Updates the handle background and notifies the listener after a slide.
	 */
	static void postProcess(Panel panel) {
		// Uses handle, so it needs onFinishInflate to have run first.
		if (panel.expanded && panel.expandedBackground != null) {
			panel.handle.setBackgroundDrawable(panel.expandedBackground);
		} else if (!panel.expanded && panel.collapsedBackground != null) {
			panel.handle.setBackgroundDrawable(panel.collapsedBackground);
		}
		
		if (panel.listener != null) {
			if (panel.expanded)
				panel.listener.onPanelOpened();
			else
				panel.listener.onPanelClosed();
		}
	}
	
	/*
	 * Measurement
	 */
	
	@Override
	protected void onMeasure(int wms, int hms) {
		// If maxFraction is set and the content is visible, size against the parent
		if (maxFraction > 0 && content.getVisibility() == View.VISIBLE) {
			View parent = (View) getParent();
			if (parent != null) {
				if (orientation == VERTICAL) {
					int maxHeight = (int) (parent.getHeight() * maxFraction);
					hms = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
				} else {
					int maxWidth = (int) (parent.getWidth() * maxFraction);
					wms = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
				}
			}
		}
			
		super.onMeasure(wms, hms);
	}
	

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		// Cached for the offset that dispatchDraw applies while the state is ABOUT_TO_ANIMATE.
		contentWidth = content.getWidth();
		contentHeight = content.getHeight();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// We need to know 'when' we've been added to a FL
		ViewParent vp = getParent();
		if (vp != null && vp instanceof FrameLayout)
			attachedToFrame = true;
	}
	
	/*
	 * View hierarchy management
	 */
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		handle = findViewById(handleId);
		if (handle == null)
		{
			String name = getResources().getResourceEntryName(handleId);
			
			throw new RuntimeException("Your Panel must have a child View whose id attribute is 'R.id." + name + "'");
		}
		
		handle.setOnTouchListener(touchListener);
		handle.setOnClickListener(clickListener);
		
		content = findViewById(contentId);
		if (content == null) {
			String name = getResources().getResourceEntryName(contentId);
			
			throw new RuntimeException("Your Panel must have a child View whose id attribute is 'R.id." + name + "'");
		}
		
		// LinearLayout places children in the order they were added, so TOP and LEFT put the
		// content before the handle and other positions put the handle first.
		removeView(handle);
		removeView(content);
		
		if (position == TOP || position == LEFT) 
		{

			addView(content);			
			addView(handle);
		}
		else
		{
			addView(handle);		
			addView(content);			
		}
		
		if (collapsedBackground != null)
			handle.setBackgroundDrawable(collapsedBackground);
		
		content.setClickable(true);
		// The panel starts collapsed. prepareSlide works out expanded from this visibility.
		content.setVisibility(View.GONE); // Initially hide the content
		
		// Let the content fill the panel if a max fraction is specified
		if (maxFraction > 0) {
			ViewGroup.LayoutParams lp = content.getLayoutParams();
			if (orientation == VERTICAL)
				lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
			else
				lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			content.setLayoutParams(lp);
		}
	}
	
	/*
	 * Drawing
	 */
	
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// An opening slide has just made the content visible, so the drawing is shifted by the
		// content size to keep the panel looking collapsed until the animation starts. For
		// example, BOTTOM with contentHeight 300 shifts it down 300, and TOP or LEFT shift it the
		// other way.
		if (state == PanelState.ABOUT_TO_ANIMATE && !expanded) {
			int delta = orientation == VERTICAL ? contentHeight : contentWidth;
			if (position == TOP || position == LEFT) delta = -delta;
			if (orientation == VERTICAL)
				canvas.translate(0, delta);
			else
				canvas.translate(delta, 0);
		}
		
		// While the panel is being dragged or flung, the drawing follows dragX and dragY.
		if (state == PanelState.TRACKING || state == PanelState.FLYING)
			canvas.translate(dragX, dragY);
		
		super.dispatchDraw(canvas);
		
	}


	/**
	 * Kicks off an expanding or collapsing animation.
	 */
	public final void startSlide() {
		if (prepareSlide())
			post(slideRunnable);
	}
	
	public final boolean expand() {
		boolean result = false;
		
		// Acts only when the panel is READY and the content is already visible.
		if (state == PanelState.READY && isContentVisible()) {
			result = true;

			expanded = true;
			state = PanelState.ABOUT_TO_ANIMATE;
			
			if (!expanded) content.setVisibility(View.VISIBLE);
			
			post(slideRunnable);
		}
		
		
		
		return result;
	}
	
	public final boolean isContentVisible() {
		return content.getVisibility() == VISIBLE;
	}

	/**
	 * Prepare slider according to its status
	 */
	public final boolean prepareSlide() {
		// Returns false and changes nothing unless the state is READY. expanded records whether
		// the content was open before the slide, and hidden content is made visible so it can
		// slide in.
		if (state != PanelState.READY) return false;
		
			state = PanelState.ABOUT_TO_ANIMATE;
		
		
		expanded = content.getVisibility() == View.VISIBLE;
		
		// Make the content visible if it is not already expanded
		if (!expanded) content.setVisibility(View.VISIBLE);
		
		return true;
	}


	/*
	 * Interface accessors
	 */
	
	public final void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}


	public final void setRootView(View rootView) {
		this.rootView = rootView;
	}

	/**
	 * Registers a callback to be invoked when the panel state changes.
	 * 
	 * @param listener The callback that will run
	 */
	public final void setListener(OnPanelListener listener) {
		this.listener = listener;
	}

}
