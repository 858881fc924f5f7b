/*
 * Shows the signed-in user's locally stored boarding passes in a list, then tries to refresh them
 * from the server. When a session id exists, the passes saved for the account are loaded, and a
 * request for the latest pass info is sent with the stored stamp, its reply going to
 * LatestPassCallback. handleLatestPassInfo keeps only server passes that match a local pass by
 * ticket number and coupon, and requests pkpass data for the first of them through
 * PassbookCallback. PassbookGenerateThread turns fetched data into a PassbookBean off the main
 * thread and reports to the handler. The thread counts finished passes against passCount to signal
 * when all are done.
 */
package com.norsabex.android.msky.app.module.passbook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.ListView;

import com.norsabex.android.msky.global.GlobalData;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.checkin.passbook.adapter.PassbookAdapter;
import com.norsabex.android.msky.checkin.passbook.PassbookParser;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.business.User;
import com.braranor.android.lib.common.storage.adapter.PassbookBean;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;
import com.braranor.android.lib.common.storage.adapter.SqliteUserInfoAdapter;
import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.checkin.passbook.c2s.C2sGetLatestBoardingPassInfo;
import cn.hx.msky.mob.p1.c2s.param.C2sGetPassbook;
import com.norsabex.android.msky.app.entity.c2s.param.S2cLatestBoardingPass;
import com.norsabex.android.msky.app.entity.c2s.param.S2cLatestBoardingPassInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cGetPkPass;
import com.norsabex.android.msky.app.constant.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子登机牌列表页面
 * 
 * @className PassbookListActivity
 */
