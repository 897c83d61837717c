package tj.tcell.mytcell.presentation.treasurechest.model.connect

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * МОДЕЛЬ ЦЕНЫ И СПОСОБОВ ОПЛАТЫ
 */
@JsonClass(generateAdapter = true)
data class TreasurePriceMethodModel(
    // Список доступных сумм депозита
    @Json(name = "deposit_amount") val depositAmount: List<DepositAmount>,
    
    // Список доступных сроков вклада
    @Json(name = "deposit_term") val depositTerm: List<DepositTerm>,
    
    // Описание
    @Json(name = "description") val description: String,
    
    // Соглашение
    @Json(name = "agreement") val agreement: Agreement,
    
    // Способы пополнения
    @Json(name = "pay_method") val payMethod: List<PayMethod>
)
