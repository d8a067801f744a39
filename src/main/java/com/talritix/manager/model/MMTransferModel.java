package com.talritix.manager.model;

import com.talritix.manager.model.listener.MMBaseListener;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.model.listener.MMListListener;

import java.util.Map;

/**
 * Members without the public keyword are still public as interface members. cancelTransfer,
 * modifyTransferOrder and transferOrderHandle each take a single String and report through
 * MMBaseListener. The fetch and add calls return data through list or info listeners.
 */
public interface MMTransferModel {
    /**
     * 加载转单公司
     * @param munber
     * @param type
     * @param keyWords
     * @param listener
     */
    void fetchListCompany(String munber,String type,String keyWords,MMListListener listener);

    /**
     * 添加合作公司
     * @param params
     * @param listener
     */
    void addComapny(Map<String,String> params,MMInfoListener listener);

    /**
     * http请求转单公司列表
     * @param startTime
     * @param endTime
     * @param rowKey
     * @param mKey
     * @param listener
     */
    void fetchTransferList(String startTime, String endTime, String rowKey, String mKey, MMInfoListener listener);

    /**
     * 撤销转单信息
     * @param transfer
     * @param listener
     */
    void cancelTransfer(String transfer,MMBaseListener listener);

    /**
     * 撤销转单后修改运单
     * @param order
     * @param listener
     */
    void modifyTransferOrder(String order,MMBaseListener listener);

    /**
     * 运单修改页转单信息回退操作
     * @param order
     * @param listener
     */
    void transferOrderHandle(String order,MMBaseListener listener);
}
