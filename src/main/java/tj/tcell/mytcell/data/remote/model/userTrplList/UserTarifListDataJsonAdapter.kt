/*
 * Converts the JSON object holding the trpl list to and from UserTarifListData. Each element goes
 * through the list adapter Moshi builds for Trpl. Reading tracks whether the single key appeared
 * using one mask bit, and it rejects an explicit null. A missing key falls back to the empty-list
 * default through a cached reflective constructor.
 */
package tj.tcell.mytcell.data.remote.model.userTrplList

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [UserTarifListData].
 */
class UserTarifListDataJsonAdapter(moshi: Moshi) : JsonAdapter<UserTarifListData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("trpl")

    private val listOfTrplAdapter: JsonAdapter<List<Trpl>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Trpl::class.java),
            emptySet(), "trpl"
        )

    @Volatile
    private var constructorRef: Constructor<UserTarifListData>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserTarifListData)"
    }

    override fun fromJson(reader: JsonReader): UserTarifListData? {
        var trpl: List<Trpl>? = null
        // A cleared bit marks a property read from JSON; a set bit uses the constructor default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The property is non-null, so a JSON null for trpl throws a JsonDataException
                    // naming the key and path instead of being stored.
                    trpl = listOfTrplAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "trpl", "trpl", reader
                    )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()

        // Only bit 0 is used, and 0xfffffffe means the key was read. The cast holds because that
        // bit is cleared only after a non-null list is assigned.
        if (mask0 == (0xfffffffe).toInt()) {
            return UserTarifListData(trpl as List<Trpl>)
        }

        // This is reached only when trpl was absent. The mask stays -1, so the default-arguments
        // constructor supplies the empty list.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?: UserTarifListData::class.java.getDeclaredConstructor(
            List::class.java, java.lang.Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).apply { constructorRef = this }

        return localConstructor.newInstance(trpl, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: UserTarifListData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("trpl")
        listOfTrplAdapter.toJson(writer, value.trpl)

        writer.endObject()
    }
}
