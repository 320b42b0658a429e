/*
 * Callback interface that receives a new width and height.
 */
package app.listener;

public interface SizeChangeListener {
    void onSizeChanged(int w,int h);
}
