/*
 * Reads and writes Keys objects as JSON with the string fields mb, min and sms, using one nullable
 * String adapter for all three. fromJson tracks the keys it has seen in a bit mask. With all three
 * present it calls the plain constructor; otherwise it calls the cached reflective
 * default-arguments constructor, so missing fields take their empty-string defaults.
 */
package tj.tcell.mytcell.data.remote.model.barakat.packageb

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class KeysJsonAdapter(moshi: Moshi) : JsonAdapter<Keys>() {

    private val options: JsonReader.Options = JsonReader.Options.of("mb", "min", "sms")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "mb"
    )

    @Volatile
    private var constructorRef: Constructor<Keys>? = null

    override fun toJson(writer: JsonWriter, value: Keys?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()

        writer.name("mb")
        stringAdapter.toJson(writer, value.mb)

        writer.name("min")
        stringAdapter.toJson(writer, value.min)

        writer.name("sms")
        stringAdapter.toJson(writer, value.sms)

        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Keys {
        reader.beginObject()

        var mb: String? = null
        var min: String? = null
        var sms: String? = null

        // Bits 0 to 2 stand for mb, min and sms; each read clears its bit, and a repeated key
        // overwrites the earlier value.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mb = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    min = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    sms = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                -1 -> {
                    // unknown key
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // -8 is -1 with bits 0 to 2 cleared, so every key was read; if sms was absent the mask is
        // -4, and sms keeps its default.
        if (mask == -8) {
            return Keys(mb, min, sms)
        }

        // The constructor is looked up once and kept in constructorRef; the trailing int and
        // marker parameters belong to Kotlin's default-arguments constructor.
        val ref = constructorRef ?: Keys::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            DefaultConstructorMarker::class.java
        ).also { constructorRef = it }

        // The mask is passed through, so the constructor uses defaults wherever a bit is still
        // set; the marker is null.
        return ref.newInstance(mb, min, sms, mask, null)
    }

    override fun toString(): String = "GeneratedJsonAdapter(Keys)"
}
