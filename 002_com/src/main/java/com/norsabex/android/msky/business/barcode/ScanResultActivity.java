/*
 * Shows the URL passed in the launching intent's "url" extra and lets the user open it or copy it.
 * The button fires an ACTION_VIEW intent for the parsed URL and shows a toast if no app can handle
 * it. A long press on the text opens a one-item list dialog, and its selection puts the URL on the
 * clipboard. If the extra is missing or empty, the text keeps its layout default and no listeners
 * are set, so the button does nothing.
 */
package com.norsabex.android.msky.business.barcode;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扫码跳转页面
 */

public class ScanResultActivity extends AbstractActivity {


    private TextView mUrlTv;
    private Button mJumpBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_result_activity);

        // This must run after setContentView, because initView looks up its views by id in that
        // layout.
        initView();
    }

    private void initView() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("二维码跳转");

        mUrlTv = (TextView)findViewById(R.id.tv_url);
        mJumpBtn = (Button)findViewById(R.id.btn_jump);

        String url = null ;
        // An intent without extras leaves url null, and the emptiness check below treats null the
        // same as an empty string.
        if(getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString("url");
        }
        if(!TextUtils.isEmpty(url)) {
            mUrlTv.setText(url);
            // The URL is copied into a final local so both anonymous listeners can capture it.
            final String finalUrl = url;
            mJumpBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(finalUrl);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(it);
                    } catch (ActivityNotFoundException e) {
                        UmeSystem.showToast(ScanResultActivity.this, "无法打开该链接");
                    }
                }
            });
            // The list has only one entry, and the selection callback never reads which, so any
            // pick copies the URL.
            final List dataList = new ArrayList<>();
            dataList.add("复制链接");
            mUrlTv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    DialogUtil.showMaterialList(ScanResultActivity.this, dataList, new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setPrimaryClip(ClipData.newPlainText("url", finalUrl));
                            UmeSystem.showToast(ScanResultActivity.this, "已经复制链接");
                        }
                    });
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        }
    }

    public String getPageId() {
        return "198038";
    }

    /**
     * Each call returns a new, empty map.
     */
    public static Map getParameters() {
        return new HashMap();
    }
}
