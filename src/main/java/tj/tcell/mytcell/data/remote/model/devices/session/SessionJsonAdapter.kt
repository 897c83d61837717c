/*
 * Converts Session to and from a JSON object whose only key, session, holds a list of SessionX. A
 * one-bit mask records whether that key appeared. If it did, the plain constructor is used; if
 * not, a constructor found by reflection and cached in constructorRef applies the default list.
 * Unknown keys are skipped.
 */
package tj.tcell.mytcell.data.remote.model.devices.session

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class SessionJsonAdapter(moshi: Moshi) : JsonAdapter<Session>() {
    private val options: JsonReader.Options = JsonReader.Options.of("session")
    /**
     * Each element of the list is decoded by the adapter that Moshi supplies for SessionX.
     */
    private val sessionListAdapter: JsonAdapter<List<SessionX>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, SessionX::class.java), emptySet(), "session")
    @Volatile
    private var constructorRef: Constructor<Session>? = null
    override fun fromJson(reader: JsonReader): Session {

        var result: Session
        var mask = -1
        var session: List<SessionX>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val selectedName = reader.selectName(this.options)
            if (selectedName != -1) {
                if (selectedName == 0) {
                    session = this.sessionListAdapter.fromJson(reader)
                    // Cleared even when the value is JSON null, so "session": null yields null,
                    // not the default list.
                    mask = mask and 1.inv()
                }
            } else {
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()
        // -2 means bit 0 was cleared, so session was present.
        if (mask == -2) {
            result = Session(session)
        } else {
            // Property was absent: use the synthetic constructor that fills in the default
            val cachedConstructor: Constructor<Session>? = constructorRef
            val localConstructor: Constructor<Session> = if (cachedConstructor == null) {
                // Int::class.javaPrimitiveType is the primitive int mask parameter, the same type
                // the other adapters write as Integer.TYPE.
                val constructor: Constructor<Session> = Session::class.java.getDeclaredConstructor(
                    List::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java
                )
                this.constructorRef = constructor
                constructor
            } else {
                cachedConstructor
            }
            // When the key is absent, mask is -1 and its bit 0 tells the constructor to use the
            // default. The mask is boxed for newInstance, and null fills the marker slot.
            val newInstance: Session = localConstructor.newInstance(session, mask, null)
            result = newInstance
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: Session?) {
        if (value != null) {
            writer.beginObject()
            writer.name("session")
            this.sessionListAdapter.toJson(writer, value.session)
            writer.endObject()
            return
        }
        // A null Session is refused; wrap the adapter with nullSafe() to write a JSON null.
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    override fun toString(): String {
        // 29 is the length of "GeneratedJsonAdapter(Session)": 20 + 1 + 7 + 1.
        val sb = StringBuilder(29)
        sb.append("GeneratedJsonAdapter")
        sb.append('(')
        sb.append("Session")
        sb.append(')')
        return sb.toString()
    }
}
