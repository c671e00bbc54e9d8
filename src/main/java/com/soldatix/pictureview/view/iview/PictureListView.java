/*
 * Receives one page of pictures that a presenter has parsed from the server.
 */
package com.soldatix.pictureview.view.iview;

import com.soldatix.pictureview.bean.Picture;

import java.util.List;

public interface PictureListView {
    void showPictures(List<Picture> pictureInfoList);
}
