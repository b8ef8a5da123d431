/*
 * One settings screen snapshot: chat-head flag and sorted installed components.
 */
package com.pelderen.stickers.presentation.screen.settings;

import java.util.List;

public class SettingsViewModel {
  public boolean isChatHeadEnabled;
  public List<BubbleComponentViewModel> bubbleComponents;
}
