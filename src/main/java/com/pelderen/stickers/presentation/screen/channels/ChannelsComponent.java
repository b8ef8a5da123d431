/*
 * Extends the app-wide component with one entry point that injects dependencies into a
 * ChannelsView.
 */
package com.pelderen.stickers.presentation.screen.channels;

import com.pelderen.stickers.injection.AppComponent;

public interface ChannelsComponent extends AppComponent {
  void inject(ChannelsView fragment);
}
