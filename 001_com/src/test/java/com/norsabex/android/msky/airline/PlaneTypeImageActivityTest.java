package com.norsabex.android.msky.airline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.R;

import java.io.ByteArrayOutputStream;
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
import org.robolectric.shadows.ShadowWebView;

import server.standin.ServerStandIn;

/**
 * The plane type screen, opened by UmeClass.AIRLINE_PLANE with the airline code and type name:
 * it shows the server's model page (getplanemodelmap), or without one the picture layout.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaneTypeImageActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempDirectory("planes").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        // The server addresses the program reads at start (urls.xml); the model page request goes
        // to the second one.
        android.content.Context app = RuntimeEnvironment.getApplication();
        AppSession.primaryBaseUrl = app.getString(com.braranor.android.lib.common.R.string.base_url);
        AppSession.secondaryBaseUrl = app.getString(com.braranor.android.lib.common.R.string.base_url_community);
        // The device is initialised with the server, as after the start screen; else requests wait for it.
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static PlaneTypeImageActivity open() {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.AIRLINE_PLANE);
        intent.putExtra("local_aircorp_code", "CA");
        intent.putExtra("local_plane_name", "A320");
        return Robolectric.buildActivity(PlaneTypeImageActivity.class, intent).setup().get();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void showsTheServersModelPage() throws Exception {
        Files.write(new File(data, "getplanemodelmap.json").toPath(),
                "{\"html\":\"<p>A320 seats</p>\"}".getBytes("UTF-8"));

        PlaneTypeImageActivity activity = open();
        final ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webview));
        waitFor(() -> web.getLastLoadDataWithBaseURL() != null);

        assertNotNull(web.getLastLoadDataWithBaseURL());
        assertEquals("<p>A320 seats</p>", web.getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void withoutAModelPageShowsThePictureLayout() throws Exception {
        Files.write(new File(data, "getplanemodelmap.json").toPath(), "{\"html\":\"\"}".getBytes("UTF-8"));

        final PlaneTypeImageActivity activity = open();
        waitFor(() -> activity.findViewById(R.id.txtTitle) != null
                && activity.findViewById(R.id.webview) == null);

        assertEquals("A320", ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    public void aPictureAlreadyTwoHundredDpWideIsShownUnrecycled() throws Exception {
        // The type detail names the picture, which the server gives already 200 dp wide.
        Files.write(new File(data, "getplanemodelmap.json").toPath(), "{\"html\":\"\"}".getBytes("UTF-8"));
        Files.write(new File(data, "aircorptypedetail.json").toPath(),
                ("{\"ppic\":\"" + server.getBaseUrl() + "plane\"}").getBytes("UTF-8"));
        int width = (int) (RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density * 200);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Files.write(new File(data, "plane.envelope.json").toPath(), png.toByteArray());

        final PlaneTypeImageActivity activity = open();
        waitFor(() -> activity.findViewById(R.id.imgPlane) != null
                && ((ImageView) activity.findViewById(R.id.imgPlane)).getDrawable() != null);

        ImageView image = (ImageView) activity.findViewById(R.id.imgPlane);
        assertFalse(((BitmapDrawable) image.getDrawable()).getBitmap().isRecycled());
    }
}
