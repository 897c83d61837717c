/*
 * Converts DocumentFlyModel to and from a JSON object with the keys code, data, error and message,
 * each read through its own nullable adapter. The nested data object goes to whatever adapter
 * Moshi supplies for Data. fromJson clears one mask bit per key read and falls back to the cached
 * default-argument constructor when any key is missing. toJson writes all four keys in order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.document

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DocumentFlyModelJsonAdapter(moshi: Moshi) : JsonAdapter<DocumentFlyModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "error",
        "message")

    /**
     * javaObjectType gives the boxed Integer, matching the nullable Int? property; the constructor
     * lookup below keeps primitive int only for the mask parameter.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "code")

    private val dataAdapter: JsonAdapter<Data?> = moshi.adapter(Data::class.java, emptySet(),
        "data")

    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "error")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "message")

    @Volatile
    private var constructorRef: Constructor<DocumentFlyModel>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("DocumentFlyModel").append(')')
    }

    override fun fromJson(reader: JsonReader): DocumentFlyModel {
        var code: Int? = null
        var data: Data? = null
        var error: Boolean? = null
        var message: String? = null
        var localMask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    code = intAdapter.fromJson(reader)
                    localMask = localMask and (1 shl 0).inv()
                }
                1 -> {
                    data = dataAdapter.fromJson(reader)
                    localMask = localMask and (1 shl 1).inv()
                }
                2 -> {
                    error = booleanAdapter.fromJson(reader)
                    localMask = localMask and (1 shl 2).inv()
                }
                3 -> {
                    message = stringAdapter.fromJson(reader)
                    localMask = localMask and (1 shl 3).inv()
                }
                else -> Unit
            }
        }
        reader.endObject()

        // For example, {"code":200,"error":false} clears bits 0 and 2, giving 0xfffffffa. Bits 1
        // and 3 stay set, so data becomes Data() and message becomes "". An explicit "data": null
        // instead clears bit 1 and keeps null.
        return if (localMask == 0xfffffff0.toInt()) {
            DocumentFlyModel(
                code = code,
                data = data,
                error = error,
                message = message
            )
        } else {
            // Some fields were absent: the synthetic constructor fills in their defaults
            val localConstructor: Constructor<DocumentFlyModel> = constructorRef ?: DocumentFlyModel::class.java.getDeclaredConstructor(
                Int::class.javaObjectType, Data::class.java, Boolean::class.javaObjectType,
                String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }
            // The argument order matches the lookup: the four properties, then the mask, then null
            // for the marker.
            val instance = localConstructor.newInstance(code, data, error, message, localMask, null)
            instance
        }
    }

    override fun toJson(writer: JsonWriter, value: DocumentFlyModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.name("error")
        booleanAdapter.toJson(writer, value.error)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
