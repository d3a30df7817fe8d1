/*
 * Drives search under Robolectric from the route level: pages are opened through ZRouter and built
 * from the intent the application's shadow recorded. Results arrive asynchronously, so list checks
 * poll with waitFor and read the rows through the shared texts helper. The city change builds the
 * city picker from the results page's request, clicks a row in its letter list, and feeds its
 * result back with receiveResult.
 */
package com.midavik.android.m.c.search;

import static com.midavik.android.m.c.AppStartTasks.texts;
import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.bangbang.uicomponents.custom.lettersortlist.LetterSortEntity;
import com.dortefen.hrg.platform.api.router.ZRouterPacket;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.hrg.platform.store.ZStore;
import com.midavik.android.m.R;
import com.midavik.android.m.c.AppStartTasks;
import com.midavik.android.m.c.home.activity.SelectCityActivity;
import com.midavik.android.m.c.search.activity.SearchMidActivity;
import com.midavik.android.m.c.search.activity.SearchResultJobListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Search from the home's search box (route /search/searchMid): a word typed brings the server's associations, a tap
 * on one searches it, keeps it in the history and opens the result list the server's action names; a city picked on
 * the result list searches there.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @Test
    public void typedWordShowsAssociationsAndOpensItsResults() {
        Application app = AppStartTasks.run();
        // the home's search box, with the city its list shows
        ZRouter.navigation(app, new ZRouterPacket("/search/searchMid").putParams("cityId", "1").putParams("cityName", "北京"));
        Activity page = Robolectric.buildActivity(SearchMidActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        ((EditText) page.findViewById(R.id.etInput)).setText("工程师");
        RecyclerView associations = page.findViewById(R.id.rvAssociational);
        // The adapter is null-checked because polling may start before one is attached; this word
        // must give three associations.
        waitFor(() -> associations.getAdapter() != null && associations.getAdapter().getItemCount() == 3);
        // The list is measured and laid out by hand at 1080 by 1920, so row 0 has a view holder to
        // click.
        associations.measure(0, 0);
        associations.layout(0, 0, 1080, 1920);
        associations.findViewHolderForAdapterPosition(0).itemView.performClick();

        // peekNextStartedActivity waits for the results page without using up the intent, which
        // the build below still needs.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The tapped association is kept in the default store's search_history string.
        assertTrue(ZStore.getDef().getString("search_history", "").contains("Android开发工程师"));
        Activity results = Robolectric.buildActivity(SearchResultJobListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> texts(results.findViewById(R.id.recycle_view)).contains("Android开发工程师"));
    }

    @Test
    public void inputKeepsThirtyCharactersAndNeverHalfAnEmoji() {
        Application app = AppStartTasks.run();
        ZRouter.navigation(app, "/search/searchMid");
        Activity page = Robolectric.buildActivity(SearchMidActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        EditText input = page.findViewById(R.id.etInput);

        // 35 characters are cut down to the limit of 30.
        input.setText("职".repeat(35));
        assertEquals(30, input.length());
        input.setText("职".repeat(29));
        // An emoji is a surrogate pair, two chars. After 29 characters only one more fits, so the
        // filter drops the whole pair rather than keep half, and 29 characters remain.
        input.append("\uD83D\uDE00");
        assertEquals("职".repeat(29), input.getText().toString());
    }

    @Test
    public void cityPickedOnTheResultsReloadsThemForThatCity() {
        Application app = AppStartTasks.run();
        ZRouter.navigation(app, new ZRouterPacket("/csearch/searchresult").putParams("searchText", "工程师")
                .putParams("cityId", "1").putParams("cityName", "北京"));
        Activity results = Robolectric.buildActivity(SearchResultJobListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The same list view is kept and polled both before and after the city change.
        View list = results.findViewById(R.id.recycle_view);
        waitFor(() -> texts(list).contains("Android开发工程师"));

        results.findViewById(R.id.job_city_layout).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(results).getNextStartedActivityForResult();
        Activity cities = Robolectric.buildActivity(SelectCityActivity.class, choose.intent).setup().get();
        ListView rows = cities.findViewById(R.id.letter_list_view);
        // The test waits for more than one row before it searches the list for the city.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object row = rows.getAdapter().getItem(i);
            // The adapter mixes row kinds, so only LetterSortEntity rows are compared. The row for
            // 上海 gets the item click, which sets the picker's result.
            if (row instanceof LetterSortEntity && "上海".equals(((LetterSortEntity) row).getContent())) rows.performItemClick(null, i, i);
        }
        // The picker's result is handed to the results page by hand, keyed by the request it
        // started with.
        shadowOf(results).receiveResult(choose.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());

        // Shanghai's engineer, Beijing's gone
        waitFor(() -> texts(list).contains("测试工程师"));
        // The Beijing job must be gone, which shows the list was replaced and not appended to.
        assertFalse(texts(list).contains("Android开发工程师"));
        assertEquals("上海", ((TextView) results.findViewById(R.id.job_city_tv)).getText().toString());
    }
}
