/*
 * Shows a two-button "like" dialog and, when the user agrees, opens this app's page in an
 * installed app store. showDialog shows the dialog and writes preference flags. likeDialogStatus
 * is true while the dialog is up and false after either button is pressed. A "showedDialog-" key
 * records, per app version, that the dialog has been shown. The like button calls turnAppStore,
 * which picks a store package from storeList. It tries the store whose channel id matches this
 * build's channel first, then the first installed store in table order. hasApplication is used for
 * every installed check.
 */
package com.braranor.android.lib.common.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.R;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.AppstoreBean;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.norsabex.android.umehttp.f.ApkCryptoReader;
import com.norsabex.android.umeutils.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

public class ShowLikeDialog {

    private TextView tvLike;
    private TextView tvReject;

    private View view;

    /**
     * The order of the rows in this table sets which store wins when the channel lookup finds no
     * match.
     */
    private List<AppstoreBean> storeList = new ArrayList<AppstoreBean>();
    public ShowLikeDialog()
    {
        initStoreList();
    }

    public void showDialog(final Context context) {
        // The view is inflated fresh on every call, so the field always holds the most recent
        // dialog's layout.
        view = LayoutInflater.from(context).inflate(R.layout.comment_dialog, null);

        final Dialog dialog= new Dialog(context);
        dialog.setContentView(view);
        // Touches outside the dialog do not close it, so the user normally leaves through one of
        // the two buttons, which reset likeDialogStatus.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The key includes the app version, so a check on this key can tell apart the versions for
        // which the dialog was already shown.
        PreferenceData.putMQCString("showedDialog-" + UmeSystem.getAppVersion(), "True");


        tvLike = (TextView) view.findViewById(R.id.tv_like);
        tvReject = (TextView) view.findViewById(R.id.tv_reject);

        tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DialogLikeClick is written before the store is opened, so it is set even when no
                // store is installed and only a toast appears.
                PreferenceData.putMQCString("DialogLikeClick", "True");
                //跳转到应用市场
                turnAppStore(context);
                dialog.dismiss();

                PreferenceData.putMQCBoolean("likeDialogStatus", false);
            }
        });


        tvReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PreferenceData.putMQCBoolean("likeDialogStatus", false);
            }
        });

        // This runs right after the dialog is shown and before any click, so the flag is true
        // while the dialog is open.
        PreferenceData.putMQCBoolean("likeDialogStatus", true);
    }

    private void initStoreList()
    {
        storeList.add(new AppstoreBean("10000025", "com.huawei.appmarket")); //华为B2C
        storeList.add(new AppstoreBean("10001100", "com.huawei.appmarket")); //华为C2C
        storeList.add(new AppstoreBean("10000016", "com.xiaomi.market")); //小米
        storeList.add(new AppstoreBean("10000000", "com.oppo.market")); //oppo
        storeList.add(new AppstoreBean("10000005", "com.bbk.appstore")); //vivo
        storeList.add(new AppstoreBean("10000023", "com.sec.android.app.samsungapps")); //三星
        storeList.add(new AppstoreBean("10000006", "com.wandoujia.phoenix2")); //豌豆荚
        storeList.add(new AppstoreBean("10000028", "com.baidu.appsearch")); //百度手机助手
        storeList.add(new AppstoreBean("10000014", "com.qihoo.appstore")); //360手机助手
        storeList.add(new AppstoreBean("10000002", "com.hiapk.marketpho")); //安智
        storeList.add(new AppstoreBean("10000001", "com.dragon.android.pandaspace")); //91应用商店
        storeList.add(new AppstoreBean("10000004", "cn.goapk.market")); //安卓市场
        storeList.add(new AppstoreBean("10000008", "com.tencent.android.qqdownloader")); //应用宝
        storeList.add(new AppstoreBean("10000011", "com.aspire.mm")); //MM商场
        storeList.add(new AppstoreBean("10000022", "com.android.vending")); //Android自带的google商店
    }

    //跳转到应用市场
    private void turnAppStore(Context context)
    {
        boolean flag = false;

        //获取渠道号
        String channelId = ApkCryptoReader.getChannel();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A market: URI asks any store to show this app by its package name, and setPackage later
        // narrows which store handles it.
        intent.setData(Uri.parse("market://details?id=" + UmeSystem.getApp().getPackageName()));

        initStoreList();

        for (int i = 0; i < storeList.size(); i++)
        {
            // First pass: this build's channel must match a row's channel id, and that row's store
            // must be installed. For example, a channel of "10000016" with com.xiaomi.market
            // installed sends the intent to that package.
            if (channelId.equals(storeList.get(i).getChannelId()) && hasApplication(context, storeList.get(i).getStorePackage()))
            {
                intent.setPackage(storeList.get(i).getStorePackage());
                flag = true;
                break;
            }
        }


        if (!flag)
        {
            // Second pass: when no channel row fits, the first installed store in table order is
            // used.
            for (int i = 0; i < storeList.size(); i++)
            {
                if (hasApplication(context, storeList.get(i).getStorePackage()))
                {
                    intent.setPackage(storeList.get(i).getStorePackage());
                    flag = true;
                    break;
                }
            }
        }


        if (!flag)
        {
            ToastUtil.showToast(context, "未安装任何手机应用商店，无法点赞");
        }
        else
        {
            try
            {
                // Launch failures, such as no activity in the chosen store handling the URI, are
                // logged and not shown to the user.
                ActivityLauncher.startActivity(intent);
            }
            catch (Exception e)
            {
                SystemLog.error("ShowLikeDialog", e);
            }
        }
    }

    private boolean hasApplication(Context context, String packageName)
    {
        boolean flag = false;

        // The full list of installed packages is fetched on every call, so a pass over the table
        // may query the package manager once per row.
        List<PackageInfo> appList = context.getPackageManager().getInstalledPackages(0);

        for(int i=0;i<appList.size();i++){
            // The package name comparison ignores case.
            if(appList.get(i).packageName.equalsIgnoreCase(packageName)){
                flag = true;
                break;
            }
        }

        return flag;
    }
}
