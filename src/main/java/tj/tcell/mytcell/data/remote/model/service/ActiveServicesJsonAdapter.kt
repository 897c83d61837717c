/*
 * Reads and writes ActiveServices as a JSON object with "active" and "orders" lists. fromJson
 * skips unknown keys and accepts null for either list. It clears bit 0 or bit 1 of mask0 when it
 * reads "active" or "orders". When both keys appeared, it calls the constructor directly.
 * Otherwise a cached reflective constructor gets the mask, so a missing list takes its empty-list
 * default. toJson writes both keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActiveServicesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActiveServices>() {
    private val options: JsonReader.Options = JsonReader.Options.of("active", "orders")

    /**
     * Each element of "active" is decoded by the adapter Moshi supplies for Active.
     */
    private val listOfActiveAdapter: JsonAdapter<List<Active>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Active::class.java), emptySet(),
        "active")

    /**
     * The elements of "orders" have no fixed type and are read by Moshi's adapter for Any.
     */
    private val listOfAnyAdapter: JsonAdapter<List<Any?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(),
        "orders")

    @Volatile
    private var constructorRef: Constructor<ActiveServices>? = null

    override fun fromJson(reader: JsonReader): ActiveServices {
        var active: List<Active>? = null
        var orders: List<Any?>? = null
        // Bit 0 stands for "active" and bit 1 for "orders".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null makes active null rather than an empty list, since its
                    // bit is cleared anyway.
                    active = listOfActiveAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    orders = listOfAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // A bit still set marks a property that was absent and takes its default value
        if (mask0 == 0xfffffffc.toInt()) {
            return ActiveServices(active, orders)
        } else {
            // The constructor is looked up with two List parameters, the int mask and the marker
            // type, then cached for later calls.
            val localConstructor: Constructor<ActiveServices> = this.constructorRef ?:
            ActiveServices::class.java.getDeclaredConstructor(List::class.java, List::class.java,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                active,
                orders,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws here instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ActiveServices?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("active")
        listOfActiveAdapter.toJson(writer, value.active)
        writer.name("orders")
        listOfAnyAdapter.toJson(writer, value.orders)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("ActiveServices") .append(')') }
}
