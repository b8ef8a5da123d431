/*
 * Shows decoded GIF frames behind a translucent ring segment and user text laid along a circular
 * arc whose start angle follows touches, and can encode the result to a new GIF file. A background
 * thread (the view's own run) advances the decoder and posts each frame to the main thread. A
 * separate 16 ms main-thread loop keeps redrawing so the text can alternate between two typefaces.
 * The thread and the main thread share animating, renderFrame, gifDecoder, tmpBitmap and
 * animationThread, and stopAnimation joins the thread before the decoder is handed elsewhere.
 * setBytes must run before gotoFrame or encoding, and onMeasure must size the view before the arc
 * and the text-width sweep have usable geometry. EncodeGifTask stops the animation, redraws every
 * frame at 300×300 with the text, writes a GIF and a PNG preview, records them in the database and
 * resumes the animation.
 */
package com.pelderen.stickers.presentation.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.component.BaseApplication;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.data.local.database.DatabaseRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.presentation.screen.creator.GifViewListener;
import com.pelderen.stickers.presentation.screen.creator.decoder.GifDecoder;
import com.pelderen.stickers.presentation.screen.creator.encoder.HistogramGifEncoder;
import com.pelderen.stickers.presentation.util.Toasts;
import com.pelderen.stickers.util.MiscUtils;
import com.pelderen.stickers.util.Utils;
import com.pelderen.stickers.util.language.CountryEnum;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class GifView extends View implements Runnable {
  /**
   * Degrees in Canvas arc convention, clockwise from the positive x axis: the text arc starts at
   * currentStartAngle and spans currentSweepAngle.
   */
  private int currentSweepAngle = 90, currentStartAngle = 0;
  private int width, height;
  private RectF oval;
  private Path mArc;
  /**
   * Start angles from lowerCircleStartAngle to lowerCircleEndAngle put the arc's midpoint on the
   * lower half; with the 90° sweep that range is -45 to 135.
   */
  private int centerX, centerY, lowerCircleStartAngle = -45, lowerCircleEndAngle =
      180 - currentSweepAngle / 2;
  /**
   * shouldReverse records which way the current arc runs and picks the vertical text offset.
   * usePaintA selects the typeface for the next text draw. EncodeGifTask also writes both.
   */
  boolean shouldReverse = true, usePaintA;
  private String stickerAnalyticsName;
  private int stickerId;

  @Inject DatabaseRepository databaseRepository;
  @Inject PrefsRepository prefsRepository;
  @Inject AnalyticsHandler analyticsHandler;

  /**
   * The on-screen typeface flips whenever the draw counter is a multiple of this.
   */
  int changeFontAtFrames = 8;
  private Paint mPaintTextA, mPaintTextB;
  /**
   * mDefTextWidth stays 0 until the first measure; it is the text width that maps to a 90° sweep.
   */
  private float mTextSizeSp = 50, mTextSizePx = 160, mDefTextWidth = 0;
  private String mCurrentText;
  private RectF outerRect, innerRect;
  private Paint mBitmapPaint, mArchPaint;
  private Rect bitmapRect;
  private RectF backRect;
  private Bitmap tmpBitmap;

  /**
   * Filled by ButterKnife.bind in init.
   */
  @BindString(R.string.all_editor_default_text) String DEFAULT_TEXT;

  /**
   * vOffset for drawTextOnPath as a fraction of the text size: 0.6 on the forward arc (150 px text
   * gives 90 px) and 0 on the reversed arc.
   */
  float vOffsetPercentUp = 0.6f, vOffsetPercentDown = 0;

  private Map<Character, Character> map;

  private GifDecoder gifDecoder;
  /**
   * When not animating, asks the animation thread to decode and post one frame, then exit.
   */
  private boolean renderFrame;
  private Thread animationThread;
  private boolean animating;
  /**
   * Set by clear so the exiting animation thread posts cleanupRunnable.
   */
  private boolean shouldClear;
  private EncodeGifTask encodeGifTask;

  private long lastDraw;
  private GifViewListener mListener;
  private final Handler handler = new Handler(Looper.getMainLooper());

  /**
   * When positive, replaces the GIF's own delay between frames in run(); -1 keeps the GIF's
   * delays.
   */
  long framesDisplayDuration = -1;

  public GifView(Context context) {
    super(context);
    init();
  }

  public GifView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public GifView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public GifView(Context context, AttributeSet attrs, int defStyle, int resid) {
    super(context, attrs, defStyle, resid);
    init();
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = View.MeasureSpec.getSize(widthMeasureSpec);
    int height = View.MeasureSpec.getSize(heightMeasureSpec);

    timber.log.Timber.d("onMeasure %d parentH %d parentW", height, width);
    // Geometry uses the raw spec sizes. super.onMeasure runs last and sets the measured size
    // itself by View's default rules.
    initDimensions(width, height);
    setMeasuredDimension(width, height);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override protected void onDraw(Canvas canvas) {
    drawToCanvas(canvas, tmpBitmap);
  }

  /**
   * Down and move events are consumed and become a new start angle, so a drag rotates the text
   * around the centre. Other actions go to View.
   */
  @Override public boolean onTouchEvent(MotionEvent event) {
    int eventaction = event.getAction();

    switch (eventaction) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_MOVE:
        calculateAngle(event.getX(), event.getY());
        return true;
    }
    return super.onTouchEvent(event);
  }

  /**
   * Counts draws within roughly one second; printDrawLog resets it and drawUserText reads it for
   * the typeface flip.
   */
  private int currentDrawnFrames = 0;

  /**
   * Posted from the animation thread to redraw on the main thread. It is skipped while no frame,
   * or a recycled one, is held.
   */
  private final Runnable updateResults = new Runnable() {
    public void run() {
      if (tmpBitmap != null && !tmpBitmap.isRecycled()) {
        invalidate();
      }
    }
  };

  /**
   * Runs on the main thread after clear. Setting mRunning false makes a running encode stop at its
   * next frame, skip the database save and delete its files.
   */
  private final Runnable cleanupRunnable = new Runnable() {
    @Override public void run() {
      if (encodeGifTask != null) {
        encodeGifTask.mRunning = false;
      }
      tmpBitmap = null;
      gifDecoder = null;
      animationThread = null;
      shouldClear = false;
    }
  };

  @Override protected boolean verifyDrawable(Drawable who) {
    return super.verifyDrawable(who);
  }

  @Override public void run() {
    while (animating || renderFrame) {
      // advance() runs before decoding, and its result is acted on only after the frame is posted,
      // so the last frame is still shown.
      boolean advance = gifDecoder.advance();

      long t = 0;
      try {
        long now = System.nanoTime();
        tmpBitmap = gifDecoder.getNextFrame();
        // t is the decode time in ms; it is subtracted from the frame delay below.
        t = (System.nanoTime() - now) / 1000000;
        handler.post(updateResults);
      } catch (ArrayIndexOutOfBoundsException | IllegalArgumentException e) {
        timber.log.Timber.w(e.getMessage());
      }

      renderFrame = false;

      // A single-frame request made through renderFrame ends here after one frame.
      if (!animating) {
        break;
      }
      if (!advance) {
        animating = false;
        break;
      }
      try {
        // Example: a 100 ms delay with a 30 ms decode sleeps 70 ms. If framesDisplayDuration is
        // 50, it sleeps 50 ms instead, but only when the computed delay is positive.
        int delay = (int) (gifDecoder.getNextDelay() - t);
        if (delay > 0) {
          Thread.sleep(framesDisplayDuration > 0 ? framesDisplayDuration : delay);
        }
      } catch (InterruptedException e) { }
      if (!animating) {
        break;
      }
    }
    if (shouldClear) {
      handler.post(cleanupRunnable);
    }
    // Clearing the reference lets canStart allow a new thread.
    animationThread = null;
  }

  /**
   * Reposts itself every 16 ms until stopDrawingText removes it, so the text keeps redrawing and
   * flipping typefaces even between GIF frames.
   */
  Runnable drawRunnable = new Runnable() {
    @Override public void run() {
      invalidate();
      handler.postDelayed(this, 16);
    }
  };

  private void startDrawingText() {
    if (handler == null) return;
    handler.post(drawRunnable);
  }

  private void stopDrawingText() {
    handler.removeCallbacks(drawRunnable);
  }

  /**
   * Replaces the decoder. A failed read leaves gifDecoder null, so isLoaded returns false and
   * encodeGifAndSave refuses. A thread still running picks up the new decoder on its next pass,
   * because run reads the field each time.
   */
  public void setBytes(byte[] bytes) {
    gifDecoder = new GifDecoder();
    try {
      gifDecoder.read(bytes);
    } catch (Exception e) {
      gifDecoder = null;
      timber.log.Timber.w(e, e.getMessage());
      return;
    }
    if (animating) {
      startAnimationThread();
    } else {
      gotoFrame(0);
    }
  }

  public void startAnimation() {
    animating = true;
    startAnimationThread();
  }

  public boolean isAnimating() {
    return animating;
  }

  public void stopAnimation() {
    animating = false;
    Thread thread = animationThread;
    if (thread != null) {
      // The interrupt wakes the thread from its sleep; the loop then sees animating == false and
      // exits. Waiting for it keeps a single thread on the decoder.
      thread.interrupt();
      try {
        thread.join();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      animationThread = null;
    }
    stopDrawingText();
  }

  /**
   * Requires a loaded decoder. While animating, only the index moves and the running loop
   * continues from there.
   */
  public void gotoFrame(int frame) {
    if (gifDecoder.getCurrentFrameIndex() == frame) return;
    // Sets frame - 1 so the thread's next advance() lands on frame; for example, gotoFrame(0) sets
    // -1.
    if (gifDecoder.setFrameIndex(frame - 1)) {
      if (!animating) {
        renderFrame = true;
        startAnimationThread();
      }
    }
  }

  public void clear() {
    animating = false;
    renderFrame = false;
    shouldClear = true;
    stopAnimation();
    // Also posted directly, so cleanup happens even when no thread was running to post it.
    handler.post(cleanupRunnable);
  }

  /**
   * Example: a sweep of 60 gives a lower-half range of -30 to 150.
   */
  public void setCurrentSweepAngle(int currentSweepAngle) {
    this.currentSweepAngle = currentSweepAngle;
    this.lowerCircleStartAngle = -currentSweepAngle / 2;
    this.lowerCircleEndAngle = 180 - currentSweepAngle / 2;
  }

  public void changeGifText(String text) {
    changeGifText(text, true);
  }

  public void changeGifText(String text, boolean changeSize) {
    this.mCurrentText = text;
    mCurrentText = mCurrentText.toLowerCase();

    if (changeSize) {
      // Width is measured on the text as given, before lowercasing and substitution.
      updateTextWidth(text);
    }

    mCurrentText = interpretText(mCurrentText);
  }

  private String interpretText(String s) {
    return interpretText(s, false);
  }

  /**
   * Replaces each key with its value, or the reverse. Where keys share a value (ă and ã both give
   * A), the reverse yields whichever key the HashMap visits first.
   */
  private String interpretText(String s, boolean reverse) {
    String result = s;
    for (Map.Entry<Character, Character> entry : map.entrySet()) {
      if (reverse) {
        result = result.replace(entry.getValue(), entry.getKey());
      } else {
        result = result.replace(entry.getKey(), entry.getValue());
      }
    }
    return result;
  }

  public void setGifListener(GifViewListener listener) {
    mListener = listener;
  }

  public void changeStartAngle(float currentTarget) {
    this.currentStartAngle = (int) currentTarget;
    // Before the first measure there is no oval; the angle is stored, but the arc stays empty
    // until a later call finds one.
    if (oval == null) return;
    mArc.reset();
    // On the lower half the arc is drawn backwards so the text stays upright
    if (currentStartAngle >= lowerCircleStartAngle && currentStartAngle <= lowerCircleEndAngle) {

      shouldReverse = true;
      mArc.addArc(oval, currentStartAngle + currentSweepAngle, -currentSweepAngle);
    } else {
      shouldReverse = false;
      mArc.addArc(oval, currentStartAngle, currentSweepAngle);
    }
  }

  public void setTextSize(float size) {
    setTextSize(size, true);
  }

  /**
   * Converts sp to px for both paints. With animate true, the sweep is recomputed from the current
   * text width.
   */
  public void setTextSize(float size, boolean animate) {
    float px = MiscUtils.getPixels(TypedValue.COMPLEX_UNIT_SP, size);
    mTextSizeSp = size;
    mTextSizePx = px;
    mPaintTextA.setTextSize(px);
    mPaintTextB.setTextSize(px);

    if (animate) {
      updateTextWidth(mCurrentText);
    }
  }

  public void setTextColor(int color) {
    mPaintTextA.setColor(color);
    mPaintTextB.setColor(color);
  }

  private void updateTextWidth(String text) {
    float textWidth = getTextWidth(text);
    // Example: text measuring half of mDefTextWidth gives a 45° sweep, and text as wide gives 90°.
    float sweepAngle = 90 * textWidth / mDefTextWidth;
    setCurrentSweepAngle((int) sweepAngle);
    changeStartAngle(currentStartAngle);
  }

  public float getTextSize() {
    return mTextSizePx;
  }

  public Paint getPaintTextA() {
    return mPaintTextA;
  }

  public Paint getPaintTextB() {
    return mPaintTextB;
  }

  public int getCurrentTextColor() {
    return mPaintTextA.getColor();
  }

  public float getTextSizeSp() {
    return mTextSizeSp;
  }

  /**
   * Over 3000 ms, swings the text 45° back, 45° past its start, then returns it there.
   */
  public void startTutorialAnim() {
    ValueAnimator animator =
        ValueAnimator.ofFloat(currentStartAngle, currentStartAngle - 45, currentStartAngle + 45,
            currentStartAngle);
    animator.setDuration(3000);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        changeStartAngle((float) animation.getAnimatedValue());
      }
    });
    animator.start();
  }

  public boolean isLoaded() {
    return gifDecoder != null;
  }

  private void init() {

    // Injection and binding come first, because prefsRepository is read below and DEFAULT_TEXT is
    // used at the end.
    StickersApplication.component().inject(this);
    ButterKnife.bind(this);
    // Characters substituted with the glyph slots of the sticker fonts
    map = new HashMap<>();
    map.put('ă', 'A');
    map.put('ã', 'A');
    map.put('ş', 'S');
    map.put('ţ', 'T');
    map.put('ț', 'T');
    map.put('â', 'B');
    map.put('î', 'I');

    // The extra substitutions apply only when the stored country code equals Mexico's.
    if (prefsRepository.getCountryCode()
        .equals(CountryEnum.MEXICO.getCountryCode())) {
      map.put('á', '*');
      map.put('é', '/');
      map.put('í', '`');
      map.put('ó', '\\');
      map.put('ú', '|');
      map.put('ñ', '[');
      map.put('¡', ']');
      map.put('¿', '@');
    }

    mArc = new Path();

    initTextPaint();
    mBitmapPaint = new Paint();
    mBitmapPaint.setFilterBitmap(true);
    mBitmapPaint.setAntiAlias(true);
    mArchPaint = new Paint();
    mArchPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    mArchPaint.setColor(Color.WHITE);
    mArchPaint.setAlpha(100);

    // setTextSize and changeGifText below pass false because mDefTextWidth is still 0 here, so no
    // sweep is derived from text width yet.
    setCurrentSweepAngle(90);
    setTextSize(50, false);
    setTextColor(ContextCompat.getColor(getContext(), R.color.color_18));
    changeGifText(DEFAULT_TEXT, false);
  }

  private void initTextPaint() {

    mPaintTextA = new Paint(Paint.ANTI_ALIAS_FLAG);
    mPaintTextA.setStyle(Paint.Style.FILL_AND_STROKE);
    mPaintTextA.setColor(Color.BLUE);
    mPaintTextA.setTextAlign(Paint.Align.CENTER);
    mPaintTextA.setTextSize(mTextSizePx);
    mPaintTextA.setFlags(Paint.ANTI_ALIAS_FLAG);

    // B copies A's settings and differs only in typeface.
    mPaintTextB = new Paint(mPaintTextA);

    Typeface typeFA =
        Typeface.createFromAsset(getContext().getAssets(), "fonts/Stickerfont1b.otf");
    Typeface typeFB =
        Typeface.createFromAsset(getContext().getAssets(), "fonts/Stickerfont2b.otf");
    mPaintTextA.setTypeface(typeFA);
    mPaintTextB.setTypeface(typeFB);
  }

  private void initDimensions(int width, int height) {
    this.width = width;
    this.height = height;
    centerX = this.width / 2;
    centerY = this.height / 2;

    backRect = new RectF(0, 0, width, height);
    // Inset of 14 dp between the view edge and the text oval.
    float adjustmentFactor = MiscUtils.getPixels(TypedValue.COMPLEX_UNIT_DIP, 14);

    oval =
        new RectF(adjustmentFactor, adjustmentFactor, width - adjustmentFactor,
            height - adjustmentFactor);

    // Puts the text at 225° on a measure while the angle is still exactly 0. This runs after oval
    // exists, so the arc gets built.
    if (currentStartAngle == 0) {
      changeStartAngle(225);
    }
    float outerRadius = centerX - adjustmentFactor / 2;
    float innerRadius = outerRadius - mTextSizePx;
    this.outerRect = new RectF(centerX - outerRadius, centerY - outerRadius,
        centerX + outerRadius,
        centerY + outerRadius);
    this.innerRect = new RectF(centerX - innerRadius, centerY - innerRadius,
        centerX + innerRadius,
        centerY + innerRadius);

    lastDraw = System.currentTimeMillis();

    // Example: a 1000 px square, a 42 px inset and 150 px text give radii 479 and 329. The widths
    // 958 and 658 sum to 1616, and 1616 × 0.57 × π/4 ≈ 723 px.
    mDefTextWidth =
        (((innerRect.width() + outerRect.width()) * 0.57f) * (float) Math.PI / 4);
  }

  /**
   * Fields here shadow the view's gifDecoder, changeFontAtFrames, bitmapRect and text paints. The
   * task uses its own 300×300 copies, while mCurrentText, the angles, usePaintA and shouldReverse
   * come from the view.
   */
  private class EncodeGifTask extends AsyncTask<String, Integer, Boolean> {
    private GifDecoder gifDecoder;
    public boolean mRunning;
    private int outWidth, outHeight;
    private RectF outRect;
    private int changeFontAtFrames = 5;
    private Bitmap brandyBitmap;
    private Rect bitmapRect;
    private Paint mPaintTextA;
    private Paint mPaintTextB;
    private float smallTextSize;
    private Path textArc;

    private boolean fromSaveButton;
    File fileGif;
    File filePng;

    EncodeGifTask(GifDecoder gifDecoder, boolean fromSaveButton) {
      this.fromSaveButton = fromSaveButton;
      this.gifDecoder = gifDecoder;
    }

    private void initConfig() {
      outWidth = 300;
      outHeight = 300;

      outRect = new RectF(0, 0, outWidth, outHeight);
      bitmapRect = new Rect(0, 0, outWidth, outHeight);

      textArc = new Path();
      // Integer arithmetic: 5 × 300 / 100 = 15, so the text oval spans 15..285.
      float width = 5 * outWidth / 100;
      float height = 5 * outHeight / 100;
      RectF rect = new RectF(width, height, outWidth - width, outHeight - height);
      // Same lower-half test as changeStartAngle, scaled to the output oval.
      if (currentStartAngle >= lowerCircleStartAngle
          && currentStartAngle <= lowerCircleEndAngle) {
        shouldReverse = true;
        textArc.addArc(rect, currentStartAngle + currentSweepAngle, -currentSweepAngle);
      } else {
        shouldReverse = false;
        textArc.addArc(rect, currentStartAngle, currentSweepAngle);
      }
      // Scales text with the output height. Example: 150 px text on a 1000 px tall view gives 45
      // px.
      smallTextSize = (outHeight * getTextSize()) / GifView.this.height;

      mPaintTextA = new Paint(getPaintTextA());
      mPaintTextA.setTextSize(smallTextSize);

      mPaintTextB = new Paint(getPaintTextB());
      mPaintTextB.setTextSize(smallTextSize);
    }

    @Override protected void onPreExecute() {
      super.onPreExecute();
      // Stops and joins the animation thread, so only this task touches the shared decoder while
      // encoding.
      stopAnimation();
      if (mListener != null) {
        mListener.onEncodingStarted(gifDecoder.getFrameCount());
      }
    }

    @Override protected Boolean doInBackground(String... params) {
      initConfig();

      FileOutputStream out = null;
      try {
        String output = params[0];
        if (!createFiles(output)) return false;
        out = new FileOutputStream(fileGif);
        HistogramGifEncoder gifEncoder = new HistogramGifEncoder();
        if (!gifEncoder.start(out)) return false;

        // -1 so the first advance() yields frame 0.
        gifDecoder.setFrameIndex(-1);

        // mRunning is checked per frame, so cleanupRunnable can end the loop early.
        for (int i = 0; mRunning && i < gifDecoder.getFrameCount(); i++) {
          long now = System.currentTimeMillis();
          gifDecoder.advance();
          Bitmap bitmap = gifDecoder.getNextFrame();
          Bitmap newBitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.RGB_565);
          Canvas canvas = new Canvas(newBitmap);
          draw(canvas, bitmap);
          if (i == 0) savePreview(newBitmap, filePng);
          // The millisecond delay that run() sleeps on is divided by 10, so 100 ms becomes 10.
          gifEncoder.addFrame(newBitmap, gifDecoder.getNextDelay() / 10);
          timber.log.Timber.d("encoding frame %d took %d ms", i, System.currentTimeMillis() - now);
          newBitmap.recycle();
          bitmap.recycle();
          // The toggle comes after drawing: frame 0 uses one typeface, frames 1-5 the other,
          // frames 6-10 the first again, and so on.
          if (i % changeFontAtFrames == 0) usePaintA = !usePaintA;
          publishProgress(i);
        }
        if (brandyBitmap != null) brandyBitmap.recycle();

        gifEncoder.finish();
        // A cancelled encode returns false, and onPostExecute deletes the files.
        if (!mRunning) return false;
        // Blocks this background thread until the save completes.
        databaseRepository.saveCustomSticker(stickerId, fileGif.getAbsolutePath(),
            filePng.getAbsolutePath()).toBlocking().subscribe();
        analyticsHandler.logStickerCreate(stickerAnalyticsName, output, fromSaveButton);
      } catch (IOException e) {
        timber.log.Timber.w(e, e.getMessage());
        return false;
      } finally {
        if (out != null) {
          try {
            out.close();
          } catch (IOException e) {
            timber.log.Timber.w(e, e.getMessage());
          }
        }
      }
      return true;
    }

    @Override protected void onProgressUpdate(Integer... values) {
      super.onProgressUpdate(values);
      if (mListener != null) mListener.onEncodingUpdate(values[0]);
    }

    @Override protected void onPostExecute(Boolean result) {
      super.onPostExecute(result);
      // Animation resumes whether the encode succeeded or not, unless the view was cleared.
      if (mRunning) startAnimation();
      timber.log.Timber.d("encoding task returned %b", result);
      if (mListener != null) mListener.onEncodingFinished(result && mRunning);

      if (!result || !mRunning) {

        if (fileGif != null && fileGif.delete()) {
          timber.log.Timber.d("Successfully deleted temp gif");
        }
        if (filePng != null && filePng.delete()) {
          timber.log.Timber.d("Successfully deleted temp png");
        }
      }
      // Cleared last, so encodeGifAndSave accepts a new request.
      mRunning = false;
    }

    /**
     * Both bitmaps are read through the fixed 0..300 source rectangle and scaled to outRect.
     * Background, frame and text are drawn in that order, each on top of the last.
     */
    private void draw(Canvas canvas, Bitmap toDraw) {
      if (brandyBitmap == null) {
        brandyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.brandy_full);
      }
      canvas.drawBitmap(brandyBitmap, bitmapRect, outRect, mBitmapPaint);
      canvas.drawBitmap(toDraw, bitmapRect, outRect, mBitmapPaint);
      canvas.drawTextOnPath(mCurrentText, textArc, 0,
          (shouldReverse ? smallTextSize * vOffsetPercentDown
              : smallTextSize * vOffsetPercentUp), usePaintA ? mPaintTextA : mPaintTextB);
    }

    /**
     * Errors are only logged; the encode continues without a preview.
     */
    private void savePreview(Bitmap bitmap, File file) {

      FileOutputStream fOut = null;
      try {
        fOut = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
      } catch (Exception e) {
        timber.log.Timber.w(e, e.getMessage());
      } finally {
        try {
          if (fOut != null) fOut.close();
        } catch (IOException e) {
          timber.log.Timber.w(e, e.getMessage());
        }
      }
    }

    private boolean createFiles(String output) {
      // Reverse substitution turns symbol slots such as '*' back into their letters before the
      // text becomes a file name.
      String path = Utils.normalizeString(interpretText(output, true));
      path = path.replaceAll(" ", "_");

      File dir = BaseApplication.getContext().getExternalFilesDir(null);

      File imageDir = new File(dir, "images");
      if (!imageDir.exists()) {

        // mkdir creates only the last directory level; failure aborts the encode.
        if (!imageDir.mkdir()) return false;
      }
      // Example: with stickerId 7 and path hola_amigo, the files are hola_amigo_7.gif and
      // hola_amigo_7_preview.png.
      fileGif = new File(imageDir, path + "_" + stickerId + ".gif");
      filePng = new File(imageDir, path + "_" + stickerId + "_preview" + ".png");
      return true;
    }
  }

  /**
   * When more than 1000 ms have passed since lastDraw, the counter restarts at 1; then it is
   * incremented.
   */
  private void printDrawLog() {
    if (System.currentTimeMillis() - lastDraw > 1000) {
      currentDrawnFrames = 1;
      lastDraw = System.currentTimeMillis();
    }
    currentDrawnFrames++;
  }

  private void calculateAngle(float touchX, float touchY) {
    double dx = centerX - touchX;
    double dy = centerY - touchY;
    double rad = Math.atan2(dy, dx);

    // Adding 180 turns the centre-to-touch vector into the touch's angle, and subtracting half the
    // sweep centres the arc on the touch. Example with sweep 90: a touch straight below the centre
    // gives -90 + 180 - 45 = 45, which is the reversed lower-half case.
    float newAngle = (float) Math.toDegrees(rad) + 180 - currentSweepAngle / 2;
    changeStartAngle(newAngle);
  }

  private void drawUserText(Canvas canvas) {
    if (currentDrawnFrames % changeFontAtFrames == 0) usePaintA = !usePaintA;
    canvas.drawTextOnPath(mCurrentText, mArc, 0,
        (shouldReverse ? mTextSizePx * vOffsetPercentDown : mTextSizePx * vOffsetPercentUp),
        usePaintA ? mPaintTextA : mPaintTextB);
  }

  private void drawBackground(Canvas canvas, Bitmap bitmap) {
    if (bitmap == null) return;
    // Cached from the first bitmap drawn and reused for every later frame.
    if (bitmapRect == null) {
      bitmapRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }
    canvas.drawBitmap(bitmap, bitmapRect, backRect, mBitmapPaint);
  }

  public void encodeGifAndSave(boolean fromSaveButton) {
    // Refuses to save while the text still equals the default text after the same lowercasing and
    // substitution.
    if (mCurrentText.equals(interpretText(DEFAULT_TEXT.toLowerCase()))) {
      Toasts.show(R.string.all_editor_default_text_error);
      return;
    }
    if (encodeGifTask != null && encodeGifTask.mRunning) {
      Toasts.show(R.string.all_editor_running);
      return;
    }

    if (gifDecoder == null) {
      Toasts.show("gif not properly loaded");
      return;
    }

    encodeGifTask = new EncodeGifTask(gifDecoder, fromSaveButton);
    encodeGifTask.mRunning = true;
    // The lowercase copy turns uppercase slot letters such as A or S into plain letters for the
    // file name and analytics. The symbol slots survive and are mapped back by createFiles.
    encodeGifTask.execute(mCurrentText.toLowerCase());
  }

  private void drawToCanvas(Canvas canvas, Bitmap bitmap) {

    drawBackground(canvas, bitmap);
    // Ring segment with a fixed 100 px inner radius, drawn over the background and under the text.
    drawArcSegment(canvas, centerX, centerY, 100, width / 2, currentStartAngle, currentSweepAngle,
        mArchPaint, null);
    drawUserText(canvas);

    printDrawLog();
  }

  /**
   * Builds a ring segment for the translucent highlight. The path goes from innerRadius out to
   * radius, along the outer arc, back in at the end angle, then along the inner arc backwards to
   * close. arcTo joins each arc to the current point with a line.
   */
  private void drawArcSegment(Canvas canvas, float cx, float cy, float innerRadius, float radius,
      float startAngle, float sweep, Paint fillPaint, Paint strokePaint) {
    Path path = new Path();
    double angleRad = Math.toRadians(startAngle);
    path.moveTo((float) (cx + innerRadius * Math.cos(angleRad)),
        (float) (cy + innerRadius * Math.sin(angleRad)));
    path.lineTo((float) (cx + radius * Math.cos(angleRad)),
        (float) (cy + radius * Math.sin(angleRad)));
    // The arc follows outerRect's radius, which is centerX minus half the inset, rather than the
    // radius argument.
    path.arcTo(outerRect, startAngle, sweep);
    angleRad = Math.toRadians(startAngle + sweep);
    path.lineTo((float) (cx + innerRadius * Math.cos(angleRad)),
        (float) (cy + innerRadius * Math.sin(angleRad)));
    path.arcTo(innerRect, startAngle + sweep, -sweep);
    if (fillPaint != null) canvas.drawPath(path, fillPaint);
    if (strokePaint != null) canvas.drawPath(path, strokePaint);
  }

  /**
   * Average of both typefaces' widths, so the sweep fits either one.
   */
  private float getTextWidth(String text) {
    return (mPaintTextA.measureText(text, 0, text.length()) + mPaintTextB.measureText(
        text, 0,
        text.length())) / 2;
  }

  /**
   * The 16 ms text redraw loop starts even when no decoder thread can be started.
   */
  private void startAnimationThread() {
    if (canStart()) {
      animationThread = new Thread(GifView.this);
      animationThread.start();
    }
    startDrawingText();
  }

  /**
   * At most one thread: a new one starts only after the previous run() has cleared
   * animationThread.
   */
  private boolean canStart() {
    return (animating || renderFrame)
        && gifDecoder != null
        && animationThread == null;
  }

  /**
   * The id goes into file names and the database save, and the name goes to analytics; set both
   * before encodeGifAndSave.
   */
  public void setStickerInfo(int stickerId, String stickerAnalyticsName) {
    this.stickerId = stickerId;
    this.stickerAnalyticsName = stickerAnalyticsName;
  }
}
