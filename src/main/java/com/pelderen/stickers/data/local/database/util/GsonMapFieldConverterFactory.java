/*
 * Lets Cupboard keep Map fields as JSON text: create accepts map types and returns a converter
 * that turns the map into a JSON string in a TEXT column, and the string back into a map of the
 * field's declared generic type.
 */
package com.pelderen.stickers.data.local.database.util;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import nl.qbusict.cupboard.Cupboard;
import nl.qbusict.cupboard.convert.EntityConverter;
import nl.qbusict.cupboard.convert.FieldConverter;
import nl.qbusict.cupboard.convert.FieldConverterFactory;

public class GsonMapFieldConverterFactory implements FieldConverterFactory {

    private final Gson gson;


    public GsonMapFieldConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public FieldConverter<?> create(final Cupboard cb, final Type type) {
        // Accepts raw Map or a generic type whose raw class Map is assignable to, for example
        // Map<String, Integer>; a field typed HashMap<String, Integer> fails and falls to the null
        // branch.
        if(type == Map.class || (type instanceof ParameterizedType && ((Class)(((ParameterizedType) type).getRawType())).isAssignableFrom(Map.class))) {
            return new FieldConverter<Map<?, ?>>() {
                @Override
                public Map<?, ?> fromCursorValue(Cursor cursor, int columnIndex) {
                    String string = cursor.getString(columnIndex);
                    // Reading with the full declared type means a Map<String, Integer> gets
                    // Integer values back instead of Gson's default number type; a null column
                    // yields null.
                    return gson.fromJson(string, type);
                }

                @Override
                public void toContentValue(Map<?, ?> value, String key, ContentValues values) {
                    // Writing with the declared type as well keeps the stored JSON shaped by the
                    // field's type rather than the map's runtime class.
                    values.put(key, gson.toJson(value, type));
                }

                @Override
                public EntityConverter.ColumnType getColumnType() {
                    return EntityConverter.ColumnType.TEXT;
                }
            };

        } else {
            // Returning null leaves the field to another converter.
            return null;
        }
    }
}
