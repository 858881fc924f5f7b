package com.norsabex.android.msky.app.module.tax;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.entity.s2c.data.S2cGetTaxRefundRecordRuler;

import cn.hx.msky.mob.p1.s2c.data.TaxRefundForm;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Refund records, opened by TaxBeginActivity: the records delivered to its handler show one row each; a reply without records keeps them. */
@RunWith(RobolectricTestRunner.class)
public class TaxHistoryActivityTest {

    @Test
    public void deliveredRecordsAreShownAndEmptyReplyKeepsThem() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaxHistoryActivity.class);
        TaxHistoryActivity activity = Robolectric.buildActivity(TaxHistoryActivity.class, intent).setup().get();
        Field f = TaxHistoryActivity.class.getDeclaredField("handler");
        f.setAccessible(true);
        Handler handler = (Handler) f.get(activity);

        TaxRefundForm form = new TaxRefundForm();
        form.setApplyDate("2026-12-01");
        form.setCustomName("Li Lei");
        form.setTaxRefundNo("TR100");
        form.setStatus("审核中");
        form.setNextStatus("退款");
        S2cGetTaxRefundRecordRuler reply = new S2cGetTaxRefundRecordRuler();
        reply.setTaxRefundList(Arrays.asList(form));
        handler.obtainMessage(0, reply).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) activity.findViewById(android.R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("2026-12-01", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("Li Lei", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("订单号:TR100", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("审核中", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("下一阶段：退款", ((TextView) row.findViewById(R.id.tv_next)).getText().toString());

        handler.obtainMessage(0, new S2cGetTaxRefundRecordRuler()).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
    }
}
