/*
 * Declares an injector that supplies dependencies to a ChannelView, extending the app-wide
 * component.
 */
package com.pelderen.stickers.presentation.screen.channel;

import com.pelderen.stickers.injection.AppComponent;

public interface ChannelComponent extends AppComponent {

    void inject(ChannelView mainView);

}
