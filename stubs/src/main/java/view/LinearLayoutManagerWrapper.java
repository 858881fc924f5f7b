package view;

public class LinearLayoutManagerWrapper {
}
