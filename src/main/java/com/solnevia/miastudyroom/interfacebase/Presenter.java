/*
 * Presenter contract bound to a BaseView subtype through attachView and released through
 * detachView.
 */
package com.solnevia.miastudyroom.interfacebase;

public interface Presenter<V extends BaseView> {


    void attachView(V view);

    void detachView();


}
