/*
 * Converts TariffPackages to and from a JSON object with keys mb, min and sms, all read and
 * written through one nullable Integer adapter. Reading never fails on a missing key: absent keys
 * keep zero and unknown keys are skipped.
 */
package tj.tcell.mytcell.data.remote.model.mytariff

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TariffPackagesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TariffPackages>() {

    private val options = JsonReader.Options.of("mb", "min", "sms")

    /**
     * One boxed adapter serves all three keys, so a JSON null is accepted and stored as null.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "mb")

    override fun toJson(writer: JsonWriter, value: TariffPackages?) {
        // Throws for a null value instead of writing JSON null; the adapter must be wrapped with
        // nullSafe() for that.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mb")
        integerAdapter.toJson(writer, value.mb)
        writer.name("min")
        integerAdapter.toJson(writer, value.min)
        writer.name("sms")
        integerAdapter.toJson(writer, value.sms)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TariffPackages)"

    override fun fromJson(reader: JsonReader): TariffPackages {
        // Starting at 0 mirrors the constructor defaults, so {} yields 0, 0, 0, while {"mb": null}
        // yields mb = null with min and sms at 0.
        var megabytes: Int? = 0
        var minutes: Int? = 0
        var sms: Int? = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> megabytes = integerAdapter.fromJson(reader)
                1 -> minutes = integerAdapter.fromJson(reader)
                2 -> sms = integerAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three properties are optional, so there is no missing-property check and the
        // constructor always gets all three values.
        return TariffPackages(
            mb = megabytes,
            min = minutes,
            sms = sms,
        )
    }
}
