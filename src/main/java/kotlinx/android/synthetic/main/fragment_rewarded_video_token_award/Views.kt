package kotlinx.android.synthetic.main.fragment_rewarded_video_token_award

import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import kotlinx.android.synthetic.main.FragmentViews
import pch.apps.pchslots.R
import pch.apps.pchslots.ui.common.MyLottieAnimationView

// Views of layout/fragment_rewarded_video_token_award.xml, looked up in the fragment's view; null while it has none (as Kotlin
// Android Extensions did).
val Fragment.rewardedVideoLottieView get() = FragmentViews.find<MyLottieAnimationView>(this, R.id.rewardedVideoLottieView)
/**
 * Not View.getRootView: this finds the layout's RelativeLayout with id rootView. It is null while
 * the fragment has no view.
 */
val Fragment.rootView get() = FragmentViews.find<RelativeLayout>(this, R.id.rootView)
