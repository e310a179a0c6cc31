/*
 * Extension properties on every Fragment that read views of the home layout by id through
 * FragmentViews.find, so each read repeats the search of the fragment's root view. They extend
 * Fragment and not one fragment class, so they compile on any fragment; on a fragment whose view
 * lacks the id, the result is null.
 */
package kotlinx.android.synthetic.main.home_fragment

import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import kotlinx.android.synthetic.main.FragmentViews
import pch.apps.libraries.slotcommons.home.DailyEventsView
import pch.apps.libraries.slotcommons.home.TournamentProgressView
import pch.apps.libraries.slotcommons.home.TournamentTimerView
import pch.apps.libraries.slotcommons.home.hero.HeroView
import pch.apps.libraries.ui.widgets.animations.AnimatedButton
import pch.apps.pchslots.R
import pch.apps.pchslots.ui.common.left_slider.LeftSwipeView
import pch.apps.pchslots.ui.home.left_slider.HomeLifeFeedView

// Views of layout/home_fragment.xml, looked up in the fragment's view; null while it has none (as Kotlin
// Android Extensions did).
val Fragment.btnPlay get() = FragmentViews.find<AnimatedButton>(this, R.id.btnPlay)
val Fragment.clContainer get() = FragmentViews.find<ConstraintLayout>(this, R.id.clContainer)
val Fragment.dailyEventsView get() = FragmentViews.find<DailyEventsView>(this, R.id.dailyEventsView)
/**
 * hero, progress and timer are short names declared on every Fragment in files that import this
 * package. A member of the same name in a fragment class takes precedence over them.
 */
val Fragment.hero get() = FragmentViews.find<HeroView>(this, R.id.hero)
val Fragment.homeContainer get() = FragmentViews.find<LinearLayout>(this, R.id.homeContainer)
val Fragment.hsLifeFeedView get() = FragmentViews.find<HomeLifeFeedView>(this, R.id.hsLifeFeedView)
val Fragment.leftSwipeView get() = FragmentViews.find<LeftSwipeView>(this, R.id.leftSwipeView)
val Fragment.progress get() = FragmentViews.find<TournamentProgressView>(this, R.id.progress)
val Fragment.svContainer get() = FragmentViews.find<ScrollView>(this, R.id.svContainer)
val Fragment.timer get() = FragmentViews.find<TournamentTimerView>(this, R.id.timer)
