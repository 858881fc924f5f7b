/*
 * Builds and shows dialogs, mostly through the MaterialDialog builder, with theme colors on the
 * positive and negative buttons. Each builder call sits in a catch that logs the failure, and the
 * first two variants also fall back to a toast of the content. showDialog and dismissDialog check
 * the context first, so a dialog is only shown or dismissed while its Activity is not finishing.
 * showMaterialDialogNotCancelable goes through them and keeps its dialog in the static
 * loginDialog, replacing any earlier one.
 */
package com.braranor.android.lib.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.R;
import com.braranor.android.lib.common.log.SystemLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话框的工具类
 */

public class DialogUtil {
	
	private static final String TAG = "DialogUtil";

	/**
	 * 通用的dialog
	 */
	public static void showMaterialDialog(Context context, String title, String content, String okBtn, String cancelBtn, MaterialDialog.SingleButtonCallback okCallBack, MaterialDialog.SingleButtonCallback cancelCallBack){
		try{
			new MaterialDialog.Builder(context).
					title(title).
					content(content).
					positiveText(okBtn).
					negativeText(cancelBtn).
					positiveColorRes(R.color.theme_color).
					negativeColorRes(R.color.general_text_black).
					onPositive(okCallBack).
					onNegative(cancelCallBack)
                    .show();
		}
		catch (Exception e){
			// If the dialog cannot be shown, the content still reaches the user as a toast.
			ToastUtil.showToast(context, content);
			SystemLog.error(TAG, e);
		}
	}

	/**
	 * 通用的dialog，此类的dialog颜色可以自定义
	 */
	public static void showMaterialDialogCustomTextColor(Context context, String title, String content, String okBtn, String cancelBtn, int okTextColor, int cancelTextColor, MaterialDialog.SingleButtonCallback okCallBack, MaterialDialog.SingleButtonCallback cancelCallBack){
		// okTextColor and cancelTextColor go to the ColorRes setters, so they must be color
		// resource ids, not color values.
		try{
			new MaterialDialog.Builder(context).
					title(title).
					content(content).
					positiveText(okBtn).
					negativeText(cancelBtn).
					positiveColorRes(okTextColor).
					negativeColorRes(cancelTextColor).
					onPositive(okCallBack).
					onNegative(cancelCallBack)
					.show();
		}
		catch (Exception e){
			ToastUtil.showToast(context, content);
			SystemLog.error(TAG, e);
		}
	}

	/**
	 * 通用的dialog，内容居中
	 */
	public static void showMaterialDialogContentCenter(Context context, String title, String content, String okBtn, String cancelBtn, MaterialDialog.SingleButtonCallback okCallBack, MaterialDialog.SingleButtonCallback cancelCallback){
		try{
			new MaterialDialog.Builder(context).
					title(title).
					content(content).
					positiveText(okBtn).
					negativeText(cancelBtn).
					contentGravity(GravityEnum.CENTER).
					positiveColorRes(R.color.theme_color).
					negativeColorRes(R.color.general_text_black).
					onPositive(okCallBack).
					onNegative(cancelCallback)
                    .show();
		}
		catch (Exception e){
			// Unlike the first two variants, a failure here is only logged and the user sees
			// nothing.
			SystemLog.error(TAG, e);
		}
	}
	
	/**
	 * 不可cancel的dialog，用户只能选择确定或者取消，不能通过点击灰色区域去dismiss
	 */
	public static void showNotCancelableMaterialDialog(Context context, String title, String content, String okBtn, String cancelBtn, MaterialDialog.SingleButtonCallback okCallBack, MaterialDialog.SingleButtonCallback cancelCallBack){
		try{
			new MaterialDialog.Builder(context).
					title(title).
					content(content).
					cancelable(false).
					positiveText(okBtn).
					negativeText(cancelBtn).
					positiveColorRes(R.color.theme_color).
					negativeColorRes(R.color.general_text_black).
					onPositive(okCallBack).
					onNegative(cancelCallBack)
                    .show();
		}
		catch (Exception e){
			SystemLog.error(TAG, e);
		}
	}

