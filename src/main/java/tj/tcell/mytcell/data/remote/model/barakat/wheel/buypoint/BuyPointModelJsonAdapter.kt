/*
 * Converts BuyPointModel to and from a JSON object with one key, detail, and hands the nested
 * object to the Detail adapter obtained from Moshi. fromJson records in mask0 whether detail
 * appeared. If it did, the value read is passed straight to the constructor. If not, a cached
 * reflective constructor lets the data class apply its default Detail().
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.buypoint

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BuyPointModelJsonAdapter(moshi: Moshi) : JsonAdapter<BuyPointModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("detail")

    private val detailAdapter: JsonAdapter<Detail?> = moshi.adapter(Detail::class.java, emptySet(), "detail")

    @Volatile
    private var constructorRef: Constructor<BuyPointModel>? = null

    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(BuyPointModel)") }

    override fun fromJson(reader: JsonReader): BuyPointModel {
        var result0: Detail? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null here still clears the bit, so detail becomes whatever the
                    // adapter returned rather than the default.
                    result0 = detailAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bits still set in mask0 mark absent properties; the synthetic constructor fills in their defaults.
        return if (mask0 == 0xfffffffe.toInt()) {
            BuyPointModel(
                detail = result0
            )
        } else {
            // When detail is missing, mask0 stays -1 with bit 0 set, which tells this constructor
            // to substitute Detail() for the null passed in.
            val localConstructor = constructorRef ?: (BuyPointModel::class.java.getDeclaredConstructor(Detail::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it })
            localConstructor.newInstance(result0,mask0, null)
        }

    }

    override fun toJson(writer: JsonWriter, value_: BuyPointModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("detail")
        detailAdapter.toJson(writer, value_.detail)
        writer.endObject()
    }
}
