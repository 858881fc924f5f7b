package stats.event;

public class ClickStatistics {
}
