/*
 * Maps History to and from the JSON keys convert_type, date, res_in and res_out, with the nested
 * objects going through the adapters Moshi supplies for ResIn and ResOut. fromJson notes in a
 * bitmask which keys appeared. A complete object goes straight to the primary constructor. A
 * partial one goes to the cached defaults constructor so absent fields get 0, "", ResIn() or
 * ResOut(). toJson emits all four keys every time.
 */
package tj.tcell.mytcell.data.remote.model.converter.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HistoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<History>() {
    /**
     * Indices 0 to 3 here match the when branches in fromJson and the mask bits they clear.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("convert_type", "date",
            "res_in", "res_out")

    private val convertTypeAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "convertType")

    private val dateAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "date")

    private val resInAdapter: JsonAdapter<ResIn?> = moshi.adapter(ResIn::class.java, emptySet(),
            "resIn")

    private val resOutAdapter: JsonAdapter<ResOut?> = moshi.adapter(ResOut::class.java, emptySet(),
            "resOut")

    @Volatile
    private var cachedConstructor: Constructor<History>? = null

    override fun toString(): String = buildString(29) {
            append("GeneratedJsonAdapter(").append("History").append(')') }

    override fun fromJson(reader: JsonReader): History {
        var convertType: Int? = null
        var date: String? = null
        var resIn: ResIn? = null
        var resOut: ResOut? = null
        // Every bit starts set, meaning no key seen yet; each branch below clears its own bit.
        var mask: Int = -1
        return reader.run {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        convertType = convertTypeAdapter.fromJson(this)
                        mask = mask and 0xfffffffe.toInt()
                    }
                    1 -> {
                        date = dateAdapter.fromJson(this)
                        mask = mask and 0xfffffffd.toInt()
                    }
                    2 -> {
                        resIn = resInAdapter.fromJson(this)
                        mask = mask and 0xfffffffb.toInt()
                    }
                    3 -> {
                        resOut = resOutAdapter.fromJson(this)
                        mask = mask and 0xfffffff7.toInt()
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        // Skipping the value too keeps the reader positioned at the next key, so
                        // extra server fields do not break parsing.
                        skipValue()
                    }
                }
            }
            endObject()
            // Example: JSON with only date and res_out clears bits 1 and 3, leaving 0xfffffff5;
            // bits 0 and 2 stay set, so convertType becomes 0 and resIn becomes ResIn() through
            // the defaults constructor.
            if (mask == 0xfffffff0.toInt()) {
                return@run History(
                        convertType = convertType, date = date, resIn = resIn, resOut = resOut)
            } else {
                // The argument types must match History's constructor order plus the int mask and
                // marker; adding, removing or reordering a History field means changing this list
                // and the newInstance call together.
                val localConstructor: Constructor<History> =
                        this@HistoryJsonAdapter.cachedConstructor ?: History::class.java.getDeclaredConstructor(
                        Int::class.javaObjectType, String::class.java, ResIn::class.java, ResOut::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{
                            this@HistoryJsonAdapter.cachedConstructor = it }
                return@run localConstructor.newInstance(convertType, date, resIn, resOut, mask, null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: History?) {
        // A null History is rejected; nullable slots need the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("convert_type")
            convertTypeAdapter.toJson(writer, value.convertType)
            name("date")
            dateAdapter.toJson(writer, value.date)
            name("res_in")
            resInAdapter.toJson(writer, value.resIn)
            name("res_out")
            resOutAdapter.toJson(writer, value.resOut)
            endObject()
        }
    }
}
