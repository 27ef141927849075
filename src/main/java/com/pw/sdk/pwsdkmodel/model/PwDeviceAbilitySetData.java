/*
 * Holds a device's capability set as a mutable data object. It combines dozens of String fields
 * for flags, counts, type names and limits with nested static bean classes for grouped hardware:
 * video encoding, SoC, sensor and lens, white light, infrared, PIR, photosensitive tube, motor and
 * flash storage. Each method only reads or writes one field; nothing parses, validates or
 * converts, so numbers and 0/1 flags stay text and callers must parse them. No field has an
 * initializer, so anything not set stays null, including every nested bean and group list.
 */
package com.pw.sdk.pwsdkmodel.model;

import java.util.List;

/**
 * There is no explicit constructor, so the implicit no-argument one yields an instance with every
 * field null. Fields are declared at the top, in the middle and at the bottom of the class,
 * between accessors. Java allows this because methods may refer to fields declared later in the
 * same class, so moving a field does not change behaviour.
 */
public class PwDeviceAbilitySetData {

    /**
     * AI人形能力
     */
    private String AI_device_capset_human;
    /**
     * AI富通知
     */
    private String AI_rich_notification;
    /**
     * AI服务端检测
     */
    private String AI_server_check;
    /**
     * These four per-category server-check fields are stored independently of AI_server_check
     * above. No code here links them, so setting the general flag does not set or clear any of the
     * four, and each may be null on its own.
     */
    private String AI_server_check_animal;
    private String AI_server_check_others;
    private String AI_server_check_person;
    private String AI_server_check_vehicle;
    /**
     * 能力集版本号
     */
    private String abilitySet_ver;
    /**
     * 是否启用能力集
     */
    private String enable;
    /**
     * Wifi类型
     */
    private String wifi_typeName;
    /**
     * wifi支持 0-不支持，1-支持
     */
    private String wifi_support;
    /**
     * 4G类型
     */
    private String device4G_typeName;
    /**
     * 4G支持
     */
    private String device4G_support;
    /**
     * 以太网卡类型
     */
    private String eth_typeName;
    /**
     * 以太网卡支持
     */
    private String eth_support;
    /**
     * 其它的支持
     */
    private String ah_typeName;
    /**
     * Completes the typeName/support pair pattern used for wifi, 4G and ethernet. As with those
     * pairs, the class does not tie the type name to the support flag, so one can be set while the
     * other stays null.
     */
    private String ah_support;
    /**
     * 供电
     */
    private String powerSupply;
    /**
     * 是否支持Onvif，0:不支持，1:支持
     */
    private String supportOnvif;
    /**
     * Stored as a plain String like the other support flags. The class gives it no meaning beyond
     * its accessors, which only copy the reference in and out.
     */
    private String supportDdb;
    /**
     * 是否支持全景拼接模式，0:不支持，1:支持
     */
    private String supportStitchingPictures;
    /**
     * 是否支持不联网看护，0:不支持，1:支持
     */
    private String supportWatchWithoutNet;
    /**
     * 是否有外部串口，0:不支持，1:支持
     */
    private String externalSerialPort_support;
    /**
     * 声音通道
     */
    private String soundChannel_max;
    /**
     * 比特率
     */
    private String biteRate_max;
    /**
     * 音频编码类型
     */
    private String audioEncodingType;
    /**
     * 采样率
     */
    private String sampleRate_max;
    /**
     * 位宽
     */
    private String bitwidth_max;
    /**
     * 是否支持异常声音检测
     */
    private String supportAbnormalSound;

    /**
     * This accessor appears before its field, supportCryDetection, is declared. That is legal Java
     * because instance methods can reference fields declared anywhere in the class body.
     */
    public String getSupportCryDetection() {
        return supportCryDetection;
    }

    public void setSupportCryDetection(String supportCryDetection) {
        this.supportCryDetection = supportCryDetection;
    }

    /**
     * 支持哭声检测
     */
    private String supportCryDetection;

    /**
     * 是否支持擦除UUID
     */
    private String supportEraseUUID;

    /**
     * Returns the stored text unchanged. A caller checking support should compare against a
     * string, for example "1".equals(getSupportAbnormalSound()), which is null-safe and yields
     * false when the field was never set.
     */
    public String getSupportAbnormalSound() {
        return supportAbnormalSound;
    }

    public void setSupportAbnormalSound(String supportAbnormalSound) {
        this.supportAbnormalSound = supportAbnormalSound;
    }

    /**
     * key_number	键个数
     */
    private String key_number;
    /**
     * key_call_support	呼叫键，0:不支持，1:支持
     */
    private String key_call_support;
    /**
     * key_alarm_support	报警键，0:不支持，1:支持
     */
    private String key_alarm_support;
    /**
     * key_reset_support	复位键，0:不支持，1:支持
     */
    private String key_reset_support;
    /**
     * local_support	本地存储，0:不支持，1:支持
     */
    private String local_support;
    /**
     * local_format	本地存储格式
     */
    private String local_format;
    /**
     * local_encrypt	本地存储加密，0:不支持，1:支持
     */
    private String local_encrypt;
    /**
     * cloud_support	云存储，0:不支持，1:支持
     */
    private String cloud_support;
    /**
     * cloud_format	云存储格式
     */
    private String cloud_format;
    /**
     * cloud_encrypt	云存储加密，0:不支持，1:支持
     */
    private String cloud_encrypt;
    /**
     * 视频编码
     */
    private VideoEncodingBean videoEncoding;
    /**
     * 分辨率
     */
    private String clarity;
    /**
     * indicatorLight_number	灯指示个数
     */
    private String indicatorLight_number;
    /**
     * 指示灯-1颜色
     */
    private String indicatorLight1_color;
    /**
     * 指示灯-2颜色
     */
    private String indicatorLight2_color;
    /**
     * 指示灯-3颜色
     */
    private String indicatorLight3_color;
    /**
     * 支持传感器翻转
     */
    private String SensoriSRotatable;

