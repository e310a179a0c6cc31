/*
 * Lottie view that chooses its animation and images from a reward type and names, and can swap
 * image layers for text rendered at run time. configure builds a raw resource name and an assets
 * folder, sets the animation, renders each ImageInfo to a bitmap keyed by its key, and installs
 * resolveImage as the image delegate. resolveImage serves those bitmaps before it loads files from
 * the folder. reset hides the view and drops the delegate, listeners and bitmaps; playAnimation
 * makes the view visible again.
 */
package pch.apps.pchslots.ui.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieImageAsset;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

import pch.apps.pchslots.R;

public class MyLottieAnimationView extends LottieAnimationView {
    /**
     * Text bitmaps from the latest configure, keyed by ImageInfo.key; null after reset.
     */
    public Map<String, Bitmap> imageBitmaps;
    public String animationName;
    public String jsonName;
    /**
     * Selects the folder and resource prefix: 1 is token rewarded, 2 and 3 are rewarded video, and
     * other non-negative values get no prefix.
     */
    public int rewardType;
    /**
     * When set, draws the whole text bitmap in place of the built-in line layout.
     */
    public DrawerHandler drawerHandler;

    public MyLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    private String getLottieAssetsPath() {
        String frameAssetPath = "";
        // A negative type or a missing name gives an empty path. Example: type 1 and name coins
        // give lottie/token_rewarded/coins.
        if (rewardType > -1 && animationName != null) {
            if (rewardType == 1) {
                frameAssetPath += "lottie/token_rewarded/";
            } else if (rewardType == 2 || rewardType == 3) {
                frameAssetPath += "lottie/rewarded_video/";
            }
            frameAssetPath += animationName;
        }
        return frameAssetPath;
    }

    private int getLottieJsonAnimationResource() {
        String lottieRawPath = "";
        // Example: type 2 and jsonName spin_gold look up the raw resource
        // lottie_rewarded_video_spin_gold.
        if (rewardType > -1 && jsonName != null) {
            if (rewardType == 1) {
                lottieRawPath += "lottie_token_rewarded_";
            } else if (rewardType == 2 || rewardType == 3) {
                lottieRawPath += "lottie_rewarded_video_";
            }
            lottieRawPath += jsonName;
        }
        // getIdentifier returns 0 when no such raw resource exists.
        return getResources().getIdentifier(lottieRawPath, "raw", getContext().getPackageName());
    }

    @Override
    public void playAnimation() {
        // reset leaves the view GONE, so it is made visible before playing.
        super.setVisibility(VISIBLE);
        super.playAnimation();
    }

    public final void configure(int type, String animationName, String lottieFileSuffix, String userImageName, List<ImageInfo> imageInfo, Map<String, String> overrides) {
        this.rewardType = type;
        // The lower-cased copy is used for the assets folder, while the JSON name below is built
        // from the argument as given; a null animationName throws here.
        this.animationName = animationName.toLowerCase();
        StringBuilder stringBuilder = new StringBuilder(animationName);

        // The suffix and the user image name are each appended with an underscore only when
        // non-empty: Bonus, big and an empty user name give Bonus_big.
        if (!TextUtils.isEmpty(lottieFileSuffix)) {
            stringBuilder.append("_");
            stringBuilder.append(lottieFileSuffix);
        }

        if (!TextUtils.isEmpty(userImageName)) {
            stringBuilder.append("_");
            stringBuilder.append(userImageName);
        }

        jsonName = stringBuilder.toString();
        setAnimation(getLottieJsonAnimationResource());
        final String path = getLottieAssetsPath();

        Map<String, Bitmap> bitmaps = new HashMap<>();

        // One failing image stops the loop, and the bitmaps rendered before it are kept; a later
        // duplicate key replaces an earlier one.
        try {
            if (imageInfo != null) {
                for (ImageInfo image : imageInfo) {
                    // Create text image in memory and get bitmap.
                    Bitmap bitmap = createTextImage(image);
                    bitmaps.put(image.key, bitmap);
                }
            }
        } catch (Exception e) {
            Timber.e(e.getMessage(), new Object[0]);
        }

        // Set before the delegate is installed, because resolveImage reads it on every image
        // request.
        imageBitmaps = bitmaps;

        // path is computed once here, so later changes to rewardType or animationName do not move
        // the folder.
        setImageAssetDelegate(asset -> resolveImage(overrides, path, asset));
    }


