/*
 * Reads and writes GiftWheelModel as a JSON object for Moshi, handing the two nested objects to
 * the adapters Moshi supplies for Data and Meta. fromJson skips unknown keys, records data and
 * meta in a two-bit mask, and picks the plain constructor only when both keys appeared. When a key
 * is missing, the reflected mask-taking constructor builds a fresh Data() or Meta() in its place.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.gifthistory

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GiftWheelModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GiftWheelModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "data",
        "meta"
    )
    private val nullableDataAdapter: JsonAdapter<Data?> = moshi.adapter(
        Data::class.java,
        emptySet(),
        "data"
    )
    private val nullableMetaAdapter: JsonAdapter<Meta?> = moshi.adapter(
        Meta::class.java,
        emptySet(),
        "meta"
    )

    @Volatile
    private var constructorRef: Constructor<GiftWheelModel>? = null

    override fun fromJson(reader: JsonReader): GiftWheelModel {
        reader.beginObject()
        var data: Data? = null
        var meta: Meta? = null
        // Bits still set mark properties absent from the JSON; their defaults apply
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // Whatever the Data adapter returns, null included, is stored and clears the
                    // bit. So a null read leaves the property null rather than a default Data().
                    data = nullableDataAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    meta = nullableMetaAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC is -1 with bits 0 and 1 cleared. If only meta was sent the mask is
        // 0xFFFFFFFD, and data becomes Data() with ballCount 0 and an empty history.
        return if (mask == 0xFFFFFFFC.toInt()) {
            GiftWheelModel(
                data,
                meta
            )
        } else {
            val constructor = constructorRef ?: GiftWheelModel::class.java.getDeclaredConstructor(
                Data::class.java,
                Meta::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            constructor.newInstance(
                data,
                meta,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: GiftWheelModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableDataAdapter.toJson(writer, value.data)
        writer.name("meta")
        nullableMetaAdapter.toJson(writer, value.meta)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(36) { append("GeneratedJsonAdapter(GiftWheelModel)") }
    }
}
