/*
 * Declares the SDK's shared constants as fields of one interface, so every field is implicitly
 * public, static and final and needs no instance. The fields are int codes grouped by a name
 * prefix and a header comment, plus string keys, string texts and one boolean. There are no
 * methods and no mutable state; callers only compare or pass these values. Each group is its own
 * number space, so the same number recurs across groups and sometimes within one, and a value
 * means something only together with the group it came from. Every field is a compile-time
 * constant, so its value is copied into each class that uses it, and a changed value takes effect
 * only in classes compiled again against it.
 */
package com.lw.commonsdk;

/**
 * 常量
 */
public interface C {

    // 准备状态码
    int READY_CODE = 199;
    // 成功状态码
    int SUCCESS_CODE = 200;
    // 失败状态码
    int FAIL_CODE = 201;
    // 加载状态码
    int LOADING_CODE = 202;
    // 设置背景状态码
    int SET_BG_CODE = 203;
    // 超时状态码
    int OUT_TIME = 204;
    // 设备升级结果
    int OTA_FAIL_CODE = 205;
    // 其他
    String CMD_RESULT_SUCCESS = "成功";
    /**
     * The result texts are fixed Chinese literals, so they stay the same whatever the device
     * language, and a comparison against them must use exactly these characters.
     */
    String CMD_RESULT_FAIL = "失败";
    String CMD_RESULT_OUT_TIME = "超时";

    // 请求接口时间间隔
    int REQUEST_DELAY = 500;

    // 应用
    int APP_TYPE = 11;
    /**
     * The value is below the int maximum of 2147483647, so it fits this int field without a long
     * literal.
     */
    int APP_SERVICE_ID = 1000000011;

    // 弹窗常量
    String EXT_CLICK_POSITION = "click_position";

    // id
    String SPORT_ID = "sport_id";
    // 运动类型
    String SPORT_TYPE = "sport_type";

    // 运动状态
    // 运动结束
    int SPORT_STATUS_END = 0;
    // 运动开始
    int SPORT_STATUS_START = 1;
    // 运动暂停
    int SPORT_STATUS_PAUSE = 2;
    // 运动恢复
    int SPORT_STATUS_RESUME = 3;

    /**
     * TB_SDK, ZH_SDK and YCY_SDK take the odd values 1, 3 and 5. FISSION_SDK, HOT_SDK and MOY_SDK
     * further down take 2, 4 and 6, so together the six SDK codes cover 1 to 6 with no value
     * shared.
     */
    int TB_SDK = 1;
    int ZH_SDK = 3;
    int YCY_SDK = 5;
    /**
     * These SWITCH_ codes run 0 to 3 and form a different set from the SWITCH_GONE group further
     * down, which also starts at 0, so the two sets cannot share one field without ambiguity.
     */
    int SWITCH_TIME = 0;
    int SWITCH_UNIT = 1;
    int SWITCH_WRIST = 2;
    int SWITCH_SPORT_HEART_RATE = 3;

    /**
     * A key like this is matched by its string value, not by the field name, so changing the
     * literal changes the key that every reader has to look up.
     */
    String EXT_REMIND_ID = "remind_id";

    String EXT_QR_CODE_TYPE = "ext_qr_code_type";
    String EXT_QR_CODE_ID = "ext_qr_code_id";
    String EXT_SCAN_CONTENT = "ext_scan_content";
    String EXT_UNREAD_MSG = "unread_msg";
    String EXT_LOGIN_CODE = "login_code";
    String EXT_WEB_URL = "web_url";
    String EXT_SPORT_ENTITY = "sport_entity";
    /**
     * EXT_DATA_TYPE ("data_type") and EXT_DATE_TYPE ("date_type") differ by one letter, so picking
     * the wrong constant still compiles but names a different key.
     */
    String EXT_DATA_TYPE = "data_type";
    String EXT_DATA_NUMBER = "data_number";
    String EXT_SCAN_USE = "ext_scan_use";
    String EXT_ADD_ALARM = "add_alarm";
    String EXT_ALARM_WEEK_LIST = "alarm_week_list";
    String EXT_ALARM_TIME = "alarm_time";
    String EXT_DATE_TYPE = "date_type";
    String EXT_ALARM_POSITION = "alarm_position";
    String EXT_ALARM_REMARK = "alarm_remark";
    String EXT_SYNC_CONNECT_DEVICE = "ext_sync_connect_device";
    String EXT_WEB_TITLE = "web_title";
    String EXT_INTRODUCE_TYPE = "ext_introduce_type";
    String EXT_OPEN_CAMERA = "open_camera";
    String EXT_FAQ_CONTENT = "ext_faq_content";
    String EXT_ALARM_LIST = "alarm_list";
    String EXT_MANUALLY_TIME = "manually_time";
    String EXT_MANUALLY_START_TIME = "manually_start_time";
    String EXT_CUSTOM_WATCH_FACE_TYPE = "custom_watch_face_type";
    String EXT_AC_TITLE = "ac_title";
    String EXT_GUIDE_INDEX = "ext_guide_index";
    String EXT_BLUETOOTH_DEVICE = "bluetooth_device";
    String EXT_RED_DOT = "red_dot";
    String EXT_PROBLEM_TYPE = "ext_problem_type";
    String EXT_BIND_DEVICE = "bind_device";
    /**
     * The key text is process_type, without the background part of the field name, so the literal,
     * not the name, is what to search for.
     */
    String EXT_BACKGROUND_PROCESS_TYPE = "process_type";
    String EXT_SELECT_DATE = "select_date";
    String EXT_WATCH_NAME = "watch_name";
    String EXT_BIND_DEVICE_SHOW_BACK = "bind_device_show_back";
    String EXT_ALARM_ID = "alarm_id";
    String EXT_MEDAL_OBTAIN = "ext_medal_obtain";
    String EXT_MEDAL_BEAN = "ext_medal_bean";
    String EXT_ORDER_PRICE = "ext_order_price";
    String EXT_ORDER_NO = "ext_order_no";
    String EXT_ORDER_TYPE = "ext_order_type";
    String EXT_WATCH_FACE_TYPE = "watch_face_type";
    /**
     * No two EXT_ literals in this interface are equal; a new key needs a literal not yet used so
     * that it names its own entry.
     */
    String EXT_PAY_AUTO = "ext_pay_auto";

    String EXT_DIAL_IMAGE = "dial_image";
    String EXT_WATCH_CLASSIFY_TYPE = "watch_classify_type";
    String EXT_DIAL_FILE="dial_file";
    String EXT_CUSTOM_DIAL_TYPE="ext_custom_dial_type";

    String EXT_COUNTRY="ext_country";
    String EXT_COUNTRY_ID="ext_country_id";

    //表盘类型
    String EXT_DIAL_TYPE = "dial_type";
    String EXT_DIAL_ID = "dial_id";

    String EXT_DIAL_CLASSIFY_TYPE = "dial_classify_type";
    String EXT_DIAL_CLASSIFY_NAME = "dial_classify_name";
    String EXT_DIAL_CLASSIFY_SHAPE = "dial_classify_shape";

    String EXT_MENSTRUAL_ID = "menstrual_id";

    String EXT_DIAL_DOWNLOADS = "dial_downloads";
    String EXT_DIAL_ENTITY = "dial_entity";

    String EXT_LOGIN_ACCOUNT = "login_account";
    String EXT_LOGIN_MSG_TYPE = "login_msg_type";

    /**
     * STEPS, START_TIME, END_TIME and INTERVAL_TIME are held as strings, so a caller that needs
     * numbers must parse them. For example, "08:00" has to be split at the colon to get hour 8 and
     * minute 0.
     */
    String STEPS = "500";
    /**
     * This text default and the int pair START_HOUR 8 with START_MINUTE 0 describe the same time
     * in two forms, and editing one does not change the other. END_TIME "22:00" and END_HOUR 22
     * are the same kind of pair.
     */
    String START_TIME = "08:00";
    String END_TIME = "22:00";
    String INTERVAL_TIME = "60";
    /**
     * DND_START and DND_END take 9 and 10, and the DRINK_WATER_ values take 5 to 8, so these six
     * codes form one consecutive run from 5 to 10.
     */
    int DND_START = 9;
    int DND_END = 10;
    int DRINK_WATER_WEEK = 5;
    int DRINK_WATER_START = 6;
    int DRINK_WATER_END = 7;
    int DRINK_WATER_TIME = 8;
    /**
     * NOTIFICATION_EMAIL holds 20, the one value missing from the NOTIFICATION_ run of 0 to 19 and
     * 21 declared further down. Together the notification app codes therefore cover 0 to 21 once
     * each.
     */
    int NOTIFICATION_EMAIL = 20;


