package com.norsabex.android.msky.app.social.flightcomment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cPublishCommentRuler;
import com.google.gson.Gson;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.social.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * After publishing, the publish screen hands the server's ruler ("S2cPublishCommentRuler") to the
 * success screen: it shows the two success lines and the questionnaire offer; the button opens the
 * questionnaire's url in the web view. A questionnaire without url is not offered.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightCommentPublishSuccessActivityTest {

    private static FlightCommentPublishSuccessActivity open(String rulerJson) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightCommentPublishSuccessActivity.class);
        intent.putExtra("S2cPublishCommentRuler", new Gson().fromJson(rulerJson, S2cPublishCommentRuler.class));
        return Robolectric.buildActivity(FlightCommentPublishSuccessActivity.class, intent).setup().get();
    }

    private static String text(FlightCommentPublishSuccessActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheLinesAndOpensTheQuestionnaire() {
        FlightCommentPublishSuccessActivity activity = open("{\"successDesc1\":\"Thanks\",\"successDesc2\":\"+5 peas\","
                + "\"questionnaire\":{\"url\":\"http://127.0.0.1:18080/q\",\"desc1\":\"Survey\",\"desc2\":\"2 min\"}}");

        assertEquals("Thanks", text(activity, R.id.success_desc_1));
        assertEquals("+5 peas", text(activity, R.id.success_desc_2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.questionnaire_ll).getVisibility());
        assertEquals("Survey", text(activity, R.id.questionnaire_desc_1));

        activity.findViewById(R.id.submit).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/q", next.getStringExtra("url"));
    }

    @Test
    public void aQuestionnaireWithoutUrlIsHidden() {
        FlightCommentPublishSuccessActivity activity = open("{\"successDesc1\":\"Thanks\","
                + "\"questionnaire\":{\"desc1\":\"Survey\",\"desc2\":\"2 min\"}}");

        assertEquals(View.GONE, activity.findViewById(R.id.questionnaire_ll).getVisibility());
    }
}
