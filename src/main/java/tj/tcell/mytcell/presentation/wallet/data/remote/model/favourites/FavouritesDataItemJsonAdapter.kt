/*
 * Converts between FavouritesDataItem values and JSON objects with its fifteen keys, using one
 * string adapter and one int adapter taken from the supplied Moshi. fromJson accepts keys in any
 * order and tracks the ones it read in the low 15 bits of a mask. It builds the object directly
 * when all fifteen appeared. Otherwise it calls the data class's defaults constructor by
 * reflection and caches that constructor, so missing keys take their declared "" or 0. toJson
 * always writes all fifteen keys in declaration order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.favourites

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class FavouritesDataItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<FavouritesDataItem>() {
    /**
     * selectName returns the index of a matched key in this list, and fromJson's when branches 0
     * to 14 use these indexes. The list also follows FavouritesDataItem's property order, which
     * the mask bits and constructor arguments rely on.
     */
    private val options: Options = Options.of(
        "account",
        "account2",
        "amount",
        "clnt_id",
        "commission_amount",
        "favorite_name",
        "id",
        "msisdn",
        "params",
        "service_id",
        "subs_id",
        "total_amount",
        "type_p",
        "input_type",
        "icon_path",
    )

    /**
     * One adapter serves all ten String properties.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "account",
        )

    /**
     * Shared by the five Int properties; the primitive int type matches their constructor
     * parameters.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "clntId",
        )

    @Volatile
    private var constructor: Constructor<FavouritesDataItem>? = null

    /**
     * Unknown keys are skipped, and a repeated key keeps its last value. A JSON null for any known
     * key throws the exception built by Util.unexpectedNull, naming the property and its JSON key.
     */
    override fun fromJson(reader: JsonReader): FavouritesDataItem {
        reader.beginObject()

        var account: String? = null
        var account2: String? = null
        var amount: String? = null
        // Int locals start at 0 instead of null so they can take a positional argument slot; if
        // the key never appears, the set mask bit makes the constructor discard this 0 for its
        // declared default.
        var clntId: Int? = 0
        var commissionAmount: String? = null
        var favoriteName: String? = null
        var id: Int? = 0
        var msisdn: String? = null
        var params: String? = null
        var serviceId: Int? = 0
        var subsId: Int? = 0
        var totalAmount: String? = null
        var typeP: Int? = 0
        var inputType: String? = null
        var iconPath: String? = null

        // All 32 bits start set, and branch n clears bit n. After the loop, any set bit among bits
        // 0 to 14 marks an absent key, while bits 15 and up stay set.
        var mask: Int = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched key is consumed with its whole value, nested or not, so the
                    // reader lands on the next name.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    account =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("account", "account", reader)
                    // The hex literal exceeds Int.MAX_VALUE and so is a Long; toInt() keeps the
                    // low 32 bits, here all but bit 0.
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    account2 =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("account2", "account2", reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    amount =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("amount", "amount", reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    clntId =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("clntId", "clnt_id", reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    commissionAmount =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "commissionAmount",
                                "commission_amount",
                                reader,
                            )
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    favoriteName =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "favoriteName",
                                "favorite_name",
                                reader,
                            )
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    id =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 0xffffffbf.toInt()
                }

                7 -> {
                    msisdn =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("msisdn", "msisdn", reader)
                    mask = mask and 0xffffff7f.toInt()
                }

                8 -> {
                    params =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("params", "params", reader)
                    // From index 8 on, the cleared bit lies in the second byte: 0xfffffeff clears
                    // bit 8, worth 256.
                    mask = mask and 0xfffffeff.toInt()
                }

                9 -> {
                    serviceId =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("serviceId", "service_id", reader)
                    mask = mask and 0xfffffdff.toInt()
                }

                10 -> {
                    subsId =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("subsId", "subs_id", reader)
                    mask = mask and 0xfffffbff.toInt()
                }

                11 -> {
                    totalAmount =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "totalAmount",
                                "total_amount",
                                reader,
                            )
                    mask = mask and 0xfffff7ff.toInt()
                }

                12 -> {
                    typeP =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("typeP", "type_p", reader)
                    mask = mask and 0xffffefff.toInt()
                }

                13 -> {
                    inputType =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("inputType", "input_type", reader)
                    mask = mask and 0xffffdfff.toInt()
                }

                14 -> {
                    iconPath =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("icon_path", "icon_path", reader)
                    mask = mask and 0xffffbfff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffff8000 is -1 with bits 0 to 14 cleared, so it matches only when all fifteen keys
        // were read, and the !! below then cannot fail. Example: {"id": 7} clears only bit 6,
        // leaving 0xffffffbf, so the reflective branch builds an item with id 7 and every other
        // property at its default.
        if (mask == 0xffff8000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return FavouritesDataItem(
                account!!,
                account2!!,
                amount!!,
                clntId!!,
                commissionAmount!!,
                favoriteName!!,
                id!!,
                msisdn!!,
                params!!,
                serviceId!!,
                subsId!!,
                totalAmount!!,
                typeP!!,
                inputType!!,
                iconPath!!,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructor ?: kotlin.run {
                // Fifteen types in the order FavouritesDataItem declares its properties, then the
                // Int mask and the marker type, 17 in all. Adding, removing or reordering a
                // property in the data class needs the same change here, in the newInstance
                // arguments and in the mask bits.
                val ctorParams = arrayOf(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType!!,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType!!,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!,
                    String::class.java,
                    Int::class.javaPrimitiveType!!,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                val localConstructor = FavouritesDataItem::class.java.getDeclaredConstructor(*ctorParams)
                this.constructor = localConstructor
                localConstructor
            }
            // Absent strings arrive as null and absent Ints as the placeholder 0; their set mask
            // bits make the constructor substitute the declared defaults, and the final null fills
            // the marker slot.
            return localConstructor.newInstance(
                account,
                account2,
                amount,
                clntId,
                commissionAmount,
                favoriteName,
                id,
                msisdn,
                params,
                serviceId,
                subsId,
                totalAmount,
                typeP,
                inputType,
                iconPath,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: FavouritesDataItem?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every property unconditionally under the names options matches, so the output
        // reads back through fromJson unchanged.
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

        writer.name("id")
        intAdapter.toJson(writer, value.id)

        writer.name("msisdn")
        stringAdapter.toJson(writer, value.msisdn)

        writer.name("params")
        stringAdapter.toJson(writer, value.params)

        writer.name("service_id")
        intAdapter.toJson(writer, value.serviceId)

        writer.name("subs_id")
        intAdapter.toJson(writer, value.subsId)

        writer.name("total_amount")
        stringAdapter.toJson(writer, value.totalAmount)

        writer.name("type_p")
        intAdapter.toJson(writer, value.typeP)

        writer.name("input_type")
        stringAdapter.toJson(writer, value.inputType)

        writer.name("icon_path")
        // Read from the property icon_path, which fromJson fills through the local iconPath; both
        // must stay in fifteenth position.
        stringAdapter.toJson(writer, value.icon_path)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"FavouritesDataItem"})"
}
