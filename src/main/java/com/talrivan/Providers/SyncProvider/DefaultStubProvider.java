/*
 * Abstract ContentProvider whose data operations all do nothing, leaving subclasses to supply only
 * onCreate.
 */
package com.talrivan.Providers.SyncProvider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract  class DefaultStubProvider extends ContentProvider {
    @Override
    public abstract boolean onCreate();

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // Callers get null instead of a cursor and must check for it.
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // Returns an empty MIME type string, not null.
        return new String();
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // Reports zero rows deleted, whatever the selection.
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        // Reports zero rows updated, whatever the values.
        return 0;
    }
}
