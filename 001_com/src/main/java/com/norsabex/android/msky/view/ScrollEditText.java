/*
 * EditText that, on ACTION_DOWN (0) and ACTION_MOVE (2), asks its parent chain not to intercept
 * touches. An enclosing scrolling container then cannot take over the drag, and the field can
 * scroll its own text; EditText handles the event as usual afterwards.
 */
package com.norsabex.android.msky.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class ScrollEditText extends EditText
{

  public ScrollEditText(Context paramContext)
  {
    super(paramContext);
  }

  public ScrollEditText(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public ScrollEditText(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    if (paramMotionEvent.getAction() == 0)
    {
      getParent().requestDisallowInterceptTouchEvent(true);
    }
    else if (paramMotionEvent.getAction() == 2)
    {
      getParent().requestDisallowInterceptTouchEvent(true);
    }
    else
    {
      paramMotionEvent.getAction();
    }
    return super.onTouchEvent(paramMotionEvent);
  }
}
