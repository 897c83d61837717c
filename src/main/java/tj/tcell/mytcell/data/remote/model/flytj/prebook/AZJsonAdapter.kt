/*
 * Reads and writes AZ as a JSON object with code and name, using Moshi's String adapter and its
 * NameXX adapter. A bit mask records which keys were present. If both were present, the primary
 * constructor is called directly. Otherwise a cached reflective constructor is called, with the
 * mask marking which parameters were not supplied. Writing always emits both keys, code first.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AZJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AZ>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "name")

    private val codeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

    private val nameAdapter: JsonAdapter<NameXX> = moshi.adapter(NameXX::class.java, emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<AZ>? = null

    override fun fromJson(reader: JsonReader): AZ {
        // Bit 0x1 stands for code and 0x2 for name. The starting value of -1 means neither key has
        // been seen yet.
        var constructorMaskRef = -1
        var code: String? = null
        var name: NameXX? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // There is no null check here. A JSON null still clears the bit and is passed
                    // on as null, so it replaces any default instead of triggering it.
                    code = codeAdapter.fromJson(reader)
                    constructorMaskRef = constructorMaskRef and 0x1.inv()
                }
                1 -> {
                    name = nameAdapter.fromJson(reader)
                    constructorMaskRef = constructorMaskRef and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // Every property was read, so the primary constructor can be used without defaults.
        return if (constructorMaskRef == 0xFFFFFFFC.toInt()) {
            // The mask 0xFFFFFFFC means both low bits were cleared, so both values came from the
            // input.
            AZ(
                code,
                name,
            )
        } else {
            val localConstructor: Constructor<AZ> =
                this.constructorRef ?:
                    AZ::class.java
                        .getDeclaredConstructor(
                            String::class.java,
                            NameXX::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also { this.constructorRef = it }
            // Example: {"code":"X"} leaves the mask at 0xFFFFFFFE. Bit 0x2 stays set, which marks
            // name as not supplied, and the final null fills the marker parameter.
            localConstructor.newInstance(
                code,
                name,
                constructorMaskRef,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: AZ?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        codeAdapter.toJson(writer, value.code)
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    /**
     * The capacity of 24 matches the label exactly: 21 for the prefix, 2 for the name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(24) { append("GeneratedJsonAdapter(").append("AZ").append(')') }
}
