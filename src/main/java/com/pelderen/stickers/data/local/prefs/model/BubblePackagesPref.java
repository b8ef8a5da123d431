/*
 * Holds a map from bubble components to Boolean flags. The constructor assigns it, and it stays
 * publicly reassignable.
 */
package com.pelderen.stickers.data.local.prefs.model;

import com.pelderen.stickers.domain.model.BubbleComponent;

import java.util.Map;

public class BubblePackagesPref {
    public Map<BubbleComponent, Boolean> components;

    public BubblePackagesPref(Map<BubbleComponent, Boolean> components) {
        this.components = components;
    }
}
