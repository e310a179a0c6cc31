package kotlinx.android.synthetic.main.view_drop_down_customer_progress.view

import android.view.View
import pch.apps.libraries.ui.common.ProgressRingView
import pch.apps.pchslots.R
import pch.apps.pchslots.ui.drop_down.vip.progress_view.DropDownStatusBadge
import pch.apps.pchslots.ui.drop_down.vip.progress_view.ExplosionView
import pch.apps.pchslots.ui.drop_down.vip.progress_view.ProgressIndicatorView

// Views of layout/view_drop_down_customer_progress.xml, looked up in the view that holds that layout (as Kotlin Android
// Extensions did).
val View.explosion get() = findViewById<ExplosionView>(R.id.explosion)
/**
 * Looked up under the receiver on every read. statusBadgeRL is typed DropDownStatusBadge, so
 * another view type there throws on read.
 */
val View.progressIndicator get() = findViewById<ProgressIndicatorView>(R.id.progressIndicator)
val View.statusBadgeRL get() = findViewById<DropDownStatusBadge>(R.id.statusBadgeRL)
val View.progressRingView get() = findViewById<ProgressRingView>(R.id.progressRingView)
