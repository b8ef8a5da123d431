/*
 * Opens an overlay of options for one sticker and flies a circular copy of the tapped thumbnail to
 * where the enlarged GIF sits. init inflates the overlay, measures positions after layout and
 * starts that move, while Glide loads the GIF in parallel. The end of the move and the GIF
 * becoming ready meet through shouldFinalClean, so finalClean runs after whichever comes second.
 * When the move ends, expandOptions reveals the overlay and wires its buttons. Closing runs once,
 * guarded by isReverse: the reveal shrinks, the overlay is removed, and the copy flies back and is
 * detached.
 */
package com.pelderen.stickers.presentation.widget;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.timmystudios.stickchat.R;
import com.pelderen.stickers.domain.model.Section;
import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.presentation.screen.creator.GifCreatorActivity;
import com.pelderen.stickers.presentation.screen.util.StickerListener;
import com.pelderen.stickers.util.StickersUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class AnimatedExpandView {
  private FrameLayout mContainer;
  private View popView;
  private ImageView mAnimatedImage;
  private Sticker sticker;
  private StickerListener stickerListener;
  /**
   * The coordinates are margins inside the container. initial* is where the tapped thumbnail sits;
   * final* is where the copy stops so it is centred on the GIF view.
   */
  private int initialX, initialY, finalX, finalY, adapterPosition;
  private CircleImageView circleImageView;
  private LinearLayout mFabLayout;
  private RelativeLayout mExpandLayout;
  private WhitePressImageView gifImage;
  /**
   * shouldFinalClean is the handshake between the GIF load and the move. isReverse marks that
   * closing has begun.
   */
  private boolean shouldFinalClean, isReverse;
  private FrameLayout.LayoutParams animatedImageParams;
  private Activity activity;
  private Section section;
  /**
   * Reused buffer for every getLocationOnScreen call.
   */
  private int[] locationOnScreen = new int[2];

  public AnimatedExpandView(Activity activity, FrameLayout container, ImageView animatedImage,
      Sticker sticker, StickerListener stickerListener, Section section, int adapterposition) {
    this.activity = activity;
    this.mContainer = container;
    this.mAnimatedImage = animatedImage;
    this.sticker = sticker;
    this.stickerListener = stickerListener;
    this.section = section;
    this.adapterPosition = adapterposition;
  }

  public void init() {
    LayoutInflater layoutInflater =
        activity.getLayoutInflater();
    popView =
        layoutInflater.inflate(R.layout.expand_options_view, mContainer, false);
    mFabLayout = (LinearLayout) popView.findViewById(R.id.fab_layout);
    mExpandLayout = (RelativeLayout) popView.findViewById(R.id.expand_layout);
    gifImage = (WhitePressImageView) popView.findViewById(R.id.img);
    // Kept invisible until the move ends and expandOptions shows it.
    mExpandLayout.setVisibility(View.INVISIBLE);
    mContainer.addView(popView);

    // The overlay's positions and sizes only exist after layout, so measuring and the move are
    // deferred until then.
    popView.post(new Runnable() {
      @Override public void run() {
        calculatePosition();
        initMoveAnimation();
      }
    });

    // The second argument is Glide's maximum loop count for the GIF.
    GlideDrawableImageViewTarget target = new GlideDrawableImageViewTarget(gifImage, 3);

    Glide.with(activity)
        .load(sticker.urlGif)
        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
        .placeholder(R.drawable.ic_placeholder)
        .transform(new CircleTransform(activity))
        .dontAnimate()
        .listener(new RequestListener<String, GlideDrawable>() {
          @Override public boolean onException(Exception e, String model,
              Target<GlideDrawable> target, boolean isFirstResource) {
            // A failed load closes the overlay as a dismissal would and shows a short message.
            // Returning false leaves Glide's normal failure handling in place.
            removePopView();
            Toast.makeText(activity, R.string.sticker_failed_to_load,
                Toast.LENGTH_SHORT)
                .show();
            return false;
          }

          @Override public boolean onResourceReady(GlideDrawable resource, String model,
              Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            // Whichever of this and the end of the move comes first only sets the flag; the second
            // runs finalClean.
            if (shouldFinalClean) {
              finalClean();
            } else {
              shouldFinalClean = true;
            }
            return false;
          }
        })
        .into(target);
  }

  private void removePopView() {
    // isReverse makes repeated close taps, or a load failure after closing, do nothing.
    if (popView != null && !isReverse) {
      // The reveal's centre comes from the copy's size, so before the posted move has created the
      // copy, the overlay is removed outright.
      if (canReveal() && circleImageView != null) {
        initCircularReveal(popView, true);
      } else {
        mContainer.removeView(popView);
      }
      isReverse = true;
    }
  }

  private void finalClean() {
    Animation slideInLeftAnimation =
        AnimationUtils.loadAnimation(activity,
            R.anim.slide_in_from_left);
    // Below Lollipop, expandOptions hid the button row, so it slides in here.
    if (!canReveal() && mFabLayout != null) {
      mFabLayout.setVisibility(View.VISIBLE);
      mFabLayout.startAnimation(slideInLeftAnimation);
    }
    if (circleImageView != null) {
      // The real GIF now shows where the copy stopped, so the copy is hidden but stays attached
      // for the flight back.
      circleImageView.setVisibility(View.INVISIBLE);
    }
  }

  private void calculatePosition() {
    int globalOffsetX;
    int globalOffsetY;
    mContainer.getLocationOnScreen(locationOnScreen);
    globalOffsetX = locationOnScreen[0];
    globalOffsetY = locationOnScreen[1];
    mAnimatedImage.getLocationOnScreen(locationOnScreen);
    // Offsets are taken relative to the container's screen position so they can be used as margins
    // inside it.
    initialX = Math.abs(locationOnScreen[0] - globalOffsetX);
    initialY = Math.abs(locationOnScreen[1] - globalOffsetY);
    gifImage.getLocationOnScreen(locationOnScreen);
    // Adds half the size difference to centre the copy on the GIF view. A 200 px GIF view and an
    // 80 px thumbnail add (200 - 80) / 2 = 60 px.
    finalX = Math.abs(locationOnScreen[0] - globalOffsetX) + (gifImage.getWidth() - mAnimatedImage.getWidth()) / 2;
    finalY = Math.abs(locationOnScreen[1] - globalOffsetY) + (gifImage.getHeight() - mAnimatedImage.getHeight()) / 2;
  }

  private void initMoveAnimation() {
    circleImageView = new CircleImageView(activity);
    // Reuses the thumbnail's drawable, so the copy appears without another load.
    circleImageView.setImageDrawable(mAnimatedImage.getDrawable());
    animatedImageParams =
        new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    // These params are the same object that the animators rewrite on every frame.
    animatedImageParams.leftMargin = initialX;
    animatedImageParams.topMargin = initialY;
    circleImageView.setLayoutParams(animatedImageParams);
    mContainer.addView(circleImageView);
    //animate the stickers
    animate(initialX, initialY, finalX, finalY, animationMoveToPosition, circleImageView);
  }

  /**
   * Animate the animated image view on the screen.
   *
   * @param initialX the initial X position
   * @param initialY the initial Y position
   * @param finalX the final X position
   * @param finalY the final Y position
   * @param listener listener for the inner animator
   * @param animatedImage the view being moved
   */
  private void animate(int initialX, int initialY, int finalX, int finalY, AnimatorListener listener, final ImageView animatedImage) {
    // Each axis has its own animator, which writes one margin and reads the other from the shared
    // params.
    ValueAnimator move1 = ValueAnimator.ofInt(initialX, finalX);
    move1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        int x = (Integer) (animation.getAnimatedValue());
        moveAnimated(x, animatedImageParams.topMargin, animatedImage);
      }
    });

    ValueAnimator move2 = ValueAnimator.ofInt(initialY, finalY);
    move2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        int y = (Integer) (animation.getAnimatedValue());
        moveAnimated(animatedImageParams.leftMargin, y, animatedImage);
      }
    });

    final AnimatorSet s = new AnimatorSet();
    s.playTogether(move1, move2);
    // The set applies this interpolator and the 300 ms duration to both children, so the two axes
    // stay in step.
    s.setInterpolator(new DecelerateInterpolator(1f));
    s.setDuration(300);
    s.addListener(listener);
    s.start();
  }

  /**
   * Glide transformation that crops to a centred circle. Its id is the class name, so every
   * instance shares cached results.
   */
  public static class CircleTransform extends BitmapTransformation {
    public CircleTransform(Context context) {
      super(context);
    }

    @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
        int outWidth, int outHeight) {
      return circleCrop(pool, toTransform);
    }

    private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
      if (source == null) {
        return null;
      }

      // Takes the largest centred square after trimming 8 px from each side length. A 100 x 80
      // source gives size = min(92, 72) = 72, x = 14, y = 4.
      int size = Math.min(source.getWidth() - 8, source.getHeight() - 8);
      int x = (source.getWidth() - size) / 2;
      int y = (source.getHeight() - size) / 2;

      Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

      // Reuses a pooled bitmap of the right size when one is available, otherwise allocates a new
      // one.
      Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
      if (result == null) {
        result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
      }

      Canvas canvas = new Canvas(result);
      Paint paint = new Paint();
      // A circle drawn with the square as a clamped shader paints only inside the circle, leaving
      // the corners of the ARGB result transparent.
      paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
      paint.setAntiAlias(true);
      float r = size / 2f;
      canvas.drawCircle(r, r, r, paint);
      return result;
    }

    @Override public String getId() {
      return getClass().getName();
    }
  }

  /**
   * Used by both the forward and the return flight; isReverse tells them apart when they end.
   */
  private AnimatorListener animationMoveToPosition = new AnimatorListener() {
    public void onAnimationStart(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
      // The end of the return flight detaches the copy.
      if (isReverse || circleImageView == null) {
        mContainer.removeView(circleImageView);
      } else {
        expandOptions();
        if (shouldFinalClean) {
          finalClean();
        } else {
          shouldFinalClean = true;
        }
      }
    }

    public void onAnimationCancel(Animator animation) {
    }
  };

  private void moveAnimated(int leftMargin, int topMargin, ImageView animatedImage) {
    animatedImageParams.leftMargin = leftMargin;
    animatedImageParams.topMargin = topMargin;
    // Reapplying the params makes the container lay the copy out at the new margins on each frame.
    mContainer.updateViewLayout(animatedImage, animatedImageParams);
  }

  private void expandOptions() {
    mExpandLayout.setVisibility(View.VISIBLE);
    FloatingActionButton fabFav = (FloatingActionButton) popView.findViewById(R.id.fab_favorite);
    ImageView close = (ImageView) popView.findViewById(R.id.close);
    final LinearLayout modifyLayout = (LinearLayout) popView.findViewById(R.id.fab_layout_modify);
    FloatingActionButton fabEdit = (FloatingActionButton) popView.findViewById(R.id.fab_edit);
    FloatingActionButton fabShare = (FloatingActionButton) popView.findViewById(R.id.fab_share);
    // On Lollipop and later the overlay grows out of the copy; otherwise the row is hidden here
    // for finalClean to slide in.
    if (canReveal()) {
      initCircularReveal(popView, false);
    } else {
      mFabLayout.setVisibility(View.INVISIBLE);
    }

    popView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        removePopView();
      }
    });
    // A clickable child takes its own taps, so taps on the image do not reach the overlay's close
    // listener.
    gifImage.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // not doing anything here
      }
    });

    fabShare.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        stickerListener.onClickSticker(section, sticker, adapterPosition);
      }
    });

    fabEdit.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The overlay is dropped at once, without the reverse animation, before the editor opens
        // with request code 11.
        mContainer.removeView(popView);
        Intent intent =
            GifCreatorActivity.getStartIntent(activity, sticker.id,
                StickersUtils.getCleanFileNameFromUrl(sticker.urlGif),
                sticker.urlRaw);
        activity.startActivityForResult(intent, 11);
      }
    });

    fabFav.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        stickerListener.onClickFavoriteSticker(sticker);
        // The listener is told first, then the local type flips and the button's selected state
        // follows it.
        if (sticker.type == Sticker.Type.FAVORITE) {
          sticker.type = Sticker.Type.NORMAL;
          fabFav.setSelected(false);
        } else {
          sticker.type = Sticker.Type.FAVORITE;
          fabFav.setSelected(true);
        }
      }
    });

    close.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        removePopView();
      }
    });

    // The edit row is shown only when there is a raw URL, since that URL is passed to the editor's
    // start intent.
    if (sticker.urlRaw == null || TextUtils.isEmpty(sticker.urlRaw)) {
      modifyLayout.setVisibility(View.GONE);
    } else {
      modifyLayout.setVisibility(View.VISIBLE);
    }
  }

  private boolean canReveal() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
  }

  private void initCircularReveal(final View viewRoot, final boolean reverse) {
    float finalRadius = 0f;
    Animator anim;
    // The container's diagonal: a circle of that radius around any point inside covers the whole
    // container. For 1080 x 1920 it is about 2203 px.
    float finalBiggestRadius = (float) Math.hypot(mContainer.getWidth(), mContainer.getHeight());
    // The circle is centred on the copy at its final position.
    final int middleX = finalX + circleImageView.getWidth() / 2;
    final int middleY = finalY + circleImageView.getHeight() / 2;
    // Reverse shrinks from the diagonal to half the GIF view's larger side; forward grows from
    // half the copy's larger side to the diagonal.
    if (reverse) {
      finalRadius = Math.max(gifImage.getWidth() / 2, gifImage.getHeight() / 2);
      anim = ViewAnimationUtils.createCircularReveal(viewRoot, middleX, middleY, finalBiggestRadius, finalRadius);
    } else {
      anim = ViewAnimationUtils.createCircularReveal(viewRoot, middleX, middleY,
          Math.max(circleImageView.getWidth() / 2, circleImageView.getHeight() / 2), finalBiggestRadius);
    }
    anim.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {
        if (popView != null && reverse) {
          // Clearing the overlay's listener stops taps on it during the shrink.
          popView.setOnClickListener(null);
        }
      }

      @Override public void onAnimationEnd(Animator animation) {
        if (popView != null && reverse) {
          // Once the reveal has shrunk, the overlay is removed and the copy, if still attached, is
          // shown again and flown back. Because isReverse is set by now, that move ends by removing
          // the copy.
          mContainer.removeView(popView);
          if (circleImageView.getParent() != null) {
            circleImageView.setVisibility(View.VISIBLE);
            animate(finalX, finalY, initialX, initialY, animationMoveToPosition, circleImageView);
          }
        }
      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });
    anim.setDuration(700);
    anim.start();
  }
}
