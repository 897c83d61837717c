/*
 * Holds one top service entry, with each property mapped by h_2 to the key named beside it.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.main

import gm.h_2
import gm.j_2

@j_2(generateAdapter = true)
data class TopService(
    @h_2(name = "priority")
    val priority: Int,
    @h_2(name = "serv_id")
    val servId: Int,
    @h_2(name = "serv_img")
    val servImg: String,
    @h_2(name = "title")
    val title: String
)
