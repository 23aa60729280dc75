package app.ui;

import java.util.List;

public abstract class GenericKeyframeAnimation<T> extends BaseKeyframeAnimation<T, T> {

    public GenericKeyframeAnimation(List<? extends Keyframe<T>> keyframes) {
        super(keyframes);
    }
}
