/*
 * Converts OrderFlyModel to and from a JSON object with Moshi, handing nested values to adapters
 * for Int, String, Included, lists of Data and Link, and untyped JSON. fromJson reads keys in any
 * order and records in an int mask which of the fourteen arrived. When none are missing it calls
 * the constructor directly; otherwise it calls a cached, reflected default-arguments constructor
 * with the mask, so absent keys get OrderFlyModel's declared defaults. toJson emits the fourteen
 * keys in table order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrderFlyModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OrderFlyModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "current_page",
        "data",
        "first_page_url",
        "from",
        "included",
        "last_page",
        "last_page_url",
        "links",
        "next_page_url",
        "path",
        "per_page",
        "prev_page_url",
        "to",
        "total",
    )

    /**
     * Shared by the six Int? properties; the boxed type allows null.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "currentPage",
    )

    /**
     * The parameterized List<Data> type makes Moshi decode each array element with Data's adapter.
     * The Link list below works the same way.
     */
    private val listOfDataAdapter: JsonAdapter<List<Data?>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Data::class.java), emptySet(), "data",
    )

    /**
     * Shared by firstPageUrl, lastPageUrl, nextPageUrl and path.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "firstPageUrl",
    )

    private val includedAdapter: JsonAdapter<Included?> = moshi.adapter(
        Included::class.java, emptySet(), "included",
    )

    private val listOfLinkAdapter: JsonAdapter<List<Link?>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Link::class.java), emptySet(), "links",
    )

    /**
     * prevPageUrl is untyped: Moshi's Object adapter yields a map, list, string, double, boolean
     * or null, depending on the JSON.
     */
    private val anyAdapter: JsonAdapter<Any?> = moshi.adapter(
        Any::class.java, emptySet(), "prevPageUrl",
    )

    /**
     * Set on the first parse that misses a key, so later parses skip the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<OrderFlyModel>? = null

    override fun fromJson(reader: JsonReader): OrderFlyModel {
        reader.beginObject()

        // A bit stays set while its option is absent; the constructor then applies the default.
        var mask = -1

        // Absence is tracked only by the mask, so a null here after the loop can mean either a
        // missing key or a JSON null.
        var currentPage: Int? = null
        var data: List<Data?>? = null
        var firstPageUrl: String? = null
        var from: Int? = null
        var included: Included? = null
        var lastPage: Int? = null
        var lastPageUrl: String? = null
        var links: List<Link?>? = null
        var nextPageUrl: String? = null
        var path: String? = null
        var perPage: Int? = null
        var prevPageUrl: Any? = null
        var to: Int? = null
        var total: Int? = null

        // A repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, so extra fields do
                    // not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // The bit is cleared even when the adapter returns null, so an explicit null
                    // reaches OrderFlyModel as null instead of its default of 0.
                    currentPage = intAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    data = listOfDataAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    firstPageUrl = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    from = intAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    included = includedAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    lastPage = intAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }

                6 -> {
                    lastPageUrl = stringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }

                7 -> {
                    links = listOfLinkAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }

                8 -> {
                    nextPageUrl = stringAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }

                9 -> {
                    path = stringAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }

                10 -> {
                    perPage = intAdapter.fromJson(reader)
                    mask = mask and 1024.inv()
                }

                11 -> {
                    prevPageUrl = anyAdapter.fromJson(reader)
                    mask = mask and 2048.inv()
                }

                12 -> {
                    to = intAdapter.fromJson(reader)
                    mask = mask and 4096.inv()
                }

                13 -> {
                    total = intAdapter.fromJson(reader)
                    mask = mask and 8192.inv()
                }

            }
        }

        // With all fourteen keys present, bits 0 to 13 are cleared and mask is -16384. If links
        // and total are missing, bits 128 and 8192 stay set and mask is -8064, so the constructor
        // below gives links listOf() and total 0.
        reader.endObject()

        // Fast path: every property was present. Instantiate directly.
        if (mask == -16384) {
            return OrderFlyModel(
                currentPage = currentPage,
                data = data,
                firstPageUrl = firstPageUrl,
                from = from,
                included = included,
                lastPage = lastPage,
                lastPageUrl = lastPageUrl,
                links = links,
                nextPageUrl = nextPageUrl,
                path = path,
                perPage = perPage,
                prevPageUrl = prevPageUrl,
                to = to,
                total = total,
            )
        }

        // Slow path: some properties were missing; the synthetic constructor
        // applies their defaults according to the mask.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = constructorRef ?: OrderFlyModel::class.java.getDeclaredConstructor(
            Int::class.javaObjectType,
            List::class.java,
            String::class.java,
            Int::class.javaObjectType,
            Included::class.java,
            Int::class.javaObjectType,
            String::class.java,
            List::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            Any::class.java,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        )
            .also { constructorRef = it }

        // The types listed above must mirror OrderFlyModel's parameters in order, with Int? as
        // Integer and both lists as raw List, then the primitive int mask and the marker class.
        // Otherwise the lookup throws NoSuchMethodException. The marker argument is passed as
        // null.
        return localConstructor.newInstance(
            currentPage,
            data,
            firstPageUrl,
            from,
            included,
            lastPage,
            lastPageUrl,
            links,
            nextPageUrl,
            path,
            perPage,
            prevPageUrl,
            to,
            total,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: OrderFlyModel?) {
        // A null top-level value is refused rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Each property goes out under the key fromJson reads it from. Null properties reach the
        // adapters as null, and the writer's serializeNulls setting decides whether those keys
        // appear.
        writer.beginObject()
        writer.name("current_page")
        intAdapter.toJson(writer, value_.currentPage)
        writer.name("data")
        listOfDataAdapter.toJson(writer, value_.data)
        writer.name("first_page_url")
        stringAdapter.toJson(writer, value_.firstPageUrl)
        writer.name("from")
        intAdapter.toJson(writer, value_.from)
        writer.name("included")
        includedAdapter.toJson(writer, value_.included)
        writer.name("last_page")
        intAdapter.toJson(writer, value_.lastPage)
        writer.name("last_page_url")
        stringAdapter.toJson(writer, value_.lastPageUrl)
        writer.name("links")
        listOfLinkAdapter.toJson(writer, value_.links)
        writer.name("next_page_url")
        stringAdapter.toJson(writer, value_.nextPageUrl)
        writer.name("path")
        stringAdapter.toJson(writer, value_.path)
        writer.name("per_page")
        intAdapter.toJson(writer, value_.perPage)
        writer.name("prev_page_url")
        anyAdapter.toJson(writer, value_.prevPageUrl)
        writer.name("to")
        intAdapter.toJson(writer, value_.to)
        writer.name("total")
        intAdapter.toJson(writer, value_.total)
        writer.endObject()
    }

    /**
     * The capacity of 35 is the exact length of the returned text.
     */
    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(OrderFlyModel)") }
}
