/*
 * Reads and writes X752 as a JSON object with keys "code" and "name", passing each value to an
 * adapter obtained from the Moshi instance. fromJson records in a bit mask which keys appeared.
 * When both appeared, it calls the primary constructor. Otherwise it passes the mask to Kotlin's
 * default-arguments constructor, which is looked up once by reflection and kept in constructorRef.
 * toJson writes both keys in the same fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import tj.tcell.mytcell.data.remote.model.flytj.search.NameX
import java.lang.reflect.Constructor

class X752JsonAdapter(moshi: Moshi) : JsonAdapter<X752>() {

    /**
     * The position of each name here fixes the selectName results 0 and 1 that fromJson switches
     * on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "name")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "code"
    )
    private val nameAdapter: JsonAdapter<NameX> = moshi.adapter(
        NameX::class.java, emptySet(), "name"
    )

    @Volatile
    private var constructorRef: Constructor<X752>? = null

    override fun fromJson(reader: JsonReader): X752 {
        var code: String? = null
        var nameX: NameX? = null

        // Bit 0 stands for code and bit 1 for name. A set bit means the key was not read, so the
        // constructor applies that property's default. A key given with a JSON null still clears
        // its bit.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    nameX = nameAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // When both keys are read, -1 with bits 0 and 1 cleared is 0xfffffffc. With only "code"
        // present, the mask is 0xfffffffe and name takes its default.
        if (mask0 == 0xfffffffc.toInt()) {
            return X752(
                code,
                nameX
            )
        } else {
            // Missing fields are filled with their defaults by the synthetic constructor
            val localConstructor = constructorRef ?: X752::class.java.getDeclaredConstructor(
                String::class.java, NameX::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            return localConstructor.newInstance(
                code,
                nameX,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: X752?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("X752").append(')')
    }
}
