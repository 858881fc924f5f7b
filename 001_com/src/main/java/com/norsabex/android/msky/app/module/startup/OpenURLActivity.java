/*
 * Handles an incoming link. After any required first-start or user-agreement dialog,
 * dispatchOpenUrl reads the type query parameter of the launching intent's data URI, opens the
 * matching screen and then finishes. Dispatch is started either directly from onCreate or from a
 * dialog's confirm button. The friend type is the exception: it keeps the activity open for a
 * confirmation dialog and sends a request carrying friendId. It then loops through a retry dialog
 * until the server reports success or the user cancels back to the home container.
 */
package com.norsabex.android.msky.app.module.startup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbsSubActivity;
import com.braranor.android.lib.common.c2s.C2sRadarLinkInfo;
import com.braranor.android.lib.common.log.AppLog2;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cRadarShareInfo;
import com.braranor.android.lib.common.service.ComponentFactory;
import com.braranor.android.lib.common.storage.PrefStore;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.HuaweiUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.business.Airline;

import java.util.HashMap;

// 解析唤起URL地址
public class OpenURLActivity extends AbsSubActivity {
    /**
     * Built lazily by showProtocolDialog and reused on later calls; onDestroy dismisses it.
     */
    private AlertDialog protocolDialog;
    private Context     context;
    /**
     * Set from the friendid parameter in dispatchOpenUrl and read by requestRadarLink, including
     * on each retry.
     */
    String              friendId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_new);
        context = this;

        setStarting();

        HuaweiUtil.handleHuaweiFirstStart(this);
        // Falls back to "10000000" when no channel id is stored, so only a stored "10001200" takes
        // the agreement path below.
        final String channelId = PrefStore.getString("channelId", "10000000");
        // When this dialog is needed, confirming it records magic_started and dispatches, and
        // cancelling it closes the activity without dispatching.
        if (HuaweiUtil.shouldShowDialog()) {
            DialogUtil.showNotCancelableMaterialDialog(this, getString(R.string.huawei_first_dialog_title),
                    getString(R.string.huawei_first_dialog_content), "确定", "取消", new MaterialDialog.SingleButtonCallback() {

                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            PrefStore.putBoolean("magic_started", true);
                            dispatchOpenUrl();
                        }

                    }, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            finish();
                        }
                    });
        }
        // For this channel the agreement dialog is shown until the user has confirmed it with the
        // check box ticked. For other channels, dispatch starts here only when the first-start
        // dialog is not needed; otherwise that dialog's confirm button starts it.
        if (channelId.equals("10001200")) {
            if (!PrefStore.getBoolean("ISSHOWUSERPRTOCOL", false)) {
                showProtocolDialog();
            } else {
                dispatchOpenUrl();
            }
        } else {
            if (!HuaweiUtil.shouldShowDialog()) {
                dispatchOpenUrl();
            }
        }

    }

    /**
     * Shows the agreement dialog, which cannot be cancelled with back. Its exit button closes the
     * activity; its confirm button stores the check box state, dismisses the dialog and
     * dispatches.
     */
    private void showProtocolDialog() {
        // 对话框只创建一次
        if (protocolDialog == null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage(R.string.user_protocol);
            builder.setCancelable(false);
            final CheckBox checkBox = new CheckBox(getApplicationContext());
            checkBox.setText("以后不在提示");
            // The check box starts ticked, so confirming without touching it stores true and the
            // dialog is skipped on later launches.
            checkBox.setChecked(true);
            builder.setView(checkBox);
            builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PrefStore.putBoolean("ISSHOWUSERPRTOCOL", checkBox.isChecked());
                    DialogUtil.dismissDialog(context, dialog);
                    dispatchOpenUrl();
                }
            });
            protocolDialog = builder.create();
        }
        DialogUtil.showDialog(context, protocolDialog);
    }

    /**
     * Routes on the type query parameter, which is trimmed and treated as empty when absent, so an
     * unknown or missing type opens nothing but still finishes. With no data URI nothing happens
     * and the activity stays open.
     */
    private void dispatchOpenUrl() {
        final Intent intent = getIntent();
        final Uri uri = intent.getData();
        if (uri != null) {
            final String rawType = uri.getQueryParameter("type");
            final String type = rawType == null ? "" : rawType.trim();
            // 航班动态页面
            if (type.equals("flightdynamic")) {
                // The flight number and date go to the home container, plus a startContext extra
                // naming this activity.
                final String FlightNo = uri.getQueryParameter("flightNo");
                final String date = uri.getQueryParameter("date");
                final Intent mIntent = new Intent();
                mIntent.setClassName(this, UmeClass.HOME_CONTAINER);
                mIntent.putExtra("flightNo", FlightNo);
                mIntent.putExtra("date", date);
                mIntent.putExtra("startContext", "OpenURLActivity");
                startActivity(mIntent);
                // 跳转到机票查询
            } else if (type.equals("ticketsearch")) {
                // Each parameter is passed on as it is; any that the URI lacks arrives as a null
                // extra.
                final String from = uri.getQueryParameter("from");
                final String to = uri.getQueryParameter("to");
                final String date = uri.getQueryParameter("date");
                final String aircorp = uri.getQueryParameter("aircorp");
                final Intent mIntent = new Intent();
                mIntent.setClassName(this, UmeClass.TICKET_SEARCH_ONE_WAY);
                mIntent.putExtra("from", from);
                mIntent.putExtra("to", to);
                mIntent.putExtra("date", date);
                mIntent.putExtra("aircorp", aircorp);
                startActivity(mIntent);
                // 跳转到行李服务
            } else if (type.equals("baggage")) {
                final String mFrom = uri.getQueryParameter("from");
                final String mTo = uri.getQueryParameter("to");
                final String mCarrier = uri.getQueryParameter("aircorp");
                final String mCabinClass = uri.getQueryParameter("cabin");
                // Hands off to Airline.queryBag with the route, carrier and cabin from the URI;
                // this activity still finishes afterwards.
                Airline.queryBag(this, mFrom, mTo, mCarrier, mCabinClass);
            } else if (type.equals("trip")) {
                final Intent myIntent = new Intent();
                myIntent.setClassName(this, UmeClass.BOARDING_CARD);
                startActivity(myIntent);
            } else if (type.equals("map")) {
                Intent mIntent = new Intent();
                mIntent.setClassName(this, UmeClass.HOME_CONTAINER);
                startActivity(mIntent);
            } else if ("friend".equals(type)) {
                // Returns before finish so the activity stays alive to host the confirmation
                // dialog and the request that follows.
                friendId = uri.getQueryParameter("friendid");
                showSupportConfirmDialog();
                return;
            } else if (Build.DEVICE.equals(type)) {
                // "ju":"50000206","pm":14712747
                String ju = uri.getQueryParameter("ju");
                String pm = uri.getQueryParameter("pm");
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pageId",ju);
                params.put("pm",pm);
                params.put("source",Build.DEVICE);
                // The jump-in is recorded before ju is checked, so it is passed to the recording
                // helper even when there is no target; an empty ju then returns without finishing.
                HuaweiUtil.recordHuaweiJumpIn(getApplicationContext(),params);
                if (TextUtils.isEmpty(ju)) {
                    return;
                }
                // Loads the components XML into ComponentFactory before asking it to map ju to the
                // class name that the intent then targets.
                XmlResourceParser parser = getResources().getXml(R.xml.components);
                ComponentFactory.getInstance().setResource(parser);
                String componentName = ComponentFactory.getInstance().getComponentName(ju);
                Intent mIntent = new Intent();
                mIntent.setClassName(this, componentName);
                // pm is forwarded as the Parameter extra only when it is non-empty.
                if(!TextUtils.isEmpty(pm)){
                	AppLog2.d("openurl:", "pm:"+pm);
                	mIntent.putExtra("Parameter", pm);
                }
                startActivity(mIntent);
            }
            // Reached by every branch except friend and the empty-ju case, including an unmatched
            // type.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the agreement dialog through DialogUtil; protocolDialog is still null here if
        // the dialog was never built.
        DialogUtil.dismissDialog(context, protocolDialog);
    }

    /**
     * Asks the user to confirm supporting the friend; the dialog cannot be cancelled with back.
     * Confirming sends the request, and cancelling opens the home container and finishes.
     */
    private void showSupportConfirmDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.tip).setMessage("是否确认支持该好友？")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestRadarLink();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent mIntent = new Intent();
                        mIntent.setClassName(OpenURLActivity.this, UmeClass.HOME_CONTAINER);
                        startActivity(mIntent);
                        finish();
                    }
                }).show();
    }

    /**
     * Shown after a failed or rejected request. Retrying sends the same request again with the
     * stored friendId, and cancelling opens the home container and finishes.
     */
    private void showRetryDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.tip).setMessage(R.string.tip_message)
                .setPositiveButton("再试一次", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestRadarLink();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent mIntent = new Intent();
                        mIntent.setClassName(OpenURLActivity.this, UmeClass.HOME_CONTAINER);
                        startActivity(mIntent);
                        finish();
                    }
                }).show();
    }

    /**
     * Sends friendId as the cid of a C2sRadarLinkInfo request. The outcome arrives in the
     * callback, and the remaining arguments are passed in the form OkHttpWrapper expects.
     */
    private void requestRadarLink() {
        C2sRadarLinkInfo mC2s = new C2sRadarLinkInfo();
        mC2s.setCid(friendId);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        OkRequestCallBack requestCallBack = new OkRequestCallBack() {
            @Override
            public void onError(String rname, Exception e, String... tags) {
                showRetryDialog();

            }

            @Override
            public void onSuccess(Object response, String rname, String... tags) {
                S2cRadarShareInfo mS2c = (S2cRadarShareInfo) response;
                // Only a non-null reply with result code 1 counts as success: it shows a toast,
                // opens the home container and finishes. Any other reply shows the retry dialog,
                // as a network error does.
                if (mS2c != null && mS2c.getResultCode() == 1) {
                    Toast.makeText(getApplicationContext(), "成功支持好友！", Toast.LENGTH_LONG).show();
                    Intent mIntent = new Intent();
                    mIntent.setClassName(OpenURLActivity.this, UmeClass.HOME_CONTAINER);
                    startActivity(mIntent);
                    finish();
                } else {
                    showRetryDialog();
                }
            }
        };
        okHttpWrapper.setCallBack(requestCallBack);
        okHttpWrapper.requestWithRname(S2cRadarShareInfo.class, "310001", true, mC2s, 3,
                "radarlinkShare");
    }

}
