/*
 * Keeps the history of chosen modes in the nghelai table, written through insert and read back by
 * position as an int.
 */
package son.lieuphamtuhuan;

import android.content.Context;

/** The players' replay mode at the end of a track: 1 plays again, 0 stops. */
public class MyDatabase3 extends MyDatabase {
    public MyDatabase3(Context context) {
        super(context, "nghelai");
    }

    public int getcd(int position) {
        return (int) value(position);
    }

    public void createData(int mode) {
        insert(mode);
    }
}
