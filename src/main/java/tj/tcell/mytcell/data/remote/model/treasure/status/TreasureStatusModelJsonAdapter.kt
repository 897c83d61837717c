/*
 * Reads and writes TreasureStatusModel, which holds resp, sundukDetail and sundukHistory. Each
 * nested value goes to an adapter obtained from the Moshi instance: one for Resp, one for
 * SundukDetail, and a list adapter whose elements pass through the SundukHistory adapter. fromJson
 * records present keys in a three-bit mask and uses the defaults constructor when any key is
 * absent. A missing resp or sundukDetail then becomes a new default object, and a missing list
 * becomes empty. toJson writes the three keys in order and lets each nested adapter write its own
 * value.
 */
package tj.tcell.mytcell.data.remote.model.treasure.status

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TreasureStatusModelJsonAdapter(moshi: Moshi) : JsonAdapter<TreasureStatusModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("resp", "sundukDetail", "sundukHistory")

    private val respAdapter: JsonAdapter<Resp?> = moshi.adapter(Resp::class.java,
        emptySet(), "resp",)

    private val sundukDetailAdapter: JsonAdapter<SundukDetail?> = moshi.adapter(SundukDetail::class.java,
        emptySet(), "sundukDetail",)

    /**
     * The parameterized List<SundukHistory> type makes Moshi build a collection adapter that
     * parses each array element with the SundukHistory adapter.
     */
    private val sundukHistoryAdapter: JsonAdapter<List<SundukHistory>?> = moshi.adapter(Types.newParameterizedType(List::class.java, SundukHistory::class.java), emptySet(), "sundukHistory",)

    /**
     * 41 is 21 for the prefix, 19 for TreasureStatusModel and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(").append("TreasureStatusModel").append(')') }

    @Volatile
    private var cachedConstructor: Constructor<TreasureStatusModel>? = null

    override fun fromJson(reader: JsonReader): TreasureStatusModel {
        var resp: Resp? = null
        var sundukDetail: SundukDetail? = null
        var sundukHistory: List<SundukHistory>? = null
        // Bit 0 stands for resp, bit 1 for sundukDetail and bit 2 for sundukHistory.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The nested adapter consumes the whole nested object, so afterwards the
                    // reader is positioned at this object's next key.
                    resp = respAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    sundukDetail = sundukDetailAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    sundukHistory = sundukHistoryAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key given as JSON null counts as present, so its field stays null instead of taking
        // Resp(), SundukDetail() or an empty list.
        if (mask0 == 0xFFFFFFF8.toInt()) {
            return TreasureStatusModel(
                resp,
                sundukDetail,
                sundukHistory,
            )
        } else {
            // List::class.java is the erased parameter type, so the element type plays no part in
            // the constructor lookup.
            val localConstructor: Constructor<TreasureStatusModel> = this.cachedConstructor ?: TreasureStatusModel::class.java.getDeclaredConstructor(
                Resp::class.java,SundukDetail::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
            return localConstructor.newInstance(
                resp,
                sundukDetail,
                sundukHistory,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TreasureStatusModel?) {
        if (value_ == null) {
            // Only a null model is refused here; null nested fields are handed to their own
            // adapters.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resp")
        this.respAdapter.toJson(writer, value_.resp)
        writer.name("sundukDetail")
        this.sundukDetailAdapter.toJson(writer, value_.sundukDetail)
        writer.name("sundukHistory")
        this.sundukHistoryAdapter.toJson(writer, value_.sundukHistory)
        writer.endObject()
    }
}
