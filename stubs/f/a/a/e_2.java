/*
 * Stand-in for the toast library's class that the app calls as f.a.a.e_2 (the name is kept as
 * the app writes it; the library cannot be had here). Each call returns a plain
 * android.widget.Toast with the text; the last argument (whether to show an icon) is ignored,
 * since a plain toast has no icon.
 */
package f.a.a;

import android.content.Context;
import android.widget.Toast;

public class e_2 {

    private e_2() {
    }

    /** A plain toast with the string resource {@code res}; call show() on it. */
    public static Toast b(Context context, int res, int duration, boolean withIcon) {
        return Toast.makeText(context, res, duration);
    }

    /** A plain toast with {@code text}; call show() on it. */
    public static Toast c(Context context, CharSequence text, int duration, boolean withIcon) {
        return Toast.makeText(context, text, duration);
    }
}
