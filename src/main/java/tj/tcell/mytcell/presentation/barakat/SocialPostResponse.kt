package tj.tcell.mytcell.presentation.barakat

/** One post of the Barakat feed that BarakatViewModel.uiState pages through; nothing loads it yet. */
class SocialPostResponse
