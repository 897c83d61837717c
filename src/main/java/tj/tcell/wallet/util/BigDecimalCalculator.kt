package tj.tcell.wallet.util

import java.math.BigDecimal
import java.math.RoundingMode

/** A commission of rate per cent of amount, in decimal arithmetic, rounded half up to 2 places. */
class BigDecimalCalculator {
    fun calculate(amount: Double, rate: Double): Double? {
        if (amount < 0 || rate < 0) return null
        return BigDecimal.valueOf(amount).multiply(BigDecimal.valueOf(rate))
            .divide(BigDecimal(100)).setScale(2, RoundingMode.HALF_UP).toDouble()
    }
}
