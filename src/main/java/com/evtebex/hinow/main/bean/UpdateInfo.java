/*
 * Wraps a nested Info that describes an available app update: download URL, release notes, version
 * code, whether the update is forced, an int update type and a store URL. The top level holds only
 * the single updateInfo field, so getUpdateInfo returns null until an Info is set.
 */
package com.evtebex.hinow.main.bean;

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
        return "UpdateInfo{" + "updateInfo=" + updateInfo + '}';
    }

    /**
     * Plain fields with getters and setters; nothing checks that url or storeUrl is present for a
     * given updateType.
     */
    public static class Info {
        private String url; // 新版APK下载地址
        private String updateMessage; // 升级内容
        private int versionCode; // 版本号
        private boolean forceUpdate; // 是否强制升级
        private int updateType;
        private String storeUrl;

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
         * Logs only url, updateMessage, versionCode and forceUpdate; updateType and storeUrl are
         * left out, and the label reads UpdateInfo like the outer class.
         */
        @Override
        public String toString() {
            return "UpdateInfo{"
                    + "url='"
                    + url
                    + '\''
                    + ", updateMessage='"
                    + updateMessage
                    + '\''
                    + ", versionCode="
                    + versionCode
                    + ", forceUpdate="
                    + forceUpdate
                    + '}';
        }
    }
}
