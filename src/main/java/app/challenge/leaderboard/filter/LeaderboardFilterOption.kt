package app.challenge.leaderboard.filter

/**
 * Whose results a challenge's leaderboard ranks; the technical name goes to the API.
 */
enum class LeaderboardFilterOption(val technicalName: String) {
    EVERYONE("everyone")
}
