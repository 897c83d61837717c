/*
 * Reads and writes TeznetChangePasswordModel as a JSON object with the single key status. fromJson
 * reads the value through a nullable Boolean adapter and clears bit 0 of a mask when the key
 * appears. The mask then picks the direct constructor or Kotlin's defaults constructor, which is
 * looked up by reflection the first time it is needed and then cached. toJson writes status, null
 * or not.
 */
package tj.tcell.mytcell.data.remote.model.teznet.teznetChangePassword

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A `JsonAdapter` for [TeznetChangePasswordModel] with Moshi.
 */
public class TeznetChangePasswordModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TeznetChangePasswordModel>() {
    @Volatile
    private var constructorRef: Constructor<TeznetChangePasswordModel>? = null

    private val options: Options = Options.of("status")

    private val booleanNullableAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "status")

    public override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("TeznetChangePasswordModel").append(')')
    }

    public override fun fromJson(reader: JsonReader): TeznetChangePasswordModel {
        var status: Boolean? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Clearing the bit even for a JSON null means {"status": null} yields null,
                    // while an object without status yields the default false.
                    status = booleanNullableAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If status never appeared the mask stays -1, so the defaults constructor sees bit 0 set
        // and fills in false.
        return if (mask0 == 0xfffffffe.toInt()) {
            // Every property was present, so the primary constructor can be called directly.
            TeznetChangePasswordModel(
                status = status,
            )
        } else {
            // Missing properties are filled in by the synthetic defaults constructor.
            val localConstructor: Constructor<TeznetChangePasswordModel> = this.constructorRef ?:
            TeznetChangePasswordModel::class.java.getDeclaredConstructor(java.lang.Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
                status,
                mask0,
                null,
            )
        }
    }

    public override fun toJson(writer: JsonWriter, `value`: TeznetChangePasswordModel?) {
        // Throws instead of writing a JSON null; the message points callers to nullSafe() for
        // nullable values.
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("status")
        booleanNullableAdapter.toJson(writer, `value`.status)
        writer.endObject()
    }
}
