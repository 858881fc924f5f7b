/*
 * Shows a single loading dialog with the location-loading layout, held in static fields so any
 * caller can close it through closeProgress. Callers pass an onCancelClick. In the plain variant
 * the cancel image only calls it, which leaves the decision to close with the caller; in the
 * upload variant the image calls closeProgress directly. The back key dismisses the dialog and,
 * when a handler is set, sends it message 0 and clears all state. closeProgress stops the
 * animation, cancels the dialog and nulls every static field, so the next show starts over.
 */
package com.braranor.android.lib.common.util;

import android.app.AlertDialog;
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
import com.braranor.android.lib.common.view.SysLoadingGetLocationView;

public class SysProgressCancelCheckinGetLocation {
	/** 加载动画 **/
	static ImageView imageView;
	static Animation am;
	static SysLoadingGetLocationView sLoadingView;
	
	/**取消按钮**/
	static ImageView iv_cancel;
	
	static Context mContext;
	static AlertDialog myDialog;
	
	static LinearLayout dialog_backgroundLayout;


	static Handler mHandler;
	/**
	 * Never instantiated; all state is static.
	 */
	private SysProgressCancelCheckinGetLocation(Context context) {
		
	}

	/** 显示加载 **/
	private static void showProgressLoading(final Context context,onCancelClick click) {
		try {
			// Reuses a dialog still open from an earlier call instead of creating a second one.
			if (myDialog == null) {
				myDialog = new AlertDialog.Builder(context).create();
			}
		

			myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
						public boolean onKey(DialogInterface dialogInterface,
								int keyCode, KeyEvent event) {
							boolean consume = false;
							// Only the back key is handled; the event is consumed only when a
							// handler was supplied, otherwise default handling continues after the
							// dismiss.
							if (keyCode == KeyEvent.KEYCODE_BACK) {
								DialogUtil.dismissDialog(context, dialogInterface);
								if (mHandler != null) {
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
			window.setContentView(R.layout.cancel_cki_getlocation_dialog);
			
			// Stops the animation of the view from a reused dialog before its reference is
			// overwritten.
			if( sLoadingView!=null ){
				sLoadingView.stopAnimation();
			}

			sLoadingView = ((SysLoadingGetLocationView)window.findViewById(R.id.loading_view));
			
			iv_cancel = (ImageView) window.findViewById(R.id.iv_cancel);
			iv_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Runs at tap time, outside the try block, so click must be non-null; the
					// dialog stays open unless the callback calls closeProgress.
					click.clickCallBack();
				}
			});
			sLoadingView.startAnimation();
		} catch (Exception e) {
			SystemLog.error("SysProgress showProgressLoading",e.getMessage());
		}
	
	}

	/** 显示带有取消按钮的loading图  图片上传专用 **/
	private static void showProgressCancelableLoading(final Context context, final Handler handler,onCancelClick click) {
		try {
			if (myDialog == null) {
				myDialog = new AlertDialog.Builder(context).create();
			}
			
			
			// Back presses and outside touches cannot dismiss this variant.
			myDialog.setCancelable(false);
			DialogUtil.showDialog(context, myDialog);
			Window window = myDialog.getWindow();
			window.setBackgroundDrawableResource(R.drawable.common_transparent_rectangle);
			DialogUtil.showDialog(context, myDialog);
			window.setContentView(R.layout.cancel_cki_getlocation_dialog);

			sLoadingView = ((SysLoadingGetLocationView)window.findViewById(R.id.loading_view));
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
	
	/**
	 * Callback run when the cancel image of the plain loading dialog is tapped.
	 */
	public interface onCancelClick{
		public void clickCallBack();
	}
	
	public static void showProgress(Context context, boolean isCancelable,
			String message, Handler handler, int type,onCancelClick click) {
		mHandler = handler;
		mContext = context;
		showProgressLoading(context,click);
	}
	public static void showProgress(Context context, Handler handler,onCancelClick click) {
		mHandler = handler;
		mContext = context;
		showProgressLoading(context,click);
	}
	/** 显示带有取消按钮的loading图  图片上传专用 **/
	public  static void showProgressPicUpload(Context context, Handler handler, onCancelClick click){
		mHandler = handler;
		mContext = context;
		showProgressCancelableLoading(context, handler,click);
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
