package com.norsabex.android.msky.checkin.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cFavoritePeople;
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
import org.robolectric.shadows.ShadowActivity;

import server.standin.ServerStandIn;

/**
 * Adding a frequent passenger (UmeClass.CKI_INFO_ADD_PASSENGER with "type" 2, as the contact list
 * opens it): the filled-in passenger is saved with the server (300001) and handed back with the
 * id the server gave it (result 404). The form says what each field is for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckInfoAddPassengerTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.init();
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        File data = Files.createTempDirectory("addpassenger").toFile();
        Files.write(new File(data, "300001.json").toPath(), ("{\"resultFlag\":9,\"favorates\":[{\"userName\":\"李四\","
                + "\"certNo\":\"E12345678\",\"certType\":\"2\",\"userMobile\":\"13800000000\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void savesThePassengerAndHandsItBack() throws Exception {
        Intent open = new Intent();
        open.setClassName(RuntimeEnvironment.getApplication(), UmeClass.CKI_INFO_ADD_PASSENGER);
        open.putExtra("type", 2);
        CheckInfoAddPassenger activity = Robolectric.buildActivity(CheckInfoAddPassenger.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNamedField(activity, R.id.et_name, "姓名");
        assertNamedField(activity, R.id.et_cert_no, "请输入凭证号码");
        assertNamedField(activity, R.id.et_phone, "手机号码");
        Button save = activity.findViewById(R.id.bt_next);
        assertEquals("保存", save.getText().toString());
        assertTrue(save.isShown() && save.getHeight() > 0);
        ((EditText) activity.findViewById(R.id.et_cert_no)).setText("E12345678");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.et_name)).setText("李四");

        activity.findViewById(R.id.bt_next).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(404, shadow.getResultCode());
        S2cFavoritePeople saved = (S2cFavoritePeople) shadow.getResultIntent().getSerializableExtra("passenger");
        assertEquals(9, saved.getId());
        assertEquals("李四", saved.getUserName());
    }

    @Test
    public void aPickedContactWithAnOtherCertificateKeepsItsType() {
        Intent open = new Intent();
        open.setClassName(RuntimeEnvironment.getApplication(), UmeClass.CKI_INFO_ADD_PASSENGER);
        open.putExtra("type", 1);
        CheckInfoAddPassenger activity = Robolectric.buildActivity(CheckInfoAddPassenger.class, open).setup().get();
        S2cFavoritePeople people = new S2cFavoritePeople();
        people.setCertType("3");
        people.setCertNo("X1234567");
        people.setUserMobile("13800000000");
        people.setUserName("李四");

        activity.onActivityResult(9909, android.app.Activity.RESULT_OK, new Intent().putExtra("people", people));

        assertEquals("其他证件", ((TextView) activity.findViewById(R.id.tv_cardtype)).getText().toString());
    }

    private static void assertNamedField(CheckInfoAddPassenger activity, int id, String hint) {
        EditText field = activity.findViewById(id);
        assertEquals(hint, field.getHint().toString());
        assertTrue(field.isShown() && field.getHeight() > 0);
    }
}
