package com.norsabex.android.msky.app.module.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.entity.s2c.data.S2cGetTaxRefundBankListRuler;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Bank list, opened for a result by TaxBankCardActivity: the banks delivered to its handler are listed, a tap returns name and code. */
@RunWith(RobolectricTestRunner.class)
public class TaxBankListActivityTest {

    @Test
    public void deliveredBanksAreListedAndTappedBankIsReturned() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaxBankListActivity.class);
        TaxBankListActivity activity = Robolectric.buildActivity(TaxBankListActivity.class, intent).setup().get();

        Map<String, String> banks = new LinkedHashMap<>();
        banks.put("Bank A", "A01");
        banks.put("Bank B", "B02");
        S2cGetTaxRefundBankListRuler reply = new S2cGetTaxRefundBankListRuler();
        reply.setBankList(banks);
        Field f = TaxBankListActivity.class.getDeclaredField("handler");
        f.setAccessible(true);
        Handler handler = (Handler) f.get(activity);
        handler.obtainMessage(0, reply).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) activity.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(1, null, list);
        assertEquals("Bank B", row.getText().toString());

        list.performItemClick(row, 1, 1);
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("Bank B", shadow.getResultIntent().getStringExtra("name"));
        assertEquals("B02", shadow.getResultIntent().getStringExtra("code"));
    }
}
