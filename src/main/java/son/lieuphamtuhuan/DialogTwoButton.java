/*
 * Builds a titled dialog from the dialog_two_button layout and gives each of its three buttons the
 * listener passed in for it. Any dismissing or page change is left to those listeners.
 */
package son.lieuphamtuhuan;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * The page dialog of the readers: previous page, contents and next page, each button running the
 * listener given for it.
 */
public class DialogTwoButton extends Dialog {
    public DialogTwoButton(Context context, String title, View.OnClickListener back,
            View.OnClickListener contents, View.OnClickListener next) {
        super(context);
        setTitle(title);
        // The layout must be set before the findViewById calls below, which search only this
        // dialog's content and would find nothing without it.
        setContentView(R.layout.dialog_two_button);
        findViewById(R.id.bttruoc).setOnClickListener(back);
        findViewById(R.id.btmucluc).setOnClickListener(contents);
        findViewById(R.id.btsau).setOnClickListener(next);
    }
}
