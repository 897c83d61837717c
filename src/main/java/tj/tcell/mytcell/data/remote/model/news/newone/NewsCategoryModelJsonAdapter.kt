/*
 * Reads and writes NewsCategoryModel as a JSON object with six keys. fromJson matches each key to
 * a property adapter and records which keys appeared in a bitmask. The mask then decides between
 * the plain constructor and Kotlin's default-arguments constructor, so missing keys get the class
 * defaults. toJson writes all six keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.news.newone

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NewsCategoryModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewsCategoryModel>() {

    /**
     * The order of these names sets the indices selectName returns, 0 to 5, which the when
     * branches in fromJson rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "category", "currentPage", "data", "pageSize", "totalCount", "totalPages"
    )
    private val categoryAdapter: JsonAdapter<CategoryX?> =
        moshi.adapter(CategoryX::class.java, emptySet(), "category")
    /**
     * One adapter serves all four Int properties. The boxed Integer type keeps results nullable,
     * matching the Int? fields.
     */
    private val intAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "currentPage")
    /**
     * List elements are parsed as this package's Data type.
     */
    private val dataAdapter: JsonAdapter<List<Data>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, Data::class.java
            ), emptySet(), "data"
        )

    /**
     * This is filled on first use by a reflective lookup. Volatile makes a stored value visible to
     * other threads; two threads racing only repeat the lookup.
     */
    @Volatile
    private var cachedConstructor: Constructor<NewsCategoryModel>? = null

    override fun fromJson(reader: JsonReader): NewsCategoryModel {
        // Locals start null. A property whose key never appears keeps null here, but the mask has
        // Kotlin substitute its declared default instead.
        var category: CategoryX? = null
        var currentPage: Int? = null
        var data: List<Data>? = null
        var pageSize: Int? = null
        var totalCount: Int? = null
        var totalPages: Int? = null

        reader.beginObject()
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options. That key and its value are skipped
            // so the reader stays aligned.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    category = categoryAdapter.fromJson(reader)
                    // A key that is present with a JSON null still clears its bit, so the property
                    // becomes null rather than its default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    currentPage = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    data = dataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    pageSize = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    totalCount = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    totalPages = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()

        // 0xffffffc0 means all six low bits were cleared, so every key appeared and no defaults
        // are needed.
        return if (mask0 == 0xffffffc0.toInt()) {
            NewsCategoryModel(
                category,
                currentPage,
                data,
                pageSize,
                totalCount,
                totalPages
            )
        } else {
            // The parameter list is the six properties, then an int mask, then a marker. A set bit
            // makes Kotlin use the default for that position. For example, if only "data" and
            // "totalCount" appear, the mask is 0xffffffeb, and category becomes CategoryX() while
            // currentPage becomes 0.
            val localConstructor = cachedConstructor ?: NewsCategoryModel::class.java.getDeclaredConstructor(
                CategoryX::class.java, Int::class.javaObjectType, List::class.java, Int::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { cachedConstructor = it }

            // null fills the marker slot.
            localConstructor.newInstance(
                category, currentPage, data, pageSize, totalCount, totalPages, mask0, null
            )
        }
    }

    /**
     * Every key is written, including those whose value is null.
     */
    override fun toJson(writer: JsonWriter, value: NewsCategoryModel?) {
        if (value == null) {
            // This adapter rejects a null top-level value; nullSafe() wraps it to accept one.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("category")
        categoryAdapter.toJson(writer, value.category)
        writer.name("currentPage")
        intAdapter.toJson(writer, value.currentPage)
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.name("pageSize")
        intAdapter.toJson(writer, value.pageSize)
        writer.name("totalCount")
        intAdapter.toJson(writer, value.totalCount)
        writer.name("totalPages")
        intAdapter.toJson(writer, value.totalPages)
        writer.endObject()
    }

    override fun toString(): String {
        // The text is only a label for the adapter.
        return StringBuilder(39).apply {
            append("GeneratedJsonAdapter(").append("NewsCategoryModel").append(')')
        }.toString()
    }
}
