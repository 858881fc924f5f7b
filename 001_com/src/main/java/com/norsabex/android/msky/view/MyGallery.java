/*
 * Turns each horizontal fling into a single D-pad key press, so the gallery moves one item per
 * fling instead of scrolling freely. At the last item, a first leftward fling only sets atLast,
 * and a second one runs the end action chosen by pageType: request install and hide on the splash
 * page, finish the help page, or hide the gallery on the flight detail page. The context must be
 * the activity that matches pageType, since onFling casts it to that type.
 */
package com.norsabex.android.msky.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.norsabex.android.msky.activity.SplashActivity;
import com.norsabex.android.msky.activity.flightstatus.FlightDetailActivity;
import com.norsabex.android.msky.activity.help.HelpActivity;

/**
 * 自定义Gallery组件
 *
 */
public class MyGallery extends Gallery{
    /**
     * Kept for the activity casts in onFling.
     */
    Context context;

    /**是否第一页/最后一页**/
    boolean atFirst=false ,atLast=false;

    /**页面标识：1 启动页，2 帮助页，3 航班详情页**/
    int pageType ;

	/**
	 * 构造函数
	 * @param context
	 */
    public MyGallery(Context context){
        super(context);
        this.context=context;
    }

	/**
	 * 构造函数
	 * @param context
	 * @param attr
	 */
    public MyGallery(Context context,AttributeSet attr){
        super(context,attr);
        this.context=context;
    }

	/**
	 * 页面标识设置方法
	 * @param type
	 */
    public final void setPageType(int type) {
        this.pageType =type;
    }

    /**
     * 触屏滑动监听事件(左右滑动)
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {

        GalleryImageAdapter adapter = (GalleryImageAdapter) this.getAdapter();
        if (adapter != null) {
            int code = 0;
            int curIndex = adapter.getCurrentPosition();
            int count = adapter.getCount();
			/**右向滑动**/
            if (e2.getX() > e1.getX()) {
                // A rightward fling from item 0 sets atFirst; from any other item it clears
                // atLast, so the end action again needs two flings at the last item.
                if(curIndex == 0&&atFirst) {
                    // do nothing
                } else {
                    if(curIndex == 0) {
                        atFirst = true;
                    } else {
                        atLast = false;
                    }
                }
                code = KeyEvent.KEYCODE_DPAD_LEFT;
            } else {
				/**左向滑动**/
                if (curIndex == count - 1 && atLast) {
                     // Second fling at the last item; an unmatched pageType does nothing here, and
                     // the key press below still runs.
                     if(pageType ==1){
                         ((SplashActivity)context).requestInstall();
                         this.setVisibility(View.INVISIBLE);
                    }else if(pageType ==2){
                        ((HelpActivity)context).finish();
                    }else if( pageType ==3 ){
                        ((FlightDetailActivity)context).hideGallery();
                    }
                } else {
                    if(curIndex == count - 1) {
                        atLast = true;
                    } else {
                        atFirst = false;
                    }
                }
                code = KeyEvent.KEYCODE_DPAD_RIGHT;
            }
            // The event argument is null; only the key code passes the direction.
            onKeyDown(code, null);
        }
        // Always returns true, reporting the fling as handled even when there is no adapter.
        return true;
    }
}
