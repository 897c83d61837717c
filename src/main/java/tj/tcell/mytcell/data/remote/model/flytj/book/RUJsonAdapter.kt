/*
 * Converts RU to and from a JSON object with keys "code" (a String) and "name" (a NameXX, read by
 * an adapter obtained from Moshi). Values are collected into locals while a two-bit mask records
 * which keys were present. The mask then chooses between the plain constructor and a reflected
 * default-argument constructor, which is cached after the first lookup.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class RUJsonAdapter(moshi: Moshi) : JsonAdapter<RU>() {

    /**
     * Index 0 is code and index 1 is name. The when branches and mask bits 1 and 2 follow this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code",
        "name"
    )

    private val stringAdapter = moshi.adapter<String>(
        String::class.java, emptySet(), "code"
    )

    private val nameXXAdapter = moshi.adapter<NameXX>(
        NameXX::class.java, emptySet(), "name"
    )

    @Volatile
    private var constructorCache: Constructor<RU>? = null

    override fun fromJson(reader: JsonReader): RU {
        var result0: String? = null
        var result1: NameXX? = null
        // Bits 0 and 1 start set and are cleared as code and name are read.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    result0 = stringAdapter.fromJson(reader)
                    // The object value can explicitly be set to `null`
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    result1 = nameXXAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()

        // -4 is -1 with bits 0 and 1 cleared, meaning both keys were seen. For example,
        // {"code":"x"} leaves -2, so the else branch runs and name takes its declared default.
        if (mask0 == -4) {
            return RU(
                result0,
                result1
            )
        } else {
            // The parameter types listed must match RU's constructor in order, followed by the
            // mask and the marker. Lookup happens only once per adapter.
            val localConstructor: Constructor<RU> = this.constructorCache
                ?: RU::class.java.getDeclaredConstructor(
                    String::class.java,
                    NameXX::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorCache = it }
            return localConstructor.newInstance(
                result0,
                result1,
                mask0,
                null
            )
        }
    }

    /**
     * Writes code and then name. A null RU throws rather than producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: RU?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)

        writer.name("name")
        nameXXAdapter.toJson(writer, value_.name)

        writer.endObject()
    }

    override fun toString(): String {
        return buildString(24) { append("GeneratedJsonAdapter(RU)") }
    }
}
