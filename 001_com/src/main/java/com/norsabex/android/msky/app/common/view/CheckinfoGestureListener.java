package com.norsabex.android.msky.app.common.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Touches on {@link CheckinfoPersonView}. A long press starts delete mode (delete marks and the
 * confirm button are drawn). In delete mode a tap on the confirm button leaves it, a tap on a
 * delete mark removes that companion (animated). Otherwise a tap on the add button asks to add a
 * companion (while fewer than six), and a tap on a name selects it. Taps are ignored while a
 * delete is animating.
 */
public class CheckinfoGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final CheckinfoPersonView view;

    public CheckinfoGestureListener(CheckinfoPersonView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (view.deletePosition >= 0 || view.names == null) {
            return false;
        }
        int x = (int) e.getX();
        int y = (int) e.getY();
        if (view.deleteMode) {
            if (view.addButtonRect != null && view.addButtonRect.contains(x, y)) {
                view.deleteMode = false;
                view.invalidate();
                if (view.clickListener != null) {
                    view.clickListener.onSureButtonClick();
                }
                return true;
            }
            for (int i = 0; i < view.deleteRects.size(); i++) {
                if (view.deleteRects.get(i).contains(x, y)) {
                    view.deletePosition = i + 1;
                    if (view.clickListener != null) {
                        view.clickListener.onItemDelete(i + 1);
                    }
                    view.animStartTime = System.currentTimeMillis();
                    view.invalidate();
                    return true;
                }
            }
        } else if (view.addButtonRect != null && view.addButtonRect.contains(x, y)
                && view.names.size() != 6 && view.addButtonEnabled) {
            if (view.clickListener != null) {
                view.clickListener.onAddButtonClick();
            }
            return true;
        } else if (view.itemWidth > 0) {
            int index = x / view.itemWidth;
            if (index < view.names.size()) {
                view.selectPosition = index;
                if (view.clickListener != null) {
                    view.clickListener.onItemClick(index);
                }
                view.invalidate();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        view.deleteMode = true;
        view.invalidate();
    }
}
