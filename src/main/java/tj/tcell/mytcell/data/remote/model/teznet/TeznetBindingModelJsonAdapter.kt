/*
 * Reads and writes TeznetBindingModel as a JSON object with the keys status, name and
 * next_charge_day. fromJson matches each key against a fixed option list and stores its value
 * through a nullable Boolean or String adapter. Each key it sees clears one bit of a mask. The
 * mask then picks between the plain constructor and Kotlin's defaults constructor, which is found
 * by reflection and cached. toJson writes all three keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.teznet

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A `JsonAdapter` for [TeznetBindingModel] with Moshi.
 */
public class TeznetBindingModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TeznetBindingModel>() {
    @Volatile
    private var constructorRef: Constructor<TeznetBindingModel>? = null

    /**
     * Positions here are the indexes selectName returns, so 0 is status, 1 is name and 2 is
     * next_charge_day; reordering them means reordering the when branches.
     */
    private val options: Options = Options.of("status", "name", "next_charge_day")

    private val booleanNullableAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "status")

    private val stringNullableAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    public override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("TeznetBindingModel").append(')')
    }

    public override fun fromJson(reader: JsonReader): TeznetBindingModel {
        var status: Boolean? = null
        var name: String? = null
        var nextChargeDay: String? = null
        // Starts with every bit set; bit 0, 1 or 2 is cleared when status, name or next_charge_day
        // is read, even when its value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = booleanNullableAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringNullableAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    nextChargeDay = stringNullableAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three bits cleared gives 0xfffffff8. With only status and name present the mask is
        // 0xfffffffc, so bit 2 stays set and next_charge_day takes its default empty string.
        return if (mask0 == 0xfffffff8.toInt()) {
            // Every property was present, so the primary constructor can be called directly.
            TeznetBindingModel(
                status = status,
                name = name,
                nextChargeDay = nextChargeDay,
            )
        } else {
            // Missing properties are filled in by the synthetic defaults constructor.
            val localConstructor: Constructor<TeznetBindingModel> = this.constructorRef ?:
            TeznetBindingModel::class.java.getDeclaredConstructor(java.lang.Boolean::class.javaObjectType,
                java.lang.String::class.java, java.lang.String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Cached so later partial objects reuse the constructor instead of looking it up
                // again.
                this.constructorRef = it
            }
            localConstructor.newInstance(
                status,
                name,
                nextChargeDay,
                mask0,
                null,
            )
        }
    }

    public override fun toJson(writer: JsonWriter, `value`: TeznetBindingModel?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("status")
        booleanNullableAdapter.toJson(writer, `value`.status)
        writer.name("name")
        stringNullableAdapter.toJson(writer, `value`.name)
        writer.name("next_charge_day")
        stringNullableAdapter.toJson(writer, `value`.nextChargeDay)
        writer.endObject()
    }
}
