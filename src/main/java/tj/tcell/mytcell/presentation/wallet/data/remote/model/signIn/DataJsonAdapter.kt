/*
 * Converts Data to and from a JSON object with a single "access-token" key. A one-bit mask records
 * whether the key was read, which decides between a direct constructor call and the cached
 * default-arguments constructor. Unknown keys are skipped, and writing always emits the key.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.signIn

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated JSON adapter for [Data].
 * Skips unknown keys.
 */
class DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {

    /**
     * Only looked up the first time a read finds no access-token key.
     */
    @Volatile
    private var constructorRef: Constructor<Data>? = null

    private val options = JsonReader.Options.of(
        "access-token",
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "accessToken")

    override fun fromJson(reader: JsonReader): Data {
        var accessToken: String? = null
        // A cleared bit marks a property read from the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    accessToken = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("accessToken", "access-token", reader)
                    mask = mask and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -2 means bit 0 was cleared, so the key was read and the cast holds. With no key, the
        // mask stays -1 and the reflective path below runs.
        if (mask == -2) {
            return Data(
                accessToken = accessToken as String,
            )
        }
        // A missing property takes its default through the synthetic default-arguments constructor
        val localConstructor = constructorRef ?: Data::class.java.getDeclaredConstructor(
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // Bit 0 is still set in the mask, so the constructor ignores the null argument and uses
        // the empty-string default.
        return localConstructor.newInstance(accessToken, mask, null)
    }

    /**
     * A null Data throws; writing null requires wrapping the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Data?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("access-token")
        stringAdapter.toJson(writer, value.accessToken)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Data)"
}
