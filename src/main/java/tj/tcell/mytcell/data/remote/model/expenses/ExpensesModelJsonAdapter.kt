/*
 * Converts ExpensesModel to and from JSON with Moshi. fromJson walks the object once, storing each
 * known key's value and clearing that key's bit in a mask. It then picks either the plain
 * constructor or, when keys were missing, a reflective defaults constructor cached in
 * constructorRef. toJson writes the same five keys back in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.expenses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExpensesModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExpensesModel>() {
    /**
     * The key order here fixes the indices selectName returns, so 0 is date through 4 is price,
     * matching the when branches below.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of("date", "duraion", "id", "name", "price")

    val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "date")

    val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "duraion")

    val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "price")

    /**
     * Looked up lazily on the first object with a missing key; volatile so other threads see the
     * cached value, and a race merely repeats the lookup.
     */
    @Volatile
    var constructorRef: Constructor<ExpensesModel>? = null

    override fun fromJson(reader: JsonReader): ExpensesModel {
        var date: String? = null
        var duration: Int? = null
        var id: Int? = null
        var name: String? = null
        var price: Double? = null

        // Starts with every bit set; each key found clears its own bit, so bits still set mark
        // properties that need their defaults.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    date = stringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    duration = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    name = stringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    price = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    // selectName returned -1 for an unrecognised key, so both its name and its
                    // value are dropped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All fields present: call the primary constructor; otherwise let the defaults constructor fill the missing ones
        return if (mask == -32) {
            // Clearing bits 0x1 through 0x10 from -1 leaves -32. A key given as JSON null still
            // counts as present and yields a null property, not the default.
            ExpensesModel(date, duration, id, name, price)
        } else {
            val localConstructor: Constructor<ExpensesModel> =
                constructorRef
                    ?: ExpensesModel::class.java
                        .getDeclaredConstructor(
                            String::class.java,
                            Int::class.javaObjectType,
                            Int::class.javaObjectType,
                            String::class.java,
                            Double::class.javaObjectType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also { constructorRef = it }
            // Example: if only price is absent, mask is -16 with bit 0x10 set, so price takes 0.0
            // while the other four keep the parsed values; the trailing null fills the marker
            // parameter.
            localConstructor.newInstance(date, duration, id, name, price, mask, null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ExpensesModel?,
    ) {
        // A null value is rejected rather than written; callers that need null support wrap this
        // adapter.
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )

        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)

        writer.name("duraion")
        nullableIntAdapter.toJson(writer, value_.duraion)

        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)

        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("price")
        nullableDoubleAdapter.toJson(writer, value_.price)

        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(35)
            .append("GeneratedJsonAdapter(ExpensesModel)")
            .toString()
}
