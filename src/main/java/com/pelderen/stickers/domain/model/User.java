/*
 * Holds the user token, Facebook and Google profile fields and a Facebook friend list, all
 * defaulting to empty. Accessors prefer Facebook data and fall back to Google, the copy methods
 * take one provider's fields from another User, and toMap flattens everything into string pairs.
 */
package com.pelderen.stickers.domain.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class User {
    public String user_token = "";
    // Facebook info
    public String fb_id = "";
    public String fb_name = "";
    public String fb_email = "";
    public String fb_gender = "";
    public String fb_birthday = "";
    public String fb_picture_url = "";

    // Google info
    public String google_id = "";
    public String google_name = "";
    public String google_email = "";
    public String google_picture_url = "";

    public ArrayList<String> fbFriends = new ArrayList<>();

    /**
     * Uses the stored picture URL if present, else builds a large Graph picture URL from fb_id,
     * else returns empty text.
     */
    public String getFbPictureUrl() {
        if (fb_picture_url != null && fb_picture_url.length() > 0) {
            return fb_picture_url;
        } else if (fb_id != null && fb_id.length() > 0) {
            return "https://graph.facebook.com/" + fb_id + "/picture?type=large";
        }
        return "";
    }

    public String getPictureUrl() {
        // Falls back to the Google picture only when neither a Facebook picture nor an fb_id is
        // available.
        if (getFbPictureUrl().length() > 0) {
            return getFbPictureUrl();
        }
        return google_picture_url;
    }

    public String getName() {
        // The Google name is returned whenever fb_name is empty, even if it is empty too.
        if (fb_name.length() > 0) {
            return fb_name;
        }
        return google_name;
    }

    /**
     * Overwrites only the Facebook fields and returns this for chaining; a null argument leaves
     * everything unchanged.
     */
    public User copyFacebookInfo(User user) {
        if (user != null) {
            this.fb_id = user.fb_id;
            this.fb_name = user.fb_name;
            this.fb_email = user.fb_email;
            this.fb_gender = user.fb_gender;
            this.fb_birthday = user.fb_birthday;
            this.fb_picture_url = user.fb_picture_url;
        }
        return this;
    }

    public User copyGoogleInfo(User user) {
        if (user != null) {
            this.google_id = user.google_id;
            this.google_name = user.google_name;
            this.google_email = user.google_email;
            this.google_picture_url = user.google_picture_url;
        }
        return this;
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();

        map.put("fb_id", fb_id);
        map.put("fb_name", fb_name);
        map.put("fb_email", fb_email);
        map.put("fb_gender", fb_gender);
        map.put("fb_birthday", fb_birthday);
        map.put("fb_picture_url", fb_picture_url);

        map.put("google_id", google_id);
        map.put("google_name", google_name);
        map.put("google_email", google_email);
        map.put("google_picture_url", google_picture_url);

        if (fbFriends != null) {
            int size = fbFriends.size();
            for (int i = 0; i < size; ++i) {
                // Friends become indexed keys, e.g. two friends give fb_friends[0] and
                // fb_friends[1].
                map.put("fb_friends[" + i + "]", fbFriends.get(i));
            }
        }

        return map;
    }
}
