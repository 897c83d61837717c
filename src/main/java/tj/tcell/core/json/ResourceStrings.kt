package tj.tcell.core.json

/**
 * The adapters' toString text: each call builds [text] in a builder of [capacity] characters
 * and returns it; [caller] names the call for a null check.
 */
object ResourceStrings {
    fun build(capacity: Int, text: String, caller: String): String =
        StringBuilder(capacity).append(text).toString()

    fun get(capacity: Int, text: String, caller: String): String = build(capacity, text, caller)

    fun buildString(capacity: Int, text: String, caller: String): String = build(capacity, text, caller)

    fun checkedToString(capacity: Int, text: String, caller: String): String = build(capacity, text, caller)
}
