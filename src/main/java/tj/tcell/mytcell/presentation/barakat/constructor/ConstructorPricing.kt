package tj.tcell.mytcell.presentation.barakat.constructor

import javax.inject.Inject
import tj.tcell.mytcell.data.remote.model.contructor.MtrxPriceMb

/** Prices of the tariff constructor, from the server's price matrix. */
class ConstructorPricing @Inject constructor() {
    val tariff = TariffPricing()

    class TariffPricing {
        /** Rows of (quantity, price), as the constructor's answer gives them. */
        var matrix: List<MtrxPriceMb?> = emptyList()

        /** The price of the smallest row that covers the quantity (the largest row past the end); nothing for 0. */
        fun priceFor(quantity: Int): Double {
            if (quantity <= 0) return 0.0
            val rows = matrix.filterNotNull().sortedBy { it.valX ?: 0 }
            val row = rows.firstOrNull { (it.valX ?: 0) >= quantity } ?: rows.lastOrNull() ?: return 0.0
            return row.totalPrice ?: row.price ?: 0.0
        }

        /** The sum of the prices, rounded to whole dirams. */
        fun total(prices: List<Double>): Double = Math.round(prices.sum() * 100) / 100.0
    }
}
