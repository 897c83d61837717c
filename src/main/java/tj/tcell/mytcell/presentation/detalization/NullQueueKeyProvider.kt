/*
 * Yields null for any item, whether called through invoke or nullItem.
 */
package tj.tcell.mytcell.presentation.detalization

object NullQueueKeyProvider : (Any?) -> Any? {
    fun nullItem(item: Any?): Nothing? = null
    override fun invoke(item: Any?): Any? = null
}
