/*
 * Reads and writes DailyPointModel as a JSON object with "data" and "meta" entries. Each nested
 * object goes to an adapter that Moshi resolves at construction. fromJson tracks the keys it sees
 * in a bit mask and uses the primary constructor only when both appeared. Otherwise the cached
 * synthetic constructor applies the declared defaults.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.dailypoint

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DailyPointModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DailyPointModel>() {

    /**
     * selectName returns 0 for data, 1 for meta and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "meta")

    private val dataAdapter: JsonAdapter<Data?> = moshi.adapter(
        Data::class.java,
        emptySet(),
        "data"
    )

    private val metaAdapter: JsonAdapter<Meta?> = moshi.adapter(
        Meta::class.java,
        emptySet(),
        "meta"
    )

    /**
     * Filled by the first object that lacks a key, so later partial objects skip the reflective
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DailyPointModel>? = null

    override fun fromJson(reader: JsonReader): DailyPointModel {
        var data: Data? = null
        var meta: Meta? = null
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {

            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    data = dataAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    // A JSON null for meta is kept as null; only a missing key yields Meta().
                    meta = metaAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }

        reader.endObject()

        // Both bits cleared: -1 with 1 and 2 removed is -4.
        return if (mask == -4) {
            DailyPointModel(
                data,
                meta
            )
        } else {
            // Some properties are missing: let the synthetic constructor apply their defaults
            val constructor = constructorRef
                ?: DailyPointModel::class.java.getDeclaredConstructor(
                    Data::class.java,
                    Meta::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            // The trailing mask and null marker select the defaults. With only data present the
            // mask is -2, so meta becomes Meta().
            constructor.newInstance(
                data,
                meta,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DailyPointModel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()

        writer.name("data")
        // Whether a null data is written as null or dropped depends on the writer's serializeNulls
        // setting.
        dataAdapter.toJson(writer, value_.`data`)

        writer.name("meta")
        metaAdapter.toJson(writer, value_.meta)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DailyPointModel)"
}
