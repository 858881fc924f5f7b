package com.norsabex.android.msky.checkin.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.standin.ServerStandIn;

/**
 * The check-in result (UmeClass.CKI_RESULT) as the web check-in opens it after a seat change
 * ("resource" 2 with "c2sChangeSeat"): it shows the server's answer to 1400018, the passengers
 * checked in, the attention text, the boarding card entry and the question whether to keep the
 * passengers as frequent contacts; with two passengers checked in, the
 * entry asks whose boarding card to open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CkiResultActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.init();
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("ckiresult").toFile();
        Files.write(new File(data, "1400018.json").toPath(), ("{\"errCode\":0,\"isAuthCodeCorrect\":1,\"isNeedAddFavorite\":1,"
                + "\"paAttention\":\"请提前到达登机口\",\"passengerInfos\":[{\"passengerName\":\"张三\",\"resultCode\":\"0\",\"tktNum\":\"7811111111111\"},"
                + "{\"passengerName\":\"李四\",\"resultCode\":\"0\",\"tktNum\":\"7812222222222\"}],"
                + "\"boardingPass\":{\"isSupport\":1,\"title\":\"电子登机牌\",\"des\":\"可用于安检\"}}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheSeatChangeResult() throws Exception {
        CkiResultActivity activity = openAndWait();
        View tips = activity.findViewById(R.id.check_result_tips);
        TextView title = activity.findViewById(R.id.tv_boarding_title);

        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals("请提前到达登机口", ((TextView) activity.findViewById(R.id.tv_check_tips)).getText().toString());
        assertEquals("电子登机牌", title.getText().toString());
        assertEquals("可用于安检", ((TextView) activity.findViewById(R.id.tv_boarding_tips)).getText().toString());
        ListView list = activity.findViewById(R.id.lv_result_list);
        assertEquals("张三", ((com.braranor.android.lib.common.s2c.S2cPassengerInfo) list.getAdapter().getItem(1)).getPassengerName());
        assertTrue(list.isShown() && list.getHeight() > 0);
        assertTrue(title.isShown() && title.getHeight() > 0);

        Dialog addContacts = ShadowDialog.getLatestDialog();
        assertEquals("您添加了新的乘客信息\n是否将新乘客自动添加至常用联系人?",
                ((TextView) addContacts.findViewById(R.id.tv_1)).getText().toString());
        assertEquals("取消", ((Button) addContacts.findViewById(R.id.bt_cancel)).getText().toString());
        assertEquals("确定", ((Button) addContacts.findViewById(R.id.bt_ok)).getText().toString());
    }

    @Test
    public void asksWhoseBoardingCardToOpen() throws Exception {
        CkiResultActivity activity = openAndWait();
        View card = activity.findViewById(R.id.check_result_boardindcard);
        assertTrue(card.isShown() && card.getHeight() > 0);

        card.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("取消", ((Button) pop.findViewById(R.id.post_detail_cancel)).getText().toString());
        ListView passengers = pop.findViewById(R.id.lv_wallet_passenger);
        assertEquals(2, passengers.getAdapter().getCount());
        View row = passengers.getAdapter().getView(1, null, passengers);
        assertEquals("李四", ((TextView) row.findViewById(R.id.tv_passenger_wallet)).getText().toString());

        passengers.performItemClick(row, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BoardingCardActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals("7812222222222", ((C2sBoardingPass) next.getSerializableExtra("request_data")).getTktNo());
    }

    @Test
    public void showsTheBoardingCardOfAnAnswerWithoutPassengers() throws Exception {
        Files.write(new File(data, "1400018.json").toPath(), ("{\"errCode\":0,\"isAuthCodeCorrect\":1,"
                + "\"boardingPass\":{\"isSupport\":1,\"title\":\"电子登机牌\",\"des\":\"可用于安检\"}}").getBytes("UTF-8"));
        CkiResultActivity activity = openAndWait();

        assertEquals("电子登机牌", ((TextView) activity.findViewById(R.id.tv_boarding_title)).getText().toString());
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_result_list)).getAdapter().getCount());
    }

    private CkiResultActivity openAndWait() throws Exception {
        C2sChangeSeat change = new C2sChangeSeat();
        change.setTktNum("7812345678901");
        change.setSelectedSeatNum("32A");
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.CKI_RESULT);
        intent.putExtra("resource", 2);
        intent.putExtra("c2sChangeSeat", change);
        CkiResultActivity activity = Robolectric.buildActivity(CkiResultActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_boarding_title);
        for (int i = 0; i < 200 && title.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }
}
