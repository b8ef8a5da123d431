/*
 * Exercises the search part of MainActivity: typed queries, the tag filter over results, the
 * suggestion for a query with no results, the clear button, typing debounce, failure handling and
 * recreation. Before each test, openSearch builds the activity, waits for the Feed page to exist,
 * taps its search field and keeps the query input and result grid. The tests then set text and
 * wait on ChannelScreens.stickerIds of that grid. Server-side effects are checked through the
 * requests BackendServer recorded for each path.
 */
package com.pelderen.stickers.presentation.screen.channels;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pelderen.stickers.AppTestRunner;
import com.pelderen.stickers.TestSupport;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.presentation.screen.main.MainActivity;
import com.timmystudios.stickchat.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static com.pelderen.stickers.UserActions.shownTexts;
import static com.pelderen.stickers.presentation.screen.channel.ChannelScreens.cell;
import static com.pelderen.stickers.presentation.screen.channel.ChannelScreens.page;
import static com.pelderen.stickers.presentation.screen.channel.ChannelScreens.stickerIds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The search screen: results from the server's search, the tag filter and the suggestion. */
@RunWith(AppTestRunner.class)
public class ChannelsViewTest {

    /**
     * Kept so that searchKeptAcrossRecreation can recreate the activity. input and grid still
     * point at the first instance's views, so that test looks up the new views itself.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private EditText input;
    private RecyclerView grid;

    @Before public void openSearch() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        TestSupport.waitUntil(() -> page(activity, 0) != null && !stickerIds(page(activity, 0)).isEmpty());
        // Tapping the Feed's search field puts ChannelsView into search mode. The input and grid
        // are looked up only after this.
        page(activity, 0).findViewById(R.id.view_input_search).performClick();
        input = (EditText) activity.findViewById(R.id.input_query);
        grid = (RecyclerView) activity.findViewById(R.id.recycler_stickers);
    }

    /** Job: search, filter the results by a tag, suggest a sticker for a query without results. */
    @Test public void searchFilterByTagAndSuggest() throws Exception {
        assertTrue(((ChannelsView) activity.findViewById(R.id.view_channels)).isInSearchMode());
        input.setText("red");
        // For "red" the backend yields 1, 2, 3 and 4 in that order; the tag tests narrow this
        // list.
        TestSupport.waitUntil(() -> stickerIds(grid).equals(Arrays.asList(1, 2, 3, 4)));

        // "heart" leaves only 4; in later tests "square" leaves 2 and "triangle" leaves 3.
        tag("heart").performClick();
        TestSupport.waitUntil(() -> stickerIds(grid).equals(Arrays.asList(4)));

        input.setText("unicorn");
        TextView suggest = (TextView) activity.findViewById(R.id.btn_suggest_tag);
        // The suggestion appears for a query with no results and carries the query's text. Tapping
        // it must post exactly one /api/suggest request with text "unicorn".
        TestSupport.waitUntil(() -> suggest.isShown() && suggest.getText().toString().contains("unicorn"));
        suggest.performClick();
        TestSupport.waitUntil(() -> activity.findViewById(R.id.view_thanks).isShown());
        assertEquals(1, BackendServer.state().requests("/api/suggest").stream()
                .filter(request -> "unicorn".equals(request.get("text"))).count());
    }

    /** Recreated (turned, say), the screen keeps its search mode and query and searches again. */
    @Test public void searchKeptAcrossRecreation() throws Exception {
        input.setText("red");
        TestSupport.waitUntil(() -> stickerIds(grid).equals(Arrays.asList(1, 2, 3, 4)));

        // recreate() destroys and rebuilds the activity as a configuration change does, so each
        // view is looked up again from the new instance.
        activity = controller.recreate().get();
        ChannelsView channels = (ChannelsView) activity.findViewById(R.id.view_channels);
        assertTrue(channels.isInSearchMode());
        assertEquals("red", ((EditText) activity.findViewById(R.id.input_query)).getText().toString());
        RecyclerView results = (RecyclerView) activity.findViewById(R.id.recycler_stickers);
        TestSupport.waitUntil(() -> stickerIds(results).equals(Arrays.asList(1, 2, 3, 4)));
    }

    /** Typing goes to the server only once the typing pauses: one search for the whole word. */
    @Test public void quickTypingSearchesOnce() throws Exception {
        // Only requests logged after this index are compared, so searches made before the typing
        // are not counted.
        int before = BackendServer.state().requests("/api/search_v2").size();
        // Three texts are set in a row with no idle between them. A debounced search sends only
        // the last, so q is "blue" exactly once.
        input.setText("b");
        input.setText("bl");
        input.setText("blue");
        TestSupport.waitUntil(() -> !stickerIds(grid).isEmpty());
        // The extra second lets any late search for "b" or "bl" arrive before the request list is
        // read.
        TestSupport.idleFor(1000);
        List<String> queries = new ArrayList<>();
        List<Map<String, String>> requests = BackendServer.state().requests("/api/search_v2");
        for (Map<String, String> request : requests.subList(before, requests.size())) {
            queries.add(request.get("q"));
        }
        assertEquals(Arrays.asList("blue"), queries);
    }

