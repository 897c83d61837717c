/*
 * Reads and writes Data's single access-token key for Moshi. It chooses between the direct
 * constructor and a cached reflective defaults constructor, depending on whether that key was
 * present.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.signUp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Data>() {
    /**
     * Only access-token is recognised: selectName returns 0 for it and -1 for every other key, and
     * those other keys are skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("access-token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "accessToken")

    @Volatile
    private var constructorRef: Constructor<Data>? = null

    override fun fromJson(jsonReader: JsonReader): Data {
        var accessToken: String? = null
        // Bit 0 is cleared when access-token is read, so an object without that key leaves the
        // mask at -1.
        var mask0: Int = -1
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            when (jsonReader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for the token throws rather than taking the default.
                    accessToken = stringAdapter.fromJson(jsonReader) ?: throw
                            Util.unexpectedNull("accessToken", "access-token", jsonReader)
                    mask0 = 0xfffffffe.toInt() and mask0
                }

                -1 -> {
                    // Unknown name, skip it.
                    jsonReader.skipName()
                    jsonReader.skipValue()
                }
            }
        }
        jsonReader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            // Every parameter was read, so the constructor can be called directly
            return Data(accessToken = accessToken as String)
        }
        // The token is missing: use the defaults constructor with the mask
        val localConstructor: Constructor<Data> = this.constructorRef ?: Data::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // When the key is missing, newInstance gets a null token and a mask of -1, and the set bit
        // 0 makes the constructor use the declared default.
        return localConstructor.newInstance(accessToken, mask0, null)
    }

    /**
     * Writes the access-token key whenever the value is non-null, and throws on a null root value.
     */
    override fun toJson(jsonWriter: JsonWriter, nullableValue: Data?) {
        if (nullableValue == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        jsonWriter.beginObject()
        jsonWriter.name("access-token")
        stringAdapter.toJson(jsonWriter, nullableValue.accessToken)
        jsonWriter.endObject()
    }

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter").append('(').append("Data").append(')')
    }
}
