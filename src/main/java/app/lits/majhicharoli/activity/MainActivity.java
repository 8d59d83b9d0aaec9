/*
 * Hosts the app's screens as fragments in one container. On a first creation it puts the gallery
 * there. Choosing the contact menu item swaps in the contact screen through loadFragment, which
 * adds the change to the back stack so that Back returns to the fragment shown before.
 */
package app.lits.majhicharoli.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.lits.majhicharoli.R;
import app.lits.majhicharoli.fragments.ContactFragment;
import app.lits.majhicharoli.fragments.GalleryFragment;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // This runs only on a fresh start. After recreation the fragment manager restores the
        // container's fragment itself, and replacing it again would throw away that restored
        // fragment and its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new GalleryFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.contact) {
            loadFragment(new ContactFragment());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call replaces whatever fragment the container holds and adds the transaction to the
     * back stack without a name, so Back undoes exactly this one step.
     */
    public void loadFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }
}
