/*
 * Reads and writes LogoutDeviceBody as a JSON object whose only key is session_id. fromJson
 * records in a one-bit mask whether that key appeared. If it did, the plain constructor receives
 * the value read; if not, a default-filling constructor found by reflection supplies the default.
 * Unknown keys are skipped, and toJson always writes the single key.
 */
package tj.tcell.mytcell.data.remote.model.devices

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class LogoutDeviceBodyJsonAdapter(moshi: Moshi) : JsonAdapter<LogoutDeviceBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("session_id")
    private val sessionIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "sessionId")
    @Volatile
    private var constructorRef: Constructor<LogoutDeviceBody>? = null
    override fun fromJson(reader: JsonReader): LogoutDeviceBody {

        var result: LogoutDeviceBody
        // Bit 0 stays set until session_id is read, and it is cleared even for a JSON null, so a
        // present null overrides the default.
        var mask = -1
        var sessionId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val selectedName = reader.selectName(options)
            if (selectedName != -1) {
                if (selectedName == 0) {
                    sessionId = sessionIdAdapter.fromJson(reader)
                    mask = mask and 0b1.inv()
                }
            } else {
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared, meaning the key was seen.
        if (mask == -2) {
            result = LogoutDeviceBody(sessionId)
        } else {
            // Property was absent: use the synthetic constructor that fills in the default
            val cachedConstructor: Constructor<LogoutDeviceBody>? = constructorRef
            val localConstructor: Constructor<LogoutDeviceBody> = if (cachedConstructor == null) {
                val constructor: Constructor<LogoutDeviceBody> = LogoutDeviceBody::class.java.getDeclaredConstructor(
                    String::class.java, Integer.TYPE, DefaultConstructorMarker::class.java
                )
                this.constructorRef = constructor
                constructor
            } else {
                cachedConstructor
            }
            // Example: {} leaves mask = -1, so bit 0 makes the constructor fill sessionId with its
            // default; the trailing null fills the DefaultConstructorMarker slot.
            val newInstance: LogoutDeviceBody = localConstructor.newInstance(sessionId, Integer.valueOf(mask), null)
            result = newInstance
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: LogoutDeviceBody?) {
        if (value != null) {
            writer.beginObject()
            writer.name("session_id")
            sessionIdAdapter.toJson(writer, value.sessionId)
            writer.endObject()
            return
        }
        // A null body is refused; wrap the adapter with nullSafe() to emit a JSON null.
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    override fun toString(): String {
        // 38 is the length of "GeneratedJsonAdapter(LogoutDeviceBody)": 20 + 1 + 16 + 1.
        val sb = StringBuilder(38)
        sb.append("GeneratedJsonAdapter")
        sb.append('(')
        sb.append("LogoutDeviceBody")
        sb.append(')')
        return sb.toString()
    }
}
