package com.torteren.hack.prank;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Pretends to search the chosen contact's phone: the progress bar fills over five seconds, then
 * gives way to the list of files it "found".
 */
public class SearchingDataActivity extends AppCompatActivity {

    ProgressBar progressBar;
    ListView fileList;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searching_data);
        ((TextView) findViewById(R.id.txt_searching)).setText("Searching data of " + getIntent().getStringExtra("name"));
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        fileList = (ListView) findViewById(R.id.list_files);
        // The Handler was made on the main thread, so each step runs there and may touch the
        // views.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // One step of the bar's 100 every 50 ms.
                progressBar.incrementProgressBy(1);
                // With a max of 100 the bar is full after 100 × 50 ms = 5 s.
                if (progressBar.getProgress() < progressBar.getMax()) {
                    handler.postDelayed(this, 50);
                } else {
                    // The list gets its adapter only now, so it has none while the bar fills.
                    progressBar.setVisibility(View.GONE);
                    fileList.setAdapter(new AdepterForFiles(SearchingDataActivity.this,
                            new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.found_files)))));
                }
            }
        });
    }
}