    /**
     * The SPORT_ codes are one number space and the SPORT_SERVER_ codes are a second one, and each
     * sport has its own value in each space. Swimming is 6 here but 92 as SPORT_SERVER_SWIM. The
     * value 5 means basketball here but strength training among the SPORT_SERVER_ codes. A value
     * therefore has to be converted by matching names, not by arithmetic, and cannot be fed to the
     * other set as it stands.
     */
    int SPORT_STEP_TRAINING = 25;
    int SPORT_WAIST_TRAINING = 43;
    int SPORT_JUMP_ROPE = 9;
    int SPORT_ROWING_MACHINE = 19;
    int SPORT_GYMNASTICS = 34;
    int SPORT_DANCE = 41;
    int SPORT_KARATE = 44;
    int SPORT_COOL_DOWN = 45;
    int SPORT_CROSS_TRAINING = 46;
    int SPORT_MIXED_CARDIO = 53;
    int SPORT_STRENGTH_TRAINING = 21;
    int SPORT_TAEKWONDO = 36;
    /**
     * SPORT_SHUTTLECOCK (29) and SPORT_BADMINTON (13) are distinct codes, and they are also
     * distinct in the other set, at 17 and 11.
     */
    int SPORT_SHUTTLECOCK = 29;
    /**
     * SPORT_INDOOR_CYCLE (28) and SPORT_INDOOR_CYCLING (16) differ here, while their SPORT_SERVER_
     * counterparts both hold 12, so converting to that set merges them.
     */
    int SPORT_INDOOR_CYCLE = 28;
    int SPORT_ICE_HOCKEY = 35;
    int SPORT_AEROBICS = 81;
    int SPORT_INDOOR_RUN = 14;
    int SPORT_STREET_DANCE = 55;
    int SPORT_INDOOR_WALK = 24;
    int SPORT_STAIRS = 60;
    int SPORT_HORSE_RIDING = 26;
    int SPORT_CORE_TRAINING = 78;
    int SPORT_CROSS_FIT = 48;
    int SPORT_ATHLETICS = 42;
    int SPORT_WALK = 3;
    int SPORT_BASKETBALL = 5;
    int SPORT_CYCLING = 2;
    int SPORT_MOUNTAIN = 4;
    /**
     * SPORT_RUNNING is 1 and SPORT_OUTDOOR_RUN is 15, yet both SPORT_SERVER_ counterparts hold 1.
     * Converting these codes into that set can therefore merge two sports into one value, and the
     * result cannot be mapped back uniquely.
     */
    int SPORT_RUNNING = 1;
    int SPORT_SWIM = 6;
    int SPORT_ELLIPTICAL_TRAINER = 7;
    int SPORT_FOOTBALL = 10;
    int SPORT_PING_PONG = 11;
    int SPORT_CRICKET = 12;
    int SPORT_BADMINTON = 13;
    int SPORT_YOGA = 8;
    int SPORT_INDOOR_CYCLING = 16;
    int SPORT_OUTDOOR_RUN = 15;
    /**
     * SPORT_OUTDOOR_RUN, SPORT_HEART_RATE and SPORT_FLAG all hold 15, so a stored 15 cannot tell
     * them apart. A switch can list only one of them as a case label, because Java rejects
     * duplicate case constants.
     */
    int SPORT_HEART_RATE = 15;
    int SPORT_TAICHI = 23;
    int SPORT_FLAG = 15;
    int SPORT_OUTDOOR_CYCLE = 17;
    int SPORT_FREE_TRAINING = 18;
    int SPORT_BASEBALL = 20;
    int SPORT_VOLLEYBALL = 22;
    int SPORT_HOCKEY = 27;
    int SPORT_BOXING = 30;
    int SPORT_OUTDOOR_WALK = 31;
    int SPORT_TRAIL_RUNNING = 32;
    int SPORT_SKIING = 33;
    int SPORT_VO2MAX_TEST = 37;
    int SPORT_AIR_WALKER = 38;
    int SPORT_HIKING = 39;
    int SPORT_TENNIS = 40;
    int SPORT_PILATES = 47;
    int SPORT_FUNCTIONAL = 49;
    int SPORT_PHYSICAL = 50;
    int SPORT_ARCHERY = 51;
    int SPORT_FLEXIBILITY = 52;
    int SPORT_LATIN_DANCE = 54;
    int SPORT_KICKBOXING = 56;
    int SPORT_BARRE = 57;
    int SPORT_AUS_FOOTBALL = 58;
    int SPORT_MARTIAL_ARTS = 59;
    int SPORT_HANDBALL = 61;
    int SPORT_BOWLING = 62;
    int SPORT_RACQUETBALL = 63;
    int SPORT_CURLING = 64;
    int SPORT_HUNTING = 65;
    int SPORT_SNOWBOARDING = 66;
    int SPORT_PLAY = 67;
    int SPORT_AMERICAN_FOOTBALL = 68;
    int SPORT_HAND_CYCLING = 69;
    int SPORT_FISHING = 70;
    int SPORT_DISC = 71;
    int SPORT_RUGBY = 72;
    int SPORT_GOLF = 73;
    int SPORT_FOLK_DANCE = 74;
    int SPORT_DOWNHILL_SKIING = 75;
    int SPORT_SNOW = 76;
    int SPORT_MIND_BODY = 77;
    int SPORT_SKATING = 79;
    int SPORT_FITNESS_GAMING = 80;
    int SPORT_GROUP_TRAINING = 82;
    int SPORT_KENDO = 83;
    int SPORT_LACROSSE = 84;
    int SPORT_ROLLING = 85;
    int SPORT_FENCING = 87;
    int SPORT_SOFTBALL = 88;
    int SPORT_SINGLE_BAR = 89;
    int SPORT_PARALLEL_BARS = 90;
    int SPORT_ROLLER_SKATING = 91;
    int SPORT_HULA_HOOP = 92;
    int SPORT_DARTS = 93;
    int SPORT_PICKLE_BALL = 94;
    int SPORT_SIT_UP = 95;
    int SPORT_HIIT = 96;
    int SPORT_TREADMILL = 97;
    int SPORT_BOATING = 98;
    int SPORT_TRAMPOLINE = 100;
    int SPORT_SKATEBOARDING = 101;
    int SPORT_HOVERBOARD = 102;
    int SPORT_BLADING = 103;
    int SPORT_PARKOUR = 104;
    int SPORT_DIVING = 105;
    int SPORT_SURFING = 106;
    int SPORT_SNORKELING = 107;
    int SPORT_PULL_UP = 108;
    int SPORT_PUSH_UP = 109;
    int SPORT_PLANKING = 110;
    int SPORT_ROCK_CLIMBING = 111;
    int SPORT_HIGH_JUMP = 112;
    int SPORT_BUNGEE_JUMPING = 113;
    int SPORT_LONG_JUMP = 114;
    int SPORT_SHOOTING = 115;
    /**
     * After SPORT_MARATHON at 116 the values jump to SPORT_FLY_A_KITE at 127, so no SPORT_ name in
     * this interface uses 117 to 126. Values 86 and 99 are not gaps, because SPORT_WRESTLING and
     * SPORT_JUDO take them after the SPORT_SERVER_ block.
     */
    int SPORT_MARATHON = 116;
    int SPORT_FLY_A_KITE = 127;
    int SPORT_BILLIARD = 128;
    int SPORT_AEROBIC_EXERCISE = 129;
    int SPORT_TUG_OF_WAR = 130;
    int SPORT_FREE_SPARRING = 131;
    int SPORT_DRIFT = 132;
    int SPORT_SPINNING_BIKE = 133;
    int SPORT_BMX = 134;
    int SPORT_ATV = 135;
    int SPORT_DUMBBELL = 136;
    int SPORT_BEACH_SOCCER = 137;
    int SPORT_KAYAK = 138;
    int SPORT_SAVATE = 139;
    int SPORT_BEACH_VOLLEYBALL = 140;
    /**
     * The SPORT_SERVER_ codes use every value from 1 to 126, some out of declaration order, such
     * as SURFING at 103. Four pairs share a value: OUTDOOR_RUN and RUNNING are 1, OUTDOOR_WALK and
     * WALK are 20, OUTDOOR_CYCLE and CYCLING are 3, and INDOOR_CYCLE and INDOOR_CYCLING are 12.
     */
    int SPORT_SERVER_SHUTTLECOCK = 17;
    int SPORT_SERVER_OUTDOOR_RUN = 1;
    int SPORT_SERVER_OUTDOOR_WALK = 20;
    int SPORT_SERVER_OUTDOOR_CYCLE = 3;
    int SPORT_SERVER_INDOOR_RUN = 4;
    int SPORT_SERVER_INDOOR_CYCLE = 12;
    int SPORT_SERVER_INDOOR_CYCLING = 12;
    int SPORT_SERVER_INDOOR_WALK = 2;
    int SPORT_SERVER_ELLIPTICAL_TRAINER = 13;
    int SPORT_SERVER_SKIING = 23;
    int SPORT_SERVER_HIKING = 31;
    int SPORT_SERVER_TRAIL_RUNNING = 22;
    int SPORT_SERVER_MOUNTAIN = 21;
    int SPORT_SERVER_STRENGTH_TRAINING = 5;
    int SPORT_SERVER_HORSE_RIDING = 8;
    int SPORT_SERVER_VO2MAX_TEST = 28;
    int SPORT_SERVER_ROWING_MACHINE = 29;
    int SPORT_SERVER_DANCE = 33;
    int SPORT_SERVER_TENNIS = 32;
    int SPORT_SERVER_PING_PONG = 10;
    int SPORT_SERVER_GYMNASTICS = 25;
    int SPORT_SERVER_TAEKWONDO = 27;
    int SPORT_SERVER_RACQUETBALL = 57;
    int SPORT_SERVER_SURFING = 103;
    int SPORT_SERVER_SNOWBOARDING = 60;
    int SPORT_SERVER_BOWLING = 56;
    int SPORT_SERVER_KARATE = 36;
    int SPORT_SERVER_RUNNING = 1;
    int SPORT_SERVER_CYCLING = 3;
    int SPORT_SERVER_FOOTBALL = 6;
    int SPORT_SERVER_STEP_TRAINING = 7;
    int SPORT_SERVER_HOCKEY = 9;
    int SPORT_SERVER_BADMINTON = 11;
    int SPORT_SERVER_YOGA = 14;
    int SPORT_SERVER_CRICKET = 15;
    int SPORT_SERVER_TAICHI = 16;
    int SPORT_SERVER_BOXING = 18;
    int SPORT_SERVER_BASKETBALL = 19;
    int SPORT_SERVER_WALK = 20;
    int SPORT_SERVER_FREE_TRAINING = 24;
    int SPORT_SERVER_ICE_HOCKEY = 26;
    int SPORT_SERVER_AIR_WALKER = 30;
    int SPORT_SERVER_ATHLETICS = 34;
    int SPORT_SERVER_WAIST_TRAINING = 35;
    int SPORT_SERVER_COOL_DOWN = 37;
    int SPORT_SERVER_CROSS_TRAINING = 38;
    int SPORT_SERVER_PILATES = 39;
    int SPORT_SERVER_CROSS_FIT = 40;
    int SPORT_SERVER_FUNCTIONAL = 41;
    int SPORT_SERVER_PHYSICAL = 42;
    int SPORT_SERVER_JUMP_ROPE = 43;
    int SPORT_SERVER_ARCHERY = 44;
    int SPORT_SERVER_FLEXIBILITY = 45;
    int SPORT_SERVER_MIXED_CARDIO = 46;
    int SPORT_SERVER_LATIN_DANCE = 47;
    int SPORT_SERVER_STREET_DANCE = 48;
    int SPORT_SERVER_KICKBOXING = 49;
    int SPORT_SERVER_BARRE = 50;
    int SPORT_SERVER_AUS_FOOTBALL = 51;
    int SPORT_SERVER_MARTIAL_ARTS = 52;
    int SPORT_SERVER_STAIRS = 53;
    int SPORT_SERVER_HANDBALL = 54;
    int SPORT_SERVER_BASEBALL = 55;
    int SPORT_SERVER_CURLING = 58;
    int SPORT_SERVER_HUNTING = 59;
    int SPORT_SERVER_PLAY = 61;
    int SPORT_SERVER_AMERICAN_FOOTBALL = 62;
    int SPORT_SERVER_HAND_CYCLING = 63;
    int SPORT_SERVER_FISHING = 64;
    int SPORT_SERVER_DISC = 65;
    int SPORT_SERVER_RUGBY = 66;
    int SPORT_SERVER_GOLF = 67;
    int SPORT_SERVER_FOLK_DANCE = 68;
    int SPORT_SERVER_DOWNHILL_SKIING = 69;
    int SPORT_SERVER_SNOW = 70;
    int SPORT_SERVER_VOLLEYBALL = 71;
    int SPORT_SERVER_MIND_BODY = 72;
    int SPORT_SERVER_CORE_TRAINING = 73;
    int SPORT_SERVER_SKATING = 74;
    int SPORT_SERVER_FITNESS_GAMING = 75;
    int SPORT_SERVER_AEROBICS = 76;
    int SPORT_SERVER_GROUP_TRAINING = 77;
    int SPORT_SERVER_KENDO = 78;
    int SPORT_SERVER_LACROSSE = 79;
    int SPORT_SERVER_ROLLING = 80;
    int SPORT_SERVER_WRESTLING = 81;
    int SPORT_SERVER_FENCING = 82;
    int SPORT_SERVER_SOFTBALL = 83;
    int SPORT_SERVER_SINGLE_BAR = 84;
    int SPORT_SERVER_PARALLEL_BARS = 85;
    int SPORT_SERVER_ROLLER_SKATING = 86;
    int SPORT_SERVER_HULA_HOOP = 87;
    int SPORT_SERVER_DARTS = 88;
    int SPORT_SERVER_PICKLE_BALL = 89;
    int SPORT_SERVER_SIT_UP = 90;
    int SPORT_SERVER_HIIT = 91;
    int SPORT_SERVER_SWIM = 92;
    int SPORT_SERVER_TREADMILL = 93;
    int SPORT_SERVER_BOATING = 94;
    int SPORT_SERVER_SHOOTING = 95;
    int SPORT_SERVER_JUDO = 96;
    int SPORT_SERVER_TRAMPOLINE = 97;
    int SPORT_SERVER_SKATEBOARDING = 98;
    int SPORT_SERVER_HOVERBOARD = 99;
    int SPORT_SERVER_BLADING = 100;
    int SPORT_SERVER_PARKOUR = 101;
    int SPORT_SERVER_DIVING = 102;
    int SPORT_SERVER_SNORKELING = 104;
    int SPORT_SERVER_PULL_UP = 105;
    int SPORT_SERVER_PUSH_UP = 106;
    int SPORT_SERVER_PLANKING = 107;
    int SPORT_SERVER_ROCK_CLIMBING = 108;
    int SPORT_SERVER_HIGH_JUMP = 109;
    int SPORT_SERVER_BUNGEE_JUMPING = 110;
    int SPORT_SERVER_LONG_JUMP = 111;
    int SPORT_SERVER_MARATHON = 112;
    int SPORT_SERVER_FLY_A_KITE = 113;
    int SPORT_SERVER_BILLIARD = 114;
    int SPORT_SERVER_AEROBIC_EXERCISE = 115;
    int SPORT_SERVER_TUG_OF_WAR = 116;
    int SPORT_SERVER_FREE_SPARRING = 117;
    int SPORT_SERVER_DRIFT = 118;
    int SPORT_SERVER_SPINNING_BIKE = 119;
    int SPORT_SERVER_BMX = 120;
    int SPORT_SERVER_ATV = 121;
    int SPORT_SERVER_DUMBBELL = 122;
    int SPORT_SERVER_BEACH_SOCCER = 123;
    int SPORT_SERVER_KAYAK = 124;
    int SPORT_SERVER_SAVATE = 125;
    int SPORT_SERVER_BEACH_VOLLEYBALL = 126;
    /**
     * SPORT_JUDO (99) and SPORT_WRESTLING (86) belong to the SPORT_ set even though they sit after
     * the SPORT_SERVER_ block; their counterparts there are 96 and 81.
     */
    int SPORT_JUDO = 99;
    int SPORT_WRESTLING = 86;


