/*
 * Holds the integer codes that native callbacks report as events, grouped by the existing comments
 * into initialization, login, device, playback, cloud, pairing, list, IoT, linkage and low-power
 * camera sets. Every field is a static final int set from a literal, so Java inlines the value
 * into each caller, and changing a value means rebuilding those callers too. Codes are not
 * declared in numeric order, and one numeric range is often split across several groups. Before
 * adding a code, check the whole class for a free value, not just the nearby lines.
 */
package com.pw.sdk.pwsdkmodel.constant;

/**
 * 事件类型定义
 */
public class ConstantSdkNativeEvent {

    // 初始化类
    public static final int XMN_EVN_INITIALIZING = 100; // 设置IPC号进入，像初始化连接服务之类需耗时的做这里
    public static final int XMN_EVN_PARTNER_DENIED = 101; // 合作伙伴被拒，合作伙伴ID对应服务组式过期等。
    /**
     * No field in this class uses 102 or 108, so the 100s initialization run has gaps at those two
     * values.
     */
    public static final int XMN_EVN_AP_LOGIN_AUTHORED = 103; // 用户登录,获得用户UID，处于离线态，需用户接要登录设备。

    public static final int XMN_EVN_NET_LOGIN_AUTHORED = 104; // 通过后台登录验证，仍需要登录设备

    public static final int XMN_EVN_INIT_FINISH = 105; // 就绪，良好工作状态，已经连接上设备.

    public static final int XMN_EVN_MEDIA_IP_ALL_FAILED = 106; // 流媒体IP连接失败

    public static final int XMN_EVN_SERVER_DOMAIN = 107;  //设置连接服务器的域名
    public static final int XMN_EVN_ALREADY_INITIALED  = 109; // 重复初始化IPC，不做异常

    /**
     * 110 closes the 100s run; the next band of account events starts at 301, further down.
     */
    public static final int XMN_EVN_RETRY_CONNECT_SERVER  = 110; //可以利用此事件作断开宏退出。


    /**
     * 301–307 follow on from XMN_EVN_MEDIA_LOGIN_OK = 300, which is declared in the list group
     * below. Together they form one unbroken run from 300 to 307.
     */
    public static final int XMN_EVN_IOT_LOGIN_OK = 301; // IOT登录OK
    public static final int XMN_EVN_LOGOUT_OK    = 302; // 登出。
    public static final int XMN_EVN_USER_NOT_EXIST=303; // 用户不存在
    public static final int XMN_EVN_USER_PSWD_ERROR=304; // 用户密码错误
    public static final int XMN_EVN_SIGN_UP       = 305; // 用户注册
    public static final int XMN_EVN_DELETE_USER  = 306; // 用户删除
    public static final int XMN_EVN_NEED_RELOGIN = 307; // 需要重新登录

    // IPC事件
    public static final int XMN_EVN_DEVICE_OFFLINE = 10; // IPC离线
    /**
     * The device-status codes 10–17 share the low range with 18–23, which are declared later under
     * the playback and video-password lines. A switch over codes below 100 has to take all of
     * these into account.
     */
    public static final int XMN_EVN_DEVICE_ONLINE = 11; // IPC在线
    public static final int XMN_EVN_SERVER_OFFLINE = 12; // 连接服务器异常。
    public static final int XMN_EVN_SERVER_ONLINE  = 13; // 服务已连接就绪。
    public static final int XMN_EVN_ALARM = 14; // 服务器端发现报警（来自推送服务）
    public static final int XMN_EVN_UPDATE_APPLY = 15; // 有更新可立即使用
    public static final int XMN_EVN_UPDATE_ACT   = 16; // 更新已安装，激活这个待更新状态

    public static final int XMN_EVN_STREAM_WAN_TO_LAN = 17; // 广域网模式转到局域网模式。

    public static final int XMN_EVN_PLAY_END = 20; // 回放结束
    public static final int XMN_EVN_UPDATE_STATE = 21; // 更新状态

    /**
     * These two 4G codes are 1204 and 1304. They differ by 100, not by 1, so a check over
     * consecutive codes will not cover both.
     */
    public static final int XMN_EVN_4G_SERVER_OFFLINE = 1204; // 4G服务器离线
    public static final int XMN_EVN_4G_SERVER_ONLINE  = 1304; // 4G服务器在线

    public static final int XMN_EVN_LANGUAGE = 524; //手机/APP 的语言设置事件


    public static final int XMN_EVN_DEV_NET_INFO = 525; // 设备网络信息
    public static final int XMN_EVN_CAM_GUARD_INFO = 526; // 移动侦测事件通知
    public static final int XMN_EVN_TF_STATE = 527; // TF卡状态
    public static final int XMN_EVN_DEV_NET_CFG = 528; // 设备网络配置

