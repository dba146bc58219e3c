package com.android.launcher.deviceinfo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: Robolectric stands in for the device and launches MainActivity as Android does,
 * then each row on the screen is printed as its title and its value.
 * Run with {@code mvn -q test -Dtest=ShowDeviceInfo}.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowDeviceInfo {

    @Test
    public void show() {
        for (String[] row : rows()) {
            System.out.println(row[0] + "\n" + row[1] + "\n");
        }
    }

    /** Launches MainActivity, lays out its list so that every row is bound, and reads each row's title and value. */
    static List<String[]> rows() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 100000);
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            rows.add(new String[] {((TextView) row.findViewById(R.id.title)).getText().toString(),
                    ((TextView) row.findViewById(R.id.value)).getText().toString()});
        }
        return rows;
    }
}
