package me.shaohui.bottomdialog;

public class BaseBottomDialog {
}
