/*
 * Shows the signed-in user's certificates from the server in two lists: a main certificate list
 * and a second list shown under its own title. onCreate reads name and authentication values from
 * the intent, and if no Chinese name arrived it requests user info into listHandler instead.
 * onResume re-queries the certificate list whenever a Chinese name is known. onCertListLoaded
 * sorts the returned items into certList or rushList and builds fresh adapters. openNameEditor
 * opens an editor with request code 1, and onActivityResult applies the edited names and refreshes
 * both adapters.
 */
package com.norsabex.android.msky.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.c2s.C2sVerifyETk;
import cn.hx.msky.mob.p1.s2c.data.S2cAccountIDItem;
import cn.hx.msky.mob.p1.s2c.data.S2cAccountList;
import cn.hx.msky.mob.p1.s2c.data.S2cUserinfoinit;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 证件管理列表
 */
public class AccountListActivity extends AbstractActivity{
	/**
	 * Holds items whose rush flag is 1, plus every item when authStatus is 0, -1 or 2; rebuilt on
	 * each load in onCertListLoaded.
	 */
	List<S2cAccountIDItem> rushList;
	/** 证件列表 */
	List<S2cAccountIDItem> certList;
	/** 选中的证件 */
	S2cAccountIDItem selectedCert;
	ListView rushListView;
	ListView certListView;
	/**
	 * Validation flags come from the intent (default 0) or from applyUserInfo, and are only passed
	 * on to the name editor.
	 */
	int validateChnName;
	int validateEngName;
	/**
	 * Built by CommonUtil.joinName; openNameEditor later splits it on a single space, so the join
	 * format and that split must stay in step.
	 */
	String fullName;
	String chnName;
	/**
	 * Defaults to -2 when the intent has no value; at -2 onCertListLoaded leaves each
	 * certificate's own auth status untouched.
	 */
	int authStatus;

	CertListAdapter certAdapter;
	RushListAdapter rushAdapter;

	/** 空界面 */
	LinearLayout emptyView;

	private Button addButton;

	/**
	 * Six labels, where indexes 2 to 5 all share the same text.
	 */
	String[] certTypeNames = { "身份证", "护照", "其他证件", "其他证件", "其他证件", "其他证件" };
	/**
	 * Reset to false at the start of every load, then set true when any item has cert type 0.
	 */
	boolean hasPassport = false;

	/**
	 * The handler and listener objects are built at construction, so they already exist when
	 * onCreate and queryCertList hand them out.
	 */
	Handler listHandler = new ListHandler(this);

	AdapterView.OnItemClickListener itemClickListener = new CertItemClickListener(this);

	Handler actionHandler = new ActionHandler(this);

	/**
	 * Copies the same five values that onCreate reads from the intent extras, so both sources feed
	 * the same fields.
	 */
	protected final void applyUserInfo(S2cUserinfoinit userInfo) {
		chnName = userInfo.getChnName();
		fullName = CommonUtil.joinName(userInfo.getSurName(), userInfo.getGivenName());
		authStatus = userInfo.getAuthenStatus();
		validateChnName = userInfo.getValidateChnName();
		validateEngName = userInfo.getValidateEngName();
	};

	/** 获取列表高度*/
	private static int getListHeight(ListView listView) {
		// Returns 0 when there is no view or adapter, e.g. rushListView stays null if no load has
		// produced rush items yet.
		int count = 0;
		if (listView == null || listView.getAdapter() == null) {
			return count;
		}
		BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
		int total = 0;
		for (int i = 0; i < adapter.getCount(); ++i) {
			// Passing a null convertView makes the adapter build a new row, and measuring it with
			// UNSPECIFIED gives its natural height.
			View listItem = adapter.getView(i, null, listView);
			if (listItem == null) {
				break;
			}
			listItem.measure(
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));  
			total += listItem.getMeasuredHeight();
		}

		// Adds one divider between each pair of rows, e.g. 3 rows of 60 with divider 2 gives 180 +
		// 4 = 184.
		total += (adapter.getCount() - 1) * listView.getDividerHeight();

