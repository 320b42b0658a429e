package file.remove;

import androidx.annotation.RequiresApi;

/**
 * Callback carrying a file path and whether removing that file succeeded.
 */
public interface RemoveCallback {
    /**
     * 删除完成后回调
     *
     * @param filePath  路径
     * @param isSuccess 是否删除成功
     */
    @RequiresApi
    void onRemoveCompleted(String filePath, boolean isSuccess);
}
