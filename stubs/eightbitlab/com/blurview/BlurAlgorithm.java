/*
 * Stand-in for BlurAlgorithm (eightbitlab.com.blurview.BlurAlgorithm, artifact
 * com.eightbitlab:blurview 1.6.x, which Maven Central does not serve). The app only passes an
 * algorithm to BlurView.setBlurAlgorithm and calls none of its members, so none are written.
 */
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
}
