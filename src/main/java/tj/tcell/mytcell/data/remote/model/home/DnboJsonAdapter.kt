/*
 * Reads and writes Dnbo as a JSON object keyed android_status, ios_status and web_status. fromJson
 * walks the object once, matches each name against the prebuilt options, decodes the value through
 * the shared string adapter and clears one bit of mask0 per key found, skipping unknown keys. The
 * mask then picks the plain constructor or the cached defaults constructor, so missing keys take
 * the class defaults while explicit JSON nulls stay null.
 */
package tj.tcell.mytcell.data.remote.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DnboJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Dnbo>() {
    /**
     * The index of each name here is what selectName returns, so this order must match the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("android_status", "ios_status", "web_status")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "androidStatus")

    /**
     * Looked up on the first object with a missing key and reused after that; Volatile makes the
     * cached value visible across threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Dnbo>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Dnbo)"

    override fun fromJson(reader: JsonReader): Dnbo {
        var androidStatus: String? = null
        var iosStatus: String? = null
        var webStatus: String? = null

        // A cleared bit marks a property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    androidStatus = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    iosStatus = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    webStatus = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing properties are filled with defaults through the synthetic constructor
        return if (mask0 == 0xFFFFFFF8.toInt()) {
            // Every key was seen: -1 with bits 0 to 2 cleared is 0xFFFFFFF8.
            Dnbo(
                androidStatus = androidStatus,
                iosStatus = iosStatus,
                webStatus = webStatus
            )
        } else {
            // For JSON holding only android_status, mask0 is -2, so bits 1 and 2 stay set and the
            // constructor applies the empty-string defaults to iosStatus and webStatus.
            val localConstructor = this.constructorRef ?: Dnbo::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(androidStatus, iosStatus, webStatus, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Dnbo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("android_status")
        stringAdapter.toJson(writer, value.androidStatus)
        writer.name("ios_status")
        stringAdapter.toJson(writer, value.iosStatus)
        writer.name("web_status")
        stringAdapter.toJson(writer, value.webStatus)
        writer.endObject()
    }
}
