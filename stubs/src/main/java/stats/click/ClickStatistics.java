package stats.click;

public class ClickStatistics {
}
