/*
 * Converts JSON objects with snake_case keys into PacageBarakatModel and back. fromJson reads each
 * known key through a per-type delegate adapter (String, ConstructorInfo or Any), and records the
 * keys it has seen in a bit mask. It then calls the primary constructor when all seven keys
 * appeared, or a defaults constructor found by reflection and cached in constructorRef. toJson
 * writes the same seven keys in a fixed order. The delegates are built once, from the given Moshi,
 * when the adapter is created.
 */
package tj.tcell.mytcell.data.remote.model.barakat.packageb

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PacageBarakatModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PacageBarakatModel>() {
    /**
     * Holds the cached defaults constructor, and stays null until the first object with a missing
     * key is read. Volatile makes the stored reference visible to other threads, and two threads
     * racing here only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PacageBarakatModel>? = null

    /**
     * A key's position in this list is the index that selectName returns. Index n clears bit 1 shl
     * n in fromJson, so this order must match both the when branches and the masks.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "client_mb_vol", 
            "client_min_vol", 
            "client_sms_vol", 
            "constructor_info", 
            "msisdn", 
            "result_code", 
            "result_msg", 
    )


    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java, emptySet(), "clientMbVol",
        )
    private val constructorInfoAdapter: JsonAdapter<ConstructorInfo> = moshi.adapter(
            ConstructorInfo::class.java, emptySet(),
            "constructorInfo",
        )
    /**
     * Reads result_code and result_msg as whatever JSON value arrives: a number comes back as a
     * Double, text as a String, and objects or arrays as maps or lists.
     */
    private val anyAdapter: JsonAdapter<Any?> = moshi.adapter(
            Any::class.java, emptySet(), "resultCode",
        )
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(PacageBarakatModel)")
    }

    override fun fromJson(reader: JsonReader): PacageBarakatModel {
        var clientMbVol: String? = null
        var clientMinVol: String? = null
        var clientSmsVol: String? = null
        var constructorInfo: ConstructorInfo? = null
        var msisdn: String? = null
        var result_code: Any? = null
        var result_msg: Any? = null

        reader.beginObject()
        // A bit still set marks a property missing from the JSON; the defaults constructor fills it.
        var mask = -1
        while(reader.hasNext()) {
            when(reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    clientMbVol = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    clientMinVol = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    clientSmsVol = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    constructorInfo = this.constructorInfoAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    msisdn = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    result_code = this.anyAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    result_msg = this.anyAdapter.fromJson(reader)
                    mask = mask and 0x00000040.inv()
                }
            }
        }
        reader.endObject()
        // Seven keys clear bits 0 to 6, so a complete object leaves 0xffffff80. For example, JSON
        // with only msisdn and result_code leaves 0xffffffcf, and the else branch runs.
        if(mask == 0xffffff80.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return PacageBarakatModel(
                clientMbVol = clientMbVol,
                clientMinVol = clientMinVol,
                clientSmsVol = clientSmsVol,
                constructorInfo = constructorInfo,
                msisdn = msisdn,
                resultCode = result_code,
                resultMsg = result_msg,
            )
        } else {
            // The lookup signature is the seven property types, then an int mask, then a
            // DefaultConstructorMarker. This is the Kotlin constructor shape for defaulted
            // parameters, and each set bit makes the class use its own default for that position.
            val localConstructor: Constructor<PacageBarakatModel> = this.constructorRef ?: PacageBarakatModel::class.java.getDeclaredConstructor(
                String::class.java, 
                String::class.java, 
                String::class.java, 
                ConstructorInfo::class.java, 
                String::class.java, 
                java.lang.Object::class.java, 
                java.lang.Object::class.java,
                Int::class.javaPrimitiveType, 
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            // Nulls passed for missing keys are ignored wherever their bit is still set. The
            // trailing null fills the marker slot.
            return localConstructor.newInstance(
                clientMbVol,
                clientMinVol,
                clientSmsVol,
                constructorInfo,
                msisdn,
                result_code,
                result_msg,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PacageBarakatModel?) {
        if(value_ == null) {
            // Null is rejected rather than written, so callers that need null output must wrap the
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client_mb_vol")
        stringAdapter.toJson(writer, value_.clientMbVol)
        writer.name("client_min_vol")
        stringAdapter.toJson(writer, value_.clientMinVol)
        writer.name("client_sms_vol")
        stringAdapter.toJson(writer, value_.clientSmsVol)
        writer.name("constructor_info")
        constructorInfoAdapter.toJson(writer, value_.constructorInfo)
        writer.name("msisdn")
        stringAdapter.toJson(writer, value_.msisdn)
        writer.name("result_code")
        anyAdapter.toJson(writer, value_.resultCode)
        writer.name("result_msg")
        anyAdapter.toJson(writer, value_.resultMsg)

        writer.endObject()
    }
}
