/*
 * Stores each chosen colour in the maunen table; any int, negative ARGB included, is held exactly
 * as a double and cast back unchanged.
 */
package son.lieuphamtuhuan;

import android.content.Context;

/** The background colour (ARGB) of the readers and players. */
public class MyDatabase2 extends MyDatabase {
    public MyDatabase2(Context context) {
        super(context, "maunen");
    }

    public int getcd(int position) {
        return (int) value(position);
    }

    public void createData(int color) {
        insert(color);
    }
}
