/*
 * Dialog that shows an upgrade message and, on the upgrade button, sends the user to this app's
 * store page. The click records an analytics event, fills a list of channel-id/store-package pairs
 * and first looks for the store matching the APK's channel. If that store is not installed, it
 * falls back to the first installed store in list order. If no listed store is installed, it opens
 * an APK download address through a view intent. The cancel icon only dismisses the dialog.
 */
package com.norsabex.android.msky.business;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.AppstoreBean;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.norsabex.android.umehttp.f.ApkCryptoReader;
import com.norsabex.android.umeutils.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

public class UpgradeDialog extends AlertDialog implements View.OnClickListener {
    private ImageView cancelIv;
    private Button upgradeBtn;
    private TextView msgTv; 
    /**
     * Message passed to the constructor and shown in tv_msg by initView.
     */
    private String msg;
    /**
     * Kept for the store lookup and the toast in turnAppStore.
     */
    private Context context;
    /**
     * Scanned in insertion order, so earlier entries win both the channel match and the fallback.
     */
    private List<AppstoreBean> storeList = new ArrayList<AppstoreBean>();
    

	public UpgradeDialog(Context context, String msg) {
		super(context);
		this.msg = msg;
		this.context=context;
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.dialog_upgrade);
    	// A transparent window background leaves only the layout's own background visible.
    	getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    	initView();
    }
    
    private void initView(){
    	cancelIv = (ImageView) findViewById(R.id.iv_cancel);
    	upgradeBtn = (Button) findViewById(R.id.btn_upgrade);
    	msgTv = (TextView) findViewById(R.id.tv_msg);
    	msgTv.setText(msg);
    	cancelIv.setOnClickListener(this);
    	upgradeBtn.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_cancel) {
			dismiss();
		} else if (id == R.id.btn_upgrade) {
			turnAppStore(context);
		}
	}
	
	/**
	 * Appends the supported stores; several channel ids may point to the same store package, as
	 * the first two entries do.
	 */
	private void initStoreList(){
		
		storeList.add(new AppstoreBean("10000025","com.huawei.appmarket"));//华为应用商店
		storeList.add(new AppstoreBean("10001100","com.huawei.appmarket"));//华为应用商店
		
		storeList.add(new AppstoreBean("10000016","com.xiaomi.market"));//小米应用商店
		
		storeList.add(new AppstoreBean("10000000","com.oppo.market"));//oppo应用商店
		
		storeList.add(new AppstoreBean("10000005","com.bbk.appstore"));//vivo应用商店
		
		storeList.add(new AppstoreBean("10000006","com.wandoujia.phoenix2"));//豌豆荚
		
		storeList.add(new AppstoreBean("10000028","com.baidu.appsearch"));//百度手机助手
		
		storeList.add(new AppstoreBean("10000014","com.qihoo.appstore"));//360手机助手
		
		
		storeList.add(new AppstoreBean("10000002","com.hiapk.marketpho"));//安卓市场
		
		storeList.add(new AppstoreBean("10000001","com.dragon.android.pandaspace"));//当乐市场
		
		storeList.add(new AppstoreBean("10000004","cn.goapk.market"));//安智市场
		
		storeList.add(new AppstoreBean("10000008","com.tencent.android.qqdownloader"));//应用宝
		
		storeList.add(new AppstoreBean("10000011","com.aspire.mm"));//G_MM
		
	}
	/**
	 * Pins the store details intent to one installed store package, or opens a download link when
	 * none is found.
	 */
	private void turnAppStore(Context context) {

		//对升级弹窗点击升级按钮的统计
		String eventName = "升级弹窗";
		String[] labels = new String[]{"升级按钮"};
		CountlyHelper.recordEventToCountly(eventName,labels);
		
		initStoreList();
		String currentChannelId = "";
    	 //渠道号
    	currentChannelId = ApkCryptoReader.getChannel();
    	
    	Intent appIntent = new Intent(Intent.ACTION_VIEW);
    	// Without a package set, the system chooses any handler for this details URI; setPackage
    	// below pins it to one store.
    	appIntent.setData(Uri.parse("market://details?id=" + UmeSystem.getApp().getPackageName()));
    	
    	
    	boolean isApplication = false;//是否已经设置了点击的应用商店
		
    	initStoreList();  //列出支持的应用商店 
    	
		// Example: channel "10000016" matches the third entry; if that package is installed the
		// intent is pinned to it and the fallback loop is skipped.
		for (int i = 0; i < storeList.size(); i++) {
			if(currentChannelId.equals(storeList.get(i).getChannelId())){//根据当前安装包的渠道号，判断对应的客户端所在的应用商店
				
				if(hasApplication(context,storeList.get(i).getStorePackage())){
				appIntent.setPackage(storeList.get(i).getStorePackage());//如果设置了点击对应的应用商店，那就不用以下的循环，查找可以用的该手机内支持的应用商店
				isApplication = true;
				break;
				
				}
			}
			
		}
		
		// Fallback that ignores the channel and takes the first listed store found on the device.
		if(!isApplication){

			for (int i = 0; i < storeList.size(); i++) {//判读该手机支持的所有应用商店
				
				if(hasApplication(context,storeList.get(i).getStorePackage())){//如果手机内有支持的应用商店
					appIntent.setPackage(storeList.get(i).getStorePackage());
					isApplication = true;
					break;
				}
			}
			
		}
				
		// Reached only when neither loop found an installed listed store.
		if (!isApplication) {// 如果均不支持，下载apk
			Toast.makeText(context, "应用下载中...", Toast.LENGTH_SHORT).show();
			try {
				String apkPath = "http://m.travel-app.example/i/travel-app.apk";
				// upgradeUrl replaces the default path only when it is non-empty and ends in
				// ".apk".
				if (!TextUtils.isEmpty(UmeSystem.upgradeUrl) && UmeSystem.upgradeUrl.endsWith(".apk")) {
					apkPath = UmeSystem.upgradeUrl;
				}
				Intent downloadIntent = new Intent();
                downloadIntent.setAction(Intent.ACTION_VIEW);
                downloadIntent.setData(Uri.parse(apkPath));
                // A failure to start the activity is logged, and the user sees only the earlier
                // toast.
                ActivityLauncher.startActivity(downloadIntent);
			} catch (Exception e) {
				SystemLog.error("Upgrade", e);
			}
			
		}else{
			try {
				// Launch failures here are logged without any message to the user.
				ActivityLauncher.startActivity(appIntent);//如果有支持 的应用商店，点击升级按钮，进入应用商店
			} catch (Exception e) {
				SystemLog.error("Upgrade", e);
			}
			
		}

	}

	/**
	 * Linear scan of all installed packages with a case-insensitive name comparison; returns false
	 * when nothing matches.
	 */
	private boolean hasApplication(Context context, String packageName) {  
        List<PackageInfo> pkgList = context.getPackageManager().getInstalledPackages(0);  
        boolean flag = false;  
        for (int i = 0; i < pkgList.size(); i++) {  
            PackageInfo pi = pkgList.get(i);  
            // 判断包名  
            if (pi.packageName.equalsIgnoreCase(packageName)) {  
                flag = true;  
                break;  
            }  
        }  
        return flag;  
    }  

}