    public String getAI_device_capset_human() {
        return AI_device_capset_human;
    }

    public void setAI_device_capset_human(String AI_device_capset_human) {
        this.AI_device_capset_human = AI_device_capset_human;
    }

    public String getAI_rich_notification() {
        return AI_rich_notification;
    }

    public void setAI_rich_notification(String AI_rich_notification) {
        this.AI_rich_notification = AI_rich_notification;
    }

    /**
     * The general server-check flag. It is returned without regard to the four per-category
     * fields, so a caller wanting both must read them separately.
     */
    public String getAI_server_check() {
        return AI_server_check;
    }

    public void setAI_server_check(String AI_server_check) {
        this.AI_server_check = AI_server_check;
    }

    public String getAI_server_check_animal() {
        return AI_server_check_animal;
    }

    public void setAI_server_check_animal(String AI_server_check_animal) {
        this.AI_server_check_animal = AI_server_check_animal;
    }

    public String getAI_server_check_others() {
        return AI_server_check_others;
    }

    public void setAI_server_check_others(String AI_server_check_others) {
        this.AI_server_check_others = AI_server_check_others;
    }

    public String getAI_server_check_person() {
        return AI_server_check_person;
    }

    public void setAI_server_check_person(String AI_server_check_person) {
        this.AI_server_check_person = AI_server_check_person;
    }

    public String getAI_server_check_vehicle() {
        return AI_server_check_vehicle;
    }

    public void setAI_server_check_vehicle(String AI_server_check_vehicle) {
        this.AI_server_check_vehicle = AI_server_check_vehicle;
    }

    public String getSupportEraseUUID() {
        return supportEraseUUID;
    }

    public void setSupportEraseUUID(String supportEraseUUID) {
        this.supportEraseUUID = supportEraseUUID;
    }

    /**
     * The version is kept as text, and String comparison is lexicographic. For example,
     * "10".compareTo("9") is negative because '1' sorts before '9'. Versions must therefore be
     * parsed into numbers before any ordering check.
     */
    public String getAbilitySet_ver() {
        return abilitySet_ver;
    }

    public void setAbilitySet_ver(String abilitySet_ver) {
        this.abilitySet_ver = abilitySet_ver;
    }

    /**
     * Returns the raw enable string, or null if it was never set. A null-safe check such as
     * "1".equals(getEnable()) avoids a NullPointerException that getEnable().equals("1") would
     * throw on an unset field.
     */
    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getWifi_typeName() {
        return wifi_typeName;
    }

    public void setWifi_typeName(String wifi_typeName) {
        this.wifi_typeName = wifi_typeName;
    }

    /**
     * The flag is text, not a boolean, so any value other than the expected digits passes through
     * untouched. Integer.parseInt on null or on "" throws NumberFormatException, so callers
     * parsing it must handle that case.
     */
    public String getWifi_support() {
        return wifi_support;
    }

    public void setWifi_support(String wifi_support) {
        this.wifi_support = wifi_support;
    }

    public String getDevice4G_typeName() {
        return device4G_typeName;
    }

    public void setDevice4G_typeName(String device4G_typeName) {
        this.device4G_typeName = device4G_typeName;
    }

    public String getDevice4G_support() {
        return device4G_support;
    }

    public void setDevice4G_support(String device4G_support) {
        this.device4G_support = device4G_support;
    }

    public String getEth_typeName() {
        return eth_typeName;
    }

    public void setEth_typeName(String eth_typeName) {
        this.eth_typeName = eth_typeName;
    }

    public String getEth_support() {
        return eth_support;
    }

    public void setEth_support(String eth_support) {
        this.eth_support = eth_support;
    }

    public String getAh_typeName() {
        return ah_typeName;
    }

    public void setAh_typeName(String ah_typeName) {
        this.ah_typeName = ah_typeName;
    }

    public String getAh_support() {
        return ah_support;
    }

    public void setAh_support(String ah_support) {
        this.ah_support = ah_support;
    }

    public String getPowerSupply() {
        return powerSupply;
    }

    public void setPowerSupply(String powerSupply) {
        this.powerSupply = powerSupply;
    }

    public String getSupportOnvif() {
        return supportOnvif;
    }

    public void setSupportOnvif(String supportOnvif) {
        this.supportOnvif = supportOnvif;
    }

    public String getSupportDdb() {
        return supportDdb;
    }

    public void setSupportDdb(String supportDdb) {
        this.supportDdb = supportDdb;
    }

    public String getSupportStitchingPictures() {
        return supportStitchingPictures;
    }

    public void setSupportStitchingPictures(String supportStitchingPictures) {
        this.supportStitchingPictures = supportStitchingPictures;
    }

    public String getSupportWatchWithoutNet() {
        return supportWatchWithoutNet;
    }

    public void setSupportWatchWithoutNet(String supportWatchWithoutNet) {
        this.supportWatchWithoutNet = supportWatchWithoutNet;
    }

    public String getExternalSerialPort_support() {
        return externalSerialPort_support;
    }

    public void setExternalSerialPort_support(String externalSerialPort_support) {
        this.externalSerialPort_support = externalSerialPort_support;
    }

    /**
     * Maximum values such as channel count, rate, sample rate and bit width are all Strings.
     * Arithmetic or range checks need Integer.parseInt first, and that throws on null, empty or
     * non-numeric input.
     */
    public String getSoundChannel_max() {
        return soundChannel_max;
    }

    public void setSoundChannel_max(String soundChannel_max) {
        this.soundChannel_max = soundChannel_max;
    }

    public String getBiteRate_max() {
        return biteRate_max;
    }

    public void setBiteRate_max(String biteRate_max) {
        this.biteRate_max = biteRate_max;
    }

    public String getAudioEncodingType() {
        return audioEncodingType;
    }

    public void setAudioEncodingType(String audioEncodingType) {
        this.audioEncodingType = audioEncodingType;
    }

    public String getSampleRate_max() {
        return sampleRate_max;
    }

