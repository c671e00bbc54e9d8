/*
 * Builds five star TextViews in code and keeps one chosen index. Each star's click handler stores
 * its own index and recolours every star, and getStar reads the index back.
 */
package com.soldatix.pictureview.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldatix.pictureview.R;

/**
 * Five stars; a tap chooses a star and lights it and those before it. The last one is chosen at
 * the start.
 */
public class RatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;

    /**
     * Ranges 0 to 4, matching the loop indices handed out below.
     */
    private int star = STAR_COUNT - 1;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < STAR_COUNT; i++) {
            TextView starView = new TextView(context);
            starView.setText("★");
            starView.setTextSize(36);
            starView.setPadding(8, 0, 8, 0);
            // Copied to a final local so each lambda captures its own position rather than the
            // loop counter.
            final int index = i;
            starView.setOnClickListener(v -> {
                star = index;
                showStars();
            });
            addView(starView);
        }
        showStars();
    }

    /**
     * Relies on the stars being the first five children. Example: with star 2, indices 0, 1 and 2
     * get star_on, and 3 and 4 get star_off.
     */
    private void showStars() {
        for (int i = 0; i < STAR_COUNT; i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(i <= star ? R.color.star_on : R.color.star_off));
        }
    }

    /**
     * The 0-based index of the chosen star.
     */
    public int getStar() {
        return star;
    }
}
