/*
 * Reads and writes UserBalanceModel as a JSON object with Moshi. Both fields are Doubles, so one
 * boxed Double adapter serves balance and quota alike. fromJson marks in a bit mask which keys it
 * met, and it calls the plain constructor only when both appeared. Otherwise it uses a lazily
 * cached reflective constructor, so the missing field keeps its declared 0.0 default.
 */
package tj.tcell.mytcell.data.remote.model.balance

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserBalanceModelJsonAdapter(moshi: Moshi) : JsonAdapter<UserBalanceModel>() {

    private val options = JsonReader.Options.of("balance", "quota")

    private val balanceAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "balance")

    @Volatile
    private var constructorRef: Constructor<UserBalanceModel>? = null

    override fun fromJson(reader: JsonReader): UserBalanceModel {
        var balance: Double? = null
        var quota: Double? = null
        // Example: {"quota": 5} clears only bit 0x2, leaving the mask at 0xfffffffd, so balance
        // defaults to 0.0 and quota becomes 5.0.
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
                    quota = balanceAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        var localConstructorRef = constructorRef
        return if (mask0 == 0xfffffffc.toInt()) {
            UserBalanceModel(balance, quota)
        } else {
            if (localConstructorRef == null) {
                localConstructorRef = UserBalanceModel::class.java.getDeclaredConstructor(
                    Double::class.javaObjectType, Double::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructorRef
            }
            localConstructorRef.newInstance(balance, quota, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: UserBalanceModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("balance")
        balanceAdapter.toJson(writer, value.balance)
        writer.name("quota")
        balanceAdapter.toJson(writer, value.quota)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserBalanceModel)"
}
