/*
 * Converts a BalancePhoneModel to and from a JSON object with Moshi, using boxed Double and Int
 * adapters fetched once when this adapter is built. fromJson reads the object key by key and
 * records in a bit mask which of the two keys appeared. It then picks a constructor: the plain one
 * when both keys appeared, otherwise a cached reflective constructor that lets Kotlin fill in the
 * declared defaults. toJson always writes both keys, in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.balance

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BalancePhoneModelJsonAdapter(moshi: Moshi) : JsonAdapter<BalancePhoneModel>() {

    /**
     * The index order here (balance 0, err_code 1) must match the branches of the when in
     * fromJson.
     */
    private val options = JsonReader.Options.of("balance", "err_code")

    private val balanceAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "balance")

    private val errCodeAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "errCode")

    @Volatile
    private var constructorRef: Constructor<BalancePhoneModel>? = null

    override fun fromJson(reader: JsonReader): BalancePhoneModel {
        var balance: Double? = null
        var errCode: Int? = null
        // Starts with every bit set, and each key found clears its own bit, so a set bit marks a
        // field that should default; for {} the mask stays -1 and the result is
        // BalancePhoneModel(0.0, 0).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    balance = balanceAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    errCode = errCodeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        var localConstructorRef = constructorRef
        // 0xfffffffc has only the low two bits clear, meaning both keys were present; a duplicate
        // key just overwrites the earlier value.
        return if (mask0 == 0xfffffffc.toInt()) {
            BalancePhoneModel(balance, errCode)
        } else {
            if (localConstructorRef == null) {
                // Looked up on the first object that lacks a key, then cached; @Volatile lets
                // other threads see the cached constructor.
                localConstructorRef = BalancePhoneModel::class.java.getDeclaredConstructor(
                    Double::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructorRef
            }
            // The trailing null fills the default-marker parameter.
            localConstructorRef.newInstance(balance, errCode, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: BalancePhoneModel?) {
        if (value == null) {
            // Only non-null models can be written; a caller that needs to write null must wrap
            // this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("balance")
        balanceAdapter.toJson(writer, value.balance)
        writer.name("err_code")
        errCodeAdapter.toJson(writer, value.errCode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BalancePhoneModel)"
}
