/*
 * Custom RelativeLayout that inflates layout_hole into itself and sizes the LoadingSpinner inside
 * it to a square whose side comes from Utils.diameter for the hosting Activity. Each constructor
 * runs the same inflate step, and getLoadingSpinner returns the sized spinner to callers.
 */
package io.galvania.vision.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import io.galvania.vision.R;
import io.galvania.vision.utils.Utils;

import java.util.Objects;

@SuppressLint("UnknownNullness")
public class HoleView extends RelativeLayout {

    public LoadingSpinner getLoadingSpinner() {
        return loadingSpinner;
    }

    private LoadingSpinner loadingSpinner;

    public HoleView(Context context) {
        super(context);
        inflate(context);
    }

    public HoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context);
    }

    public HoleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context);
    }

    void inflate(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Objects.requireNonNull(layoutInflater).inflate(R.layout.layout_hole, this);

        this.loadingSpinner = findViewById(R.id.loadingSpinner);

        // The context must be an Activity, or the cast throws ClassCastException. The value from
        // Utils.diameter is truncated toward zero, so 120.9 becomes 120.
        int holeSize = (int) Utils.diameter((Activity) context);
        ViewGroup.LayoutParams layoutParams = this.loadingSpinner.getLayoutParams();
        layoutParams.width = holeSize;
        layoutParams.height = holeSize;

        this.loadingSpinner.requestLayout();
    }

}
