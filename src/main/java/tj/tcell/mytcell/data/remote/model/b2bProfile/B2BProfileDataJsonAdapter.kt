/*
 * Moshi adapter that converts a JSON object to B2BProfileData and back. fromJson reads the object
 * key by key, matches each name against options, reads the value with one of four shared adapters
 * and clears that property's bit in mask. When the object ends, mask picks how the object is
 * built: if all twelve keys were present, the constructor is called directly. Otherwise the Kotlin
 * default-argument constructor is looked up by reflection, cached in constructorRef and given
 * mask, so missing properties take their declared defaults. toJson always writes all twelve keys
 * in the order of options.
 */
package tj.tcell.mytcell.data.remote.model.b2bProfile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class B2BProfileDataJsonAdapter(moshi: Moshi) : JsonAdapter<B2BProfileData>() {

    /**
     * A name's position here is both the branch number selectName returns in fromJson and its bit
     * in mask (index 0 is 0x1, index 11 is 0x800), so reordering this list means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "activationDate", "expireDate", "balance", "msisdn", "name", "porog",
        "quotaAvailable", "quotaBalance", "statusId", "status", "trplId", "trplName"
    )

    /**
     * Shared by every non-null String property: activationDate, msisdn, name, status and trplName.
     */
    private val activationDateAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "activationDate")

    /**
     * Same String adapter lookup, but typed nullable so that a null result for expireDate is kept
     * rather than rejected.
     */
    private val expireDateAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "expireDate")

    /**
     * Used for both balance and quotaAvailable.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "balance")

    /**
     * Used for all four Int properties: porog, quotaBalance, statusId and trplId.
     */
    private val statusIdAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "porog")

    @Volatile
    private var constructorRef: Constructor<B2BProfileData>? = null

    override fun fromJson(reader: JsonReader): B2BProfileData {
        reader.beginObject()

        // These starting nulls and zeros never reach the result: the direct path runs only when
        // every property was read, and on the default path the constructor ignores any argument
        // whose mask bit is still set.
        var activationDate: String? = null
        var expireDate: String? = null
        var balance = 0.0
        var msisdn: String? = null
        var name: String? = null
        var porog = 0
        var quotaAvailable = 0.0
        var quotaBalance = 0
        var statusId = 0
        var status: String? = null
        var trplId = 0
        var trplName: String? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask = -1

        while (reader.hasNext()) {
            // selectName returns the index of a known name in options, or -1 for any other key; if
            // a key repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped together with its whole value, nested content
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }

                // A null from the adapter for a non-null property ends parsing through
                // Util.unexpectedNull instead of falling back to the default.
                0 -> {
                    activationDate = activationDateAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("activationDate", "activationDate", reader)
                    mask = mask and 0x0000_0001.inv()
                }

                1 -> {
                    // There is no null check here: the bit is cleared even for a null value, so
                    // the constructor keeps null instead of substituting its default empty string.
                    expireDate = expireDateAdapter.fromJson(reader)
                    mask = mask and 0x0000_0002.inv()
                }

                2 -> {
                    balance = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("balance", "balance", reader)
                    mask = mask and 0x0000_0004.inv()
                }

                3 -> {
                    msisdn = activationDateAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("msisdn", "msisdn", reader)
                    mask = mask and 0x0000_0008.inv()
                }

                4 -> {
                    name = activationDateAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 0x0000_0010.inv()
                }

                5 -> {
                    porog = statusIdAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("porog", "porog", reader)
                    mask = mask and 0x0000_0020.inv()
                }

                6 -> {
                    quotaAvailable = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("quotaAvailable", "quotaAvailable", reader)
                    mask = mask and 0x0000_0040.inv()
                }

                7 -> {
                    quotaBalance = statusIdAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("quotaBalance", "quotaBalance", reader)
                    mask = mask and 0x0000_0080.inv()
                }

                8 -> {
                    statusId = statusIdAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("statusId", "statusId", reader)
                    mask = mask and 0x0000_0100.inv()
                }

                9 -> {
                    status = activationDateAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status", reader)
                    mask = mask and 0x0000_0200.inv()
                }

                10 -> {
                    trplId = statusIdAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("trplId", "trplId", reader)
                    mask = mask and 0x0000_0400.inv()
                }

                11 -> {
                    trplName = activationDateAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("trplName", "trplName", reader)
                    mask = mask and 0x0000_0800.inv()
                }
            }
        }

        reader.endObject()

        // 0xFFFF_F000 is -1 with its low twelve bits cleared, meaning every property was present.
        // The String casts below then cannot fail, because each cast holder was assigned a
        // non-null value.
        return if (mask == 0xFFFF_F000.toInt()) {
            @Suppress("UNCHECKED_CAST")
            B2BProfileData(
                activationDate = activationDate as String,
                expireDate = expireDate,
                balance = balance,
                msisdn = msisdn as String,
                name = name as String,
                porog = porog,
                quotaAvailable = quotaAvailable,
                quotaBalance = quotaBalance,
                statusId = statusId,
                status = status as String,
                trplId = trplId,
                trplName = trplName as String,
            )
        } else {
            // The parameter list is the twelve property types in declaration order, then an Int
            // for mask, then the marker type. It must match Kotlin's default-argument constructor,
            // or getDeclaredConstructor throws.
            val localConstructor: Constructor<B2BProfileData> =
                constructorRef ?: B2BProfileData::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Double::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    Double::class.java,
                    Int::class.java,
                    Int::class.java,
                    String::class.java,
                    Int::class.java,
                    String::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            // Example: JSON with only balance and msisdn gives mask = -1 and ~0x4 and ~0x8 =
            // 0xFFFF_FFF3. Those two arguments are used, and the other ten take their declared
            // defaults. The trailing null fills the marker parameter.
            localConstructor.newInstance(
                activationDate,
                expireDate,
                balance,
                msisdn,
                name,
                porog,
                quotaAvailable,
                quotaBalance,
                statusId,
                status,
                trplId,
                trplName,
                mask,
                null
            )
        }
    }

    /**
     * Writes every key, even when a value equals its default. A null value argument throws instead
     * of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: B2BProfileData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("activationDate")
        activationDateAdapter.toJson(writer, value.activationDate)
        writer.name("expireDate")
        expireDateAdapter.toJson(writer, value.expireDate)

        writer.name("balance")
        doubleAdapter.toJson(writer, value.balance)
        writer.name("msisdn")
        activationDateAdapter.toJson(writer, value.msisdn)
        writer.name("name")
        activationDateAdapter.toJson(writer, value.name)
        writer.name("porog")
        statusIdAdapter.toJson(writer, value.porog)
        writer.name("quotaAvailable")
        doubleAdapter.toJson(writer, value.quotaAvailable)
        writer.name("quotaBalance")
        statusIdAdapter.toJson(writer, value.quotaBalance)
        writer.name("statusId")
        statusIdAdapter.toJson(writer, value.statusId)
        writer.name("status")
        activationDateAdapter.toJson(writer, value.status)
        writer.name("trplId")
        statusIdAdapter.toJson(writer, value.trplId)
        writer.name("trplName")
        activationDateAdapter.toJson(writer, value.trplName)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(B2BProfileData)"
}
