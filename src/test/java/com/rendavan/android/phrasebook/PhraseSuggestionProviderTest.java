/*
 * Exercises PhraseSuggestionProvider under Robolectric through the application's ContentResolver.
 * Each test queries a suggestion URI whose last path segment is the keyword and whose limit
 * parameter caps the rows, then checks row counts, column values and the reported MIME type.
 */
package com.rendavan.android.phrasebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhraseSuggestionProviderTest {
    private static final String suggest =
            "content://com.rendavan.android.phrasebook.bw.bc.search_suggestion_provider/search_suggest_query";
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Registering the provider must come before any resolver call, or nothing answers at this
        // authority.
        Robolectric.setupContentProvider(PhraseSuggestionProvider.class);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void keywordInAnotherCaseSuggestsEveryMatchingTranslation() {
        Cursor c = resolver.query(Uri.parse(suggest + "/GOOD?limit=50"), null, null, null, null);
        // The uppercase keyword GOOD still yields two rows, so matching ignores case.
        assertEquals(2, c.getCount());
        c.moveToPosition(1);
        // _id, text 1, text 2, intent data
        assertEquals("1", c.getString(0));
        assertEquals("Good night", c.getString(1));
        assertEquals("Said when parting in the evening", c.getString(2));
        // The intent data column carries the same value as _id.
        assertEquals("1", c.getString(3));
    }

    @Test
    public void emptyKeywordSuggestsEveryTranslation() {
        // A trailing slash with no keyword returns all five rows.
        assertEquals(5, resolver.query(Uri.parse(suggest + "/?limit=50"), null, null, null, null).getCount());
        assertEquals(SearchManager.SUGGEST_MIME_TYPE, resolver.getType(Uri.parse(suggest)));
    }

    @Test
    public void unknownUriIsRefused() {
        // The provider's own contentUri is expected to be refused by both getType and query.
        Uri unknown = PhraseSuggestionProvider.contentUri;
        assertThrows(IllegalArgumentException.class, () -> resolver.getType(unknown));
        assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
    }
}
