package app.api.statistics;

/**
 * The user's statistics as the API gives them. Nothing of it is read yet by the code in the build.
 */
public class UserStatistics {
}
