package ui.decor;

public class ViewDecorator {
}
