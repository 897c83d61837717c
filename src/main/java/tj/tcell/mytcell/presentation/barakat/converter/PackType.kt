package tj.tcell.mytcell.presentation.barakat.converter

/** The units the converter exchanges. */
enum class PackType { SMS, MIN, MB }
