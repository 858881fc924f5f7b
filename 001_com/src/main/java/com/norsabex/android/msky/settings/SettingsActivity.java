/*
 * Main settings screen that routes row taps, clears caches, checks for upgrades, logs out and
 * relays results from sub-screens. Every row click goes to one shared listener object constructed
 * with this activity. The title bar's right text opens the cache menu, and four quick taps on the
 * title open a passbook shortcut dialog whose answer goes to dialogHandler. The upgrade, logout
 * and protection requests each get a callback object built with this activity. onActivityResult
 * reacts to request codes 100 and 101; for 101 it sends the protection choice to the server with
 * code "1103002".
 */
package com.norsabex.android.msky.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.storage.StoragePaths;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.storage.adapter.BoardingCardAdapter;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.base.ActivityUtil;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.EntryActivityProvider;
import com.norsabex.android.msky.img.ImageCache;
import com.norsabex.android.msky.util.cache.LoginCache;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.c2s.param.C2sUpdateCkiProtectSwitchRuler;
import cn.hx.msky.mob.p1.s2c.data.S2cUpdateCkiProtectSwitchRuler;
import cn.hx.msky.mob.p1.s2c.data.S2cUpgrade;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends AbstractActivity implements
        View.OnClickListener {

    private LinearLayout mShortcutPopup;
    private Button btnCopy;
    private Button btnJb;
    private Button btnDelete;
    private Button btnCancel;
    private CommonTitleBar titleBar;

    private TextView rightText;
    /**
     * Holds the timestamps of recent title taps, at most four entries; onClick uses them to detect
     * four taps within 1.5 seconds.
     */
    List<Long> clickTimes = new ArrayList<Long>();

    /**
     * Set to the application context in onCreate; onClick reads the dialog button strings through
     * it.
     */
    Context context = null;

    private View.OnClickListener listener = new SettingsClickListener(this);
    private Handler dialogHandler = new PassbookDialogHandler(this);

    /**
     * Deletes a file, or a directory tree depth first. Plain files are removed, subdirectories are
     * handled by a recursive call, and the directory itself is deleted last, after it has been
     * emptied, because File.delete does not remove a non-empty directory. The result of each
     * delete call is ignored, so the method returns true whether or not anything was removed.
     */
    public static boolean deleteDirectory(String path) {
        try {
            if (false) {
                throw (FileNotFoundException) null;
            }
            File delteFiles = new File(path);
            if (delteFiles.isDirectory() == false) {
                delteFiles.delete();
            } else if (delteFiles.isDirectory() == true) {
                String filelist[] = delteFiles.list();
                int listlength = filelist.length;

                for (int i = 0; i < listlength; i++) {
                    // java.io.File normalizes the doubled separator, so the child path resolves to
                    // the given path plus the entry name.
                    File delfile = new File(path + "//" + filelist[i]);
                    if (delfile.isDirectory() == false) {
                        delfile.delete();
                        System.out.println(delfile.getAbsolutePath() + "删除文件成功");
                    } else if (delfile.isDirectory() == true) {
                        deleteDirectory(path + "//" + filelist[i]);
                    }
                }
                System.out.println(delteFiles.getAbsolutePath() + "删除成功");
                delteFiles.delete();
            }
        } catch (FileNotFoundException e) {
            System.out.println("deletefile() Exception:" + e.getMessage());
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings_activity);
        // The application context is kept rather than the activity, and here it is only used to
        // read resource strings.
        context = SettingsActivity.this.getApplicationContext();
        initTitleBar();

        initViews();

    }

    private void initViews() {
        // The popup's buttons are relabelled for the two cache actions, and its delete button is
        // hidden.
        mShortcutPopup = (LinearLayout) LinearLayout.inflate(this,
                R.layout.post_deyail_pop, null);
        mShortcutPopup.setOnClickListener(listener);
        btnCopy = (Button) mShortcutPopup.findViewById(R.id.post_detail_copy);
        btnCopy.setText("清除社区图片缓存");
        btnCopy.setOnClickListener(listener);
        btnJb = (Button) mShortcutPopup.findViewById(R.id.post_detail_jubao);
        btnJb.setText("清除地图缓存");
        btnJb.setOnClickListener(listener);
        btnDelete = (Button) mShortcutPopup.findViewById(R.id.post_detail_delete);
        btnDelete.setVisibility(View.GONE);
        btnCancel = (Button) mShortcutPopup.findViewById(R.id.post_detail_cancel);
        btnCancel.setOnClickListener(listener);

        //修改密码
        RelativeLayout ll_modify_password = (RelativeLayout) findViewById(R.id.ll_modify_password);
        ll_modify_password.setOnClickListener(listener);

        //升级
        RelativeLayout ll_upgrade = (RelativeLayout) findViewById(R.id.ll_upgrade);
        ll_upgrade.setOnClickListener(listener);

        //退出登录
        RelativeLayout ll_logout = (RelativeLayout) findViewById(R.id.ll_logout);
        ll_logout.setOnClickListener(listener);
        //反馈
        RelativeLayout rela_feedback = (RelativeLayout) findViewById(R.id.rela_feedback);
        rela_feedback.setOnClickListener(listener);
        //消息设置
        RelativeLayout message_setting = (RelativeLayout) findViewById(R.id.message_setting);
        message_setting.setOnClickListener(listener);
        //客服电话
        RelativeLayout rl_customer_service = (RelativeLayout) findViewById(R.id.rl_customer_service);
        rl_customer_service.setOnClickListener(listener);
        //关于
        RelativeLayout rela_about = (RelativeLayout) findViewById(R.id.rela_about);
        rela_about.setOnClickListener(listener);
        //行程保护
        findViewById(R.id.ll_protect_travel).setOnClickListener(listener);

        RelativeLayout rel_cal = (RelativeLayout) findViewById(R.id.calendar_auto_import);
        rel_cal.setOnClickListener(listener);
        // The layout's 日历提醒 row is the older settings screen's (app.module.setting); nothing here handles it.
        findViewById(R.id.rl_calendar_switch).setVisibility(View.GONE);

        //特定渠道不显示升级按钮
        String channelId = PreferenceStorage.getString("channelId", "10000000");
        // channelId falls back to "10000000" when nothing is stored; only the three listed ids
        // hide the upgrade row, and they are compared ignoring case.
        if ("10000011".equalsIgnoreCase(channelId) || "10000012".equalsIgnoreCase(channelId) ||
                "10000023".equalsIgnoreCase(channelId)) {
            ll_upgrade.setVisibility(View.GONE);
        }
    }

    final void showCacheMenu() {

        List<String> data = new ArrayList<String>();
        data.add("清除社区图片缓存");
        data.add("清除地图缓存");
        data.add("取消");

        DialogUtil2.showListDialog(this, data, new CacheMenuClickListener(this));
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);

        rightText = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        // The centre title gets this activity as its click listener, which feeds the four-tap
        // gesture in onClick.
        titleBar.findViewById(R.id.titlebar_tv_center_title).setOnClickListener(this);

        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.configlist_title));
        titleBar.setRightText("缓存清理");
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCacheMenu();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // 1.5秒内连续点击标题四次时弹出登机牌快捷方式开关对话框
        if (v.getId() == R.id.titlebar_tv_center_title) {
            long time = System.currentTimeMillis();
            // Worked example: taps at 0, 400 and 800 ms fill the list to three entries. A fourth
            // tap at 1200 ms is within 1500 ms of the first, so the dialog opens and the list is
            // emptied. If the fourth tap came at 1600 ms, it would be stored instead; the next tap
            // would then drop the 0 entry and compare against 400.
            if (clickTimes.size() == 4) {
                clickTimes.remove(0);
            }
            if (clickTimes.size() == 3) {
                if (time - clickTimes.get(0) < 1500) {
                    clickTimes.clear();
                    // The stored shortcut flag, true when unset, decides whether the prompt offers
                    // to disable the shortcut or to restore it.
                    if (PreferenceStorage.getBoolean("passbook_shortcut", true)) {
                        DialogUtil.showDialog(this, dialogHandler, null,
                                "要禁止生成航旅登机牌快捷方式吗？禁止后您可以通过相同方式恢复。",
                                context.getResources().getString(R.string.dialog_ok),
                                context.getResources().getString(R.string.dialog_cancel), 3);
                    } else {
                        DialogUtil.showDialog(this, dialogHandler, null, "要恢复航旅登机牌快捷方式吗？",
                                context.getResources().getString(R.string.dialog_ok),
                                context.getResources().getString(R.string.dialog_cancel), 3);
                    }

                } else {
                    clickTimes.add(time);
                }
            } else {
                clickTimes.add(time);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //请求升级 S2cUpgrade
    final void requestUpgrade() {
        UpgradeCallback upgradeCallback = new UpgradeCallback(this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(upgradeCallback);
        okHttpWrapper.request(S2cUpgrade.class, "100003", true, null);
    }


    // 清除地图缓存
    final void clearMapCache() {
        try {
            deleteDirectory(StoragePaths.mapCacheDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The toast comes after the catch block, so it shows even when the deletion throws;
        // clearImageCache below behaves the same way.
        Toast.makeText(getApplicationContext(), "地图缓存已清除", Toast.LENGTH_SHORT).show();
    }

    // 清除图片缓存
    final void clearImageCache() {
        try {
            deleteDirectory(ImageCache.getCachePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(getApplicationContext(), "图片缓存已清除", Toast.LENGTH_SHORT).show();
    }

    void handleUpgrade(S2cUpgrade upgrade) {
        int pupgradetype = upgrade.getPupgradetype();
        String summary = upgrade.getSummary();
        // The text after the first "--" becomes AppContext.upgradeInfo. For example, "abc--xyz"
        // stores "xyz", and for types 1 and 2 the dialog gets "abc".
        if (summary != null && !"".equals(summary.trim()) && summary.indexOf("--") > -1) {
            AppContext.upgradeInfo = summary.substring(summary.indexOf("--") + 2);
        }
        // Type 3 only shows the server message. Types 1 and 2 show the upgrade dialog only when
        // the summary contains "--". Any other type does nothing.
        switch (pupgradetype) {
            case 3:

                Toast.makeText(getApplicationContext(), upgrade.getPupgrademsg(), Toast.LENGTH_SHORT)
                        .show();

                break;
            case 1:
            case 2:
                if (summary != null && summary.indexOf("--") >= 0) {
                    String abc[] = {summary.substring(0, summary.indexOf("--"))};
                    DialogUtil2.showUpgradeDialog(this, new UpgradeDialogListener(this, abc[0]));
                }
                break;
        }
    }

    /**
     * 注销登出处理
     */
    final void logout() {
        // 发送 注销请求
        ActivityUtil.requestWithProgress(this, false, "正在登出...", new LogoutCallback(this), 72);


        // 清空全局参数
        AppContext.clearGlobals();
        // 清除用户信息
        UmeSystem.logout();
        // The globals and user data above are cleared right after the logout request starts,
        // without waiting for its callback. Then every activity is finished and the entry activity
        // is started with CLEAR_TOP.
        ActivityUtil.finishAllActivities();
        Intent homeActIntent = new Intent();
        homeActIntent.setClass(this, EntryActivityProvider.getEntryActivityClass());
        homeActIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeActIntent);
        //清除缓存的登机牌
        BoardingCardAdapter.deleteAllDatas();
        finish();
    }

    /**
     * 处理消息设置和行程保护页面返回的结果
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data 数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 设置 消息推送开关
        if ((resultCode == Activity.RESULT_OK)) {
            // For code 100, the push preference stored by MessageSettingsActivity decides whether
            // LoginCache is started or stopped.
            if (requestCode == 100) {
                if (MessageSettingsActivity.isPushEnabled(this)) {
                    LoginCache.getInstance(getApplicationContext()).start();
                } else {
                    LoginCache.getInstance(getApplicationContext()).stop();
                }
            } else if (requestCode == 101) {//处理行程保护返回的信息
                // For code 101, the extra comes from ProtectTravelSettingActivity.onBack, which
                // sets RESULT_OK only when the choice differs from the server's, so a request is
                // sent only after a change.
                boolean isOpen = data.getBooleanExtra("isOpen", false);
                updateProtectSwitch(isOpen);
            }
        }
    }
    
    private void updateProtectSwitch(boolean isOpen) {//isOpen:是否开启行程保护
        C2sUpdateCkiProtectSwitchRuler c2sUpdateCkiProtectSwitchRuler = new C2sUpdateCkiProtectSwitchRuler();
        // Converts the choice to the server's protection flag, 1 for on and 0 for off.
        int isprotected = isOpen ? 1 : 0;
        c2sUpdateCkiProtectSwitchRuler.setIsProtected(isprotected );
        ProtectSwitchUpdateCallback callback = new ProtectSwitchUpdateCallback(this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(callback);
        okHttpWrapper.request(S2cUpdateCkiProtectSwitchRuler.class, "1103002", false, c2sUpdateCkiProtectSwitchRuler);
    }
}
