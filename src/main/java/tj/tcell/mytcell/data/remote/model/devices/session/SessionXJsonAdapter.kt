/*
 * Converts SessionX to and from a JSON object with five keys. fromJson reads the keys in any
 * order, skips unknown ones, and clears a mask bit for each of the four defaulted properties it
 * sees; device_info clears no bit. A mask showing all four keys present leads to the plain
 * constructor. Otherwise a constructor found by reflection and cached in constructorRef fills the
 * defaults for every bit still set. toJson writes all five keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.devices.session

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class SessionXJsonAdapter(moshi: Moshi) : JsonAdapter<SessionX>() {
    private val options: JsonReader.Options = JsonReader.Options.of("created_at", "device_info", "id", "is_current", "software_info")
    private val createdAtAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "createdAt")
    /**
     * Shared by the three string properties: device_info, id and software_info.
     */
    private val deviceInfoAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "deviceInfo")
    /**
     * Uses boxed Boolean so that is_current can be read as null.
     */
    private val isCurrentAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "isCurrent")
    @Volatile
    private var constructorRef: Constructor<SessionX>? = null
    override fun fromJson(reader: JsonReader): SessionX {

        var result: SessionX
        // Bit i matches constructor parameter i: createdAt is 0, deviceInfo is 1 (never cleared),
        // id is 2, isCurrent is 3 and softwareInfo is 4.
        var mask = -1
        var createdAt: Int? = null
        var deviceInfo: String? = null
        var id: String? = null
        var isCurrent: Boolean? = null
        var softwareInfo: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    createdAt = this.createdAtAdapter.fromJson(reader)
                    // Cleared even when the value is JSON null, so null takes precedence over the
                    // default 0.
                    mask = mask and 0b1.inv()
                }
                // No bit is cleared because deviceInfo has no default, so an absent key leaves it
                // null.
                1 -> deviceInfo = this.deviceInfoAdapter.fromJson(reader)
                2 -> {
                    id = this.deviceInfoAdapter.fromJson(reader)
                    mask = mask and 0b100.inv()
                }
                3 -> {
                    isCurrent = this.isCurrentAdapter.fromJson(reader)
                    mask = mask and 0b1000.inv()
                }
                4 -> {
                    softwareInfo = this.deviceInfoAdapter.fromJson(reader)
                    mask = mask and 0b10000.inv()
                }
            }
        }
        reader.endObject()
        // -30 is -1 with bits 0, 2, 3 and 4 cleared (1+4+8+16 = 29), meaning every defaulted key
        // was present.
        if (mask == -30) {
            result = SessionX(
                createdAt = createdAt,
                deviceInfo = deviceInfo,
                id = id,
                isCurrent = isCurrent,
                softwareInfo = softwareInfo
            )
        } else {
            // Some defaulted properties were absent: use the synthetic constructor that fills in defaults
            val cachedConstructor: Constructor<SessionX>? = constructorRef
            val localConstructor: Constructor<SessionX> = if (cachedConstructor == null) {
                // The parameter types are the five property types, followed by the int mask and
                // the DefaultConstructorMarker that Kotlin adds for default arguments.
                val constructorParameterTypes: Array<Class<*>?> = arrayOfNulls(7)
                constructorParameterTypes[0] = Int::class.javaObjectType
                constructorParameterTypes[1] = String::class.java
                constructorParameterTypes[2] = String::class.java
                constructorParameterTypes[3] = Boolean::class.javaObjectType
                constructorParameterTypes[4] = String::class.java
                constructorParameterTypes[5] = Integer.TYPE
                constructorParameterTypes[6] = DefaultConstructorMarker::class.java
                val constructor: Constructor<SessionX> = SessionX::class.java.getDeclaredConstructor(
                    *constructorParameterTypes)
                constructorRef = constructor
                constructor
            } else {
                cachedConstructor
            }
            val objectArr: Array<Any?> = arrayOfNulls(7)
            objectArr[0] = createdAt
            objectArr[1] = deviceInfo
            objectArr[2] = id
            objectArr[3] = isCurrent
            objectArr[4] = softwareInfo
            // Example: {"id":"a"} gives mask = -1 & ~4 = -5, which leaves bits 0, 3 and 4 set. The
            // constructor then makes createdAt 0 and isCurrent false, gives softwareInfo its
            // default, and leaves deviceInfo null.
            objectArr[5] = mask
            objectArr[6] = null
            val newInstance: SessionX = localConstructor.newInstance(*objectArr)
            result = newInstance
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: SessionX?) {
        if (value != null) {
            writer.beginObject()
            writer.name("created_at")
            this.createdAtAdapter.toJson(writer, value.createdAt)
            writer.name("device_info")
            this.deviceInfoAdapter.toJson(writer, value.deviceInfo)
            writer.name("id")
            this.deviceInfoAdapter.toJson(writer, value.id)
            writer.name("is_current")
            this.isCurrentAdapter.toJson(writer, value.isCurrent)
            writer.name("software_info")
            this.deviceInfoAdapter.toJson(writer, value.softwareInfo)
            writer.endObject()
            return
        }
        // A null SessionX is refused; wrap the adapter with nullSafe() to write a JSON null.
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    override fun toString(): String {
        // 30 is the length of "GeneratedJsonAdapter(SessionX)": 20 + 1 + 8 + 1.
        val sb = StringBuilder(30)
        sb.append("GeneratedJsonAdapter")
        sb.append('(')
        sb.append("SessionX")
        sb.append(')')
        return sb.toString()
    }
}
