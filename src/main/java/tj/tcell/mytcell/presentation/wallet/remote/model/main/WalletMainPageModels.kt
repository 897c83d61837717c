/*
 * Wraps a Response body with message and status strings, each read from the key of the same name.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.main

import gm.h_2
import gm.j_2

@j_2(generateAdapter = true)
data class WalletMainPageModels(
    @h_2(name = "message")
    val message: String,
    @h_2(name = "response")
    val response: Response,
    @h_2(name = "status")
    val status: String
)
