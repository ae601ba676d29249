package tracking

/**
 * Tracks what a web page screen is used for; the page's presenter holds one.
 */
open class Tracker
