/*
 * Checks PostJobSuccessAdapter from two sides. A listener built for one CV tells the page listener
 * whether some, all or none of the listed CVs are still checked. getView fills a reused row from
 * the CV at its position. Each test builds the adapter on the test application and gives it a
 * mutable ArrayList through setCheckList, because the check list shrinks and grows as CVs are
 * unchecked and checked again.
 */
package com.midavik.android.b.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.midavik.android.common.utils.BitmapUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.json.PostJobSecondJson.DataBean.CvListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The recommended CVs on the post-job success page start all checked; the page's select-all box and invite button
 * follow what the adapter reports as single items are unchecked and checked again.
 */
@RunWith(RobolectricTestRunner.class)
public class PostJobSuccessAdapterTest {

    @Test
    public void checkingCvsReportsSomeAllOrNone() {
        PostJobSuccessAdapter adapter = new PostJobSuccessAdapter(RuntimeEnvironment.getApplication());
        CvListBean first = new CvListBean();
        CvListBean second = new CvListBean();
        adapter.setCheckList(new ArrayList<>(Arrays.asList(first, second)));
        // Collects every report in call order, so a single change that fires two callbacks shows
        // up as two entries.
        final List<String> reports = new ArrayList<>();
        adapter.setPostjobSuccessCheckListener(new PostjobcheckListene() {
            @Override
            public void checkAllOK() {
                reports.add("all");
            }

            @Override
            public void checkItem() {
                reports.add("some");
            }

            @Override
            public void checkAllCancel() {
                reports.add("none");
            }
        });
        CheckBox box = new CheckBox(RuntimeEnvironment.getApplication());

        // Unchecking one of two CVs leaves 1 of 2 checked. The bean's isCheck goes false, it
        // leaves the check list, and the report is "some".
        new PostJobSuccessAdapterCheckListener(adapter, first).onCheckedChanged(box, false);
        assertEquals(Arrays.asList("some"), reports);
        assertFalse(first.isCheck);
        assertEquals(Arrays.asList(second), adapter.getCheckList());

        reports.clear();
        // Unchecking the second leaves 0 of 2, so the report is "none" and the check list is
        // empty.
        new PostJobSuccessAdapterCheckListener(adapter, second).onCheckedChanged(box, false);
        assertEquals(Arrays.asList("none"), reports);
        assertTrue(adapter.getCheckList().isEmpty());

        reports.clear();
        // Checking both back in turn first gives 1 of 2, which reports "some". Then 2 of 2 reports
        // "some" followed by "all", so reaching all fires both callbacks in that order.
        new PostJobSuccessAdapterCheckListener(adapter, first).onCheckedChanged(box, true);
        new PostJobSuccessAdapterCheckListener(adapter, second).onCheckedChanged(box, true);
        assertEquals(Arrays.asList("some", "some", "all"), reports);
        assertEquals(2, adapter.getCheckList().size());
    }

    /** A CV sent without a name or gender is listed too, its row (reused from another CV's) showing no name. */
    @Test
    public void aCvWithoutNameOrGenderIsListedWithoutTheLastRowsName() {
        // BitmapUtil's image config is set up before the first row is built.
        BitmapUtil.initImageConfig(RuntimeEnvironment.getApplication());
        PostJobSuccessAdapter adapter = new PostJobSuccessAdapter(RuntimeEnvironment.getApplication());
        CvListBean named = new CvListBean();
        named.setName("张伟");
        named.setGender("1");
        adapter.setCheckList(new ArrayList<>(Arrays.asList(named, new CvListBean())));

        // The first call has no row to reuse. The second gets back the row just filled for "张伟",
        // so the empty name shows the text is overwritten and not left over.
        View row = adapter.getView(0, null, null);
        assertEquals("张伟", ((TextView) row.findViewById(R.id.postjob_success_item_userName)).getText().toString());
        row = adapter.getView(1, row, null);
        assertEquals("", ((TextView) row.findViewById(R.id.postjob_success_item_userName)).getText().toString());
    }
}
