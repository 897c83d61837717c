/*
 * Converts History objects to and from JSON objects keyed date, pack, reciever and value. fromJson
 * reads each known key through a shared String or Int adapter and clears that key's bit in mask0.
 * It then calls either the ordinary constructor or a reflective one that handles absent keys; the
 * reflective one is looked up once and kept in constructorRef. toJson writes all four keys in a
 * fixed order.
 */
package tj.tcell.mytcell.data.remote.model.barakat.historyexchange

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HistoryJsonAdapter(moshi: Moshi) : JsonAdapter<History>() {
    /**
     * Indices 0 to 3 must stay in step with the when branches and mask bits. The wire key is
     * "reciever", and toJson writes it too, so it maps to reciever both ways.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date", "pack", "reciever", "value")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "date")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "value")

    /**
     * Cached after the first object that lacks a key; volatile so the stored constructor is
     * visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<History>? = null

    override fun toString(): String = buildString(29) { append("GeneratedJsonAdapter(History)") }

    override fun fromJson(reader: JsonReader): History {
        var result0: String? = null
        var result1: String? = null
        var result2: String? = null
        var result3: Int? = null
        // Each branch clears bit 0 to 3 for its key; a repeated key overwrites the value but
        // leaves the mask as it was.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    result0 = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    result1 = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    result2 = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    result3 = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bits still set in mask0 mark absent properties; the synthetic constructor fills in their defaults.
        return if (mask0 == 0xfffffff0.toInt()) {
            // Reached only when all four keys appeared, even with JSON null values. Example: date
            // and value alone give 0xfffffff6, with bits 1 and 2 still set, so the reflective
            // branch runs instead.
            History(
                date = result0,
                pack = result1,
                reciever = result2,
                value = result3
            )
        } else {
            // The parameter list is the four property types, an Int mask and the marker type; the
            // marker argument is passed as null.
            val localConstructor = constructorRef ?: (History::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it })
            localConstructor.newInstance(result0,result1,result2,result3,mask0, null)
        }

    }

    override fun toJson(writer: JsonWriter, value_: History?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All keys are written even when their values are null.
        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("pack")
        stringAdapter.toJson(writer, value_.pack)
        writer.name("reciever")
        stringAdapter.toJson(writer, value_.reciever)
        writer.name("value")
        integerAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
