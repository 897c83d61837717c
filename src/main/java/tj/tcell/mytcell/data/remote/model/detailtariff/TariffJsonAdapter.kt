/*
 * Converts JSON objects with ten snake_case keys to Tariff and back through Moshi. fromJson reads
 * the keys in any order through shared per-type delegate adapters, and records in a bit mask which
 * defaulted properties appeared. If all of them appeared it calls the regular constructor;
 * otherwise it calls a default-filling constructor found by reflection and cached in
 * constructorRef. description is the one property that must be present and non-null, while err_msg
 * is read but tracked by no bit. toJson writes all ten keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.detailtariff

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class TariffJsonAdapter(moshi: Moshi) : JsonAdapter<Tariff>() {
    /**
     * The key order here fixes the indexes that selectName returns, so it must stay in step with
     * the branches of the when in fromJson and with the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "available",
        "change_tp_price",
        "description",
        "err_code",
        "err_msg",
        "img_url",
        "serv_id",
        "tp_desc",
        "trpl_id",
        "trpl_name"
    )
    /**
     * Shared by available, err_code, serv_id and trpl_id, all of which are read as nullable boxed
     * Int.
     */
    private val availableAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "available")
    /**
     * Shared by the four string properties: change_tp_price, img_url, tp_desc and trpl_name.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "changeTpPrice")
    private val descriptionListAdapter: JsonAdapter<List<Description>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        Description::class.java), emptySet(), "description")
    /**
     * Reads err_msg as an untyped value, so it accepts whatever JSON value arrives under that key.
     */
    private val errMsgAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
        "errMsg")
    @Volatile
    private var constructorRef: Constructor<Tariff>? = null
    override fun fromJson(reader: JsonReader): Tariff {
        var result: Tariff
        // Starts with every bit set. Each defaulted property clears its own bit when its key is
        // read, with bit i matching constructor parameter i, so any bit still set means "use the
        // default".
        var mask = -1
        var available: Int? = null
        var changeTpPrice: String? = null
        var description: List<Description>? = null
        var errCode: Int? = null
        var errMsg: Any? = null
        var imgUrl: String? = null
        var servId: Int? = null
        var tpDesc: String? = null
        var trplId: Int? = null
        var trplName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the key is not in options; both the name and its whole value
            // are skipped, so unknown keys are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    available = availableAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // gives null rather than the default.
                    mask = mask and 0b1.inv()
                }
                1 -> {
                    changeTpPrice = stringAdapter.fromJson(reader)
                    mask = mask and 0b10.inv()
                }
                2 -> {
                    description = descriptionListAdapter.fromJson(reader)
                    // An explicit JSON null for description fails here, while an absent key fails
                    // later with missingProperty.
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }
                }
                3 -> {
                    errCode = availableAdapter.fromJson(reader)
                    mask = mask and 0b1000.inv()
                }
                4 -> {
                    // No bit is cleared for err_msg (index 4), so an absent key simply leaves it
                    // null.
                    errMsg = errMsgAdapter.fromJson(reader)
                }
                5 -> {
                    imgUrl = stringAdapter.fromJson(reader)
                    mask = mask and 0b100000.inv()
                }
                6 -> {
                    servId = availableAdapter.fromJson(reader)
                    mask = mask and 0b1000000.inv()
                }
                7 -> {
                    tpDesc = stringAdapter.fromJson(reader)
                    mask = mask and 0b10000000.inv()
                }
                8 -> {
                    trplId = availableAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    trplName = stringAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
            }
        }
        reader.endObject()
        // -1004 is -1 with bits 0, 1, 3, 5, 6, 7, 8 and 9 cleared (1+2+8+32+64+128+256+512 =
        // 1003). That means every defaulted key was seen, so the plain constructor is enough.
        if (mask == -1004) {
            // A null here can only mean the key was absent, because a present null has already
            // thrown.
            if (description == null) {
                throw Util.missingProperty("description", "description", reader)
            }
            result = Tariff(
                available = available,
                changeTpPrice = changeTpPrice,
                description = description,
                errCode = errCode,
                errMsg = errMsg,
                imgUrl = imgUrl,
                servId = servId,
                tpDesc = tpDesc,
                trplId = trplId,
                trplName = trplName
            )
        } else {
            // Some defaulted properties were absent: use the synthetic constructor that fills in defaults
            val cachedConstructor: Constructor<Tariff>? = constructorRef
            // The parameter types are the ten properties in declaration order, followed by the int
            // mask and the DefaultConstructorMarker that Kotlin adds to constructors with default
            // arguments.
            val localConstructor: Constructor<Tariff> = if (cachedConstructor == null) {
                val constructorParameterTypes: Array<Class<*>?> = arrayOfNulls(12)
                constructorParameterTypes[0] = Int::class.javaObjectType
                constructorParameterTypes[1] = String::class.java
                constructorParameterTypes[2] = List::class.java
                constructorParameterTypes[3] = Int::class.javaObjectType
                constructorParameterTypes[4] = Any::class.java
                constructorParameterTypes[5] = String::class.java
                constructorParameterTypes[6] = Int::class.javaObjectType
                constructorParameterTypes[7] = String::class.java
                constructorParameterTypes[8] = Int::class.javaObjectType
                constructorParameterTypes[9] = String::class.java
                constructorParameterTypes[10] = Integer.TYPE
                constructorParameterTypes[11] = DefaultConstructorMarker::class.java
                val localConstructor1: Constructor<Tariff> = Tariff::class.java.getDeclaredConstructor(
                    *constructorParameterTypes)
                this.constructorRef = localConstructor1
                localConstructor1
            } else {
                cachedConstructor
            }
            // Example: JSON that lacks only img_url leaves mask = -1004 | 32 = -972. Bit 5 then
            // tells the constructor to use the default for imgUrl, while every other property
            // takes the value that was read.
            val objectArr: Array<Any?> = arrayOfNulls(12)
            objectArr[0] = available
            objectArr[1] = changeTpPrice
            // Checked before the reflective call, so a missing description is reported as a Moshi
            // JsonDataException that names the key and the reader path.
            if (description == null) {
                throw Util.missingProperty("description", "description", reader)
            }
            objectArr[2] = description
            objectArr[3] = errCode
            objectArr[4] = errMsg
            objectArr[5] = imgUrl
            objectArr[6] = servId
            objectArr[7] = tpDesc
            objectArr[8] = trplId
            objectArr[9] = trplName
            objectArr[10] = Integer.valueOf(mask)
            // The marker slot is always null; it only selects the synthetic constructor's
            // signature.
            objectArr[11] = null
            val newInstance: Tariff = localConstructor.newInstance(*objectArr)
            result = newInstance
        }
        return result
    }

    /**
     * Writes all ten keys in the same order as options, passing each property, null or not, to its
     * nullable delegate.
     */
    override fun toJson(writer: JsonWriter, value: Tariff?) {
        if (value != null) {
            writer.beginObject()
            writer.name("available")
            availableAdapter.toJson(writer, value.available)
            writer.name("change_tp_price")
            stringAdapter.toJson(writer, value.changeTpPrice)
            writer.name("description")
            descriptionListAdapter.toJson(writer, value.description)
            writer.name("err_code")
            availableAdapter.toJson(writer, value.errCode)
            writer.name("err_msg")
            errMsgAdapter.toJson(writer, value.errMsg)
            writer.name("img_url")
            stringAdapter.toJson(writer, value.imgUrl)
            writer.name("serv_id")
            availableAdapter.toJson(writer, value.servId)
            writer.name("tp_desc")
            stringAdapter.toJson(writer, value.tpDesc)
            writer.name("trpl_id")
            availableAdapter.toJson(writer, value.trplId)
            writer.name("trpl_name")
            stringAdapter.toJson(writer, value.trplName)
            writer.endObject()
            return
        }
        // A null Tariff is refused here; callers must wrap the adapter with nullSafe() to write a
        // JSON null.
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    override fun toString(): String {
        // A capacity of 28 is exactly the length of "GeneratedJsonAdapter(Tariff)": 20 + 1 + 6 +
        // 1.
        val sb = StringBuilder(28)
        sb.append("GeneratedJsonAdapter")
        sb.append('(')
        sb.append("Tariff")
        sb.append(')')
        return sb.toString()
    }
}
