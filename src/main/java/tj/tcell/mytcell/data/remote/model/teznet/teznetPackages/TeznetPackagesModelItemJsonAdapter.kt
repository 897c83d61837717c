/*
 * Converts TeznetPackagesModelItem to and from a JSON object with the keys "desc", "id", "name"
 * and "price". fromJson walks the object once, stores each known value in a local and clears that
 * key's bit in a four-bit mask. If all four keys were present, it calls the plain constructor.
 * Otherwise it passes the mask to the default-argument constructor, which is found by reflection
 * and cached in constructorRef. toJson writes all four keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.teznet.teznetPackages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

@Suppress("unused")
class TeznetPackagesModelItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TeznetPackagesModelItem?>() {

    /**
     * Indices 0 to 3 map to desc, id, name and price, and to mask bits 0 to 3.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "desc",
            "id",
            "name",
            "price"
        )

    /**
     * One String adapter serves both desc and name, because the two properties share the type
     * String?.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "desc"
        )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "id"
        )

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(
            Double::class.javaObjectType,
            emptySet(),
            "price"
        )

    override fun toString(): String = "GeneratedJsonAdapter(TeznetPackagesModelItem)"

    @Volatile
    private var constructorRef: Constructor<TeznetPackagesModelItem>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): TeznetPackagesModelItem? {
        // The locals start as null, but a missing key never reaches the object as null; its set
        // mask bit makes the constructor use the default instead.
        var desc: String? = null
        var id: Int? = null
        var name: String? = null
        var price: Double? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches against the prebuilt options. A result of -1 leaves the unknown
            // name unread, so skipName and skipValue both run to move past it.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    desc = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    // name reuses the desc adapter but clears its own bit 2.
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    // An explicit null price clears bit 3 and is kept as null, not replaced by
                    // 0.0.
                    price = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()

        // 0xfffffff0 means all four low bits are cleared. Example: {"id":7,"price":null} gives -1
        // with bits 1 and 3 cleared, which is 0xfffffff5, so this test fails and the object is
        // built reflectively.
        if (mask0 == 0xfffffff0.toInt()) {
            return TeznetPackagesModelItem(
                desc,
                id,
                name,
                price
            )
        }

        // The cache holds the first lookup for reuse; a concurrent first call may only repeat the
        // lookup.
        val localConstructor: Constructor<TeznetPackagesModelItem> =
            constructorRef
                ?: TeznetPackagesModelItem::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    Double::class.javaObjectType,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { constructorRef = it }
        // For 0xfffffff5, bits 0 and 2 are still set, so desc and name become "", while id is 7
        // and price stays null.
        return localConstructor.newInstance(
            desc,
            id,
            name,
            price,
            mask0,
            null
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: TeznetPackagesModelItem?) {
        // A null item is rejected with an exception rather than written as JSON null.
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
        writer.name("price")
        nullableDoubleAdapter.toJson(writer, value.price)
        writer.endObject()
    }
}
