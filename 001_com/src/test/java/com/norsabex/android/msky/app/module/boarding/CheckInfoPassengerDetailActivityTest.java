package com.norsabex.android.msky.app.module.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.PassengerDetailAdapter;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckInfoPsgDetailList.RequireListBean;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInInterParam;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/**
 * The module's international passenger detail page for missing information (psgInfoType 0): the
 * server's required fields (1402002) are listed; a typed value goes into the submission (1402003),
 * whose answer opens the module seat map with the passenger and segments.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInfoPassengerDetailActivityTest {

    private ServerStandIn server;
    private File answer;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("psgdetail").toFile();
        // OkHttpWrapper posts every request to <base>query.
        answer = new File(data, "query.json");
        Files.write(answer.toPath(), ("{\"errCode\":0,\"activityInfoList\":[],\"requireMap\":{"
                + "\"familyName\":{\"fieldName\":\"familyName\",\"cnName\":\"姓\",\"isIncluded\":true,\"isEditable\":true},"
                + "\"givenName\":{\"fieldName\":\"givenName\",\"cnName\":\"名\",\"defaultValue\":\"LEI\",\"isIncluded\":true,"
                + "\"isEditable\":true}}}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void idle(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static EditText fieldOf(RecyclerView list, String title) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = (TextView) row.findViewById(R.id.tv_psgdetail_content_title);
            if (name != null && title.contentEquals(name.getText())) {
                return (EditText) row.findViewById(R.id.et_psgdetail_content);
            }
        }
        return null;
    }

    @Test
    public void requiredFieldsAreListedAndSubmittedBeforeTheSeatMap() throws Exception {
        CheckInInterParam param = new CheckInInterParam();
        param.setPsgInfoType(0);
        param.setToken("T-1");
        param.setAirActivityId("ACT9");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckInfoPassengerDetailActivity.class);
        intent.putExtra("CheckInInterParam", param);
        CheckInfoPassengerDetailActivity activity =
                Robolectric.buildActivity(CheckInfoPassengerDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.recyclerView;
        idle(() -> fieldOf(list, "名") != null);
        // group header + 2 fields + the submit footer
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("LEI", fieldOf(list, "名").getText().toString());

        fieldOf(list, "姓").setText("LI");
        Files.write(answer.toPath(), "{\"errCode\":0,\"passengerId\":\"P1\",\"segmentIdList\":[\"SEG1\"],\"ckiRecordId\":5}"
                .getBytes("UTF-8"));
        activity.findViewById(R.id.chekin_psg_detail_commit).performClick();
        Intent[] next = new Intent[1];
        idle(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        assertEquals(InternationalSeatMap.class.getName(), next[0].getComponent().getClassName());
        CheckInInterParam sent = (CheckInInterParam) next[0].getSerializableExtra("CheckInInterParam");
        assertEquals("P1", sent.getPassengerId());
        assertEquals(Arrays.asList("SEG1"), sent.getSegmentIdList());
        assertEquals("LI", sent.getFamilyName());
    }

    @Test
    public void aRowReusedFromAChoiceForATypedFieldTakesTyping() {
        RequireListBean gender = new RequireListBean();
        gender.setFieldName("gender");
        gender.setIsEditable(true);
        RequireListBean familyName = new RequireListBean();
        familyName.setFieldName("familyName");
        familyName.setIsEditable(true);
        PassengerDetailAdapter adapter = new PassengerDetailAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<RequireListBean>(Arrays.asList(gender, familyName)));
        adapter.setEditable(true);

        BaseViewHolder row = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        assertTrue(row.getView(R.id.et_psgdetail_content).isFocusableInTouchMode());
    }
}
