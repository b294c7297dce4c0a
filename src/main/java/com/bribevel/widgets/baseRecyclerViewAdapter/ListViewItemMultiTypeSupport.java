package com.bribevel.widgets.baseRecyclerViewAdapter;

/**
 * <pre>
 *     desc   : 使用该类要先添加getItemViewType()方法到自己的adapter里面，否则无效
 * </pre>
 */
public interface ListViewItemMultiTypeSupport<D> {
    /**
     * 返回布局的种类的数量
     */
    int getViewTypeCount();

    /**
     * 根据数据获取返回布局的种类
     */
    int getItemViewType(int position, D mObjects);

    /**
     * 根据布局类型的返回对应类型的布局的id
     */
    int getItemLayoutId(int position, D data);

}
