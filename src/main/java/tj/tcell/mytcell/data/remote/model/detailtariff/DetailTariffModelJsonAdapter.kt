/*
 * Converts DetailTariffModel to and from a JSON object whose only recognized key is tariff,
 * handing the nested object to the Tariff adapter taken from Moshi. The tariff value must be
 * present and non-null when reading and when writing.
 */
package tj.tcell.mytcell.data.remote.model.detailtariff

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DetailTariffModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DetailTariffModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("tariff")

    /**
     * Obtained from moshi, which decides how the nested Tariff object is read and written.
     */
    private val tariffAdapter: JsonAdapter<Tariff> = moshi.adapter(Tariff::class.java, emptySet(), "tariff")

    override fun fromJson(reader: JsonReader): DetailTariffModel {
        var tariff: Tariff? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null under tariff fails at once with unexpectedNull; any other key is
                // skipped below.
                0 -> tariff = tariffAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tariff", "tariff", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without the tariff key, such as {}, fails here with missingProperty.
        return DetailTariffModel(
            tariff = tariff ?: throw Util.missingProperty("tariff", "tariff", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DetailTariffModel?) {
        if (value_ == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("tariff")
        tariffAdapter.toJson(writer, value_.tariff)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(").append("DetailTariffModel").append(')') }
}
