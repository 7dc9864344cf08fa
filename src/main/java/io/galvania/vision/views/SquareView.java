/*
 * Custom RelativeLayout that inflates layout_focus_square into itself and sets both the width and
 * height of its squareImage to Utils.squareSize for the hosting Activity. Each constructor runs
 * the same inflate step, and getSquareImage returns that image.
 */
package io.galvania.vision.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import io.galvania.vision.R;
import io.galvania.vision.utils.Utils;

import java.util.Objects;

@SuppressLint("UnknownNullness")
public class SquareView extends RelativeLayout {

    @Nullable
    public ImageView getSquareImage() {
        return squareImage;
    }

    private ImageView squareImage;

    public SquareView(Context context) {
        super(context);
        inflate(context);
    }

    public SquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context);
    }

    public SquareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context);
    }

    void inflate(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Objects.requireNonNull(layoutInflater).inflate(R.layout.layout_focus_square, this);

        this.squareImage = findViewById(R.id.squareImage);

        // The context must be an Activity, or the cast throws ClassCastException. The layout must
        // hold a squareImage view, or getLayoutParams below throws NullPointerException.
        int squareSize = Utils.squareSize((Activity) context);

        ViewGroup.LayoutParams layoutParams = this.squareImage.getLayoutParams();
        layoutParams.width = squareSize;
        layoutParams.height = squareSize;

        // The params are changed in place, so requestLayout is needed to apply the new size.
        this.squareImage.requestLayout();
    }

}
