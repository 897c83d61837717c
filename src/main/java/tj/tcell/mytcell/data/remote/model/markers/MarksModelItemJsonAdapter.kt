/*
 * Converts MarksModelItem to and from a JSON object with twelve snake_case keys. fromJson reads
 * keys in any order and stores each in a local. Each key read clears one bit of a mask, from 1 for
 * address up to 2048 for weekend. When all twelve were seen, it calls the primary constructor.
 * Otherwise it calls a lazily cached reflective default-arguments constructor with the mask, so
 * each absent key takes its declared default. An explicit JSON null stays null. toJson writes
 * every key in the same fixed order.
 */
package tj.tcell.mytcell.data.remote.model.markers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MarksModelItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MarksModelItem>() {

    /**
     * selectName returns the position in this list, so the when branches 0 to 11 and their bits
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "address",
        "city",
        "closing_time",
        "id",
        "is_active",
        "landmark",
        "latitude",
        "longitude",
        "module",
        "name",
        "opening_time",
        "weekend"
    )

    /**
     * The string adapter is shared by all six string keys; the name argument only labels Moshi
     * messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "address")

    /**
     * One Int? adapter is used for both id and module.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isActive")

    /**
     * One Double? adapter is used for both latitude and longitude.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "latitude")

    override fun toString(): String = "GeneratedJsonAdapter(MarksModelItem)"

    @Volatile
    private var constructor: Constructor<MarksModelItem>? = null

    override fun fromJson(reader: JsonReader): MarksModelItem {
        var address: String? = null
        var city: String? = null
        var closingTime: String? = null
        var id: Int? = null
        var isActive: Boolean? = null
        var landmark: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var module: Int? = null
        var name: String? = null
        var openingTime: String? = null
        var weekend: String? = null
        reader.beginObject()
        // All bits start set; bit n is cleared when key n from options is read, so a duplicate key
        // leaves the mask unchanged.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {

                0 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    closingTime = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    // isActive is read as a boxed Boolean so that JSON null is kept.
                    isActive = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    landmark = nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }

                6 -> {
                    latitude = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }

                7 -> {
                    longitude = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }

                8 -> {
                    module = nullableIntAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }

                9 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }

                10 -> {
                    openingTime = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1024.inv()
                }

                11 -> {
                    weekend = nullableStringAdapter.fromJson(reader)
                    // weekend owns the highest bit in use, 2048, which is 1 shifted left 11 times.
                    mask = mask and 2048.inv()
                }

                -1 -> {
                    // Unknown keys and their values are discarded so that extra fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4096 is -1 with the low twelve bits cleared, meaning all keys appeared. If only weekend
        // is missing, mask is -2048 and the default path runs.
        return if (mask == -4096) {
            MarksModelItem(address,
                city,
                closingTime,
                id,
                isActive,
                landmark,
                latitude,
                longitude,
                module,
                name,
                openingTime,
                weekend
            )
        } else {
            // Fields missing from the JSON keep their defaults via the synthetic default-args constructor
            val localConstructor: Constructor<MarksModelItem> = this.constructor
                ?: MarksModelItem::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructor = it }
            // Arguments follow the declared property order, then the mask and null for the marker
            // parameter; the set bits select which values get defaults.
            localConstructor.newInstance(address,
                city,
                closingTime,
                id,
                isActive,
                landmark,
                latitude,
                longitude,
                module,
                name,
                openingTime,
                weekend,
                mask,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: MarksModelItem?
    ) {
        // A null item cannot be written; the adapter must be wrapped to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, using the JSON names rather than the
        // Kotlin property names.
        writer.beginObject()
        writer.name("address")
        this.nullableStringAdapter.toJson(writer, value.address)
        writer.name("city")
        this.nullableStringAdapter.toJson(writer, value.city)
        writer.name("closing_time")
        this.nullableStringAdapter.toJson(writer, value.closingTime)
        writer.name("id")
        this.nullableIntAdapter.toJson(writer, value.id)
        writer.name("is_active")
        this.nullableBooleanAdapter.toJson(writer, value.isActive)
        writer.name("landmark")
        this.nullableStringAdapter.toJson(writer, value.landmark)
        writer.name("latitude")
        this.nullableDoubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        this.nullableDoubleAdapter.toJson(writer, value.longitude)
        writer.name("module")
        this.nullableIntAdapter.toJson(writer, value.module)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value.name)
        writer.name("opening_time")
        this.nullableStringAdapter.toJson(writer, value.openingTime)
        writer.name("weekend")
        this.nullableStringAdapter.toJson(writer, value.weekend)
        writer.endObject()
    }
}
