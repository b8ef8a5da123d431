/*
 * Lets Cupboard keep List fields as JSON text: create picks out list types and hands back a
 * converter that writes the list with Gson into a TEXT column and parses it back with the field's
 * declared type.
 */
package com.pelderen.stickers.data.local.database.util;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import nl.qbusict.cupboard.Cupboard;
import nl.qbusict.cupboard.convert.EntityConverter;
import nl.qbusict.cupboard.convert.FieldConverter;
import nl.qbusict.cupboard.convert.FieldConverterFactory;

public class GsonListFieldConverterFactory implements FieldConverterFactory {

    private final Gson mGson;


    public GsonListFieldConverterFactory(Gson gson) {
        this.mGson = gson;
    }

    @Override
    public FieldConverter<?> create(final Cupboard cb, final Type type) {
        // Matches the raw List class, or a generic type whose raw class List is assignable to,
        // such as List<String> or Collection<String>; ArrayList<String> fails the check.
        if(type == List.class || (type instanceof ParameterizedType && ((Class)(((ParameterizedType) type).getRawType())).isAssignableFrom(List.class))) {
            return new FieldConverter<List<?>>() {
                @Override
                public List<?> fromCursorValue(Cursor cursor, int columnIndex) {
                    String string = cursor.getString(columnIndex);
                    // Parsing with the declared generic type keeps element types, so a List<Long>
                    // field comes back holding Longs; a null column gives a null list.
                    return mGson.fromJson(string, type);
                }

                @Override
                public void toContentValue(List<?> value, String key, ContentValues values) {
                    // Serialises by the list's runtime class, whereas the map converter passes the
                    // declared type.
                    values.put(key, mGson.toJson(value));
                }

                @Override
                public EntityConverter.ColumnType getColumnType() {
                    return EntityConverter.ColumnType.TEXT;
                }
            };

        } else {
            // Any other field type gets no converter from this factory.
            return null;
        }
    }
}
