/*
 * Holds the start, end and offset animations of one trim-path element and relays any change in
 * them to registered listeners. The constructor hands each animation to the layer and listens to
 * all three. Path contents in this package call addListener and read the type, so a change in any
 * of the three values reaches them through onValueChanged.
 */
package app.anim.content;

import com.oplus.anim.model.content.ShapeTrimPath;
import com.oplus.anim.model.layer.a_2;

import animation2.AnimationData;

import java.util.ArrayList;
import java.util.List;

public class TrimPathContent implements Content, AnimationData.AnimationListener {

    private final ShapeTrimPath.Type type;
    private final boolean hidden;
    private final AnimationData<?, Float> endAnimation;
    private final AnimationData<?, Float> offsetAnimation;
    private final AnimationData<?, Float> startAnimation;
    private final String name;
    /**
     * Filled by addListener from within this package. Duplicates are not filtered, so a listener
     * added twice is called twice.
     */
    private final List<AnimationData.AnimationListener> listeners = new ArrayList<>();

    public TrimPathContent(a_2 layer, ShapeTrimPath trimPath) {
        name = trimPath.c();
        hidden = trimPath.g();
        type = trimPath.f();
        startAnimation = trimPath.e().a();
        endAnimation = trimPath.b().a();
        offsetAnimation = trimPath.d().a();

        layer.i(startAnimation);
        layer.i(endAnimation);
        layer.i(offsetAnimation);

        startAnimation.addListener(this);
        endAnimation.addListener(this);
        offsetAnimation.addListener(this);
    }

    @Override
    public void onValueChanged() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Do nothing.
    }

    void addListener(AnimationData.AnimationListener listener) {
        listeners.add(listener);
    }

    public AnimationData<?, Float> getEndAnimation() {
        return endAnimation;
    }

    public AnimationData<?, Float> getOffsetAnimation() {
        return offsetAnimation;
    }

    public AnimationData<?, Float> getStartAnimation() {
        return startAnimation;
    }

    /**
     * TrimmedPathContent accepts only trims of type SIMULTANEOUSLY.
     */
    ShapeTrimPath.Type getType() {
        return type;
    }

    public boolean isHidden() {
        return hidden;
    }

}
