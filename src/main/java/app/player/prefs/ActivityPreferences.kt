package app.player.prefs

/** The activity preferences the user search's presenter is handed; it reads none of them. */
class ActivityPreferences
