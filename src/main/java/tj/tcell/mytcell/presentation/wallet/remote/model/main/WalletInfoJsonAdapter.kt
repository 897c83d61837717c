/*
 * Maps WalletInfo to and from its balance and currency keys. b collects both into nullable locals
 * and builds WalletInfo only if both arrived non-null, and m writes balance, then currency.
 * doubleAdapter and stringAdapter each serve one property.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.main

import gm.i_2
import gm.n_2
import gm.u_2
import gm.y_2
import im.c_2

public class WalletInfoJsonAdapter(moshi: y_2) : i_2<WalletInfo>() {
    private val options: n_2.b_2 = n_2.b_2.a("balance", "currency")

    private val doubleAdapter: i_2<Double> = moshi.g(Double::class.javaPrimitiveType,
        emptySet(), "balance")

    private val stringAdapter: i_2<String> = moshi.g(String::class.java,
        emptySet(), "currency")

    override fun toString(): kotlin.String = "GeneratedJsonAdapter(WalletInfo)"

    override fun b(reader: n_2): WalletInfo {
        // balance starts as null rather than 0.0, so a missing key throws c_2.s instead of
        // producing a zero balance.
        var balance: Double? = null
        var currency: String? = null
        reader.d()
        while (reader.j()) {
            when (reader.I(options)) {
                -1 -> {
                    reader.Q()
                    reader.R()
                }
                // A null read here throws c_2.B immediately, naming both the property and the key.
                0 ->
                    balance = doubleAdapter.b(reader)
                    ?: throw c_2.B("balance", "balance", reader)
                1 -> currency = stringAdapter.b(reader) ?: throw c_2.B("currency",
                    "currency", reader)
            }
        }
        reader.f()
        return WalletInfo(
            balance = balance ?: throw c_2.s("balance",
                "balance", reader),
            currency = currency ?: throw c_2.s("currency",
                "currency", reader)
        )
    }

    /**
     * A null value throws; otherwise both keys are written in options order.
     */
    override fun m(writer: u_2, value: WalletInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.e()
            writer.v("balance")
            doubleAdapter.m(writer, value.balance)
            writer.v("currency")
            stringAdapter.m(writer, value.currency)
            writer.k()
        }
    }
}
