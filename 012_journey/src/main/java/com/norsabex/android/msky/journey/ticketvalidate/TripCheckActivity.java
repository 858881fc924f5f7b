/*
 * Lets the user check a trip record, either by typing a name and a number or by opening the
 * barcode scanner from the title bar. On submit, the two fields go into a C2sVerifyIntineryRuler
 * with isScan 0, which is sent through UmeHttp. A reply with reCode 0 opens
 * TripCheckDetailActivity with the reply attached as the "data" extra. A reply with reCode -1
 * shows the server's prompt in a toast. The scan icon checks the camera permission first and
 * starts CaptureActivity only once the permission is granted.
 */
package com.norsabex.android.msky.journey.ticketvalidate;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sVerifyIntineryRuler;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cVerifyIntineryRuler;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.barcode.CaptureActivity;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umeutils.PermissionUtils2;

/**
 * 行程单验真页面
 */
public class TripCheckActivity extends AbstractActivity
{
    /**
     * These two fields are read only when submit is tapped, so they always hold the current text
     * of the inputs.
     */
    EditText nameEdit;
    EditText codeEdit;
    Button submitButton;
    private ImageView scanIcon;
    /**
     * Sent to CaptureActivity as the "jump_from" extra, so the scanner always gets 0 from this
     * page.
     */
    private final int defaultCode = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews and initTitleBar, because both look up views in
        // it by id.
        this.setContentView(R.layout.trip_validate);
        initViews();
        initTitleBar();
    }

    private void initViews()
    {
        nameEdit = (EditText) this.findViewById(R.id.trip_validate_name_ed);
        codeEdit = (EditText) this.findViewById(R.id.trip_validate_code_ed);
        submitButton = (Button) this.findViewById(R.id.trip_validate_submit);
        submitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                submitQuery();
            }
        });
    }

    private void initTitleBar()
    {
        CommonTitleBar title = (CommonTitleBar) this.findViewById(R.id.common_toolbar);
        title.setReturnOrRefreshClick(systemBack);
        title.setReturn(true);
        title.setLogoVisible(false);
        title.setTitle("\u884c\u7a0b\u5355\u9a8c\u771f");
        // The icon is looked up inside the title bar's own view tree, then given its image and
        // made visible, so the scan entry point only exists on this page.
        scanIcon = (ImageView) title.findViewById(R.id.titlebar_iv_right);
        title.setRightIcon(R.drawable.actionbar_icon_scanning_choice, R.drawable.home_title_bg_selector);
        scanIcon.setVisibility(View.VISIBLE);
        scanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the camera is already granted, the scanner opens at once; if not, the system
                // asks for the permission under request code 1006.
                if (PermissionUtils2.isPermissionGranted(TripCheckActivity.this, Manifest.permission.CAMERA)){
                    startScan();
                }else{
                    PermissionUtils2.requestPermission(TripCheckActivity.this, Manifest.permission.CAMERA, 1006);
                }
            }
        });
    }

    /**
     * 相机权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This checks the camera grant again instead of reading grantResults or comparing the
        // request code, so any permission result in this activity leads here. If the grant is
        // missing, a dialog pointing the user to the settings is shown instead.
        if (PermissionUtils2.isPermissionGranted(this, Manifest.permission.CAMERA)){
        	startScan();
        }else{
        	PermissionUtils2.showSettingsDialog(this, Manifest.permission.CAMERA,
        	        "\u8bf7\u5230\u8bbe\u7f6e\u4e2d\u4e3a\u822a\u65c5\u7eb5\u6a2a\u5f00\u542f\u76f8\u673a\u6743\u9650\uff01");
        }
    }
    
	private void startScan() {
	    Intent intent = new Intent();
	    // No data goes back from the scanner to this activity; startActivity is used, not
	    // startActivityForResult.
	    intent.putExtra("jump_from", defaultCode);
	    intent.setClass(TripCheckActivity.this, CaptureActivity.class);
	    startActivity(intent);
	}
    
    private void submitQuery()
    {
        C2sVerifyIntineryRuler query = new C2sVerifyIntineryRuler();
        query.setIsScan(0);
        // Both texts are sent as typed, with no trimming or empty check on this side.
        query.setQname(nameEdit.getText().toString());
        query.setQueryNo(codeEdit.getText().toString());
        // The callback is an anonymous RequestCallback tied to this activity; a success goes to
        // handleResult, and a failure goes to onRequestError.
        UmeHttp.requestFor(3).pid("1011026").data(query).request(new RequestCallback<S2cVerifyIntineryRuler>(TripCheckActivity.this, true)
        {
            public void onRequestSuccess(S2cVerifyIntineryRuler data, boolean backToCache)
            {
                handleResult(data, backToCache);
            }

            // A null result does nothing. reCode 0 opens the detail page, and -1 shows
            // result.getPrompt(). Any other code is ignored without a message.
            public void handleResult(S2cVerifyIntineryRuler result, boolean backToCache)
            {
                if (result != null)
                {
                    Intent intent = new Intent(TripCheckActivity.this, TripCheckDetailActivity.class);
                    // TripCheckDetailActivity reads the response back from the same "data" key.
                    intent.putExtra("data", result);
                    if (result.getReCode() == 0)
                    {
                        TripCheckActivity.this.startActivity(intent);
                    }
                    else if (result.getReCode() == -1)
                    {
                    	UmeSystem.showToast(TripCheckActivity.this.getApplicationContext(), result.getPrompt());
                    }
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorDesc)
            {
            	// The same fixed message is shown whatever errorCode or errorDesc the failure
            	// carries.
            	Toast.makeText(TripCheckActivity.this.getApplicationContext(),
            	        "\u5931\u8d25\u4e86\uff0c\u7a0d\u540e\u518d\u8bd5\u5427\uff01", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public String getPageId()
    {
        return "111203";
    }
}
