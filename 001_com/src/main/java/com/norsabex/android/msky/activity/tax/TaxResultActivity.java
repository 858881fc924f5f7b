/*
 * Shows the submission-complete screen with two actions. "Back home" goes through onBack, which
 * opens TaxBeginActivity and finishes this screen. The query button opens TaxInfoSubmitActivity
 * and also finishes.
 */
package com.norsabex.android.msky.activity.tax;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.util.TransparentDrawable;
import com.norsabex.android.msky.view.SystemTitle;

/**
 * 提交完成
 */
public class TaxResultActivity extends AbstractActivity implements View.OnClickListener
{
    /**
     * Back is redirected to TaxBeginActivity instead of the previous screen. Returning true after
     * finish marks the back press as handled here.
     */
    @Override
    protected boolean onBack()
    {
        Intent localIntent = new Intent(this, TaxBeginActivity.class);
        startActivity(localIntent);
        finish();
        return true;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.taxresult_back_home_button:
            // Shares onBack so the button and the back key end in the same place.
            onBack();
            break;
        case R.id.taxresult_query_button:
            Intent localIntent = new Intent(this, TaxInfoSubmitActivity.class);
            startActivity(localIntent);
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taxresult);
        SystemTitle mMyTitle = (SystemTitle) findViewById(R.id.my_title);
        mMyTitle.showBackButton();
        mMyTitle.setBackListener(systemBack);
        mMyTitle.hideRightButton();
        mMyTitle.requestFocus();
        TextView tittle = (TextView) findViewById(R.id.hx_text_title);
        tittle.setText("提交完成");
        View top = findViewById(R.id.mytax_top_image);
        // Replaces the top image view's background with a TransparentDrawable.
        top.setBackgroundDrawable(new TransparentDrawable());
        findViewById(R.id.taxresult_back_home_button).setOnClickListener(this);
        findViewById(R.id.taxresult_query_button).setOnClickListener(this);
    }
}
