/*
 * Mutable holder for a size, a res0 short, a data type and an AppointListener payload. Each is set
 * through a setter, but only the type and data have getters. toString prints all four fields,
 * showing data through its own toString or as null when unset.
 */
package app.core;

public class ResValue {
    public int size;

    public short res0;

    public short dataType;

    /**
     * The actual data.
     */
    public AppointListener data;

    public void setSize(int size) {
        this.size = size;
    }

    public void setData(AppointListener data) {
        this.data = data;
    }

    public void setDataType(short type) {
        this.dataType = type;
    }

    public short getDataType() {
        return this.dataType;
    }

    public AppointListener getData() {
        return this.data;
    }

    public void setRes0(short res0) {
        this.res0 = res0;
    }

    @Override
    public String toString() {
        return "ResValue{" +
                "size=" + this.size +
                ", res0=" + this.res0 +
                ", dataType=" + this.dataType +
                ", data=" + this.data +
                '}';
    }
}
