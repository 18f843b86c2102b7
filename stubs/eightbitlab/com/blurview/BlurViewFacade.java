/*
 * Stand-in for BlurViewFacade (eightbitlab.com.blurview.BlurViewFacade, artifact
 * com.eightbitlab:blurview 1.6.x, which Maven Central does not serve): the fluent setters that
 * BlurView.setupWith returns. Only the setters the app calls are written.
 */
package eightbitlab.com.blurview;

import android.graphics.drawable.Drawable;

public interface BlurViewFacade {

    BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable);

    BlurViewFacade setBlurAlgorithm(BlurAlgorithm algorithm);

    BlurViewFacade setBlurRadius(float radius);

    BlurViewFacade setBlurAutoUpdate(boolean enabled);

    BlurViewFacade setHasFixedTransformationMatrix(boolean hasFixedTransformationMatrix);
}
