/*
 * Screen for users the app does not recognize, wired in MVP style. Dagger injects the presenter
 * and resource handler, the Begin button and the Sign in text forward clicks to the presenter, and
 * the presenter answers through this view's methods. Begin and sign-in requests go to the host
 * activity, and ErrorDialogFactory builds the error and option dialogs.
 */
package pch.apps.pchslots.ui.unrecognized

import android.os.Bundle
import android.view.View
import android.widget.TextView
import pch.apps.pchslots.utils.ktx.ErrorDialogFactory
import javax.inject.Inject
import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.libraries.ui.widgets.animations.AnimatedButton
import pch.apps.pchslots.R
import pch.apps.pchslots.dagger.components.ActivityInjectorComponent
import pch.apps.pchslots.dagger.components.FragmentInjectorComponent
import pch.apps.pchslots.dagger.components.base.BaseComponent
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.presenter.unrecognized.UnrecognizedPresenter
import pch.apps.pchslots.mvp.view.unrecognized.UnrecognizedView
import pch.apps.pchslots.ui.base.BaseFragment

class UnrecognizedFragment : BaseFragment<UnrecognizedView, BaseComponent>(), UnrecognizedView {

    @Inject
    lateinit var unrecognizedPresenter: UnrecognizedPresenter

    @Inject
    lateinit var resourceHandler: ResourceHandler

    override fun getLayoutId(): Int = R.layout.fragment_unrecognized

    override fun getPresenter(): Presenter<UnrecognizedView>
        = unrecognizedPresenter

    override fun currentView(): UnrecognizedView = this

    override fun createComponent(activityComponent: ActivityInjectorComponent): BaseComponent =
        activityComponent.getFragmentInjector()

    override fun injectComponent(baseComponent: BaseComponent) {
        // Cast holds because createComponent returns the fragment injector component.
        val component = baseComponent as FragmentInjectorComponent
        // Fills the two lateinit fields; reading either one before this throws.
        component.injectUnrecognizedFragment(this)
    }

    override fun onResume() {
        super.onResume()
        // The presenter hears of the resume only after the base fragment has handled it.
        unrecognizedPresenter.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both views must exist in fragment_unrecognized, because a null lookup fails at
        // setOnClickListener.
        requireView().findViewById<AnimatedButton>(R.id.btnBegin)
            .setOnClickListener { unrecognizedPresenter.onBeginClicked() }

        requireView().findViewById<TextView>(R.id.tvSignIn)
            .setOnClickListener { unrecognizedPresenter.onSignInClicked() }
    }

    /**
     * Does nothing if the host activity does not implement UnrecognizedEventsListener.
     */
    override fun requestBegin() {
        (activity as? UnrecognizedEventsListener)?.onBegin()
    }

    override fun requestSignIn() {
        (activity as? UnrecognizedEventsListener)?.onSignIn()
    }

    /**
     * If the factory returns null, or its result holds no dialog, nothing is shown.
     */
    override fun showErrorDialogFromResource(messageId: Int) {
        ErrorDialogFactory.createErrorDialog(
            fragment = this,
            resourceHandler = resourceHandler,
            messageId = messageId
        )?.dialog?.show()
    }

    /**
     * onOptionTrigger goes to the factory unchanged, and when it runs depends on the dialog the
     * factory builds.
     */
    override fun showOptionDialog(
        messageId: Int,
        optionLabel: String,
        onOptionTrigger: () -> Unit
    ) {
        ErrorDialogFactory.createOptionDialog(
            fragment = this,
            resourceHandler = resourceHandler,
            messageId = messageId,
            optionLabel = optionLabel,
            onOptionTrigger = onOptionTrigger
        )?.dialog?.show()
    }

}
