/*
 * Converts FIOModel to and from JSON. fromJson reads firstName, fullName and lastName into locals,
 * clearing one mask bit per key seen. It then uses the plain constructor if all three arrived, or
 * a reflectively found defaults constructor otherwise. toJson emits the three keys in that same
 * order.
 */
package tj.tcell.mytcell.data.remote.model.fio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FIOModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FIOModel>() {
    /**
     * Indices 0, 1 and 2 from selectName correspond to this order and to mask bits 0x1, 0x2 and
     * 0x4.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of("firstName", "fullName", "lastName")

    /**
     * One string adapter serves all three name fields, for both reading and writing.
     */
    val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "fistName")

    @Volatile
    var constructorRef: Constructor<FIOModel>? = null

    override fun fromJson(reader: JsonReader): FIOModel {
        var firstName: String? = null
        var fullName: String? = null
        var lastName: String? = null
        // All bits set means nothing has been read yet; clearing the three low bits gives -8.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    firstName = stringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    fullName = stringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    lastName = stringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All fields present: call the primary constructor; otherwise let the defaults constructor fill the missing ones
        return if (mask == -8) {
            // Each field here may still be null if the JSON supplied null explicitly.
            FIOModel(firstName, fullName, lastName)
        } else {
            val localConstructor: Constructor<FIOModel> =
                constructorRef
                    ?: FIOModel::class.java
                        .getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also { constructorRef = it }
            // Example: if lastName is missing, mask is -4 with bit 0x4 set, so lastName becomes an
            // empty string while firstName and fullName keep their parsed values.
            localConstructor.newInstance(firstName, fullName, lastName, mask, null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: FIOModel?,
    ) {
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )

        // The written keys use the JSON names, so a round trip restores fistName from firstName.
        writer.beginObject()
        writer.name("firstName")
        stringAdapter.toJson(writer, value_.fistName)

        writer.name("fullName")
        stringAdapter.toJson(writer, value_.fullName)

        writer.name("lastName")
        stringAdapter.toJson(writer, value_.lastName)

        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(30)
            .append("GeneratedJsonAdapter(FIOModel)")
            .toString()
}
