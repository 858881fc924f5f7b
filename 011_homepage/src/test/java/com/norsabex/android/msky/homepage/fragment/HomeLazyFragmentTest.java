package com.norsabex.android.msky.homepage.fragment;

import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home's lazy pages: a page that is created while another tab is shown builds its content
 * when it is first shown, with the saved state it was created with.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLazyFragmentTest {

    @Test
    public void aPageBuiltWhenFirstShownGetsTheStateItWasCreatedWith() {
        final Bundle[] received = new Bundle[1];
        HomeLazyFragment page = new HomeLazyFragment() {
            @Override
            protected void lazyInit(Bundle savedInstanceState) {
                received[0] = savedInstanceState;
            }
        };
        page.setUserVisibleHint(false);
        Bundle saved = new Bundle();
        page.onCreateView(LayoutInflater.from(RuntimeEnvironment.getApplication()), null, saved);

        page.setUserVisibleHint(true);

        assertSame(saved, received[0]);
    }
}
