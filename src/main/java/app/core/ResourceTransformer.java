package app.core;

/** 变形辅助工具*/
public interface ResourceTransformer {

    /** 变形辅助方法 */
    MediaResource transform(MediaResource input);
}