	/**
	 * The dialog last built by showMaterialDialogNotCancelable, or null before the first call.
	 */
	public static MaterialDialog loginDialog = null;
	/**
	 * 不可cancel的dialog，用户只能选择确定或者取消，不能通过点击灰色区域去dismiss
	 */
	public static void showMaterialDialogNotCancelable(Context context, String title, String content, String okBtn, String cancelBtn, MaterialDialog.SingleButtonCallback okCallBack, MaterialDialog.SingleButtonCallback cancelCallBack){
		try{
			// The earlier dialog is dismissed and dropped before a new one is built, so repeated
			// calls do not stack dialogs; dismissal is skipped if it is not showing or its
			// Activity is finishing.
			if (null != loginDialog){
				DialogUtil.dismissDialog(context,loginDialog);
				loginDialog = null;
				SystemLog.d(TAG, "loginDialog not null");
			}
			loginDialog = new MaterialDialog.Builder(context).
					title(title).
					content(content).
					cancelable(false).
					positiveText(okBtn).
					negativeText(cancelBtn).
					positiveColorRes(R.color.theme_color).
					negativeColorRes(R.color.general_text_black).
					onPositive(okCallBack).
					onNegative(cancelCallBack)
					.build();
			// Shown through showDialog, which shows nothing for a non-Activity context or a
			// finishing Activity, although loginDialog still holds the new dialog.
			DialogUtil.showDialog(context,loginDialog);
		}
		catch (Exception e){
			SystemLog.error(TAG, e);
		}
	}

	
	/**
	 * 带有三个按钮的dialog
	 * */
	public static void showMaterialDialogWith3Btn(Context context, String title, String content, String okBtn, String cancelBtn, String neutralBtn, MaterialDialog.SingleButtonCallback okCallBack, MaterialDialog.SingleButtonCallback cancelCallBack, MaterialDialog.SingleButtonCallback neutralCallBack){
		try{
			new MaterialDialog.Builder(context).
					title(title).
					content(content).
					positiveText(okBtn).
					negativeText(cancelBtn).
					neutralText(neutralBtn).
					positiveColorRes(R.color.theme_color).
					negativeColorRes(R.color.general_text_black).
					neutralColorRes(R.color.general_text_black).
					onPositive(okCallBack).
					onNegative(cancelCallBack).
					onNeutral(neutralCallBack)
                    .show();
		}
		catch (Exception e){
			SystemLog.error(TAG, e);
		}
	}
	
	/**
	 * 列表的dialog
	 */
	public static void showMaterialList(Context context, List<String> items, MaterialDialog.ListCallback itemCallBack) {
		try{
			// itemCallBack receives the position and text of the chosen item.
			new MaterialDialog.Builder(context).
					items(items).
					itemsCallback(itemCallBack)
                    .show();

		}
		catch (Exception e){
			SystemLog.error(TAG, e);
		}
	}
	
	/**
	 * 单选列表，
	 */
	public static void showMaterialList(Context context, String title, int selectedIndex, List<String> items, String okBtn, MaterialDialog.ListCallbackSingleChoice singleChoiceCallBack) {
		try{
			// selectedIndex is the item checked when the dialog opens, and the choice reaches
			// singleChoiceCallBack.
			new MaterialDialog.Builder(context).
					title(title).
					items(items).
					itemsCallbackSingleChoice(selectedIndex, singleChoiceCallBack).
					positiveText(okBtn)
					.show();
		}
		catch (Exception e){
			SystemLog.error(TAG, e);
		}
	}

	/**
	 * 输入对话框
	 */
	public static void showMaterialInputDialog(Context context, String title, String content, String inputHint, String prefill, int iputType, String okBtn, String cancelBtn,  MaterialDialog.InputCallback inputCallBack, MaterialDialog.SingleButtonCallback okCallBack,  MaterialDialog.SingleButtonCallback cancelCallBack){
		try{
			// iputType takes Android InputType flags, such as a number type for digits only;
			// inputCallBack receives the typed text.
			new MaterialDialog.Builder(context).
					title(title).
					content(content).
					inputType(iputType).
					input(inputHint, prefill, inputCallBack).
					positiveText(okBtn).
					negativeText(cancelBtn).
					positiveColorRes(R.color.theme_color).
					negativeColorRes(R.color.general_text_black).
					onPositive(okCallBack).
					onNegative(cancelCallBack)
					.show();
		}
		catch (Exception e){
			SystemLog.error(TAG, e);
		}
	}
	
	
	/**
	 * 页面弹出的上传照片的对话框:分为拍照、本地相册，取消
	 */
	public static void showUpLoadPhotoDialg(Context context, MaterialDialog.ListCallback itemCallBack){
		// The list order fixes the positions seen by itemCallBack: 0 take photo, 1 choose from the
		// phone album, 2 cancel.
		List<String> items = new ArrayList<String>();
		items.add("拍照");
		items.add("从手机相册选择");
		items.add("取消");
		DialogUtil.showMaterialList(context, items,itemCallBack);
	}

