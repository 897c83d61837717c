/*
 * Moshi adapter for Serv that maps "id", "image", "name" and "price" to nullable fields and skips
 * unknown keys. fromJson clears one of four mask bits for each key it reads. It calls Serv
 * directly only when all four keys appear. Otherwise a cached synthetic constructor fills the
 * missing fields from Serv's defaults. toJson writes the four keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.annualpackages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ServJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Serv>() {
    /**
     * The indexes 0 to 3 that selectName returns follow this key order and match the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "image", "name", "price")

    private val idAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "id"
    )
    private val imageAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "image"
    )
    private val priceAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType, emptySet(), "price"
    )

    @Volatile
    private var constructor: Constructor<Serv>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Serv)"

    override fun fromJson(reader: JsonReader): Serv {
        var mask = -1
        var id: Int? = null
        var image: String? = null
        var name: String? = null
        var price: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = idAdapter.fromJson(reader)
                    mask = mask and (1.toInt().inv())
                }

                1 -> {
                    image = imageAdapter.fromJson(reader)
                    mask = mask and (2.toInt().inv())
                }

                2 -> {
                    // No separate name adapter exists; the String adapter declared for image
                    // serves both fields because they share a type.
                    name = imageAdapter.fromJson(reader)
                    mask = mask and (4.toInt().inv())
                }

                3 -> {
                    price = priceAdapter.fromJson(reader)
                    mask = mask and (8.toInt().inv())
                }
            }
        }
        reader.endObject()
        // -16 is ~15, meaning all four bits are cleared. For {"id":1,"price":2.5} the mask is -1
        // and ~1 and ~8 = -10. Bits 1 and 2 stay set, so image and name take their "" defaults.
        return if (mask == -16) {
            Serv(
                id = id,
                image = image,
                name = name,
                price = price
            )
        } else {
            // The constructor is cached in the @Volatile field after the first partial read. Its
            // arguments are the four fields, then the mask, then the marker, which is passed as
            // null.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<Serv> =
                constructor ?: Serv::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Double::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructor = it }

            localConstructor.newInstance(
                id,
                image,
                name,
                price,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Serv?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("image")
        imageAdapter.toJson(writer, value_.image)
        writer.name("name")
        imageAdapter.toJson(writer, value_.name)
        writer.name("price")
        priceAdapter.toJson(writer, value_.price)
        writer.endObject()
    }
}
