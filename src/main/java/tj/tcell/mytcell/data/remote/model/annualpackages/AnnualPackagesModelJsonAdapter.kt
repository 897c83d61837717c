/*
 * Reads and writes AnnualPackagesModel as a JSON object holding one servs list. Each Serv is
 * handled by the list adapter resolved from Moshi. fromJson skips unknown keys, tracks in bit 0 of
 * mask_ whether servs appeared, and then builds the model.
 */
package tj.tcell.mytcell.data.remote.model.annualpackages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AnnualPackagesModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AnnualPackagesModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("servs")

    private val nullableListOfServAdapter: JsonAdapter<List<Serv>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Serv::class.java), emptySet(), "servs")

    @Volatile
    private var constructorRef: Constructor<AnnualPackagesModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AnnualPackagesModel)"

    override fun fromJson(reader_: JsonReader): AnnualPackagesModel? = reader_.run {
        var servs_: List<Serv>? = null
        // Reading servs turns -1 into -2. If servs is missing, the mask stays -1 and construction
        // goes through the default-argument constructor, which gives an empty list.
        var mask_ = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                -1 -> {
                    skipName()
                    skipValue()
                }
                0 -> {
                    // A JSON null for servs still clears the bit, so servs becomes null, not
                    // empty.
                    servs_ = nullableListOfServAdapter.fromJson(reader_)
                    mask_ = mask_ and 0x1.inv()}

            }
        }
        endObject()
        // A set bit marks a missing property; the synthetic constructor then applies its default
        if (mask_ != -2) {
            // The signature is the List parameter, the int mask and the marker. The result is
            // cached in constructorRef for later calls.
            val localConstructor_: Constructor<AnnualPackagesModel> = this@AnnualPackagesModelJsonAdapter.constructorRef ?: AnnualPackagesModel::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@AnnualPackagesModelJsonAdapter.constructorRef = it }

            localConstructor_.newInstance(servs_, mask_, null)
        } else {
            AnnualPackagesModel(servs_)
        }
    }

    override fun toJson(writer_: JsonWriter, value_: AnnualPackagesModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer_.run {
            beginObject()
            name("servs")
            // A null servs is written or dropped according to the writer's serializeNulls setting.
            nullableListOfServAdapter.toJson(writer_, value_.servs)
            endObject()
        }
    }
}
