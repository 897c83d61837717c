package tj.tcell.mytcell.data.remote.model.onboarding

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Response to completing the onboarding.
 * It contains the result code and the result message.
 *
 * @param errCode The result code of the response.
 * @param message A message describing the result of the operation.
 */
@JsonClass(generateAdapter = true)
data class CompleteOnboardingModel(
    @Json(name = "resultCode")
    val errCode: Int? = 0,

    @Json(name = "resultMsg")
    val message: String? = ""
)


/**
 * Moshi adapter for CompleteOnboardingModel that handles serialization and deserialization of the onboarding response.
 *
 * This adapter is used to convert JSON data into a CompleteOnboardingModel object and vice versa.
 */
class CompleteOnboardingModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CompleteOnboardingModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("resultCode", "resultMsg")
    /**
     * Both adapters accept null, so a JSON null is stored rather than rejected.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType, emptySet(), "errCode"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(), "message"
    )

    @Volatile
    @Suppress("VariableNaming")
    private var constructorRef: Constructor<CompleteOnboardingModel>? = null

    override fun fromJson(reader: JsonReader): CompleteOnboardingModel {
        var mask = -1

        var errCode: Int? = null
        var message: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // The bit is cleared even when the value is null, so an explicit "resultCode":
                    // null yields null instead of the default 0.
                    errCode = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    message = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All properties were present: call the primary constructor directly
        if (mask == 3.inv()) {
            // 3.inv() is -4, meaning both keys were present.
            return CompleteOnboardingModel(errCode, message)
        }

        // Cache constructor lazily
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<CompleteOnboardingModel> =
            constructorRef ?: run {
                // This constructor takes errCode, message, the mask and a marker. Set bits select
                // the defaults 0 and "" for absent keys.
                val constructor = CompleteOnboardingModel::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorRef = it
                }
                constructor
            }

        // For example, a body with only "resultMsg" leaves mask -3, so bit 1 is still set and
        // errCode becomes 0.
        return localConstructor.newInstance(errCode, message, mask, null)
    }

    override fun toJson(writer: JsonWriter, `value_`: CompleteOnboardingModel?) {
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resultCode")
        this.nullableIntAdapter.toJson(writer, `value_`.errCode)
        writer.name("resultMsg")
        this.nullableStringAdapter.toJson(writer, `value_`.message)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(CompleteOnboardingModel)"
}
