/*
 * Reads the URI that opened the activity, sends the user to an inner screen chosen by its type
 * query parameter, and then finishes. onCreate first runs the HuaweiUtil first-start handling,
 * which may show a dialog. openFromUri runs at once only in two cases: the stored channel id is
 * 10001200 and the ISSHOWUSERPRTOCOL flag is already true, or the channel differs and HuaweiUtil
 * asks for no dialog. Otherwise routing is left to the dialog listeners. The friend type stores
 * friendId and sends a network request through requestRadarShare, keeping the activity open for
 * RadarShareCallback.
 */
package com.norsabex.android.msky.app.module;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.base.AbsSubActivity;
import com.braranor.android.lib.common.util.HuaweiUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.c2s.C2sRadarLinkInfo;
import com.braranor.android.lib.common.s2c.S2cRadarShareInfo;
import com.norsabex.android.msky.app.module.bag.QueryFlyBagActivity;
import com.norsabex.android.msky.app.module.ticketbooking.TicketSearchOneWayActivity;
import com.norsabex.android.msky.app.robobinding.ComponentFactory;

import java.util.HashMap;

/**
 * 功能：接收外部跳转打开应用的固定格式网址，并解析数据进行内部跳转处理
 */

public class OpenURLActivity extends AbsSubActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_new);
        HuaweiUtil.handleHuaweiFirstStart(this);
        // Defaults to 10000000 when nothing is stored, so the special branch below is taken only
        // for a stored 10001200.
        String channelId = PreferenceUtils.get("channelId", "10000000");
        if (HuaweiUtil.shouldShowDialog()) {
            DialogUtils.showDialog(this, getString(R.string.huawei_first_dialog_title),
                    getString(R.string.huawei_first_dialog_content), "确定", "取消", new OkListener(this), new CancelListener(this));
        }
        // For channel 10001200 routing runs even while the HuaweiUtil dialog above is showing.
        // Only the protocol flag decides whether the protocol dialog comes first.
        if (channelId.equals("10001200")) {
            if (!PreferenceUtils.get("ISSHOWUSERPRTOCOL", false)) {
                showUserProtocolDialog();
            } else {
                openFromUri();
            }
        } else {
            // For other channels routing waits whenever the first-start dialog is up, so no screen
            // opens behind it.
            if (!HuaweiUtil.shouldShowDialog()) {
                openFromUri();
            }
        }

    }

    /**
     * Built once and reused, so repeated calls never stack a second protocol dialog. onDestroy
     * dismisses it if it is still showing.
     */
    private AlertDialog dialog;

    private void showUserProtocolDialog() {
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage(R.string.user_protocol);
            // Not cancelable, so the user can leave only through one of the two buttons.
            builder.setCancelable(false);
            CheckBox checkBox = new CheckBox(getApplicationContext());
            checkBox.setText("以后不在提示");
            // Checked by default and passed to ConfirmListener, which receives the box so it can
            // read its state on confirm.
            checkBox.setChecked(true);
            builder.setView(checkBox);
            builder.setPositiveButton("退出", new ExitListener(this));
            builder.setNegativeButton("确定", new ConfirmListener(this, checkBox));
            dialog = builder.create();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    final void openFromUri() {
        Intent intent;
        Uri uri = getIntent().getData();

        // With no data URI the method neither routes nor finishes, and the splash layout stays on
        // screen.
        if (uri != null) {
            String type = uri.getQueryParameter("type");
            // A missing type becomes an empty string, which matches no branch and falls through to
            // finish(). A value such as " map" is trimmed to "map".
            type = type == null ? "" : type.trim();

            if (type.equals("flightdynamic")) {
                String flightNo = uri.getQueryParameter("flightNo");
                String date = uri.getQueryParameter("date");

                // 带航班号和日期跳转到首页
                intent = new Intent().setClassName(this, UmeClass.HOME_CONTAINER);
                // Parameters missing from the URI are passed on as null extras.
                intent.putExtra("flightNo", flightNo);
                intent.putExtra("date", date);
                intent.putExtra("startContext", "OpenURLActivity");
                startActivity(intent);
            } else if (type.equals("ticketsearch")) {
                String from = uri.getQueryParameter("from");
                String to = uri.getQueryParameter("to");
                String date = uri.getQueryParameter("date");
                String aircorp = uri.getQueryParameter("aircorp");

                // 跳转到单程机票搜索
                intent = new Intent(this, TicketSearchOneWayActivity.class);
                intent.putExtra("from", from);
                intent.putExtra("to", to);
                intent.putExtra("date", date);
                intent.putExtra("aircorp", aircorp);
                startActivity(intent);
            } else if (type.equals("baggage")) {
                String from = uri.getQueryParameter("from");
                String to = uri.getQueryParameter("to");
                String carriercode = uri.getQueryParameter("aircorp");
                String cabinkind = uri.getQueryParameter("cabin");

                // 跳转到航空行李
                intent = new Intent(this, QueryFlyBagActivity.class);
                intent.putExtra("from", from);
                intent.putExtra("to", to);
                intent.putExtra("aircorp", carriercode);
                intent.putExtra("cabin", cabinkind);
                startActivity(intent);
            } else if (type.equals("trip")) {
                // 跳转登机牌首页面
                intent = new Intent().setClassName(this, UmeClass.BOARDING_CARD);
                startActivity(intent);
            } else if (type.equals("map")) {
                // 跳转到首页
                intent = new Intent().setClassName(this, UmeClass.HOME_CONTAINER);
                startActivity(intent);
            } else if ("friend".equals(type)) {
                // Returns before finish() so the activity stays alive for the share response.
                // friendId may be null if the URI has no friendid.
                friendId = uri.getQueryParameter("friendid");
                requestRadarShare();
                return;
            } else if (Build.DEVICE.equals(type)) {
                String ju1 = uri.getQueryParameter("ju");
                String pm = uri.getQueryParameter("pm");
                HashMap<String, String> pageinfo = new HashMap<String, String>();
                pageinfo.put("pageId", ju1);
                pageinfo.put("pm", pm);
                pageinfo.put("source", Build.DEVICE);
                HuaweiUtil.recordHuaweiJumpIn(getApplicationContext(), pageinfo);
                // An empty ju returns without calling finish(), as the friend branch does.
                if (TextUtils.isEmpty(ju1)) {
                    return;
                }
                // 按页面ID查找组件类并跳转
                XmlResourceParser xmlparser = getResources().getXml(R.xml.components);
                ComponentFactory.getInstance().setResource(xmlparser);
                String component = ComponentFactory.getInstance().getComponentName(ju1);
                intent = new Intent();
                try {
                    // If the class name cannot be resolved, the exception is printed and no screen
                    // starts, but finish() still runs.
                    intent.setClass(this, Class.forName(component));
                    if (!TextUtils.isEmpty(pm)) {
                        LogUtils.debug("openurl:", "pm:" + pm);
                        intent.putExtra("Parameter", pm);
                    }
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }

            // Reached after every matched route and after an unmatched type, closing this
            // pass-through activity.
            finish();
        }
    }

    final void requestRadarShare() {
        // The friend id is sent as the cid of a request named radarlinkShare. Its response is
        // parsed as S2cRadarShareInfo and handed to RadarShareCallback.
        C2sRadarLinkInfo sc = new C2sRadarLinkInfo();
        sc.setCid(friendId);
        OkHttpWrapper ohw = new OkHttpWrapper(this);
        ohw.setCallBack(new RadarShareCallback(this));
        ohw.requestWithRname(S2cRadarShareInfo.class, "310001", true, sc, 3, "radarlinkShare");
    }

    /**
     * Empty until the friend branch of openFromUri fills it.
     */
    String friendId = "";

    final void showRetryDialog() {
        // Both choices go to listeners that hold this activity.
        new AlertDialog.Builder(this).setTitle(R.string.tip).setMessage(R.string.tip_message)
                .setPositiveButton("再试一次", new RetryListener(this)).setNegativeButton("取消", new RetryCancelListener(this)).show();
    }

}
