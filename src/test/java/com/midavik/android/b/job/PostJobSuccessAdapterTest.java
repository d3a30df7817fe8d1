package com.midavik.android.b.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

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

        new PostJobSuccessAdapterCheckListener(adapter, first).onCheckedChanged(box, false);
        assertEquals(Arrays.asList("some"), reports);
        assertFalse(first.isCheck);
        assertEquals(Arrays.asList(second), adapter.getCheckList());

        reports.clear();
        new PostJobSuccessAdapterCheckListener(adapter, second).onCheckedChanged(box, false);
        assertEquals(Arrays.asList("none"), reports);
        assertTrue(adapter.getCheckList().isEmpty());

        reports.clear();
        new PostJobSuccessAdapterCheckListener(adapter, first).onCheckedChanged(box, true);
        new PostJobSuccessAdapterCheckListener(adapter, second).onCheckedChanged(box, true);
        assertEquals(Arrays.asList("some", "some", "all"), reports);
        assertEquals(2, adapter.getCheckList().size());
    }
}
