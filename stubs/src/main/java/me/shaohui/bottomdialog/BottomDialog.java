// Stand-in for the bottom-dialog library me.shaohui.bottomdialog (not served): the library's ready
// bottom dialog, the same as BaseBottomDialog for its callers (they give the layout and bind it).
package me.shaohui.bottomdialog;

public class BottomDialog extends BaseBottomDialog {

    /** The stand-in has no fragment manager of its own, so it shows nothing. */
    public BaseBottomDialog show() {
        return this;
    }
}
