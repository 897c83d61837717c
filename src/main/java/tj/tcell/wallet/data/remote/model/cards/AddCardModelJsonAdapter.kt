/*
 * Converts AddCardModel to and from JSON with Moshi. fromJson matches each key against a fixed
 * name table and reads its value through a shared string adapter or a shared nullable-int adapter.
 * It records the keys it saw in a bit mask, and the mask picks either the plain constructor or the
 * one that fills in defaults, which is looked up once and then cached. toJson writes all five keys
 * in a fixed order. The names in options, the when branches and the mask bits must stay in the
 * same order.
 */
package tj.tcell.wallet.data.remote.model.cards

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddCardModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AddCardModel>() {
    /**
     * selectName returns a key's index in this list, or -1 for any other key, so indices 0 to 4
     * must match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ConfirmUrl",
            "OperationDate", "OperationId", "ResultCode", "ResultDescription")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "confirmUrl")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "operationId")

    /**
     * fromJson fills this on first use; concurrent first calls may each look up the constructor,
     * and either result serves.
     */
    @Volatile
    private var constructorRef: Constructor<AddCardModel>? = null

    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("AddCardModel").append(')') }

    override fun fromJson(reader: JsonReader): AddCardModel {
        var confirmUrl: String? = null
        var operationDate: String? = null
        var operationId: Int? = null
        var resultCode: Int? = null
        var resultDescription: String? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key present with a JSON null stores null and still clears its bit, so the
                    // field stays null instead of taking its default. A repeated key overwrites
                    // the earlier value.
                    confirmUrl = stringAdapter.fromJson(reader)
                    mask = mask and 0x01.inv()
                }
                1 -> {
                    operationDate = stringAdapter.fromJson(reader)
                    mask = mask and 0x02.inv()
                }
                2 -> {
                    operationId = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x04.inv()
                }
                3 -> {
                    resultCode = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x08.inv()
                }
                4 -> {
                    resultDescription = stringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When all five keys are seen, bits 0-4 are cleared, giving 0xffffffe0. If only ConfirmUrl
        // and ResultCode arrive, mask is 0xfffffff6, so this branch is skipped, and the still-set
        // bits 1, 2 and 4 make the other three fields take their defaults.
        if (mask == 0xffffffe0.toInt()) {
            return AddCardModel(confirmUrl, operationDate, operationId, resultCode,
                    resultDescription,)
        } else {
            // Missing properties fall back to their defaults via the synthetic constructor
            val localConstructor: Constructor<AddCardModel> = this.constructorRef ?:
                    AddCardModel::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                    String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also {
                        this.constructorRef = it
                    }
            return localConstructor.newInstance(confirmUrl, operationDate, operationId, resultCode,
                    resultDescription, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AddCardModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ConfirmUrl")
        stringAdapter.toJson(writer, value_.confirmUrl)
        writer.name("OperationDate")
        stringAdapter.toJson(writer, value_.operationDate)
        writer.name("OperationId")
        nullableIntAdapter.toJson(writer, value_.operationId)
        writer.name("ResultCode")
        nullableIntAdapter.toJson(writer, value_.resultCode)
        writer.name("ResultDescription")
        stringAdapter.toJson(writer, value_.resultDescription)
        writer.endObject()
    }
}
