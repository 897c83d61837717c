package tj.tcell.mytcell.presentation.myservices

/** The screen state of MyServicesViewModel; it holds no field yet. */
class MyServicesUiState
