/*
 * Keeps two integer VLC settings, decoder type and buffering type, in one private
 * SharedPreferences file, and each reads as 0 until it is set.
 */
package app.player.vlc;

import android.content.Context;
import android.content.SharedPreferences;

public class VlcOptions {
    public static int getDecoderType(final Context context) {
        // Each getter and setter opens the same file by name, so the file and key strings must
        // match exactly between them.
        final SharedPreferences prefs = context.getSharedPreferences("vlc_options", Context.MODE_PRIVATE);
        return prefs.getInt("decoder_type", 0);
    }

    public static void setDecoderType(final Context context, final int type) {
        final SharedPreferences prefs = context.getSharedPreferences("vlc_options", Context.MODE_PRIVATE);
        // commit writes synchronously, so the value is saved before this method returns.
        prefs.edit().putInt("decoder_type", type).commit();
    }

    public static int getBufferingType(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("vlc_options", Context.MODE_PRIVATE);
        return prefs.getInt("buffering_type", 0);
    }

    public static void setBufferingType(final Context context, final int type) {
        final SharedPreferences prefs = context.getSharedPreferences("vlc_options", Context.MODE_PRIVATE);
        prefs.edit().putInt("buffering_type", type).commit();
    }
}
