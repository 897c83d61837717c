/*
 * Does the same job as ActivationStateCollector, but for the add-package data. Each Resource from
 * the repository flow becomes a new AddPackageState assigned to
 * GetPackageViewModel.addPackageState, replacing it wholesale. GetPackageViewModel.getAddPackage
 * collects through it, so only the latest emission decides what the screen sees.
 */
package tj.tcell.mytcell.presentation.remainder.getpackage

import tj.tcell.mytcell.presentation.state.AddPackageState
import kotlinx.coroutines.flow.FlowCollector
import tj.tcell.mytcell.data.remote.addpackage.AddPackageModel
import tj.tcell.mytcell.utils.Resource

class AddPackageStateCollector(private val model: GetPackageViewModel)
    : FlowCollector<Resource<AddPackageModel>> {
    override suspend fun emit(value: Resource<AddPackageModel>) {
        when(value){
            is Resource.ResourceSuccess ->
                model.addPackageState =  AddPackageState(data = value.data)

            is Resource.ResourceLoading -> {
                // Only the loading flag is passed, so earlier data or errors are dropped while the
                // request runs.
                model.addPackageState =  AddPackageState(loading = true)
            }

            is Resource.ResourceError -> {
                model.addPackageState =  AddPackageState(error = value.message)
            }

            is Resource.ResourceException -> {
                model.addPackageState =  AddPackageState(error = value.exception.toString())
            }
        }
    }
}
