// Stand-in for the ShareUtil social share SDK's share listener under its obfuscated name c_2 (me.shaohui.shareutil,
// not served): the same listener as share.ShareListener (success, failure, cancel of one share).
package me.shaohui.shareutil.b;

import me.shaohui.shareutil.share.ShareListener;

public abstract class c_2 extends ShareListener {
}
