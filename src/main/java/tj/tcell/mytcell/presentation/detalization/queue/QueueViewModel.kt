/*
 * Drives a detalization queue screen: it loads the queue list on creation, submits a month to be
 * queued, and downloads a queued entry to a file that is then opened. Each action launches a
 * coroutine in viewModelScope that collects a repository Flow of Resource values. Every emission
 * is mapped to a fresh Compose state object, so loading, error and data replace one another
 * instead of merging. The three states are independent, and only the download path uses the
 * Context and local storage.
 */
package tj.tcell.mytcell.presentation.detalization.queue

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import tj.tcell.mytcell.data.repository.ServiceRepository
import tj.tcell.mytcell.presentation.state.DownloadState
import tj.tcell.mytcell.presentation.state.QueueState
import tj.tcell.mytcell.presentation.state.UploadState
import tj.tcell.mytcell.utils.Resource
import tj.tcell.mytcell.utils.openFile
import tj.tcell.mytcell.utils.saveFile
import tj.tcell.core.preferences.AppPreference

@HiltViewModel
class QueueViewModel @Inject constructor(
    private val serviceRepositoryImpl: ServiceRepository,
    private val appPreference: AppPreference
) : ViewModel() {
    /**
     * Read once at construction; later changes to the stored preference are not reflected here.
     */
    val preferenceValue: String? = appPreference.getStoredValue()

    /**
     * Unlike the other two states, this one keeps a public setter, so code outside the ViewModel
     * can replace it.
     */
    var queueState: QueueState by mutableStateOf(QueueState())

    var uploadState: UploadState by mutableStateOf(UploadState())
        private set

    var downloadState: DownloadState by mutableStateOf(DownloadState())
        private set

    init {
        // Starts the queue load as soon as Hilt creates the ViewModel, so the screen does not have
        // to trigger it.
        getQueueDetalization()
    }

    /**
     * The file name is built from month and queueId, so month "March" with id 7 is saved as
     * filesDir/March-7. Repeated calls launch separate collectors that all write downloadState.
     */
    fun downloadDetalization(context: Context, queueId: Int, month: String) {
        viewModelScope.launch {
            serviceRepositoryImpl.downloadQueue(QueueIdBody(queueId)).collect {
                downloadState = when (it) {
                    is Resource.ResourceLoading -> {
                        DownloadState(isLoading = true)
                    }

                    is Resource.ResourceException -> {
                        // toString on the exception includes its class name as well as its
                        // message.
                        DownloadState(error = it.exception.toString())
                    }

                    is Resource.ResourceError -> {
                        DownloadState(error = it.message)
                    }

                    is Resource.ResourceSuccess -> {
                        // Writes the body to app storage and opens the file once saved
                        saveFile(
                            it.data, "${context.filesDir.absolutePath}/${month}-$queueId",
                            onSuccess = {
                                openFile(context, "${context.filesDir.absolutePath}/${month}-$queueId")
                            }
                        )
                        // Data is reported as soon as saveFile is invoked; opening the file
                        // happens only through its onSuccess callback.
                        DownloadState(data = it.data)
                    }
                }
            }
        }
    }

    fun getQueueDetalization() {
        viewModelScope.launch {
            serviceRepositoryImpl.loadQueue().collect {
                queueState = when (it) {
                    is Resource.ResourceLoading -> {
                        QueueState(isLoading = true)
                    }

                    is Resource.ResourceException -> {
                        QueueState(error = it.exception.toString())
                    }

                    is Resource.ResourceError -> {
                        QueueState(error = it.message)
                    }

                    is Resource.ResourceSuccess -> {
                        QueueState(data = it.data)
                    }
                }
            }
        }
    }

    /**
     * A successful upload does not reload the queue, so getQueueDetalization must be called again
     * to show the new entry.
     */
    fun uploadDetalization(month: String) {
        viewModelScope.launch {
            serviceRepositoryImpl.uploadQueue(QueueMonthBody(month)).collect {
                uploadState = when (it) {
                    is Resource.ResourceLoading -> {
                        UploadState(isLoading = true)
                    }

                    is Resource.ResourceException -> {
                        UploadState(error = it.exception.toString())
                    }

                    is Resource.ResourceError -> {
                        UploadState(error = it.message)
                    }

                    is Resource.ResourceSuccess -> {
                        UploadState(data = it.data)
                    }
                }
            }
        }
    }
}
