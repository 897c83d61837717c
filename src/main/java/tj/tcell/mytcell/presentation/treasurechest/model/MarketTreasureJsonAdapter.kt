/*
 * Converts MarketTreasure values to and from a five-key JSON object, sharing one Moshi adapter per
 * value type across fields. Writing emits every key in a fixed order. Reading collects known keys
 * into nullable locals and skips unknown ones. The object is built only after the closing brace,
 * and it fails on any null or absent value.
 */
package tj.tcell.mytcell.presentation.treasurechest.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.io.IOException
import java.lang.reflect.Constructor

class MarketTreasureJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MarketTreasure>() {
    /**
     * Indices 0 to 4 of these names are the branch numbers in fromJson, so reordering them would
     * send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("available", "icon_serv", "price_ball",
        "serv_id", "serv_name")

    /**
     * Serves both available and serv_id.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "available")

    /**
     * Serves both icon_serv and serv_name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "iconServ")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
        emptySet(), "priceBall")

    @Volatile
    private var constructorCache: Constructor<MarketTreasure>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("MarketTreasure").append(')')
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: MarketTreasure?) {
        // A null value throws instead of being written as JSON null, so callers that need null
        // output must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("available")
        intAdapter.toJson(writer, value_.available)
        writer.name("icon_serv")
        stringAdapter.toJson(writer, value_.iconServ)
        writer.name("price_ball")
        doubleAdapter.toJson(writer, value_.priceBall)
        writer.name("serv_id")
        intAdapter.toJson(writer, value_.servId)
        writer.name("serv_name")
        stringAdapter.toJson(writer, value_.servName)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): MarketTreasure {
        var available: Int? = null
        var iconServ: String? = null
        var priceBall: Double? = null
        var servId: Int? = null
        var servName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched index in options, or -1 for anything else. For
            // example, "price_ball" gives 2, while "extra" gives -1, and its name and value are
            // skipped so parsing continues.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws at once, inside the loop. An absent key is caught
                // only after endObject.
                0 -> available = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("available",
                    "available", reader)
                1 -> iconServ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconServ",
                    "icon_serv", reader)
                2 -> priceBall = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priceBall",
                    "price_ball", reader)
                3 -> servId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("servId", "serv_id",
                    reader)
                4 -> servName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("servName",
                    "serv_name", reader)
            }
        }
        reader.endObject()
        // No field has a fallback, so any absent key throws missingProperty. If a key repeats, the
        // later value wins because the local is overwritten.
        return MarketTreasure(
            available = available ?: throw Util.missingProperty("available", "available", reader),
            iconServ = iconServ ?: throw Util.missingProperty("iconServ", "icon_serv", reader),
            priceBall = priceBall ?: throw Util.missingProperty("priceBall", "price_ball", reader),
            servId = servId ?: throw Util.missingProperty("servId", "serv_id", reader),
            servName = servName ?: throw Util.missingProperty("servName", "serv_name", reader)
        )
    }

}
