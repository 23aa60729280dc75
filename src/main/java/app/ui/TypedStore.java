package app.ui;

import java.lang.reflect.Type;

/**
 * 类型存储器
 */
public interface TypedStore extends Store {


    /**
     * 设置键值对
     *
     * @param key   键
     * @param value 值
     */
    void put(String key, Object value);

    /**
     * 获取数据类型
     *
     * @param key 键
     * @return 数据类型
     */
    Type getType(String key);

}
