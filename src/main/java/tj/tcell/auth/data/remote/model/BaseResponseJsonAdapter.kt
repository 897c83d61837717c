/*
 * Converts BaseResponse to and from JSON by hand, matching keys by their position in a fixed name
 * list. fromJson reads every key into locals and uses a bit mask to track which defaulted fields
 * appeared. It then builds the object through the plain constructor, or, when a default is needed,
 * through the Kotlin synthetic constructor, which it finds by reflection and caches. toJson always
 * writes both keys in a fixed order.
 */
package tj.tcell.auth.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [BaseResponse].
 */
@Suppress("DEPRECATION")
class BaseResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BaseResponse>() {

    /**
     * The index order here must match the when branches in fromJson: 0 is resultMsg and 1 is code.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("resultMsg", "code")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "resultMsg")

    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "code")

    // Cached synthetic constructor that fills in default values
    @Volatile
    private var constructorRef: Constructor<BaseResponse>? = null

    override fun fromJson(reader: JsonReader): BaseResponse {
        var resultMsg: String? = null
        var code: Int? = null
        // Bit 1 (value 2) stays set while code is absent, which tells the synthetic constructor to
        // use its default; resultMsg has no default, so no bit is cleared for it.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> resultMsg = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("resultMsg", "resultMsg", reader)
                1 -> {
                    code = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // -1 with bit 1 cleared is -3, meaning code was present and no default is needed.
        // {"resultMsg":"ok"} leaves the mask at -1 and takes the reflective path, which gives code
        // 0.
        if (mask0 == -3) {
            return BaseResponse(
                resultMsg = resultMsg ?: throw Util.missingProperty("resultMsg", "resultMsg", reader),
                code = code
            )
        } else {
            val localConstructor: Constructor<BaseResponse> = this.constructorRef
                ?: BaseResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                resultMsg ?: throw Util.missingProperty("resultMsg", "resultMsg", reader),
                code,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BaseResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resultMsg")
        stringAdapter.toJson(writer, value.resultMsg)
        writer.name("code")
        integerAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(34).append("GeneratedJsonAdapter(BaseResponse)").toString()
}