public class PassbookListActivity extends AppCompatActivity
{
    /**
     * Rebuilt by setupListView; refreshed after onActivityResult removes an entry.
     */
    PassbookAdapter adapter;
    /**
     * Local passes for the account, or an empty list when there is no session; serves as the
     * adapter data and as the filter for server passes.
     */
    List<PassbookBean> passbookList;
    /**
     * Receives what 9556 (one generated pass in obj) and what 9555 (all passes finished) from
     * PassbookGenerateThread.
     */
    private Handler         handler     = new PassbookListHandler(this);
    /**
     * Server stamp from the latest-info reply; passed to the parser for every generated pass.
     */
    private long            stamp;
    /**
     * Next index into the filtered passes list; post-incremented when a pass is taken and never
     * reset here.
     */
    int                     passIndex;
    /**
     * List position that onActivityResult removes when a result code of 1 comes back.
     */
    int                     selectedPosition;
    /**
     * Size of the filtered passes list; the generate thread compares finishedCount with it.
     */
    private int             passCount;
    /**
     * Incremented only inside a lock on the activity, so the count and its check against passCount
     * happen as one step.
     */
    private volatile int    finishedCount;
    private String          userAccount;
    /**
     * Set only when the latest-info request is sent; requestPassbook does nothing while it is
     * false.
     */
    private boolean         requestPending;
    S2cLatestBoardingPass currentPass;
    List<S2cLatestBoardingPass> passes;
    S2cLatestBoardingPassInfo passInfo;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passbook_list_activity);
        // Registers this page as the current activity in the app-wide state.
        AppState.currentActivity = this;
        
        if (GlobalData.userManager == null) 
        {
            AppState.initGlobals(this);
        }
        
        // Without an active session id, nothing is loaded or requested, but an empty list is still
        // set so the adapter gets non-null data.
        if (!AppUtils.isEmpty(SqliteUserInfoAdapter.getActiveSid())) 
        {
            userAccount = User.getCurrentXMPPLoginName(getApplicationContext());
            passbookList  = SqliteActivityAdapter.getInstance().getPassbooks4Name(userAccount);
            setupListView();
            requestLatestPassInfo(userAccount);
        } 
        else 
        {
            passbookList = new ArrayList<PassbookBean>();
            setupListView();
        }
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.primary_dark));
    }
    
    /**
     * 请求获取最新登机牌列表
     */
    private void requestLatestPassInfo(String userAccount)
    {
        // For any network type other than 2 the request is sent; for type 2 nothing is sent and
        // requestPending stays false.
        if ( AppUtils.getNetworkType(getApplicationContext()) != 2 ) 
        {
            requestPending = true;
            C2sGetLatestBoardingPassInfo param = new C2sGetLatestBoardingPassInfo();
            // The stamp stored for this account is sent, so the reply is relative to what was last
            // saved locally.
            param.setTimestamp(SqliteActivityAdapter.getInstance().getPassbookStamp(userAccount));
            OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
            httpWrapper.setCallBack(new LatestPassCallback(this));
            httpWrapper.requestWithRname(S2cLatestBoardingPassInfo.class, "200357", true, param, 2, "getLatestBoardingPassInfo");
        }
    }
    
    /**
     * 处理最新登机牌列表
     */
    void handleLatestPassInfo(S2cLatestBoardingPassInfo data)
    {
        // A null reply is ignored, and passes and stamp stay unchanged.
        if ( data != null ) 
        {
            // The stamp is stored before filtering, so it is set even when no pass matches.
            stamp = data.getStamp();
            passes = data.getS2cLatestBoardingPassList();
            if ( passes != null && passes.size() > 0 ) 
            {
                // 只保留本地已有的登机牌
                List<S2cLatestBoardingPass> passList = new ArrayList<S2cLatestBoardingPass>();
                // Nested match over server and local lists; a server pass matching two local
                // entries is added twice. Example: server A,B,C with local A,C gives passList A,C
                // and a passCount of 2.
                for (S2cLatestBoardingPass pass : passes) 
                {
                    for (PassbookBean passbook : passbookList) 
                    {
                        if ( passbook.getTknum().equals(pass.getTkNo()) && passbook.getCoupon().equals(pass.getCoupon()) ) 
                        {
                            passList.add(pass);
                        }
                    }
                }
                
                if ( passList.size() > 0 ) 
                {
                    // From here on, passes and passIndex refer to the filtered list.
                    passes = passList;
                    passCount = passes.size();
                    // With passIndex at 0, the first pass is taken and the index is left at 1 for
                    // the next one.
                    currentPass = passes.get(passIndex++);
                    if ( currentPass != null ) 
                    {
                        requestPassbook(currentPass);
                    }
                }
            }
        }
    }
    
    
    /**
     * 请求电子登机牌信息
     * @param pass 基本登机牌信息
     */
    public void requestPassbook(S2cLatestBoardingPass pass)
    {
        // Does nothing unless the latest-info request was sent in this activity.
        if ( requestPending ) 
        {
            // Kept so the callback can tell which pass the reply belongs to.
            currentPass = pass;
            C2sGetPassbook param = new C2sGetPassbook();
            param.setTktNo(pass.getTkNo());
            param.setCoupon(pass.getCoupon());
            OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
            httpWrapper.setCallBack(new PassbookCallback(this));
            httpWrapper.request(S2cGetPkPass.class, "1401002", false, param);
        }
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean flag = false;
        // Back finishes the page at once and returns true, so the key is consumed; other keys go
        // to the default handling.
        if ( keyCode == KeyEvent.KEYCODE_BACK ) 
        {
            finish();
            flag = true;
        } 
        else
        {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
    
    /**
     * 初始化登机牌列表
     */
    private void setupListView()
    {
        ListView lv_list = (ListView) findViewById(R.id.lv_list);
        adapter = new PassbookAdapter(getApplicationContext());
        adapter.setPassbooks(passbookList);
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new PassbookItemClickListener(this)); // 点击事件
    }
    
    /**
     * 后台生成登机牌，并通过 handler 通知界面
     */
    class PassbookGenerateThread extends Thread
    {
        /**
         * Pkpass data from the server for one pass.
         */
        private S2cGetPkPass pass;
        /**
         * The pass the data belongs to; supplies the ticket number and coupon.
         */
        private S2cLatestBoardingPass param;
        
        public PassbookGenerateThread(S2cGetPkPass pass, S2cLatestBoardingPass param)
        {
            this.pass  = pass;
            this.param = param;
        }
        @Override
        public void run()
        {
            super.run();
            // Parsing uses the user's nickname, the pass identity, the shared stamp and the
            // fetched data.
            PassbookBean passbook = PassbookParser.parse(UmeSystem.userInfo.getPnickname(),
                    param.getTkNo(),
                    param.getCoupon(),
                    stamp,
                    pass,
                    getApplicationContext()
                    );
            // Each generated pass is posted as soon as it is ready, before the completion check.
            Message msg = handler.obtainMessage();
            msg.obj = passbook;
            msg.what = 9556;
            msg.sendToTarget();
            boolean done;
            // Example with passCount 2: the first thread to finish sets the count to 1 and posts
            // nothing more, and the second sets it to 2 and posts 9555. Because of the lock, only
            // one thread sees equality.
            synchronized (PassbookListActivity.this)
            {
                finishedCount ++;
                done = finishedCount == passCount;
            }
            if ( done ) 
            {
                handler.sendEmptyMessage(9555);
            }
        }
    }
    
    /**
     * 结果码为1时移除选中的登机牌
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1 removes an entry, the one at selectedPosition, and the list is
        // then redrawn.
        if ( resultCode == 1 ) 
        {
            passbookList.remove(selectedPosition);
            adapter.notifyDataSetChanged();
        }
    }
}
