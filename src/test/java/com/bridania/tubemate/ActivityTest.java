package com.bridania.tubemate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityTest {
    @Test
    public void opensHomeScreen() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView grid = activity.findViewById(R.id.iconrecycle);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertNotNull(activity.findViewById(R.id.searchbar));
    }
}
