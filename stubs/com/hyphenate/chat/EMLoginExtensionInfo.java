package com.hyphenate.chat;

/**
 * Stand-in for the chat SDK's login extension: the other device's name and extension.
 */
public final class EMLoginExtensionInfo {
    private final String deviceInfo;
    private final String deviceExt;

    public EMLoginExtensionInfo(String deviceInfo, String deviceExt) {
        this.deviceInfo = deviceInfo;
        this.deviceExt = deviceExt;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public String getDeviceExt() {
        return deviceExt;
    }
}
