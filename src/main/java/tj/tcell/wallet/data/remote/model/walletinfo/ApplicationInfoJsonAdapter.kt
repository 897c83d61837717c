/*
 * Converts ApplicationInfo to and from a JSON object with three capitalized keys. It uses one
 * nullable Int adapter, and one nullable String adapter that both string properties share.
 * fromJson records which keys were read in a three-bit mask. If all three keys appeared, it calls
 * the constructor directly. Otherwise it uses the cached reflective default-argument constructor,
 * so missing properties get their defaults.
 */
package tj.tcell.wallet.data.remote.model.walletinfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class ApplicationInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ApplicationInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "ApplicationState",
        "ApplicationStateDesc",
        "Comment"
    )

    /**
     * Int::class.javaObjectType gives a boxed Integer adapter, so a JSON null is read as null
     * rather than rejected.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "applicationState"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "applicationStateDesc"
    )

    @Volatile
    private var constructorRef: Constructor<ApplicationInfo>? = null

    override fun toJson(writer: JsonWriter, value: ApplicationInfo?) {
        requireNotNull(value) {
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        }

        writer.beginObject()
        writer.name("ApplicationState")
        intAdapter.toJson(writer, value.applicationState)

        writer.name("ApplicationStateDesc")
        stringAdapter.toJson(writer, value.applicationStateDesc)

        writer.name("Comment")
        stringAdapter.toJson(writer, value.comment)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApplicationInfo)"

    override fun fromJson(reader: JsonReader): ApplicationInfo {
        var applicationState: Int? = null
        var applicationStateDesc: String? = null
        var comment: String? = null
        var mask = 0xFFFFFFFF.toInt()

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null is kept and clears the bit, so it replaces the default 0; only
                    // an absent key yields the default.
                    applicationState = intAdapter.fromJson(reader)
                    mask = mask and 0b1.inv()
                }

                1 -> {
                    applicationStateDesc = stringAdapter.fromJson(reader)
                    mask = mask and 0b10.inv()
                }

                2 -> {
                    comment = stringAdapter.fromJson(reader)
                    mask = mask and 0b100.inv()
                }
            }
        }

        reader.endObject()

        // 0xFFFFFFF8 has only the low three bits clear. Example: {"ApplicationState":2} clears
        // only bit 0, giving 0xFFFFFFFE, so the reflective path runs and applicationStateDesc and
        // comment become empty strings.
        if (mask == 0xFFFFFFF8.toInt()) {
            return ApplicationInfo(
                applicationState = applicationState,
                applicationStateDesc = applicationStateDesc,
                comment = comment
            )
        }

        // The first parameter is the boxed Integer, matching the nullable property, while the mask
        // slot is a primitive int.
        val localConstructor = constructorRef
            ?: ApplicationInfo::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { constructorRef = it }

        return localConstructor.newInstance(
            applicationState,
            applicationStateDesc,
            comment,
            mask,
            null
        )
    }
}
