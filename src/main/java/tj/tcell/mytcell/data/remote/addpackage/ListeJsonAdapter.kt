/*
 * Reads and writes Liste as a JSON object with three arrays, gprs, minutes and sms. Each array is
 * decoded through a list adapter that Moshi builds for its element type. An empty array gives an
 * empty list and passes, while a JSON null or an absent key fails. Writing puts the three arrays
 * in that same order.
 */
package tj.tcell.mytcell.data.remote.addpackage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ListeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Liste>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
	"gprs",
	"minutes",
	"sms"
	)

    /**
     * newParameterizedType describes List<Gprs> so Moshi can choose the element adapter; plain
     * List::class.java would lose the element type.
     */
    private val gprsListAdapter: JsonAdapter<List<Gprs>> = moshi.adapter(Types.newParameterizedType(List::class.java,
	Gprs::class.java), emptySet(), "gprs")

    private val minuteListAdapter: JsonAdapter<List<Minute>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Minute::class.java), emptySet(), "minutes")

    private val smsListAdapter: JsonAdapter<List<Sms>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Sms::class.java), emptySet(), "sms")

    override fun fromJson(reader: JsonReader): Liste {
        reader.beginObject()
        var gprsList: List<Gprs>? = null
        var minuteList: List<Minute>? = null
        var smsList: List<Sms>? = null
        while (reader.hasNext()) {
	when (reader.selectName(options)) {
	// A null array fails here. An element that fails inside the array throws from the list adapter
	// before this check is reached.
	0 -> gprsList = gprsListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gprs", "gprs", reader)
	1 -> minuteList = minuteListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minutes", "minutes", reader)
	2 -> smsList = smsListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sms", "sms", reader)
	-1 -> {
	    // Unknown name, skip it.
	    reader.skipName()
	    reader.skipValue()
	}
	}
        }
        reader.endObject()
        // This is reached only after endObject. For an object with gprs and sms but no minutes,
        // minuteList stays null and the error names minutes.
        return Liste(
	gprs = gprsList ?: throw Util.missingProperty("gprs", "gprs", reader),
	minutes = minuteList ?: throw Util.missingProperty("minutes", "minutes", reader),
	sms = smsList ?: throw Util.missingProperty("sms", "sms", reader)
	)
    }

    override fun toJson(writer: JsonWriter, eson: Liste?) {
        if (eson == null) {
	throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gprs")
        gprsListAdapter.toJson(writer, eson.gprs)
        writer.name("minutes")
        minuteListAdapter.toJson(writer, eson.minutes)
        writer.name("sms")
        smsListAdapter.toJson(writer, eson.sms)
        writer.endObject()
    }

    override fun toString(): String = buildString(27) { append("GeneratedJsonAdapter(Liste)") }
}
