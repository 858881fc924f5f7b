/*
 * Base activity that gives its subclasses shared UI helpers and a blocking JSON POST helper.
 * onCreate caches the Resources and builds the OkHttp client, so showProgressDlg, showToast(int)
 * and sendReq depend on it having run first. At most one ProgressDialog is held in progressDialog:
 * showing a new one replaces any visible one, and onDestroy dismisses it.
 */
package cn.telvotec.mobile.api.common;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.telvotec.sign.engine.sdk.R;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@SuppressLint("Registered")
public class TeID_BaseActivity extends AppCompatActivity {

	private static final String TAG = TeID_BaseActivity.class.getName();
	/**
	 * Body type of every POST made by sendReq.
	 */
	public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	/** 资源对象 */
	protected Resources res;
	/** 进度对话框 */
	protected ProgressDialog progressDialog = null;
	/** 发送HTTP请求的对象 */
	private OkHttpClient okHttpClient = null;

	/**
	 * The null check keeps a repeated call on the same instance from replacing the client;
	 * connects time out after 25 s and reads after 20 s.
	 */
	private void initOkHttp() {
		if (okHttpClient == null) {
			okHttpClient = new OkHttpClient.Builder()
					.connectTimeout(25, TimeUnit.SECONDS)
					.readTimeout(20, TimeUnit.SECONDS)
					.build();
		}
	}

	/** 为错误消息追加有效信息 */
	protected String appendLastError(String msg, String lastError) {
		// lastError must be non-null; an empty one returns msg unchanged, while msg "读卡失败" with
		// lastError "timeout" gives "读卡失败（timeout）。".
		if (lastError.length() != 0) {
			msg += "（" + lastError + "）。";
		}
		return msg;
	}

	/** 隐藏ProgressDialog */
	protected void hideProgressDlg() {
		// Only a showing dialog is dismissed and cleared; a dialog that is not showing stays
		// referenced until showProgressDlg or onDestroy runs.
		if (isInProgress()) {
            progressDialog.hide();
            progressDialog.dismiss();
            progressDialog = null;
        }
	}

	/** 是否正在显示进度对话框 */
	protected boolean isInProgress() {
		return (progressDialog != null && progressDialog.isShowing());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		res = getResources();
		initOkHttp();
	}

	@Override
	protected void onDestroy() {
		// Dismissed whether or not it is showing, so the dialog does not outlive the window.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDestroy();
	}

	/** 发送HTTP请求。对返回的数据作异常检查。如果正确返回，保存到参数里带回 */
	public boolean sendReq(String url, String strReq, final TeID_StringParams result) {
		RequestBody body = RequestBody.create(JSON, strReq);
		Request request = new Request.Builder()
				.url(url)
				.post(body)
				.build();
		boolean sign = true;
		try {
			// execute() blocks the calling thread until a reply or a timeout; every exception,
			// timeouts included, ends in the catch below with its text in result.data.
			Response response = okHttpClient.newCall(request).execute();
			int nCode = response.code();
			Log.d(TAG, "HTTP Code : " + nCode);
			// A 2xx code puts the body text in result.data and keeps true; any other code, e.g.
			// 500, returns false with the status text instead.
			if (response.isSuccessful()) {
				result.data = response.body().string();
			} else {
				sign = false;
				result.data = "服务器返回错误：statusCode = " + nCode;
			}
		} catch (Exception e) {
			sign = false;
			result.data = e.toString();
		}
		return sign;
	}

	/** 设置标题 */
	protected void setMyTitle(String title) {
		// The current layout must contain teid_title, otherwise findViewById gives null here.
		TextView txt = (TextView)findViewById(R.id.teid_title);
		txt.setText(title);
	}

	/** 显示或隐藏返回按钮 */
	protected void showBackBtn(boolean show) {
		ImageButton button = (ImageButton)findViewById(R.id.teid_back);
		button.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}

	/** 显示ProgressDialog */
	protected void showProgressDlg(String msg) {
		showProgressDlg(res.getString(R.string.teid_tip), msg);
	}

	/** 显示ProgressDialog */
	protected void showProgressDlg(String title, String msg) {
		// Replaces any visible dialog so only one is held; the new one ignores back presses and
		// outside taps, so hideProgressDlg must close it.
		if (isInProgress()) {
			progressDialog.hide();
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(title);
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/** 显示短时间Toast消息 */
	protected void showToast(int id) {
		showToast(res.getString(id));
	}

	/** 显示短时间Toast消息 */
	protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
