/*
 * Makes concurrent intercepted requests share a single host-config fetch. The first request to win
 * the static flag fetches the config for its own URL. It then records success and notifies the
 * waiting requests through a shared listener list. Each other request registers a one-shot
 * listener and blocks on a latch for up to 20 seconds before proceeding. The flags and the
 * listener list are static, so every instance shares them. Requests that isIgnoreIntercept accepts
 * skip all of this and go straight down the chain.
 */
package com.oplus.account.netrequest.intercepter;

import android.content.Context;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Interceptor.Chain;
import okhttp3.Request;
import okhttp3.Response;

public class HostConfigInterceptor extends BaseInterceptor {

    /**
     * 是否正在获取hostConfig
     */
    private volatile static AtomicBoolean isRequestingHostConfig = new AtomicBoolean(false);
    /**
     * 最近一次获取hostConfig是否成功
     */
    private volatile static AtomicBoolean isHostConfigSuccess = new AtomicBoolean(false);

    /**
     * Holds the pending waiters' listeners. It is copy-on-write so the notifying thread can
     * iterate while each listener removes itself inside onResult.
     */
    private static List<ConfigListener> listeners = new CopyOnWriteArrayList<>();


    public interface ConfigListener {
        void onResult(boolean success);
    }

    private Context context;

    public HostConfigInterceptor(Context context) {
        this.context = context;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        boolean isAuth = isIgnoreIntercept(request);
        //不需要拦截的请求，直接走后续interceptor逻辑
        if (isAuth) {
            util.LogUtil.d("AcIntercept.Init", "ignore intercept!");
            return chain.proceed(request);
        }
        //如果没有在requesting host config，则使用当前线程进行host config获取
        if (isRequestingHostConfig.compareAndSet(false, true)) {
            util.LogUtil.d("AcIntercept.Init", Thread.currentThread() + ", isGetHostConfigRequesting:" + isRequestingHostConfig.get());
            //获取当前请求的URL，并触发host config的key更新
            String hostUrl = request.j().s() + request.a.i();
            boolean isHostConfig = hostconfig.HostConfigManager.getInstance().requestHostConfig(context, hostUrl);


            // The flag is cleared before the result is published and before listeners run, so a
            // request arriving now starts its own fetch rather than waiting.
            isRequestingHostConfig.set(false);
            isHostConfigSuccess.set(isHostConfig);
            util.LogUtil.d("AcIntercept.Init", Thread.currentThread() + ", isGetHostConfigSuccess:" + isHostConfigSuccess.get());
            //host config 更新完毕，通知正在等待的请求继续，并告知host config是否获取成功
            boolean success = isHostConfigSuccess.get();
            // A listener that throws ends the loop, and the later waiters then fall back on their
            // 20-second timeout.
            try {
                for (ConfigListener listener : listeners) {
                    listener.onResult(success);
                }
            } catch (Throwable e) {
                util.LogUtil.e("AcIntercept.Init", Thread.currentThread() + " triggerRefreshListener exception " + e.getMessage());
            }
            //继续后续的interceptor处理
            return chain.proceed(request);
        } else {
            //进入wait状态，最多等待20秒
            try {
                util.LogUtil.d("AcIntercept.Init", Thread.currentThread() + " prepare to wait");
                CountDownLatch latch = new CountDownLatch(1);
                // The listener unregisters itself before releasing the latch, so the list only
                // keeps waiters not yet notified.
                listeners.add(new ConfigListener() {
                    @Override
                    public void onResult(boolean success) {
                        util.LogUtil.d("AcIntercept.Init", Thread.currentThread() + " other request, in callback to countdown:" + success);
                        listeners.remove(this);
                        latch.countDown();
                    }
                });
                // The await result is ignored, so a timeout proceeds exactly like a notification
                // does.
                latch.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                util.LogUtil.e("AcIntercept.Init", Thread.currentThread() + "get interrupted exception: " + e.getMessage());
                e.printStackTrace();
                // Restores the interrupt status that InterruptedException cleared, so callers
                // further up can still see it.
                Thread.currentThread().interrupt();
            }
            util.LogUtil.d("AcIntercept.Init", Thread.currentThread() + " other request, after await, wait size:"
                    + listeners.size() + ", isGetHostConfigSuccess:" + isHostConfigSuccess.get());
            // Only logging depends on the outcome here; the request proceeds below whether the
            // fetch succeeded or not.
            if (isHostConfigSuccess.get()) {
                util.LogUtil.d("AcIntercept.Init", Thread.currentThread() + ", other request retry same request");
            } else {
                util.LogUtil.d("AcIntercept.Init", Thread.currentThread() + ", other request get host config failed, not retry");
            }
        }

        return chain.proceed(request);
    }
}
