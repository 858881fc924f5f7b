/*
 * Shows the result of an itinerary check passed in the intent as "s2cGetIntineryDetail": its
 * numbers, issuing office, last action time and a status icon. The title bar's right button is
 * shown again and turned into a search button handled by IntinerarySearchListener.
 */
package com.norsabex.android.msky.activity.ticketvalidate;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cGetIntineryDetail;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.norsabex.android.msky.view.SystemTitle;

/**
 * 行程单验真成功显示界面
 *
 */
public class IntineryActivity extends AbstractActivity
{

    /**
     * Returns a fixed 0 for this screen.
     */
    @Override
    protected int getActivityId()
    {
        return 0;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Logger.debug("IntineryActivity", "onCreate");
        
        setContentView(R.layout.itinery_test);
        Logger.debug("IntineryActivity", "after setContentView()");
        
        SystemTitle systemTitle = (SystemTitle) this.findViewById(R.id.itinery_title);

        systemTitle.init();
        systemTitle.setBackListener(systemBack);
        systemTitle.hideRightButton();
        systemTitle.requestFocus();
        
        // Runs after hideRightButton, so the button ends up visible; swapping the order would hide
        // it again.
        systemTitle.rightButton.setVisibility(View.VISIBLE);
        systemTitle.rightButton.setText("搜索");
        systemTitle.rightButton.setOnClickListener(new IntinerarySearchListener(this));
        
        ((TextView) systemTitle.findViewById(R.id.st_title))
                .setText("行程单");

        S2cGetIntineryDetail resultItem = (S2cGetIntineryDetail)this.getIntent().getSerializableExtra("s2cGetIntineryDetail");
        
        TextView tv_irno = (TextView)this.findViewById(R.id.tv_irno);
        TextView tv_etno = (TextView)this.findViewById(R.id.tv_etno);
        TextView tv_office =(TextView)this.findViewById(R.id.tv_office);
        TextView tv_date = (TextView)this.findViewById(R.id.tv_date);
        
        tv_irno.setText(resultItem.getIrno());
        tv_etno.setText(resultItem.getEtno());
        tv_office.setText(resultItem.getSysoffice());
        // Keeps at most the first 19 characters of the time, so a 21-character value is cut to 19
        // while a shorter one is shown whole.
        if(resultItem.getLastactiontime().length() >= 19)
        {
            tv_date.setText(resultItem.getLastactiontime().subSequence(0, 19));
        }else
        {
            tv_date.setText(resultItem.getLastactiontime());
        }
        
        ImageView iv = (ImageView)this.findViewById(R.id.iv_status);
        
        // Status "1" shows the checked image and "2" the unchecked one; any other value leaves the
        // layout's default image in place.
        if("1".equals(resultItem.getStatus()))
        {
            iv.setImageBitmap(BitmapUtil.getBitmap(this, R.drawable.checked));
        }else if("2".equals(resultItem.getStatus()))
        {
            iv.setImageBitmap(BitmapUtil.getBitmap(this, R.drawable.unchecked));
        }
        
    }

}
