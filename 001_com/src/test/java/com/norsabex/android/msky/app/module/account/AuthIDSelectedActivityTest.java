package com.norsabex.android.msky.app.module.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * How to authenticate an ID card (the account list opens it for an unauthenticated ID card): it
 * shows the holder and number; WeChat pay is refused when WeChat cannot pay, and the photo way
 * opens the upload with the card's extras.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthIDSelectedActivityTest {

    @Test
    public void showsTheCardAndRoutesTheWays() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthIDSelectedActivity.class)
                .putExtra("type", 0).putExtra("rushflag", 0).putExtra("no", "110101199001011234")
                .putExtra("chnName", "张三");
        AuthIDSelectedActivity activity = Robolectric.buildActivity(AuthIDSelectedActivity.class, intent).setup().get();

        assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("110101199001011234", ((TextView) activity.findViewById(R.id.tv_idcard_num)).getText().toString());

        activity.findViewById(R.id.rl_wechat_cert).performClick();
        assertEquals("微信版本过低，不支持支付，请选择其他认证方式", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.rl_idcart_cert).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("110101199001011234", next.getStringExtra("no"));
        assertEquals(0, next.getIntExtra("type", -1));
    }
}
