/*
 * Reads and writes AddFavoriteModel as a flat JSON object of eleven optional keys. fromJson stores
 * each key it sees in a local and clears that key's bit in a mask; after the object closes, the
 * mask chooses between the plain constructor and a reflected default-arguments constructor that
 * fills only the absent keys. That constructor is looked up once and cached in a volatile field
 * for later calls.
 */
package tj.tcell.wallet.data.remote.model.favorites.addfavorite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddFavoriteModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AddFavoriteModel>() {
    /**
     * Position in this list is both the index selectName returns and the bit cleared in mask0, so
     * reordering one without the others breaks reading.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("account", "account2", "amount", "clnt_id",
            "commission_amount", "favorite_name", "msisdn", "params", "service_id", "subs_id", "total_amount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "account")

    /**
     * Boxed Integer type, so clnt_id, service_id and subs_id can be read and written as JSON null.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "clntId")

    /**
     * Reads params as whatever JSON value appears, so objects become maps, arrays become lists and
     * numbers become Double.
     */
    private val objectAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(), "params")

    /**
     * Filled lazily in fromJson; two threads racing here can both look up the constructor, which
     * only repeats the same reflection.
     */
    @Volatile
    private var constructorRef: Constructor<AddFavoriteModel>? = null

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("AddFavoriteModel").append(')') }

    override fun fromJson(reader: JsonReader): AddFavoriteModel {
        var account: String? = null
        var account2: String? = null
        var amount: String? = null
        var clntId: Int? = null
        var commissionAmount: String? = null
        var favoriteName: String? = null
        var msisdn: String? = null
        var params: Any? = null
        var serviceId: Int? = null
        var subsId: Int? = null
        var totalAmount: String? = null
        // Starts with every bit set; clearing bit i records that key i was present, even if its
        // value was null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    account = stringAdapter.fromJson(reader)
                    // For example {"account":"a","amount":"5"} clears only 0x1 and 0x4, leaving
                    // mask0 equal to 0x5.inv(), so the other nine keys keep their bits.
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    account2 = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    amount = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    clntId = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    commissionAmount = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    favoriteName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    msisdn = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    params = objectAdapter.fromJson(reader)
                    // A JSON null here still clears the bit, so params ends up null rather than
                    // the Any() default.
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    serviceId = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    subsId = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    totalAmount = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys leave mask0 untouched, so they never affect which constructor
                    // runs.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All eleven properties were read, so no defaults are needed.
        if (mask0 == 0x7ff.inv()) {
            // 0x7ff covers bits 0 to 10, one per key, so this branch runs only when every key
            // appeared; nulls read for them pass straight through.
            return AddFavoriteModel(
                account = account,
                account2 = account2,
                amount = amount,
                clntId = clntId,
                commissionAmount = commissionAmount,
                favoriteName = favoriteName,
                msisdn = msisdn,
                params = params,
                serviceId = serviceId,
                subsId = subsId,
                totalAmount = totalAmount,
            )
        } else {
            // The extra Int parameter receives mask0, where a set bit tells the Kotlin
            // default-arguments constructor to use that parameter's default; the marker type
            // completes its signature.
            val localConstructor: Constructor<AddFavoriteModel> = this.constructorRef
                ?: AddFavoriteModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Any::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // With the earlier example, mask0 of 0x5.inv() keeps account and amount and gives the
            // remaining nine their defaults such as "" and 0; the trailing null fills the marker
            // slot.
            return localConstructor.newInstance(
                account,
                account2,
                amount,
                clntId,
                commissionAmount,
                favoriteName,
                msisdn,
                params,
                serviceId,
                subsId,
                totalAmount,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AddFavoriteModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null, in the same order as options; how
        // nulls appear depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("account")
        stringAdapter.toJson(writer, value.account)
        writer.name("account2")
        stringAdapter.toJson(writer, value.account2)
        writer.name("amount")
        stringAdapter.toJson(writer, value.amount)
        writer.name("clnt_id")
        intAdapter.toJson(writer, value.clntId)
        writer.name("commission_amount")
        stringAdapter.toJson(writer, value.commissionAmount)
        writer.name("favorite_name")
        stringAdapter.toJson(writer, value.favoriteName)
        writer.name("msisdn")
        stringAdapter.toJson(writer, value.msisdn)
        writer.name("params")
        // A params still holding the plain Any() default goes through the Object adapter, which
        // writes it as an empty JSON object.
        objectAdapter.toJson(writer, value.params)
        writer.name("service_id")
        intAdapter.toJson(writer, value.serviceId)
        writer.name("subs_id")
        intAdapter.toJson(writer, value.subsId)
        writer.name("total_amount")
        stringAdapter.toJson(writer, value.totalAmount)
        writer.endObject()
    }
}
