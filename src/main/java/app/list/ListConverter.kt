package app.list

/** Copies a list into an ArrayList. */
object ListConverter {
    fun toArrayList(items: List<*>): ArrayList<Any?> = ArrayList(items)
}