    public void setSampleRate_max(String sampleRate_max) {
        this.sampleRate_max = sampleRate_max;
    }

    public String getBitwidth_max() {
        return bitwidth_max;
    }

    public void setBitwidth_max(String bitwidth_max) {
        this.bitwidth_max = bitwidth_max;
    }

    /**
     * The key count and the three per-key flags below are set independently. Nothing here checks
     * that the number of keys flagged as supported matches this count.
     */
    public String getKey_number() {
        return key_number;
    }

    public void setKey_number(String key_number) {
        this.key_number = key_number;
    }

    public String getKey_call_support() {
        return key_call_support;
    }

    public void setKey_call_support(String key_call_support) {
        this.key_call_support = key_call_support;
    }

    public String getKey_alarm_support() {
        return key_alarm_support;
    }

    public void setKey_alarm_support(String key_alarm_support) {
        this.key_alarm_support = key_alarm_support;
    }

    public String getKey_reset_support() {
        return key_reset_support;
    }

    public void setKey_reset_support(String key_reset_support) {
        this.key_reset_support = key_reset_support;
    }

    public String getLocal_support() {
        return local_support;
    }

    public void setLocal_support(String local_support) {
        this.local_support = local_support;
    }

    public String getLocal_format() {
        return local_format;
    }

    public void setLocal_format(String local_format) {
        this.local_format = local_format;
    }

    public String getLocal_encrypt() {
        return local_encrypt;
    }

    public void setLocal_encrypt(String local_encrypt) {
        this.local_encrypt = local_encrypt;
    }

    public String getCloud_support() {
        return cloud_support;
    }

    public void setCloud_support(String cloud_support) {
        this.cloud_support = cloud_support;
    }

    public String getCloud_format() {
        return cloud_format;
    }

    public void setCloud_format(String cloud_format) {
        this.cloud_format = cloud_format;
    }

    public String getCloud_encrypt() {
        return cloud_encrypt;
    }

    public void setCloud_encrypt(String cloud_encrypt) {
        this.cloud_encrypt = cloud_encrypt;
    }

    /**
     * Returns the same VideoEncodingBean reference that was stored, not a copy. Changes a caller
     * makes to it, or to its group lists, are seen by every other holder of this object.
     */
    public VideoEncodingBean getVideoEncoding() {
        return videoEncoding;
    }

    /**
     * Stores the given bean reference as is; passing null clears the video encoding section, and
     * later getVideoEncoding calls return null.
     */
    public void setVideoEncoding(VideoEncodingBean videoEncoding) {
        this.videoEncoding = videoEncoding;
    }

    public String getClarity() {
        return clarity;
    }

    public void setClarity(String clarity) {
        this.clarity = clarity;
    }

    /**
     * The class has exactly three indicator color fields, so a count above three has nowhere to
     * store colors for the extra lights. A count below three leaves the unused color fields as
     * whatever was set, possibly null.
     */
    public String getIndicatorLight_number() {
        return indicatorLight_number;
    }

    public void setIndicatorLight_number(String indicatorLight_number) {
        this.indicatorLight_number = indicatorLight_number;
    }

    public String getIndicatorLight1_color() {
        return indicatorLight1_color;
    }

    public void setIndicatorLight1_color(String indicatorLight1_color) {
        this.indicatorLight1_color = indicatorLight1_color;
    }

    public String getIndicatorLight2_color() {
        return indicatorLight2_color;
    }

    public void setIndicatorLight2_color(String indicatorLight2_color) {
        this.indicatorLight2_color = indicatorLight2_color;
    }

    public String getIndicatorLight3_color() {
        return indicatorLight3_color;
    }

    public void setIndicatorLight3_color(String indicatorLight3_color) {
        this.indicatorLight3_color = indicatorLight3_color;
    }

    /**
     * Returns the soc field declared near the end of the class. Like the other nested-bean
     * getters, it hands back the stored reference, or null if setSoc was never called.
     */
    public SocBean getSoc() {
        return soc;
    }

    public void setSoc(SocBean soc) {
        this.soc = soc;
    }

    public SensorLensBean getSensorLens() {
        return sensorLens;
    }

    public void setSensorLens(SensorLensBean sensorLens) {
        this.sensorLens = sensorLens;
    }

    public WhiteLightBean getWhiteLight() {
        return whiteLight;
    }

    public void setWhiteLight(WhiteLightBean whiteLight) {
        this.whiteLight = whiteLight;
    }

    public InfraredBean getInfrared() {
        return infrared;
    }

    public void setInfrared(InfraredBean infrared) {
        this.infrared = infrared;
    }

    /**
     * Returns the PIR bean, whose group list is typed List<?>, unlike the other beans' typed group
     * lists.
     */
    public PirBean getPir() {
        return pir;
    }

    public void setPir(PirBean pir) {
        this.pir = pir;
    }

    public PhotosensitiveBean getPhotosensitive() {
        return photosensitive;
    }

    public void setPhotosensitive(PhotosensitiveBean photosensitive) {
        this.photosensitive = photosensitive;
    }

    public MotorBean getMotor() {
        return motor;
    }

    public void setMotor(MotorBean motor) {
        this.motor = motor;
    }

    public FlashBean getFlash() {
        return flash;
    }

    public void setFlash(FlashBean flash) {
        this.flash = flash;
    }

    /**
     * The speaker type, count, volume-adjust flag and min/max volume are five separate strings.
     * Nothing enforces that min is below max, or that the range is meaningful only when adjustment
     * is supported.
     */
    public String getSpeaker_type() {
        return speaker_type;
    }

    public void setSpeaker_type(String speaker_type) {
        this.speaker_type = speaker_type;
    }

    public String getSpeaker_number() {
        return speaker_number;
    }

    public void setSpeaker_number(String speaker_number) {
        this.speaker_number = speaker_number;
    }

    public String getSpk_support_volumeAdjust() {
        return spk_support_volumeAdjust;
    }

