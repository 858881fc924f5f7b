package share.core;

import android.content.Intent;

/**
 * Takes a share channel's answer to the screen (onActivityResult). The program shares through the
 * system's share choice (msky.util.ShareDialog), whose channels send no answer back, so there is
 * nothing to hand on.
 */
public class ShareResultHandler {

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