    /**
     * 521–523 are declared after 524–528. The 521–544 block is spread over this group, the
     * low-power camera group and the SC and notice lines, so check all of them before picking a
     * new value in that range.
     */
    public static final int XMN_EVN_STORAGE_LOCATION = 521; //视频存储地点通知事件
    public static final int XMN_EVN_PTZ_MOVE_TRACK = 522; //云台移动跟踪
    public static final int XMN_EVN_TIME_ZONE = 523; //时区
    public static final int XMN_EVN_DEV_NAIL_IP_FAILED = 529; // 云台连接服务器失败

    public static final int XMN_EVN_CAM_ZOOM_INFO = 533; //变焦信息
    public static final int XMN_EVN_CAM_LENS_ROTATE = 534; //镜头翻转事件通知
    public static final int XMN_EVN_4G_INFO = 535; // 4G信息
    public static final int XMN_EVN_CAM_LED_INFO_D = 530; // LED流星灯开关通知事件



    /**
     * 531 and 532 are distinct values from 526, even though all three carry the same comment text.
     * A handler therefore has to match each code on its own.
     */
    public static final int XMN_EVN_DEV_ALM_NORMAL_INFO = 531; // 移动侦测事件通知
    public static final int XMN_EVN_DEV_ALM_COMBIND_INFO = 532; // 移动侦测事件通知

    public static final int XMN_EVN_SWITCH_265 = 537; //存储编码变更(SC用)
    public static final int XMN_EVN_SERVICE_NOTICE_C = 539; // 前端IPC返回给手机的消息，通过菜单栏上的树枝图标提示用户展示给用户


    // 服务通告类
    public static final int XMN_EVN_SERVICE_NOTICE     = 507; // 服务通告
    public static final int XMN_EVN_APP_UPGRADE_NOTICE = 511; // 手机程序更新需求
    public static final int XMN_EVN_CAM_LED_INFO       = 512; // 灯效通知事件
    public static final int XMN_EVN_ENCRYPT_INFO       = 513; // 密码策略通知事件
    public static final int XMN_EVN_GUARD_CFG_OVERWRITE= 514; // 布撤通知事件
    public static final int XMN_EVN_VIDEO_BIT_RATE     = 516; // 视频质量
    public static final int XMN_EVN_TF_REC_CONFIG      = 515; // 存储通知事件
    public static final int XMN_EVN_ONVIF_STATE        = 517; // ONVIF 状态
    public static final int XMN_EVN_AP_INFO            = 518; // AP 信息通知事件
    public static final int XMN_EVN_GET_TF_IDX_OUT_TIME= 519; // 获取TF索引超时
    public static final int XMN_EVN_CAM_SHARE          = 520; // 共享用户同步删除事件通知

    /**
     * 4100 sits in the same 4000s band as XMN_EVN_TF_NO_AUTHOR = 4000, declared further down.
     */
    public static final int XMN_EVN_HOWLING          = 4100; // 啸叫

    public static final int XMN_EVN_MEMENTO_PROCESS_IMAGE = 1000; //人体停留大于3s

    /**
     * The cloud codes cover 451–456. 451 is declared after the others.
     */
    public static final int XMN_EVN_CLOUD_PLAY_FINISHED  = 452; // 如果不是当天的云存储，后续无任何消息返回
    public static final int XMN_EVN_CLOUD_DOWN_FINISHED  = 453; // 云存储下载完成
    public static final int XMN_EVN_STOP_CLOUD_PLAY_OK   = 454; // 停止播放云存储
    public static final int XMN_EVN_CLOUD_SERVICE_RENEW  = 455; // 云服务续费
    public static final int XMN_EVN_CLOUD_ONE_FILE_FINISHED  = 456; // 一个文件播完

    public static final int XMN_EVN_NO_NEXT_CLOUD_FILE   = 451; // 请求下一天的文件，但没有
    public static final int XMN_EVN_GET_CLOUD_INDEX      = 506; // 获取段片成功
    public static final int XMN_EVN_GET_TF_INDEX         = 505; // 获取TF索引成功
    public static final int XMN_EVN_CAM_TALK_STATE       = 508; // 通话状态
    public static final int XMN_EVN_CAM_VOL_INFO         = 509; // 音量通知事件
    public static final int XMN_EVN_LENS_DIRECT          = 510; // 镜头方向

    public static final int XMN_EVN_TF_NO_AUTHOR         = 4000; // 无SD卡授权
    /**
     * 404–406 report stream statistics. The play results 400, 401 and 403 follow, and no field
     * uses 402.
     */
    public static final int XMN_EVN_VIDEO_OUT_BPS        = 404;  // 视频输出码率。

    public static final int XMN_EVN_WAN_VIDEO_OUT_TIME   = 405; // 广域网模式流出时长。
    public static final int XMN_EVN_PACKET_COUNT_OUT     = 406; // 数据包计数

   public static final int XMN_EVN_TF_PLAY_OK           = 401; // 开始播放。
    public static final int XMN_EVN_STOP_PLAY_OK         = 403; // 停播成功。

    public static final int XMN_EVN_REAL_PLAY_OK         = 400; // 通道连接成功。


