/*
 * Converts between Data and a JSON object with five keys: one String property and four nullable
 * Int properties that share a single Integer adapter. fromJson walks the object once, stores each
 * known key's value, skips unknown keys and clears one bit of maskIdx per key seen. The final mask
 * chooses between the direct constructor and the reflective default-argument constructor, which is
 * cached in constructorRef after the first lookup. toJson emits the same five keys in the same
 * order.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.points

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Data>() {
    /**
     * selectName returns a key's position in this list. That position is the when branch index and
     * also the bit position, 0x1 through 0x10, used in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "available",
        "package_id",
        "package_name",
        "points",
        "price",
    )

    /**
     * Requested for the boxed Integer class to match the Int? properties. The name argument is
     * used by Moshi in error messages, and the adapter also serves package_id, points and price.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "available")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "packageName")

    @Volatile
    private var constructorRef: Constructor<Data>? = null

    override fun fromJson(reader: JsonReader): Data {
        var available: Int? = null
        var packageId: Int? = null
        var packageName: String? = null
        var points: Int? = null
        var price: Int? = null
        var maskIdx = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    available = nullableIntAdapter.fromJson(reader)
                    maskIdx = maskIdx and 0x1.inv()
                }

                1 -> {
                    packageId = nullableIntAdapter.fromJson(reader)
                    maskIdx = maskIdx and 0x2.inv()
                }

                2 -> {
                    packageName = stringAdapter.fromJson(reader)
                    maskIdx = maskIdx and 0x4.inv()
                }

                3 -> {
                    points = nullableIntAdapter.fromJson(reader)
                    maskIdx = maskIdx and 0x8.inv()
                }

                4 -> {
                    price = nullableIntAdapter.fromJson(reader)
                    maskIdx = maskIdx and 0x10.inv()
                }
            }
        }

        reader.endObject()

        // Bits still set mark properties that were absent and take their defaults.
        return if (maskIdx == -32) {
            Data(
                available = available,
                packgeId = packageId,
                packageName = packageName,
                points = points,
                price = price,
            )
        } else {
            // -32 means all five low bits are clear. For {"available":1,"points":5} the mask is -1
            // & ~0x1 & ~0x8 = -10, which leaves 0x2, 0x4 and 0x10 set. So packgeId and price
            // become 0 and packageName becomes "", while available and points keep the parsed
            // values.
            val localCtor = constructorRef ?: Data::class.java.getDeclaredConstructor(
                java.lang.Integer::class.java,
                java.lang.Integer::class.java,
                String::class.java,
                java.lang.Integer::class.java,
                java.lang.Integer::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

            // Arguments follow the declared property order, then the mask, then null for the
            // marker parameter. The getDeclaredConstructor call above must list the same types in
            // that order, or the lookup fails.
            localCtor.newInstance(
                available,
                packageId,
                packageName,
                points,
                price,
                maskIdx,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Data?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("available")
        nullableIntAdapter.toJson(writer, value.available)

        writer.name("package_id")
        nullableIntAdapter.toJson(writer, value.packgeId)

        writer.name("package_name")
        stringAdapter.toJson(writer, value.packageName)

        writer.name("points")
        nullableIntAdapter.toJson(writer, value.points)

        writer.name("price")
        nullableIntAdapter.toJson(writer, value.price)

        writer.endObject()
    }

    override fun toString(): String = buildString(26) { append("GeneratedJsonAdapter(Data)") }
}
