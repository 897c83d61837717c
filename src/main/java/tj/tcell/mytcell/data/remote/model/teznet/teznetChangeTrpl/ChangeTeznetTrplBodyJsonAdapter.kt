/*
 * Converts ChangeTeznetTrplBody to and from a JSON object with a single "tp_id" key. fromJson
 * clears a mask bit when the key is read, then builds the object with the plain constructor or, if
 * the key was absent, with the reflective default-argument constructor cached in constructorRef.
 * toJson always writes the one field.
 */
package tj.tcell.mytcell.data.remote.model.teznet.teznetChangeTrpl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

@Suppress("unused")
class ChangeTeznetTrplBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ChangeTeznetTrplBody?>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("tp_id")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "tpId"
        )

    override fun toString(): String = "GeneratedJsonAdapter(ChangeTeznetTrplBody)"

    @Volatile
    private var constructorRef: Constructor<ChangeTeznetTrplBody>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ChangeTeznetTrplBody? {
        // Holds 0 only as a placeholder; if tp_id never appears, its mask bit stays set and the
        // constructor default is used instead.
        var tpId: Int? = 0
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // An index of -1 means the key is not in options and is left unread, so both its name
            // and its value must be skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // tpId is a non-null Int, so an explicit JSON null fails here instead of
                    // falling back to the default.
                    tpId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "tpId", "tp_id", reader
                        )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()

        // Example: {"tp_id":5} clears bit 0, giving 0xfffffffe and the plain constructor, while {}
        // leaves mask0 at -1 and falls through.
        if (mask0 == 0xfffffffe.toInt()) {
            return ChangeTeznetTrplBody(
                tpId!!
            )
        }

        // The constructor is looked up once; @Volatile makes the cached reference visible across
        // threads, and a race only repeats the lookup.
        val localConstructor: Constructor<ChangeTeznetTrplBody> =
            constructorRef
                ?: ChangeTeznetTrplBody::class.java.getDeclaredConstructor(
                    Int::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { constructorRef = it }
        // A set mask bit tells Kotlin's default-argument constructor to use the declared default,
        // so {} yields tpId 0; the trailing null fills the marker slot.
        return localConstructor.newInstance(
            tpId,
            mask0,
            null
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: ChangeTeznetTrplBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("tp_id")
        intAdapter.toJson(writer, value.tpId)
        writer.endObject()
    }
}
