package com.braranor.android.lib.common.interf;

import com.norsabex.android.msky.lib_im.s2c.S2cGroupRecCard;

/**
 * Contracts between the chat screens and the views they hand events to.
 */
public interface ChatContract {

    /**
     * Taps on a recommended group card: the card and its adapter position at tap time.
     */
    interface GroupRecCallBack {

        void closeClicked(S2cGroupRecCard.GroupCardsBean card, int position);

        void groupJoinClicked(S2cGroupRecCard.GroupCardsBean card, int position);
    }
}
