/*
 * Supplies the Float animation spec for a Transition over z0_2<Boolean> states. The segment is
 * never read, so every state change gets the same fresh tween. animateSpec wraps the creation in a
 * replaceable group and, while tracing runs, a trace section; invoke only delegates so the
 * singleton fits where a lambda is expected.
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
 * Transition spec for the month view's animated float: a 300 ms tween.
 */
object MonthTweenSpec : (Transition.Segment<z0_2<Boolean>>, Composer, Int) -> FiniteAnimationSpec<Float>
{
    public fun animateSpec(animateFloat: Transition.Segment<z0_2<Boolean>>, composer: Composer, changed: Int): FiniteAnimationSpec<Float> {
        // Every path reaches endReplaceableGroup before returning, keeping the group pair
        // balanced.
        composer.startReplaceableGroup(1017877696)
        if (isTraceInProgress())
            traceEventStart(1017877696, changed, -1, "tj.tcell.mytcell.presentation.detalization.MonthView.<anonymous> (TabContentDetails.kt:462)")
        // tween(300) keeps the default easing and a zero delay.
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
