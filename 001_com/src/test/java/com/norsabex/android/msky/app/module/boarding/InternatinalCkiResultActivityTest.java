package com.norsabex.android.msky.app.module.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.entity.c2s.param.C2sInternationalCheckIns;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.standin.ServerStandIn;

/**
 * International seat result: the seat request (1402006) gives one passenger list per segment, the
 * notices and the "com.braranor.boardingResult" broadcast; a refused request shows the error and
 * closes on OK.
 */
@RunWith(RobolectricTestRunner.class)
public class InternatinalCkiResultActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempDirectory("intlresult").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private InternatinalCkiResultActivity open(String answer) throws Exception {
        Files.write(new File(data, "query.json").toPath(), answer.getBytes("UTF-8"));
        C2sInternationalCheckIns request = new C2sInternationalCheckIns();
        request.airActivityId = "A1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InternatinalCkiResultActivity.class);
        intent.putExtra("c2scheckin", request);
        InternatinalCkiResultActivity activity = Robolectric.buildActivity(InternatinalCkiResultActivity.class, intent).setup().get();
        return activity;
    }

    private void idle(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void showsEachSegmentAndTheNotices() throws Exception {
        InternatinalCkiResultActivity activity = open("{\"errCode\":0,\"notices\":[\"请提前到达\"],\"segmentSeatInfoList\":["
                + "{\"flightNo\":\"CX101\",\"passengerList\":[{\"passengerName\":\"LI/LEI\",\"seatNumber\":\"32A\",\"isCheckedIn\":true}]},"
                + "{\"flightNo\":\"CX202\",\"passengerList\":[{\"passengerName\":\"LI/LEI\",\"seatNumber\":\"40C\",\"isCheckedIn\":true}]}]}");
        LinearLayout container = (LinearLayout) activity.findViewById(R.id.container);
        idle(() -> container.getChildCount() > 0);
        assertEquals(2, container.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.check_result_tips).getVisibility());
        assertEquals("请提前到达\n", ((TextView) activity.findViewById(R.id.tv_check_tips)).getText().toString());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertTrue(sent.stream().anyMatch(i -> "com.braranor.boardingResult".equals(i.getAction())));
    }

    @Test
    public void refusedSeatRequestClosesOnOk() throws Exception {
        InternatinalCkiResultActivity activity = open("{\"errCode\":3,\"errMsg\":\"座位已满\"}");
        idle(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
        LinearLayout container = (LinearLayout) activity.findViewById(R.id.container);
        assertEquals(0, container.getChildCount());
    }
}
