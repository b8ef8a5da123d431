/*
 * Flag record that reports enabled until set otherwise.
 */
package com.pelderen.stickers.domain.model;

public class SmoochChat {
    public boolean enabled = true;
}
