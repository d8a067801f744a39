package com.talritix.manager.model;

import com.talritix.manager.model.listener.MMBaseListener;
import com.talritix.manager.model.listener.MMCarListener;
import com.talritix.manager.model.listener.MMCheckCarBatchListener;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.model.listener.MMListListener;
import com.talritix.manager.model.listener.MMLoadingListListener;

/**
 * Vehicle and car batch operations. Members without the public keyword are still public as
 * interface members, and every call is void, so results arrive only through listeners.
 */
public interface MMVehicleModel {
    /**
     * Keyword-search variant of fetchCars; both deliver a list through MMListListener.
     */
    void fetchCarsBySearch(String keyWords,MMListListener listener);

    /**
     * 加载首页车辆列表
     * @param listener
     */
    void fetchCars(MMListListener listener);

    /**
     * 查询车辆信息
     * @param searchType 停运：0，车辆：1，司机：2
     */
    public void fetchCarDetail(String detailType, int searchType, MMCarListener listener);

    /**
     * 停运发车
     */

    void setDriverPrice(String carId, String driverId, String carBatchId, String[] order_id_arr,
                        String orderPrice,String orderUnit,String orderPriceComment,MMLoadingListListener listener);

    /**
     * This overload carries the full departure detail as Strings. The one above takes an order id
     * array plus price, unit and comment for those orders, and both report to
     * MMLoadingListListener.
     */
    void setDriverPrice(String carId, String driverId, String carBatch, String num, String truckTime, String desc,
                        String price, String driverUid, String remark, String type, String carRecordId, String sUid,
                        MMLoadingListListener listener);

    /**
     * 获取车辆默认信息
     * @param listener
     */
    void fetchCar(String carId,MMInfoListener listener);

    /**
     * 停运发车 获取车行宝短信消息
     */
    void fetchMessageStatus(String carBatch,MMInfoListener listener);

    /**
     * 发车
     */
    void carStart(String carId, String driverId, String carBatchId, String order, String num,
                  String truck_time, String desc,MMBaseListener listener);

    /**
     * 停运到达接口
     */
    void carArrive(String carBatch,MMBaseListener listener);

    /**
     * Uses its own MMCheckCarBatchListener. carCancelBatch below adds type and orderType and
     * returns an info object.
     */
    void checkCarCancel(String carBatch, String order, MMCheckCarBatchListener listener);

    void carCancelBatch(String carBatch, String type, String order, String orderType,MMInfoListener listener);

    void fetchCarPOI(String uid, MMInfoListener listener);

    /**
     * limit and page are passed as Strings, not ints.
     */
    void fetchCarRecord(String carId, String limit, String page, MMInfoListener listene);

    void getCarBatch(String batchId, MMInfoListener listener);
    /**
     * 获取板车司机信息
     *
     * @param num
     * @param listener
     */
    void getOrderInfoByNum(String num,MMListListener listener);

    /**
     * 获取车行宝网点,用于停运发车，获取车行宝短信消息
     */
    void getNetpointListByRecord(String batchId,MMInfoListener listener);

    /**
     * 装车清单请求
     * @param carBatch
     * @param listener
     */
    void getLoadingList(String carBatch,MMLoadingListListener listener);


    /**
     * 批量发送短信
     * @param carbatchId 车次id
     * @param type 发货方：1，收货方：2
     */
    void sendMessage(String carbatchId,int type,MMBaseListener listener);

    /**
     * 上传联系人
     * @param contacts 转单数据
     */
    void uploadContacts(String contacts,MMBaseListener listener);

    /**
     * 手机扫码上传码单和停运司机信息
     * @param carBatchId
     * @param num
     * @param carId
     * @param uid
     * @param truckTime
     * @param descp
     * @param type
     * @param listener
     */
    void scanForLoad(String carBatchId, String num, String carId, String uid, String truckTime, String descp, String type,MMInfoListener listener);

    /**
     * 手机端自有车辆出库
     * @param carId 车辆id
     * @param uid 司机uid
     * @param carBatch 车次id
     * @param numStr 订单id
     * @param truck_time 出车时间
     * @param exp_carrier_name 出车描述
     * @param exp_company_name 出车描述
     * @param exp_company_code 出车描述
     * @param listener
     */
    void otruckHandle(String carId,String uid,String carBatch,String numStr,String truck_time,String exp_carrier_name,
                      String exp_company_name,String exp_company_code,MMInfoListener listener);
}