	public static void showErrorMsgDialog(Activity context, String errorMsg){
		// No title and no cancel text leave a single OK button, and OK also finishes the Activity,
		// so the user leaves the screen after reading the error.
		DialogUtil.showMaterialDialog(context, null, errorMsg, context.getResources().getString(R.string.dialog_ok), null, new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(MaterialDialog dialog, DialogAction which) {
				context.finish();
			}
		}, null);
	}


	public static void dismissDialog(Context context, Dialog dialog){
		// Only a dialog that is showing is dismissed; with an Activity context it must not be
		// finishing, an Application context dismisses directly, and other context types are
		// ignored. An IllegalArgumentException from dismiss, as raised for a window no longer
		// attached, is logged instead of thrown.
		if (null != context && null != dialog && dialog.isShowing()){
			try{
				if (context instanceof Activity){
					if (!((Activity) context).isFinishing()){
						dialog.dismiss();
					}else{
						SystemLog.debug(TAG, "Activity is finishing, stop dismiss dialog.");
					}
				}else if (context instanceof Application){
					dialog.dismiss();
				}
			}catch (IllegalArgumentException e){
				SystemLog.error(TAG, e);
			}
		}
	}
		
	/**
	 * Same rules as the Dialog overload, except there is no isShowing check because
	 * DialogInterface does not offer one.
	 */
	public static void dismissDialog(Context context, DialogInterface dialog){
		if (null != context && null != dialog){
			try{
				if (context instanceof Activity){
					if (!((Activity) context).isFinishing()){
						dialog.dismiss();
					}else{
						SystemLog.debug(TAG, "Activity is finishing, stop dismiss dialog.");
					}
				}else if (context instanceof Application){
					dialog.dismiss();
				}
			}catch (IllegalArgumentException e){
				SystemLog.error(TAG, e);
			}
		}
	}

	public static void showDialog(Context context, Dialog dialog){
		// Shows only a dialog that is not already showing, and only for an Activity that is not
		// finishing; with any other context nothing is shown.
		if (null != context && null != dialog && !dialog.isShowing()){
			try{
				if (context instanceof Activity){
					if (!((Activity) context).isFinishing()){
						dialog.show();
					}else{
						SystemLog.debug(TAG, "Activity is finishing, stop show dialog.");
					}
				}
			}catch (Exception e){
				SystemLog.error(TAG, e);
			}
		}
	}

	/**
	 * The message dialog of the older screens ({@link MessageDialog}): a click sends the handler a
	 * message whose what is the dialog id and whose data "button" is 1 (first) or 2 (second).
	 */
	public static void showDialog(Context context, android.os.Handler handler, String title, String message,
			String firstButton, String secondButton, int dialogId) {
		MessageDialog.showMessageDialog(context, handler, title, message, firstButton, secondButton, dialogId);
	}

	/**
	 * Asks the user whether a web page's origin may read the location, and answers the page's
	 * request with the choice.
	 */
	public static void showGeolocationPrompt(Context context, final String origin,
			final GeolocationPermissions.Callback callback) {
		// setCancelable(false) forces the user to pick a button, so the page's request always gets
		// an answer.
		new AlertDialog.Builder(context)
				.setMessage(origin + " 请求获取您的位置")
				.setCancelable(false)
				.setPositiveButton("允许", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// The last argument false means the choice is not retained, so it applies
						// to this request only.
						callback.invoke(origin, true, false);
					}
				})
				.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						callback.invoke(origin, false, false);
					}
				}).create().show();
	}
}
