/*
 * Shows the titles string array as a list; tapping a row starts PlayBackgroundAudioActivity with
 * that row's title and the url at the same index in the urls array.
 */
package dralarix.myanmar.audiobooks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/** Lists the bundled catalogue; tapping a book opens it in the player. */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Both arrays are read once and captured by the click listener. Titles and urls are
        // matched only by index, so if urls is shorter than titles, tapping one of the last rows
        // throws.
        final String[] titles = getResources().getStringArray(R.array.titles);
        final String[] urls = getResources().getStringArray(R.array.urls);

        ListView rv = findViewById(R.id.rv);
        rv.setAdapter(new ArrayAdapter<>(this, R.layout.model, R.id.titleTxt, titles));
        rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, PlayBackgroundAudioActivity.class);
                intent.putExtra("title", titles[position]);
                intent.putExtra("url", urls[position]);
                startActivity(intent);
            }
        });
    }
}
