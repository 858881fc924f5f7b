package com.norsabex.android.msky.app.module.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.app.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/**
 * The check-in result after a seat change (1400018): with several passengers checked in, the
 * boarding card row asks whose card to open, and the name tapped opens that passenger's card.
 */
@RunWith(RobolectricTestRunner.class)
public class CkiResultActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("ckiresult").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"errCode\":0,\"isAuthCodeCorrect\":1,"
                + "\"passengerInfos\":[{\"passengerName\":\"王五\",\"resultCode\":\"1\",\"tktNum\":\"7810000000000\"},"
                + "{\"passengerName\":\"张三\",\"resultCode\":\"0\",\"tktNum\":\"7811111111111\"},"
                + "{\"passengerName\":\"李四\",\"resultCode\":\"0\",\"tktNum\":\"7812222222222\"}],"
                + "\"boardingPass\":{\"isSupport\":1,\"title\":\"电子登机牌\"}}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theNameTappedOpensThatPassengersCard() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CkiResultActivity.class)
                .putExtra("c2sChangeSeat", new C2sChangeSeat());
        CkiResultActivity activity = Robolectric.buildActivity(CkiResultActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.checkInResult == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(activity.checkInResult);

        activity.findViewById(R.id.check_result_boardindcard).performClick();
        PopupWindow names = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) names.getContentView().findViewById(R.id.lv_wallet_passenger);
        assertEquals("张三", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);

        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(UmeClass.BOARDING_CARD, card.getComponent().getClassName());
        assertEquals("7811111111111", ((C2sBoardingPass) card.getSerializableExtra("request_data")).getTktNo());
    }
}
