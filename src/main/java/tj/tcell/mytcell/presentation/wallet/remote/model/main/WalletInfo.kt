/*
 * Holds a Double balance and its currency string, both non-null.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.main

import gm.h_2
import gm.j_2

@j_2(generateAdapter = true)
data class WalletInfo(
    @h_2(name = "balance")
    val balance: Double,
    @h_2(name = "currency")
    val currency: String
)
