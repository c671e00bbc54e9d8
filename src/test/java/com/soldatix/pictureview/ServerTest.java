/*
 * Tests the HTTP layer against the test server. PictureListPresenter must page a query thirty
 * pictures at a time, and HttpRequest must report a refused connection through onError once the
 * server is down.
 */
package com.soldatix.pictureview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lzy.okgo.model.HttpParams;
import com.soldatix.pictureview.bean.Picture;
import com.soldatix.pictureview.http.HttpRequest;
import com.soldatix.pictureview.view.presenter.PictureListPresenter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ServerTest extends AppTestCase {

    @Test
    public void aPictureListPagesAtThirty() {
        HttpParams params = new HttpParams();
        params.put("category", "nature");
        params.put("type", "new");
        PictureListPresenter presenter = new PictureListPresenter("/picture/list", params);
        List<List<Picture>> pages = new ArrayList<>();
        // Each page the presenter delivers is appended, so the size of pages counts its answers.
        presenter.attachView(pages::add);

        presenter.loadPictures(0);
        waitFor(() -> pages.size() == 1);
        // Page 1 is asked for only after page 0 arrived, so the two answers cannot swap places.
        presenter.loadPictures(1);
        waitFor(() -> pages.size() == 2);

        assertEquals(30, pages.get(0).size());
        // The second page holds 10, so at 30 a page this query has 40 pictures in all.
        assertEquals(10, pages.get(1).size());
        assertTrue(pages.get(0).get(0).thumbnailUrl.startsWith(server.baseUrl() + "/image/"));
    }

    @Test
    public void aServerThatIsNotThereReachesOnError() {
        server.stop();
        String[] error = new String[1];
        HttpRequest.request(server.baseUrl() + "/picture/history", new HttpParams(), true, "test", new HttpRequest.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                error[0] = "success: " + result;
            }

            @Override
            public void onError(String message) {
                error[0] = message;
            }
        });
        waitFor(() -> error[0] != null);
        // The message doubles as the failure text, so a wrong answer shows what came back.
        assertTrue(error[0], error[0].contains("Connect"));
    }
}
