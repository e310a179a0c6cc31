package pch.apps.pchslots.mvp.model.use_cases.slot_machine.model

/**
 * Where the slot machine screen thinks play stands before the machine is set up: the daily
 * tournament limit, the tournaments completed today (-1 when not known yet), the round and the
 * spin of the round.
 */
data class PreInitMachineData(
    val dailyLimit: Int,
    val completedToday: Int,
    val round: Int,
    val spin: Int
)
