/*
 * Lists the user's stored passes and then refreshes them from the server. On every resume the
 * cached passes for the account are read from SQLite, sorted and shown, and unless the network
 * type is 2 the server is asked for the latest pass info using the stored timestamp. Only returned
 * passes whose ticket and coupon match a cached pass are kept; the first is requested right away,
 * and nextIndex points at the next one. PassbookFetchThread builds each bean on its own thread,
 * posts it to the handler, and sends a second message once the finished count reaches the expected
 * total.
 */
package com.norsabex.android.msky.checkin.passbook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ListView;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cGetPkPass;
import com.braranor.android.lib.common.storage.adapter.PassbookBean;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;
import com.braranor.android.lib.common.storage.adapter.SqliteUserInfoAdapter;
import com.norsabex.android.msky.business.NoticeSettingsStore;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sGetPassbook;
import com.norsabex.android.msky.checkin.passbook.adapter.PassbookListAdapter;
import com.norsabex.android.msky.checkin.passbook.c2s.C2sGetLatestBoardingPassInfo;
import com.norsabex.android.msky.checkin.passbook.c2s.S2cLatestBoardingPassInfo;
import com.norsabex.android.msky.checkin.passbook.s2c.S2cLatestBoardingPass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 请求多个电子登机牌的Workflow，采用了本地缓存，最新的查询接口是getLatestBoardingPassInfo
 */
public class PassbookListActivity extends AppCompatActivity {

    /**
     * Cached passes shown in the list; refreshList sorts them in place, so indexes such as
     * selectedPosition refer to sorted order.
     */
    List<PassbookBean> passbooks;

    private PassbookListAdapter adapter;

    /**
     * Position in passbooks that is removed when a detail screen returns result code 1.
     */
    int selectedPosition;

    /**
     * Timestamp from the latest server reply, used by every PassbookFetchThread.
     */
    private long stamp;

    List<S2cLatestBoardingPass> passList;

    /**
     * 下一个请求电子登机牌的index
     */
    int nextIndex;

    /**
     * Set when the latest-info request is sent; while it is false, fetchPassbook sends nothing.
     */
    private boolean requesting;

    S2cLatestBoardingPass currentPass;

    S2cLatestBoardingPassInfo latestInfo;

    /**
     * Number of matched passes expected from the server in the current round.
     */
    private int totalCount;

    /**
     * Volatile because worker threads increment it while loadPassbooks resets it on the main
     * thread.
     */
    private volatile int finishedCount;

    /**
     * Bound to the main looper at construction, so worker threads can hand results back through
     * it.
     */
    private final Handler handler = new PassbookListHandler(this);

