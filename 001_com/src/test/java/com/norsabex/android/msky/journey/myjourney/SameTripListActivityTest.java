package com.norsabex.android.msky.journey.myjourney;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cGetSameTripMsgStub;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cGetSameTripMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Fellow travellers of a flight (part journey's list): the date, route and count of the extras, one
 * row a traveller, named by nickName2 or else nickName.
 */
@RunWith(RobolectricTestRunner.class)
public class SameTripListActivityTest {

    private static S2cGetSameTripMsgStub stub(String nickName, String nickName2) {
        S2cGetSameTripMsgStub stub = new S2cGetSameTripMsgStub();
        stub.setNickName(nickName);
        stub.setNickName2(nickName2);
        return stub;
    }

    @Test
    public void listsTheFellowTravellers() {
        S2cGetSameTripMsg msg = new S2cGetSameTripMsg();
        msg.setS2cGetSameTripMsgStub(new S2cGetSameTripMsgStub[] {stub("ada", "阿达"), stub("bob", "")});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SameTripListActivity.class);
        intent.putExtra("s2cGetSameTripMsg", msg);
        intent.putExtra("flydate", "2026-12-20");
        intent.putExtra("flyLine", "北京 - 上海");
        SameTripListActivity activity = Robolectric.buildActivity(SameTripListActivity.class, intent).setup().get();

        assertEquals("日期：2026-12-20", ((TextView) activity.findViewById(R.id.sametriplist_date)).getText().toString());
        assertEquals("北京 - 上海", ((TextView) activity.findViewById(R.id.sametriplist_aircorp)).getText().toString());
        assertEquals("已有2个同道中人", ((TextView) activity.findViewById(R.id.sametriplist_amount)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.sametrip_list);
        assertEquals(2, list.getAdapter().getCount());
        TextView second = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.same_trip_list_item_name);
        assertEquals("bob", second.getText().toString());
    }
}
