/*
 * Shows the third journey screen by inflating the activity_journey3 layout right after the
 * AbstractActivity base class runs its creation logic.
 */
package com.norsabex.android.msky.journey;

import android.os.Bundle;

import com.braranor.android.lib.common.base.AbstractActivity;

@SuppressWarnings("deprecation")
public class Journey3Activity extends AbstractActivity
{
   
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        this.setContentView(R.layout.activity_journey3);
    }
    
}