    // 数据来源
    // 设备
    int DATA_SOURCE_DEVICE = 9;
    // 手机
    int DATA_SOURCE_PHONE = 10;
    // 设置主页显示数据
    // 步数
    int MAIN_STEPS = 0;
    //运动
    int MAIN_SPORT = 1;
    //心率
    int MAIN_HEART_RATE = 2;
    //睡眠
    int MAIN_SLEEP = 3;
    //体重
    int MAIN_WEIGHT = 4;
    //血氧
    int MAIN_SPO = 5;
    //血压
    int MAIN_BLOOD_PRESSURE = 6;
    //经期
    int MAIN_MENSTRUAL_CYCLE = 7;
    //体温
    int MAIN_TEMPERATURE = 8;
    //压力
    int MAIN_STRESS = 9;

    //同步数据
    // 心率
    int DATA_SYNC_HEART_RATE = 1;
    //血氧
    int DATA_SYNC_BO = 2;
    //血压
    int DATA_SYNC_BP = 3;
    //睡眠
    int DATA_SYNC_SLEEP = 4;
    //压力
    int DATA_SYNC_STRESS = 5;
    //经期
    int DATA_SYNC_PERIOD_CYCLE = 6;
    //运动
    int DATA_SYNC_SPORT = 7;
    //步数
    int DATA_SYNC_STEP = 8;
    //体重
    int DATA_SYNC_WEIGHT = 9;
    //运动
    int DATA_SYNC_SPORT_FLAG = 10;
    // 心率
    int DATA_HEART_RATE = 1;
    //血氧
    int DATA_BO = 2;
    //血压
    int DATA_BP = 3;
    //睡眠
    int DATA_SLEEP = 4;
    //步数
    int DATA_STEP = 5;
    //卡路里
    int DATA_CALORIE = 6;
    //步频
    int DATA_CADENCE = 7;
    //配速
    int DATA_PACE = 8;
    //距离
    int DATA_DISTANCE = 11;
    //体重
    int DATA_WEIGHT = 12;
    //运动统计
    int DATA_SPORT_FLAG = 17;
    //午睡
    int DATA_NAP = 13;
    //压力
    int DATA_STRESS = 14;
    //身体周期
    int DATA_PERIOD_CYCLE = 15;
    //运动
    int DATA_SPORT = 16;
    //温度
    int DATA_TEMPERATURE = 18;
    //静息心率
    int DATA_RESTING_HEART_RATE = 19;

