/*
 * Converts FlyCitiesBody to and from JSON through Moshi. fromJson reads the object key by key,
 * skips unknown keys and records in an int mask which of the four properties were present. toJson
 * writes all four back under the same names. When any key was missing, the class's reflective
 * defaults constructor is looked up once and cached for later calls.
 */
package tj.tcell.mytcell.data.remote.model.flytj.cities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlyCitiesBodyJsonAdapter(moshi: Moshi) : JsonAdapter<FlyCitiesBody>() {

    private val options: JsonReader.Options = JsonReader.Options.of("company_req_id", "language", "limit", "value")

    /**
     * Also used for limit, so both Int fields are parsed and written the same way.
     */
    private val companyReqIdAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "companyReqId")

    private val languageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "language")

    /**
     * Cached reflective constructor; concurrent first calls may each look it up and store
     * equivalent results.
     */
    @Volatile
    private var constructorRef: Constructor<FlyCitiesBody>? = null

    override fun fromJson(reader: JsonReader): FlyCitiesBody {
        var companyReqId: Int? = null
        var language: String? = null
        var limit: Int? = null
        var value: String? = null
        reader.beginObject()
        // Starts with every bit set; reading the key at options index i clears bit value 1, 2, 4
        // or 8 even if the JSON value is null, and a repeated key just overwrites the variable.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    companyReqId = companyReqIdAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    language = languageAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    limit = companyReqIdAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    value = languageAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // Bits still set in mask mark properties absent from the JSON, which then take their defaults
        return if (mask == -16) {
            // All four bits cleared gives -1 and not 15, which is -16, so every value came from
            // JSON and the plain constructor is enough.
            FlyCitiesBody(companyReqId, language = language, limit, value = value)
        } else {
            val localConstructor: Constructor<FlyCitiesBody>? = constructorRef
            val constructor = localConstructor ?: (FlyCitiesBody::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java, Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{ r ->
                        constructorRef = r
                    })
            // Example: JSON with only language and value leaves mask -11 (bit values 1 and 4 still
            // set), so companyReqId and limit get their default 0; the trailing null fills the
            // marker parameter.
            constructor.newInstance(companyReqId, language, limit, value, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: FlyCitiesBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("company_req_id")
        companyReqIdAdapter.toJson(writer, value.companyReqId)
        writer.name("language")
        languageAdapter.toJson(writer, value.language)
        writer.name("limit")
        companyReqIdAdapter.toJson(writer, value.limit)
        writer.name("value")
        languageAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(FlyCitiesBody)") }
}
