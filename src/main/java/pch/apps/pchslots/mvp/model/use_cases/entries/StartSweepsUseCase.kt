/*
 * Declares the sweep-start contract, which emits Boolean results, plus integer codes recording
 * which kind of screen started a sweep.
 */
package pch.apps.pchslots.mvp.model.use_cases.entries

import rx.Observable

interface StartSweepsUseCase {
    fun startSweeps(sweepsIds: List<Int>, currentPathName: String): Observable<Boolean>

    enum class SweepStartType(value: Int) {
        NONE(-1),
        OFFER(1),
        WALL(2);

        val value: Int

        init {
            this.value = value
        }

        companion object {

            /**
             * Scans every constant in order; an unmatched code such as 0 returns null rather than
             * NONE.
             */
            fun fromValue(value: Int): SweepStartType? {
                for (entry in SweepStartType.values()) {
                    if (entry.value == value) {
                        return entry
                    }
                }

                return null
            }
        }


    }
}
