package com.norsabex.android.msky.app.module.myjourney;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cGetSameTripMsgStub;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.entity.s2c.data.S2cGetSameTripMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Fellow travellers of a flight (app.module's list): date and count from the extras, one row a
 * traveller named by nickName2 or else nickName.
 */
@RunWith(RobolectricTestRunner.class)
public class SameTripListActivityTest {

    @Test
    public void listsTheFellowTravellers() {
        S2cGetSameTripMsgStub first = new S2cGetSameTripMsgStub();
        first.setNickName("ada");
        first.setNickName2("阿达");
        S2cGetSameTripMsgStub second = new S2cGetSameTripMsgStub();
        second.setNickName("bob");
        S2cGetSameTripMsg msg = new S2cGetSameTripMsg();
        msg.setS2cGetSameTripMsgStub(new S2cGetSameTripMsgStub[] {first, second});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SameTripListActivity.class);
        intent.putExtra("s2cGetSameTripMsg", msg);
        intent.putExtra("flydate", "2026-12-20");
        SameTripListActivity activity = Robolectric.buildActivity(SameTripListActivity.class, intent).setup().get();

        assertEquals("日期：2026-12-20", ((TextView) activity.findViewById(R.id.sametriplist_date)).getText().toString());
        assertEquals("已有2个同道中人", ((TextView) activity.findViewById(R.id.sametriplist_amount)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.sametrip_list);
        assertEquals(2, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.same_trip_list_item_name);
        assertEquals("阿达", row.getText().toString());
    }
}