    // 设备类事件
    public static final int XMN_EVN_PAIR_DEVICE_DENIED   = 200; // 配对设备被设备拒绝
    public static final int XMN_EVN_PAIR_DEVICE_OTHER    = 201; // 配对设备被别人占用
    public static final int XMN_EVN_PAIR_DEVICE_SELF     = 202; // 已是我的设备
    public static final int XMN_EVN_PAIR_DEVICE_OK       = 203; // 配对设备成功
    public static final int XMN_EVN_DEVICE_DELETE_OK     = 204; // 设备删除成功
    public static final int XMN_EVN_BASE_ALREADY_BIND    = 1600; // 底座已被绑定


    // 列表类
    public static final int XMN_EVN_MEDIA_LOGIN_OK            = 300;
    public static final int XMN_EVN_MEDIA_WATCH_RELOGIN       = 500;  // 重登监测
    public static final int XMN_EVN_IOT_WATCH_RELOGIN         = 501; // 重登监测
    public static final int XMN_EVN_WATCH_OPER                = 502; // 操作监测
    public static final int XMN_EVN_MEDIA_LIST                = 503; // 获取用户的mediaID列表
    public static final int XMN_EVN_IOT_LIST                  = 504; // 获取用户的IOT列表

    // 视频密码事件
    public static final int XMN_EVN_VIDEO_DFT_PSWD_ERR = 23;  // 设备密码错误

    public static final int XMN_EVN_VIDEO_PSWD_BE_OLD  = 22; // 视频密码需要更新
    public static final int XMN_EVN_NEED_VIDEO_PSWD    = 19;  // 请求密码
    /**
     * 18 has no comment here. It fills the gap between XMN_EVN_ALARM-era codes at 17 and 19.
     */
    public static final int XMN_EVN_PLAYCLOUD_TIME     = 18;


    /**
     * The IoT codes are grouped by tens: socket at 2000–2001 and lamp at 2020–2022. That leaves
     * 2002–2019 unused.
     */
    public static final int XMN_EVN_IOT_SOCKET_STATE    = 2000;  // SOCKET状态
    public static final int XMN_EVN_IOT_SOCKET_SCHEDULE = 2001;  // SOCKET定时任务

    public static final int XMN_EVN_IOT_LAMP_STATE    = 2020;  // 灯状态
    public static final int XMN_EVN_IOT_LAMP_SCHEDULE = 2021;  // 灯定时任务
    public static final int XMN_EVN_IOT_LAMP_AWAKEN   = 2022;  // 灯唤醒事件


    /**
     * 30000000 is larger than every other code in this class and smaller than the 40000000 base of
     * ConstantSdkNativeSystemEvent.
     */
    public static final int XMN_EVN_MASK                 = 30000000; // 事件掩码

    public static final int XMN_EVN_LOCAL_DECLARE        = 3000;                    // 发声呐


    // 业务事件
    public static final int BIZ_BIND_MAC                 = 5000; // 绑定MAC
    public static final int BIZ_FORCE_LOGOUT             = 5001; // 强制登出


    //家庭联动
    public static final int XMN_EVN_UNIONING             = 700; // 联动编辑中
    public static final int XMN_EVN_UNION_ALL_STOP       = 701; // 联动暂停
    public static final int XMN_EVN_UNION_START          = 702; // 联动开始
    public static final int XMN_EVN_UNION_CTRL_END       = 703; //布防/撤防结束
    public static final int XMN_EVN_UNION_OK             = 704; // 联动成功 ,消息带了一个状态m_id,1--成功 2--失败
    public static final int XMN_EVN_UNION_IMG_NOT_EXIST  = 705; // 缩略图不存在
    public static final int XMN_EVN_UNION_SUB_IMG        = 706; // 回写联动缩略图
    public static final int XMN_EVN_UNION_SUB_DESCRIB    = 707; // 回写联动描述
    public static final int XMN_EVN_UNION_GOTO           = 709; // 显示事件详细页界面，isBelllin = false （传入相关信息）
    public static final int XMN_EVN_UNION_COUNT_DOWN     = 710; // 声光报警中，显示事件详细界面，isBelllin = true（传入相关信息）
    public static final int XMN_EVN_UNION_RETURN         = 711; // 声光报警成功，主界面应该返回


    //低功耗摄像机事件
    public static final int XMN_EVN_ALARM_PLAN           = 540; // 移动侦测事件续报通知
    public static final int XMN_EVN_HUMAN_DET            = 538; // 人形侦测对接的api  人形事件通知
    public static final int XMN_EVN_LOW_CAM_INFO         = 536; // 登录成功，电池充电状态，电池电量
    public static final int XMN_EVN_LOW_CAM_STATE        = 541; // 睡眠状态
    public static final int XMN_EVN_LOW_CAM_ALARM_STATE  = 542; // 报警状态
    public static final int XMN_EVN_LOW_CAM_LED_STATE    = 543; // 灯
    public static final int XMN_EVN_LOW_CAM_LOW_BATTERY  = 544; // 低电量事件
}
