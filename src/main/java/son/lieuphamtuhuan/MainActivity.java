/*
 * Shows the activity_main layout and wires its two buttons so that each starts a contents screen
 * on top of this one. Unlike mucluc, which finishes itself when it opens a page, this screen never
 * finishes itself, so Back from a contents screen returns here.
 */
package son.lieuphamtuhuan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Home screen and launcher: one button opens the contents of the text (mucluc), the other the
 * contents of the commentary (mucluccg).
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btkinhvan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are put in; mucluc reads none.
                startActivity(new Intent(MainActivity.this, mucluc.class));
            }
        });
        findViewById(R.id.btchugiai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, mucluccg.class));
            }
        });
    }
}
