/*
 * Reads and writes BodyBarakatPackage as a JSON object with a single "msisdn" key. Writing always
 * emits the key, even when the value is null. Reading records whether the key appeared, so the
 * declared default applies only when the key is missing.
 */
package tj.tcell.mytcell.data.remote.model.barakat.packageb

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class BodyBarakatPackageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BodyBarakatPackage>() {
    /**
     * Index 0 is msisdn, and -1 is any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("msisdn")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "msisdn")

    /**
     * Cached defaults constructor that is used only when msisdn is missing.
     */
    @Volatile
    private var constructorRef: Constructor<BodyBarakatPackage>? = null

    override fun toJson(writer: JsonWriter, value_: BodyBarakatPackage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("msisdn")
        stringAdapter.toJson(writer, value_.msisdn)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
			append("GeneratedJsonAdapter(").append("BodyBarakatPackage").append(')')
		}

    override fun fromJson(reader: JsonReader): BodyBarakatPackage {
        var msisdn: String? = null
        // Bit 0 is cleared once "msisdn" is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    msisdn = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key was present, the value read is used as it is, so {"msisdn":null} gives null.
        // For {} the mask stays -1, bit 0 is still set, and the reflected constructor fills in "".
        if (mask0 == 0xfffffffe.toInt()) {
            return BodyBarakatPackage(
                msisdn = msisdn
                )
        }
        // The lookup is cached after the first time. Its parameters are the String field, the mask
        // and the marker, which is passed as null.
        val constructorRef = this.constructorRef ?:
            BodyBarakatPackage::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
            .also { this.constructorRef = it }
        return constructorRef.newInstance(
            msisdn,
            mask0,
            null
            )
    }
}
