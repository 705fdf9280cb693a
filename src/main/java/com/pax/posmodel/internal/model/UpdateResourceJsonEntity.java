/*
 * Holds a resource update request for Gson in the same {"version", "request": [{"command",
 * "properties"}]} envelope as the generic request entity, but with properties fixed to the nested
 * Properties type. A caller fills a Properties, wraps it in a Request with a command name, and
 * sets a list of Requests together with a version.
 */
package com.pax.posmodel.internal.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateResourceJsonEntity {
    @SerializedName("version")
    private String version;
    @SerializedName("request")
    private List<Request> request;

    public List<Request> getRequest() {
        return request;
    }

    public String getVersion() {
        return version;
    }

    public void setRequest(List<Request> request) {
        this.request = request;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * One entry of the request list; the list type allows several entries and nothing here limits
     * the count.
     */
    public static class Request {
        @SerializedName("command")
        private String command;
        @SerializedName("properties")
        private Properties properties;

        public String getCommand() {
            return command;
        }

        public Properties getProperties() {
            return properties;
        }

        public void setCommand(String command) {
            this.command = command;
        }

        public void setProperties(Properties properties) {
            this.properties = properties;
        }
    }

    /**
     * Carries every value as a String, so offset and flag appear as JSON strings even when they
     * hold digits, and any field left null is omitted from Gson output.
     */
    public static class Properties {
        @SerializedName("targetDevice")
        private String targetDevice;
        @SerializedName("packageType")
        private String packageType;
        @SerializedName("flag")
        private String flag;
        @SerializedName("offset")
        private String offset;
        @SerializedName("data")
        private String data;

        public String getData() {
            return data;
        }

        public String getFlag() {
            return flag;
        }

        public String getOffset() {
            return offset;
        }

        public String getPackageType() {
            return packageType;
        }

        public String getTargetDevice() {
            return targetDevice;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setOffset(String offset) {
            this.offset = offset;
        }

        public void setPackageType(String packageType) {
            this.packageType = packageType;
        }

        public void setTargetDevice(String targetDevice) {
            this.targetDevice = targetDevice;
        }
    }
}
