/*
 * Reads and writes BodyDeviceToken JSON using the keys token and token_status. fromJson collects
 * values into locals and clears one mask bit per key it sees. If both keys arrived it calls the
 * constructor directly; otherwise it hands the mask to the reflectively found default-filling
 * constructor, which it caches in a volatile field. An explicit JSON null for either key ends in
 * an exception rather than falling back to the default.
 */
package tj.tcell.auth.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [BodyDeviceToken].
 */
@Suppress("DEPRECATION")
class BodyDeviceTokenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BodyDeviceToken>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("token", "token_status")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "token")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    // Cached synthetic constructor that fills in default values
    @Volatile
    private var constructorRef: Constructor<BodyDeviceToken>? = null

    override fun fromJson(reader: JsonReader): BodyDeviceToken {
        var tokenStatus = 0
        reader.beginObject()
        var token: String? = null
        // Bit 0 tracks token and bit 1 tracks token_status; a bit that is still set means the
        // constructor should substitute the declared default.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    token = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("token", "token", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tokenStatus", "token_status", reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // -4 is -1 with bits 0 and 1 cleared, so both keys were read and token is non-null.
        // {"token":"abc"} gives -2 and takes the other branch, where the placeholder tokenStatus 0
        // is ignored in favour of the default.
        if (mask0 == -4) {
            return BodyDeviceToken(token = token as String, tokenStatus = tokenStatus)
        } else {
            // Concurrent first calls may each look up the constructor, but they store the same
            // value, so the cache only saves repeated reflection.
            val localConstructor: Constructor<BodyDeviceToken> = this.constructorRef
                ?: BodyDeviceToken::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(token, tokenStatus, mask0, null)
        }
    }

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

    override fun toString(): String =
        StringBuilder(37).append("GeneratedJsonAdapter(BodyDeviceToken)").toString()
}
