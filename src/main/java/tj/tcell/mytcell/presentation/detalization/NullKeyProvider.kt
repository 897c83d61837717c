/*
 * Returns null for every index, whether called through invoke or nullKey.
 */
package tj.tcell.mytcell.presentation.detalization

object NullKeyProvider : (Any?) -> Any? {
    fun nullKey(index: Any?): Nothing? = null
    override fun invoke(index: Any?): Any? = null
}
