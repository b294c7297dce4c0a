/*
 * Lets hosts switch between loading, empty, content and error views. Most methods take a flag
 * named second.
 */
package com.bribevel.widgets.loadEmptyView;

/**
 * <p>由于java类不能多继承，所以用接口暴露方法给外界，方便加强扩展</p>
 * <p>Contract：传入的那个view里面分别代表加载中，显示数据，加载失败和无数据的四个View</p>
 */
public interface UserInterface {

    void showLoadingView(boolean second);

    void showEmptyView(boolean second);

    void showContentView(boolean second);

    void dismissLoadingView(boolean second);
    /**
     * Unlike the other show methods, this one takes no flag.
     */
    void showLoadingErrorView();

    boolean showLoadingViewWhenFirstEnter();
    boolean showContentViewWhenFirstEnter();

}
