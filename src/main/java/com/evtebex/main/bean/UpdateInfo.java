/*
 * Wraps a single Info record that describes an available app update: download and store URLs, a
 * message, a type, a target version code and a force flag. needUpdate compares the target version
 * code with the version code reported by DeviceInfo for the running app. The forceUpdate flag is
 * read separately and does not change the result of needUpdate.
 */
package com.evtebex.main.bean;

import app.util2.DeviceInfo;

public class UpdateInfo {
    private Info updateInfo;

    public Info getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(Info updateInfo) {
        this.updateInfo = updateInfo;
    }

    @Override
    public String toString() {
        return "UpdateInfo{" +
                "updateInfo=" + updateInfo +
                '}';
    }

    public static class Info {
        private String url;
        private String storeUrl;
        private String updateMessage;
        private int updateType;
        private int versionCode;
        private boolean forceUpdate;

        public String getStoreUrl() {
            return storeUrl;
        }

        public String getUpdateMessage() {
            return updateMessage;
        }

        public int getUpdateType() {
            return updateType;
        }

        public String getUrl() {
            return url;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public boolean isForceUpdate() {
            return forceUpdate;
        }

        /**
         * Strict comparison: an installed code equal to versionCode returns false; with
         * versionCode left at 0, it returns false for any non-negative installed code.
         */
        public boolean needUpdate() {
            return DeviceInfo.getAppVersionCode() < versionCode;
        }

        public void setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public void setStoreUrl(String storeUrl) {
            this.storeUrl = storeUrl;
        }

        public void setUpdateMessage(String updateMessage) {
            this.updateMessage = updateMessage;
        }

        public void setUpdateType(int updateType) {
            this.updateType = updateType;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        /**
         * Lists only url, updateMessage, versionCode and forceUpdate; storeUrl and updateType do
         * not appear in the output.
         */
        @Override
        public String toString() {
            return "UpdateInfo{" +
                    "url='" + url + '\'' +
                    ", updateMessage='" + updateMessage + '\'' +
                    ", versionCode=" + versionCode +
                    ", forceUpdate=" + forceUpdate +
                    '}';
        }
    }
}
