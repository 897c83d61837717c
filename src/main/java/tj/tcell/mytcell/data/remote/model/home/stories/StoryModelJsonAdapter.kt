/*
 * Converts StoryModel to and from a JSON object with the keys currentPage, data, pageSize,
 * totalCount and totalPages. fromJson reads keys in any order, stores each value in a local and
 * clears that key's bit in an int mask. When all five keys were seen it calls the primary
 * constructor. Otherwise it calls the reflective default-arguments constructor with the mask, so
 * absent properties take their declared defaults. toJson always writes all five names in a fixed
 * order.
 */
package tj.tcell.mytcell.data.remote.model.home.stories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoryModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StoryModel>() {

    /**
     * The index of each name here is the number that selectName returns, so this order must match
     * the when branches 0 to 4 below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("currentPage", "data", "pageSize", "totalCount", "totalPages")

    /**
     * One Int? adapter serves all four integer keys; the "currentPage" argument is only the name
     * Moshi uses in its messages.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),"currentPage")

    /**
     * Moshi resolves a List<Data> adapter from a parameterized MutableList type, and the result
     * may be null.
     */
    private val nullableListOfDataAdapter: JsonAdapter<List<Data>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, Data::class.java),emptySet(),	"data")

    override fun toString(): String = "GeneratedJsonAdapter(StoryModel)"

    @Volatile
    private var constructor: Constructor<StoryModel>? = null

    override fun fromJson(reader: JsonReader): StoryModel {
        var currentPage: Int? = null
        var data: List<Data>? = null
        var pageSize: Int? = null
        var totalCount: Int? = null
        var totalPages: Int? = null
        reader.beginObject()
        // Every bit starts set, and each key that is read clears its own bit (1, 2, 4, 8, 16). A
        // repeated key overwrites the local, while its bit stays cleared.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {

                0 -> {
                    currentPage = nullableIntAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    data = nullableListOfDataAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    pageSize = nullableIntAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    totalCount = nullableIntAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    totalPages = nullableIntAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                -1 -> {
                    // Unknown keys are skipped together with their values, so extra server fields
                    // never fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared, meaning every key appeared. If totalPages is
        // missing, bit 16 stays set, mask is -16 and the reflective path is taken.
        return if (mask == -32) {
            StoryModel(currentPage, data, pageSize, totalCount, totalPages)
        } else {
            // Fields missing from the JSON keep their defaults via the synthetic default-args constructor
            val localConstructor = this.constructor ?: StoryModel::class.java.getDeclaredConstructor(  Int::class.javaObjectType, List::class.java,
                    Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructor = it }

            // The set bits in mask tell the synthetic constructor which arguments to replace with
            // defaults; the trailing null fills the marker parameter.
            localConstructor.newInstance(currentPage, data, pageSize, totalCount, totalPages, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: StoryModel?) {
        // A null value is rejected here; callers that need null support must wrap the adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("currentPage")
        this.nullableIntAdapter.toJson(writer, value.currentPage)
        writer.name("data")
        this.nullableListOfDataAdapter.toJson(writer, value.data)
        writer.name("pageSize")
        this.nullableIntAdapter.toJson(writer, value.pageSize)
        writer.name("totalCount")
        this.nullableIntAdapter.toJson(writer, value.totalCount)
        writer.name("totalPages")
        this.nullableIntAdapter.toJson(writer, value.totalPages)
        writer.endObject()
    }
}
