/*
 * Turns a boxed list index into a non-null key by applying keyOf to the item there.
 */
package tj.tcell.mytcell.presentation.detalization

class ListItemKeyMapper(
    private val keyOf: (Any?) -> Any,
    private val items: List<Any?>
) : (Any?) -> Any? {
    fun keyFor(index: Int): Any = keyOf(items[index])
    override fun invoke(index: Any?): Any = keyFor((index as Number).toInt())
}
