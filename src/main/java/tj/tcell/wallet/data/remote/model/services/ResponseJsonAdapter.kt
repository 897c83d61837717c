/*
 * Converts Response to and from a JSON object whose only key is services, holding a list read and
 * written through a List<Service> adapter obtained from Moshi. fromJson skips unknown keys and
 * rejects an explicit null and an absent services key with different errors.
 */
package tj.tcell.wallet.data.remote.model.services

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class ResponseJsonAdapter(moshi: Moshi) : JsonAdapter<Response>() {
    private val options: JsonReader.Options = JsonReader.Options.of("services")
    /**
     * The parameterized type makes Moshi supply a list adapter that handles each element as a
     * Service.
     */
    private val servicesAdapter: JsonAdapter<List<Service>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java, Service::class.java
        ), emptySet(), "services"
    )
    /**
     * 30 is the exact length of the result: 21 + 8 + 1.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Response").append(')')
    }

    override fun fromJson(reader: JsonReader): Response {
        reader.beginObject()
        var services: List<Service>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    services = servicesAdapter.fromJson(reader)
                    // Fails at once on an explicit null, reporting the reader's current path.
                    if (services == null) {
                        throw Util.unexpectedNull("services", "services", reader)
                    }
                }
            }
        }
        reader.endObject()
        // services can only be null here if the key never appeared, so this reports a missing
        // property rather than an unexpected null.
        return services?.let {
            Response(it)
        } ?: throw Util.missingProperty("services", "services", reader)
    }

    override fun toJson(writer: JsonWriter, response: Response?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("services")
        servicesAdapter.toJson(writer, response.services)
        writer.endObject()
    }
}
