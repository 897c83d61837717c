/*
 * Wraps the karaoke calls in resourceFlow: nothing is sent until a flow is collected, and each
 * collection sends the request again.
 */
package tj.tcell.mytcell.data.repository

import javax.inject.Inject
import tj.tcell.mytcell.data.remote.model.karaoke.BodyKaraoke

/** Content services (karaoke) of the news area. */
class NewsRepository @Inject constructor(private val api: MytcellApi) {
    fun getKaraokeInfo(service: String) = resourceFlow { api.karaokeInfo(service) }
    fun activateKaraoke(service: String, bodyKaraoke: BodyKaraoke) = resourceFlow { api.activateKaraoke(service, bodyKaraoke) }
}
