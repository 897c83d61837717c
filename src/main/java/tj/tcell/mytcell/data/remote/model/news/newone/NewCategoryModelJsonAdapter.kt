/*
 * Maps the paged category JSON to NewCategoryModel and back with Moshi. fromJson walks the object
 * once, passing the nested category to a Category adapter, the item array to a List<DataX> adapter
 * and the four counters to one Int adapter. A six-bit mask records which keys were present. toJson
 * emits all six keys in table order. Partial input is built through a reflective default-argument
 * constructor cached after its first lookup.
 */
package tj.tcell.mytcell.data.remote.model.news.newone

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NewCategoryModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewCategoryModel>() {
    /**
     * selectName returns the position in this list, which fixes the branch numbers below:
     * currentPage is 1 and totalPages is 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "category", "currentPage", "data", "pageSize", "totalCount", "totalPages"
    )

    private val categoryAdapter: JsonAdapter<Category?> = moshi.adapter(
        Category::class.java,
        emptySet(), "category"
    )

    /**
     * Reused for all four Int properties: currentPage, pageSize, totalCount and totalPages.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "currentPage"
    )

    /**
     * Built from a parameterized List<DataX> type so Moshi can resolve the element adapter for the
     * data array.
     */
    private val listAdapter: JsonAdapter<List<DataX>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, DataX::class.java),
        emptySet(), "data"
    )

    /**
     * Cached constructor for input that lacks some keys; volatile so a stored reference is visible
     * across threads.
     */
    @Volatile
    private var constructorRef: Constructor<NewCategoryModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(NewCategoryModel)"

    override fun fromJson(reader: JsonReader): NewCategoryModel {
        var category: Category? = null
        var currentPage: Int? = null
        var `data`: List<DataX>? = null
        var pageSize: Int? = null
        var totalCount: Int? = null
        var totalPages: Int? = null
        // Each cleared bit marks a property read from JSON; bits left set take the constructor default
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys are skipped whole, name and value, without touching the
                    // mask.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    category = categoryAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    currentPage = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // If the list adapter yields null for a JSON null, that null is stored and the
                    // bit is still cleared, so the empty-list default is not applied.
                    `data` = listAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    pageSize = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    totalCount = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    totalPages = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with the six low bits cleared. Input with only category and data clears
        // bits 0 and 2, leaving 0xfffffffa, so the reflective path supplies the other four
        // defaults.
        return if (mask0 == 0xffffffc0.toInt()) {
            NewCategoryModel(
                category = category,
                currentPage = currentPage,
                data = `data`,
                pageSize = pageSize,
                totalCount = totalCount,
                totalPages = totalPages)
        } else {
            // The lookup signature is the six property types in constructor order, an Int for the
            // mask, then the marker type. List is matched by its erased class.
            val localConstructor: Constructor<NewCategoryModel> = this.constructorRef ?:
            NewCategoryModel::class.java.getDeclaredConstructor(
                Category::class.java, Int::class.javaObjectType,
                List::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Set bits make Kotlin substitute the declared defaults: 0 for counters, an empty
            // list, and Category().
            localConstructor.newInstance(
                category,
                currentPage,
                `data`,
                pageSize,
                totalCount,
                totalPages,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: NewCategoryModel?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are passed to the writer too, and its serializeNulls setting decides
        // whether they are emitted.
        writer.beginObject()
        writer.name("category")
        categoryAdapter.toJson(writer, value.category)
        writer.name("currentPage")
        integerAdapter.toJson(writer, value.currentPage)
        writer.name("data")
        listAdapter.toJson(writer, value.data)
        writer.name("pageSize")
        integerAdapter.toJson(writer, value.pageSize)
        writer.name("totalCount")
        integerAdapter.toJson(writer, value.totalCount)
        writer.name("totalPages")
        integerAdapter.toJson(writer, value.totalPages)
        writer.endObject()
    }
}
