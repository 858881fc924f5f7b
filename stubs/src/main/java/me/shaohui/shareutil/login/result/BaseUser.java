// Stand-in for the ShareUtil social sign-in SDK's BaseUser (me.shaohui.shareutil.login.result, not served on Maven
// Central; callers named it a.b.d_2). A plain stand-in: no sign-in succeeds, so none is made. The user's data on
// the platform (the callers read none of it).
package me.shaohui.shareutil.login.result;

public class BaseUser {
}