		return total;
	}

	/** 内容高度超出可用高度时隐藏rusuTitle */
	final void hideRushTitleIfFits() {
		// Uses measured heights, which stay 0 until the views have been laid out;
		// onWindowFocusChanged calls this again after layout.
		int total = findViewById(R.id.content).getMeasuredHeight();
		int used = 0;
		used += getListHeight(certListView);
		used += getListHeight(rushListView);
		used += findViewById(R.id.systemTitle).getMeasuredHeight();
		used += findViewById(R.id.certTitle).getMeasuredHeight();
		used += findViewById(R.id.rusuTitle).getMeasuredHeight();
		// For example, content 800 and used 850 hides the title. Nothing here shows it again once
		// it is gone.
		if (total < used) {
			findViewById(R.id.rusuTitle).setVisibility(View.GONE);
		}
	}

	/** 带上姓名信息打开编辑界面 */
	static void openNameEditor(AccountListActivity activity, Intent intent) {
		// A fullName of exactly two words, e.g. "A B", sends givenName "A" and surName "B"; any
		// other word count goes whole into surName.
		intent.putExtra("chnName", activity.chnName);
		if (!TextUtils.isEmpty(activity.fullName)) {
			String[] names = activity.fullName.split(" ");
			if (names.length == 2) {
				intent.putExtra("givenName", names[0]);
				intent.putExtra("surName", names[1]);
			}
			else {
				intent.putExtra("surName", activity.fullName);
			}
		}
		intent.putExtra("validateChnName", activity.validateChnName);
		intent.putExtra("validateEngName", activity.validateEngName);
		// Request code 1 is the case that onActivityResult handles.
		activity.startActivityForResult(intent, 1);
	}

	/** 显示查询到的证件列表 */
	static void onCertListLoaded(AccountListActivity activity, Bundle bundle) {
		activity.hasPassport = false;
		// The list is raw, so each element is cast to S2cAccountIDItem below.
		List certs = ((S2cAccountList) bundle.getSerializable("data")).getCerts();
		if (activity.authStatus != -2 && certs != null) {
			for (int i = 0; i < certs.size(); i++) {
				((S2cAccountIDItem) certs.get(i)).setAuthStatus(activity.authStatus);
			}
		}
		if (certs != null && certs.size() != 0) {
			activity.emptyView.setVisibility(View.GONE);
			activity.findViewById(R.id.certList).setVisibility(View.VISIBLE);
			activity.certList = new ArrayList<>();
			activity.rushList = new ArrayList<>();
			// Example: with authStatus 1, an item with rush flag 0 goes to certList; with
			// authStatus 0, the same item goes to rushList.
			for (int i = 0; i < certs.size(); i++) {
				if (((S2cAccountIDItem) certs.get(i)).getRushFlag() == 1) {
					activity.rushList.add((S2cAccountIDItem) certs.get(i));
				}
				else if (activity.authStatus != 0 && activity.authStatus != -1 && activity.authStatus != 2) {
					activity.certList.add((S2cAccountIDItem) certs.get(i));
				}
				else {
					activity.rushList.add((S2cAccountIDItem) certs.get(i));
				}
				if (((S2cAccountIDItem) certs.get(i)).getCertType() == 0) {
					activity.hasPassport = true;
				}
			}
			// Adapters are recreated on every load and receive the activity, which holds the fresh
			// lists.
			activity.certListView = (ListView) activity.findViewById(R.id.certList);
			activity.certAdapter = new CertListAdapter(activity);
			activity.certListView.setAdapter(activity.certAdapter);
			activity.certListView.setOnItemClickListener(activity.itemClickListener);
			// The second section and its adapter are set up only when it has items; otherwise the
			// whole block is hidden.
			if (activity.rushList.size() > 0) {
				activity.findViewById(R.id.rush).setVisibility(View.VISIBLE);
				activity.rushListView = (ListView) activity.findViewById(R.id.rushList);
				activity.rushAdapter = new RushListAdapter(activity);
				activity.rushListView.setAdapter(activity.rushAdapter);
			}
			else {
				activity.findViewById(R.id.rush).setVisibility(View.GONE);
			}
			activity.hideRushTitleIfFits();
		}
		else {
			activity.emptyView.setVisibility(View.VISIBLE);
			Toast.makeText(activity.getApplicationContext(), "没有证件信息，请添加！",
					Toast.LENGTH_SHORT).show();
			// On an empty first load the adapters are still null, so notifyDataSetChanged throws
			// and is caught. Because certAdapter is called first, a null certAdapter also skips
			// rushAdapter.
			try {
				if (activity.certList != null) {
					activity.certList.clear();
				}
				if (activity.rushList != null) {
					activity.rushList.clear();
				}
				activity.certAdapter.notifyDataSetChanged();
				activity.rushAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				// 适配器可能尚未创建
			}
			activity.findViewById(R.id.rush).setVisibility(View.GONE);
			activity.findViewById(R.id.certList).setVisibility(View.GONE);
		}
	}

	/** 查询证件列表*/
	final void queryCertList() {
		// Sends business code 300318; the reply is parsed as S2cAccountList and delivered to
		// listHandler.
		C2sVerifyETk request = new C2sVerifyETk();
		BusinessRequest req = new BusinessRequest("query", "300318", request, 3);
		BusinessCallback callback = new BusinessCallback(0,
				null, "cn.hx.msky.mob.p1.s2c.data.S2cAccountList", listHandler);
		doBusiness(req, callback);
	}

	@Override
	public void onActivityResult(final int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with request code 1 is handled. An empty returned name leaves the current
		// value unchanged, and engName replaces fullName whole.
		if (resultCode == Activity.RESULT_OK) {
			switch(requestCode) {

			case 1:
				String chn = data.getStringExtra("chnName");
				String eng = data.getStringExtra("engName");
				boolean changedChnName = false;
				boolean changedEngName = false;
				if (TextUtils.isEmpty(chn)) {
					changedChnName = false;
				}
				else {
					changedChnName = true;
				}
				if (TextUtils.isEmpty(eng)) {
					changedEngName = false;
				}
				else {
					changedEngName = true;
				}
				if (changedChnName) {
					chnName = chn;
	
				}
				if (changedEngName) {
					fullName = eng;
	
				}
				if (changedChnName || changedEngName) {
					if (certAdapter != null) {
						certAdapter.notifyDataSetChanged();
					}
					if (rushAdapter != null) {
						rushAdapter.notifyDataSetChanged();
					}
				}
				break;
			default:
				break;
			}
		}
	}
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
    	// Window focus arrives after layout, so the measured heights read by hideRushTitleIfFits
    	// are real by then.
    	hideRushTitleIfFits();
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_cert_list);

		SystemTitle title = (SystemTitle)findViewById(R.id.systemTitle);
		title.init();
		title.setBackListener(systemBack);
		title.showBackButton();
		title.requestFocus();
		Button rightBtn = (Button) findViewById(R.id.systemRightButtonImage);
		rightBtn.setOnClickListener(new ItemClickListener(this));
		rightBtn.setText("添加 ");
		rightBtn.setVisibility(View.VISIBLE);
		((TextView) title.findViewById(R.id.systemTitleName)).setText(R.string.account_cert_management);

		if (getIntent() != null) {
			chnName =  getIntent().getStringExtra("chnName");
			String surName = getIntent().getStringExtra("surName");
			String givenName = getIntent().getStringExtra("givenName");
			fullName = CommonUtil.joinName(surName, givenName);
			validateChnName = getIntent().getIntExtra("validateChnName", 0);
			validateEngName = getIntent().getIntExtra("validateEngName", 0);
			authStatus = getIntent().getIntExtra("authStatus", -2);
		}
		// Without a Chinese name, user info (code 300378) is fetched into listHandler; onResume
		// skips the certificate query while chnName is still empty.
		if (TextUtils.isEmpty(chnName)) {
			BusinessRequest request = new BusinessRequest("query", "300378", 3);
			BusinessCallback callback = new BusinessCallback(82,
					"获取用户信息失败", "cn.hx.msky.mob.p1.s2c.data.S2cUserinfoinit", listHandler);
			doBusiness(request, callback);
		}
		emptyView = (LinearLayout)findViewById(R.id.emptyView);
		addButton = (Button) findViewById(R.id.addBtn);
		addButton.setOnClickListener(new AddCertClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning from the name editor or an add screen reloads the
		// list.
		if (!TextUtils.isEmpty(chnName)) {
			queryCertList();
		}
	}
}
