/*
 * Reads and writes AvailablePack JSON with Moshi, mapping the keys desc, id, name, price and
 * unitID onto desc, packID, packName, price and unitID. fromJson records in a bitmask which keys
 * it saw. When all five keys are present it calls the constructor directly. Otherwise it passes
 * the mask to Kotlin's synthetic default-argument constructor, looked up once by reflection and
 * cached, so absent keys take the class defaults. toJson writes all five keys each time.
 */
package tj.tcell.mytcell.data.remote.model.packagelist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AvailablePackJsonAdapter(moshi: Moshi) : JsonAdapter<AvailablePack>() {
    /**
     * Index n in this list selects the when branch that clears mask bit 1 shl n, so the order here
     * and the branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "desc",
        "id",
        "name",
        "price",
        "unitID"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "desc")

    /**
     * This boxed Int adapter is shared by the id and unitID keys.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "packID")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "price")

    @Volatile
    private var constructorCache: Constructor<AvailablePack>? = null

    override fun fromJson(reader: JsonReader): AvailablePack {
        reader.beginObject()
        var mask: Int = -1
        var desc: String? = null
        var packID: Int? = null
        var packName: String? = null
        var price: Double? = null
        var unitID: Int? = null
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped together with their values; a repeated key
            // keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    desc = this.stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    packID = this.intAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    packName = this.stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    price = this.doubleAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    unitID = this.intAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
            }
        }
        reader.endObject()
        val intMask: Int = mask
        // -32 means bits 0 to 4 are all cleared. For example, {"id":5,"price":1.5} clears bits 1
        // and 3 and gives mask -11. Bits 0, 2 and 4 stay set, so desc and packName become "" and
        // unitID becomes 0 from the class defaults.
        if (intMask == -32) {
            return AvailablePack(
                desc,
                packID,
                packName,
                price,
                unitID
            )
        } else {
            // A missed cache is filled by the also block; concurrent misses just store equivalent
            // Constructor objects.
            val defaultConstructor: Constructor<AvailablePack>? = constructorCache
            val constructor: Constructor<AvailablePack> = defaultConstructor
                ?: AvailablePack::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    Double::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also {
                        this.constructorCache = it
                    }

            // The mask goes in the int slot so that each set bit selects a default, and the
            // trailing null fills the DefaultConstructorMarker slot.
            return constructor.newInstance(
                desc,
                packID,
                packName,
                price,
                unitID,
                mask,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AvailablePack?
    ) {
        // Null input throws; wrap the adapter with nullSafe() to write null.
        val value: AvailablePack =
            value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("desc")
        this.stringAdapter.toJson(writer, value.desc)
        writer.name("id")
        this.intAdapter.toJson(writer, value.packID)
        writer.name("name")
        this.stringAdapter.toJson(writer, value.packName)
        writer.name("price")
        this.doubleAdapter.toJson(writer, value.price)
        writer.name("unitID")
        this.intAdapter.toJson(writer, value.unitID)
        writer.endObject()
    }

    /**
     * The capacity of 35 equals the length of the appended text.
     */
    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(AvailablePack)") }
}
