package statistics.click;

public class ClickStatistics {
}
