/*
 * Starts SearchingDataActivity with a contact name and checks the heading first. It then advances
 * the main looper past the fake search and checks that the bar is hidden and that each found file
 * is shown with the file icon.
 */
package com.torteren.hack.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchingDataActivityTest {

    @Test
    public void showsTheNameThenTheFoundFilesOnceTheSearchIsDone() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchingDataActivity.class).putExtra("name", "Anna");
        SearchingDataActivity activity = Robolectric.buildActivity(SearchingDataActivity.class, intent).setup().get();
        assertEquals("Searching data of Anna", ((TextView) activity.findViewById(R.id.txt_searching)).getText().toString());
        // The file list gets its adapter only when the bar reaches its maximum.
        assertNull(activity.fileList.getAdapter());

        // 100 steps of 50 ms take 5 s, so 6 s of looper time covers the whole run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        String[] files = activity.getResources().getStringArray(R.array.found_files);
        assertEquals(files.length, activity.fileList.getAdapter().getCount());
        for (int i = 0; i < files.length; i++) {
            View row = activity.fileList.getAdapter().getView(i, null, activity.fileList);
            assertEquals(files[i], ((TextView) row.findViewById(R.id.text)).getText().toString());
            ImageView icon = (ImageView) row.findViewById(R.id.image_orignal);
            // Each row's icon must come from R.drawable.file.
            assertEquals(R.drawable.file, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }
}
