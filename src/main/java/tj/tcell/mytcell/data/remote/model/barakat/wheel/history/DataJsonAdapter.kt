/*
 * Converts Data to and from a JSON object keyed add_date, comments, points and points_type.
 * Reading matches each key to a branch, clears that key's bit in a mask, and skips unknown keys. A
 * mask with every bit cleared calls the constructor directly; any other mask goes through the
 * cached reflective defaults constructor, so missing keys take their declared defaults. Writing
 * emits the four keys in the same order each time.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Data>() {
    private val options: JsonReader.Options = JsonReader.Options.of("add_date",
        "comments",
        "points",
        "points_type")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "addDate")

    /**
     * Both point properties share this adapter, just as both string properties share
     * stringAdapter.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "points")

    @Volatile
    private var constructorRef: Constructor<Data>? = null

    override fun fromJson(reader: JsonReader): Data {
        var addDate: String? = null
        var comments: String? = null
        var points: Int? = null
        var pointsType: Int? = null
        // Each property read clears its bit; remaining set bits select default values.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch indices follow the order of the option table above; a JSON null also clears
            // the bit, leaving the property null instead of its default.
            when (reader.selectName(options)) {
                0 -> {
                    addDate = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    comments = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    points = intAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    pointsType = intAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 to 3 cleared is -16; if only points_type was missing, mask0 is -8 and the
        // defaults constructor sets pointsType to 0.
        return if (mask0 == -16) {
            Data(
                addDate = addDate,
                comments = comments,
                points = points,
                pointsType = pointsType
            )
        } else {
            val localConstructor = constructorRef ?: Data::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The mask goes into the synthetic Int parameter, and null fills the
            // DefaultConstructorMarker slot.
            localConstructor.newInstance(addDate, comments, points, pointsType, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Data?) {
        // Null input is rejected here; callers that need null output must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("add_date")
        stringAdapter.toJson(writer, value.addDate)
        writer.name("comments")
        stringAdapter.toJson(writer, value.comments)
        writer.name("points")
        intAdapter.toJson(writer, value.points)
        writer.name("points_type")
        intAdapter.toJson(writer, value.pointsType)
        writer.endObject()
    }

    /**
     * Capacity 26 is the length of GeneratedJsonAdapter(Data).
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Data").append(')')
    }
}
