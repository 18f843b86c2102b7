/*
 * Stand-in for RenderScriptBlur (eightbitlab.com.blurview.RenderScriptBlur, artifact
 * com.eightbitlab:blurview 1.6.x, which Maven Central does not serve). The app only creates one
 * to hand to BlurView.setBlurAlgorithm; it blurs nothing and uses no RenderScript.
 */
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {

    private final Context context;

    public RenderScriptBlur(Context context) {
        this.context = context;
    }
}
