/*
 * Converts ResetPasswordData to and from a JSON object with the keys "data", "message" and
 * "status". fromJson reads the keys in any order, skips unknown ones and throws if any of the
 * three holds JSON null. Each key it sees clears one bit in mask0. When all three were seen, it
 * calls the primary constructor directly. Otherwise it goes through a reflective constructor that
 * takes the mask, so absent properties get their declared defaults; that constructor is looked up
 * once and cached in constructorRef. toJson always writes the three keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.resetPin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResetPasswordDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResetPasswordData>() {
    /**
     * Index order here is the contract for the when branches in fromJson: 0 is "data", 1 is
     * "message", 2 is "status".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

    private val dataAdapter: JsonAdapter<Data> = moshi.adapter(Data::class.java, emptySet(), "data")

    /**
     * One String adapter serves both "message" and "status".
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "message")

    /**
     * Volatile so that a constructor cached by one thread is visible to the others; if two threads
     * race, each just repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ResetPasswordData>? = null

    override fun fromJson(reader: JsonReader): ResetPasswordData {
        var data: Data? = null
        var message: String? = null
        var status: String? = null
        // Starts as all ones; bit 0, 1 or 2 is cleared when data, message or status is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key has both its name and its value consumed, so the reader stays
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
                        reader)
                    // Clears bit 0 (data) only after a non-null value has been read, since a null
                    // value throws first.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                        "message", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // A bit still set marks a property that was absent and takes its default value
        if (mask0 == 0xfffffff8.toInt()) {
            // These casts hold because mask 0xfffffff8 means all three branches ran, and each of
            // them either assigned a non-null value or threw.
            return ResetPasswordData(data as Data, message as String, status as String)
        } else {
            // Example: with "status" absent, mask0 is 0xfffffffc, so bit 2 tells the constructor
            // to use the default for status.
            val localConstructor: Constructor<ResetPasswordData> = this.constructorRef ?:
            ResetPasswordData::class.java.getDeclaredConstructor(Data::class.java, String::class.java,
                String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // The trailing null fills the constructor-marker parameter.
            return localConstructor.newInstance(
                data,
                message,
                status,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ResetPasswordData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    /**
     * The capacity of 39 is a size hint for the builder; it does not limit the output.
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("ResetPasswordData") .append(')') }
}
