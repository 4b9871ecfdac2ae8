/*
 * Holds the attached view between attachView and detachView. mView is null before attach and after
 * detach, so asynchronous results must check it before use.
 */
package com.solnevia.miastudyroom.manager;

import com.solnevia.miastudyroom.interfacebase.BaseView;
import com.solnevia.miastudyroom.interfacebase.Presenter;

/**
 * Presenter 基类，保存当前页面
 */
public class BasePresenter<V extends BaseView> implements Presenter<V> {

    protected V mView;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
