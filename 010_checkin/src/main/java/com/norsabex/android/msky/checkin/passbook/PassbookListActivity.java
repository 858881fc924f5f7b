/*
 * Lists the user's stored boarding passes and refreshes them from the server each time the screen
 * resumes. loadPassbooks shows the cached passes for the logged-in user, then asks for the latest
 * pass list. Each listed pass is then fetched one after another, and each response is parsed on
 * its own BuildPassbookThread. The threads post each parsed bean back to the main-thread handler,
 * which replaces the matching entry and re-sorts. nextPassIndex, finishedCount, totalCount and
 * currentPass are shared across this chain and reset on each resume.
 */
package com.norsabex.android.msky.checkin.passbook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.network.net.NetHelper;
import cn.hx.msky.mob.p1.s2c.data.S2cGetPkPass;
import com.braranor.android.lib.common.storage.adapter.PassbookBean;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;
import com.braranor.android.lib.common.storage.adapter.SqliteUserInfoAdapter;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.checkin.R;
import cn.hx.msky.mob.p1.c2s.param.C2sGetPassbook;
import com.norsabex.android.msky.checkin.passbook.adapter.PassbookAdapter;
import com.norsabex.android.msky.checkin.passbook.c2s.C2sGetLatestBoardingPassInfo;
import com.norsabex.android.msky.checkin.passbook.c2s.S2cLatestBoardingPassInfo;
import com.norsabex.android.msky.checkin.passbook.s2c.S2cLatestBoardingPass;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PassbookListActivity extends AppCompatActivity {

	/**
	 * Message 9556 carries one parsed bean from a BuildPassbookThread. Message 9555 is sent once
	 * the number of finished threads reaches the size of the latest list.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 9555: // 做成功
				Collections.sort(passbooks);
				refreshList();
				break;
			case 9556: // 得到一个passbook
				PassbookBean bean = (PassbookBean) msg.obj;
				// 更新passbooks
				if (passbooks != null) {
					// Removing before adding means a bean equal to a cached one replaces the first
					// such entry instead of sitting beside it. A null bean is added too, and
					// refreshList filters it out.
					passbooks.remove(bean);
					passbooks.add(bean);
				}
				refreshList();
				break;
			}
		}
	};

	private PassbookAdapter adapter;
	private List<PassbookBean> passbooks;
	/**
	 * Position of the row that was opened, kept so onActivityResult can remove it when result code
	 * 1 comes back.
	 */
	private int currentIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passbook_list_activity);
		initViews();
	}

	private void loadPassbooks() {
		// The counters restart at zero so each resume starts the fetch chain from the first pass
		// of the new list.
		nextPassIndex = 0;
		finishedCount = 0;
		UmeSystem.context = this;
		if (UmeSystem.userInfo == null) {
			UmeSystem.globalUserInfoInit(this);
		}
		// With no active sid the list is emptied and no request is sent.
		if (!TextUtils.isEmpty(SqliteUserInfoAdapter.getActiveSid())) {
			final String username = User.getCurrentXMPPLoginName(getApplicationContext());
			passbooks = SqliteActivityAdapter.getInstance().getPassbooks4Name(username);
			if (passbooks.size() <= 0) {
				SystemLog.upload(this, new Exception("PassbookListActivity failed to get cache passbooks"));
			}
			// The cached list is shown before any network answer arrives.
			refreshList();
			requestLatestPasses(username);
		} else {
			passbooks = new ArrayList<PassbookBean>();
			refreshList();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadPassbooks();
	}

	@Override
	protected void onStart() {
		super.onStart();
		StatusBarUtil.setColor(this, getResources().getColor(R.color.primary_dark), 0, 1);
	}

	private boolean fetching; // 允许获取最近的登机牌信息
	private S2cLatestBoardingPassInfo latestInfo; // 缓存最近的登机牌信息
	/**
	 * Stamp from the latest-list response, written into every bean parsed in that round.
	 */
	private long stamp;

	private void requestLatestPasses(String username) {
		// No request is made when the network status is 2, so the cached list stays on screen.
		if (NetHelper.checkNetStatus(getApplicationContext()) != 2) {
			fetching = true; // 允许获取登机牌pkg
			C2sGetLatestBoardingPassInfo request = new C2sGetLatestBoardingPassInfo(); // c2s
			request.setTimestamp(SqliteActivityAdapter.getInstance().getPassbookStamp(username));
			UmeHttp.requestFor(5).pid("200357").data(request)
					.request(new RequestCallback<S2cLatestBoardingPassInfo>(UmeSystem.context) {

						public void onRequestSuccess(S2cLatestBoardingPassInfo data, boolean isFromCache) {
							S2cLatestBoardingPassInfo latestInfoResponse = data; // s2c
							handleLatestResponse(latestInfoResponse, isFromCache);
						}

						public void handleLatestResponse(S2cLatestBoardingPassInfo latestInfoResponse,
								boolean isFromCache) {
							latestInfo = latestInfoResponse;
							handleLatestInfo(latestInfo);
						}

						@Override
						public void onRequestError(int errorCode, String errorMessage) {
							// A failed list request clears the shown passes, cached ones included.
							passbooks.clear();
							refreshList();
						}
					});
		}
	}

	private List<S2cLatestBoardingPass> latestPasses; // 缓存最近的登机牌
	private int totalCount; // 登机牌数目
	private volatile int finishedCount; // 已解析的个数
	private int nextPassIndex; // 下一个登机牌序号
	private S2cLatestBoardingPass currentPass;

	private void handleLatestInfo(S2cLatestBoardingPassInfo latestInfo) {
		if (latestInfo != null) {
			stamp = latestInfo.getStamp();
			latestPasses = latestInfo.getS2cLatestBoardingPassList();
			if (latestPasses != null && latestPasses.size() > 0) {
				// totalCount is the number of parse threads that must finish before 9555 is sent.
				// For example, 3 passes give 3 threads, and whichever finishes third posts 9555.
				totalCount = latestPasses.size();
				// Only the first pass is requested here. Each later pass is requested from the
				// previous pass's successful response in requestPassbook.
				if (nextPassIndex >= 0 && nextPassIndex < latestPasses.size()) {
					currentPass = latestPasses.get(nextPassIndex++);
				}
				if (currentPass != null) {
					requestPassbook(currentPass);
				}
			} else {
				// 没有最近的登机牌了
				// 清除掉所有的登机牌
				passbooks.clear();
				refreshList();
			}
		}
	}

	// 登机
	private void requestPassbook(final S2cLatestBoardingPass latestPass) {
		if (fetching) {
			// The response callback reads currentPass rather than latestPass. Since each request
			// is sent only after the previous response, both refer to the same pass.
			currentPass = latestPass;
			C2sGetPassbook request = new C2sGetPassbook(); // c2s
			request.setTktNo(latestPass.getTkNo());
			request.setCoupon(latestPass.getCoupon());
			request.setSource("AndWallet");
			UmeHttp.requestFor(5).pid("1401002").version("2.0").data(request)
					.doRequest(new RequestCallback<S2cGetPkPass>(this, false) {

						public void onRequestSuccess(S2cGetPkPass data, boolean isFromCache) {
							S2cGetPkPass pass = data;
							handlePassbookResponse(pass, isFromCache);
						}

						public void handlePassbookResponse(S2cGetPkPass pass, boolean isFromCache) {
							// A non-zero error code shows the server message and stops the chain.
							// Later passes are not requested, and finishedCount cannot reach
							// totalCount in this round.
							if (pass != null && pass.getErrCode() != 0) {
								UmeSystem.showToast(PassbookListActivity.this.getApplicationContext(), pass.getErrMsg());
							} else {
								// 解析登机牌到passbook字段上面
								new BuildPassbookThread(pass, currentPass).start();
								// This checks that a next pass exists. With 3 passes the chain
								// requests indices 0, 1 and 2, then stops when nextPassIndex
								// reaches 3.
								if (latestPasses != null && latestPasses.size() - 1 >= nextPassIndex) {
									currentPass = latestPasses.get(nextPassIndex++);
									if (currentPass != null) {
										requestPassbook(currentPass);
									}
								}
							}
						}

						@Override
						public void onRequestError(int errorCode, String errorMessage) {
							super.onRequestError(errorCode, errorMessage);
						}
					});
		}
	}

	/**
	 * 异步解析数据
	 */
	private class BuildPassbookThread extends Thread {

		private final S2cGetPkPass pkPass;
		private final S2cLatestBoardingPass latestPass;

		public BuildPassbookThread(S2cGetPkPass pkPass, S2cLatestBoardingPass latestPass) {
			this.pkPass = pkPass;
			this.latestPass = latestPass;
		}

		@Override
		public void run() {
			super.run();
			// Parsing also writes the bean to SQLite. A null result is logged but still posted, so
			// finishedCount still advances.
			PassbookBean bean = PassbookParser.parse(UmeSystem.userInfo.getPnickname(),
					latestPass.getTkNo(), latestPass.getCoupon(), stamp,
					pkPass, PassbookListActivity.this.getApplicationContext());
			if (bean == null) {
				SystemLog.upload(PassbookListActivity.this,
						new Exception("PassbookListActivity" + "failed to parser bytes"));
			}
			Message msg = handler.obtainMessage();
			msg.obj = bean;
			msg.what = 9556;
			msg.sendToTarget();
			boolean done;
			// The increment and the comparison share one lock on the activity, so only one thread
			// sees the count reach totalCount.
			synchronized (PassbookListActivity.this) {
				finishedCount++;
				done = finishedCount == totalCount;
			}
			if (done) {
				handler.sendEmptyMessage(9555);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back finishes the screen directly and reports the key as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回
			finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	private void refreshList() {
		if (adapter != null) {
			try {
				// 排除null
				passbooks = filterNonNull(passbooks);
				Collections.sort(passbooks);
			} catch (Exception e) { // 不能排序
				SystemLog.upload(PassbookListActivity.this, new Exception(
						"PassbookListActivity" + "show passbooks" + " exception"));
			}
			adapter.setPassbooks(passbooks);
			adapter.notifyDataSetChanged();
		}
	}

	private List<PassbookBean> filterNonNull(List<PassbookBean> passbooks) {
		List<PassbookBean> filteredPbs = new ArrayList<PassbookBean>();
		if (passbooks != null && !passbooks.isEmpty()) {
			for (PassbookBean bean : passbooks) {
				if (bean != null) {
					filteredPbs.add(bean);
				}
			}
		}
		return filteredPbs;
	}

	private void initViews() {
		ListView listView = (ListView) findViewById(R.id.lv_list);
		adapter = new PassbookAdapter(getApplicationContext());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is checked against passbooks before use. The bean goes under the "data"
				// extra that PassbookBackActivity reads.
				if (position < passbooks.size()) {
					currentIndex = position;
					PassbookBean passbook = passbooks.get(position);
					Bundle bundle = new Bundle();
					bundle.putSerializable("data", passbook);
					Intent intent = new Intent(PassbookListActivity.this, PassbookActivity.class);
					intent.putExtras(bundle);
					startActivityForResult(intent, 0);
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The row at currentIndex is removed, after checking the index against the current size.
		if (resultCode == 1) {
			if (passbooks != null && passbooks.size() > 0) {
				if (currentIndex < passbooks.size()) {
					passbooks.remove(currentIndex);
				}
			
			}
			refreshList();
		}
	}
}
