/*
 * Converts RUB to and from a JSON object with the single key "all", read and written as a nullable
 * Double. fromJson tracks in a one-bit mask whether the key appeared. When it did not, the object
 * is built through the cached default-argument constructor so that its declared default applies.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class RUBJsonAdapter(moshi: Moshi) : JsonAdapter<RUB>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "all"
    )

    private val doubleAdapter = moshi.adapter<Double>(
        Double::class.javaObjectType, emptySet(), "all"
    )

    @Volatile
    private var constructorCache: Constructor<RUB>? = null

    override fun fromJson(reader: JsonReader): RUB {
        var result0: Double? = null
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    result0 = doubleAdapter.fromJson(reader)
                    // The object value can explicitly be set to `null`
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()

        // -2 means bit 0 was cleared, so "all" was present, even if null. The plain constructor
        // then takes result0 directly.
        if (mask0 == -2) {
            return RUB(
                result0
            )
        } else {
            // Reached only for input without "all". The mask stays -1, and the synthetic
            // constructor, found once and then cached, fills in the default for the parameter
            // whose bit is still set.
            val localConstructor: Constructor<RUB> = this.constructorCache
                ?: RUB::class.java.getDeclaredConstructor(Double::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorCache = it
                }
            return localConstructor.newInstance(
                result0,
                mask0,
                null
            )
        }
    }

    /**
     * A null RUB throws instead of being written as JSON null. Wrap the adapter with nullSafe()
     * for that.
     */
    override fun toJson(writer: JsonWriter, value_: RUB?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("all")
        doubleAdapter.toJson(writer, value_.all)

        writer.endObject()
    }

    override fun toString(): String {
        return buildString(25) { append("GeneratedJsonAdapter(RUB)") }
    }
}
