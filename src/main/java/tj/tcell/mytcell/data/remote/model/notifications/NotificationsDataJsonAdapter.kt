/*
 * Reads and writes a paginated notifications payload, a JSON object with five keys, through Moshi.
 * fromJson matches each key against options and reads it with intAdapter or dataAdapter. For each
 * key it sees, it clears one bit in a mask. The mask then picks between the plain constructor and
 * a defaults constructor found by reflection and cached in constructorRef. toJson writes all five
 * keys back, unknown keys are skipped, and explicit JSON nulls are rejected.
 */
package tj.tcell.mytcell.data.remote.model.notifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated Moshi adapter for notification payloads.
 *
 * Handles serialization/deserialization of notification list responses including
 * pagination info. Caches the defaults constructor found by reflection.
 */
class NotificationsDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotificationsData>() {

    /**
     * The order here is the contract for the when branches in fromJson: selectName returns 0 for
     * currentPage through 4 for totalPages, and -1 for any other name.
     */
    private val options = JsonReader.Options.of(
        "currentPage",
        "data",
        "pageSize",
        "totalCount",
        "totalPages"
    )

    /**
     * Reused for all four integer fields, not only currentPage.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType,
        emptySet(),
        "currentPage"
    )

    private val dataAdapter = moshi.adapter<List<Data>>(
        Types.newParameterizedType(List::class.java, Data::class.java),
        emptySet(),
        "data"
    )

    @Volatile
    private var constructorRef: Constructor<NotificationsData>? = null

    override fun fromJson(reader: JsonReader): NotificationsData {
        // Starts with every bit set. Bit i is cleared when the key at index i of options is read,
        // so a set bit among the low five marks a missing key.
        var mask = -1

        // These are placeholders: for a missing key the mask bit stays set, and the defaults
        // constructor ignores the value passed.
        var currentPage: Int? = 0
        var data: List<Data>? = null
        var pageSize: Int? = 0
        var totalCount: Int? = 0
        var totalPages: Int? = 0

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Util.unexpectedNull builds a JsonDataException naming the JSON path, so an
                    // explicit null fails the whole read instead of falling back to a default.
                    val value = intAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("currentPage", "currentPage", reader)
                    }
                    currentPage = value
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    val value = dataAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("data_", "data", reader)
                    }
                    data = value
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    val value = intAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("pageSize", "pageSize", reader)
                    }
                    pageSize = value
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    val value = intAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("totalCount", "totalCount", reader)
                    }
                    totalCount = value
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    val value = intAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("totalPages", "totalPages", reader)
                    }
                    totalPages = value
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                -1 -> {
                    // An unknown name is dropped together with its whole value, nested objects
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // All properties were present: call the primary constructor directly
        if (mask == 0xFFFFFFE0.toInt()) {
            // 0xFFFFFFE0 is -1 with the low five bits cleared, so reaching this line means all
            // five keys appeared and the non-null assertions hold.
            return NotificationsData(
                currentPage!!,
                data as List<Data>,
                pageSize!!,
                totalCount!!,
                totalPages!!
            )
        }

        // Cache constructor lazily
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<NotificationsData> = constructorRef ?: run {
            // This is Kotlin's synthetic defaults constructor: the five fields, then an int mask,
            // then a marker argument.
            NotificationsData::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        }

        // Example: a body with only currentPage and data leaves mask 0xFFFFFFFC. Bits 2 to 4 stay
        // set, so pageSize, totalCount and totalPages take NotificationsData's declared defaults
        // and the zero placeholders are ignored.
        return localConstructor.newInstance(
            currentPage,
            data,
            pageSize,
            totalCount,
            totalPages,
            mask,
            null as Any?
        )
    }

    override fun toJson(writer: JsonWriter, value_: NotificationsData?) {
        // Null is refused here; a caller that wants null written out must wrap the adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        // Keys are written in this fixed order, whatever order they were read in.
        writer.name("currentPage")
        intAdapter.toJson(writer, value_.currentPage)

        writer.name("data")
        dataAdapter.toJson(writer, value_.data)

        writer.name("pageSize")
        intAdapter.toJson(writer, value_.pageSize)

        writer.name("totalCount")
        intAdapter.toJson(writer, value_.totalCount)

        writer.name("totalPages")
        intAdapter.toJson(writer, value_.totalPages)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NotificationsData)"
}
