/*
 * Runs the hall search screen under Robolectric three times in a row, and each build reads the
 * history that the previous one left. A padded keyword comes back trimmed as the screen's result.
 * A saved history label returns the same keyword when tapped. After history is cleared, an empty
 * search still returns a result whose extra is the empty string.
 */
package com.dd373.zuhao.home.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dd373.zuhao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HallSearchActivityTest {

    @Test
    public void keywordGoesBackToTheHallAndIntoHistory() {
        HallSearchActivity activity = Robolectric.buildActivity(HallSearchActivity.class).setup().get();
        // The history section is hidden only while nothing is saved, so this first check needs an
        // empty history when the test starts.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_history).getVisibility());
        EditText search = activity.findViewById(R.id.et_search);
        // The spaces around the keyword test trimming: " 王者 " comes back in the data extra as
        // "王者".
        search.setText(" 王者 ");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_clear).getVisibility());
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("王者", shadowOf(activity).getResultIntent().getStringExtra("data"));

        HallSearchActivity again = Robolectric.buildActivity(HallSearchActivity.class).setup().get();
        // Child 0 of lv_history is the keyword that the first search saved, which shows that
        // history outlives the first screen.
        TextView label = (TextView) ((ViewGroup) again.findViewById(R.id.lv_history)).getChildAt(0);
        assertEquals("王者", label.getText().toString());
        label.performClick();
        assertEquals("王者", shadowOf(again).getResultIntent().getStringExtra("data"));

        HallSearchActivity blank = Robolectric.buildActivity(HallSearchActivity.class).setup().get();
        blank.findViewById(R.id.ll_history_clear).performClick();
        assertEquals(View.GONE, blank.findViewById(R.id.ll_history).getVisibility());
        ((EditText) blank.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With history cleared and the field empty, the search still sets a result, and its data
        // extra is the empty string, not null.
        assertEquals("", shadowOf(blank).getResultIntent().getStringExtra("data"));
    }
}
