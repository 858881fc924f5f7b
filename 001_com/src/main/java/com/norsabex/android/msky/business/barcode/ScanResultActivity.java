/*
 * Shows the decoded text received in the "url" extra, together with a button that opens it through
 * ACTION_VIEW and a long-press menu that copies it to the clipboard. When the extra is missing or
 * empty, the text stays unset and neither the button nor the long-press has an action.
 */
package com.norsabex.android.msky.business.barcode;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.R;

import java.util.ArrayList;
import java.util.List;

public class ScanResultActivity extends AbstractActivity {
    private TextView urlText;
    private Button jumpButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_result_activity);
        setupViews();
    }

    private void setupViews(){
        CommonTitleBar tlb = (CommonTitleBar)findViewById(R.id.common_toolbar);
        tlb.setReturnOrRefreshClick(systemBack);
        tlb.setReturn(true);
        tlb.setLogoVisible(false);
        tlb.setTitle("二维码跳转");
        urlText = (TextView)findViewById(R.id.tv_url);
        jumpButton = (Button)findViewById(R.id.btn_jump);
        String url = null;
        if(getIntent().getExtras() != null){
            url = getIntent().getExtras().getString("url");
        }
        if(!TextUtils.isEmpty(url)){
            urlText.setText(url);
            // A final copy so the click and long-click listeners can read the text.
            final String a = url;
            jumpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uri.parse does not validate the text, so any scanned string is tried; when
                    // no app can handle the intent, a toast is shown.
                    Uri uri = Uri.parse(a);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtil.showToast(ScanResultActivity.this, "无法打开该链接");
                    }
                }
            });
            final List<String> items = new ArrayList<String>();
            items.add("复制链接");
            urlText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The list holds a single item, so whichever row is selected copies the text.
                    DialogUtil.showMaterialList(ScanResultActivity.this, items, new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            ClipboardManager clipboardManager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                            ClipData cd = ClipData.newPlainText("url", a);
                            clipboardManager.setPrimaryClip(cd);
                            ToastUtil.showToast(ScanResultActivity.this, "已经复制链接");
                        }
                    });
                    // Returning false reports the long click as not consumed.
                    return false;
                }
            });
        }
    }
}
