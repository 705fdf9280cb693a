/*
 * Describes the JSON request envelope Gson maps to and from {"version": ..., "request":
 * [{"command": ..., "properties": {...}}]}, where each list entry pairs a command name with a
 * request object of type T; BasePackUtil.packSinglePjRequest fills it with one entry.
 */
package com.pax.posmodel.internal.model;

import com.google.gson.annotations.SerializedName;
import com.pax.posmodel.BaseRequest;

import java.util.List;

public class CommRequestJsonEntity<T extends BaseRequest> {
    @SerializedName("version")
    private String version = "";
    @SerializedName("request")
    List<RequestJson<T>> request;

    public List<RequestJson<T>> getRequest() {
        return request;
    }

    public String getVersion() {
        return version;
    }

    public void setRequest(List<RequestJson<T>> request) {
        this.request = request;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public static class RequestJson<T> {
        @SerializedName("command")
        private String command;
        @SerializedName("properties")
        private T properties;

        public String getCommand() {
            return command;
        }

        public T getProperties() {
            return properties;
        }

        public void setCommand(String command) {
            this.command = command;
        }

        public void setProperties(T properties) {
            this.properties = properties;
        }
    }
}
