/*
 * Keeps a copy of a list and narrows it by substring match on each item's toString; filter and
 * resetFilter rebuild the same filteredList instance, so a caller holding it sees every change.
 */
package com.talritix.assistant.utility;

import com.talritix.assistant.model.entity.common.BaseSugModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表数据过滤筛选
 * 根据 toString 内容去过滤
 */
public class SugListFilter<T extends BaseSugModel> {

    public List<T> sourceList; // 原始 完整 数据 列表

    public List<T> filteredList; // 过滤后的 列表

    public String filterKeyword; // 当前过滤关键字
    /**
     * 构造函数
     */
    public SugListFilter(List<T> list) {
        sourceList = new ArrayList<>();
        sourceList.clear();
        filteredList = new ArrayList<>();
        filteredList.clear();
        if (list != null) {
            sourceList.addAll(list);
            filteredList.addAll(list);
        }
    }
    /**
     * 列表数据 过滤
     */
    public List<T> filter(String keyword) {
        // An empty keyword matches every item, since every string contains ""; the match is
        // case-sensitive.
        filterKeyword = keyword;

        filteredList.clear();

        for (T entity : sourceList) {
            if (entity.toString().contains(keyword)) {
                filteredList.add(entity);
            }
        }
        return filteredList;
    }

    /**
     * 重置,过滤内容为空
     */
    public List<T> resetFilter() {
        filteredList.clear();
        filteredList.addAll(sourceList);

        return filteredList;
    }
}
