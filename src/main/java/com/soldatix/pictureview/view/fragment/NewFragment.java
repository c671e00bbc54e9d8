/*
 * A PagedFragment that differs only by returning "new" as its type string.
 */
package com.soldatix.pictureview.view.fragment;

import com.soldatix.pictureview.view.base.PagedFragment;

public class NewFragment extends PagedFragment {

    @Override
    protected String getType() {
        return "new";
    }
}
