/*
 * Reads and writes Active as a JSON object with ten snake_case keys. fromJson walks the keys in
 * any order and skips unknown ones. It accepts JSON null for every property and records each key
 * it sees by clearing one bit of mask0. If every key appeared, it calls the constructor directly.
 * If any key is missing, it calls a cached reflective constructor that receives the mask and
 * applies the declared default for each property whose bit is still set. toJson writes all ten
 * keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActiveJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Active>() {
    /**
     * The position of each name is the branch number in fromJson, and branch n clears bit n of
     * mask0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("charge_date", "inv_cur", "period",
        "serv_icon", "serv_id", "serv_name", "serv_price", "sstat_id", "sstat_name", "turn_off_avail")

    /**
     * Shared by all eight String properties, not only chargeDate.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "chargeDate")

    /**
     * Boxed Int type, so serv_id and turn_off_avail can hold JSON null.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "servId")

    @Volatile
    private var constructorRef: Constructor<Active>? = null

    override fun fromJson(reader: JsonReader): Active {
        var chargeDate: String? = null
        var invCur: String? = null
        var period: String? = null
        var servIcon: String? = null
        var servId: Int? = null
        var servName: String? = null
        var servPrice: String? = null
        var sstatId: String? = null
        var sstatName: String? = null
        var turnOffAvail: Int? = null
        // Only the low ten bits are used; one is cleared per recognised key.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // No null check here: an explicit JSON null leaves chargeDate null instead of
                    // "", because the bit is still cleared and the default is not applied.
                    chargeDate = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    invCur = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    period = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    servIcon = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    servId = intAdapter.fromJson(reader)
                    // Bit 4 (0x10) marks serv_id as present.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    servName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    servPrice = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    sstatId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    sstatName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    turnOffAvail = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
            }
        }
        reader.endObject()
        // A bit still set marks a property that was absent and takes its default value
        if (mask0 == 0xfffffc00.toInt()) {
            return Active(
                chargeDate,
                invCur,
                period,
                servIcon,
                servId,
                servName,
                servPrice,
                sstatId,
                sstatName,
                turnOffAvail
            )
        } else {
            // Integer::class.java matches the nullable Int parameters, while Integer.TYPE is the
            // primitive int mask parameter.
            val localConstructor: Constructor<Active> = this.constructorRef ?:
            Active::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Integer::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Integer::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Arguments follow the declared property order, then the mask, then null for the
            // marker parameter.
            return localConstructor.newInstance(
                chargeDate,
                invCur,
                period,
                servIcon,
                servId,
                servName,
                servPrice,
                sstatId,
                sstatName,
                turnOffAvail,
                mask0,
                null
            )
        }
    }

    /**
     * Key names and order mirror the options list used by fromJson.
     */
    override fun toJson(writer: JsonWriter, value: Active?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("charge_date")
        stringAdapter.toJson(writer, value.chargeDate)
        writer.name("inv_cur")
        stringAdapter.toJson(writer, value.invCur)
        writer.name("period")
        stringAdapter.toJson(writer, value.period)
        writer.name("serv_icon")
        stringAdapter.toJson(writer, value.servIcon)
        writer.name("serv_id")
        intAdapter.toJson(writer, value.servId)
        writer.name("serv_name")
        stringAdapter.toJson(writer, value.servName)
        writer.name("serv_price")
        stringAdapter.toJson(writer, value.servPrice)
        writer.name("sstat_id")
        stringAdapter.toJson(writer, value.sstatId)
        writer.name("sstat_name")
        stringAdapter.toJson(writer, value.sstatName)
        writer.name("turn_off_avail")
        intAdapter.toJson(writer, value.turnOffAvail)
        writer.endObject()
    }

    /**
     * The capacity of 28 is a size hint for the builder; it does not limit the output.
     */
    override fun toString(): String = buildString(28) {
            append("GeneratedJsonAdapter(").append("Active") .append(')') }
}
