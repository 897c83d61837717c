/*
 * Converts ProductCategory to and from a JSON object for Moshi. fromJson reads the object's keys
 * once, matches each against a fixed option list and hands its value to a per-type delegate
 * adapter, then builds the category after the object closes. toJson writes the three keys in a
 * fixed order.
 */
package tj.tcell.mytcell.data.remote.model.tezmarkettop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "RedundantVisibilityModifier")
internal class ProductCategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductCategory>() {
    /**
     * Option indices 0, 1 and 2 match the when branches in fromJson, so reordering these names
     * would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("icon_uri", "id", "name")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "iconUri")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "id")
    private val stringAdapter1: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "name")

    public override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ProductCategory").append(')')
    }

    public override fun fromJson(reader: JsonReader): ProductCategory {
        var iconUri: String? = null
        var id: Int? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> iconUri = stringAdapter.fromJson(reader)
                // A key present with a JSON null fails here as unexpectedNull. A repeated key
                // overwrites the earlier value: id 3 followed by id 5 yields 5.
                1 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                2 -> name = stringAdapter1.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                -1 -> {
                    // Unknown keys and their values are skipped, so extra fields do not cause
                    // parsing to fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the id or name key is absent from the object, parsing fails here as missingProperty,
        // which is separate from the explicit-null case above.
        return ProductCategory(
                iconUri = iconUri,
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ProductCategory?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("icon_uri")
        stringAdapter.toJson(writer, value_.iconUri)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter1.toJson(writer, value_.name)
        writer.endObject()
    }
}
