/*
 * Maps a ten-field JSON service entry to Day and back with Moshi. Two shared adapters do all the
 * value work, one for nullable Int and one for nullable String, each reused for every field of
 * that type. fromJson walks the object once, storing each matched key in a local and clearing that
 * key's bit in constructorMask. The mask then decides between the primary constructor and a
 * reflectively found defaults constructor that is cached in constructorRef. toJson emits all ten
 * keys under their snake_case names in option order.
 */
package tj.tcell.mytcell.presentation.yandexplus.test

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DayJsonAdapter(moshi: Moshi) : JsonAdapter<Day>() {
    /**
     * Order here fixes each key's selectName index and its mask bit: index n owns bit 1 shl n, so
     * "serv_name" at index 8 owns 0x100 and "serv_type_id" at index 9 owns 0x200.
     */
    private val options: Options = Options.of(
        "available",
        "icon_serv",
        "inv_cur",
        "new_serv",
        "period",
        "price",
        "priority",
        "serv_id",
        "serv_name",
        "serv_type_id"
    )

    /**
     * Shared by all five Int properties; a JSON null yields a null Int rather than an error.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "available")

    /**
     * Shared by icon_serv, inv_cur, period, price and serv_name, so changing String handling here
     * changes all five fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "iconServ")

    @Volatile
    private var constructorRef: Constructor<Day>? = null

    override fun fromJson(reader: JsonReader): Day {
        var available: Int? = null
        var iconServ: String? = null
        var invCur: String? = null
        var newServ: Int? = null
        var period: String? = null
        var price: String? = null
        var priority: Int? = null
        var servId: Int? = null
        var servName: String? = null
        var servTypeId: Int? = null
        // With every bit set, each parameter uses its default until its key is read.
        var constructorMask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    available = nullableIntAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x00000001.inv()
                }
                1 -> {
                    iconServ = nullableStringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x00000002.inv()
                }
                2 -> {
                    invCur = nullableStringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x00000004.inv()
                }
                3 -> {
                    newServ = nullableIntAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x00000008.inv()
                }
                4 -> {
                    period = nullableStringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x00000010.inv()
                }
                5 -> {
                    price = nullableStringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x00000020.inv()
                }
                6 -> {
                    priority = nullableIntAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x00000040.inv()
                }
                7 -> {
                    servId = nullableIntAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x00000080.inv()
                }
                8 -> {
                    servName = nullableStringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x00000100.inv()
                }
                9 -> {
                    servTypeId = nullableIntAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x00000200.inv()
                }
            }
        }
        reader.endObject()

        // ~0x3FF is -1024, the value left after all ten bits are cleared; only a body naming every
        // key, even with null values, takes the direct constructor call.
        return if (constructorMask == 0x000003FF.inv()) {
            Day(
                available = available,
                iconServ = iconServ,
                invCur = invCur,
                newServ = newServ,
                period = period,
                price = price,
                priority = priority,
                servId = servId,
                servName = servName,
                servTypeId = servTypeId
            )
        } else {
            // The parameter list mirrors Day's ten properties in order, followed by the int mask
            // and the marker type Kotlin adds to its defaults constructor, so any change to Day's
            // properties must be repeated here. Example: a body lacking only "serv_type_id" ends
            // with mask -512 (~0x1FF), so only bit 0x200 stays set and servTypeId alone takes its
            // default.
            val localConstructor: Constructor<Day> = this.constructorRef ?: Day::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

            // The trailing null fills the marker parameter, which carries no value.
            localConstructor.newInstance(
                available,
                iconServ,
                invCur,
                newServ,
                period,
                price,
                priority,
                servId,
                servName,
                servTypeId,
                constructorMask,
                null
            )
        }
    }

    /**
     * Keys are written in a fixed order regardless of the order they arrived in, and a null Day
     * throws instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: Day?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("available")
        nullableIntAdapter.toJson(writer, value.available)
        writer.name("icon_serv")
        nullableStringAdapter.toJson(writer, value.iconServ)
        writer.name("inv_cur")
        nullableStringAdapter.toJson(writer, value.invCur)
        writer.name("new_serv")
        nullableIntAdapter.toJson(writer, value.newServ)
        writer.name("period")
        nullableStringAdapter.toJson(writer, value.period)
        writer.name("price")
        nullableStringAdapter.toJson(writer, value.price)
        writer.name("priority")
        nullableIntAdapter.toJson(writer, value.priority)
        writer.name("serv_id")
        nullableIntAdapter.toJson(writer, value.servId)
        writer.name("serv_name")
        nullableStringAdapter.toJson(writer, value.servName)
        writer.name("serv_type_id")
        nullableIntAdapter.toJson(writer, value.servTypeId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Day)"
}
