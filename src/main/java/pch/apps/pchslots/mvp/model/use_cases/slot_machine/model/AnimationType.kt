/*
 * Pairs an animation kind with an integer value. getAnimationBaseOnType returns an index whose
 * order differs from the declaration order; for example, EPIC gives 1 although it is declared
 * last.
 */
package pch.apps.pchslots.mvp.model.use_cases.slot_machine.model

class AnimationType (val animationType : AnimationTypes, val value : Int) {

    fun getAnimationBaseOnType() : Int {
        return when (animationType) {
            AnimationType.AnimationTypes.GREAT -> 0
            AnimationType.AnimationTypes.EPIC -> 1
            AnimationType.AnimationTypes.AWESOME -> 2
            AnimationType.AnimationTypes.BIG -> 3
        }

    }

    enum class AnimationTypes {
        GREAT,AWESOME, BIG, EPIC
    }
}