    //累计标准运动类型
    int GPS_SPORT_TIME = 0;
    /**
     * The GPS_SPORT_ values run 0 to 5 with GPS_SPORT_TIME at 0, one value per name, forming a
     * dense 0-based run.
     */
    int GPS_SPORT_CALORIES = 1;
    int GPS_SPORT_AVG_PACE = 2;
    int GPS_SPORT_HEART_RATE = 3;
    int GPS_SPORT_SPEED = 4;
    int GPS_SPORT_STEPS = 5;


    // 公制(摄氏度)
    int METRIC = 0;
    // 英制(华氏度)
    int IMPERIAL = 1;

    /*  心率报警 */
    // 间隔*次数
    int RE_INTERVAL = 1;
    // 次数*间隔
    int RE_COUNT = 2;
    // 心率上限
    int HEART_RATE_LIMIT = 42;

    /* 久坐提醒 */
    // 星期
    int SIT_WEEK = 0;
    // 开始时间
    int SIT_START = 1;
    // 结束时间
    int SIT_END = 2;
    // 久坐时间
    int SIT_TIME = 3;
    // 步数
    int SIT_NUM = 4;

    /* 喝水提醒 */
    // 周期
    int REMIND_CYCLE = 0;
    // 开始时间
    int REMIND_START_TIME = 1;
    //结束时间
    int REMIND_END_TIME = 2;
    // 间隔
    int REMIND_INTERVAL = 3;
    // 计步
    int REMIND_STEP = 4;
    // 时间戳
    int REMIND_TIME = 9;


    // 女性的生理周期类型
    //经期
    int MENSTRUAL = 1;
    //怀孕期
    int PREGNANCY = 2;
    //排卵期
    int OVULATION = 3;
    //备孕阶段
    int PREGNANCY_PREPARE = 1;
    //怀孕 早期
    int PREGNANCY_EARLY = 4;
    //怀孕 中期
    int PREGNANCY_MID = 5;
    //怀孕 晚期
    int PREGNANCY_LATE = 6;
    // 状态
    // 休息
    int RELAX = 0;
    // 正常
    int NORMAL = 1;
    // 中
    int MEDIUM = 2;
    // 高
    int HIGH = 3;
    // 醒来
    int WAKE_UP = 3;
    // 眼动
    int EYE_MOVEMENT = 4;
    // 运动
    int SPORT_ING = 4;
    // 工作
    int WORKING = 6;

    // 睡眠类型
    // 深睡
    int SLEEP_DEEP = 1;
    // 浅睡
    int SLEEP_LIGHT = 2;
    // 午睡
    int SLEEP_NAP = 5;

    // 生理周期设置常量
    //天数
    int PERIOD_DAYS = 5;
    //上次
    int LAST_TIME_MENSTRUATION = 3;
    //经期
    int MENSTRUATION = 0;
    //经期保存
    int MENSTRUATION_SAVE = 7;
    //经期天数
    int MENSTRUATION_DAYS = 4;
    //预产期
    int DUE_DATE = 6;
    //体重
    int NOW_WEIGHT = 14;
    // 孕期
    int PREGNANCY_NO_DATA = 10;
    // 孕期提醒
    int PREGNANCY_REMIND = 32;
    // 生理周期设置
    int PREGNANCY_PERIOD_REMIND = 7;

    // 生理周期客户端图表
    // 经期
    int MENSTRUAL_PAIN = 1;
    // 实时预测
    int MENSTRUAL_PREDICTION = 2;
    // 经期色
    int MENSTRUAL_COLOR = 3;

    // 生理周期图表同步
    // 经期流量
    int MENSTRUAL_FLOW = 2;
    // 预产期
    int MENSTRUAL_DUE_DATE = 28;
    // 经期天数
    int MENSTRUAL_DAYS = 24;
    // 周期长度
    int MENSTRUAL_CYCLE = 25;
    // 最近一次经期开始日期
    int MENSTRUAL_LATEST = 26;
    // 经期类型
    int MENSTRUAL_TYPE = 27;
    // 经期提醒开关
    int MENSTRUAL_REMIND = 33;
    // 经期提醒时间
    int MENSTRUAL_REMIND_TIME = 34;

    // 压力类型
    // 高
    int PRESSURE_HIGH = 1;
    // 中
    int PRESSURE_MEDIUM = 2;
    // 正常
    int PRESSURE_NORMAL = 3;
    // 低
    int PRESSURE_LOW = 4;

    // 血压类型
    int BLOOD_PRESSURE_HEAVY = 1;
    /**
     * Blood pressure levels are ordered from BLOOD_PRESSURE_HEAVY at 1 to BLOOD_PRESSURE_NORMAL at
     * 5, so a smaller value names a more severe level. The stress levels above run the same way,
     * from PRESSURE_HIGH at 1 to PRESSURE_LOW at 4.
     */
    int BLOOD_PRESSURE_MODERATE = 2;
    int BLOOD_PRESSURE_MILD = 3;
    int BLOOD_PRESSURE_NORMAL_HIGH = 4;
    int BLOOD_PRESSURE_NORMAL = 5;

    // 设备配置
    int CONFIG_BP = 1;
    /**
     * The CONFIG_ codes cover 1 to 24 once each, except 5. CONFIG_MENSTRUAL at 3,
     * CONFIG_TEMPERATURE at 16, CONFIG_STRESS at 19 and CONFIG_BLOOD_OXYGEN_MONITORING at 22 are
     * declared out of order below.
     */
    int CONFIG_SPO = 2;
    // 心率上限
    int CONFIG_HEART_RATE_WARNING = 4;
    int CONFIG_ALARM_CLOCK = 6;
    int CONFIG_DND = 7;
    int CONFIG_DND_TIME = 8;
    int CONFIG_SPORT_PUSH = 9;
    int CONFIG_CONTACTS = 10;
    int CONFIG_BT_CONNECT = 11;
    int CONFIG_ONLINE_DIAL_03F4 = 12;
    int CONFIG_ALARM_REMARK = 13;
    // 抬腕亮屏
    int CONFIG_WRIST_LIGHTING = 14;
    int CONFIG_SPORT_TARGET = 15;
    int CONFIG_BUSINESS_CARD = 17;
    int CONFIG_PAYMENT_CODE = 18;
    int CONFIG_ALARM_COUNT = 20;
    int CONFIG_STRESS_MONITORING = 23;
    int CONFIG_NEW_CUSTOM_DIAL = 24;
    // 上次经期日期
    int CONFIG_MENSTRUAL = 3;
    // 体温设备显示
    int CONFIG_TEMPERATURE = 16;
    // 心率检测间隔(分钟)
    int CHANGE_HEART_RATE = 1;
    // 血氧监测
    int CONFIG_BLOOD_OXYGEN_MONITORING = 22;
    // 压力同步
    int CONFIG_STRESS = 19;
    /**
     * CONFIG_PUSH_SPORT_COUNT holds 21 like CAL_FLAG just below, and CONFIG_ALARM_COUNT holds 20
     * like DISTANCE_FLAG. They are separate groups, so whether a 20 or 21 is a config code or a
     * flag depends on where it came from.
     */
    int CONFIG_PUSH_SPORT_COUNT = 21;
    //显示步数 显示卡路里 显示距离
    //运动用到了
    int DISTANCE_FLAG = 20;
    int CAL_FLAG = 21;

