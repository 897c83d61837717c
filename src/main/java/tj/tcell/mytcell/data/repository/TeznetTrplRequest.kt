package tj.tcell.mytcell.data.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import tj.tcell.core.state.ResultState
import tj.tcell.mytcell.data.remote.model.teznet.teznetUserTP.TeznetUserTpModel

/** Emits the subscriber's TezNet tariff: loading, then the tariff, the server's refusal or the failure. */
class TeznetTrplRequest(private val repository: DataRepository) :
    suspend (FlowCollector<ResultState<TeznetUserTpModel>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ResultState<TeznetUserTpModel>>) {
        collector.emitAll(repository.teznetUserTrpl())
    }
}