    /** No results: no grid and no tags, and the suggestion is offered for the query. */
    @Test public void noResultsOffersSuggestion() throws Exception {
        // "zebra" returns no stickers: the grid is GONE, the tag list has no items, and the
        // suggestion reads all_suggest_sticker formatted with the query.
        input.setText("zebra");
        TextView suggest = (TextView) activity.findViewById(R.id.btn_suggest_tag);
        TestSupport.waitUntil(() -> suggest.isShown());
        assertEquals(activity.getString(R.string.all_suggest_sticker, "zebra"), suggest.getText().toString());
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_tags)).getAdapter().getItemCount());
    }

    /** Tapping the selected tag again takes the filter off. */
    @Test public void selectedTagTappedAgainShowsAll() throws Exception {
        input.setText("red");
        TestSupport.waitUntil(() -> stickerIds(grid).equals(Arrays.asList(1, 2, 3, 4)));
        // The first tap filters to 2, and the second tap on the same tag restores the full 1–4
        // list.
        tag("square").performClick();
        TestSupport.waitUntil(() -> stickerIds(grid).equals(Arrays.asList(2)));
        tag("square").performClick();
        TestSupport.waitUntil(() -> stickerIds(grid).equals(Arrays.asList(1, 2, 3, 4)));
    }

    /** A filtered result opens the share stack at that sticker, not at the unfiltered position. */
    @Test public void filteredResultOpensItsOwnCard() throws Exception {
        input.setText("red");
        TestSupport.waitUntil(() -> stickerIds(grid).equals(Arrays.asList(1, 2, 3, 4)));
        tag("triangle").performClick();
        TestSupport.waitUntil(() -> stickerIds(grid).equals(Arrays.asList(3)));

        // Sticker 3 is the first cell of the filtered grid but the third of the unfiltered list.
        // Favouriting the opened card must store 3, showing that the card follows the tapped
        // sticker rather than its unfiltered position.
        cell(grid, 3).performClick();
        TestSupport.waitUntil(() -> activity.findViewById(R.id.view_stack).isShown());
        View card = ((link.fls.swipestack.SwipeStack) activity.findViewById(R.id.swipeStack)).getTopView();
        card.findViewById(R.id.favorite_view).performClick();
        final List<Integer> favourites = new ArrayList<>();
        // Subscribes again on each poll and idles 100 ms so the query's result lands first. The
        // list is cleared on each emission, so it holds only the latest one.
        TestSupport.waitUntil(() -> {
            StickersApplication.component().databaseRepository().favoriteStickers()
                    .subscribe(stickers -> { favourites.clear(); for (Sticker s : stickers) favourites.add(s.id); });
            TestSupport.idleFor(100);
            return !favourites.isEmpty();
        });
        assertEquals(Arrays.asList(3), favourites);
    }

    /** The clear button shows with text and empties the search. */
    @Test public void clearEmptiesTheSearch() throws Exception {
        View clear = activity.findViewById(R.id.btn_clear);
        // The clear button starts INVISIBLE and turns VISIBLE as soon as text is set, without any
        // wait. After a click the input is empty, the button is invisible again and the grid
        // adapter has no items.
        assertEquals(View.INVISIBLE, clear.getVisibility());
        input.setText("red");
        assertEquals(View.VISIBLE, clear.getVisibility());
        TestSupport.waitUntil(() -> !stickerIds(grid).isEmpty());
        clear.performClick();
        assertEquals("", input.getText().toString());
        assertEquals(View.INVISIBLE, clear.getVisibility());
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    /** A search the server fails: the spinner goes, "search failed" shows, and a later search still works. */
    @Test public void failedSearchShowsTheErrorAndALaterSearchWorks() throws Exception {
        // Child 0 of this flipper is checked after the failure to show that the loading spinner is
        // gone.
        ViewFlipper loading = (ViewFlipper) activity.findViewById(R.id.flipper_input);
        int before = BackendServer.state().requests("/api/search_v2").size();
        // The "failing" root entry makes the backend fail /api/search_v2 until it is removed. The
        // finally block removes it even when an assertion fails, so the search after it reaches a
        // working server.
        BackendServer.state().root.put("failing", "/api/search_v2");
        try {
            input.setText("red");
            // the first try and the client's three retries
            TestSupport.waitUntil(() -> BackendServer.state().requests("/api/search_v2").size() >= before + 4);
            TestSupport.idleFor(500);
            assertEquals(0, loading.getDisplayedChild());
            assertTrue(shownTexts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.all_error_search)));
        } finally {
            BackendServer.state().root.remove("failing");
        }
        // A new query after the failure must still load results, so searching keeps working after
        // an error.
        input.setText("blue");
        TestSupport.waitUntil(() -> !stickerIds(grid).isEmpty());
    }

    /**
     * Finds a tag among the laid-out tag views by its exact text. A tag with no attached child
     * view fails the test.
     */
    private View tag(String name) {
        RecyclerView tags = (RecyclerView) activity.findViewById(R.id.recycler_tags);
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (((TextView) tags.getChildAt(i).findViewById(R.id.txt_tag)).getText().toString().equals(name)) {
                return tags.getChildAt(i);
            }
        }
        throw new AssertionError("no tag " + name);
    }
}
