/*
 * Names the three states a download can be in: not started, in progress and completed.
 */
package com.baidu.norvolix.inner.download;

public enum DownloadState {
    NOT_STARTED,
    DOWNLOADING,
    COMPLETED
}
