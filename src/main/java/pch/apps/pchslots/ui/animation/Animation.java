package pch.apps.pchslots.ui.animation;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pch.apps.libraries.ui.base.LifeCycleView;
import pch.apps.libraries.ui.widgets.sound.SoundPlayer;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

import timber.log.Timber;

/**
 * This class is a generic animation that contains some common functionality needed for
 * animations. It handles the playing of one or multiple sounds, the listening of finish events,
 * starting and stopping the animations. Subclasses could extend this class to implement more unique
 * behaviors to their animations.
 */
public abstract class Animation extends RelativeLayout implements LifeCycleView {

  /**
   * All callbacks are removed on pause and stop, which also drops delayed sounds from
   * playSoundDelayed and playSoundAfter.
   */
  @Nullable
  public Handler mHandler;
  public List<Animator> animators;
  public SoundPlayer mSoundPlayer = null;
  public boolean mPaused;
  public boolean mSoundsLoaded;
  public int[] mSoundIds;
  /**
   * Number of sound preloads still outstanding. Reaching zero marks sounds as loaded and emits
   * true.
   */
  public int mPendingSounds;
  public ArrayList<AnimationListener> mListeners;
  public Subscription mSoundSubscription;

  /**
   * Null in edit mode and after stop(); every emit checks for null.
   */
  public PublishSubject<Boolean> mSoundLoadSubject;

  public Animation(Context context, AttributeSet attrs) {
    this(context, attrs, 0, null);
  }

  public Animation(Context context, AttributeSet attrs, int defStyleAttr,
      @Nullable SoundPlayer soundPlayer) {
    super(context, attrs, defStyleAttr);
    mHandler = new Handler();
    // Synchronized list; stop() holds its lock while cancelling and clearing.
    animators = Collections.synchronizedList(new ArrayList<Animator>());
    mPaused = false;
    // No subject in the layout editor, so startWhenSoundsLoaded cannot wait there.
    if (!isInEditMode()) {
      mSoundLoadSubject = PublishSubject.create();
    }

    if (soundPlayer != null) {
      // getSoundResourceIds runs from this constructor, before subclass field initializers, so
      // overrides must not depend on subclass fields.
      loadSounds(soundPlayer, getSoundResourceIds());
    }
  }

  @Override
  public void onStarted() {

  }

  @Override
  @CallSuper
  public void onPause() {
    // Blocks playSound until onResume clears it.
    mPaused = true;
    unsubscribeSounds();
    if (mHandler != null) {
      // Pending delayed sounds are dropped and are not re-posted on resume.
      mHandler.removeCallbacksAndMessages(null);
    }
  }

  @Override
  @CallSuper
  public void onResume() {
    mPaused = false;
  }

  /**
   * Stops any changes that are being currently animated. Sounds and resources are released.
   */
  public void stop() {
    if (animators != null) {
      synchronized (animators) {
        for (Animator animator : animators) {
          if (animator != null) {
            // Listeners are removed before cancel so cancelling does not fire their end callbacks.
            animator.removeAllListeners();
            animator.cancel();
          }
        }
        animators.clear();
      }
    }

    // Sounds stay loaded when a subclass returns true from shouldWaitForSounds.
    if (mSoundPlayer != null && mSoundIds != null && mSoundIds.length > 0 && !shouldWaitForSounds()) {
      mSoundPlayer.unloadSounds(mSoundIds);
    }
    if (mHandler != null) {
      mHandler.removeCallbacksAndMessages(null);
    }
    unsubscribeSounds();
    mSoundLoadSubject = null;
    // After this, animators is null. A repeated stop() skips the loop, and subclasses must
    // null-check before adding animators.
    animators = null;
  }

  @Override
  @CallSuper
  public void onStop() {
    Timber.tag(getClass().getName()).d("Animation onStopped!");
    if (mSoundPlayer != null) {
      // Stops sounds that are playing; stop() only unloads them.
      mSoundPlayer.stopSounds(getSoundResourceIds());
    }
    stop();
    if (mListeners != null) {
      mListeners.clear();
      mListeners = null;
    }
  }

  @Override
  public void onDestroy() {

  }

  public final void checkSoundPlayer() {
    if (mSoundPlayer == null) {
      throw new RuntimeException("Sound player not set!");
    }
  }

  /**
   * Uses a SoundPlayer to load the sound ids provided
   */
  public void loadSounds(SoundPlayer player, int[] soundIds) {
    mSoundPlayer = player;
    mSoundIds = soundIds;
    if (soundIds == null || soundIds.length == 0) {
      // This is always 0 here, and the sounds count as loaded at once.
      mPendingSounds = soundIds == null ? 0 : soundIds.length;
      mSoundsLoaded = true;
      return;
    }

    mSoundsLoaded = false;
    // preloadSounds returns the number of pending loads. The listener decrements it for failed
    // loads as well, so errors still lead to a start.
    mPendingSounds = player.preloadSounds(soundIds, new SoundPlayer.SoundPreloadListener() {
      @Override
      public void onPreloaded(int soundId, boolean success) {
        Timber.d("Finished loading sound %s %s", soundId, success ? "all right" : "with error");
        mPendingSounds -= 1;
        if (mPendingSounds == 0) {
          Timber.d("Finished loading sounds");
          mSoundsLoaded = true;
          if (mSoundLoadSubject != null) {
            mSoundLoadSubject.onNext(true);
          }
        }
      }
    });
    // Covers the case where nothing is pending once preloadSounds returns.
    if (mPendingSounds == 0) {
      mSoundsLoaded = true;
      if (mSoundLoadSubject != null) {
        mSoundLoadSubject.onNext(true);
      }
    }
  }

