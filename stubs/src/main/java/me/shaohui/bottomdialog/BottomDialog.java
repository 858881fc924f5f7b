package me.shaohui.bottomdialog;

public class BottomDialog {
}
