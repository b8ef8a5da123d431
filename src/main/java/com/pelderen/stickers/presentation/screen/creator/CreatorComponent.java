/*
 * Declares the single injection entry point that fills GifCreatorActivity's injected fields.
 */
package com.pelderen.stickers.presentation.screen.creator;

public interface CreatorComponent {

    void inject(GifCreatorActivity gifCreatorActivity);
}
