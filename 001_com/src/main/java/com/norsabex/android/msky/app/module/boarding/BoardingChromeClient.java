package com.norsabex.android.msky.app.module.boarding;

import android.webkit.WebChromeClient;

/** Chrome of BoardingActivity's check-in page: the page's alerts and titles as the system shows them. */
class BoardingChromeClient extends WebChromeClient {
    BoardingChromeClient(BoardingActivity activity) {
    }
}
