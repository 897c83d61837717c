/*
 * Converts CityFlyBody to and from a JSON object with the keys language, limit, value and
 * company_req_id, using one nullable String adapter and one nullable Int adapter from Moshi.
 * fromJson reads the keys in any order, clears a mask bit for each known one and skips the rest.
 * When all four arrived it calls the plain constructor. Otherwise it uses a reflected
 * default-argument constructor, cached in constructorRef, so missing strings become empty and
 * missing numbers become 0. toJson writes the four keys in declaration order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.country

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CityFlyBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CityFlyBody>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("language", "limit", "value", "company_req_id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "language")

    /**
     * javaObjectType asks for the boxed Integer adapter, so a JSON null reads as null instead of
     * failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "limit")

    @Volatile
    private var constructorRef: Constructor<CityFlyBody>? = null

    override fun fromJson(reader: JsonReader): CityFlyBody {
        reader.beginObject()
        var language: String? = null
        var limit: Int? = null
        var value: String? = null
        var companyReqId: Int? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    language = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    // A number that isn't exactly an Int, such as 2.5, makes the read throw.
                    limit = nullableIntAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    companyReqId = nullableIntAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -16 means all four bits are cleared. With only limit and value present, mask is -1 and
        // not 2 and not 4 = -7, so language becomes "" and companyReqId becomes 0.
        if (mask == -16) {
            return CityFlyBody(
                language = language,
                limit = limit,
                value = value,
                companyReqId = companyReqId
            )
        }
        // Missing properties get their defaults through the synthetic constructor
        val constructor = constructorRef ?: CityFlyBody::class.java.getDeclaredConstructor(
            String::class.java,
            Int::class.javaObjectType,
            String::class.java,
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The arguments mirror the properties, followed by the mask and a null for Kotlin's marker
        // type, matching the types passed to getDeclaredConstructor.
        return constructor.newInstance(language, limit, value, companyReqId, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: CityFlyBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.name("company_req_id")
        nullableIntAdapter.toJson(writer, value_.companyReqId)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(33) { append("GeneratedJsonAdapter(CityFlyBody)") }
    }
}
