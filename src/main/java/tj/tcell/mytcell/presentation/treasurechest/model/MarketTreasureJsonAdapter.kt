package tj.tcell.mytcell.presentation.treasurechest.model

import gm.i_2
import gm.n_2
import gm.u_2
import gm.y_2

import im.c_2

import java.io.IOException
import java.lang.reflect.Constructor

class MarketTreasureJsonAdapter(
    moshi: y_2
) : i_2<MarketTreasure>() {
    /**
     * Index order here must match the when branches in b; reordering or inserting a name changes
     * which property each key fills.
     */
    private val options: n_2.b_2 = n_2.b_2.a("available", "icon_serv", "price_ball",
        "serv_id", "serv_name")

    /**
     * This one adapter fills both available and servId, as the string adapter fills both iconServ
     * and servName.
     */
    private val intAdapter: i_2<Int> = moshi.g(Int::class.java, emptySet(), "available")

    private val stringAdapter: i_2<String> = moshi.g(String::class.java,
        emptySet(), "iconServ")

    private val doubleAdapter: i_2<Double> = moshi.g(Double::class.java,
        emptySet(), "priceBall")

    @Volatile
    private var constructorCache: Constructor<MarketTreasure>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("MarketTreasure").append(')')
    }

    @Throws(IOException::class)
    override fun m(writer: u_2, value_: MarketTreasure?) {
        // A null is refused rather than written out.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.e()
        writer.v("available")
        intAdapter.m(writer, value_.available)
        writer.v("icon_serv")
        stringAdapter.m(writer, value_.iconServ)
        writer.v("price_ball")
        doubleAdapter.m(writer, value_.priceBall)
        writer.v("serv_id")
        intAdapter.m(writer, value_.servId)
        writer.v("serv_name")
        stringAdapter.m(writer, value_.servName)
        writer.k()
    }

    override fun b(reader: n_2): MarketTreasure {
        var available: Int? = null
        var iconServ: String? = null
        var priceBall: Double? = null
        var servId: Int? = null
        var servName: String? = null
        reader.d()
        while (reader.j()) {
            // Unknown keys come back as -1 and are skipped, so extra fields don't fail parsing. A
            // repeated key overwrites the earlier value.
            when (reader.I(options)) {
                -1 -> {
                    reader.Q()
                    reader.R()
                }
                // An explicit null fails here; a missing key is only caught after the loop.
                0 -> available = intAdapter.b(reader) ?: throw c_2.B("available",
                    "available", reader)
                1 -> iconServ = stringAdapter.b(reader) ?: throw c_2.B("iconServ",
                    "icon_serv", reader)
                2 -> priceBall = doubleAdapter.b(reader) ?: throw c_2.B("priceBall",
                    "price_ball", reader)
                3 -> servId = intAdapter.b(reader) ?: throw c_2.B("servId", "serv_id",
                    reader)
                4 -> servName = stringAdapter.b(reader) ?: throw c_2.B("servName",
                    "serv_name", reader)
            }
        }
        reader.f()
        // All five fields are required, so any still unset when the object ends throws, naming the
        // property and its key.
        return MarketTreasure(
            available = available ?: throw c_2.s("available", "available", reader),
            iconServ = iconServ ?: throw c_2.s("iconServ", "icon_serv", reader),
            priceBall = priceBall ?: throw c_2.s("priceBall", "price_ball", reader),
            servId = servId ?: throw c_2.s("servId", "serv_id", reader),
            servName = servName ?: throw c_2.s("servName", "serv_name", reader)
        )
    }

}
