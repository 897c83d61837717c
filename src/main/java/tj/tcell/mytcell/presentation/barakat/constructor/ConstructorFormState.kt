package tj.tcell.mytcell.presentation.barakat.constructor

/** The tariff constructor form; it holds no field of its own yet. */
class ConstructorFormState
