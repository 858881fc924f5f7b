package app.share;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.braranor.android.lib.common.s2c.S2cShowCkiInfoNewNew;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import share.data.ShareTemplateData;

/** A share template's placeholders are filled from the shown object's fields, along their dotted path. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareHelperTest {

    @Test
    public void fillsThePlaceholdersFromTheSharedObject() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        ShareTemplateData template = new ShareTemplateData();
        template.setPageId("106002");
        template.setSharedChannel(1);
        template.setIsShared(1);
        template.setSharedTitle("${checkinTravelInfo.flightNo}");
        template.setSharedContent("${passengerInfo.passengerName}已值机${checkinTravelInfo.flightNo}");
        ShareHelper.build(Collections.singletonList(template), app);
        S2cShowCkiInfoNewNew cki = new S2cShowCkiInfoNewNew();
        cki.setPassengerInfo(new S2cShowCkiInfoNewNew.PassengerInfoBean());
        cki.getPassengerInfo().setPassengerName("张三");
        cki.setCheckinTravelInfo(new S2cShowCkiInfoNewNew.CheckInTravelInfoBean());
        cki.getCheckinTravelInfo().setFlightNo("CA1234");

        assertEquals("CA1234", ShareHelper.getShareTitle(app, "106002", 1, cki));
        assertEquals("张三已值机CA1234", ShareHelper.getShareWords(app, "106002", 1, cki));
    }
}
