/*
 * Tells whether a spin ended the tournament, ended the round, or neither.
 */
package pch.apps.pchslots.mvp.model.use_cases.slot_machine.model

enum class AfterSpinType {
    END_OF_TOURNAMENT,
    END_OF_ROUND,
    NORMAL
}
