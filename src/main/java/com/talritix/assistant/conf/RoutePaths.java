/*
 * Route path strings, one per screen or flow, made of slash-separated segments whose first segment
 * names an area such as deliver, scan, car, order or setting. Declaration order carries no
 * meaning; the order/ and scan/ entries, and later the scan/ and car/ entries, are interleaved
 * line by line.
 */
package com.talritix.assistant.conf;

public interface RoutePaths {
    /**
     * The value is the path itself; the field name is only a Java handle for it.
     */
    String deliverIndex = "deliver/index";// 派件
    String scanScanCode = "scan/scanCode";// 录单统一调入口
    String deliverBatchList = "deliver/batch/list";// 派件批次
    /**
     * "car/line", "car/line/node" and "car/line/node/select" each extend the previous one, so a
     * route must be matched as a whole string to tell them apart.
     */
    String carLine = "car/line";// 管理线路
    String deliverBatchAdd = "deliver/batch/add";// 添加批次
    String carLineNode = "car/line/node";// 途中节点
    String carDriverList = "car/driver/list";
    String settingScanFieldsSettings = "setting/scan_fields_settings";// 配置扫描字段
    String carAddModifyCar = "car/add_modify/car";// 添加修改车辆
    /**
     * Four sign routes share the "order/sign/" prefix and differ only in the last segment.
     */
    String orderSignIndex = "order/sign/index";// 签收
    String orderSignEsign = "order/sign/esign";// 签收
    String orderSignSingle = "order/sign/single";// 签收
    String orderSignDetail = "order/sign/detail";// 签收
    String meUserInfo = "me/userInfo";// 我 用户信息
    String reportIndex = "report/index";
    String orderModifyManager = "order/modify/manager";// 改单管理
    String orderModify = "order/modify";// 改单
    /**
     * orderModifyDetail and transModifyDetail end in the same "modify/detail" but differ in the
     * first segment, so they are different routes.
     */
    String orderModifyDetail = "order/modify/detail";// 改单详情
    String transModify = "trans/modify";// 转运到达改单
    String transModifyList = "trans/modify/list";// 转运到达改单列表
    String transModifyVerify = "trans/modify/verify";
    String transModifyDetail = "trans/modify/detail";// 改单详情
    String abnormalList = "abnormal/list";
    String abnormalCreate = "abnormal/create";
    String abnormalModify = "abnormal/modify";
    String accountPlatform = "account/platform";// 账户共享
    String accountPlatformPerson = "account/platform/person";// 账户共享
    String priceQuery = "price/query";// 运价查询
    String settingCoPersonal = "setting/co/personal";// 配置常用字段
    String settingPrint = "setting/print";// 打印设置
    /**
     * The only route here with a single segment and no slash.
     */
    String h5 = "h5";// 跳转H5
    String settingNotice = "setting/notice";// 提醒设置
    /**
     * Eight more routes start with "order/create/", so this shortest one is a prefix of each of
     * them.
     */
    String orderCreate = "order/create";// 新建运单
    String settingPda = "setting/pda";// pda设置
    String orderCreateNetorder = "order/create/netorder";// 快选单
    String userMall = "user/mall";// 货圈
    String orderCreatePad = "order/create/pad";
    String userLoanCert = "user/loan/cert";// 实名认证
    String orderScanPay = "order/scan/pay";
    String shipperQuery = "shipper/query";// 货源搜索
    String orderDetail = "order/detail";// 订单详情
    String driverDrCurrJob = "driver/dr_curr_job";// 当前订单
    String orderStock = "order/stock";// 我的库存
    String driverDrHisJob = "driver/dr_his_job";// 历史订单
    String orderScan = "order/scan";// 录单
    String testMain = "test/main";// 测试组件类
    String orderObsolete = "order/obsolete";// 运单作废恢复
    String testFlutter = "test/flutter";// assistant组件测试
    String orderCreateOffline = "order/create/offline";// 离线录单
    String scanSuborder = "scan/suborder";// 子单号扫描
    String orderCreateOfflineList = "order/create/offline/list";// 离线录单批次列表
    String scanSerialNum = "scan/serialNum";// 流水号扫描
    String orderCreatePre = "order/create/pre";// 预录单
    String scanLeaveOrder = "scan/leaveOrder";// 留单提取
    String orderCreatePreModify = "order/create/pre/modify";// 预录单编辑
    String scanRemainInStorage = "scan/remainInStorage";// 剩余件入库
    String orderCreatePreHistory = "order/create/pre/history";// 预录单历史
    String scanSign = "scan/sign";// 签收扫描
    String orderCreatePreDetail = "order/create/pre/detail";// 预录单详情
    String scanMultiSign = "scan/multiSign";// 多次入库签收
    /**
     * Netorder list and detail live under "netorder/", apart from "order/create/netorder" above.
     */
    String netorderList = "netorder/list";// 网上订单列表
    String scanConfirmScanSign = "scan/confirmScanSign";
    String netorderDetail = "netorder/detail";// 网上订单详情
    String scanCreateOrder = "scan/createOrder";// 扫描建单
    String orderList = "order/list";// 订单列表

    /**
     * "scan/load", "scan/loading" and "scan/unload" are distinct from "scan/load/scan",
     * "scan/loading/scan" and "scan/unloading"; the spellings are close, so reference the
     * constants rather than retyping the strings.
     */
    String scanLoad = "scan/load";// 装车扫描(新)
    String carListDispatch = "car/list/dispatch";// 提配
    String scanLoadScan = "scan/load/scan";// 装车扫描
    String carDispatchAdd = "car/dispatch/add";// 新建提配
    String scanLoading = "scan/loading";// 在途扫描(新)
    String carArriveDispatch = "car/arrive/dispatch";
    String scanLoadingScan = "scan/loading/scan";// 在途扫描
    String carDispatchBatchDetail = "car/dispatch/batchDetail";// 编辑提配单
    String scanUnload = "scan/unload";// 到达扫描(新)
    String carArriveBatchDetail = "car/arrive/batchDetail";// 编辑到达单
    String scanUnloading = "scan/unloading";// 到达扫描
    String carListArrive = "car/list/arrive";// 到达
    String scanDelivery = "scan/delivery";
    /**
     * Extends the "car/line/node" path declared above.
     */
    String carLineNodeSelect = "car/line/node/select";// 选择线路、途中节点
    String scanSort = "scan/sort";// 分拣
    String transitIndex = "transit/index";
    String locationSelectAddress = "location/select_address";
}
