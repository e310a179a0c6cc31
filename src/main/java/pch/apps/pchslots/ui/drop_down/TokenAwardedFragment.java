/*
 * Runs a one-shot token award drop down: on resume the fragment hands its presenter the context, a
 * coin rain width and the resource handler, and showCoinRain builds the Lottie view's text images
 * and asset swaps from the TOKENS and MULTIPLIER arguments and attaches its listeners. As playback
 * advances, the update listener starts a coin rain sprite and the host's token counter past 63% of
 * the animation, then past 92% pauses it, resumes it after a delay and fades it out. The
 * animation's end, or a pause before it finished, calls dismiss, which hides the toolbar overlay
 * and marks the modal invisible through the host. The host context must implement both
 * AnimationController and DropDownModalListener.
 */
package pch.apps.pchslots.ui.drop_down;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.airbnb.lottie.RenderMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import pch.apps.libraries.ui.drop_down.DropDown;
import pch.apps.libraries.ui.utils.ResourceHandler;
import pch.apps.libraries.ui.utils.Utility;
import pch.apps.libraries.ui.utils.exception.SpriteNotLoadedException;
import pch.apps.pchslots.R;
import pch.apps.pchslots.dagger.components.ActivityInjectorComponent;
import pch.apps.pchslots.dagger.components.FragmentInjectorComponent;
import pch.apps.pchslots.dagger.components.base.BaseComponent;
import pch.apps.pchslots.mvp.presenter.base.Presenter;
import pch.apps.pchslots.mvp.presenter.drop_down.token.TokenAwardedPresenter;
import pch.apps.pchslots.mvp.view.View;
import pch.apps.pchslots.mvp.view.drop_down.TokenAwardedView;
import pch.apps.pchslots.ui.animation.CoinRainSprite;
import pch.apps.pchslots.ui.animation.SimpleAnimatorListener;
import pch.apps.pchslots.ui.animation.SimpleEndAnimatorListener;
import pch.apps.pchslots.ui.base.BaseFragment;
import pch.apps.pchslots.ui.common.MyLottieAnimationView;
import pch.apps.pchslots.utils.PCHAppProgressDialog;
import pch.apps.pchslots.utils.ktx.ErrorWrapper;

import timber.log.Timber;

import pch.apps.pchslots.utils.ktx.ErrorDialogFactory;

/**
 * Drop down that plays the token award Lottie animation, followed by a coin rain sprite.
 */
public class TokenAwardedFragment extends BaseFragment implements TokenAwardedView, DropDown {

    // region Declarations

    public interface AnimationController {
        /**
         * Implemented by the host context, which onAttach casts to this type; dismiss calls this
         * with a null listener.
         */
        void hideToolbarOverlay(@Nullable SimpleEndAnimatorListener animatorListener);

        /**
         * Play token animation
         *
         * @param startDelay start delay of the counting animation
         * @param duration   duration of the counting animation
         * @param amount     the target amount of the token
         */
        void animateTokenCounter(long startDelay, long duration, int amount);
    }

    public interface AnimationListener {
        void onFinish();
    }

    @BindView(R.id.tokenAwardedLottieView)
    public MyLottieAnimationView tokenAwardedLottieView;
    @BindView(R.id.parent)
    public RelativeLayout mainContainerLayout;
    @Inject
    public TokenAwardedPresenter presenter;
    @Inject
    public ResourceHandler resourceHandler;
    @Inject
    public PCHAppProgressDialog progressDialog;
    /**
     * Tokens times multiplier, set in showCoinRain and passed to the host's token counter when the
     * coin rain starts.
     */
    public int awardAmount = 0;
    /**
     * Set in showCoinRain and released and nulled either by its finish listener or in
     * onDestroyView, so startCoinRain does nothing once it is null.
     */
    public CoinRainSprite coinRainSprite;
    public Handler handler;
    public Runnable hideRunnable;
    /**
     * The update listener runs every frame, so these flags make the coin rain and the fade-out
     * each start only once; animationFinished is set by dismiss.
     */
    public boolean fadeOutStarted = false, coinRainStarted = false, animationFinished;
    public AnimationController animationController;
    /**
     * Null until onAttach succeeds, and every use checks for null.
     */
    @Nullable
    public DropDownModalListener modalListener;

    // endregion

    // region Fragment

    @Override
    public int getLayoutId() {
        return R.layout.fragment_token_awarded;
    }

    @Override
    public void injectComponent(BaseComponent baseComponent) {
        ((FragmentInjectorComponent) baseComponent).injectTokenAwardedFragment(this);
    }

    @Override
    public BaseComponent createComponent(ActivityInjectorComponent baseComponent) {
        return baseComponent.getFragmentInjector();
    }

    @Override
    public Presenter<TokenAwardedView> getPresenter() {
        return presenter;
    }

    @Override
    public View currentView() {
        return this;
    }

