/*
 * Serves search-box suggestions for the phrasebook: the search framework queries a suggestion URI,
 * optionally ending in a typed keyword, and gets back a cursor of matching translations with their
 * commentary. The URI matcher, set up once in the static block, gates both getType and query,
 * while insert, update and delete are rejected, so the provider is read-only.
 */
package com.rendavan.android.phrasebook;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Locale;

public class PhraseSuggestionProvider extends ContentProvider {
    public static final Uri contentUri = Uri.parse("content://com.rendavan.android.phrasebook.bw.bc.search_suggestion_provider/search");
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Column order must match each row built in query: index as id, translation, commentary, then
     * the index again as the data handed back when a suggestion is picked.
     */
    private static final String[] columns = new String[] {"_id", SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_TEXT_2, SearchManager.SUGGEST_COLUMN_INTENT_DATA };

    static {
        // Both the bare suggestion path and the path with one trailing keyword segment map to code
        // 1, the only code getType and query accept.
        uriMatcher.addURI("com.rendavan.android.phrasebook.bw.bc.search_suggestion_provider", SearchManager.SUGGEST_URI_PATH_QUERY, 1);
        uriMatcher.addURI("com.rendavan.android.phrasebook.bw.bc.search_suggestion_provider", SearchManager.SUGGEST_URI_PATH_QUERY + "/*", 1);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        if (uriMatcher.match(uri) == 1) {
            return SearchManager.SUGGEST_MIME_TYPE;
        } else {
            throw new IllegalArgumentException("Unknown URL "+uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        String text;
        MatrixCursor cursor;

        if (uriMatcher.match(uri) == 1) {
            // The 1 is only an initial capacity; the cursor grows as rows are added.
            cursor = new MatrixCursor(columns, 1);
            // The bare path carries no keyword: Uri drops an empty last segment.
            text = uri.getPathSegments().size() > 1 ? uri.getLastPathSegment().toLowerCase(Locale.US) : "";

            // Suggest every translation containing the typed keyword
            for (int i = 0; i < getContext().getResources().getStringArray(R.array.translations).length; i++) {
                String match = getContext().getResources().getStringArray(R.array.translations)[i];
                // Commentary is paired with a translation by position, so the commentary array
                // needs at least as many entries as translations or this lookup throws.
                String commentary = getContext().getResources().getStringArray(R.array.commentary)[i];

                // Lowercasing both sides under Locale.US makes the match case-insensitive, and an
                // empty keyword is contained in every string, so the bare path lists all
                // translations. For example, keyword Thank becomes thank and matches an entry
                // Thank you.
                if (match.toLowerCase(Locale.US).contains(text)) {
                    cursor.addRow(new String[] {
                            Integer.toString(i),
                            match,
                            commentary,
                            Integer.toString(i)
                    });
                }
            }

            return cursor;
        } else {
            throw new IllegalArgumentException("Unknown Uri: " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
