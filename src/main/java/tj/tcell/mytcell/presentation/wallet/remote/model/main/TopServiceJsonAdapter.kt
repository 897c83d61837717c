/*
 * Reads and writes TopService. b gathers priority, serv_id, serv_img and title into nullable
 * locals, then calls the constructor, and m writes the four keys in the same order. intAdapter is
 * shared by priority and servId, and stringAdapter by servImg and title. A property's type
 * therefore decides which adapter both its branch and its write must use.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.main

import gm.i_2
import gm.n_2
import gm.u_2
import gm.y_2
import im.c_2

public class TopServiceJsonAdapter(moshi: y_2) : i_2<TopService>() {
    /**
     * Positions 0 to 3 here are the when branches in b, so the list and the branches must change
     * together.
     */
    private val options: n_2.b_2 = n_2.b_2.a("priority", "serv_id", "serv_img",
        "title")

    private val intAdapter: i_2<Int> = moshi.g(Int::class.javaPrimitiveType,
        emptySet(), "priority")

    private val stringAdapter: i_2<String> = moshi.g(String::class.java,
        emptySet(), "servImg")

    override fun toString(): kotlin.String = "GeneratedJsonAdapter(TopService)"

    override fun b(reader: n_2): TopService {
        // Both Int fields start as null, not 0, so a missing priority or serv_id is caught after
        // the loop instead of reading as zero.
        var priority: Int? = null
        var servId: Int? = null
        var servImg: String? = null
        var title: String? = null
        reader.d()
        while (reader.j()) {
            // A repeated key overwrites the earlier value; -1 leaves every local unchanged.
            when (reader.I(options)) {
                -1 -> {
                    reader.Q()
                    reader.R()
                }
                0 -> priority = intAdapter.b(reader) ?: throw c_2.B("priority",
                    "priority", reader)
                // servId also reads through intAdapter, but its null check names servId and
                // serv_id.
                1 -> servId = intAdapter.b(reader) ?: throw c_2.B("servId",
                    "serv_id", reader)
                2 -> servImg = stringAdapter.b(reader) ?: throw c_2.B("servImg",
                    "serv_img", reader)
                3 -> title = stringAdapter.b(reader) ?: throw c_2.B("title",
                    "title", reader)
            }
        }
        reader.f()
        return TopService(
            priority = priority ?: throw c_2.s("priority",
                "priority", reader),
            servId = servId ?: throw c_2.s("servId", "serv_id", reader),
            servImg = servImg ?: throw c_2.s("servImg", "serv_img", reader),
            title = title ?: throw c_2.s("title", "title", reader)
        )
    }

    /**
     * A null value throws NullPointerException; a non-null one is written between e and k.
     */
    override fun m(writer: u_2, value: TopService?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.e()
            writer.v("priority")
            intAdapter.m(writer, value.priority)
            writer.v("serv_id")
            intAdapter.m(writer, value.servId)
            writer.v("serv_img")
            stringAdapter.m(writer, value.servImg)
            writer.v("title")
            stringAdapter.m(writer, value.title)
            writer.k()
        }
    }
}
