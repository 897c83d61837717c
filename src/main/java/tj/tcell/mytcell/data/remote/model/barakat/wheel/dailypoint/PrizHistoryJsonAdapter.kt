/*
 * Reads and writes PrizHistory as a JSON object keyed "log_date", "name_priz", "rn", "type_name"
 * and "type_name_values". fromJson collects the values in any key order, ignores unknown keys and
 * marks missing ones in a bitmask. With none missing, it uses the plain constructor. Otherwise it
 * uses the defaults constructor, which it finds by reflection and caches in constructorRef. toJson
 * emits all five keys in the same order.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.dailypoint

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PrizHistoryJsonAdapter(moshi: Moshi) : JsonAdapter<PrizHistory>() {
    private val options: JsonReader.Options = JsonReader.Options.of("log_date", "name_priz", "rn", "type_name", "type_name_values")

    /**
     * Used for all four String fields, not only logDate.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "logDate")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "rn")

    @Volatile
    private var constructorRef: Constructor<PrizHistory>? = null

    override fun fromJson(reader: JsonReader): PrizHistory {
        // Bit 2 stands for "rn". If a response carries every key except "rn", the mask ends at
        // 0xFFFFFFE4, so rn falls back to 0 while the four strings keep the values read.
        var localMask = -1
        var logDate: String? = null
        var namePriz: String? = null
        var rn: Int? = null
        var typeName: String? = null
        var typeNameValues: String? = null
        reader.beginObject()
        while(reader.hasNext())
            when(reader.selectName(options)) {
                0 -> {
                    logDate = stringAdapter.fromJson(reader)
                    localMask = localMask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    namePriz = stringAdapter.fromJson(reader)
                    localMask = localMask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    rn = intAdapter.fromJson(reader)
                    localMask = localMask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    typeName = stringAdapter.fromJson(reader)
                    localMask = localMask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    typeNameValues = stringAdapter.fromJson(reader)
                    localMask = localMask and 0xFFFFFFEF.toInt()
                }

                -1 -> {
//                    We need to skip value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        reader.endObject()
        // The plain constructor is used only when all five bits are clear. A key sent as JSON null
        // still counts as present, so that field becomes null, not its default.
        if(localMask == 0xFFFFFFE0.toInt())
        return PrizHistory(logDate, namePriz, rn, typeName, typeNameValues)
        // The parameter list mirrors the five fields in order, followed by the int mask and the
        // marker; newInstance below passes the mask and null for those two.
        val localConstructorRef = constructorRef ?:
            PrizHistory::class.java.getDeclaredConstructor(
                java.lang.String::class.java, java.lang.String::class.java, java.lang.Integer::class.java, java.lang.String::class.java, java.lang.String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)?.apply {
                constructorRef = this
            }

        return localConstructorRef?.newInstance(logDate, namePriz, rn, typeName, typeNameValues, localMask, null) as PrizHistory
    }

    override fun toJson(writer: JsonWriter, value_: PrizHistory?) {
        // A null object is refused; callers that need to write null wrap the adapter with
        // nullSafe().
        if(value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("log_date")
        stringAdapter.toJson(writer, value_.logDate)
        writer.name("name_priz")
        stringAdapter.toJson(writer, value_.namePriz)
        writer.name("rn")
        intAdapter.toJson(writer, value_.rn)
        writer.name("type_name")
        stringAdapter.toJson(writer, value_.typeName)
        writer.name("type_name_values")
        stringAdapter.toJson(writer, value_.typeNameValues)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PrizHistory)"
}
