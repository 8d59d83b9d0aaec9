/*
 * Checks the contact screen end to end. Opening it from the options menu puts ContactFragment in
 * the container, and each card's click starts the expected intent. Back then returns to the
 * gallery, because loadFragment put the change on the back stack. Robolectric records started
 * activities instead of launching them, so getNextStartedActivity reads each intent in click
 * order.
 */
package app.lits.majhicharoli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.lits.majhicharoli.activity.MainActivity;
import app.lits.majhicharoli.fragments.ContactFragment;
import app.lits.majhicharoli.fragments.GalleryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {

    @Test
    public void theMenuOpensTheContactScreenWhoseCardsOpenEachLink() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.contact);
        // The menu's fragment transaction is committed asynchronously; idling runs it before the
        // container is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ContactFragment);

        activity.findViewById(R.id.instagram).performClick();
        Intent instagram = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, instagram.getAction());
        assertEquals("https://www.instagram.com/example_poet", instagram.getDataString());

        activity.findViewById(R.id.facebook).performClick();
        assertEquals("https://www.facebook.com/ExamplePoetPage/", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.gmail).performClick();
        // The email link is wrapped in a chooser, so the actual mail intent is read from the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send email...", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        // For a mailto URI, the scheme-specific part is the bare address.
        assertEquals("poet.contact@mail.example", email.getData().getSchemeSpecificPart());

        activity.onBackPressed();
        // Popping the back stack is also posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof GalleryFragment);
    }
}
