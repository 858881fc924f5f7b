package statistics.util;

public class ClickStatistics {
}
