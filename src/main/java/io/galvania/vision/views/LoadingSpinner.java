/*
 * ImageView that shows the ellipse drawable and spins it about its centre while it is visible.
 * Inflation from XML sets the image and starts the rotation. setVisibility restarts the rotation
 * on VISIBLE and clears it on any other value, and callers can also start or stop it directly.
 */
package io.galvania.vision.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import io.galvania.vision.R;

@SuppressLint("AppCompatCustomView")
public class LoadingSpinner extends ImageView {

    private static final int ROTATE_ANIMATION_DURATION = 5000;
    private static final int IMAGE_RESOURCE_ID = R.drawable.ellipse;

    public LoadingSpinner(@Nullable Context context) {
        super(context, null);
    }

    public LoadingSpinner(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingSpinner(@Nullable Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setImageResource(IMAGE_RESOURCE_ID);

        startAnimation();
    }

    public void startAnimation() {
        // Drops any running rotation first, so repeated calls from inflation and visibility
        // changes leave only one animation.
        clearAnimation();

        // Pivots at half width and half height turn the image about its centre. With the default
        // restart mode, each 5000 ms cycle goes from 0 to 180 degrees and then jumps back to 0.
        RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(ROTATE_ANIMATION_DURATION);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setFillAfter(true);
        rotate.setRepeatCount(Animation.INFINITE);

        this.startAnimation(rotate);
    }

    public void stopAnimation() {
        clearAnimation();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            startAnimation();
        } else {
            clearAnimation();
        }
    }

}
