package com.pw.sdk.android.product;

/**
 * Holds a device parameter string together with the product name that ProductUtil derives from it
 * and whether that product is reported as supported. Parsing runs only in the constructor, and
 * deviceParams is final, so the derived values are never recomputed.
 */
public class ProductFeature {
    // 设备参数
    private final String deviceParams;
    // 产品
    private String product;
    // 公司
    private String company;
    // 支持的功能
    private boolean supported = false;

    public ProductFeature(String deviceParam) {
        deviceParams = deviceParam;
        parseFeature(deviceParams);
    }

    private void parseFeature(String deviceParam) {
        resetAllFeatures();

        product = ProductUtil.getProduct(deviceParam);
        supported = ProductUtil.isSupported(product);
    }

    private void resetAllFeatures() {
        product = null;
        supported = false;
    }

    // Getter methods for deviceParams and product
    public String getDeviceParams() {
        return deviceParams;
    }

    public String getProduct() {
        return product;
    }

    @Override
    public String toString() {
        // Prints only the parameter string, not the derived product.
        return "ProductFeature{" + "deviceParams='" + deviceParams + '\'' + '}';
    }
}
