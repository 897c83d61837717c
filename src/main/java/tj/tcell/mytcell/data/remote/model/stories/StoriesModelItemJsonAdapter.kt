/*
 * Converts StoriesModelItem to and from JSON using Moshi's streaming reader and writer. fromJson
 * reads each known key through the shared nullable adapters and clears one bit of a mask for each
 * key it sees. If every key appeared, it calls the primary constructor. Otherwise it uses
 * reflection to reach the synthetic defaults constructor and caches it, so missing keys take their
 * declared defaults. toJson writes the ten properties in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.stories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoriesModelItemJsonAdapter(moshi: Moshi) : JsonAdapter<StoriesModelItem>() {
	/**
	 * The key order here sets the index that selectName returns, and the when branches and mask
	 * bits in fromJson depend on that index, so reordering one without the other mixes up the
	 * fields.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("button_path_android",
			"button_path_ios", "button_title", "desc", "icon", "icon_title", "id", "image",
			"redir_type", "title")

	private val nullableStringAdapter: JsonAdapter<String?> =
			moshi.adapter(String::class.java, emptySet(), "buttonPathAndroid")

	private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
			emptySet(), "id")

	/**
	 * Holds the defaults constructor, looked up on first use; Volatile makes a reference stored by
	 * one thread visible to others, and a race only repeats the lookup.
	 */
	@Volatile
	private var constructorRef: Constructor<StoriesModelItem>? = null

	override fun toString(): String = "GeneratedJsonAdapter(StoriesModelItem)"

	override fun fromJson(reader: JsonReader): StoriesModelItem {
		var buttonPathAndroid: String? = null
		var buttonPathIos: String? = null
		var buttonTitle: String? = null
		var desc: String? = null
		var icon: String? = null
		var iconTitle: String? = null
		var id: Int? = null
		var image: String? = null
		var redirType: String? = null
		var title: String? = null
		// All bits start set, and bit n is cleared when the key at options index n is read, so a
		// bit left set marks a property whose default should apply; for example, JSON holding only
		// id clears 0x40 and leaves the other nine bits set.
		var mask = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					buttonPathAndroid = nullableStringAdapter.fromJson(reader)
					mask = mask and (0x1).inv()
				}
				1 -> {
					buttonPathIos = nullableStringAdapter.fromJson(reader)
					mask = mask and (0x2).inv()
				}
				2 -> {
					buttonTitle = nullableStringAdapter.fromJson(reader)
					mask = mask and (0x4).inv()
				}
				3 -> {
					desc = nullableStringAdapter.fromJson(reader)
					mask = mask and (0x8).inv()
				}
				4 -> {
					icon = nullableStringAdapter.fromJson(reader)
					mask = mask and (0x10).inv()
				}
				5 -> {
					iconTitle = nullableStringAdapter.fromJson(reader)
					mask = mask and (0x20).inv()
				}
				6 -> {
					id = nullableIntAdapter.fromJson(reader)
					mask = mask and (0x40).inv()
				}
				7 -> {
					image = nullableStringAdapter.fromJson(reader)
					mask = mask and (0x80).inv()
				}
				8 -> {
					redirType = nullableStringAdapter.fromJson(reader)
					mask = mask and (0x100).inv()
				}
				9 -> {
					title = nullableStringAdapter.fromJson(reader)
					mask = mask and (0x200).inv()
				}
				-1 -> {
					// For an unknown key, selectName returns -1 without consuming the name, so
					// both the name and its value must be skipped.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// 0x3ff covers the ten low bits, so the mask equals its inverse only when all ten keys
		// were present and no defaults are needed.
		if (mask == (0x3ff).inv()) {
			return StoriesModelItem(buttonPathAndroid, buttonPathIos, buttonTitle, desc, icon,
					iconTitle, id, image, redirType, title)
		} else {
			// This matches the defaults constructor Kotlin generates, which takes the ten
			// properties, an Int mask and a DefaultConstructorMarker.
			val constructorRef = this.constructorRef ?: StoriesModelItem::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaObjectType, String::class.java, String::class.java, String::class.java, Int::class.java,
					Util.DEFAULT_CONSTRUCTOR_MARKER).also {
				this.constructorRef = it
			}
			// The mask tells the constructor to substitute the declared default for each bit still
			// set; the marker argument is passed as null.
			return constructorRef.newInstance(buttonPathAndroid, buttonPathIos, buttonTitle, desc, icon, iconTitle, id, image, redirType, title, mask, null)
		}
	}

	override fun toJson(writer: JsonWriter, value: StoriesModelItem?) {
		if (value == null) {
			// A null value is rejected here, and callers must wrap the adapter with nullSafe() to
			// write JSON null instead.
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("button_path_android")
		nullableStringAdapter.toJson(writer, value.buttonPathAndroid)
		writer.name("button_path_ios")
		nullableStringAdapter.toJson(writer, value.buttonPathIos)
		writer.name("button_title")
		nullableStringAdapter.toJson(writer, value.buttonTitle)
		writer.name("desc")
		nullableStringAdapter.toJson(writer, value.desc)
		writer.name("icon")
		nullableStringAdapter.toJson(writer, value.icon)
		writer.name("icon_title")
		nullableStringAdapter.toJson(writer, value.iconTitle)
		writer.name("id")
		nullableIntAdapter.toJson(writer, value.id)
		writer.name("image")
		nullableStringAdapter.toJson(writer, value.image)
		writer.name("redir_type")
		nullableStringAdapter.toJson(writer, value.redirType)
		writer.name("title")
		nullableStringAdapter.toJson(writer, value.title)
		writer.endObject()
	}
}
