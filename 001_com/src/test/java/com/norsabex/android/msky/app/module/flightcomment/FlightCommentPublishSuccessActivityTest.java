package com.norsabex.android.msky.app.module.flightcomment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cPublishCommentRuler;
import com.google.gson.Gson;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.module.util.WebViewActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

/** After publishing a comment: the server's texts show, and its questionnaire opens as a web page. */
@RunWith(RobolectricTestRunner.class)
public class FlightCommentPublishSuccessActivityTest {

    @Test
    public void theRulersTextsShowAndItsQuestionnaireOpens() throws Exception {
        // The submit is a ButterKnife debouncing click, whose static "enabled" flag an earlier test can leave off.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        S2cPublishCommentRuler ruler = new Gson().fromJson("{\"successDesc1\":\"点评成功\",\"successDesc2\":\"获得10积分\","
                + "\"questionnaire\":{\"url\":\"http://127.0.0.1:18080/web/q.html\",\"desc1\":\"问卷\",\"desc2\":\"说说感受\"}}",
                S2cPublishCommentRuler.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightCommentPublishSuccessActivity.class)
                .putExtra("S2cPublishCommentRuler", ruler);
        FlightCommentPublishSuccessActivity activity = Robolectric.buildActivity(FlightCommentPublishSuccessActivity.class, intent).setup().get();

        assertEquals("点评成功", ((TextView) activity.findViewById(R.id.success_desc_1)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.questionnaire_ll).getVisibility());
        activity.findViewById(R.id.submit).performClick();

        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/web/q.html", web.getStringExtra("url"));
    }
}
