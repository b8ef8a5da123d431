/*
 * Domain sticker shared by mapping, display and storage, where cupboard's @Ignore keeps tags and
 * params out of persistence. Behaviour is driven by action and the string params map, read through
 * getParamsValue, which returns empty text for missing keys so the boolean and URL helpers get
 * empty text rather than null for absent keys. Identity is id plus type, and setBaseImageUrl
 * prefixes the file and preview paths.
 */
package com.pelderen.stickers.domain.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.qbusict.cupboard.annotation.Ignore;

public class Sticker {

    public enum Type {
        NORMAL, FAVORITE, CUSTOM, RECENT
    }

    public enum Action {
        FB_INVITE, OPEN_APP_PAGE, SHARE_URL, OPEN_URL, OPEN_APP, OPEN_RATING, OPEN_DUPLICATE, OPEN_NOT_COLLECTED, OPEN_DEEP_LINK, START_COLLECTION, OPEN_TAB, DEFAULT
    }


    public Long _id;
    public int id;
    public Type type;
    public String urlRaw = "";
    public String urlPng = "";
    public String urlGif = "";
    public String urlMp4 = "";

    public int collectionId = 0;
    public String collectionName = "";

    public int related;

    @Ignore
    public List<Tag> tags;
    public Action action;

    public String collectionStaticPreview;
    public String collectionAnimatedPreview;

    @Ignore
    public Map<String, String> params;
    public String tokenForExchange;
    public int ownedAndClaimed;

    public String baseUrl = "";
    public boolean selected;
    public long timestamp;
    public long numShare;

    public int stickerIdOriginal;

    // Constructors
    public Sticker() {
    }

    /**
     * Copies fields one by one; tags and params go into new collections, so editing the copy's
     * list or map leaves the source untouched.
     */
    public Sticker(Sticker sticker) {
        this._id = sticker._id;
        this.id = sticker.id;
        this.type = sticker.type;
        this.urlRaw = sticker.urlRaw;
        this.urlPng = sticker.urlPng;
        this.urlGif = sticker.urlGif;
        this.urlMp4 = sticker.urlMp4;
        this.related = sticker.related;
        if (sticker.tags != null) {
            this.tags = new ArrayList<>(sticker.tags);
        }
        this.action = sticker.action;
        if (sticker.params != null) {
            this.params = new HashMap<>(sticker.params);
        }
        this.tokenForExchange = sticker.tokenForExchange;
        this.ownedAndClaimed = sticker.ownedAndClaimed;
        this.baseUrl = sticker.baseUrl;
        this.timestamp = sticker.timestamp;
        this.numShare = sticker.numShare;
        this.stickerIdOriginal = sticker.stickerIdOriginal;
        this.collectionId = sticker.collectionId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Sticker sticker = (Sticker) o;

        // Stickers match only when both id and type match, so a FAVORITE and a NORMAL sticker with
        // one id differ; hashCode uses id alone, which stays consistent.
        if (this.id != sticker.id || this.type != sticker.type) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public int getBadgeValue() {
        // Clamps negative counts to zero, e.g. -1 gives 0 and 3 gives 3.
        return ownedAndClaimed >= 0 ? ownedAndClaimed : 0;
    }

    public String getExchangeUrl() {
        // Plain concatenation, e.g. baseUrl "x/" and token "t1" give "x/t1".
        return baseUrl + tokenForExchange;
    }

    public boolean isAnimated() {
        return getBoolParamsValue("animated");
    }

    public String getDeepLink() {
        return getParamsValue("deeplink");
    }

    public boolean getBoolParamsValue(String key) {
        return getParamsValue(key).equalsIgnoreCase("true");
    }

    public float getNumericParamsValue(String key) {
        // A missing key gives empty text, which Float.parseFloat rejects with
        // NumberFormatException, so the key has to be present.
        return Float.parseFloat(getParamsValue(key));
    }

    public String getParamsValue(String key) {
        // Returns empty text for a null map, a null or empty key, or an absent key.
        if ((params == null) || (key == null) || (key.length() <= 0) || !params.containsKey(key)) {
            return "";
        }
        return params.get(key);
    }

    public String getTargetUrl() {
        String value = getParamsValue("url");
        // Prefers the url param and falls back to deeplink when url is empty.
        return ((value == null) || (value.length() == 0)) ? getParamsValue("deeplink") : value;
    }

    public boolean isValidSticker() {
        return action == Action.DEFAULT;
    }

    public boolean allowToSwipeStack() {
        // Swiping is allowed for DEFAULT and START_COLLECTION stickers, or any sticker whose
        // enable_preview param reads true case-insensitively.
        return action == Action.DEFAULT || action == Action.START_COLLECTION|| getBoolParamsValue("enable_preview");
    }

    public void loadCollectionFromSection(Section section) {
        this.collectionId = section.id;
        this.collectionName = section.name;
    }

    /**
     * Placeholder with a negative id and no type; equals treats it as equal to any other sticker
     * with id -1 and a null type.
     */
    public static Sticker getFbInviteSticker() {
        Sticker sticker = new Sticker();
        sticker.id = -1;
        sticker.action = Action.FB_INVITE;
        return sticker;
    }

    public static Sticker getCollectionInviteSticker() {
        Sticker sticker = new Sticker();
        sticker.id = -2;
        sticker.action = Action.OPEN_NOT_COLLECTED;
        return sticker;
    }

    public void setBaseImageUrl(String baseImageUrl) {
        // Prefixes every file and preview path in place, so calling it twice doubles the prefix;
        // e.g. base img/ and a.png give img/a.png.
        this.urlGif = baseImageUrl + this.urlGif;
        this.urlMp4 = baseImageUrl + this.urlMp4;
        this.urlPng = baseImageUrl + this.urlPng;
        this.urlRaw = baseImageUrl + this.urlRaw;
        this.collectionStaticPreview = baseImageUrl + this.collectionStaticPreview;
        this.collectionAnimatedPreview = baseImageUrl + this.collectionAnimatedPreview;
    }
}
