package app.challenge.leaderboard.highlight

/** A mark on the leaderboard's filter row; the first commit's code gives it no content. */
class LeaderboardHighlight
