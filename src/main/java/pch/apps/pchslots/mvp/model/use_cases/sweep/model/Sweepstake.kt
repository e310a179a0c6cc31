package pch.apps.pchslots.mvp.model.use_cases.sweep.model

/**
 * A sweepstakes offered to the member: the content path that enters it and how its tile looks.
 */
data class Sweepstake(
    val contentPathName: String,
    val imageUrl: String,
    val gradientStart: String,
    val gradientEnd: String,
    val buttonBorderColor: String,
    val buttonTextColor: String
)