    public void setSpk_support_volumeAdjust(String spk_support_volumeAdjust) {
        this.spk_support_volumeAdjust = spk_support_volumeAdjust;
    }

    /**
     * Comparing min and max volumes as strings gives wrong answers. For example,
     * "20".compareTo("100") is positive because '2' sorts after '1', though 20 is less than 100.
     * Parse both with Integer.parseInt before comparing.
     */
    public String getSpk_minVolumeValue() {
        return spk_minVolumeValue;
    }

    public void setSpk_minVolumeValue(String spk_minVolumeValue) {
        this.spk_minVolumeValue = spk_minVolumeValue;
    }

    public String getSpk_maxVolumeValue() {
        return spk_maxVolumeValue;
    }

    public void setSpk_maxVolumeValue(String spk_maxVolumeValue) {
        this.spk_maxVolumeValue = spk_maxVolumeValue;
    }

    public String getMic_type() {
        return mic_type;
    }

    public void setMic_type(String mic_type) {
        this.mic_type = mic_type;
    }

    public String getMic_number() {
        return mic_number;
    }

    public void setMic_number(String mic_number) {
        this.mic_number = mic_number;
    }

    public String getMic_support_volumeAdjust() {
        return mic_support_volumeAdjust;
    }

    public void setMic_support_volumeAdjust(String mic_support_volumeAdjust) {
        this.mic_support_volumeAdjust = mic_support_volumeAdjust;
    }

    /**
     * Same rule as the speaker volumes: parse to integers before any ordering check.
     * Integer.parseInt throws on null, so an unset field must be handled first.
     */
    public String getMic_minVolumeValue() {
        return mic_minVolumeValue;
    }

    public void setMic_minVolumeValue(String mic_minVolumeValue) {
        this.mic_minVolumeValue = mic_minVolumeValue;
    }

    public String getMic_maxVolumeValue() {
        return mic_maxVolumeValue;
    }

    public void setMic_maxVolumeValue(String mic_maxVolumeValue) {
        this.mic_maxVolumeValue = mic_maxVolumeValue;
    }

    public String getProductionManufacturer() {
        return productionManufacturer;
    }

    public void setProductionManufacturer(String productionManufacturer) {
        this.productionManufacturer = productionManufacturer;
    }

    /**
     * Returned exactly as set; the field name is kept as it stands and must match its setter and
     * getter pair.
     */
    public String getFireware_version() {
        return fireware_version;
    }

