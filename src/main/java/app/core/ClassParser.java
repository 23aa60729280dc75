package app.core;

/**
 * Parses the data of the backend's JSON reply into one clazz instance.
 */
public class ClassParser<T> extends DataParser<T> {
    public final Class<T> clazz;

    public ClassParser(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T parseData(String dataJson, String version) {
        return GsonUtils.parseJson(dataJson, clazz);
    }
}
