/*
 * Converts PrizHistory to and from a JSON object with the keys log_date, name_priz, rn, type_name
 * and type_name_values. Reading walks the object once, matches keys against a prebuilt option
 * table, hands values to a shared String adapter or an Int adapter, and records in a bit mask
 * which keys appeared. When every key appeared, the data class constructor is called directly.
 * Otherwise the Kotlin defaults constructor is found once by reflection, cached, and given the
 * mask so that absent properties take their declared defaults.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.gifthistory

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PrizHistoryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PrizHistory>() {
    /**
     * Index order here matches the when branches in fromJson, so adding or reordering a key means
     * changing both the table and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("log_date",
        "name_priz",
        "rn",
        "type_name",
        "type_name_values")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "logDate")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "rn")

    @Volatile
    private var constructorRef: Constructor<PrizHistory>? = null

    override fun fromJson(reader: JsonReader): PrizHistory {
        var logDate: String? = null
        var namePriz: String? = null
        var rn: Int? = null
        var typeName: String? = null
        var typeNameValues: String? = null
        // Each property read clears its bit; remaining set bits select default values.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A JSON null still clears the property's bit, so the property becomes null rather
            // than its declared default.
            when (reader.selectName(options)) {
                0 -> {
                    logDate = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    namePriz = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    rn = intAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    typeName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    typeNameValues = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }

                -1 -> {
                    // Keys missing from the option table make selectName return -1 and are dropped
                    // together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 to 4 cleared is -32, meaning all five keys were read; if rn was absent,
        // bit 2 stays set and mask0 is -28, so the defaults path sets rn to 0.
        return if (mask0 == -32) {
            PrizHistory(
                logDate = logDate,
                namePriz = namePriz,
                rn = rn,
                typeName = typeName,
                typeNameValues = typeNameValues
            )
        } else {
            val localConstructor = constructorRef ?: PrizHistory::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker parameter.
            localConstructor.newInstance(
                logDate,
                namePriz,
                rn,
                typeName,
                typeNameValues,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PrizHistory?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("log_date")
        stringAdapter.toJson(writer, value.logDate)
        writer.name("name_priz")
        stringAdapter.toJson(writer, value.namePriz)
        writer.name("rn")
        intAdapter.toJson(writer, value.rn)
        writer.name("type_name")
        stringAdapter.toJson(writer, value.typeName)
        writer.name("type_name_values")
        stringAdapter.toJson(writer, value.typeNameValues)
        writer.endObject()
    }

    /**
     * Capacity 33 is the exact length of GeneratedJsonAdapter(PrizHistory).
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("PrizHistory").append(')')
    }
}
