/*
 * Turns a list index, passed boxed as Any?, into a content type by applying keyOf to that item.
 */
package tj.tcell.mytcell.presentation.detalization

class ListItemContentTypeMapper(
    private val keyOf: (Any?) -> Any?,
    private val items: List<Any?>
) : (Any?) -> Any? {
    fun contentTypeFor(index: Int): Any? = keyOf(items[index])
    override fun invoke(index: Any?): Any? = contentTypeFor((index as Number).toInt())
}
