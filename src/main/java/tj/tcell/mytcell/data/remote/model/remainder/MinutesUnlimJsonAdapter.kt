/*
 * Converts JSON objects to and from MinutesUnlim values through Moshi, mapping the snake_case keys
 * onto the nine constructor parameters. fromJson accepts keys in any order, matching each one
 * against a prebuilt options table and clearing one bit of a mask for every key it sees. Once the
 * object is read, the mask decides the route: when all nine keys appeared it calls the primary
 * constructor directly, and otherwise it calls a reflected synthetic constructor that applies
 * parameter defaults for the absent keys. That constructor is looked up once and cached for later
 * calls. toJson writes all nine fields back in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.remainder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MinutesUnlimJsonAdapter(moshi: Moshi) : JsonAdapter<MinutesUnlim>() {
    /**
     * selectName returns a key's position in this list, so the order here must match the branch
     * numbers 0 to 8 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fee_date_txt",
            "id", "ratio", "remainders", "serv_name", "serv_type", "sstat_id", "total_prov",
            "traffic_txt")

    /**
     * One nullable String adapter is shared by fee_date_txt, serv_name and traffic_txt, so a JSON
     * null reads as a Kotlin null instead of failing.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "feeDateTxt")

    /**
     * The boxed Integer type keeps JSON null readable as null; this adapter is shared by all six
     * integer fields.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "id")

    /**
     * The field is volatile, so a thread never reads a half-published reference. A race between
     * threads only repeats the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MinutesUnlim>? = null

    override fun toString(): String = "GeneratedJsonAdapter(MinutesUnlim)"

    override fun fromJson(reader: JsonReader): MinutesUnlim {
        var feeDateTxt: String? = null
        var id: Int? = null
        var ratio: Int? = null
        var remainders: Int? = null
        var servName: String? = null
        var servType: Int? = null
        var sstatId: Int? = null
        var totalProv: Int? = null
        var traffic_txt: String? = null
        // All bits start set, and bit i is cleared when key i is read. For example, reading only
        // "id" and "ratio" leaves -1 and ~2 and ~4, which is -7.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The name and value of an unknown key are both skipped so that the reader
                    // stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    feeDateTxt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    id = intAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    ratio = intAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    remainders = intAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    servName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    servType = intAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    sstatId = intAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    totalProv = intAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    traffic_txt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffe00 is -1 with its low nine bits cleared, so this branch runs only when every key
        // was present, even if some values were null.
        if (mask0 == 0xfffffe00.toInt()) {
            return MinutesUnlim(
                    feeDateTxt = feeDateTxt,
                    id = id,
                    ratio = ratio,
                    remainders = remainders,
                    servName = servName,
                    servType = servType,
                    sstatId = sstatId,
                    totalProv = totalProv,
                    trafficTxt = traffic_txt
            )
        } else {
            // Set bits tell the synthetic constructor which parameters take their defaults. For
            // example, when only "id" is missing, the mask is 0xfffffe02 and only id is defaulted.
            val localConstructor = constructorRef ?:
            MinutesUnlim::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            // The trailing null fills the slot for the default-constructor marker parameter.
            return localConstructor.newInstance(
                    feeDateTxt,
                    id,
                    ratio,
                    remainders,
                    servName,
                    servType,
                    sstatId,
                    totalProv,
                    traffic_txt,
                    mask0,
                    null
            )
        }
    }

    /**
     * A null value is rejected here, so callers that need to write null must use the nullSafe()
     * wrapper.
     */
    override fun toJson(writer: JsonWriter, value: MinutesUnlim?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written even when its value is null; whether the null values actually
        // appear depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("fee_date_txt")
        stringAdapter.toJson(writer, value.feeDateTxt)

        writer.name("id")
        intAdapter.toJson(writer, value.id)

        writer.name("ratio")
        intAdapter.toJson(writer, value.ratio)

        writer.name("remainders")
        intAdapter.toJson(writer, value.remainders)

        writer.name("serv_name")
        stringAdapter.toJson(writer, value.servName)

        writer.name("serv_type")
        intAdapter.toJson(writer, value.servType)

        writer.name("sstat_id")
        intAdapter.toJson(writer, value.sstatId)

        writer.name("total_prov")
        intAdapter.toJson(writer, value.totalProv)

        writer.name("traffic_txt")
        stringAdapter.toJson(writer, value.trafficTxt)

        writer.endObject()
    }
}
