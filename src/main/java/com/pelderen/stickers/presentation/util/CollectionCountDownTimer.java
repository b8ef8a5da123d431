package com.pelderen.stickers.presentation.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Counts down the time until a collection's next stickers. It starts when created, writes the
 * remaining time (hh:mm:ss) into every target view on each tick and tells every listener when it
 * ends.
 */
public class CollectionCountDownTimer extends CountDownTimer {

  public List<TextView> targetViews = new ArrayList<>();
  private List<CollectionCountDownFinishListener> listeners = new ArrayList<>();

  public CollectionCountDownTimer(long millisInFuture, long countDownInterval, TextView targetView) {
    super(millisInFuture, countDownInterval);
    addTargetView(targetView);
    start();
  }

  public void addTargetView(TextView targetView) {
    if (!targetViews.contains(targetView)) {
      targetViews.add(targetView);
    }
  }

  public void removeTargetView(TextView targetView) {
    targetViews.remove(targetView);
  }

  public void addListener(CollectionCountDownFinishListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void removeListener(CollectionCountDownFinishListener listener) {
    listeners.remove(listener);
  }

  @Override public void onTick(long millisUntilFinished) {
    setText(millisUntilFinished);
  }

  @Override public void onFinish() {
    setText(0);
    // Copied, since a listener may remove itself (or its view) while being told.
    for (CollectionCountDownFinishListener listener : new ArrayList<>(listeners)) {
      listener.collectionCountDownFinished();
    }
  }

  private void setText(long millis) {
    long seconds = millis / 1000;
    String text = String.format(Locale.US, "%02d:%02d:%02d",
        seconds / 3600, (seconds / 60) % 60, seconds % 60);
    for (TextView targetView : targetViews) {
      targetView.setText(text);
    }
  }
}
