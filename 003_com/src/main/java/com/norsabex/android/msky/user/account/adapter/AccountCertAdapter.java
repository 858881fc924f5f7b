/*
 * Lists identity certificates, one row per S2cAccountIDItem, with a type label, a masked holder
 * name and the certificate number as the item gives it. Tapping a row's eye icon starts a reveal
 * flow. The row's decrypted number is stored in decryptedNo and a password dialog opens. Its done
 * button sends the password to the server under request id "1100083". A reply status of "1" opens
 * a dialog with the stored number; any other status or a failed request opens an error dialog
 * whose retry button reopens the password dialog, so decryptedNo must stay unchanged from the tap
 * to the reply.
 */
package com.norsabex.android.msky.user.account.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cAccountIDItem;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.c2s.C2sCheckPassword;
import com.norsabex.android.msky.user.account.s2c.S2cCheckPassword;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.entity.CommonResponse;

import java.util.List;

public class AccountCertAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Written on each eye-icon tap and read later by showIdDialog, so only the most recently
	 * tapped row's number is shown; a second tap before the reply replaces the first.
	 */
	private String decryptedNo;
	String[] certTypes = { "身份证", "护照", "其他证件", "其他证件", "其他证件", "其他证件" };
	List<S2cAccountIDItem> items;
	/**
	 * Shared by all getView calls and overwritten by each one, so it holds only the row being
	 * bound at that moment.
	 */
	S2cAccountIDItem currentItem;
	/**
	 * Name text for rows whose cert type is not 1; rows of type 1 use idCardMask instead.
	 */
	private String maskedValue;
	private String idCardMask;

	public AccountCertAdapter(List<S2cAccountIDItem> items, Context context, String maskedValue, String idCardMask) {
		this.items = items;
		this.context = context;
		this.maskedValue = maskedValue;
		this.idCardMask = idCardMask;
	}

	/**
	 * The new value appears only when rows are next bound, since this setter does not ask the list
	 * to redraw.
	 */
	public void setMaskedValue(String name) {
		this.maskedValue = name;
	}

	public void setIdCardMask(String idCardMask) {
		this.idCardMask = idCardMask;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.account_list_item,
					null);
			holder = new ViewHolder();
			holder.certTypeView = (TextView) convertView
					.findViewById(R.id.id_type);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.id_name);
			holder.noView = (TextView) convertView.findViewById(R.id.id_no);
			holder.showIdView = (ImageView) convertView
					.findViewById(R.id.iv_show_id);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		currentItem = items.get(position);

		// The listener reads items.get(position) rather than currentItem because currentItem will
		// point at another row by the time of the tap; position is final so the anonymous class
		// can capture it.
		holder.showIdView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				decryptedNo = items.get(position)
						.getDecryptCertNo();
				showPasswordDialog();
			}
		});

		// Concatenating with an empty string turns the value into text, so a null becomes the word
		// "null".
		holder.certTypeView.setText("" + currentItem.getCertTypeString());
		// Type 1 shows idCardMask and every other type shows maskedValue; for example, a type-2
		// row gets maskedValue.
		if (currentItem.getCertType() == 1) {
			holder.nameView.setText(idCardMask);
		} else {
			holder.nameView.setText(maskedValue);
		}
		holder.noView.setText(currentItem.getCertNo() + "");
		return convertView;
	}

	private void showPasswordDialog() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_input_password, null);
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(view);
		// A failure to show the dialog is logged and swallowed, and the button listeners below are
		// still attached.
		try {
			dialog.show();
		} catch (Exception e) {
			SystemLog.error("AccountListActivity", e);
		}
		TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);
		TextView doneView = (TextView) view.findViewById(R.id.tv_done);
		final EditText passwordField = (EditText) view
				.findViewById(R.id.et_password);
		cancelView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		doneView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is read at tap time; an empty field is sent as an empty password.
				String password = passwordField.getText().toString();
				verifyPassword(password);
				// The dialog closes right after the request starts, so the result appears in a new
				// dialog rather than this one.
				dialog.dismiss();
			}
		});
	}

	private void verifyPassword(String password) {
		C2sCheckPassword checkPassword = new C2sCheckPassword();
		checkPassword.setPassword(password);
		// Wraps the typed password in C2sCheckPassword; each callback path below ends by opening
		// either the id dialog or the error dialog.
		UmeHttp.defaultRequest().pid("1100083").data(checkPassword)
				.request(new RequestCallback<S2cCheckPassword>(context, true) {
					@Override
					public void onRequestSuccess(S2cCheckPassword s2cCheckPassword,
							boolean fromCache) {
						checkResult(s2cCheckPassword,
								fromCache);
					}

					public void checkResult(S2cCheckPassword s2c,
							boolean fromCache) {
						// Only the exact string "1" counts as success; a null or any other status
						// goes to the error dialog.
						if ("1".equals(s2c.getStatus())) {
							// 密码校验成功，显示证件号码
							showIdDialog();
						} else {
							showErrorDialog();
						}
					}

					@Override
					public void onError(Response<CommonResponse<S2cCheckPassword>> response) {
						showErrorDialog();
					}

					@Override
					public void onRequestError(int paramInt, String paramString) {
						showErrorDialog();
					}
				});
	}

	private void showErrorDialog() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_input_error, null);
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(view);
		try {
			dialog.show();
		} catch (Exception e) {
			SystemLog.error("AccountListActivity", e);
		}
		TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);
		TextView inputAgainView = (TextView) view
				.findViewById(R.id.tv_input_again);
		cancelView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		inputAgainView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses first so that only one dialog is on screen when the password dialog
				// reopens.
				dialog.dismiss();
				showPasswordDialog();
			}
		});
	}

	private void showIdDialog() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_show_id, null);
		final Dialog dialog = new Dialog(context);
		TextView doneView = (TextView) view.findViewById(R.id.tv_done);
		TextView idView = (TextView) view.findViewById(R.id.tv_id);
		// Shows the number captured by the last eye-icon tap; the text is set before
		// setContentView, which works because the views are taken from the inflated layout
		// directly.
		idView.setText("" + decryptedNo);
		dialog.setContentView(view);
		try {
			dialog.show();
		} catch (Exception e) {
			SystemLog.error("AccountListActivity", e);
		}
		doneView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	private class ViewHolder {
		TextView certTypeView;
		TextView nameView;
		TextView noView;
		ImageView showIdView;
	}
}
