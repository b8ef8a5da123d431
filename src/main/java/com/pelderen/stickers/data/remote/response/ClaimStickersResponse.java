/*
 * Holds the ids of stickers newly granted by a claim.
 */
package com.pelderen.stickers.data.remote.response;

import java.util.List;

public class ClaimStickersResponse {
    public ClaimStickersData data;

    public class ClaimStickersData {
        public List<Integer> new_stickers;
    }
}
