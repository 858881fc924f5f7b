package com.norsabex.android.msky.app.module.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.activity.TravelTestStart;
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
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * Bank card page of the tax refund, opened by the photo page with the four photos' paths: a form
 * without a bank is refused; a full one uploads the four photos (uploadFile), sends the form with
 * their keys (1140002) and the accepted form opens the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class TaxBankCardActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void startServer() throws Exception {
        TravelTestStart.init();
        data = Files.createTempDirectory("taxcard").toFile();
        Files.write(new File(data, "uploadFile.envelope.json").toPath(), "{\"filekey\":\"key-1\"}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void fullFormUploadsThePhotosAndOpensTheResult() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaxBankCardActivity.class);
        for (String photo : new String[] { "taxListPath", "identificationPath", "billPath", "passportPath" }) {
            File file = new File(data, photo + ".jpg");
            Files.write(file.toPath(), new byte[] { 1, 2, 3 });
            intent.putExtra(photo, file.getAbsolutePath());
        }
        TaxBankCardActivity activity = Robolectric.buildActivity(TaxBankCardActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The fields say what they take and the submit button is on the screen (a bare bank row took it).
        assertEquals("请输入银行卡号", ((EditText) activity.findViewById(R.id.et_cardnum)).getHint().toString());
        assertEquals("请输入联系电话", ((EditText) activity.findViewById(R.id.et_phone)).getHint().toString());
        assertTrue(activity.findViewById(android.R.id.button1).getHeight() > 0);
        activity.findViewById(R.id.ll_select_bank).performClick();
        assertEquals(TaxBankListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ((EditText) activity.findViewById(R.id.et_cardnum)).setText("6222000011112222");
        ((EditText) activity.findViewById(R.id.et_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        activity.findViewById(android.R.id.button1).performClick();
        assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());

        activity.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("name", "工商银行").putExtra("code", "ICBC"));
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("provName", "浙江").putExtra("provCode", "浙江")
                .putExtra("cityName", "宁波").putExtra("cityCode", "NGB"));
        activity.findViewById(android.R.id.button1).performClick();
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(activity.isFinishing());
        assertEquals("key-1", activity.currentStep.getFileKey());
        assertEquals(TaxResultActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
