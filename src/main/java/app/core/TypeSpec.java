/*
 * Holds a resource type's short id, read from DataReader2 at construction, with a name and values
 * set afterwards. setValues must precede hasIndex.
 */
package app.core;

/**资源类型定义*/
public class TypeSpec {
    private short id;
    private String name;
    private long[] values;

    public TypeSpec(DataReader2 dr){
        this.id = dr.readShort();
    }

    public short getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValues(long[] values) {
        this.values = values;
    }

    /**
     * Only the upper bound is checked: with 3 values, 2 gives true and 3 false.
     */
    public boolean hasIndex(int index) {
        return index < values.length;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        StringBuilder builder=new StringBuilder();
        builder.append("TypeSpec{");
        builder.append("name='").append(name).append('\'');
        builder.append(", id=").append(id);
        builder.append('}');
        return builder.toString();
    }
}
