/*
 * Converts between JSON objects holding "active" and "orders" arrays and ActiveServices values
 * using Moshi. The constructor builds one list adapter per key, and fromJson reads the keys in any
 * order, sending each array to its adapter and recording in a bit mask which keys it saw. When
 * both keys were present, fromJson calls the primary constructor. Otherwise it reflects the Kotlin
 * defaults constructor, caches it in constructorRef and passes the mask, so absent properties take
 * their declared defaults. toJson always writes both keys in a fixed order.
 */
package tj.tcell.mytcell.presentation.yandexplus.test

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActiveServicesJsonAdapter(moshi: Moshi) : JsonAdapter<ActiveServices>() {
    /**
     * Position in this list is the index selectName returns, so it must match the when branches
     * and mask bits below: "active" is index 0 and bit 0x1, and "orders" is index 1 and bit 0x2.
     */
    private val options: Options = Options.of("active", "orders")

    private val nullableListOfActiveAdapter: JsonAdapter<List<Active>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Active::class.java),
            emptySet(), "active"
        )

    private val nullableListOfOrderAdapter: JsonAdapter<List<Order>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Order::class.java),
            emptySet(), "orders"
        )

    /**
     * Holds the defaults constructor after the first reflective lookup so later calls reuse it; if
     * two threads race, each only repeats the lookup and stores the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ActiveServices>? = null

    override fun fromJson(reader: JsonReader): ActiveServices {
        var active: List<Active>? = null
        var orders: List<Order>? = null
        // Every bit starts set, meaning "use the default"; each key that is read clears its bit,
        // even when its JSON value is null.
        var constructorMask: Int = -1

        reader.beginObject()
        while (reader.hasNext()){
            when (reader.selectName(options)){
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    active = nullableListOfActiveAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x00000001.inv()
                }
                1 -> {
                    orders = nullableListOfOrderAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x00000002.inv()
                }
            }
        }
        reader.endObject()

        return if (constructorMask == 0x00000003.inv())
            ActiveServices(
                active = active,
                orders = orders
            )
        else {
            val localConstructor: Constructor<ActiveServices> = this.constructorRef ?: ActiveServices::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            localConstructor.newInstance(
                active,
                orders,
                constructorMask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ActiveServices?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("active")
        nullableListOfActiveAdapter.toJson(writer, value!!.active)
        writer.name("orders")
        nullableListOfOrderAdapter.toJson(writer, value!!.orders)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ActiveServices)"
}
