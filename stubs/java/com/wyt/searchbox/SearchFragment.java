// Stand-in for the search box library's search dialog (not served by any registry): a dialog
// with a text field and a search button; setOnSearchClickListener sets who receives the key.
package com.wyt.searchbox;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

public class SearchFragment extends DialogFragment {

    public interface OnSearchListener {
        void onSearch(String key);
    }

    private OnSearchListener listener;

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    public void setOnSearchClickListener(OnSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A bare text field; the library's dialog also stores and lists past searches.
        EditText keyEdit = new EditText(getContext());
        keyEdit.setId(android.R.id.input);
        keyEdit.setSingleLine();
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(keyEdit)
                .setPositiveButton(android.R.string.search_go, null)
                .create();
        dialog.setOnShowListener(shown -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String key = keyEdit.getText().toString().trim();
            if (TextUtils.isEmpty(key)) {
                keyEdit.setError("Type a name to search");
                return;
            }
            dismiss();
            if (listener != null) {
                listener.onSearch(key);
            }
        }));
        return dialog;
    }
}
