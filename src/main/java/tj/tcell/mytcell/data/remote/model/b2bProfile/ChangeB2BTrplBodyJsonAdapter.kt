/*
 * Moshi adapter that reads msisdn and trplID from a JSON object and writes both back. Only msisdn
 * has a default, so only msisdn is tracked in mask. trplID is tracked by staying null until it is
 * read. After the object ends, mask decides between the direct constructor and a cached reflective
 * default-argument constructor.
 */
package tj.tcell.mytcell.data.remote.model.b2bProfile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChangeB2BTrplBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ChangeB2BTrplBody>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "msisdn",
        "trplID"
    )

    private val msisdnAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "msisdn")

    private val trplIDAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "trplID")

    @Volatile
    private var constructorRef: Constructor<ChangeB2BTrplBody>? = null

    override fun fromJson(reader: JsonReader): ChangeB2BTrplBody {
        reader.beginObject()

        var msisdn: String? = null
        // Kept nullable so that a missing trplID is detected after the loop and reported with
        // Util.missingProperty on either construction path.
        var trplID: Int? = null
        // A cleared bit marks a defaulted property that was present in the JSON
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    msisdn = msisdnAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("msisdn", "msisdn", reader)
                    mask = mask and 0xFFFF_FFFE.toInt()
                }

                // No mask bit is cleared here: trplID has no default, so its presence is checked
                // through the null holder instead.
                1 -> {
                    trplID = trplIDAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("trplID", "trplID", reader)
                }
            }
        }

        reader.endObject()

        // mask equals 0xFFFF_FFFE only when msisdn was read. For example, {"trplID": 5} leaves
        // mask at -1, so the reflective path runs and msisdn becomes an empty string.
        return if (mask == 0xFFFF_FFFE.toInt()) {
            @Suppress("UNCHECKED_CAST")
            ChangeB2BTrplBody(
                msisdn = msisdn as String,
                trplID = trplID ?: throw Util.missingProperty("trplID", "trplID", reader)
            )
        } else {
            // The parameters are msisdn, trplID, the mask Int and the marker type, matching
            // Kotlin's default-argument constructor. The constructor found is cached in
            // constructorRef.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ChangeB2BTrplBody> =
                constructorRef ?: ChangeB2BTrplBody::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            localConstructor.newInstance(
                msisdn,
                trplID ?: throw Util.missingProperty("trplID", "trplID", reader),
                mask,
                null
            )
        }
    }

    /**
     * Always writes both keys; a null value argument throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ChangeB2BTrplBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("msisdn")
        msisdnAdapter.toJson(writer, value.msisdn)

        writer.name("trplID")
        trplIDAdapter.toJson(writer, value.trplID)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ChangeB2BTrplBody)"
}
