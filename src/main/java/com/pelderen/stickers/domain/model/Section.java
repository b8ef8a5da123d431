/*
 * A titled group of stickers, either a category or a collection, with an optional collection
 * status. Equality and hashing look only at the name and the sticker ids, so two sections with a
 * different id or type still compare equal.
 */
package com.pelderen.stickers.domain.model;

import com.pelderen.stickers.domain.model.collection.Collection;

import java.util.List;

public class Section {
    public enum Type {
        CATEGORY("category"),
        COLLECTION("collection");

        private final String value;

        Type(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }

        /**
         * Matches the lowercase wire value exactly; unknown or null input falls back to CATEGORY,
         * e.g. get("collection") gives COLLECTION but get("Collection") gives CATEGORY.
         */
        public static Type get(String value) {
            for (int i = 0; i < Type.values().length; ++i) {
                if (Type.values()[i].value.equals(value)) {
                    return Type.values()[i];
                }
            }
            return Type.CATEGORY;
        }
    }

    public int id;
    public String name;
    public Type type;

    // Optional
    public Collection.Status collectionStatus;
    public List<Sticker> stickers;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof  Section)) {
            return false;
        }
        Section s = (Section) o;
        if ((name == null && s.name != null)
                || (name != null && s.name == null)) {
            return false;
        } else if (name != null && s.name != null && !name.equals(s.name)) {
            return false;
        }


        // A null sticker list and an empty list are not equal; otherwise ids must match position
        // by position, so the same stickers in another order differ.
        if ((stickers == null && s.stickers != null)
                || (stickers != null && s.stickers == null)) {
            return false;
        } else if (stickers != null && s.stickers != null && stickers.size() != s.stickers.size()) {
            return false;
        } else if (stickers != null) {
            for (int i = 0; i < stickers.size(); ++i) {
                Sticker st1 = stickers.get(i);
                Sticker st2 = s.stickers.get(i);
                if (st1.id != st2.id) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        int res = name != null ? (31 + name.hashCode()) : 1;
        if (stickers != null) {
            for (Sticker st : stickers) {
                // Each id adds id / 3; e.g. a null name with ids 7 and 10 gives 1 + 2 + 3 = 6.
                // Order is ignored here, which stays consistent with equals.
                res += Math.round(st.id / 3);
            }
        }

        return res;
    }

}
