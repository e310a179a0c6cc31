/*
 * Builds the sign of ten letter views, sets the order its children are drawn in, and makes one
 * star-burst view per letter. The per-letter timing and offset values and the bursts are created
 * on the first measure pass, because the offsets use a measured letter width. On a later measure
 * pass, once the view has a width, it scales itself once so that it spans 95% of the screen width.
 * EpicSlotsWinAnimation reads animationSetups, letterViews and starBursts by the same index, so
 * the sign must be measured before those animators are built.
 */
package pch.apps.pchslots.ui.slot_machine.win_animation.epic;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import java.util.ArrayList;

import pch.apps.pchslots.R;
import pch.apps.pchslots.ui.animation.StarBurstRemixView;

public class EpicSignView extends LinearLayout {
    /**
     * Children 0 to 4 are drawn in order, then 10 down to 5, so child 5 is drawn last and sits on
     * top. getChildDrawingOrder ignores childCount and indexes this table directly, so the
     * inflated layout must keep eleven children.
     */
    public static final int[] childDrawingOrder = {0, 1, 2, 3, 4, 10, 9, 8, 7, 6, 5};

    /**
     * One entry per letter, in the same index order as letterViews and starBursts. It stays null
     * until the first onMeasure call.
     */
    public ArrayList<AnimationSetup> animationSetups;
    public ArrayList<StarBurstRemixView> starBursts;
    /**
     * Measured width of letter index 7, in pixels. It is the unit for every letter's horizontal
     * start offset.
     */
    public long letterWidth;

    /**
     * These two flags limit the screen scaling and the setup work in onMeasure to one run each.
     */
    public boolean scaledToScreen = false;
    public boolean initialized = false;

    @BindView(R.id.steam_sign_starburst_parent_layout)
    public RelativeLayout starburstParent;

    /**
     * The order of these ids sets the array order, so letterViews[i] gets animationSetups.get(i)
     * and starBursts.get(i).
     */
    @BindViews({R.id.steam_sign_image_view_1, R.id.steam_sign_image_view_2, R.id.steam_sign_image_view_3,
            R.id.steam_sign_image_view_4, R.id.steam_sign_image_view_5, R.id.steam_sign_image_view_6,
            R.id.steam_sign_image_view_7, R.id.steam_sign_image_view_8, R.id.steam_sign_image_view_9,
            R.id.steam_sign_image_view_10})
    public TwinklingLetterView[] letterViews;

    public EpicSignView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Binding must come after inflating, because it looks up the views that the inflated
        // layout adds.
        inflate(getContext(), 2131427409, this);
        ButterKnife.bind(this, this);

        // At runtime the sign stays hidden until the intro animator's start listener shows it. In
        // the layout editor it is drawn half transparent instead.
        if (isInEditMode()) setAlpha(0.5f);
        else setVisibility(View.INVISIBLE);

        // Without this flag the framework never calls getChildDrawingOrder.
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        return childDrawingOrder[i];
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // super.onMeasure has just run, so letterViews[7] now has a measured width to base the
        // offsets on.
        if(!initialized) {
            initialized = true;

            TwinklingLetterView letter = letterViews[7];
            letterWidth = letter.getMeasuredWidth();

            animationSetups = new ArrayList<>();
            // The constructor takes offsetX second and burstScale before burstRadius, which
            // differs from the field order. With letterWidth 100, the first letter starts 200 px
            // to the left of its place.
            animationSetups.add(new AnimationSetup(0.4f, -2 * letterWidth, 0.3f, 0.0f, 0.08f, 0.04f, 0f, 1.8f, 20f));
            animationSetups.add(new AnimationSetup(0.48f, -2 * letterWidth, 0.42f, 0.04f, 0.165f, 0.08f, 0f, 3.2f, 20f));
            animationSetups.add(new AnimationSetup(0.56f, -1.5f * letterWidth, 0.36f, 0.08f, 0.25f, 0.125f, 180f, 2.8f, 20f));
            animationSetups.add(new AnimationSetup(0.52f, -1.5f * letterWidth, 0.385f, 0.12f, 0.33f, 0.165f, 0f, 2.2f, 20f));
            animationSetups.add(new AnimationSetup(0.24f, 0 * letterWidth, 0.83f, 0.16f, 0.415f, 0.21f, 180f, 2.5f, 20f));
            animationSetups.add(new AnimationSetup(0.48f, 0 * letterWidth, 0.42f, 0.2f, 0.5f, 0.25f, 180f, 2.0f, 20f));
            animationSetups.add(new AnimationSetup(0.48f, 1.5f * letterWidth, 0.42f, 0.24f, 0.58f, 0.29f, 90f, 2.0f, 20f));
            animationSetups.add(new AnimationSetup(0.56f, 1.5f * letterWidth, 0.36f, 0.28f, 0.665f, 0.33f, 90f, 2.0f, 20f));
            animationSetups.add(new AnimationSetup(0.64f, 2.0f * letterWidth, 0.31f, 0.32f, 0.75f, 0.375f, 0f, 2.0f, 20f));
            animationSetups.add(new AnimationSetup(0.56f, 2.0f * letterWidth, 0.36f, 0.44f, 0.83f, 0.415f, 0f, 1.5f, 20f));

            starBursts = new ArrayList<>();
            // Reads one setup per letter, so there must be at least as many setups as letter views
            // (ten here).
            for(int i=0; i<letterViews.length; ++i) {
                final AnimationSetup setup = animationSetups.get(i);

                // Create StarBurst
                StarBurstRemixView burst = new StarBurstRemixView(getContext(), 3, setup.burstScale, setup.burstRadius);
                burst.setRotation(setup.rotation);
                starBursts.add(burst);
                // The bursts are added in letter order, so child i of starburstParent belongs to
                // letter i.
                starburstParent.addView(burst);
            }
        }

        if(!isInEditMode()) {
            // getWidth() is 0 before the first layout, so the scaling waits for a measure pass
            // after the view has been sized.
            if(getWidth() != 0 && !scaledToScreen) {
                scaledToScreen = true;

                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);

                float width = getWidth();
                float screenWidth = size.x;
                // Example: on a 1080 px screen a 900 px wide sign gets a scale of 0.95 × 1080 /
                // 900 = 1.14.
                float scale = 0.95f * screenWidth / width;

                setScaleX(scale);
                setScaleY(scale);
            }
        }
    }

    /**
     * The fraction fields are multipliers. EpicSlotsWinAnimation multiplies them by its intro,
     * outro and burst durations to get per-letter durations and delays in milliseconds.
     */
    public static class AnimationSetup {
        public float startFraction, delayFraction, offsetX, durationFraction, outroDelayFraction, burstDelayFraction, rotation, burstRadius, burstScale;

        public AnimationSetup(float startFraction, float offsetX, float durationFraction, float delayFraction, float outroDelayFraction, float burstDelayFraction, float rotation, float burstScale, float burstRadius) {
            this.startFraction = startFraction;
            this.delayFraction = delayFraction;
            this.offsetX = offsetX;
            this.durationFraction = durationFraction;
            this.outroDelayFraction = outroDelayFraction;
            this.burstDelayFraction = burstDelayFraction;
            this.rotation = rotation;
            this.burstRadius = burstRadius;
            this.burstScale = burstScale;
        }
    }
}
