package tj.tcell.mytcell.presentation.treasurechest.model.connect

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * МОДЕЛЬ СПОСОБА ОПЛАТЫ
 * JSON: {"pay_method_name": "...", "available": 0}
 * Поле available - всегда приходит (не Nullable)
 */
@JsonClass(generateAdapter = true)
data class PayMethod(
    @Json(name = "pay_method_name") val payMethodName: String,
    @Json(name = "available") val available: Int // Всегда есть, всегда Int
)
