/*
 * Binds EditCommentActivity's toolbar, text field, rating bar and ad container into its fields,
 * and sends clicks on the save view to the activity's click() through a debouncing listener.
 * unbind, allowed once, nulls those fields and detaches the save listener, so the activity is no
 * longer reachable from the view.
 */
package com.soldatix.pictureview.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldatix.pictureview.R;
import com.soldatix.pictureview.view.custom.RatingBar;

public class EditCommentActivity_ViewBinding implements Unbinder {
    private EditCommentActivity target;

    private View viewSave;

    @UiThread
    public EditCommentActivity_ViewBinding(EditCommentActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type; the rating bar id
        // is spelled with three m's both here and in the activity.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.edit_comment_toolbar, "field 'toolbar'", Toolbar.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_comment_contents_edittext, "field 'editText'", EditText.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.edit_commment_ratingbar, "field 'ratingBar'", RatingBar.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.edit_comment_ad, "field 'adView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.edit_comment_save, "method 'click'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditCommentActivity target = this.target;
        // A second unbind finds the field already null and throws instead of silently repeating.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.editText = null;
        target.ratingBar = null;
        target.adView = null;

        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
