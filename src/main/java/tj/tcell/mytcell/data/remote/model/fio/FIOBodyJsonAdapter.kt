/*
 * Converts FIOBody to and from JSON. fromJson records in a one-bit mask whether the single msisdn
 * key appeared, then builds the object directly or through a cached defaults constructor; toJson
 * writes msisdn back.
 */
package tj.tcell.mytcell.data.remote.model.fio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FIOBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FIOBody>() {
    val options: JsonReader.Options =
        JsonReader.Options.of("msisdn")

    val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "msisdn")

    @Volatile
    var constructorRef: Constructor<FIOBody>? = null

    override fun fromJson(reader: JsonReader): FIOBody {
        var msisdn: String? = null
        // Bit 0x1 stays set until msisdn is read, so -1 means absent and -2 means present.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    msisdn = stringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                -1 -> {
                    // Any key other than msisdn is skipped together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Field present: call the primary constructor; otherwise let the defaults constructor fill it
        return if (mask == -2) {
            FIOBody(msisdn)
        } else {
            val localConstructor: Constructor<FIOBody> =
                constructorRef
                    ?: FIOBody::class.java
                        .getDeclaredConstructor(
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also { constructorRef = it }
            // This branch is reached only with mask -1, so the defaults constructor gives msisdn
            // its empty-string default; the constructor is looked up once and kept in
            // constructorRef.
            localConstructor.newInstance(msisdn, mask, null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: FIOBody?,
    ) {
        // Null values are refused; wrapping with nullSafe() allows them.
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )

        writer.beginObject()
        writer.name("msisdn")
        stringAdapter.toJson(writer, value_.msisdn)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(29)
            .append("GeneratedJsonAdapter(FIOBody)")
            .toString()
}
