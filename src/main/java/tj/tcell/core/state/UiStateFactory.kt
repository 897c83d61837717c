package tj.tcell.core.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Makes the observable screen states of the view models, each starting empty. */
object UiStateFactory {
    fun <T> create(): MutableState<UiState<T>> = mutableStateOf(UiState())

    /** A state whose answer type the caller doesn't name. */
    @JvmName("createAny")
    fun create(): MutableState<UiState<Any>> = create<Any>()

    fun <T> createDefaultUiState(): MutableState<UiState<T>> = create<T>()

    fun createState(): MutableState<UiState<Any>> = create<Any>()
}

fun <T> mutableUiStateOf(): MutableState<UiState<T>> = UiStateFactory.create<T>()
