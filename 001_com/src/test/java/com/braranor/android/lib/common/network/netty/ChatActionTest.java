package com.braranor.android.lib.common.network.netty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.braranor.android.lib.common.config.UmeSystem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat connection's requests (the cabin chat room's message list) sign in with the user's session. */
@RunWith(RobolectricTestRunner.class)
public class ChatActionTest {

    @After
    public void signOut() {
        UmeSystem.setSid("");
    }

    @Test
    public void theMessageListRequestCarriesTheSignedInSession() {
        UmeSystem.setSid("12345$k");

        assertEquals("12345$k", ChatAction.getAllMsg().getToken());
    }

    @Test
    public void twoMessagesSentInARowHaveTheirOwnRequestIds() {
        String first = ChatAction.sendTextMsg("room1", "你好").getRequestID();

        assertNotEquals(first, ChatAction.sendTextMsg("room1", "在吗").getRequestID());
    }
}