    // 运动目标类型
    int CHANGE_STEP = 0;
    /**
     * Together with CHANGE_HEART_RATE at 1 in the block above, the CHANGE_ codes cover 0 to 3.
     */
    int CHANGE_BLOOD = 2;
    int CHANGE_OXYGEN = 3;

    // 资源路径
    String APP_FILE_PATH = "com.lw.linwear.fitomo.provider";

    // 文件类型
    int FILE_IMAGE = 1;
    /**
     * FILE_ types run 1 to 10 with no gaps and none at 0, so an int left at its default of 0
     * matches no file type.
     */
    int FILE_VIDEO = 2;
    int FILE_LOG = 3;
    int FILE_AVATAR = 4;
    int FILE_FONT = 5;
    int FILE_CONFIG = 6;
    int FILE_SPORTS = 7;
    int FILE_CUSTOM_DIAL = 8;
    int FILE_SHARE_IMAGE = 9;
    int FILE_A_GPS = 10;

    // 日志标签
    String LOG_CONNECT_STATE = "Connect state";
    /**
     * The log tags are fixed English texts used as given.
     */
    String LOG_CRASH_INFO = "Crash info";
    String LOG_FILTER_DEVICE = "Filter device";
    String LOG_FIND_DEVICE = "Find device";
    String LOG_FIND_DEVICE_ERROR = "Find device error";
    String LOG_LOCAL_DEVICE = "Local device";
    String LOG_SERVER_DEVICE = "Server device";

    // 地图
    int MAP_GAODE = 0;
    /**
     * Map choices run 0 to 2, so an int field left at Java's default of 0 equals MAP_GAODE.
     */
    int MAP_HUABAN = 1;
    int MAP_GOOGLE = 2;
    String MAP_KEY_HUABAN = "YOUR_HUABAN_MAP_KEY";
    boolean MAP_MOCK_MODE = true;

    // 登录方式
    int LOGIN_DEFAULT = 1;
    /**
     * Login methods run 1 to 7 and none is 0, so 0 matches no login type.
     */
    int LOGIN_QQ = 2;
    int LOGIN_WE_CHAT = 3;
    int LOGIN_WB = 4;
    int LOGIN_GOOGLE = 5;
    int LOGIN_FACEBOOK = 6;
    int LOGIN_TWITTER = 7;

    // 同步数据
    int SYNC_DATA = 0;
    /**
     * SYNC_ kinds run 0 to 6. The result codes just below use a different set, in which 0 means
     * failure.
     */
    int SYNC_DIAL = 1;
    int SYNC_FIRMWARE = 2;
    int SYNC_SPORT = 3;
    int SYNC_CUSTOM_DIAL = 4;
    int SYNC_UI = 5;
    int SYNC_A_GPS = 6;

    // 同步数据结果
    int SYNC_DATA_SUCCESS = 1; // 同步成功
    /**
     * An int result left at Java's default of 0 reads as SYNC_DATA_FAIL, not as SYNC_DATA_UNKNOWN,
     * so marking a sync as still running needs -1 set explicitly.
     */
    int SYNC_DATA_FAIL = 0; // 同步失败
    int SYNC_DATA_UNKNOWN = -1; // 同步中

    // 拍照权限
    int PERMISSION_CAMERA = 0;
    // 文件（存储）权限
    int PERMISSION_STORAGE = 1;
    // 位置权限
    int PERMISSION_LOCATION = 2;
    // 蓝牙扫描权限
    int PERMISSION_BT_CONNECT = 3;
    // 附近设备权限
    int PERMISSION_CONNECT_NEAR_DEVICE = 4;
    // 通讯录权限
    int PERMISSION_READ_CONTACT = 5;
    // 采集电话状态权限
    int PERMISSION_PHONE_STATE = 6;
    // 应用后台套运行权限
    int PERMISSION_BACKGROUND = 7;
    // 身体活动权限
    int PERMISSION_BODY_ACTIVITY = 8;

    // 震动类型
    // 来电震动
    int DEVICE_CALL = 1;
    // 相机震动
    int DEVICE_CAMERA = 2;
    // 通知震动
    int DEVICE_NOTIFICATION = 3;
    // 久坐震动
    int DEVICE_SITTING = 4;
    // 喝水震动
    int DEVICE_WATER = 5;
    // 勿扰模式
    int DEVICE_DND = 6;
    // 运动中
    int DEVICE_SPORT_ING = 7;
    // 运动中心率过高震动
    int DEVICE_HEART_RATE = 7;
    // 运动低电量提醒
    int DEVICE_SPORT_LOW_BATTERY = 6;
    // 运动正常震动
    int DEVICE_SPORT_NORMAL = 5;


    // 设备未连接
    int DEVICE_NOT_CONNECT = 8;
    // 设备不支持GPS
    int DEVICE_NOT_SUPPORT_GPS = 9;
    // 无权限
    int DEVICE_NOT_PERMISSION = 10;
    //设备已连接(成功)
    int DEVICE_RECOVER = 9;
    // 版本
    int DEVICE_VERSION = 10;
    // 洗手提醒
    int DEVICE_WASH_HANDS = 11;
    // 亮屏时间
    int DEVICE_BRIGHT_SCREEN_TIME = 12;
    // 吃药提醒
    int DEVICE_TAKE_MEDICINE = 13;
    // 会议提醒
    int DEVICE_MEETING = 14;
    // 抬腕亮屏
    int DEVICE_WRIST_LIGHTING = 8;
    // 提醒
    int DEVICE_REMIND = 8;

    // 设备蓝牙连接状态
    int DISCONNECT = 2;
    /**
     * Neither connection state uses 0: DISCONNECT is 2 and CONNECTED is 1, so an unset int matches
     * neither.
     */
    int CONNECTED = 1;

    // 开关状态
    int SWITCH_GONE = 0;
    /**
     * SWITCH_GONE_REPLACE_IMAGE_DEL and SWITCH_DND share 4, so a 4 in this group does not show by
     * itself which one was meant.
     */
    int SWITCH_GONE_REPLACE_IMAGE = 2;
    int SWITCH_VISIBLE = 1;
    int SWITCH_GONE_ALL = 3;
    int SWITCH_GONE_REPLACE_IMAGE_DEL = 4;
    int SWITCH_DND = 4;

    // 时间
    int START_HOUR = 8;
    /**
     * END_HOUR_SEVEN at 7 is below START_HOUR_TWENTY_THREE at 23, so a window built from that pair
     * has its start after its end and spans midnight, unlike 8 to 22.
     */
    int START_HOUR_NINE = 9;
    int START_HOUR_TWENTY_THREE = 23;
    int END_HOUR = 22;
    int END_HOUR_SEVEN = 7;
    int END_HOUR_EIGHTEEN = 18;
    int START_MINUTE = 0;
    int END_MINUTE = 0;
    /**
     * END_MINUTE_FIFTY_NINE is 59, the last minute of an hour, while END_MINUTE is 0.
     */
    int END_MINUTE_FIFTY_NINE = 59;
    /**
     * UNIT_METRIC is 0, the same value as METRIC above.
     */
    int UNIT_METRIC = 0;

    int NOTIFICATION_ALL = 0;
    int NOTIFICATION_SMS = 1;
    int NOTIFICATION_WE_CHAT = 2;
    int NOTIFICATION_QQ = 3;
    int NOTIFICATION_TWITTER = 4;
    int NOTIFICATION_FACE_BOOK = 5;
    int NOTIFICATION_WHATSAPP = 6;
    int NOTIFICATION_INSTAGRAM = 7;
    int NOTIFICATION_LINKEDIN = 8;
    int NOTIFICATION_LINE = 9;
    int NOTIFICATION_GMAIL = 10;
    int NOTIFICATION_SKYPE = 11;
    int NOTIFICATION_OUTLOOK = 12;
    int NOTIFICATION_MESSENGER = 13;
    int NOTIFICATION_SNAPCHAT = 14;
    int NOTIFICATION_VIBER = 15;
    int NOTIFICATION_YOUTUBE = 16;
    int NOTIFICATION_HIKE = 17;
    int NOTIFICATION_KA_KAO = 18;
    int NOTIFICATION_TELEGRAM = 19;
    int NOTIFICATION_OTHER = 21;

