/*
 * Converts BodyDeviceToken to and from JSON with Moshi's streaming reader and writer. fromJson
 * matches each key against the prepared options and passes values to the cached string and int
 * adapters. It records the fields it has seen in a bitmask, and the mask chooses between the plain
 * constructor and Kotlin's synthetic defaults constructor. That constructor is found by reflection
 * on first need and kept in constructorRef.
 */
package tj.tcell.mytcell.data.remote.model.resetPin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BodyDeviceTokenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BodyDeviceToken>() {

    /**
     * selectName returns indexes 0 and 1 in this order, so the key order here must match the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "token",
        "token_status",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "token",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "tokenStatus",
    )

    @Volatile
    private var constructorRef: Constructor<BodyDeviceToken>? = null

    override fun fromJson(reader: JsonReader): BodyDeviceToken? {
        var localToken: String? = null
        var tokenStatus: Int? = 0
        // All bits set means every parameter still takes its default; reading a key clears its bit
        // (bit 0 token, bit 1 token_status), and a duplicate key just overwrites the value.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    localToken = stringAdapter.fromJson(reader)
                    if (localToken == null) {
                        // An explicit JSON null throws a JsonDataException instead of falling back
                        // to the empty default.
                        throw Util.unexpectedNull("token", "token", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tokenStatus",
                        "token_status",
                        reader,
                    )
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Handle the case where all parameters are present efficiently
        return if (mask == 0xfffffffc.toInt()) {
            BodyDeviceToken(
                token = localToken as String,
                tokenStatus = tokenStatus as Int,
            )
        } else {
            // Fall back to the synthetic defaults constructor if any parameter was absent
            val localConstructorRef = constructorRef
                ?: BodyDeviceToken::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER, // For default arguments
                ).also { constructorRef = it }

            // Example: {"token":"abc"} leaves mask 0xfffffffe; bit 1 is still set, so the
            // constructor ignores the passed tokenStatus and applies the default 0.
            localConstructorRef.newInstance(
                localToken, // Pass the nullable value directly
                tokenStatus,
                mask, // Bitmask for default values
                null, // DefaultConstructorMarker
            )
        }
    }

    /**
     * Always writes both keys, even default values; a null object throws instead of producing JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value: BodyDeviceToken?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("token_status")
        intAdapter.toJson(writer, value.tokenStatus)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(BodyDeviceToken)") }
}
