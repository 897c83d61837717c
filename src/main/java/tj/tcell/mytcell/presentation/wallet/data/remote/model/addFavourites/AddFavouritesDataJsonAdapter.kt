/*
 * Converts AddFavouritesData to and from JSON with Moshi, mapping snake_case keys such as clnt_id
 * and type_p onto the properties. fromJson walks the object once, storing each known value in a
 * local and clearing that key's bit in a mask. When every key arrived, it calls the normal
 * constructor. Otherwise it passes the mask to the reflective defaults constructor, which is
 * cached in constructorCache across calls. toJson writes all thirteen keys back in a fixed order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.addFavourites

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddFavouritesDataJsonAdapter(moshi: Moshi) : JsonAdapter<AddFavouritesData>() {

    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * and mask bits in fromJson depend on it, so reordering or inserting a name means renumbering
     * the branches and bits together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("account",
            "account2", "amount", "clnt_id", "commission_amount", "favorite_name",
            "id", "msisdn", "params", "service_id", "subs_id", "total_amount", "type_p")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "account")

    /**
     * Used for account2 and params, whose JSON may be any value; Moshi's Any adapter yields maps,
     * lists, strings, numbers, booleans or null, and null is kept rather than rejected.
     */
    private val anyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
            "account2")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "clntId")

    @Volatile
    private var constructorCache: Constructor<AddFavouritesData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AddFavouritesData)"

    override fun fromJson(reader: JsonReader): AddFavouritesData {
        var account: String? = null
        var account2: Any? = null
        var amount: String? = null
        // The Int locals start at 0 rather than null because the defaults constructor takes
        // primitive ints, and reflection cannot pass null into a primitive parameter; when the key
        // is missing, the set mask bit makes Kotlin use the property default instead of this 0.
        var clntId: Int? = 0
        var commissionAmount: String? = null
        var favoriteName: String? = null
        var id: Int? = 0
        var msisdn: String? = null
        var params: Any? = null
        var serviceId: Int? = 0
        var subsId: Int? = 0
        var totalAmount: String? = null
        var typeP: Int? = 0
        // Each property read from JSON clears its bit; any bit left set means the defaults constructor is needed
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any required String or Int key throws a JsonDataException naming
                // both the property and the JSON key, instead of storing null.
                0 -> {
                    account = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("account",
                            "account", reader)

                    mask = mask and (0x1).inv()
                }
                1 -> {
                    // There is no null check here because account2 may hold null from JSON, and
                    // its bit is still cleared so that null wins over any default.
                    account2 = anyAdapter.fromJson(reader)

                    mask = mask and (0x2).inv()
                }
                2 -> {
                    amount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
                            "amount", reader)

                    mask = mask and (0x4).inv()
                }
                3 -> {
                    clntId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clntId",
                            "clnt_id", reader)

                    mask = mask and (0x8).inv()
                }
                4 -> {
                    commissionAmount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "commissionAmount", "commission_amount", reader)

                    mask = mask and (0x10).inv()
                }
                5 -> {
                    favoriteName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "favoriteName", "favorite_name", reader)

                    mask = mask and (0x20).inv()
                }
                6 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)

                    mask = mask and (0x40).inv()
                }
                7 -> {
                    msisdn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msisdn",
                            "msisdn", reader)

                    mask = mask and (0x80).inv()
                }
                8 -> {
                    params = anyAdapter.fromJson(reader)

                    mask = mask and (0x100).inv()
                }
                9 -> {
                    serviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceId",
                            "service_id", reader)

                    mask = mask and (0x200).inv()
                }
                10 -> {
                    subsId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subsId",
                            "subs_id", reader)

                    mask = mask and (0x400).inv()
                }
                11 -> {
                    totalAmount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "totalAmount", "total_amount", reader)

                    mask = mask and (0x800).inv()
                }
                12 -> {
                    typeP = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeP",
                            "type_p", reader)

                    mask = mask and (0x1000).inv()
                }
                -1 -> {
                    // selectName returns -1 for a key not in options, and skipping both the name
                    // and the value keeps the reader aligned on the next key; a repeated known key
                    // simply overwrites the earlier value, since its bit is already cleared.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8192 is -1 with the low 13 bits (0x1FFF) cleared, which happens only when all 13 keys
        // appeared; every required local is then non-null, since a null would have thrown, so the
        // casts and !! below cannot fail. For example, a body missing only type_p leaves 0x1000
        // set, so mask is -4096 and the else branch runs.
        return if (mask == -8192) {
            AddFavouritesData(
                    account = account as String,
                    account2 = account2,
                    amount = amount as String,
                    clntId = clntId!!,
                    commissionAmount = commissionAmount as String,
                    favoriteName = favoriteName as String,
                    id = id!!,
                    msisdn = msisdn as String,
                    params = params,
                    serviceId = serviceId!!,
                    subsId = subsId!!,
                    totalAmount = totalAmount as String,
                    typeP = typeP!!
            )
        } else {
            // The parameter list is the 13 property types, an Int for the mask and the marker
            // class, matching the synthetic constructor Kotlin emits for default arguments; its
            // order must follow the property order of AddFavouritesData.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AddFavouritesData> = this.constructorCache ?: AddFavouritesData::class.java.getDeclaredConstructor(String::class.java, Any::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java, Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorCache = it
            }

            // The trailing null fills the DefaultConstructorMarker slot, and the mask tells the
            // constructor which of the preceding arguments to replace with defaults.
            localConstructor.newInstance(account, account2, amount, clntId, commissionAmount,
                    favoriteName, id, msisdn, params, serviceId, subsId, totalAmount, typeP, mask,
                     null)
        }
    }

    /**
     * Writes every property in the same key order as options; a null account2 or params is still
     * passed to the writer, which drops that name unless serializeNulls is enabled.
     */
    override fun toJson(writer: JsonWriter, value_: AddFavouritesData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("account")
        stringAdapter.toJson(writer, value_.account)
        writer.name("account2")
        anyAdapter.toJson(writer, value_.account2)
        writer.name("amount")
        stringAdapter.toJson(writer, value_.amount)
        writer.name("clnt_id")
        intAdapter.toJson(writer, value_.clntId)
        writer.name("commission_amount")
        stringAdapter.toJson(writer, value_.commissionAmount)
        writer.name("favorite_name")
        stringAdapter.toJson(writer, value_.favoriteName)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("msisdn")
        stringAdapter.toJson(writer, value_.msisdn)
        writer.name("params")
        anyAdapter.toJson(writer, value_.params)
        writer.name("service_id")
        intAdapter.toJson(writer, value_.serviceId)
        writer.name("subs_id")
        intAdapter.toJson(writer, value_.subsId)
        writer.name("total_amount")
        stringAdapter.toJson(writer, value_.totalAmount)
        writer.name("type_p")
        intAdapter.toJson(writer, value_.typeP)
        writer.endObject()
    }
}
