package app.core;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The protobuf reply of the apiConfig request, read straight from the wire format:
 * <pre>
 * message ConfigResponse { int32 errCode = 1; map&lt;string, ConfigItem&gt; configs = 2; }
 * message ConfigItem { string value = 1; int32 status = 2; int32 type = 3; }
 * </pre>
 */
public final class ConfigProto {

    private ConfigProto() {
    }

    public static final class ConfigResponse {
        public int errCode;
        public final Map<String, ConfigItem> configs = new LinkedHashMap<>();

        public static ConfigResponse parseFrom(InputStream input) throws IOException {
            return parse(CodedInputStream.newInstance(input));
        }

        public static ConfigResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            try {
                return parse(CodedInputStream.newInstance(data));
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
        }

        static ConfigResponse parse(CodedInputStream input) throws IOException {
            ConfigResponse response = new ConfigResponse();
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return response;
                }
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1:
                        response.errCode = input.readInt32();
                        break;
                    case 2:
                        readEntry(input, response.configs);
                        break;
                    default:
                        input.skipField(tag);
                        break;
                }
            }
        }

        static void readEntry(CodedInputStream input, Map<String, ConfigItem> map) throws IOException {
            int limit = input.pushLimit(input.readRawVarint32());
            String key = "";
            ConfigItem value = new ConfigItem();
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1:
                        key = input.readString();
                        break;
                    case 2:
                        int itemLimit = input.pushLimit(input.readRawVarint32());
                        value = ConfigItem.parse(input);
                        input.popLimit(itemLimit);
                        break;
                    default:
                        input.skipField(tag);
                        break;
                }
            }
            input.popLimit(limit);
            map.put(key, value);
        }

        public int getErrCode() {
            return errCode;
        }

        public Map<String, ConfigItem> getConfigs() {
            return getConfigsMap();
        }

        public Map<String, ConfigItem> getConfigsMap() {
            return Collections.unmodifiableMap(configs);
        }
    }

    public static final class ConfigItem {
        public String value = "";
        public int status;
        public int type;

        static ConfigItem parse(CodedInputStream input) throws IOException {
            ConfigItem item = new ConfigItem();
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return item;
                }
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1:
                        item.value = input.readString();
                        break;
                    case 2:
                        item.status = input.readInt32();
                        break;
                    case 3:
                        item.type = input.readInt32();
                        break;
                    default:
                        input.skipField(tag);
                        break;
                }
            }
        }

        public String getValue() {
            return value;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }
    }
}
