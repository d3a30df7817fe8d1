/*
 * Exercises SelectCityActivity after AppStartTasks.run in two ways. The first test waits for its
 * letter list to fill from the server, then taps a city. The second calls its handleCitys parser
 * directly on a one-city JSON array. The first test walks the adapter, keeps only LetterSortEntity
 * rows, and joins headings and city names into one string, so a single assertion checks both the
 * grouping and the order.
 */
package com.dortefen.bangbang.uicomponents;

import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.dortefen.bangbang.uicomponents.custom.lettersortlist.LetterSortEntity;
import com.dortefen.client.framework.protoconfig.job.vo.CityBean;
import com.midavik.android.m.c.AppStartTasks;
import com.midavik.android.m.c.home.activity.SelectCityActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The shared widgets in the screens whose jobs rest on them.
 */
@RunWith(RobolectricTestRunner.class)
public class UiComponentsScreensTest {

    @Test
    public void cityListSortsTheServersCitiesByLetterAndGivesTheTappedOne() {
        AppStartTasks.run();
        Activity page = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        ListView list = page.findViewById(R.id.letter_list_view);
        // the server's cities, below the header, ordered by the letter of their spelling
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        List<String> rows = new ArrayList<>();
        int hangzhou = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Adapter items that are not LetterSortEntity are skipped, so other rows, such as the
            // header mentioned above, never enter rows.
            if (!(list.getAdapter().getItem(i) instanceof LetterSortEntity)) continue;
            LetterSortEntity row = (LetterSortEntity) list.getAdapter().getItem(i);
            // Rows of type 1 are recorded by their header letter, all other rows by their content,
            // which is the city name.
            rows.add(row.getType() == 1 ? row.getHeader() : row.getContent());
            // Keeps the adapter position rather than the index in rows, because performItemClick
            // below takes adapter positions.
            if ("杭州".equals(row.getContent())) hangzhou = i;
        }
        // a letter row above each letter's cities
        assertEquals("B 北京 G 广州 H 杭州 S 上海 深圳", String.join(" ", rows));

        // Tapping that position is expected to put the chosen CityBean in the result intent under
        // EXTRA_KEY_OUT and finish the page.
        list.performItemClick(null, hangzhou, hangzhou);
        CityBean picked = (CityBean) shadowOf(page).getResultIntent().getSerializableExtra(SelectCityActivity.EXTRA_KEY_OUT);
        assertEquals("102", picked.getId());
        assertEquals("杭州", picked.getName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void citySentWithoutItsInitialsSpellsItsName() throws Exception {
        AppStartTasks.run();
        SelectCityActivity page = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        // The entry has "py" but no initials. The expected short name "hz" is the first letters of
        // the syllables "hang" and "zhou".
        CityBean city = page.handleCitys(new JSONArray("[{\"cityid\":102,\"cityname\":\"杭州\",\"py\":\"hangzhou\",\"fullpath\":\"3,102\"}]")).get(0);
        assertEquals("hangzhou", city.getPinyinName());
        assertEquals("hz", city.getShortName());
    }
}
