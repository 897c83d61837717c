/*
 * Converts LimitsData to and from JSON with Moshi. The two list fields use list adapters built
 * with Types.newParameterizedType, so each element is converted by whatever adapter the Moshi
 * instance supplies for AvailableService or Limitation. The code and description use plain Int and
 * String adapters. fromJson rejects JSON nulls, records each seen key in a four-bit mask, and
 * chooses the direct constructor or the cached defaults constructor. toJson writes the four fields
 * in a fixed order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.limits

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LimitsDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LimitsData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("AvailableServices",
        "Limitations",
        "ResultCode",
        "ResultDescription")

    /**
     * The parameterized List type asks Moshi for a collection adapter whose elements are
     * AvailableService objects.
     */
    private val listOfAvailableServiceAdapter: JsonAdapter<List<AvailableService>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AvailableService::class.java),
            emptySet(),
            "availableServices")

    private val listOfLimitationAdapter: JsonAdapter<List<Limitation>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Limitation::class.java),
            emptySet(),
            "limitations")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(),
        "resultCode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(),
        "resultDescription")

    /**
     * Capacity 32 is the exact length of "GeneratedJsonAdapter(LimitsData)".
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(")
        append("LimitsData")
        append(')')
    }

    override fun fromJson(reader: JsonReader): LimitsData {
        var availableServices: List<AvailableService>? = null
        var limitations: List<Limitation>? = null
        // resultCode starts at 0 rather than null so that, when the key is missing, the defaults
        // constructor still receives an int it can unbox. The set bit 2 then makes the constructor
        // use the default.
        var resultCode: Int? = 0
        var resultDescription: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null list throws instead of falling back to emptyList(), while an
                    // empty array [] gives an empty list.
                    availableServices = listOfAvailableServiceAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("availableServices",
                            "AvailableServices",
                            reader)

                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    limitations = listOfLimitationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("limitations", "Limitations", reader)

                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    resultCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultCode",
                        "ResultCode",
                        reader)

                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    resultDescription = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("resultDescription",
                            "ResultDescription",
                            reader)

                    mask0 = mask0 and 0x8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means bits 0 to 3 were all cleared. For {}, mask0 stays -1 and the defaults
        // constructor builds LimitsData(emptyList(), emptyList(), 0, ""). For
        // {"ResultCode":0,"ResultDescription":"OK"}, mask0 is 0xfffffff3, so only the two lists
        // take their defaults.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            LimitsData(
                availableServices = availableServices!!,
                limitations = limitations!!,
                resultCode = resultCode!!,
                resultDescription = resultDescription!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<LimitsData> =
                this.constructorRef ?: LimitsData::class.java.getDeclaredConstructor(List::class.java,
                    List::class.java,
                    Integer.TYPE,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The arguments match the getDeclaredConstructor signature: two lists, the int code,
            // the description, the mask, then null for the marker parameter. A missing list is
            // passed as null, which the constructor replaces with emptyList() because its bit is
            // set.
            localConstructor.newInstance(
                availableServices,
                limitations,
                resultCode,
                resultDescription,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws instead of writing JSON null. Callers that need null must wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: LimitsData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("AvailableServices")
        listOfAvailableServiceAdapter.toJson(writer, value.availableServices)
        writer.name("Limitations")
        listOfLimitationAdapter.toJson(writer, value.limitations)
        writer.name("ResultCode")
        intAdapter.toJson(writer, value.resultCode)
        writer.name("ResultDescription")
        stringAdapter.toJson(writer, value.resultDescription)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<LimitsData>? = null
}