    /**
     * The call states start at 101, above every app code from 0 to 21, so both kinds can share one
     * int without clashing.
     */
    int NOTIFICATION_CALL_PHONE_RINGING = 101;
    int NOTIFICATION_CALL_PHONE_IDLE = 102;
    int NOTIFICATION_MISS_CALL = 103;

    /* ------------ 通知 ------------ */
    int NOT_QQ = 0;
    /**
     * These NOT_ codes are separate from the NOTIFICATION_ codes: NOT_QQ is 0 here, while
     * NOTIFICATION_QQ is 3.
     */
    int NOT_SMS = 1;
    int NOT_PHONE = 2;

    /* ------------ 设备指令 ------------ */
    int RECEIVE_FIND_PHONE = 1;
    /**
     * Device command codes run 1 to 12 once each, and none uses 0.
     */
    int RECEIVE_END_CALL = 2;
    int RECEIVE_PLAY_PAUSE_MUSIC = 3;
    int RECEIVE_LAST_MUSIC = 4;
    int RECEIVE_NEXT_MUSIC = 5;
    int RECEIVE_ADD_VOLUME = 6;
    int RECEIVE_CUT_VOLUME = 7;
    int RECEIVE_TAKE_PICTURE = 8;
    int RECEIVE_MUSIC_INFO = 9;
    int RECEIVE_PAUSE_MUSIC = 10;
    int RECEIVE_PLAY_MUSIC = 11;
    int RECEIVE_OUT_TAKE_PICTURE = 12;

    /* ------------ 个人资料 ------------ */
    // 性别
    int USER_SEX = 16;
    // 身高
    int USER_HEIGHT = 17;
    // 出生日期
    int USER_BIRTHDAY = 18;
    // 个性标签
    int USER_LABEL = 19;

    /* ------------ 时段类型 ------------ */
    int DATE_DAY = 0;
    /**
     * Period types grow with their span: day 0, week 1, month 2, year 3.
     */
    int DATE_WEEK = 1;
    int DATE_MONTH = 2;
    int DATE_YEAR = 3;

    /* ------------ 页面刷新常量 ------------ */
    // 刷新首页
    int REFRESH_HOME = 1;
    // 刷新单位
    int REFRESH_UNIT = 2;
    // 刷新标记步数
    int REFRESH_FLAG_STEP = 3;
    // 刷新月经(例假)
    int REFRESH_MENSTRUAL = 4;
    // 刷新消息中心
    int REFRESH_CARD = 5;
    // 刷新设备列表
    int REFRESH_DEVICE_ITEM = 6;
    // 刷新电池电量
    int REFRESH_BATTERY = 7;
    // 刷新卡片同步数据
    int REFRESH_CARD_DATA = 8;
    // 刷新OTA升级结果
    int REFRESH_OTA = 9;
    // 刷新登陆界面
    int REFRESH_LOGIN = 10;
    // 刷新未读消息资源
    int REFRESH_UNREAD_MSG = 11;
    //是否在白名单中
    int REFRESH_IS_WHITELIST = 12;
    // 扫描的添加设备
    int REFRESH_ADD_DEVICE = 13;
    /**
     * The REFRESH_ codes use each value from 1 to 38 exactly once, though not in declaration
     * order, so the next unused value is 39.
     */
    int REFRESH_WEATHER = 14;

    // 刷新消息中心删除
    int REFRESH_REMOVE = 15;
    // 刷新选项权限状态
    int REFRESH_NOTIFICATION_PERMISSIONS=16;

    // 刷新GPS的service
    int REFRESH_LOCATION_SERVICE = 17;
    //刷新重启蓝牙
    int REFRESH_RESTART_BLUETOOTH = 25;

    // 刷新同步运动的父类型名
    int REFRESH_SPORT_NAME = 23;
    // 刷新GPS同步运动的子类型
    int REFRESH_GPS_SPORT_TYPE = 18;
    // 刷新手表型号和图片
    int REFRESH_DEVICE_IMAGE = 19;

    // 刷新手环手动录入心率
    int REFRESH_MANUALLY_DATA_HEART = 20;
    // 刷新手环手动录入血氧
    int REFRESH_MANUALLY_DATA_SPO = 21;
    // 刷新手环手动录入血压
    int REFRESH_MANUALLY_DATA_BP = 27;
    // 刷新手环手动录入体温
    int REFRESH_MANUALLY_DATA_TEMP = 24;

    // 刷新手环手动录入压力
    int REFRESH_MANUALLY_DATA_PRESSURE = 26;
    // 刷新运动列表
    int REFRESH_SPORT_LIST = 28;

    // 刷新常用联系人
    int REFRESH_FREQUENT_CONTACTS = 22;

    // 刷新表盘
    int REFRESH_DIAL = 29;

    // 刷新收藏界面表盘
    int REFRESH_COLLECT_DIAL = 30;

    // 刷新收藏界面移除
    int REFRESH_COLLECT_REMOVE = 31;
    // 刷新订单界面
    int REFRESH_ORDER_CANCEL = 32;
    // 刷新订单界面
    int REFRESH_ORDER_DELETE = 33;

    // 刷新支付界面
    int REFRESH_PAY_WAY = 34;
    //刷新广告位置
    int REFRESH_ADVERTISEMENT = 35;
    // 支付成功消耗
    int REFRESH_SUCCESSFUL_CONSUMPTION = 36;

    // 刷新APP版本更新弹窗
    int REFRESH_APP_VERSION_UPDATE = 37;
    // 刷新星历数据
    int REFRESH_EPHEMERIS_DATA = 38;

    /* ------------ 闹钟操作 ------------ */
    // 添加
    int ALARM_NEW = 0;
    // 更新
    int ALARM_UPDATE = 1;
    // 删除
    int ALARM_DELETE = 2;
    // 设置闹钟提醒
    int ALARM_NOTIFY = 3;
    // 设置闹钟和通知
    int ALARM_NOTIFY_DATA = 4;

    /* ------------ 单位常量 ------------ */
    int UNIT_TEMPERATURE = 1;

    /* ------------ 设备命令任务 ------------ */
    // 获取设备电量
    int TASK_REQUEST_BATTERY = 0;
    // 同步设备最新的固件版本号
    int TASK_SYNC_DEVICE_VERSION = 1;
    // 同步个人资料
    int TASK_SYNC_USER_INFO = 2;

    // 同步计步
    int TASK_SYNC_STEP_DATA = 3;
    // 同步运动数据
    int TASK_SYNC_SPORT_DATA = 4;
    // 同步心率数据
    int TASK_SYNC_HEART_RATE_DATA = 5;
    // 同步睡眠数据
    int TASK_SYNC_SLEEP_DATA = 6;
    // 同步血氧数据
    int TASK_SYNC_OXYGEN_DATA = 7;
    // 同步血压数据
    int TASK_SYNC_BO_DATA = 8;


