/*
 * Reads and writes ConnectTariffBody with Moshi. fromJson looks only for the trplID key, skips any
 * others, and records in bit 0 of a mask whether trplID appeared. If it appeared, it calls the
 * constructor directly. Otherwise it uses the cached synthetic defaults constructor, so trplID
 * becomes 0.
 */
package tj.tcell.mytcell.data.remote.model.tariff

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConnectTariffBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ConnectTariffBody>() {
	private val options: JsonReader.Options = JsonReader.Options.of("trplID")

	private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
			emptySet(), "trplID")

	@Volatile
	private var constructorRef: Constructor<ConnectTariffBody>? = null

	override fun toString(): String = "GeneratedJsonAdapter(ConnectTariffBody)"

	override fun fromJson(reader: JsonReader): ConnectTariffBody {
		var trplId: Int? = null
		var mask = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					trplId = nullableIntAdapter.fromJson(reader)
					// 0xfffffffe is -1 with bit 0 cleared, which records that trplID was read,
					// even when its value was JSON null.
					mask = mask and (0xfffffffe).toInt()
				}
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		if (mask == (0xfffffffe).toInt()) {
			return ConnectTariffBody(trplId)
		} else {
			// Found through reflection once and then stored; its parameters are trplID, the Int
			// mask and the DefaultConstructorMarker.
			val constructorRef = this.constructorRef ?: ConnectTariffBody::class.java.getDeclaredConstructor(Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
				this.constructorRef = it
			}
			// Reached only when trplID was absent: the mask stays -1 with bit 0 set, so the
			// default 0 is used.
			return constructorRef.newInstance(trplId, mask, null)
		}
	}

	override fun toJson(writer: JsonWriter, value: ConnectTariffBody?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("trplID")
		nullableIntAdapter.toJson(writer, value.trplID)
		writer.endObject()
	}
}
