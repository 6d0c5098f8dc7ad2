/*
 * Stores each chosen size as a row in the cochu table and narrows the stored double back to a
 * float when reading.
 */
package son.lieuphamtuhuan;

import android.content.Context;

/** The text size in sp of the readers and players. */
public class MyDatabase1 extends MyDatabase {
    public MyDatabase1(Context context) {
        super(context, "cochu");
    }

    public Float getcd(int position) {
        return (float) value(position);
    }

    public void createData(float size) {
        insert(size);
    }
}
