/*
 * Feedback form with a phone number, text and an optional picture picked from the gallery.
 * onCreateView binds the fields, attaches listener objects to the submit button and the image
 * view, and prefills the phone field. submit validates the input, stores the phone number, shows a
 * progress dialog and starts UploadTask on a new thread. compressImage and buildParams prepare
 * JPEG bytes and the form fields for sending. Picking a picture stores its path in imagePath and
 * shows a small preview; confirmDeleteImage asks before removal and clearImagePath resets the
 * path.
 */
package com.norsabex.android.msky.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.dialog.ProgressDialogHelper;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.util.ToastHelper;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 编写问题的fragment
 */
public class FeedBackWriteFragment extends BaseFragment {
	/** 常量，用于识别浏览图片 */
	final static int REQUEST_IMAGE = 2;

	
	/** 问题输入框 */
	EditText contentEdit;
	/** 手机号码输入框 */
	EditText phoneEdit;
	/** 提交按钮 */
	private Button submitButton;

	/** 用于保存图片路径 */
	String imagePath;
	/** 用于显示照片 */
	ImageView imageView;
	/** 删除图片提示框 */
	AlertDialog.Builder deleteDialog;
	Handler uploadHandler = new UploadHandler(this);

	final Handler resultHandler = new SubmitHandler(this);

	/**
	 * 按比例压缩图片，返回JPEG数据
	 */
	static ByteArrayOutputStream compressImage(String path) {
		// A bounds-only first decode reads the picture size without loading pixels; the sample
		// size is then chosen from it with the limits 1000 and 1000000 before the real decode.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opt);
		opt.inJustDecodeBounds = false;
		opt.inSampleSize = CommonUtil.computeSampleSize(opt, 1000, 1000000);
		Bitmap bitmap = BitmapFactory.decodeFile(path, opt);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// The bitmap is re-encoded as JPEG at quality 50 into memory.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
		return stream;
	}

	/**
	 * 校验手机号和问题内容，通过后保存手机号并开始提交
	 */
	static void submit(FeedBackWriteFragment fragment) {
		String phone = fragment.phoneEdit.getText().toString();
		String content = fragment.contentEdit.getText().toString().trim();
		// Checks run in order: blank phone, then phone format, then content shorter than 5
		// characters after trimming, so only the first failure is shown. Example: content "abcd "
		// trims to 4 characters and is rejected.
		if (phone != null && phone.trim().length() != 0) {
			if (!CommonUtil.isMobile(phone)) {
				ToastHelper.show(fragment.getString(R.string.mobile_format_error));
			} else if (content != null && content.trim().length() >= 5) {
				// Saved under the same key that onCreateView reads, so the next form opens with
				// this number.
				PreferenceData.putMQCString("logined_phonenumber", phone);
				ProgressDialogHelper.show(fragment.getActivity(), new Handler());
				// The upload runs on a new thread after the progress dialog is shown.
				new Thread(new UploadTask(fragment)).start();
			} else {
				ToastHelper.show("意见内容不低于5字");
			}
		} else {
			ToastHelper.show(fragment.getString(R.string.feedback_phone_empty));
		}
	}

	/** 打开相册选择图片 */
	static void pickImage(FeedBackWriteFragment fragment) {
		fragment.startActivityForResult(new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_IMAGE);
	}

	/** 弹出删除图片的确认框 */
	static void confirmDeleteImage(FeedBackWriteFragment fragment) {
		// The builder is made once and reused on later calls.
		if (fragment.deleteDialog == null) {
			fragment.deleteDialog = new AlertDialog.Builder(fragment.getActivity())
					.setMessage("确定删除此图片?")
					.setPositiveButton("确定", new DeleteImageListener(fragment)).setNegativeButton("取消", null);
		}
		fragment.deleteDialog.show();
	}

	/**
	 * Clears the stored path and always returns null.
	 */
	static String clearImagePath(FeedBackWriteFragment fragment) {
		fragment.imagePath = null;
		return null;
	}

	/** 构造提交问题的参数 */
	static Map buildParams(FeedBackWriteFragment fragment) {
		// Phone and content are sent as typed, without the trimming used in validation.
		Map<String, String> map = new HashMap<>();
		map.put("rpid", "300062");
		map.put("rmob", fragment.phoneEdit.getText().toString());
		map.put("rcont", fragment.contentEdit.getText().toString());
		return map;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 将选择的图片进行压缩显示

		super.onActivityResult(requestCode, resultCode, data);
		// 得到图片的全路径
		if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
			Uri uri = data.getData();
			ContentResolver cr = getActivity().getContentResolver();
			String[] proj = { android.provider.MediaStore.Images.Media.DATA };
			// Resolves the picked content URI to a file path through the media DATA column; a
			// missing cursor, column or row returns early and leaves imagePath as it was.
			Cursor cursor = cr.query(uri, proj, null, null, null);
			if (cursor == null) {
				return;
			}
			try {
				int index = cursor.getColumnIndex(proj[0]);
				if (index < 0 || !cursor.moveToFirst()) {
					return;
				}
				imagePath = cursor.getString(index);
			} finally {
				// Closed in finally so that the early returns also release it.
				cursor.close();
			}
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, opt);
			opt.inJustDecodeBounds = false;
			// The preview uses smaller limits, 200 and 200 * 200, than the upload compression
			// does.
			int scale = CommonUtil.computeSampleSize(opt, 200, 200 * 200);
			// 按比例压缩图片
			opt.inSampleSize = scale;
			imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath, opt));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_feedback_write, null);

		phoneEdit = (EditText) view.findViewById(R.id.q_phone);
		submitButton = (Button) view.findViewById(R.id.q_submit);
		submitButton.setOnClickListener(new SubmitClickListener(this));
		// 设置提交按钮监听事件

		contentEdit = (EditText) view.findViewById(R.id.q_content);
		imageView = (ImageView) view.findViewById(R.id.q_image);
		imageView.setOnClickListener(new ImageClickListener(this));
		
		// A saved number is preferred, otherwise the SIM line number is used; a logged-in user's
		// mobile number below overrides both when present.
		if (PreferenceData.getMQCString("logined_phonenumber", null) != null) {
			// 之前手机号登录过，就显示手机号
			phoneEdit.setText(PreferenceData.getMQCString("logined_phonenumber", null));
		} else {
			// 未使用手机登录过，默认显示SIM卡号码
			TelephonyManager tManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
			phoneEdit.setText(tManager.getLine1Number());
		}
		if (UserSession.userInfo != null) {
			if (UserSession.userInfo.getPmob() != null) {
				phoneEdit.setText(UserSession.userInfo.getPmob());
			}
			
		}
		return view;
	}

}
