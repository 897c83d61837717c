/*
 * Initialises Firebase at process start: first the default app, then a second app named
 * MyTcellAndroid built from explicit options.
 */
package tj.tcell.newtcellhome

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class TcellHomeApplication : Hilt_TcellHomeApplication(){

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)

        val firebaseOptions = FirebaseOptions.Builder()
            .setApplicationId("YOUR_FIREBASE_APPLICATION_ID")
            .setApiKey("YOUR_FIREBASE_API_KEY")
            .setProjectId("YOUR_FIREBASE_PROJECT_ID")
            .build()

        // Only code that calls FirebaseApp.getInstance("MyTcellAndroid") uses these options.
        // Callers of the default instance keep the first app.
        FirebaseApp.initializeApp(
            this,
            firebaseOptions,
            "MyTcellAndroid"
        )
    }
}
