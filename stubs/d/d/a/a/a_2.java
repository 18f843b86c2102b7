/*
 * Stand-in for the ad SDK's entry class that SplashActivity calls as d.d.a.a.a_2 (the name is
 * kept as the app writes it; the SDK's real vendor and names are unknown and it cannot be had
 * here). Its init does nothing: no network, no ad is loaded or shown.
 */
package d.d.a.a;

import android.content.Context;

public class a_2 {

    private a_2() {
    }

    /** Init of the ad SDK with the app id: does nothing. */
    public static void a(Context context, String appId) {
    }
}
