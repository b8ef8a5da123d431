package com.pelderen.stickers.presentation.screen.creator;

/**
 * GifView encoding progress: a start with the frame total, then updates, then finish with
 * whether the GIF was saved.
 */
public interface GifViewListener {
    public void onEncodingStarted(int numberOfFrames);
    public void onEncodingUpdate(int numberOfFramesAdded);
    public void onEncodingFinished(boolean success);
}
