/*
 * Converts ApplicationInformation to and from a JSON object with the keys ApplicationState,
 * ApplicationStateDesc and Comment, using Moshi adapters for the Int and String values. fromJson
 * matches each key against options and reads its value through the matching delegate adapter. It
 * rejects JSON nulls and records which keys appeared in a bit mask. When all three keys appeared
 * it calls the primary constructor; otherwise it calls the Kotlin defaults constructor by
 * reflection and keeps that constructor in cachedConstructor. toJson writes all three keys back in
 * a fixed order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.walletInfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApplicationInformationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApplicationInformation>() {
    /**
     * Option indexes 0, 1 and 2 select the branches of the when in fromJson, so the key order here
     * must match those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ApplicationState",
        "ApplicationStateDesc",
        "Comment"
    )

    private val applicationStateAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "applicationState")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "applicationStateDesc")

    @Volatile
    private var cachedConstructor: Constructor<ApplicationInformation>? = null

    override fun fromJson(reader: JsonReader): ApplicationInformation {
        reader.beginObject()
        // The 0 is only a placeholder: if the key never appears, bit 0 stays set and the defaults
        // constructor substitutes the property's declared default.
        var applicationState: Int? = 0

        var applicationStateDesc: String? = null
        var comment: String? = null
        // Each property read clears its bit; any bit still set means that property uses its default value.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    applicationState = applicationStateAdapter.fromJson(reader)
                    // A JSON null for a non-null property fails here instead of reaching the
                    // constructor, while a repeated key simply overwrites the earlier value.
                    if (applicationState == null) throw Util.unexpectedNull("applicationState", "ApplicationState", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    applicationStateDesc = stringAdapter.fromJson(reader)
                    if (applicationStateDesc == null) throw Util.unexpectedNull("applicationStateDesc", "ApplicationStateDesc", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    comment = stringAdapter.fromJson(reader)
                    if (comment == null) throw Util.unexpectedNull("comment", "Comment", reader)
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }

        reader.endObject()

        // -8 means bits 0 to 2 are all cleared, so every key was seen; for example
        // {"ApplicationState":2,"Comment":"x"} leaves mask0 at -6 and takes the defaults path for
        // ApplicationStateDesc.
        return if (mask0 == -8) {
            ApplicationInformation(
                applicationState = applicationState!!,
                applicationStateDesc = applicationStateDesc as String,
                comment = comment as String
            )
        } else {
            // The defaults constructor takes the three properties, an Int mask and a trailing
            // Util.DEFAULT_CONSTRUCTOR_MARKER argument, and is looked up once and then reused.
            val localConstructor: Constructor<ApplicationInformation> = this.cachedConstructor
                ?: ApplicationInformation::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.cachedConstructor = it }
            localConstructor.newInstance(applicationState, applicationStateDesc, comment, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ApplicationInformation?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("ApplicationState")
        applicationStateAdapter.toJson(writer, value.applicationState)
        writer.name("ApplicationStateDesc")
        stringAdapter.toJson(writer, value.applicationStateDesc)
        writer.name("Comment")
        stringAdapter.toJson(writer, value.comment)
        writer.endObject()
    }

    /**
     * The capacity 44 is exactly the length of the appended text.
     */
    override fun toString(): String =
        buildString(44) { append("GeneratedJsonAdapter(ApplicationInformation)") }
}
