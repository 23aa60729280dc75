package app.ui;

import app.core.ConfigProto;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The apiConfig reply as ApiUrlManager reads it: the same message as {@link ConfigProto}, whose
 * item value is the endpoint's domain.
 */
public final class ApiConfigProtos {

    private ApiConfigProtos() {
    }

    public static final class ConfigResponse {
        public final ConfigProto.ConfigResponse response;

        ConfigResponse(ConfigProto.ConfigResponse response) {
            this.response = response;
        }

        public static ConfigResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return new ConfigResponse(ConfigProto.ConfigResponse.parseFrom(data));
        }

        public int getErrCode() {
            return response.getErrCode();
        }

        public Map<String, ConfigItem> getConfigsMap() {
            Map<String, ConfigItem> map = new LinkedHashMap<>();
            for (Map.Entry<String, ConfigProto.ConfigItem> e : response.getConfigsMap().entrySet()) {
                map.put(e.getKey(), new ConfigItem(e.getValue()));
            }
            return map;
        }
    }

    public static final class ConfigItem {
        public final ConfigProto.ConfigItem item;

        ConfigItem(ConfigProto.ConfigItem item) {
            this.item = item;
        }

        public String getDomain() {
            return item.getValue();
        }

        public int getStatus() {
            return item.getStatus();
        }

        public int getType() {
            return item.getType();
        }
    }
}
