package com.soldatix.pictureview.view.base;

/**
 * Holds the view that a presenter answers to while it is attached.
 */
public class BasePresenter<V> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }
}
