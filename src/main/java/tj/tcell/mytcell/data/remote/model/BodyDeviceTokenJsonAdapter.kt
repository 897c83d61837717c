/*
 * Converts BodyDeviceToken to and from a JSON object with the keys token and token_status, handing
 * each value to Moshi's String and Int adapters. Writing emits both keys in a fixed order. Reading
 * accepts the keys in any order, skips unknown ones and records in a bit mask which keys it has
 * seen. When both keys are present the primary constructor is called directly. Otherwise the
 * Kotlin default-argument constructor is looked up once by reflection, cached, and given the mask,
 * so absent fields take their declared defaults.
 */
package tj.tcell.mytcell.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class BodyDeviceTokenJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BodyDeviceToken>() {
    /**
     * Option indexes 0 and 1 are the branch numbers in fromJson's when, so reordering these names
     * changes which field each key fills.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "token",
            "token_status",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "token",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "tokenStatus",
        )

    override fun toString(): String = "GeneratedJsonAdapter(${"BodyDeviceToken"})"

    /**
     * Volatile, so a constructor cached on one thread is seen by the others; two threads racing
     * here only store the same constructor twice.
     */
    @Volatile
    private var constructorRef: Constructor<BodyDeviceToken>? = null

    override fun toJson(
        writer: JsonWriter,
        value_: BodyDeviceToken?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("token_status")
        intAdapter.toJson(writer, value_.tokenStatus)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): BodyDeviceToken {
        reader.beginObject()
        // Each bit that is still set marks a field missing from the JSON.
        var mask0 = -1
        var token: String? = null
        var tokenStatus: Int? = 0

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    token =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("token", "token", reader)
                    // Clearing bit 0 marks token as present, and a duplicate key just overwrites
                    // the value; a JSON null throws instead of falling back to the default.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    tokenStatus =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("tokenStatus", "token_status", reader)
                    mask0 =
                        mask0 and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, meaning both keys were seen. Example: JSON with only
        // token gives -2, so control falls through and bit 1 makes the constructor use
        // tokenStatus's default of 0.
        if (mask0 == -4) {
            @Suppress("UNCHECKED_CAST")
            return BodyDeviceToken(
                token = token as String,
                tokenStatus = tokenStatus!!,
            )
        }

        // Some fields were missing: use the synthetic constructor that fills in the defaults.
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        return (this.constructorRef ?: run {
            val tmp = BodyDeviceToken::class.java
            tmp.getDeclaredConstructor(
                String::class.java,
                Int::class.java,

                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        }).newInstance(token, tokenStatus, mask0, null)
    }
}
