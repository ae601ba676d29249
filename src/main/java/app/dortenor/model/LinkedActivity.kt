package app.dortenor.model

/**
 * An activity as a list row names it: the exercise and its sets or time.
 */
interface LinkedActivity {
    val name: String
    val info: String
}