  /**
   * Provides the necessary steps to trigger the animation
   */
  public abstract void startAnimation();

  public interface AnimationListener {

    void onAnimationFinished();
  }

  /**
   * Causes the animation to stop and notifies all observer that it has finished playing
   */
  public void finish() {
    Timber.tag(getClass().getName()).d("Animation finished!");
    if (mListeners != null) {
      // Listeners are notified before stop() releases the animators and sounds.
      for (AnimationListener listener : mListeners) {
        listener.onAnimationFinished();
      }
    }
    stop();

    if (mListeners != null) {
      mListeners.clear();
      mListeners = null;
    }
    // A no-op here; subclasses put final cleanup in onDestroy.
    onDestroy();
  }

  /**
   * Waits for the previously registered resources to be loaded and once they are ready triggers the
   * animation
   */
  public final void startWhenSoundsLoaded() {
    // Starts synchronously if sounds are loaded. Without a subject (edit mode or after stop),
    // nothing starts.
    if (mSoundsLoaded) {
      startAnimation();
    } else {
      if (mSoundLoadSubject != null) {
        mSoundSubscription = mSoundLoadSubject
            .filter(getSoundLoadPredicate())
            .subscribe(getSoundLoadSubjectOnNextAction(), getSoundLoadSubjectOnErrorAction());
      }
    }
  }

  /**
   * Returning true keeps sounds loaded through stop().
   */
  public boolean shouldWaitForSounds() {
    return false;
  }

  /**
   * Can be overridden to decide whether the animation gets triggered. The predicate receives the
   * value emitted once all sounds are loaded. If true is returned, then the animation will start.
   * If false is returned then the animation will not start.
   */
  @NonNull
  public Func1<Boolean, Boolean> getSoundLoadPredicate() {
    return new Func1<Boolean, Boolean>() {
      @Override
      public Boolean call(Boolean loaded) {
        // loadSounds only ever emits true, so by default the animation starts on the first
        // emission.
        return loaded;
      }
    };
  }

  /**
   * This gets called when the sound load subject notifies us that last sound has loaded. We then
   * start the animation.
   */
  @NonNull
  public Action1<Boolean> getSoundLoadSubjectOnNextAction() {
    return new Action1<Boolean>() {
      @Override
      public void call(Boolean loaded) {
        // Unsubscribe first so a later emission cannot start the animation again.
        unsubscribeSounds();
        startAnimation();
      }
    };
  }

  /**
   * This gets called when the sound load subject has an error. We then start the animation.
   */
  @NonNull
  public Action1<Throwable> getSoundLoadSubjectOnErrorAction() {
    return new Action1<Throwable>() {
      @Override
      public void call(Throwable throwable) {
        Timber.e(throwable, "Error on sound loading subscription");
        unsubscribeSounds();
        startAnimation();
      }
    };
  }

  public void setSoundPlayer(SoundPlayer player) {
    // Re-reads getSoundResourceIds and restarts loading with the new player.
    loadSounds(player, getSoundResourceIds());
  }

  public abstract int[] getSoundResourceIds();

  /* -- Utility methods -- */

  /**
   * Plays the sound resource specified
   */
  public void playSound(int resId) {
    // Throws RuntimeException if no player has been set.
    checkSoundPlayer();
    if (!mPaused) {
      mSoundPlayer.playOnce(resId);
    }
  }

  /**
   * Plays the specified sound with the given float parameter after the specified time
   */
  public void playSoundDelayed(int resId, float delay, long time) {
    checkSoundPlayer();
    Runnable soundRunnable = mSoundPlayer.createPlayRunnable(resId, delay);
    // time is a delay in milliseconds; the runnable is dropped by onPause or stop() if it has not
    // run yet.
    mHandler.postDelayed(soundRunnable, time);
  }

  /**
   * Plays the specified sound at the specified time
   */
  public void playSoundAfter(int resID, long time) {
    checkSoundPlayer();
    Runnable soundRunnable = mSoundPlayer.createPlayRunnable(resID, 1.0f);
    mHandler.postDelayed(soundRunnable, time);
  }

  /**
   * Adds an animation registered listener
   */
  public final void addListener(AnimationListener listener) {
    // Recreated lazily, because finish and onStop set it to null.
    if (mListeners == null) {
      mListeners = new ArrayList<>();
    }
    mListeners.add(listener);
  }

  public void unsubscribeSounds() {
    if (mSoundSubscription != null) {
      mSoundSubscription.unsubscribe();
      mSoundSubscription = null;
    }
  }

}
