/*
 * A PagedFragment that differs only by returning "guess" as its type string.
 */
package com.soldatix.pictureview.view.fragment;

import com.soldatix.pictureview.view.base.PagedFragment;

public class GuessYouLikeItFragment extends PagedFragment {

    @Override
    protected String getType() {
        return "guess";
    }
}
