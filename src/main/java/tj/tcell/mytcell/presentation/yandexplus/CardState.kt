package tj.tcell.mytcell.presentation.yandexplus

/** The Yandex Plus card of YandexAuthViewModel; it holds no field yet. */
class CardState
