/*
 * Runs the catalogue screen under Robolectric and checks a row's text. It then taps that row and
 * opens the player from the very intent the tap produced, so the title and url extras are tested
 * end to end.
 */
package dralarix.myanmar.audiobooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    @Test
    public void listsTheBooksAndTappingOneOpensItInThePlayer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] titles = main.getResources().getStringArray(R.array.titles);
        String[] urls = main.getResources().getStringArray(R.array.urls);
        ListView rv = main.findViewById(R.id.rv);
        // At least two rows are needed because the test works on index 1, the second book.
        assertTrue(rv.getCount() >= 2);
        assertEquals(titles[1], ((TextView) rv.getChildAt(1).findViewById(R.id.titleTxt)).getText());

        shadowOf(rv).performItemClick(1);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayBackgroundAudioActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(urls[1], opened.getStringExtra("url"));

        // Built from the captured intent, the player must show the title extra that MainActivity
        // copied from titles[1].
        PlayBackgroundAudioActivity player =
                Robolectric.buildActivity(PlayBackgroundAudioActivity.class, opened).setup().get();
        assertEquals(titles[1], ((TextView) player.findViewById(R.id.txtTitle)).getText());
    }
}
