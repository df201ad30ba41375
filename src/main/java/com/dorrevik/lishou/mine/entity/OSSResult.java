/*
 * Pairs the upload target, endpoint and bucket in OssCfgBean, with the temporary credentials in
 * OssTokenBean. Neither class has setters, so each value stays null until something outside
 * assigns it.
 */
package com.dorrevik.lishou.mine.entity;

/**
 * Where and with which temporary credentials to upload a file.
 */
public class OSSResult {
    private OssCfgBean ossCfg;
    private OssTokenBean ossToken;

    public OssCfgBean getOssCfg() {
        return ossCfg;
    }

    public OssTokenBean getOssToken() {
        return ossToken;
    }

    public static class OssCfgBean {
        private String endPoint;
        private String bucket;

        public String getEndPoint() {
            return endPoint;
        }

        public String getBucket() {
            return bucket;
        }
    }

    /**
     * The key id, secret and security token are read together as one set of temporary credentials.
     */
    public static class OssTokenBean {
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }
    }
}
