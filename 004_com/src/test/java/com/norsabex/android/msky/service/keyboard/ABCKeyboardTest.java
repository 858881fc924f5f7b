package com.norsabex.android.msky.service.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The letter keyboard of the search view: letters go into the search text, the done key reports. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ABCKeyboardTest {

    /** The search view, as a screen that extends it sets it up. */
    static class SearchView extends KeyboardWithSearchView {
        SearchView(Application app) {
            super(app);
        }
    }

    @Test
    public void lettersAreTypedAndTheDoneKeyReachesTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        SearchView view = new SearchView(app);
        ABCKeyboard keyboard = new ABCKeyboard(app, ABCKeyboard.DEFAULT_ABC_XML_LAYOUT);
        EditText text = view.getEditText();
        keyboard.setEditText(text);
        view.getBaseKeyboardView().setKeyboard(keyboard);
        final List<Boolean> done = new ArrayList<>();
        keyboard.setActionDoneClickListener(new ABCKeyboard.ActionDoneClickListener() {
            @Override
            public void onActionDone(boolean actionDone) {
                done.add(actionDone);
            }
        });

        view.getBaseKeyboardView().onKey('C', null);
        view.getBaseKeyboardView().onKey('A', null);
        view.getBaseKeyboardView().onKey(-3525, null);

        assertEquals("CA", text.getText().toString());
        assertEquals(1, done.size());
        assertTrue(done.get(0));
        assertFalse(keyboard.handleSpecialKey('A'));
    }
}