    // 设置开启拍照
    int TASK_OPEN_TAKE_PICTURE = 9;
    // 关闭拍照
    int TASK_CLOSE_TAKE_PICTURE = 10;
    // 设置久坐提醒
    int TASK_SIT_REMIND = 11;
    // 设置勿扰模式
    int TASK_DND = 12;
    // 设置心率检测
    int TASK_HEART_RATE_MONITOR = 13;
    // 设置提醒
    int TASK_ADD_ALARM = 14;
    // 查找设备
    int TASK_FIND_DEVICE = 15;
    // 设备恢复出厂
    int TASK_RESTORE_FACTORY = 16;
    // 天气
    int TASK_WEATHER = 17;
    /**
     * The TASK_ codes use each value from 0 to 46 exactly once, and the next unused value is 47.
     */
    int TASK_NOTIFICATION = 18;
    // 表盘检测
    int TASK_SYNC_DIAL = 19;
    // 同步语言
    int TASK_SYNC_LANGUAGE = 20;
    // 设置设备震动
    int TASK_VIBRATION = 21;
    // 自定义表盘
    int TASK_CUSTOM_DIAL = 22;
    // 设备升级
    int TASK_DFU = 23;
    // 转换单位
    int TASK_SYNC_UNIT = 24;
    /**
     * The device command RECEIVE_END_CALL is 2, in a separate number space from this task code of
     * 25.
     */
    int TASK_END_CALL = 25;
    // 屏幕时间
    int TASK_SCREEN_TIME = 26;
    int TASK_STOP_VIBRATION = 27;
    // 同步所有类型数据
    int TASK_ALL_DATA = 28;
    // 同步历史数据
    int TASK_HISTORY_DATA = 29;
    // 同步当天数据
    int TASK_TODAY_DATA = 30;
    // 准备刷新表盘
    int TASK_READY_DIAL = 31;
    // 显示切换
    int TASK_QUICK_SWITCH = 32;
    // 喝水提醒
    int TASK_DRINK_WATER = 33;
    /**
     * TASK_QUERY_SPORT (34), TASK_SYNC_SPORT (35) and TASK_SYNC_SPORT_DATA (4) are three distinct
     * sport tasks.
     */
    int TASK_QUERY_SPORT = 34;
    // 同步运动
    int TASK_SYNC_SPORT = 35;
    // 同步设备记录音量大小
    int TASK_SYNC_VOLUME = 36;
    // 同步音乐
    int TASK_SYNC_MUSIC = 37;
    // 同步女性生理周期
    int TASK_SYNC_MENSTRUAL = 38;
    // 步数目标界面
    int TASK_STEP_TARGET = 39;
    // 卡路里目标界面
    int TASK_CAL_TARGET = 40;
    // 距离目标界面
    int TASK_DISTANCE_TARGET = 41;
    // 同步未绑定设备的配置
    int TASK_SYNC_DEVICE_UNVERSION = 42;

    //同步时间
    int TASK_SYNC_TIME = 43;
    //断开重连查询设备运动
    int TASK_GPS_SPORT=44;
    /**
     * TASK_CHECK_BT_STATE at 45 and TASK_OPEN_BT at 46 are the highest task codes.
     */
    int TASK_CHECK_BT_STATE = 45;
    int TASK_OPEN_BT= 46;

    // 连接问题
    int CONNECT_NOT = 0;
    /**
     * CONNECT_KILL and CONNECT_LOADING share 3, and CONNECT_SELF_STARTING (6) is declared before
     * CONNECT_POWER_SAVING (5). All values from 0 to 7 are used, with that one pair sharing a
     * value.
     */
    int CONNECT_QUESTION = 1;
    int CONNECT_TIME = 2;
    int CONNECT_KILL = 3;
    int CONNECT_LOADING = 3;
    int CONNECT_RE = 4;
    int CONNECT_SELF_STARTING = 6;
    int CONNECT_POWER_SAVING = 5;
    int CONNECT_SCENE_DESCRIPTION = 7;

    // 升级状态
    int UPGRADE_NOT = 0;
    /**
     * Upgrade states run 0 to 3 with UPGRADE_NOT at 0, so an unset int reads as no upgrade.
     */
    int UPGRADE_LOADING = 1;
    int UPGRADE_FINISH = 2;
    int UPGRADE_FAIL = 3;

    /**
     * The two item states use 0 for closed and 1 for open.
     */
    int ITEM_NOT_OPEN = 0;
    int ITEM_OPEN = 1;

    /**
     * An Android application package name, held as an exact string.
     */
    String WX_PACKAGE_NAME = "com.tencent.mm";


    /**
     * These even SDK codes fill 2, 4 and 6 between the odd codes near the top of the interface.
     */
    int FISSION_SDK = 2;
    int HOT_SDK = 4;
    int MOY_SDK = 6;

    // 自定义表盘
    int CUSTOM_WATCH_FACE_STYLE = 2;//样式
    /**
     * Custom watch face parts are not numbered in declaration order: background is 1, style is 2
     * and location is 3.
     */
    int CUSTOM_WATCH_FACE_BG = 1;//背景
    int CUSTOM_WATCH_FACE_LOCATION = 3;//位置

    //自定义
    int CUSTOM_DIAL_TYPE = 0;//类型
    /**
     * CUSTOM_DIAL_TYPE and CUSTOM_DIAL_BG share 0, CUSTOM_DIAL_WATCH_STATUS and CUSTOM_DIAL_NUMBER
     * share 1, and CUSTOM_DIAL_COMPONENT_STYLE and CUSTOM_DIAL_POINTER share 2, so a value alone
     * does not separate these names. The component names starting at CUSTOM_DIAL_NUMBER run 1 to
     * 12.
     */
    int CUSTOM_DIAL_BG = 0;//背景
    int CUSTOM_DIAL_WATCH_STATUS = 1;//手表状态
    int CUSTOM_DIAL_COMPONENT_STYLE = 2;//组件样式
    int CUSTOM_DIAL_NUMBER = 1;//数字
    int CUSTOM_DIAL_POINTER = 2;//指针
    int CUSTOM_DIAL_SCALE = 3;//刻度
    int CUSTOM_DIAL_BATTERY = 4;
    int CUSTOM_DIAL_BLE = 5;
    int CUSTOM_DIAL_BT = 6;
    int CUSTOM_DIAL_STEPS = 7;
    int CUSTOM_DIAL_CALORIES = 8;
    int CUSTOM_DIAL_DISTANCE = 9;
    int CUSTOM_DIAL_HEART_RATE = 10;
    int CUSTOM_DIAL_BLOOD_OXYGEN = 11;
    int CUSTOM_DIAL_STRESS = 12;

    /**
     * DIAL_ values count down from DIAL_DEFAULT at 6 to DIAL_STYLE at 1, and DIAL_COLOR is -1, so
     * a check for the range 1 to 6 does not include color.
     */
    int DIAL_DEFAULT = 6;//默认
    int DIAL_TIME_BOTTOM = 5;//时间-底部的显示
    int DIAL_TIME_TOP = 4;//时间-顶部的显示
    int DIAL_LOCATION = 3;// 位置
    int DIAL_BG = 2;// 背景
    int DIAL_STYLE = 1;// 风格
    int DIAL_COLOR = -1;// 颜色

    // 表盘位置与样式
    int WATCH_FACE_CENTER = 0;
    /**
     * WATCH_FACE_ME and WATCH_FACE_LOCATION_1 both hold 1, and WATCH_FACE_CENTER equals
     * WATCH_FACE_STYLE_0 at 0. Locations run 1 to 4 and styles 0 to 5, which gives six styles.
     */
    int WATCH_FACE_ME = 1;
    int WATCH_FACE_LOCATION_1 = 1;
    int WATCH_FACE_LOCATION_2 = 2;
    int WATCH_FACE_LOCATION_3 = 3;
    int WATCH_FACE_LOCATION_4 = 4;
    int WATCH_FACE_STYLE_0 = 0;
    int WATCH_FACE_STYLE_1 = 1;
    int WATCH_FACE_STYLE_2 = 2;
    int WATCH_FACE_STYLE_3 = 3;
    int WATCH_FACE_STYLE_4 = 4;
    int WATCH_FACE_STYLE_5 = 5;

    // 手表类型
    int WATCH_SHAPE = 5;

    // 弹窗标题
    int TARGET_REMINDER = 16;
    /**
     * The dialog title codes 16 and 17 are their own group; 16 also appears as USER_SEX and
     * CONFIG_TEMPERATURE with other meanings.
     */
    int TARGET_ALARM = 17;

    /**
     * The RC_ codes run 1 to 16 with no gaps or repeats, so the next free value is 17.
     */
    int RC_CAMERA_AND_WRITE = 1;
    int RC_CHOOSE = 2;
    int RC_GAME_ZONE = 3;
    int RC_VIDEO = 4;
    int RC_RECORD_AUDIO = 5;
    int RC_LOCATION = 6;
    int RC_CAMERA = 7;
    int RC_SCAN = 8;
    int RC_CROP = 9;
    int RC_EXIT_CAMERA = 10;
    int RC_SIGN_IN = 11;
    int RC_GPS= 12;
    int RC_CHECKED = 13;
    int RC_DEL_MANUALLY_DATA = 14;
    int RC_COUNTRY = 15;
    int RC_ORDER = 16;

    // 扫码用途
    int SCAN_QR_CODE_CONNECT_DEVICE = 1;
    /**
     * The scan purposes are 1 for connecting a device and 2 for reading content; none is 0.
     */
    int SCAN_QR_CODE_GET_CONTENT = 2;

