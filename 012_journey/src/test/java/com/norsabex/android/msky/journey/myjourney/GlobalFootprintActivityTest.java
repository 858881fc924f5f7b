package com.norsabex.android.msky.journey.myjourney;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.journey.JourneyTestStart;
import com.norsabex.android.msky.journey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The world footprint (UmeClass.GLOBAL_FOOT), opened by the flight statistics page with the
 * statistics' detail as its "Parameter": the chosen period and one section per region.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlobalFootprintActivityTest {

    @Test
    public void showsThePeriodAndARowPerRegion() {
        JourneyTestStart.init();
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.GLOBAL_FOOT);
        intent.putExtra("Parameter", "{\"timeSelected\":\"2025.01-2026.12\",\"stateInfo\":["
                + "{\"title\":\"亚洲\",\"countryList\":[]},{\"title\":\"欧洲\",\"countryList\":[]}]}");
        GlobalFootprintActivity activity =
                Robolectric.buildActivity(GlobalFootprintActivity.class, intent).setup().get();

        assertEquals("2025.01-2026.12", ((TextView) activity.findViewById(R.id.tv_date_range)).getText().toString());
        RecyclerView regions = (RecyclerView) activity.findViewById(R.id.rv_global);
        RecyclerView.Adapter adapter = regions.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(regions, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        assertEquals("欧洲", ((TextView) row.itemView.findViewById(R.id.tv_global_title)).getText().toString());
    }
}
