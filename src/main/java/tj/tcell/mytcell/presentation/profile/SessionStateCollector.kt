/*
 * Turns each session Resource emitted by the repository into a new UserUiState on the profile view
 * model's sessionState.
 */
package tj.tcell.mytcell.presentation.profile

import kotlinx.coroutines.flow.FlowCollector
import resource.Resource
import uistate.UserUiState

class SessionStateCollector(private val model: ProfileViewModel) : FlowCollector<Resource> {
    override suspend fun emit(value: Resource) {
        // Each branch builds a fresh UserUiState, so nothing from the previous state carries over;
        // an Exception is stored as its toString text.
        model.sessionState.value = when (value) {
            is Resource.Success -> UserUiState(user = value.data)
            is Resource.Loading -> UserUiState(isLoading = true)
            is Resource.Error -> UserUiState(error = value.message)
            is Resource.Exception -> UserUiState(error = value.exception.toString())
        }
    }
}
