/*
 * Converts BodyDeleteRequestBima to and from a JSON object with the keys policy_number and status,
 * using one String adapter for both. fromJson notes which keys appeared in a bitmask and then uses
 * either the plain constructor or a cached reflective one that fills in missing properties. toJson
 * always writes both keys, in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.bima.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class BodyDeleteRequestBimaJsonAdapter(moshi: Moshi): JsonAdapter<BodyDeleteRequestBima>() {
    /**
     * The index order here sets the when branches below: 0 is policy_number and 1 is status.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("policy_number", "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "policyNumber")

    @Volatile
    private var constructorRef: Constructor<BodyDeleteRequestBima>? = null

    override fun fromJson(reader: JsonReader): BodyDeleteRequestBima {
        var policyNumber: String? = null
        var status: String? = null
        // The mask starts with every bit set, and each key read clears its own bit, so a bit still
        // set marks a property missing from the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not listed in options are skipped along with their values, so extra
                    // fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    policyNumber = stringAdapter.fromJson(reader)
                    mask = mask and 0x0001.inv()
                }
                1 -> {
                    status = stringAdapter.fromJson(reader)
                    mask = mask and 0x0002.inv()
                }
            }
        }
        // If both keys are read, the mask is 0xfffffffc. If only status is present, the mask is
        // 0xfffffffe, bit 0 stays set, and the else branch runs.
        reader.endObject()
        // Every property was read, so no default values are needed
        if (mask == 0xfffffffc.toInt()) {
            return BodyDeleteRequestBima(
                policyNumber = policyNumber,
                status = status
                )
        } else {
            // The constructor is looked up once and kept in the volatile field; two threads racing
            // here each find the same constructor.
            val localConstructor = constructorRef
                ?: BodyDeleteRequestBima::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                 }
            // Kotlin's default-argument constructor takes the mask, with each set bit meaning that
            // parameter uses its default, followed by a null marker argument.
            return localConstructor.newInstance(policyNumber, status, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: BodyDeleteRequestBima?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("policy_number")
        stringAdapter.toJson(writer, value.policyNumber)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    override fun toString(): String{
         // The capacity of 43 is 21 characters for "GeneratedJsonAdapter(", 21 for the type name
         // and 1 for the closing parenthesis.
         return StringBuilder(43).apply {
             append("GeneratedJsonAdapter(")
             append("BodyDeleteRequestBima")
            append(')')
        }.toString()
    }
}
