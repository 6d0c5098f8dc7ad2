/*
 * Builds the contents list. For each page number it looks up the button by its generated resource
 * name and gives it a listener that starts pham with that number. The listener then finishes this
 * screen, so Back from the page does not return here.
 */
package son.lieuphamtuhuan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Contents screen of the text. Button N (1 to 45) opens page N through pham.
 */
public class mucluc extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mucluc);
        for (int i = 1; i < 46; i++) {
            // The listener cannot capture the changing loop variable, so each pass copies it into
            // a final.
            final int pageNumber = i;
            // The layout must define ids button1 to button45; an unknown name gives id 0, and
            // findViewById then returns null.
            View v = findViewById(getResources().getIdentifier("button" + i, "id", getPackageName()));
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gopham(pageNumber);
                }
            });
        }
    }

    /**
     * Opens page i, under the keys that pham reads ("so" inside "MyPackage"), and leaves the
     * contents.
     */
    public void gopham(int i) {
        Intent myintent = new Intent(this, pham.class);
        Bundle mypackage = new Bundle();
        mypackage.putInt("so", i);
        myintent.putExtra("MyPackage", mypackage);
        startActivity(myintent);
        finish();
    }
}
