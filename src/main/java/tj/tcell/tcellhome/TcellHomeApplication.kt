/*
 * Initializes Firebase at process start, first as the default app from bundled configuration and
 * then as a second app built from literal options.
 */
package tj.tcell.tcellhome

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class TcellHomeApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        val options = FirebaseOptions.Builder().setApplicationId("YOUR_APPLICATION_ID")
            .setProjectId("YOUR_PROJECT_ID")
            .setApiKey("YOUR_API_KEY")
            .build()
        // The name keeps this instance apart from the default app, and reusing a name throws.
        FirebaseApp.initializeApp(this, options, "MyTcellAndroid")
    }
}
