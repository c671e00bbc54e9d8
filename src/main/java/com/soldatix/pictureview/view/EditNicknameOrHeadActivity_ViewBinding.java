/*
 * Binds EditNicknameOrHeadActivity's toolbar, nickname field, avatar grid and ad container into
 * its fields, and forwards debounced clicks on the save view to click(). unbind may run once: it
 * nulls the stored target first, clears the four fields and removes the save listener, so the view
 * stops referring to the activity.
 */
package com.soldatix.pictureview.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldatix.pictureview.R;

public class EditNicknameOrHeadActivity_ViewBinding implements Unbinder {
    private EditNicknameOrHeadActivity target;

    private View viewSave;

    @UiThread
    public EditNicknameOrHeadActivity_ViewBinding(EditNicknameOrHeadActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the id is missing or the view's type differs, naming
        // the field in the message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.edit_userinfo_toolbar, "field 'toolbar'", Toolbar.class);
        target.nicknameEdit = Utils.findRequiredViewAsType(source, R.id.edit_userinfo_edittext, "field 'nicknameEdit'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.edit_userinfo_recyclerview, "field 'recyclerView'", RecyclerView.class);
        // The ad container is bound as a plain ViewGroup, so any layout type works for that id.
        target.adView = Utils.findRequiredViewAsType(source, R.id.edit_userinfo_banner_ad, "field 'adView'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.edit_userinfo_save, "method 'click'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // click takes no arguments, so the clicked view is not passed on.
                target.click();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditNicknameOrHeadActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.nicknameEdit = null;
        target.recyclerView = null;
        target.adView = null;

        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
