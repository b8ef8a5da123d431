/*
 * Declares the injection entry point for CollectionActivity on top of the app-wide component.
 */
package com.pelderen.stickers.presentation.screen.collections;

import com.pelderen.stickers.injection.AppComponent;

public interface CollectionComponent extends AppComponent {

    void inject(CollectionActivity view);

}
