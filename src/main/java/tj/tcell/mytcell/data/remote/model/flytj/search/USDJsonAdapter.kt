/*
 * Maps a USD object with a single optional number key, all, to and from JSON, skipping every other
 * key. A one-bit mask records whether all was seen: -1 becomes -2 when it was, which leads to the
 * direct constructor. Otherwise a reflective constructor, looked up once and cached, gets the
 * untouched mask so USD supplies its own default.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class USDJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<USD>() {

    val options: JsonReader.Options = JsonReader.Options.of("all")
    val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(),
        "all",
    )

    @Volatile
    var constructorCache: Constructor<USD>? = null

    override fun fromJson(reader: JsonReader): USD {
        var all: Double? = null
        // Stays -1 when all never appears, including for an empty object {}.
        var i = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit "all": null is stored as null and still clears the bit, so it
                    // does not fall back to the default.
                    all = doubleAdapter.fromJson(reader)
                    i = i and 1.inv()
                }
            }
        }
        reader.endObject()
        return if (i == -2) {
            USD(
                all = all,
            )
        } else {
            // The field was absent: the synthetic constructor fills in its default
            val localConstructor = constructorCache ?: USD::class.java
                .getDeclaredConstructor(
                    Double::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                .also { constructorCache = it }
            localConstructor.newInstance(
                all,
                i,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: USD?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("all")
        doubleAdapter.toJson(writer, value.all)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(25) { append("GeneratedJsonAdapter(USD)") }
}
