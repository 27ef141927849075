package com.pw.sdk.core.def.vas;

/**
 * 负责记录所有增值功能的综合定义
 */
public @interface PwVasSkillDef {
    //设备功能

    //智能夜视增强检测
    int DevSkillAiNightEnhance = 2;

    //火点识别
    int DevSkillFireDetect = 4;

    //摩托车识别
    int DevSkillMotorcycleDetect = 5;

    //警报个人物品遗留
    int DevSkillPackageDetect = 6;

    //摔倒检测
    int DevSkillFallDetect = 7;

    //智能人体检测跟踪
    int DevSkillHumanDetectTrack = 10;

    //云回放全时缩放
    int DevSkillPlaybackFullTimeZoom = 11;

    //AI检测
    int DevSkillAiDetect = 12;

    //视频流H265编码
    int DevSkillVideoH265Codec = 14;

    // 支持视频拼接
    int DevSkillVideoSplice = 16;

    // 支持超高清视频
    int DevSkillVideo2kEnhance = 17;

    // Google TV
    int UserSkillGoogleTv = 18;

    //最大值
    int SkillDefMax = 19;

    //图像增强
    int UserSkillImageEnhance = 15;

    //电视订阅
    int UserSkillTv = 8;

    //视频压缩
    int UserSkillVideoCondense = 9;

    //枪球联动
    int DevSkillGunBallLinkage = 3;
}
