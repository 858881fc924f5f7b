/*
 * Computes a child view's rectangle in an ancestor's coordinates. It sums the hit-rect left and
 * top of the child and of each ancestor, stopping before parent or the activity's decor view, then
 * adds the child's measured width and height.
 */
package zhy.com.highlight.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public class ViewUtils {

	/**
	 * 获取child相对parent的具体位置Rect
	 */
	public static Rect getLocationInView(View parent, View child) {

		View cld = child;

		if (child == null || parent == null) {
			throw new IllegalArgumentException("parent and child can not be null .");
		}

		View decorView = null;
		Context context = cld.getContext();
		if (context instanceof Activity) {
			decorView = ((Activity) context).getWindow().getDecorView();
		}

		Rect bounds = new Rect();
		Rect rect = new Rect();

		if (child == parent) {
			child.getHitRect(bounds);
		} else {
			while (cld != decorView && cld != parent) {
				cld.getHitRect(rect);
				// Views with this simple class name add no offset.
				if (!cld.getClass().getSimpleName().equals("NoSaveStateFrameLayout")) {
					bounds.left += rect.left;
					bounds.top += rect.top;
				}
				cld = (View) cld.getParent();
			}
			bounds.right = bounds.left + child.getMeasuredWidth();
			bounds.bottom = bounds.top + child.getMeasuredHeight();
		}

		return bounds;
	}
}
