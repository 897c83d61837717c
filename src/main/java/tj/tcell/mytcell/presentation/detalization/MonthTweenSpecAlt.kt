/*
 * Provides the Float animation spec for the month view's second transition over z0_2<Boolean>
 * states. The segment is ignored, so each state change gets an identical new tween. animateSpec
 * opens a replaceable group and, when tracing is active, a trace section around the creation;
 * invoke forwards so the object can stand in for a lambda.
 */
package tj.tcell.mytcell.presentation.detalization

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import b1.z0_2

/**
 * Second transition spec of the month view: also a 300 ms tween.
 */
object MonthTweenSpecAlt : (Transition.Segment<z0_2<Boolean>>, Composer, Int) -> FiniteAnimationSpec<Float>
{
    public fun animateSpec(animateFloat: Transition.Segment<z0_2<Boolean>>, composer: Composer, changed: Int): FiniteAnimationSpec<Float> {
        // The group opened here is closed before the single return, so start and end stay paired.
        composer.startReplaceableGroup(1955403993)
        if (isTraceInProgress())
            traceEventStart(1955403993, changed, -1, "tj.tcell.mytcell.presentation.detalization.MonthView.<anonymous> (TabContentDetails.kt:467)")
        // Only the duration is set; easing and delay keep their defaults.
        val spec: TweenSpec<Float> = tween(300)
        if (isTraceInProgress())
            traceEventEnd()
        composer.endReplaceableGroup()
        return spec
    }

    public override fun invoke(animateFloat: Transition.Segment<z0_2<Boolean>>, composer: Composer, changed: Int): FiniteAnimationSpec<Float>
    {
        return animateSpec(animateFloat, composer, changed)
    }
}
