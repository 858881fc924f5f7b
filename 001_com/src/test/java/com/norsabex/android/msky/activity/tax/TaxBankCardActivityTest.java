package com.norsabex.android.msky.activity.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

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
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * The bank card page of the tax refund: submitting uploads the four photos of the photo page, then
 * sends the form; its answer opens the result page. A failed upload stops there and says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaxBankCardActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        data = Files.createTempDirectory("taxcard").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    private TaxBankCardActivity openFilled() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaxBankCardActivity.class);
        for (String photo : new String[] { "taxListPath", "identificationPath", "billPath", "passportPath" }) {
            File file = new File(data, photo + ".jpg");
            Files.write(file.toPath(), new byte[] { 1, 2, 3 });
            intent.putExtra(photo, file.getAbsolutePath());
        }
        TaxBankCardActivity activity = Robolectric.buildActivity(TaxBankCardActivity.class, intent).setup().get();
        activity.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("name", "工商银行").putExtra("code", "ICBC"));
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("provName", "广东").putExtra("provCode", "广东")
                .putExtra("cityName", "深圳").putExtra("cityCode", "SZX"));
        assertEquals("广东 深圳", ((TextView) activity.findViewById(R.id.prov_city)).getText().toString());
        ((EditText) activity.findViewById(R.id.bankcard_no)).setText("6222000011112222");
        ((EditText) activity.findViewById(R.id.bankcard_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.tel)).setText("13800000000");
        return activity;
    }

    private static void waitFor(TaxBankCardActivity activity) throws Exception {
        for (int i = 0; i < 200 && !activity.isFinishing() && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void uploadsThePhotosThenSubmitsAndShowsTheResult() throws Exception {
        Files.write(new File(data, "uploadFile.envelope.json").toPath(), "{\"filekey\":\"key-1\"}".getBytes("UTF-8"));
        TaxBankCardActivity activity = openFilled();

        activity.findViewById(android.R.id.button1).performClick();
        waitFor(activity);

        assertTrue(activity.isFinishing());
        for (BankCardValidator step : activity.validators) {
            assertEquals("key-1", step.fileKey);
        }
        assertEquals(TaxResultActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedUploadStopsTheSubmission() throws Exception {
        TaxBankCardActivity activity = openFilled();

        activity.findViewById(android.R.id.button1).performClick();
        waitFor(activity);

        assertEquals("上传图片失败", ShadowToast.getTextOfLatestToast());
        assertNull(activity.validators[1].fileKey);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
