/*
 * Converts AddFavoriteRequestBody to and from JSON with Moshi. Reading matches keys against a
 * fixed option list, stores each value in a local, and records in a bit mask which keys appeared.
 * Writing emits all ten keys in a fixed order. Strings share one String adapter and both integers
 * share one Int adapter, each taken from the Moshi instance at construction. The reflective
 * constructor needed for partial input is looked up once and cached in a volatile field.
 */
package tj.tcell.wallet.data.remote.model.favorites.addfavorite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class AddFavoriteRequestBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AddFavoriteRequestBody>() {
    /**
     * Order matters: selectName returns the position of the matched name, and the branches in
     * fromJson rely on it, so account is 0 and total_amount is 9.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("account", "account2", 
        "amount", "code", "commission_amount", "favorite_name", "lang_id", "msisdn", 
        "service_id", "total_amount")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "account")

    /**
     * The boxed Integer class lets lang_id and service_id carry JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "langId")

    @Volatile
    private var constructorRef: Constructor<AddFavoriteRequestBody>? = null

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("AddFavoriteRequestBody")
            append(')')
        }

    override fun fromJson(reader: JsonReader): AddFavoriteRequestBody {
        var account: String? = null
        var account2: String? = null
        var amount: String? = null
        var code: String? = null
        var commissionAmount: String? = null
        var favoriteName: String? = null
        var langId: Int? = null
        var msisdn: String? = null
        var serviceId: Int? = null
        var totalAmount: String? = null
        // A cleared bit marks a property read from JSON; set bits fall back to constructor defaults.
        var mask0 = -1
        // beginObject throws if the payload is not a JSON object.
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1, and their values are skipped so that extra fields do not fail
            // parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    account = stringAdapter.fromJson(reader)
                    // Clearing bit 0 records that account was present, even if its value was JSON
                    // null; each later index clears the next bit up.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    account2 = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    amount = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    code = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    commissionAmount = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    favoriteName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    langId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    msisdn = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    serviceId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    totalAmount = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
            }
        }
        reader.endObject()
        // When all ten low bits are cleared, every key appeared and the primary constructor needs
        // no defaults. For example, if only lang_id is missing, bit 6 stays set, mask0 is
        // 0xfffffc40, and the else branch runs.
        if (mask0 == 0xfffffc00.toInt()) {
            return AddFavoriteRequestBody(
                account = account,
                account2 = account2,
                amount = amount,
                code = code,
                commissionAmount = commissionAmount,
                favoriteName = favoriteName,
                langId = langId,
                msisdn = msisdn,
                serviceId = serviceId,
                totalAmount = totalAmount,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var constructor = this.constructorRef
            if (constructor == null) {
                // The parameter list matches Kotlin's defaults constructor: the ten properties,
                // then an int mask of which defaults to apply, then a DefaultConstructorMarker
                // placeholder.
                constructor = AddFavoriteRequestBody::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaObjectType, String::class.java, 
                    Int::class.javaObjectType, String::class.java, Integer.TYPE,
                    DefaultConstructorMarker::class.java)
                this.constructorRef = constructor
            }
            // Passing mask0 makes the constructor use the declared default for each property whose
            // bit is still set, while the trailing marker argument stays null.
            return constructor.newInstance(
                account,
                account2,
                amount,
                code,
                commissionAmount,
                favoriteName,
                langId,
                msisdn,
                serviceId,
                totalAmount,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AddFavoriteRequestBody?) {
        // A null value is rejected here instead of being written as JSON null; wrapping this
        // adapter with nullSafe() handles that case.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("account")
        // A null property goes to the adapter as null, and the writer's serializeNulls setting
        // decides whether the key is written with null or dropped.
        stringAdapter.toJson(writer, value.account)
        writer.name("account2")
        stringAdapter.toJson(writer, value.account2)
        writer.name("amount")
        stringAdapter.toJson(writer, value.amount)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("commission_amount")
        stringAdapter.toJson(writer, value.commissionAmount)
        writer.name("favorite_name")
        stringAdapter.toJson(writer, value.favoriteName)
        writer.name("lang_id")
        nullableIntAdapter.toJson(writer, value.langId)
        writer.name("msisdn")
        stringAdapter.toJson(writer, value.msisdn)
        writer.name("service_id")
        nullableIntAdapter.toJson(writer, value.serviceId)
        writer.name("total_amount")
        stringAdapter.toJson(writer, value.totalAmount)
        writer.endObject()
    }
}
