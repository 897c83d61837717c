/*
 * Maps ConverterModel to and from JSON, handing the three nested objects to adapters Moshi
 * supplies for their types. fromJson fills six locals in any key order and clears one mask bit per
 * key seen. It then builds the object directly or, if any key was missing, through a cached
 * reflective constructor that applies the class defaults. toJson writes the six keys in
 * declaration order.
 */
package tj.tcell.mytcell.data.remote.model.converter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConverterModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConverterModel>() {
    /**
     * The index order must match the when branches below, from convetLimit at 0 through userPacks
     * at 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("convetLimit", "convetVal",
        "price", "resultCode", "resultMsg", "userPacks")

    private val nullableConvetLimitAdapter: JsonAdapter<ConvetLimit?> =
        moshi.adapter<ConvetLimit?>(ConvetLimit::class.java, emptySet(), "convetLimit")

    private val nullableConvetValAdapter: JsonAdapter<ConvetVal?> =
        moshi.adapter<ConvetVal?>(ConvetVal::class.java, emptySet(), "convetVal")

    /**
     * Shared by both price and resultMsg, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "price")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "resultCode")

    private val nullableUserPacksAdapter: JsonAdapter<UserPacks?> =
        moshi.adapter<UserPacks?>(UserPacks::class.java, emptySet(), "userPacks")

    @Volatile
    private var constructorRef: Constructor<ConverterModel>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ConverterModel").append(')') }

    override fun fromJson(reader: JsonReader): ConverterModel {
        var convetLimit: ConvetLimit? = null
        var convetVal: ConvetVal? = null
        var price: String? = null
        var resultCode: Int? = null
        var resultMsg: String? = null
        var userPacks: UserPacks? = null
        // Bits 0x1 to 0x20 stand for the six keys in options order, and a bit still set after the
        // loop marks an absent key.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The nested adapter consumes the whole sub-object, including a JSON null, and
                    // leaves the reader at the next key.
                    convetLimit = nullableConvetLimitAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    convetVal = nullableConvetValAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    price = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    resultCode = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    resultMsg = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    userPacks = nullableUserPacksAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()

        // Clearing all six bits gives 0xffffffC0 (-64). If, say, userPacks is missing, bit 0x20
        // stays set (mask -32) and the else path runs.
        return if (mask0 == 0xffffffC0.toInt()) {
            ConverterModel(
                convetLimit,
                convetVal,
                price,
                resultCode,
                resultMsg,
                userPacks
            )
        } else {
            // Parameter types follow the property order, then come the Int mask and the marker,
            // and the constructor found is cached in constructorRef.
            val localConstructor: Constructor<ConverterModel> = this.constructorRef ?:
                ConverterModel::class.java.getDeclaredConstructor(ConvetLimit::class.java,
                    ConvetVal::class.java, String::class.java, java.lang.Integer::class.java,
                    String::class.java, UserPacks::class.java, Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // An absent convetLimit therefore gets a new ConvetLimit(), while an explicit JSON
            // null for it stays null.
            localConstructor.newInstance(
                convetLimit,
                convetVal,
                price,
                resultCode,
                resultMsg,
                userPacks,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ConverterModel?) {
        // A null model throws instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("convetLimit")
        // Nested values go through their own adapters, so their layout is set by those types.
        nullableConvetLimitAdapter.toJson(writer, value_.convetLimit)
        writer.name("convetVal")
        nullableConvetValAdapter.toJson(writer, value_.convetVal)
        writer.name("price")
        nullableStringAdapter.toJson(writer, value_.price)
        writer.name("resultCode")
        nullableIntAdapter.toJson(writer, value_.resultCode)
        writer.name("resultMsg")
        nullableStringAdapter.toJson(writer, value_.resultMsg)
        writer.name("userPacks")
        nullableUserPacksAdapter.toJson(writer, value_.userPacks)
        writer.endObject()
    }
}
