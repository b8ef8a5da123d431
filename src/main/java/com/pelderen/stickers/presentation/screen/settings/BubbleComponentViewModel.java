/*
 * Holds the display data for one bubble list row: the domain BubbleComponent, the app's icon, name
 * and package name, and whether the bubble is on for it. All fields are public and mutable.
 */
package com.pelderen.stickers.presentation.screen.settings;

import android.graphics.drawable.Drawable;

import com.pelderen.stickers.domain.model.BubbleComponent;

public class BubbleComponentViewModel {

    public BubbleComponent bubbleComponent;
    public Drawable appIcon;
    public String appName;
    public String packageName;
    public boolean enabled;

}
