/*
 * Converts ServiceParameters to and from a JSON object with the five keys SerialNumber, ParamName,
 * ParamDescription, Message and Regex, using one Int adapter and one String adapter taken from the
 * Moshi instance. While reading, fromJson records in a bitmask which keys appeared. If all five
 * were present it calls the primary constructor; otherwise it calls a constructor found by
 * reflection that fills in defaults, and caches that lookup in a shared field after the first use.
 */
package tj.tcell.wallet.data.remote.model.merchantsingle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
public class ServiceParametersJsonAdapter(moshi: Moshi) :
    JsonAdapter<ServiceParameters>() {
    /**
     * The key order here fixes the indices 0 to 4 that selectName returns in fromJson, and index n
     * also picks mask bit 1 shl n. A key not in this list gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("SerialNumber", "ParamName", "ParamDescription", "Message", "Regex")
    private val serialNumberAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "serialNumber")
    /**
     * Serves all four String properties, for both writing and reading.
     */
    private val paramNameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "paramName")

    /**
     * Volatile so that a constructor found by one thread is seen by others. Two threads using it
     * for the first time at once may each look it up, and they get the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ServiceParameters>? = null

    override fun toJson(writer: JsonWriter, value_: ServiceParameters?) {
        if (value_ == null) {
            // This adapter rejects a null value itself; writing null is left to the nullSafe
            // wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("SerialNumber")
        this.serialNumberAdapter.toJson(writer, value_.serialNumber)
        writer.name("ParamName")
        this.paramNameAdapter.toJson(writer, value_.paramName)
        writer.name("ParamDescription")
        this.paramNameAdapter.toJson(writer, value_.paramDescription)
        writer.name("Message")
        this.paramNameAdapter.toJson(writer, value_.message)
        writer.name("Regex")
        this.paramNameAdapter.toJson(writer, value_.regex)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ServiceParameters").append(')') }

    override fun fromJson(reader: JsonReader): ServiceParameters {
        reader.beginObject()
        var serialNumber: Int? = null
        var paramName: String? = null
        var paramDescription: String? = null
        var message: String? = null
        var regex: String? = null
        // Starts with every bit set. Reading key n clears bit 1 shl n, so a bit still set marks a
        // property that keeps its default. A key that appears twice is read twice, and the later
        // value wins.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, name and value, so extra fields in the payload are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    serialNumber = serialNumberAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    paramName = paramNameAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    paramDescription = paramNameAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    message = paramNameAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    regex = paramNameAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with bits 0 to 4 cleared, which means all five keys were read. Example: if
        // only SerialNumber and ParamName are present, the mask is -1 and 3.inv() = -4, so bits 2,
        // 3 and 4 stay set.
        if (mask0 == -32) {
            return ServiceParameters(serialNumber, paramName, paramDescription, message, regex)
        } else {
            // Fields left unset fall back to the defaults of the synthetic constructor
            val localConstructor =
                constructorRef
                    ?: ServiceParameters::class.java.getDeclaredConstructor(
                    Integer::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Integer.TYPE, DefaultConstructorMarker::class.java
            ).also {
                constructorRef = it
            }
            // The mask and the trailing null fill the constructor's extra Integer.TYPE and
            // DefaultConstructorMarker parameters.
            return localConstructor.newInstance(
                serialNumber,
                paramName,
                paramDescription,
                message,
                regex,
                mask0,
                null)
        }
    }
}
