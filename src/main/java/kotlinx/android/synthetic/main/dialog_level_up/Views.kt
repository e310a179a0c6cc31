/*
 * Extension properties on every Fragment, each reading one view of the level-up dialog by id
 * through FragmentViews.find. That helper takes the fragment's current root view and searches it
 * with findViewById. Nothing is cached, so every read searches again; keep the result in a local
 * when it is used more than once.
 */
package kotlinx.android.synthetic.main.dialog_level_up

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import kotlinx.android.synthetic.main.FragmentViews
import pch.apps.libraries.ui.drop_down.ObservableScrollView
import pch.apps.libraries.ui.drop_down.level_up.GemSparkSprite
import pch.apps.libraries.ui.widgets.animations.AnimatedButton
import pch.apps.pchslots.R

// Views of layout/dialog_level_up.xml, looked up in the fragment's view; null while it has none (as Kotlin
// Android Extensions did).
val Fragment.bottomLine get() = FragmentViews.find<View>(this, R.id.bottomLine)
/**
 * closeBtn and playNowBtn share the AnimatedButton type, but each is found by its own id.
 */
val Fragment.closeBtn get() = FragmentViews.find<AnimatedButton>(this, R.id.closeBtn)
val Fragment.descriptionLbl get() = FragmentViews.find<TextView>(this, R.id.descriptionLbl)
val Fragment.dropDownScrollView get() = FragmentViews.find<ObservableScrollView>(this, R.id.dropDownScrollView)
val Fragment.gemSparkSprite get() = FragmentViews.find<GemSparkSprite>(this, R.id.gemSparkSprite)
val Fragment.levelImg get() = FragmentViews.find<ImageView>(this, R.id.levelImg)
val Fragment.playNowBtn get() = FragmentViews.find<AnimatedButton>(this, R.id.playNowBtn)
val Fragment.titleLbl get() = FragmentViews.find<TextView>(this, R.id.titleLbl)