    private void loadPassbooks() {
        // Both counters are reset on each resume, so a new round of fetches starts again at the
        // first pass.
        nextIndex = 0;
        finishedCount = 0;
        AppContext.currentActivity = this;
        if (AppContext.currentUser == null) {
            // Makes sure a current user exists, since PassbookFetchThread later reads its
            // nickname.
            AppContext.initUser(this);
        }
        String sid = SqliteUserInfoAdapter.getActiveSid();
        // Without an active session the list is emptied and no server request is made.
        if (!TextUtils.isEmpty(sid)) {
            String accountName = NoticeSettingsStore.getAccountName(getApplicationContext());
            SqliteActivityAdapter sqlite = SqliteActivityAdapter.getInstance();
            passbooks = sqlite.getPassbooks4Name(accountName);
            // Cached passes are shown before the server request, so the list appears without
            // waiting for the network.
            this.refreshList();
            this.fetchLatestPasses(accountName);
        } else {
            passbooks = new ArrayList<PassbookBean>();
            this.refreshList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadPassbooks();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passbook_list_activity);
        initList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.primary_dark));
    }

    private void fetchLatestPasses(String accountName) {
        int networkType = AppContext.getNetworkType(getApplicationContext());
        // When the network type is 2, no request is made and the list shows cached data only.
        if (networkType != 2) {
            requesting = true;
            C2sGetLatestBoardingPassInfo c2s = new C2sGetLatestBoardingPassInfo();
            SqliteActivityAdapter sqlite = SqliteActivityAdapter.getInstance();
            long stamp = sqlite.getPassbookStamp(accountName);
            // The request carries the stamp stored for this account.
            c2s.setTimestamp(stamp);
            OkHttpWrapper request = new OkHttpWrapper(this);
            request.setCallBack(new LatestInfoCallback(this));
            request.requestWithRname(S2cLatestBoardingPassInfo.class, "200357", true, c2s, 2,
                    "getLatestBoardingPassInfo");
        }
    }

    private void handleLatestInfo(S2cLatestBoardingPassInfo latest) {
        if (latest != null) {
            // The reply's stamp is kept for the fetch threads even when the reply lists no passes.
            stamp = latest.getStamp();
            passList = latest.getS2cLatestBoardingPassList();
            if (passList != null && passList.size() > 0) {
                List<S2cLatestBoardingPass> passListNew = new ArrayList<S2cLatestBoardingPass>();
                // Keeps only server passes whose ticket and coupon match a cached pass; a pass
                // that matches two cached entries is added twice.
                for (S2cLatestBoardingPass temp : passList) {
                    for (PassbookBean temp1 : passbooks) {
                        if (temp1.getTknum().equals(temp.getTkNo())
                                && temp1.getCoupon().equals(temp.getCoupon())) {
                            passListNew.add(temp);
                        }
                    }
                }
                if (passListNew.size() > 0) {
                    passList = passListNew;
                    totalCount = passList.size();
                    // Takes the pass at index 0 and moves nextIndex to 1, so nextIndex always
                    // names the next pass to request.
                    currentPass = passList.get(nextIndex++);
                    if (currentPass != null) {
                        this.fetchPassbook(currentPass);
                    }
                }
            }
        }
    }

    private void fetchPassbook(S2cLatestBoardingPass latestPass) {
        // Nothing is sent unless fetchLatestPasses has set requesting.
        if (requesting) {
            this.currentPass = latestPass;
            C2sGetPassbook c2s = new C2sGetPassbook();
            c2s.setTktNo(latestPass.getTkNo());
            c2s.setCoupon(latestPass.getCoupon());
            OkHttpWrapper request = new OkHttpWrapper(this);
            request.setCallBack(new PassbookCallback(this));
            request.request(S2cGetPkPass.class, "1401002", false, c2s, 3, "2.0");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retValue = false;
        // Back always closes this screen and reports the key as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            retValue = true;
        } else {
            retValue = super.onKeyDown(keyCode, event);
        }
        return retValue;
    }

    final void refreshList() {
        if (adapter != null) {
            // Sorting uses PassbookBean's natural order; before initList has created the adapter,
            // nothing happens.
            Collections.sort(passbooks);
            adapter.setData(passbooks);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化Listview，配置adapter和onitem click listener
     */
    private void initList() {
        ListView listView = (ListView) this.findViewById(R.id.lv_list);
        adapter = new PassbookListAdapter(getApplicationContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            if (passbooks != null && passbooks.size() > 0) {
                // Removes the entry at the tapped position of the sorted list; the size check
                // avoids removing from a missing or empty list.
                passbooks.remove(selectedPosition);
            }
            refreshList();
        }
    }

    /**
     * 开启单独的线程，获取电子登机牌
     */
    class PassbookFetchThread extends Thread {

        private final S2cGetPkPass pkPass;

        private final S2cLatestBoardingPass latestPass;

        public PassbookFetchThread(S2cGetPkPass pkPass, S2cLatestBoardingPass latestPass) {
            this.pkPass = pkPass;
            this.latestPass = latestPass;
        }

        @Override
        public void run() {
            super.run();
            // Runs off the main thread, using the stamp from the latest reply and this pass's
            // ticket and coupon.
            PassbookBean bean = PassbookFetcher.buildPassbook(AppContext.currentUser.getPnickname(),
                    latestPass.getTkNo(), latestPass.getCoupon(), stamp, pkPass, getApplicationContext());
            Message message = handler.obtainMessage();
            message.obj = bean;
            // Message 9556 carries the built bean, which may be null, to the handler.
            message.what = 9556;
            message.sendToTarget();
            finishedCount++;
            // Message 9555 is sent when the finished count equals totalCount; for example, the
            // third of three threads sends it.
            if (finishedCount == totalCount) {
                handler.sendEmptyMessage(9555);
            }
        }

    }

}