    /**
     * Maps only the Roboto family, to an asset path held in a string resource; any other family
     * throws.
     */
    public FontAssetDelegate getFontDelegate() {
        return new FontAssetDelegate() {
            @Override
            public Typeface fetchFont(String fontFamily) {
                switch (fontFamily) {
                    case "Roboto":
                        return Typeface.createFromAsset(getContext().getAssets(), getContext().getResources().getString(R.string.roboto_medium));
                    default:
                        throw new RuntimeException("UnSupported Font, please add condition for the new font to this method...");
                }
            }
        };
    }

    /**
     * Create bitmap for image info by including text and other necessary information.
     *
     * @param imageInfo {@link ImageInfo} The instance to be used to draw the bitmap.
     * @return {@link Bitmap} created by {@link Canvas}, {@link Paint} and {@link ImageInfo}.
     */
    public final Bitmap createTextImage(ImageInfo imageInfo) {
        @ColorRes
        int colorRes = imageInfo.colorRes;
        Paint paint;
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), imageInfo.path);
        int width = imageInfo.textWidth;
        int height = imageInfo.textHeight;

        paint = new Paint();

        // The canvas is textWidth by textHeight pixels; text outside it is cut off.
        Bitmap bitmap = Bitmap.createBitmap(width, height, imageInfo.config);
        Canvas canvas = new Canvas(bitmap);
        // SRC mode writes the text pixels as they are instead of blending them onto the bitmap.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        paint.setTextSize(imageInfo.textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(typeface);
        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(getContext(), colorRes));

        if (drawerHandler == null) {
            int topDistance;
            // Center alignment makes x the middle of each line, so lines are drawn from half the
            // width.
            int startPointX = canvas.getWidth() / 2;
            int linesCount = imageInfo.lines.size();
            for (int i = 0; i < linesCount; i++) {
                // Half of ascent plus descent, scaled by lineSpacing only when there are several
                // lines. Ascent is negative, so for typical fonts this value is negative. If
                // ascent plus descent is -28, a single line gives -14.
                int lineSpacing = (int) ((paint.ascent() + paint.descent()) * (linesCount > 1 ? imageInfo.lineSpacing : 1)) / 2;
                int lineIndex = imageInfo.lines.size() - i - 1;
                // Lines are drawn from the last one upward. With a step of -14, a single line has
                // its baseline at h/2 + 14, which centers it. With two lines, the last sits at h/2
                // + 28 and the first at h/2.
                topDistance = canvas.getHeight() / 2 - (linesCount - i * 2) * lineSpacing;

                canvas.drawText(imageInfo.lines.get(lineIndex), startPointX, topDistance, paint);

                if (imageInfo.border != null) {
                    // A stroke pass with the same font and position outlines the fill just drawn;
                    // its color is a resource id resolved here.
                    Paint border = new Paint();
                    border.setStyle(Paint.Style.STROKE);
                    border.setTextSize(imageInfo.textSize);
                    border.setTextAlign(Paint.Align.CENTER);
                    border.setTypeface(typeface);
                    border.setAntiAlias(true);
                    border.setStrokeWidth(imageInfo.border.width);
                    border.setColor(ContextCompat.getColor(getContext(), imageInfo.border.color));

                    canvas.drawText(imageInfo.lines.get(lineIndex), startPointX, topDistance, border);
                }
            }
        } else {
            // The handler receives the canvas and a paint already set with the font, size, center
            // alignment and color.
            drawerHandler.draw(canvas, paint, imageInfo);
        }

        // A nonzero rotation returns a filtered, rotated copy, so the size log below runs only for
        // unrotated bitmaps.
        if (imageInfo.rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(imageInfo.rotation);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        Timber.d("createTextImage bitmap size(bytes): %s", new Object[]{bitmap.getByteCount()});
        return bitmap;
    }

    public final Bitmap loadAsset(String imagesFolder, String fileName) {
        String imagePath = imagesFolder + "/" + fileName;
        AssetManager assetManager = getContext().getAssets();
        try {
            InputStream inputStream = assetManager.open(imagePath);
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Lookup order for asset.getFileName(): rendered text bitmaps first, then an override file
     * name, then asset.getFileName() itself. imageBitmaps must already be set by configure.
     */
    public Bitmap resolveImage(Map assetsOverrides, String imagesFolder, LottieImageAsset asset) {
        // A rendered bitmap is used only when its ImageInfo.key equals the file name Lottie
        // requests.
        if (imageBitmaps.containsKey(asset.getFileName()))
            return imageBitmaps.get(asset.getFileName());

        // Override values are file names inside the same folder.
        return assetsOverrides != null && assetsOverrides.containsKey(asset.getFileName())
                ? loadAsset(imagesFolder, (String) assetsOverrides.get(asset.getFileName()))
                : loadAsset(imagesFolder, asset.getFileName());
    }

    public void reset() {
        // After this, configure must run again before images can resolve, because the delegate and
        // the bitmaps are gone.
        setVisibility(GONE);
        drawerHandler = null;
        removeAllAnimatorListeners();
        clearAnimation();
        setImageAssetDelegate(null);
        if (imageBitmaps != null) {
            imageBitmaps.clear();
            imageBitmaps = null;
        }
    }


    public void setDrawerHandler(DrawerHandler drawerHandler) {
        this.drawerHandler = drawerHandler;
    }


    /**
     * Custom drawing hook for createTextImage; see drawerHandler.
     */
    public interface DrawerHandler {
        void draw(Canvas canvas, Paint paint, ImageInfo imageInfo);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (1 == 0) {
            setMeasuredDimension(0, 0);
        } else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    /**
     * Describes one text bitmap: its lines, its size in pixels, font, color and border, and the
     * key that matches a Lottie image file name.
     */
    public static class ImageInfo {
        public List<String> lines;
        public int textWidth;
        public int textHeight;
        public float textSize;
        public String path;
        public String key;
        public float rotation;
        public TextBorder border;
        public Bitmap.Config config;
        /**
         * Multiplies the line step only when there are two or more lines.
         */
        public float lineSpacing;
        @ColorRes
        public int colorRes;

        public ImageInfo(
                String text, @ColorRes int colorRes,
                float textSize, String fontPath,
                String bitmapKey, int textWidth,
                int textHeight, float rotation,
                TextBorder border, Bitmap.Config config) {
            // Single-line form, with a line spacing of 1.
            this.lines = new ArrayList<>();
            lines.add(text);
            this.colorRes = colorRes;
            this.textSize = textSize;
            this.path = fontPath;
            this.key = bitmapKey;
            this.textWidth = textWidth;
            this.textHeight = textHeight;
            this.rotation = rotation;
            this.border = border;
            this.config = config;
            lineSpacing = 1F;
        }

        public ImageInfo(
                List<String> text, @ColorRes int colorRes,
                float textSize, String fontPath,
                String bitmapKey, int textWidth,
                int textHeight, float rotation,
                TextBorder border, Bitmap.Config config, float lineSpacing) {
            // The list is stored as passed, not copied.
            this.lines = text;
            this.colorRes = colorRes;
            this.textSize = textSize;
            this.path = fontPath;
            this.key = bitmapKey;
            this.textWidth = textWidth;
            this.textHeight = textHeight;
            this.rotation = rotation;
            this.border = border;
            this.config = config;
            this.lineSpacing = lineSpacing;
        }

    }

    /**
     * Text outline: color is a resource id, and width is the stroke width in pixels.
     */
    public static class TextBorder {
        @ColorRes
        public int color;
        public int width;

        public TextBorder(int color, int width) {
            this.color = color;
            this.width = width;
        }
    }
}
