package app.statistics.model;

import app.api.statistics.UserStatistics;

/**
 * Mutable holder. statistics stays null until something assigns it.
 */
public final class StatisticsHolder {
    public UserStatistics statistics;
}
