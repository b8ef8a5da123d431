/*
 * Carries the channel that ChannelView.update renders.
 */
package com.pelderen.stickers.presentation.screen.channel;

import com.pelderen.stickers.domain.model.Channel;

public class ChannelViewModel {

    public Channel channel;
}
