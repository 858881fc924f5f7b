/*
 * Shows an animated eID guide under a title bar with a return button, then checks the stored real
 * name and certificate number, closing the screen if either is missing.
 */
package com.norsabex.android.msky.user.eid;

import android.os.Bundle;
import android.widget.Toast;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.view.GifMovieView;
import com.norsabex.android.msky.user.R;

public class EIDNFCActivity extends BaseNfcActivity {

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // The layout must be set before findViewById runs, or the gif and title bar lookups return
        // null.
        this.setContentView( R.layout.activity_eidnfc );
        GifMovieView view = (GifMovieView) findViewById( R.id.gif1 );
        view.setMovieResource( R.drawable.eidgif );
        initTitleBar();
        checkUserInfo();
    }

    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById( R.id.common_toolbar );
        titleBar.setReturnOrRefreshClick( systemBack );
        titleBar.setReturn( true );
        titleBar.setLogoVisible( false );
        titleBar.setTitle( "身份认证" );
    }

    //进入EID认证之前需要校验用户证件信息是否完善
    private void checkUserInfo() {
        String userName = UmeSystem.userInfo.getPrealname();
        String Id = UmeSystem.userInfo.getPcert();
        // Null and empty strings are treated alike. The name is checked first, and either failure
        // shows the same toast and finishes the activity, so the screen closes during onCreate.
        if ( userName == null || userName.equals( "" ) ) {
            Toast.makeText( getApplicationContext(), "用户名和身份证不能为空，请完善后再试！", Toast.LENGTH_LONG ).show();
            finish();
        } else if ( Id == null || Id.equals( "" ) ) {
            Toast.makeText( getApplicationContext(), "用户名和身份证不能为空，请完善后再试！", Toast.LENGTH_LONG ).show();
            finish();
        }
    }
}