    public void setFireware_version(String fireware_version) {
        this.fireware_version = fireware_version;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getHard_version() {
        return hard_version;
    }

    public void setHard_version(String hard_version) {
        this.hard_version = hard_version;
    }

    public String getSolutionManufacturer() {
        return solutionManufacturer;
    }

    public void setSolutionManufacturer(String solutionManufacturer) {
        this.solutionManufacturer = solutionManufacturer;
    }

    public String getSupport_infrared() {
        return support_infrared;
    }

    public void setSupport_infrared(String support_infrared) {
        this.support_infrared = support_infrared;
    }

    public String getSupportColorNightVision() {
        return supportColorNightVision;
    }

    public void setSupportColorNightVision(String supportColorNightVision) {
        this.supportColorNightVision = supportColorNightVision;
    }

    public String getSupportSmokeAlarm() {
        return supportSmokeAlarm;
    }

    public void setSupportSmokeAlarm(String supportSmokeAlarm) {
        this.supportSmokeAlarm = supportSmokeAlarm;
    }

    public String getSupportMobileTracking() {
        return supportMobileTracking;
    }

    public void setSupportMobileTracking(String supportMobileTracking) {
        this.supportMobileTracking = supportMobileTracking;
    }

    public String getSupportMotionDetection() {
        return supportMotionDetection;
    }

    public void setSupportMotionDetection(String supportMotionDetection) {
        this.supportMotionDetection = supportMotionDetection;
    }

    public String getDisplayDevice_support() {
        return displayDevice_support;
    }

    public void setDisplayDevice_support(String displayDevice_support) {
        this.displayDevice_support = displayDevice_support;
    }

    public String getDisplayDevice_type() {
        return displayDevice_type;
    }

    public void setDisplayDevice_type(String displayDevice_type) {
        this.displayDevice_type = displayDevice_type;
    }

    public String getSupportNightVision() {
        return supportNightVision;
    }

    public void setSupportNightVision(String supportNightVision) {
        this.supportNightVision = supportNightVision;
    }

    public String getSupportIrcut() {
        return supportIrcut;
    }

    public void setSupportIrcut(String supportIrcut) {
        this.supportIrcut = supportIrcut;
    }

    public String getSupportAuralDebate() {
        return supportAuralDebate;
    }

    public void setSupportAuralDebate(String supportAuralDebate) {
        this.supportAuralDebate = supportAuralDebate;
    }

    public String getDevice_form() {
        return device_form;
    }

    public void setDevice_form(String device_form) {
        this.device_form = device_form;
    }

    public String getSensitivityAdjustable() {
        return sensitivityAdjustable;
    }

    public void setSensitivityAdjustable(String sensitivityAdjustable) {
        this.sensitivityAdjustable = sensitivityAdjustable;
    }

    /**
     * The mixed capitalisation in this accessor matches its field, supportDayNIghtSwitch. A rename
     * has to change the field, the getter and the setter together to keep them consistent.
     */
    public String getSupportDayNIghtSwitch() {
        return supportDayNIghtSwitch;
    }

    public void setSupportDayNIghtSwitch(String supportDayNIghtSwitch) {
        this.supportDayNIghtSwitch = supportDayNIghtSwitch;
    }

    public String getBindWay() {
        return bindWay;
    }

    public void setBindWay(String bindWay) {
        this.bindWay = bindWay;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    /**
     * The field SensoriSRotatable starts with an uppercase letter, unlike most fields here. The
     * getter returns it directly, and it stays null until set.
     */
    public String getSensoriSRotatable() {
        return SensoriSRotatable;
    }

    /**
     * The parameter is spelled with a lowercase first letter and the field with an uppercase one,
     * so they are distinct identifiers. The bare assignment therefore writes the field without
     * needing this.
     */
    public void setSensoriSRotatable(String sensoriSRotatable) {
        SensoriSRotatable = sensoriSRotatable;
    }

    /**
     * zoomWay is declared on the class's last field line, after all accessors. It is read and
     * written only through this pair.
     */
    public String getZoomWay() {
        return zoomWay;
    }

    public void setZoomWay(String zoomWay) {
        this.zoomWay = zoomWay;
    }

    /**
     * Video encoding is two levels deep. This bean holds socNumber and a list of GroupBean
     * entries, each of which holds socMark, streamNumber, enable and its own list of GroupBean2
     * per-stream entries. Reaching a stream's resolution therefore takes
     * getVideoEncoding().getGroup().get(i).getGroup().get(j).
     */
    public static class VideoEncodingBean {
        /**
         * socMark : 1
         * streamNumber : 3
         * enable : 1
         * group : [{"streamMark":1,"codeRate_max":"2048","resolution_max":"1280*720","framerate_max":"25","videoEncodingType":"12","enable":"1"},{"streamMark":2,"codeRate_max":"512","resolution_max":"640*480","framerate_max":"25","videoEncodingType":"13","enable":"1"},{"streamMark":3,"codeRate_max":"2048","resolution_max":"640*480","framerate_max":"25","videoEncodingType":"12","enable":"1"}]
         * socNumber : 2
         */

        private String socNumber;
        /**
         * The list is stored and returned by reference with no copying. Its size is not checked
         * against socNumber, so the two can disagree and callers should iterate the list rather
         * than trust the count.
         */
        private List<GroupBean> group;

        public String getSocNumber() {
            return socNumber;
        }

        public void setSocNumber(String socNumber) {
            this.socNumber = socNumber;
        }

        public List<GroupBean> getGroup() {
            return group;
        }

        public void setGroup(List<GroupBean> group) {
            this.group = group;
        }

        /**
         * Several nested classes in this file are named GroupBean, but each is a distinct type
         * scoped to its outer class. Code must use the qualified name, such as
         * VideoEncodingBean.GroupBean versus SocBean.GroupBean, to pick the right one.
         */
        public static class GroupBean {
            private String socMark;
            private String streamNumber;
            private String enable;
            /**
             * Uses the same field name, group, as its enclosing bean but holds GroupBean2 entries.
             * getGroup on this class and on VideoEncodingBean therefore return different element
             * types.
             */
            private List<GroupBean2> group;

            public String getSocMark() {
                return socMark;
            }

            public void setSocMark(String socMark) {
                this.socMark = socMark;
            }

            public String getStreamNumber() {
                return streamNumber;
            }

            public void setStreamNumber(String streamNumber) {
                this.streamNumber = streamNumber;
            }

            public String getEnable() {
                return enable;
            }

            public void setEnable(String enable) {
                this.enable = enable;
            }

            public List<GroupBean2> getGroup() {
                return group;
            }

            public void setGroup(List<GroupBean2> group) {
                this.group = group;
            }

            /**
             * One entry per stream inside a SoC group. Its six fields are all Strings, including
             * the numeric limits and the enable flag, so each must be parsed by the caller.
             */
            public static class GroupBean2 {
                /**
                 * streamMark : 1
                 * codeRate_max : 2048
                 * resolution_max : 1280*720
                 * framerate_max : 25
                 * videoEncodingType : 12
                 * enable : 1
                 */

                private String streamMark;
                /**
                 * The rate limit is text like the sample value in the comment above; callers parse
                 * it before any numeric comparison, and parsing fails on null.
                 */
                private String codeRate_max;
                /**
                 * The sample value joins two numbers with an asterisk. Splitting needs a regex
                 * escape, resolution_max.split("\\*"), because split takes a regular expression
                 * and a bare "*" is invalid there. For "1280*720" that yields "1280" and "720",
                 * each still text to parse.
                 */
                private String resolution_max;
                private String framerate_max;
                private String videoEncodingType;
                /**
                 * Each stream entry carries its own enable string, separate from the enable on its
                 * parent VideoEncodingBean.GroupBean and from the top-level enable field.
                 */
                private String enable;

                public String getStreamMark() {
                    return streamMark;
                }

                public void setStreamMark(String streamMark) {
                    this.streamMark = streamMark;
                }

                public String getCodeRate_max() {
                    return codeRate_max;
                }

                public void setCodeRate_max(String codeRate_max) {
                    this.codeRate_max = codeRate_max;
                }

                public String getResolution_max() {
                    return resolution_max;
                }

                public void setResolution_max(String resolution_max) {
                    this.resolution_max = resolution_max;
                }

                public String getFramerate_max() {
                    return framerate_max;
                }

                public void setFramerate_max(String framerate_max) {
                    this.framerate_max = framerate_max;
                }

                public String getVideoEncodingType() {
                    return videoEncodingType;
                }

                public void setVideoEncodingType(String videoEncodingType) {
                    this.videoEncodingType = videoEncodingType;
                }

                public String getEnable() {
                    return enable;
                }

                public void setEnable(String enable) {
                    this.enable = enable;
                }
            }
        }
    }

    /**
     * Describes the SoC section as a count plus a list of per-SoC entries. Like the other beans,
     * it only stores what is set and does not reconcile socNumber with the list length.
     */
    public static class SocBean {
        /**
         * socNumber : 1
         * group : [{"socPosition":"0","socTypeName":"Hi3516ES"}]
         */

        private String socNumber;
        private List<GroupBean> group;

        public String getSocNumber() {
            return socNumber;
        }

        public void setSocNumber(String socNumber) {
            this.socNumber = socNumber;
        }

        public List<GroupBean> getGroup() {
            return group;
        }

        public void setGroup(List<GroupBean> group) {
            this.group = group;
        }

        /**
         * Each entry pairs a position string with a type name string. Both stay null until set;
         * position is text even when it holds a digit, as in the sample.
         */
        public static class GroupBean {
            /**
             * socPosition : 0
             * socTypeName : Hi3516ES
             */

            private String socPosition;
            private String socTypeName;

            public String getSocPosition() {
                return socPosition;
            }

            public void setSocPosition(String socPosition) {
                this.socPosition = socPosition;
            }

            public String getSocTypeName() {
                return socTypeName;
            }

            public void setSocTypeName(String socTypeName) {
                this.socTypeName = socTypeName;
            }
        }
    }


    /**
     * Unlike most beans here, this one carries two counts, lens_number and sensor_number, plus
     * combinationFunction, alongside the group list. All three are independent Strings with no
     * cross-checks.
     */
    public static class SensorLensBean {
        /**
         * lens_number : 1
         * group : [{"len_location":"0","len_type":0,"len_focusing":1,"len_ircut":1,"sensor_location":"0","sensor_type":"IMX323"}]
         */

        private String lens_number;
        private String sensor_number;
        private String combinationFunction;
        /**
         * Each GroupBean entry here describes one lens together with one sensor, so a single list
         * covers both counts; nothing enforces that its length equals either count.
         */
        private List<GroupBean> group;

        public String getLens_number() {
            return lens_number;
        }

        public void setLens_number(String lens_number) {
            this.lens_number = lens_number;
        }

        public String getSensor_number() {
            return sensor_number;
        }

        public void setSensor_number(String sensor_number) {
            this.sensor_number = sensor_number;
        }

        public String getCombinationFunction() {
            return combinationFunction;
        }

        public void setCombinationFunction(String combinationFunction) {
            this.combinationFunction = combinationFunction;
        }

        public List<GroupBean> getGroup() {
            return group;
        }

        public void setGroup(List<GroupBean> group) {
            this.group = group;
        }

        /**
         * One entry combines lens fields (location, type, focusing, IR-cut) with sensor fields
         * (location, type). All six are Strings, though the sample above shows some of them as
         * bare numbers; each is kept as text here.
         */
        public static class GroupBean {
            /**
             * len_location : 0
             * len_type : 0
             * len_focusing : 1
             * len_ircut : 1
             * sensor_location : 0
             * sensor_type : IMX323
             */

            private String len_location;
            private String len_type;
            private String len_focusing;
            private String len_ircut;
            private String sensor_location;
            private String sensor_type;

            public String getLen_location() {
                return len_location;
            }

            public void setLen_location(String len_location) {
                this.len_location = len_location;
            }

            public String getLen_type() {
                return len_type;
            }

            public void setLen_type(String len_type) {
                this.len_type = len_type;
            }

            public String getLen_focusing() {
                return len_focusing;
            }

            public void setLen_focusing(String len_focusing) {
                this.len_focusing = len_focusing;
            }

            public String getLen_ircut() {
                return len_ircut;
            }

            public void setLen_ircut(String len_ircut) {
                this.len_ircut = len_ircut;
            }

            public String getSensor_location() {
                return sensor_location;
            }

            public void setSensor_location(String sensor_location) {
                this.sensor_location = sensor_location;
            }

            public String getSensor_type() {
                return sensor_type;
            }

            public void setSensor_type(String sensor_type) {
                this.sensor_type = sensor_type;
            }
        }
    }

    /**
     * Adds brightness limits and a purpose field to the usual count-and-group shape. The
     * brightness range is meaningful only as parsed numbers, and nothing here checks min against
     * max or against support_brightAdjustment.
     */
    public static class WhiteLightBean {
        /**
         * whiteLight_number : 3
         * support_brightAdjustment : 1
         * min_brightness : 20
         * max_brightness : 100
         * whiteLight_purpose : 1
         * group : [{"whiteLight_location":0,"whiteLight_type":0},{"whiteLight_location":1,"whiteLight_type":1},{"whiteLight_location":2,"whiteLight_type":1}]
         */

        private String whiteLight_number;
        private String support_brightAdjustment;
        /**
         * With the sample values min "20" and max "100", a string comparison would wrongly put min
         * above max. Parse with Integer.parseInt, giving 20 and 100, before clamping or validating
         * a brightness.
         */
        private String min_brightness;
        private String max_brightness;
        private String whiteLight_purpose;
        private List<GroupBean> group;

        public String getWhiteLight_number() {
            return whiteLight_number;
        }

        public void setWhiteLight_number(String whiteLight_number) {
            this.whiteLight_number = whiteLight_number;
        }

        public String getSupport_brightAdjustment() {
            return support_brightAdjustment;
        }

        public void setSupport_brightAdjustment(String support_brightAdjustment) {
            this.support_brightAdjustment = support_brightAdjustment;
        }

        public String getMin_brightness() {
            return min_brightness;
        }

        public void setMin_brightness(String min_brightness) {
            this.min_brightness = min_brightness;
        }

        public String getMax_brightness() {
            return max_brightness;
        }

        public void setMax_brightness(String max_brightness) {
            this.max_brightness = max_brightness;
        }

        public String getWhiteLight_purpose() {
            return whiteLight_purpose;
        }

        public void setWhiteLight_purpose(String whiteLight_purpose) {
            this.whiteLight_purpose = whiteLight_purpose;
        }

        public List<GroupBean> getGroup() {
            return group;
        }

        public void setGroup(List<GroupBean> group) {
            this.group = group;
        }

        /**
         * One entry per white light, holding its location and type as text. The class does not
         * check that locations are unique within the list.
         */
        public static class GroupBean {
            /**
             * whiteLight_location : 0
             * whiteLight_type : 0
             */

            private String whiteLight_location;
            private String whiteLight_type;

            public String getWhiteLight_location() {
                return whiteLight_location;
            }

            public void setWhiteLight_location(String whiteLight_location) {
                this.whiteLight_location = whiteLight_location;
            }

            public String getWhiteLight_type() {
                return whiteLight_type;
            }

            public void setWhiteLight_type(String whiteLight_type) {
                this.whiteLight_type = whiteLight_type;
            }
        }
    }

    /**
     * Has a count and a list of per-emitter entries; there is no sample comment, and the count is
     * not checked against the list size.
     */
    public static class InfraredBean {

        private String infrared_number;
        private List<GroupBean> group;

        public String getInfrared_number() {
            return infrared_number;
        }

        public void setInfrared_number(String infrared_number) {
            this.infrared_number = infrared_number;
        }

        public List<GroupBean> getGroup() {
            return group;
        }

        public void setGroup(List<GroupBean> group) {
            this.group = group;
        }

        /**
         * Each infrared entry stores position, type and wavelength as Strings. Any numeric use of
         * the wavelength needs parsing first.
         */
        public static class GroupBean {

            private String infrared_position;
            private String infrared_type;
            private String infrared_wavelength;

            public String getInfrared_position() {
                return infrared_position;
            }

            public void setInfrared_position(String infrared_position) {
                this.infrared_position = infrared_position;
            }

            public String getInfrared_type() {
                return infrared_type;
            }

            public void setInfrared_type(String infrared_type) {
                this.infrared_type = infrared_type;
            }

            public String getInfrared_wavelength() {
                return infrared_wavelength;
            }

            public void setInfrared_wavelength(String infrared_wavelength) {
                this.infrared_wavelength = infrared_wavelength;
            }
        }
    }

    /**
     * Unlike the other beans, the group list here is untyped, matching a sample where the list is
     * empty.
     */
    public static class PirBean {
        /**
         * pir_number : 0
         * group : []
         */

        private String pir_number;
        /**
         * Because the element type is the wildcard ?, callers can read elements only as Object and
         * cannot add anything but null. Changing it to a concrete type would change the getter's
         * and setter's signatures as well.
         */
        private List<?> group;

        public String getPir_number() {
            return pir_number;
        }

        public void setPir_number(String pir_number) {
            this.pir_number = pir_number;
        }

        public List<?> getGroup() {
            return group;
        }

        public void setGroup(List<?> group) {
            this.group = group;
        }
    }

    /**
     * Follows the count-plus-group shape for photosensitive tubes. Count and list are set
     * separately, so a consumer should iterate the list and not rely on the count.
     */
    public static class PhotosensitiveBean {
        /**
         * photosensitiveTube_number : 1
         * group : [{"photosensitiveTube_location":"0","photosensitiveTube_type":"1"}]
         */

        private String photosensitiveTube_number;
        private List<GroupBean> group;

        public String getPhotosensitiveTube_number() {
            return photosensitiveTube_number;
        }

        public void setPhotosensitiveTube_number(String photosensitiveTube_number) {
            this.photosensitiveTube_number = photosensitiveTube_number;
        }

        public List<GroupBean> getGroup() {
            return group;
        }

        public void setGroup(List<GroupBean> group) {
            this.group = group;
        }

        public static class GroupBean {
            /**
             * photosensitiveTube_location : 0
             * photosensitiveTube_type : 1
             */

            private String photosensitiveTube_location;
            private String photosensitiveTube_type;

            public String getPhotosensitiveTube_location() {
                return photosensitiveTube_location;
            }

            public void setPhotosensitiveTube_location(String photosensitiveTube_location) {
                this.photosensitiveTube_location = photosensitiveTube_location;
            }

            public String getPhotosensitiveTube_type() {
                return photosensitiveTube_type;
            }

            public void setPhotosensitiveTube_type(String photosensitiveTube_type) {
                this.photosensitiveTube_type = photosensitiveTube_type;
            }
        }
    }

    /**
     * Follows the same count-plus-group shape for motors; getGroup returns the stored list or null
     * if never set.
     */
    public static class MotorBean {
        /**
         * motor_number : 1
         * group : [{"motor_position":"0","motor_type":"0","motor_sort":"0"}]
         */

        private String motor_number;
        private List<GroupBean> group;

        public String getMotor_number() {
            return motor_number;
        }

        public void setMotor_number(String motor_number) {
            this.motor_number = motor_number;
        }

        public List<GroupBean> getGroup() {
            return group;
        }

        public void setGroup(List<GroupBean> group) {
            this.group = group;
        }

        public static class GroupBean {
            /**
             * motor_position : 0
             * motor_type : 0
             * motor_sort : 0
             */

            private String motor_position;
            private String motor_type;
            /**
             * Position, type and sort are three independent Strings per motor entry; the class
             * assigns none of them a meaning and checks no combination.
             */
            private String motor_sort;

            public String getMotor_position() {
                return motor_position;
            }

            public void setMotor_position(String motor_position) {
                this.motor_position = motor_position;
            }

            public String getMotor_type() {
                return motor_type;
            }

            public void setMotor_type(String motor_type) {
                this.motor_type = motor_type;
            }

            public String getMotor_sort() {
                return motor_sort;
            }

            public void setMotor_sort(String motor_sort) {
                this.motor_sort = motor_sort;
            }
        }
    }

    /**
     * Besides the count and group list, this bean holds otherBuilt_in_storage_type and
     * sdCard_support. The field sdCard_support is declared after its own accessors, which Java
     * permits.
     */
    public static class FlashBean {
        /**
         * flash_number : 1
         * group : [{"flash_type":"1","flash_volume":"0","flash_position":"1","flash_sort":"0"}]
         * otherBuilt_in_storage_type : -1
         */

        private String flash_number;
        /**
         * The sample value is negative; if parsed, Integer.parseInt("-1") handles the sign and
         * returns -1, while null or empty input throws NumberFormatException.
         */
        private String otherBuilt_in_storage_type;

        /**
         * Returns the sdCard_support field declared a few lines below. It is a String flag like
         * the others, so compare it as text or parse it.
         */
        public String getSdCard_support() {
            return sdCard_support;
        }

        public void setSdCard_support(String sdCard_support) {
            this.sdCard_support = sdCard_support;
        }

        private String sdCard_support;
        private List<GroupBean> group;

        public String getFlash_number() {
            return flash_number;
        }

        public void setFlash_number(String flash_number) {
            this.flash_number = flash_number;
        }

        public String getOtherBuilt_in_storage_type() {
            return otherBuilt_in_storage_type;
        }

        public void setOtherBuilt_in_storage_type(String otherBuilt_in_storage_type) {
            this.otherBuilt_in_storage_type = otherBuilt_in_storage_type;
        }

        public List<GroupBean> getGroup() {
            return group;
        }

        public void setGroup(List<GroupBean> group) {
            this.group = group;
        }

        /**
         * One entry per flash part, with type, volume, position and sort all kept as Strings.
         * Volume in particular needs parsing before any size arithmetic.
         */
        public static class GroupBean {
            /**
             * flash_type : 1
             * flash_volume : 0
             * flash_position : 1
             * flash_sort : 0
             */

            private String flash_type;
            private String flash_volume;
            private String flash_position;
            private String flash_sort;

            public String getFlash_type() {
                return flash_type;
            }

            public void setFlash_type(String flash_type) {
                this.flash_type = flash_type;
            }

            public String getFlash_volume() {
                return flash_volume;
            }

            public void setFlash_volume(String flash_volume) {
                this.flash_volume = flash_volume;
            }

            public String getFlash_position() {
                return flash_position;
            }

            public void setFlash_position(String flash_position) {
                this.flash_position = flash_position;
            }

            public String getFlash_sort() {
                return flash_sort;
            }

            public void setFlash_sort(String flash_sort) {
                this.flash_sort = flash_sort;
            }
        }
    }

    /**
     * supportIrcut	是否支持IR-CUT切换
     */
    private String supportIrcut;
    /**
     * Kept under the name it has and read only through getSupportAuralDebate and
     * setSupportAuralDebate; it defaults to null.
     */
    private String supportAuralDebate;
    /**
     * 设备的形态
     */
    private String device_form;
    /**
     * 灵敏度是否可调
     */
    private String sensitivityAdjustable;
    /**
     * 是否支持日夜转换
     */
    private String supportDayNIghtSwitch;
    /**
     * 绑定方式
     */
    private String bindWay;
    /**
     * networkType is a free-form String separate from the wifi, 4G and ethernet support flags.
     * Nothing here derives it from them or keeps them consistent.
     */
    private String networkType;
    /**
     * 是否支持夜视
     */
    private String supportNightVision;
    /**
     * 是否支持移动侦测
     */
    private String supportMotionDetection;
    /**
     * displayDevice_type	显示屏的类型
     */
    private String displayDevice_type;
    /**
     * displayDevice_support	是否支持屏
     */
    private String displayDevice_support;
    /**
     * supportMobileTracking	是否支持移动追踪
     */
    private String supportMobileTracking;
    /**
     * supportSmokeAlarm	是否支持烟雾探测
     */
    private String supportSmokeAlarm;
    /**
     * supportColorNightVision	是否支持彩色夜视
     */
    private String supportColorNightVision;
    /**
     * support_infrared	是否支持红外
     */
    private String support_infrared;
    /**
     * solutionManufacturer	方案商
     */
    private String solutionManufacturer;
    /**
     * hard_version	硬件版本号
     */
    private String hard_version;
    /**
     * deviceModel	设备型号
     */
    private String deviceModel;
    /**
     * fireware_version	固件版本号
     */
    private String fireware_version;
    /**
     * productionManufacturer	设备生产商
     */
    private String productionManufacturer;
    /**
     * mic_maxVolumeValue	mic最大音量
     */
    private String mic_maxVolumeValue;
    /**
     * mic_minVolumeValue	mic最小音量
     */
    private String mic_minVolumeValue;
    /**
     * mic_support_volumeAdjust	是否支持mic音量调节，0:不支持，1:支持
     */
    private String mic_support_volumeAdjust;
    /**
     * mic_number	mic个数
     */
    private String mic_number;
    /**
     * mic_type	mic类型，0：none，1：单声道，2：双声道
     */
    private String mic_type;
    /**
     * spk_maxVolumeValue	spk最大音量
     */
    private String spk_maxVolumeValue;
    /**
     * spk_minVolumeValue	spk最小音量
     */
    private String spk_minVolumeValue;
    /**
     * spk_support_volumeAdjust	是否支持spk音量调节，0:不支持，1:支持
     */
    private String spk_support_volumeAdjust;
    /**
     * speaker_number	喇叭个数
     */
    private String speaker_number;
    /**
     * speaker_type	喇叭类型，0：none，1：单声道，2：双声道
     */
    private String speaker_type;
    /**
     * flash	闪存
     */
    private FlashBean flash;
    /**
     * motor	马达
     */
    private MotorBean motor;
    /**
     * photosensitive	光敏管
     */
    private PhotosensitiveBean photosensitive;
    /**
     * pir	人体红外
     */
    private PirBean pir;
    /**
     * infrared	红外
     */
    private InfraredBean infrared;
    /**
     * whiteLight	白光灯
     */
    private WhiteLightBean whiteLight;
    /**
     * sensorLens	传感器与镜头组合（包括镜头）
     */
    private SensorLensBean sensorLens;
    /**
     * soc	soc
     */
    private SocBean soc;

    /**
     * The getter is named getIsFishCamera, not isFishCamera, because the field is a String rather
     * than a boolean. Callers compare the returned text themselves.
     */
    public String getIsFishCamera() {
        return isFishCamera;
    }

    public void setIsFishCamera(String isFishCamera) {
        this.isFishCamera = isFishCamera;
    }

    /**
     * Declared after its accessors, like several other fields in this class; it stays null until
     * setIsFishCamera is called.
     */
    private String isFishCamera;

    /**
     * The last field in the class. It has no initializer, so getZoomWay returns null until
     * setZoomWay stores a value.
     */
    private String zoomWay;

}
