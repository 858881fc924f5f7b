/*
 * Shows the approve layout in a dialog with no title and a transparent window background, and
 * passes a tap on its one button to an optional listener. In onCreate, requestWindowFeature has to
 * come before setContentView, and the content view has to be set before ButterKnife.bind, which
 * looks up the button in it.
 */
package com.norsabex.android.msky.app.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsabex.android.msky.app.R;

public class FFCApproveDialog extends Dialog{

    public FFCApproveDialog(Context context) {
        super(context);
    }

    @Bind(R.id.approve_in_bt) Button approveInBt;

    public interface OnApproveListener{
        void onApprove();
    }

    /**
     * Optional; when it is null, a tap on the button does nothing.
     */
    private OnApproveListener approveListener;

    public void setApproveListener(OnApproveListener approveListener) {
        this.approveListener = approveListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ffc_approve);
        Window win = getWindow();
        win.setBackgroundDrawable(new ColorDrawable(0));
        ButterKnife.bind(this);
    }

    @OnClick(R.id.approve_in_bt)
    public void onViewClicked() {
        if(approveListener != null){
            approveListener.onApprove();
        }
    }

}
