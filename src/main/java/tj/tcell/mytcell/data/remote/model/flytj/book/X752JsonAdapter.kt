/*
 * Reads and writes X752 as a JSON object with "code" and "name" keys, using one adapter per field
 * from the given Moshi. fromJson records in a bit mask which keys arrived. If both did, it calls
 * X752's plain constructor; otherwise it calls the defaults constructor, looked up once and
 * cached, so missing fields get their declared defaults.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import tj.tcell.mytcell.data.remote.model.flytj.search.NameX
import java.lang.reflect.Constructor

class X752JsonAdapter(
    moshi: Moshi,
) : JsonAdapter<X752>() {
    /**
     * selectName returns a key's index here: 0 for "code", 1 for "name", and -1 for any other key.
     */
    private val options: Options = Options.of("code", "name")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "code")

    private val nameAdapter: JsonAdapter<NameX?> =
        moshi.adapter(NameX::class.java, emptySet(), "name")

    /**
     * Volatile, so a constructor found on one thread is seen by others; if two threads race, the
     * lookup just runs twice.
     */
    @Volatile
    private var cachedConstructor: Constructor<X752>? = null

    override fun fromJson(reader: JsonReader): X752 {
        reader.beginObject()
        var code: String? = null
        // Every bit starts set, and reading a key clears its bit (bit 0 for code, bit 1 for name),
        // so a key given as JSON null still counts as present.
        var mask0 = -1
        var name: NameX? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, name and value, so extra fields don't fail the
                    // read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    name = nameAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc has both low bits cleared, so both keys were read.
        if (mask0 == 0xfffffffc.toInt()) {
            return X752(
                code = code,
                name = name,
            )
        } else {
            val localConstructor: Constructor<X752>? = cachedConstructor
            // Example: {"code":"X"} leaves mask0 = 0xfffffffd, so name takes the default declared
            // on X752.
            val finalConstructor = localConstructor ?: X752::class.java.getDeclaredConstructor(
                String::class.java,
                NameX::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { cachedConstructor = it }
            // The mask tells the constructor which arguments get their defaults, and the trailing
            // null fills the marker parameter.
            return finalConstructor.newInstance(
                code,
                name,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: X752?) {
        // A null X752 cannot be written directly; wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(X752)"
}
