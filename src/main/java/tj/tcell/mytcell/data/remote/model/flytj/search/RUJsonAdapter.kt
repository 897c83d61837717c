/*
 * Converts RU to and from a JSON object with the keys code and name, reading code through Moshi's
 * String adapter and name through its adapter for NameX. fromJson skips unknown keys and clears
 * one mask bit for each of the two known keys. With both present it calls the primary constructor.
 * Otherwise it calls the defaults constructor, found by reflection once and then cached, so each
 * absent key takes the default declared on RU. toJson writes code and then name.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class RUJsonAdapter(moshi: Moshi) : JsonAdapter<RU>() {
    /**
     * code has index 0 and name index 1, which matches the when branches and mask bits 0 and 1 in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "name")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "code")

    /**
     * The name value is an object of its own, so its parsing and writing are delegated to the
     * adapter Moshi supplies for NameX.
     */
    private val nameAdapter: JsonAdapter<NameX?> = moshi.adapter<NameX?>(NameX::class.java, emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<RU>? = null

    override fun toString(): String = buildString(24) { append("GeneratedJsonAdapter(RU)") }

    override fun fromJson(reader: JsonReader): RU {
        reader.beginObject()
        var code: String? = null
        var name: NameX? = null
        // All bits start set; code clears bit 0 (AND -2) and name clears bit 1 (AND -3).
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    code = this.stringAdapter.fromJson(reader)
                    mask = (mask and -2)
                }

                1 -> {
                    name = this.nameAdapter.fromJson(reader)
                    mask = (mask and -3)
                }
            }
        }
        reader.endObject()
        // -4 means both bits are cleared. Example: {"code":"x"} leaves -2, so bit 1 stays set and
        // name takes its default rather than null.
        if (mask == -4) {
            return RU(
                code = code,
                name = name
            )
        } else {
            // Not every property was present: go through the synthetic defaults constructor
            val localConstructor = this.constructorRef ?: RU::class.java.getDeclaredConstructor(
                String::class.java,
                NameX::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                // Stored after the first lookup so later partial objects skip reflection;
                // @Volatile makes the cached value visible to other threads.
                this.constructorRef = it
            }
            val instance = localConstructor.newInstance(code, name, mask, null as DefaultConstructorMarker?)
            return instance
        }
    }

    override fun toJson(writer: JsonWriter, value: RU?) {
        if (value == null) {
            // A null RU cannot be written here; the adapter must be wrapped with nullSafe() for
            // nullable values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("code")
            this.stringAdapter.toJson(writer, value.code)
            writer.name("name")
            this.nameAdapter.toJson(writer, value.name)
            writer.endObject()
        }
    }
}
