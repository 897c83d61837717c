package tj.tcell.mytcell.utils

object Helper {
    /** The digits of a saved Barakat code, without spaces, dashes or other signs. */
    fun parseBarakatCode(code: String): String = code.filter { it.isDigit() }
}
