/*
 * Checks the start screen. A fresh MainActivity shows GalleryFragment with a three-column grid of
 * 24 category tiles. Tapping a tile replaces the gallery with a CategoryFragment whose arguments
 * carry that tile's adapter position under the key POSITION.
 */
package app.lits.majhicharoli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lits.majhicharoli.activity.MainActivity;
import app.lits.majhicharoli.fragments.CategoryFragment;
import app.lits.majhicharoli.fragments.GalleryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheCategoriesAndATapOpensThatCategory() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof GalleryFragment);

        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        assertEquals(24, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Tile 4 is the fifth, on the second row of three, so it is laid out and has a view
        // holder.
        RecyclerView.ViewHolder tile = grid.findViewHolderForAdapterPosition(4);
        assertEquals("नजर", ((TextView) tile.itemView.findViewById(R.id.category_name)).getText().toString());

        tile.itemView.performClick();
        // The tap's fragment replacement runs only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof CategoryFragment);
        // The argument holds the adapter position as a 0-based index, so the fifth tile passes 4.
        assertEquals(4, shown.getArguments().getInt("POSITION"));
    }
}
