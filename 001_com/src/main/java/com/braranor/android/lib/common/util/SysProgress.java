/*
 * Shows one full-screen loading dialog at a time, kept in static fields so that any caller can
 * later close it through closeProgress. The public showProgress methods store the caller's handler
 * and context, then build the dialog (or reuse one still open), swap its window to the loading
 * layout and start the SysLoadingView animation. The back key and the cancel image both end in
 * closeProgress. closeProgress stops the animation, cancels the dialog and clears every static
 * reference, so the next show builds a fresh dialog.
 */
package com.braranor.android.lib.common.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braranor.android.lib.common.R;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.view.SysLoadingView;

public class SysProgress {
	/** 加载动画 **/
	static ImageView imageView;
	static Animation am;
	static SysLoadingView sLoadingView;
	
	/**取消按钮**/
	static ImageView iv_cancel;
	
	static Context mContext;
	static AlertDialog myDialog;
	
	static LinearLayout dialog_backgroundLayout;


	static Handler mHandler;
	/**
	 * Never instantiated; all state and behaviour are static.
	 */
	private SysProgress(Context context) {
		
	}

	/** 显示加载 **/
	private static void showProgressLoading(Context context) {
		showProgressLoading( context,null);
	}
	private static void showProgressLoading(final Context context,String msg) {
		
	
		try {
			// A dialog still open from an earlier call is reused, so a second show replaces its
			// content rather than stacking a new dialog.
			if (myDialog == null) {
				myDialog = new AlertDialog.Builder(context).create();
			}
		

			myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
						public boolean onKey(DialogInterface dialogInterface,
								int keyCode, KeyEvent event) {
							// The back key is consumed only when a handler was supplied; the
							// dialog is dismissed either way, and without a handler the key event
							// is left to the default handling.
							boolean consume = false;
							if (keyCode == KeyEvent.KEYCODE_BACK) {
								DialogUtil.dismissDialog(context, (Dialog)dialogInterface);
								if (mHandler != null) {
									// Message 0 tells the caller's handler that the user backed
									// out of the loading state.
									mHandler.sendEmptyMessage(0);
									closeProgress();
									consume = true;
								}
							}
							return consume;
						}
					});
			DialogUtil.showDialog(context, myDialog);
			Window window = myDialog.getWindow();
			window.setBackgroundDrawableResource(R.drawable.common_transparent_rectangle);
			DialogUtil.showDialog(context, myDialog);
			window.setContentView(R.layout.loading_dialog);
			
			// On a reused dialog the previous loading view would keep animating after its
			// reference is replaced, so it is stopped first.
			if( sLoadingView!=null ){
				sLoadingView.stopAnimation();
			}

			sLoadingView = ((SysLoadingView)window.findViewById(R.id.loading_view));
			
			// A null message leaves the layout's own text in place.
			if(msg != null) {
				sLoadingView.setMsg(msg);
			}
			iv_cancel = (ImageView) window.findViewById(R.id.iv_cancel);
			iv_cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					closeProgress();
				}
			});
			sLoadingView.startAnimation();
		} catch (Exception e) {
			SystemLog.error("SysProgress showProgressLoading",e.getMessage());
		}
	
	}

	/** 显示带有取消按钮的loading图  图片上传专用 **/
	private static void showProgressCancelableLoading(final Context context, final Handler handler) {
		try {
			if (myDialog == null) {
				myDialog = new AlertDialog.Builder(context).create();
			}
			
			
			// Back presses and outside touches cannot dismiss this variant; only the cancel image
			// or closeProgress ends it.
			myDialog.setCancelable(false);
			DialogUtil.showDialog(context, myDialog);
			Window window = myDialog.getWindow();
			window.setBackgroundDrawableResource(R.drawable.common_transparent_rectangle);
			DialogUtil.showDialog(context, myDialog);
			window.setContentView(R.layout.loading_dialog);

			sLoadingView = ((SysLoadingView)window.findViewById(R.id.loading_view));
			iv_cancel = (ImageView) window.findViewById(R.id.iv_cancel);
			iv_cancel.setVisibility(View.VISIBLE);
			iv_cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					closeProgress();
				}
			});

			//发消息 延时若干秒
			handler.sendEmptyMessageDelayed(1, 18000);
			sLoadingView.startAnimation();
		} catch (Exception e) {
			SystemLog.error("SysProgress showProgressLoading",e.getMessage());
		}
	}
	
	
	public static void showProgress(Context context, boolean isCancelable,
			String message, Handler handler, int type) {
		mHandler = handler;
		mContext = context;
		showProgressLoading( context, message);
	}
	public static void showProgress(Context context, Handler handler) {
		mHandler = handler;
		mContext = context;
		showProgressLoading(context);
	}
	/** 显示带有取消按钮的loading图  图片上传专用 **/
	public  static void showProgressPicUpload(Context context, Handler handler){
		mHandler = handler;
		mContext = context;
		showProgressCancelableLoading(context, handler);
	}
	

	/** 关闭对话框 **/
	public static void closeProgress() {
		try {
			if (imageView != null) {
				imageView.clearAnimation();
			}
			
			if(sLoadingView != null) {
				sLoadingView.stopAnimation();
				sLoadingView.clearAnimation();
			}
			
			// 关闭当前窗口
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.cancel();
			}
			myDialog = null;
			imageView = null;
			am = null;
			dialog_backgroundLayout = null;
			mHandler = null;
			mContext = null;
			iv_cancel = null;
			sLoadingView = null;
			
			System.gc();
		} catch (Exception e) {
			SystemLog.error("SysProgress closeProgress",e.getMessage());
		}
		catch (OutOfMemoryError e) {

		}
	}

}
