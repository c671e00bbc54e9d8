/*
 * Callback through which a change-info request reports success or failure, with no details.
 */
package com.soldatix.pictureview.view.iview;

public interface ChangeInfoView {
    void onSuccess();

    void onError();
}
