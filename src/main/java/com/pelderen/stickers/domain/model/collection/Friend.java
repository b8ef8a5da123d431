/*
 * Plain holder for a friend's numeric id, image string and name.
 */
package com.pelderen.stickers.domain.model.collection;

public class Friend {
    public int id;

    public String image;

    public String name;
}