    // 二维码类型
    int QR_CODE_TYPE_BUSINESS_CODE = 1;
    /**
     * The top-level types QR_CODE_TYPE_BUSINESS_CODE (1) and QR_CODE_TYPE_PAYEE_QR_CODE (2)
     * overlap the sub-types below, where QQ is also 1 and WE_CHAT also 2. The sub-types form one
     * run, with business-card kinds at 1 to 14 and payee kinds at 15 to 22, so a sub-type value
     * alone shows its group; for example, 16 is QR_CODE_TYPE_PAYEE_WE_CHAT.
     */
    int QR_CODE_TYPE_PAYEE_QR_CODE = 2;
    int QR_CODE_TYPE_BUSINESS_CODE_QQ = 1;
    int QR_CODE_TYPE_BUSINESS_CODE_WE_CHAT = 2;
    int QR_CODE_TYPE_BUSINESS_CODE_SKYPE = 3;
    int QR_CODE_TYPE_BUSINESS_CODE_FACEBOOK = 4;
    int QR_CODE_TYPE_BUSINESS_CODE_TWITTER = 5;
    int QR_CODE_TYPE_BUSINESS_CODE_WHATSAPP = 6;
    int QR_CODE_TYPE_BUSINESS_CODE_LINE = 7;
    int QR_CODE_TYPE_BUSINESS_CODE_INSTAGRAM = 8;
    int QR_CODE_TYPE_BUSINESS_CODE_ALIPAY = 9;
    int QR_CODE_TYPE_BUSINESS_CODE_FACEBOOK_MESSENGER = 10;
    int QR_CODE_TYPE_BUSINESS_CODE_SNAPCHAT = 11;
    int QR_CODE_TYPE_BUSINESS_CODE_EMAIL = 12;
    int QR_CODE_TYPE_BUSINESS_CODE_PHONE = 13;
    int QR_CODE_TYPE_BUSINESS_CODE_LINKEDIN = 14;
    int QR_CODE_TYPE_PAYEE_ALIPAY = 15;
    int QR_CODE_TYPE_PAYEE_WE_CHAT = 16;
    int QR_CODE_TYPE_PAYEE_QQ = 17;
    int QR_CODE_TYPE_PAYEE_PAYPAL = 18;
    int QR_CODE_TYPE_PAYEE_PAYTM = 19;
    int QR_CODE_TYPE_PAYEE_PHONE_PE = 20;
    int QR_CODE_TYPE_PAYEE_GPAY = 21;
    int QR_CODE_TYPE_PAYEE_BHIM = 22;

    // 分享
    int SHARE_APP_FACEBOOK = 1;
    /**
     * Share targets run 1 to 6 once each.
     */
    int SHARE_APP_TWITTER = 2;
    int SHARE_APP_INSTAGRAM = 3;
    int SHARE_APP_WECHAT = 4;
    int SHARE_APP_QQ = 5;
    int SHARE_APP_SINA = 6;

    // 订单状态
    int ORDER_STATUS_UNPAID = 1;
    /**
     * Order statuses run 1 to 4, and none is 0.
     */
    int ORDER_STATUS_CANCLED = 2;
    int ORDER_STATUS_COMPLETED = 3;
    int ORDER_STATUS_ABNORMAL = 4;

    // 支付状态
    int PAY_STATUS_SUCCESS = 1;
    /**
     * Pay statuses and pay methods both run 1 to 5 but differ in meaning. The value 4 is
     * PAY_STATUS_APPLE_PAY but PAY_WAY_GOOGLE, and PAY_WAY_APPLE_PAY is 1, which as a status means
     * success.
     */
    int PAY_STATUS_ERROR = 2;
    int PAY_STATUS_CANCEL = 3;
    int PAY_STATUS_APPLE_PAY = 4;
    int PAY_STATUS_GOOGLE = 5;

    // 支付方式
    int PAY_WAY_APPLE_PAY = 1;
    int PAY_WAY_WECHAT = 2;
    int PAY_WAY_ALIPAY = 3;
    int PAY_WAY_GOOGLE = 4;
    int PAY_WAY_PAYPAL = 5;

    // 勋章
    int MEDAL_AMASS_STEP_THOUSAND_1 = 1;
    /**
     * A medal value is a running id, not its threshold, which appears only in the name. Step
     * medals take 1 to 7, cycling 8 to 10, running distance 11 to 16, challenges 17 to 20 and
     * sport days 21 to 25; for example, MEDAL_AMASS_RUN_KM_10 is 11.
     */
    int MEDAL_AMASS_STEP_THOUSAND_10 = 2;
    int MEDAL_AMASS_STEP_THOUSAND_30 = 3;
    int MEDAL_AMASS_STEP_THOUSAND_100 = 4;
    int MEDAL_AMASS_STEP_THOUSAND_500 = 5;
    int MEDAL_AMASS_STEP_THOUSAND_1000 = 6;
    int MEDAL_AMASS_STEP_THOUSAND_1500 = 7;
    int MEDAL_AMASS_CYCLE_KM_10 = 8;
    int MEDAL_AMASS_CYCLE_KM_50 = 9;
    int MEDAL_AMASS_CYCLE_KM_100 = 10;
    int MEDAL_AMASS_RUN_KM_10 = 11;
    int MEDAL_AMASS_RUN_KM_30 = 12;
    int MEDAL_AMASS_RUN_KM_50 = 13;
    int MEDAL_AMASS_RUN_KM_100 = 14;
    int MEDAL_AMASS_RUN_KM_500 = 15;
    int MEDAL_AMASS_RUN_KM_1000 = 16;
    int MEDAL_CHALLENGES_RUN_KM_5 = 17;
    int MEDAL_CHALLENGES_RUN_KM_10 = 18;
    int MEDAL_CHALLENGES_RUN_KM_21 = 19;
    int MEDAL_CHALLENGES_RUN_KM_42 = 20;
    int MEDAL_AMASS_SPORT_DAYS_7 = 21;
    int MEDAL_AMASS_SPORT_DAYS_21 = 22;
    int MEDAL_AMASS_SPORT_DAYS_100 = 23;
    int MEDAL_AMASS_SPORT_DAYS_500 = 24;
    int MEDAL_AMASS_SPORT_DAYS_1000 = 25;

    // 问题类型
    int QUESTION_TYPE_ABNORMAL_FUNCTION = 1; // 功能异常
    /**
     * Question types run 1 to 8, and QUESTION_TYPE_ABNORMAL_DIAL_ORDER_AUTO sits apart from that
     * run at 91.
     */
    int QUESTION_TYPE_ABNORMAL_FEEDBACK = 2; // 使用效果反馈
    int QUESTION_TYPE_ABNORMAL_OTHER = 3; // 其他
    int QUESTION_TYPE_ABNORMAL_NOTIFICATION_REMIND = 4; // 来电/通知提醒问题
    int QUESTION_TYPE_ABNORMAL_BLUETOOT_CONNECTION = 5; // 蓝牙连接异常
    int QUESTION_TYPE_ABNORMAL_DIAL_ORDER = 6; // 表盘无法自定义
    int QUESTION_TYPE_ABNORMAL_DIAL_ORDER_AUTO = 91; // 自动同步
    int QUESTION_TYPE_ABNORMAL_UNABLE_TO_BOOT = 7; // 手环无法开机
    int QUESTION_TYPE_ABNORMAL_WATCH_RESTART = 8; // 手环频繁重启

    //信号中
    int SIGNAL_MID=1;
    //信号弱
    int SIGNAL_WEAK=0;
    //信号无
    int SIGNAL_NOT=-1;
    //信号强
    int SIGNAL_STRONG=2;
    //洗手开始时间
    int  HAND_WASHING_START=29;
    //洗手结束时间
    int  HAND_WASHING_END=30;
    //洗手时间
    int  HAND_WASHING_TIME=31;
    //健康开始时间
    int  HEALTH_START=11;
    //健康结束时间
    int  HEALTH_END=12;
    //健康时间
    int  HEALTH_TIME=13;

    //抬腕亮屏开始时间
    int WRIST_LIGHT_START = 22;
    //抬腕亮屏结束时间
    int WRIST_LIGHT_END = 23;
    //吃药开始时间
    int TAKE_MEDICINE_START = 38;
    //吃药结束时间
    int TAKE_MEDICINE_END = 39;
    //吃药时间
    int TAKE_MEDICINE_TIME = 40;
    //会议时间
    int MEETING_TIME = 41;

    //温度
    int TEMPERATURE = 36;
    //时间样式
    int TIME_STYLE = 37;

    /**
     * SCREEN_TIME is 35, while the screen-time codes of other groups are TASK_SCREEN_TIME at 26
     * and DEVICE_BRIGHT_SCREEN_TIME at 12, so each group needs its own constant.
     */
    int SCREEN_TIME= 35;
}