    // endregion

    // region LifeCycle

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Both casts share one catch, so a context missing either interface fails here with
            // the same message.
            this.animationController = (AnimationController) context;
            this.modalListener = (DropDownModalListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement AnimationController");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getContext() != null) {
            // the coin rain is 500 dp wide
            int coinRainWidth = (int) Utility.INSTANCE.dpToPx(500, getContext());
            presenter.awardTokens(getContext(), coinRainWidth, resourceHandler);
        } else {
            // Without a context the drop down closes at once instead of awarding tokens.
            dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen before the animation ended dismisses the drop down; dismiss sets
        // animationFinished, so a later pause does not dismiss it again.
        if (!animationFinished) {
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (tokenAwardedLottieView != null) {
            // Nulling the view also makes the delayed hide runnable skip its work, since the
            // posted runnable is never removed from the handler.
            tokenAwardedLottieView.reset();
            tokenAwardedLottieView = null;
        }

        if (coinRainSprite != null) {
            coinRainSprite.release();
            coinRainSprite = null;
        }
    }

    @Override
    public void setSoundEnabled(boolean isEnabled) {
        if (isEnabled) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showErrorDialogFromResource(int message) {
        final ErrorWrapper errorWrapper = ErrorDialogFactory.createErrorDialog(this, resourceHandler, message);
        // The factory may return null, in which case no dialog is shown.
        if (errorWrapper != null) {
            errorWrapper.getDialog().show();
        }
    }

    @Override
    public void showOptionDialog(int message, String positive, Function0<Unit> listener) {
        final ErrorWrapper errorWrapper = ErrorDialogFactory.createOptionDialog(this, resourceHandler, message, positive, listener);
        if (errorWrapper != null) {
            errorWrapper.getDialog().show();
        }
    }

    // endregion

    // region DropDown OVERRIDDEN METHODS

    @Override
    public void open() {
        tokenAwardedLottieView.setVisibility(android.view.View.VISIBLE);
        // The listeners that drive the coin rain, fade-out and dismissal are attached in
        // showCoinRain.
        tokenAwardedLottieView.playAnimation();
    }

    @Override
    public void dismiss() {
        // could fire in onPause or from the animation end listener
        animationFinished = true;

        if (animationController != null) {
            animationController.hideToolbarOverlay(null);
        }
        // notify activity
        if (modalListener != null) {
            modalListener.setModalVisible(false);
        }
    }

    @Override
    public void close() {
        if (modalListener != null) {
            // Reports this fragment's tag to the host as the dismissed modal.
            modalListener.onModalDismissed(getTag(), false, null, false);
        }
    }

    @Override
    public void showCoinRain(String name, CoinRainSprite sprite) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            Timber.e("Data is missing while creating the drop down Token Award Animation!", new Object[0]);
            // Without arguments the Lottie view is left unconfigured and no listeners are
            // attached.
            return;
        }
        int tokens = bundle.getInt("TOKENS");
        int multiplier = bundle.getInt("MULTIPLIER");
        // For example 1234 tokens with a multiplier of 2 give 2468, which the format below renders
        // as "2,468".
        awardAmount = tokens * multiplier;

        coinRainSprite = sprite;

        final List<MyLottieAnimationView.ImageInfo> imageInfoList = new ArrayList<>();

        String name1 = name + "!";
        String characters = getResources().getString(R.string.characters);

        final MyLottieAnimationView.TextBorder textBorder1 = new MyLottieAnimationView.TextBorder(R.color.white, 3);
        // Text image for the asset named winnerName.png: the name with an exclamation mark, drawn
        // with the string's characters set, a white border of 3 and the commented font and layer
        // sizes.
        MyLottieAnimationView.ImageInfo imageInfo1 = new MyLottieAnimationView.ImageInfo(name1,
                2131034531,
                113, // corresponding font size
                characters,
                "winnerName.png",
                1080, // layer width
                180, // layer height
                0,
                textBorder1,
                Bitmap.Config.ARGB_8888);

        // Locale.US fixes the grouping separator to a comma regardless of the device locale.
        String amountString = String.format(Locale.US, "%,d", awardAmount);
        final MyLottieAnimationView.TextBorder textBorder2 = new MyLottieAnimationView.TextBorder(R.color.white, 3);  // TOKEN NUMBER
        final MyLottieAnimationView.ImageInfo imageInfo2 = new MyLottieAnimationView.ImageInfo(amountString,
                2131034531,
                200, // corresponding font size
                characters,
                "400K_.png",
                871, // layer width
                213, // layer height
                0,
                textBorder2,
                Bitmap.Config.ARGB_8888);

        imageInfoList.add(imageInfo1);
        imageInfoList.add(imageInfo2);

        // Add and remove commas
        Map<String, String> stringStringMap = new HashMap<>();

        List<Integer> digits = new ArrayList<>();
        List<String> layerKeys = new ArrayList<>();

        layerKeys.add("5.png");
        layerKeys.add("4.png");
        layerKeys.add("3.png");
        layerKeys.add("2.png");
        layerKeys.add("1.png");
        layerKeys.add("0.png");

        // Collects the digits of the base token count, not of awardAmount, lowest digit first; a
        // count of 0 still yields one digit, "0".
        do {
            digits.add(tokens % 10);
            tokens = tokens / 10;
        } while (tokens > 0);

        // Maps asset 5.png to the lowest digit, 4.png to the next and so on; unused slots are
        // blanked and digits past the sixth are dropped. For 1234, 5.png to 2.png become 4.png,
        // 3.png, 2.png and 1.png, while 1.png and 0.png become empty.
        for (int i = 0; i < layerKeys.size(); i += 1) {
            if (i < digits.size()) {
                stringStringMap.put(layerKeys.get(i), digits.get(i).toString() + ".png");
            } else {
                stringStringMap.put(layerKeys.get(i), "");
            }
        }
        // With fewer than four digits, as for 500, the comma asset is blanked as well.
        if (digits.size() < 4) {
            stringStringMap.put("comma.png", "");
        }

        // MULTIPLIER
        Map<String, String> stringStringMapMultiplier = new HashMap<>(stringStringMap);
        if (multiplier == 10) {
            stringStringMapMultiplier.put("2xDarkBlueLG.png", "10xDarkBlueLG.png");
            stringStringMapMultiplier.put("2xGreyLG_b.png", "10xGreyLG_b.png");
        }

        // INITIALIZE LOTTIE ANIMATION
        tokenAwardedLottieView.setCacheComposition(false);
        tokenAwardedLottieView.configure(1,
                "dropdown_animation",
                null,
                null,
                imageInfoList,
                stringStringMapMultiplier);
        tokenAwardedLottieView.setRenderMode(RenderMode.HARDWARE);

        tokenAwardedLottieView.addAnimatorListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Reaching the end of playback closes the drop down through dismiss.
                dismiss();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (modalListener != null) {
                    modalListener.onModalShown(getTag(), true);
                }
            }
        });
        tokenAwardedLottieView.addAnimatorUpdateListener(animation -> {
            float currentAnimFraction = animation.getAnimatedFraction();
            // Because this is an else-if, a frame that starts the coin rain cannot also start the
            // fade-out, which then begins on a later frame.
            if (currentAnimFraction > 0.63f && !coinRainStarted) {
                coinRainStarted = true;
                startCoinRain();
            } else if (currentAnimFraction > 0.92f && !fadeOutStarted) {
                fadeOutStarted = true;
                // Pauses near the end of playback; the runnable resumes it 1500 ms later and fades
                // the view out over 800 ms.
                tokenAwardedLottieView.pauseAnimation();

                 /*
                    Continue the animation after a delay and fade it out.
                  */
                handler = new Handler();
                hideRunnable = () -> {
                    // The view may have been nulled in onDestroyView during the delay.
                    if (tokenAwardedLottieView != null) {
                        tokenAwardedLottieView.resumeAnimation();

                        /*
                            Fade out the animation view.
                          */
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                        alphaAnimation.setDuration(800);
                        tokenAwardedLottieView.startAnimation(alphaAnimation);
                    }
                };
                int HIDE_DELAY_MS = 1500;
                handler.postDelayed(hideRunnable, HIDE_DELAY_MS);
            }

        });
    }

    /**
     * Does nothing unless showCoinRain stored a sprite that has not yet been released.
     */
    public final void startCoinRain() {
        if (coinRainSprite != null) {

            mainContainerLayout.addView(coinRainSprite);

            // PLAY THE ANIMATION
            final double ANIMATION_DURATION_NON_COINRAIN = 1722;

            // When the sprite finishes it is hidden, released and dropped, which makes later calls
            // here no-ops.
            coinRainSprite.setOnFinishListener(() -> {
                coinRainSprite.setAlpha(0);
                coinRainSprite.release();
                coinRainSprite = null;
            });

            final double percentage = 0.2;
            // The counter starts after 1722 × 0.2 = 344.4, truncated to 344 ms, and runs for 1722
            // × 0.8 = 1377.6, truncated to 1377 ms.
            animationController.animateTokenCounter((long) (ANIMATION_DURATION_NON_COINRAIN * percentage), (long) (ANIMATION_DURATION_NON_COINRAIN * (1 - percentage)), awardAmount);
            try {
                coinRainSprite.startAnimation();
            } catch (SpriteNotLoadedException e) {
                // A sprite that failed to load is logged under its own name and a garbage
                // collection is requested; the token counter has already been started.
                Timber.tag(coinRainSprite.getSpriteName()).e(e);
                System.gc();
            }
        }
    }

    // endregion
}
