package lib.tools;

public class StatsRecorder {
}
