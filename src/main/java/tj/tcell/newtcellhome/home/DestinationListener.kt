/*
 * Turns each navigation destination change that it is registered for into one Analytics
 * screen-view event.
 */
package tj.tcell.newtcellhome.home

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.firebase.analytics.FirebaseAnalytics

/** Logs each screen the user reaches to Analytics, with the route as its name and class. */
class DestinationListener(activity: Activity) : NavController.OnDestinationChangedListener {

    /**
     * This is fetched once from the activity when the listener is built, then reused for every
     * event.
     */
    private val analytics = FirebaseAnalytics.getInstance(activity)

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Name and class both get the route pattern, not the filled-in path, so every visit to one
        // route logs the same screen whatever its arguments; the arguments bundle is not read.
        analytics.logEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW,
            bundleOf(
                FirebaseAnalytics.Param.SCREEN_NAME to destination.route,
                FirebaseAnalytics.Param.SCREEN_CLASS to destination.route,
            )
        )
    }
}
