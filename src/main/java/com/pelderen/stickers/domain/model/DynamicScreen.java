/*
 * Screen content record whose strings default to empty text and flags to false, so fields left
 * unset read as empty rather than null.
 */
package com.pelderen.stickers.domain.model;

public class DynamicScreen {
    public String id = "";
    public String language = "";
    public String imageUrl = "";
    public String videoUrl = "";
    public String buttonText = "";
    public String link = "";
    public boolean actionRequired = false;
    public boolean displayed = false;
}
