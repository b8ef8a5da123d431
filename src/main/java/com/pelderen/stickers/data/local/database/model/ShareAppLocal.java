/*
 * Holds one app's package name and a usage count as a row that Cupboard maps, keyed by _id.
 */
package com.pelderen.stickers.data.local.database.model;

public class ShareAppLocal {

    public Long _id;

    public String packageName;

    public long usageCount;

    //Constructor used by cupboard
    public ShareAppLocal() {
    }

    public ShareAppLocal(String packageName) {
        this.packageName = packageName;
    }
}
