/*
 * Serializes ConnectAnnualPackageBody to a JSON object with the keys change_tp and id, and parses
 * it back. fromJson maps each known key to its Moshi adapter and clears one mask bit per key seen.
 * It then uses that mask to choose between the plain constructor and the default-argument
 * constructor.
 */
package tj.tcell.mytcell.data.remote.model.annualpackages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConnectAnnualPackageBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConnectAnnualPackageBody>() {
    /**
     * The order sets the selectName indexes: change_tp is 0 with bit 0x1, and id is 1 with bit
     * 0x2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("change_tp", "id")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "changeTp")

    /**
     * A non-integer number such as 1.5 for id makes this adapter throw rather than round.
     */
    private val intNullableAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<ConnectAnnualPackageBody>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ConnectAnnualPackageBody)"

    override fun fromJson(reader_: JsonReader): ConnectAnnualPackageBody? = reader_.run {
        var changeTp_: Boolean? = null
        var id_: Int? = null
        var mask_ = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                -1 -> {
                    skipName()
                    skipValue()
                }
                0 -> {
                    changeTp_ = nullableBooleanAdapter.fromJson(reader_)
                    mask_ = mask_ and 0x1.inv()}

                1 -> {
                    id_ = intNullableAdapter.fromJson(reader_)
                    mask_ = mask_ and 0x2.inv()}

            }
        }
        endObject()
        // A set bit marks a missing property; the synthetic constructor then applies its default
        if (mask_ != -4) {
            // Example: a body with only id gives -1 & ~0x2 = -3, which is not -4. So this
            // constructor runs and changeTp defaults to false.
            val localConstructor_: Constructor<ConnectAnnualPackageBody> = this@ConnectAnnualPackageBodyJsonAdapter.constructorRef ?: ConnectAnnualPackageBody::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@ConnectAnnualPackageBodyJsonAdapter.constructorRef = it }

            localConstructor_.newInstance(changeTp_, id_, mask_, null)
        } else {
            // When both keys are present, mask_ is -4. Explicit nulls are passed through as null.
            ConnectAnnualPackageBody(changeTp_, id_)
        }
    }

    override fun toJson(writer_: JsonWriter, value_: ConnectAnnualPackageBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer_.run {
            beginObject()
            // The Kotlin property changeTp goes out under the snake_case key change_tp, matching
            // the name read in fromJson.
            name("change_tp")
            nullableBooleanAdapter.toJson(writer_, value_.changeTp)
            name("id")
            intNullableAdapter.toJson(writer_, value_.id)
            endObject()
        }
    }
}
