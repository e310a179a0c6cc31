/*
 * Lists glitch kinds, with NONE for the case where there is no glitch.
 */
package pch.apps.pchslots.mvp.model.use_cases.slot_machine.model

enum class GlitchType {
    WRONG_SPIN,WRONG_ROUND,WRONG_TOURNAMENT,GENERIC_ERROR, NONE
}
