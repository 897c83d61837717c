/*
 * Hilt-constructed view model that holds no state and takes no dependencies.
 */
package tj.tcell.secret_word.presentation

import androidx.lifecycle.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class SecretWordViewModel @Inject constructor() : ViewModel(){

}
