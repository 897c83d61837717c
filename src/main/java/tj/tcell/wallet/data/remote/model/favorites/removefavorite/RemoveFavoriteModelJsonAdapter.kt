/*
 * Reads and writes RemoveFavoriteModel as a JSON object with keys ResultCode and
 * ResultDescription, each handled by a nullable adapter from the given Moshi. While reading, a
 * bitmask records which keys appeared so that absent ones can take their Kotlin defaults. When
 * both keys appear the plain constructor is used. Otherwise a constructor that accepts defaults is
 * found once by reflection and cached. Writing emits both keys.
 */
package tj.tcell.wallet.data.remote.model.favorites.removefavorite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class RemoveFavoriteModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoveFavoriteModel>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("ResultCode", "ResultDescription")

    @OptIn(ExperimentalStdlibApi::class)
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "resultCode")

    @OptIn(ExperimentalStdlibApi::class)
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "resultDescription")

    /**
     * Filled on first use of the defaults path; concurrent first calls may each look it up, and
     * either result serves.
     */
    @Volatile
    private var constructorRef: Constructor<RemoveFavoriteModel>? = null

    @OptIn(ExperimentalStdlibApi::class)
    override fun fromJson(reader: JsonReader): RemoveFavoriteModel {
        var resultCode: Int? = null
        var resultDescription: String? = null
        // All bits set means every parameter still takes its default; bit 0 stands for ResultCode,
        // bit 1 for ResultDescription.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    resultCode = nullableIntAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // stays null instead of becoming 0.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    resultDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4; with only ResultCode present the mask is -2, and the
        // still-set bit 1 makes the constructor use the empty-string default.
        if (mask0 == -4) {
            // All parameters with defaults are set, invoke the constructor directly
            return RemoveFavoriteModel(
                resultCode = resultCode,
                resultDescription = resultDescription
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RemoveFavoriteModel> =
            this.constructorRef ?:
                RemoveFavoriteModel::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the constructor's parameter order: the two values, then the mask
            // marking defaults, then null for the marker parameter.
            return localConstructor.newInstance(
                resultCode,
                resultDescription,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RemoveFavoriteModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ResultCode")
        nullableIntAdapter.toJson(writer, value_.resultCode)
        writer.name("ResultDescription")
        nullableStringAdapter.toJson(writer, value_.resultDescription)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("RemoveFavoriteModel").append(')')
    }
}
