/*
 * Converts AnnualPackageByIdModel to and from a JSON object. The constructor resolves one Moshi
 * adapter per property type. fromJson matches each key to its adapter by index, records the keys
 * it has seen in a bit mask and picks a constructor from that mask. toJson writes all seven keys
 * in a fixed order through the same adapters.
 */
package tj.tcell.mytcell.data.remote.model.annualpackages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AnnualPackageByIdModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AnnualPackageByIdModel>() {
    /**
     * Indexes here are the cases of the when in fromJson and also the bits of mask_. For example,
     * description is 0 with bit 0x1, and withChangeTp is 6 with bit 0x40.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("description", "id", "image", "name", "packs", "price", "withChangeTp")

    private val stringNullableAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")

    private val intNullableAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "image")

    private val nullableListOfPackAdapter: JsonAdapter<List<Pack>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Pack::class.java), emptySet(), "packs")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "price")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "withChangeTp")

    @Volatile
    private var constructorRef: Constructor<AnnualPackageByIdModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AnnualPackageByIdModel)"

    override fun fromJson(reader_: JsonReader): AnnualPackageByIdModel? = reader_.run {
        var description_: String? = null
        var id_: Int? = null
        var image_: Any? = null
        var name_: String? = null
        var packs_: List<Pack>? = null
        var price_: Double? = null
        var withChangeTp_: Boolean? = null
        // All bits are set at the start, and each key read clears its own bit. A key sent twice
        // just overwrites the earlier value.
        var mask_ = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                -1 -> {
                    // selectName gives -1 for a key that is not in options. Skipping both the name
                    // and the value keeps the reader aligned on the next key.
                    skipName()
                    skipValue()
                }
                0 -> {
                    // A key present with a JSON null still clears its bit, so the field ends up
                    // null rather than its default empty string.
                    description_ = stringNullableAdapter.fromJson(reader_)
                    mask_ = mask_ and 0x1.inv()}

                1 -> {
                    id_ = intNullableAdapter.fromJson(reader_)
                    mask_ = mask_ and 0x2.inv()}

                2 -> {
                    image_ = nullableAnyAdapter.fromJson(reader_)
                    mask_ = mask_ and 0x4.inv()}

                3 -> {
                    name_ = stringNullableAdapter.fromJson(reader_)
                    mask_ = mask_ and 0x8.inv()}

                4 -> {
                    packs_ = nullableListOfPackAdapter.fromJson(reader_)
                    mask_ = mask_ and 0x10.inv()}

                5 -> {
                    price_ = nullableDoubleAdapter.fromJson(reader_)
                    mask_ = mask_ and 0x20.inv()}

                6 -> {
                    withChangeTp_ = nullableBooleanAdapter.fromJson(reader_)
                    mask_ = mask_ and 0x40.inv()}

            }
        }
        endObject()
        // A set bit marks a missing property; the synthetic constructor then applies its default
        if (mask_ != -128) {
            // Example: if only id and price are present, the mask is -1 & ~0x22 = -35. The other
            // five fields then take their defaults through the constructor taking the seven types,
            // the int mask and the marker.
            val localConstructor_: Constructor<AnnualPackageByIdModel> = this@AnnualPackageByIdModelJsonAdapter.constructorRef ?: AnnualPackageByIdModel::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType, Any::class.java, String::class.java, List::class.java, Double::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@AnnualPackageByIdModelJsonAdapter.constructorRef = it }

            localConstructor_.newInstance(description_, id_, image_, name_, packs_, price_, withChangeTp_, mask_, null)
        } else {
            // Reached only when all seven low bits are cleared, that is, when mask_ is -128.
            AnnualPackageByIdModel(description_, id_, image_, name_, packs_, price_, withChangeTp_)
        }
    }

    override fun toJson(writer_: JsonWriter, value_: AnnualPackageByIdModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer_.run {
            // Null properties are still named here; the writer's serializeNulls setting decides
            // whether they appear in the output.
            beginObject()
            name("description")
            stringNullableAdapter.toJson(writer_, value_.description)
            name("id")
            intNullableAdapter.toJson(writer_, value_.id)
            name("image")
            nullableAnyAdapter.toJson(writer_, value_.image)
            name("name")
            stringNullableAdapter.toJson(writer_, value_.name)
            name("packs")
            nullableListOfPackAdapter.toJson(writer_, value_.packs)
            name("price")
            nullableDoubleAdapter.toJson(writer_, value_.price)
            name("withChangeTp")
            nullableBooleanAdapter.toJson(writer_, value_.withChangeTp)
            endObject()
        }
    }
}
