/*
 * Converts Passenger to and from JSON with Moshi, handing each value to a nested adapter chosen by
 * its type. fromJson matches keys against options by position and stores each value in a local. It
 * records the keys it saw in a bitmask, and that mask decides between the plain constructor and
 * the Kotlin default-argument constructor, which is looked up by reflection once and cached.
 * toJson writes all fourteen keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class PassengerJsonAdapter(moshi: Moshi) : JsonAdapter<Passenger>() {

    /**
     * Key order here fixes the index selectName returns. The when branches and the mask bits
     * depend on it, since index i clears bit 1 shl i, so reordering or inserting a key means
     * renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "amounts",
        "citizenship",
        "date_of_birth",
        "document_number",
        "document_type",
        "email",
        "expiration_date",
        "gender",
        "index",
        "middle_name",
        "name",
        "phone",
        "surname",
        "type"
    )

    private val amountsAdapter = moshi.adapter<Amounts>(
        Amounts::class.java, emptySet(), "amounts"
    )

    /**
     * One String adapter serves all eleven string keys. The name argument only labels it.
     */
    private val stringAdapter = moshi.adapter<String>(
        String::class.java, emptySet(), "citizenship"
    )

    /**
     * The boxed Int type lets a JSON null come back as null for the nullable index.
     */
    private val integerAdapter = moshi.adapter<Int>(
        Int::class.javaObjectType, emptySet(), "index"
    )

    /**
     * The Any adapter reads middle_name as whatever JSON value it holds, such as a String, Map,
     * List, Double or Boolean.
     */
    private val objectAdapter = moshi.adapter<Any>(
        Any::class.java, emptySet(), "middleName"
    )

    @Volatile
    private var constructorCache: Constructor<Passenger>? = null

    /**
     * Reads one JSON object. Keys may come in any order, unknown keys are skipped, and a repeated
     * key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): Passenger {
        var result0: Amounts? = null
        var result1: String? = null
        var result2: String? = null
        var result3: String? = null
        var result4: String? = null
        var result5: String? = null
        var result6: String? = null
        var result7: String? = null
        var result8: Int? = null
        var result9: Any? = null
        var result10: String? = null
        var result11: String? = null
        var result12: String? = null
        var result13: String? = null
        // -1 has every bit set and each key read clears its own bit. A bit still set therefore
        // marks a key absent from the input, whose parameter should take its default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unknown key, both the name and its value are skipped so the reader is
                    // positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    result0 = amountsAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    result1 = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    result2 = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    result3 = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    result4 = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    result5 = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    result6 = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    result7 = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    result8 = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    result9 = objectAdapter.fromJson(reader)
                    // The object value can explicitly be set to `null`
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    result10 = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    result11 = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    result12 = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    result13 = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8192.inv()
                }
            }
        }
        reader.endObject()

        // Clearing bits 0 to 13 of -1 leaves -16384. Only then is every value known, and the plain
        // constructor is called with JSON nulls passed as they are.
        if (mask0 == -16384) {
            return Passenger(
                result0,
                result1,
                result2,
                result3,
                result4,
                result5,
                result6,
                result7,
                result8,
                result9,
                result10,
                result11,
                result12,
                result13
            )
        } else {
            // Some key was missing, so the synthetic constructor is called. It takes the fourteen
            // values, the mask and a marker, and substitutes the declared default for each
            // parameter whose bit is still set. Its signature must match Passenger's parameter
            // types in order, so changing Passenger means changing this list.
            val localConstructor: Constructor<Passenger> = this.constructorCache
                ?: Passenger::class.java.getDeclaredConstructor(
                    Amounts::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Any::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorCache = it }
            // For example, input with only name gives -1 and 1024.inv() = -1025. Name then comes
            // from the JSON, and the other thirteen parameters take defaults such as "", Amounts()
            // and 0. The trailing null fills the marker slot.
            return localConstructor.newInstance(
                result0,
                result1,
                result2,
                result3,
                result4,
                result5,
                result6,
                result7,
                result8,
                result9,
                result10,
                result11,
                result12,
                result13,
                mask0,
                null
            )
        }
    }

    /**
     * The signature is nullable, but a null value throws, so callers that need null must use
     * nullSafe(). Keys are written in the order below whatever order they were read in, and a null
     * property is passed to its adapter as null.
     */
    override fun toJson(writer: JsonWriter, value_: Passenger?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("amounts")
        amountsAdapter.toJson(writer, value_.amounts)

        writer.name("citizenship")
        stringAdapter.toJson(writer, value_.citizenship)

        writer.name("date_of_birth")
        stringAdapter.toJson(writer, value_.dateOfBirth)

        writer.name("document_number")
        stringAdapter.toJson(writer, value_.documentNumber)

        writer.name("document_type")
        stringAdapter.toJson(writer, value_.documentType)

        writer.name("email")
        stringAdapter.toJson(writer, value_.email)

        writer.name("expiration_date")
        stringAdapter.toJson(writer, value_.expirationDate)

        writer.name("gender")
        stringAdapter.toJson(writer, value_.gender)

        writer.name("index")
        integerAdapter.toJson(writer, value_.index)

        writer.name("middle_name")
        objectAdapter.toJson(writer, value_.middleName)

        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("phone")
        stringAdapter.toJson(writer, value_.phone)

        writer.name("surname")
        stringAdapter.toJson(writer, value_.surname)

        writer.name("type")
        stringAdapter.toJson(writer, value_.type)

        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 31 is the exact length of the appended text.
        return buildString(31) { append("GeneratedJsonAdapter(Passenger)") }
    }
}
