/*
 * Converts AvailableServ to and from a JSON object with Moshi. fromJson reads each known key
 * through a nullable String, Int or Double adapter, and fields of the same type share one adapter.
 * It skips unknown keys and records in a bitmask which keys it saw. With all seven keys present it
 * calls the ordinary constructor; otherwise it passes the mask to the default-argument
 * constructor, found by reflection once and cached in a volatile field. toJson writes the seven
 * keys in declaration order.
 */
package tj.tcell.mytcell.data.remote.model.myservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AvailableServJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AvailableServ>() {

    /**
     * The index that selectName returns follows this order, which must match the when branches
     * below and the bit each branch clears.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("desc", "id", "name", "payPeriod", "price", "unitID", "expireDate")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "desc")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "price")

    @Volatile
    private var constructorRef: Constructor<AvailableServ>? = null

    override fun fromJson(reader: JsonReader): AvailableServ {
        var desc: String? = null
        var id: Int? = null
        var name: String? = null
        var payPeriod: String? = null
        var price: Double? = null
        var unitID: Int? = null
        var expireDate: String? = null
        // All bits start set, and reading a key clears that field's bit, from desc at bit 0
        // through expireDate at bit 6, which marks the field as supplied.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null is kept as null and still clears the bit, so {"desc": null}
                    // gives desc as null rather than the empty-string default.
                    desc = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    payPeriod = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    price = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    unitID = nullableIntAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }

                6 -> {
                    expireDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
            }
        }
        reader.endObject()

        // -128 is ~127, with all seven low bits cleared. Example: {"id": 5, "price": 2.5} leaves
        // mask -1 & ~2 & ~16 = -19, so the reflective path runs and the other five fields get
        // their defaults.
        if (mask == -128) {
            return AvailableServ(
                desc = desc,
                id = id,
                name = name,
                payPeriod = payPeriod,
                price = price,
                unitID = unitID,
                expireDate = expireDate
            )
        }

        // The synthetic constructor fills in defaults for fields missing from the JSON
        val ctor = constructorRef ?: AvailableServ::class.java.getDeclaredConstructor(
            String::class.java,            // desc
            Int::class.javaObjectType,     // id
            String::class.java,            // name
            String::class.java,            // payPeriod
            Double::class.javaObjectType,  // price
            Int::class.javaObjectType,     // unitID
            String::class.java,            // expireDate
            Int::class.javaPrimitiveType,  // mask
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // The trailing mask selects which arguments are replaced by defaults, and the final null
        // fills the marker parameter that sets this constructor apart.
        return ctor.newInstance(
            desc,
            id,
            name,
            payPeriod,
            price,
            unitID,
            expireDate,
            mask,
            null
        )
    }

    /**
     * Null fields are handed to the writer as nulls; whether they appear in the output depends on
     * the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: AvailableServ?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("desc")
        nullableStringAdapter.toJson(writer, value.desc)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("payPeriod")
        nullableStringAdapter.toJson(writer, value.payPeriod)
        writer.name("price")
        nullableDoubleAdapter.toJson(writer, value.price)
        writer.name("unitID")
        nullableIntAdapter.toJson(writer, value.unitID)
        writer.name("expireDate")
        nullableStringAdapter.toJson(writer, value.expireDate)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(35).append("GeneratedJsonAdapter(AvailableServ)").toString()
}
