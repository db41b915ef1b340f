/*
 * Holds one banner's container, context, view flags and dispatcher, and joins a Handler with one
 * AdAsynchronizer thread through a single action queue. Handler messages enqueue AsyncAction
 * values; the worker takes them and posts BannerMessage values back. Construction starts the
 * worker, enqueue starts a new one on the same queue if it has died, and close marks the
 * controller closed, closes the dispatcher, interrupts the worker and drains the queue.
 */
package com.weldano.tad.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Splits banner work between a main-thread handler and one background worker thread that share
 * an action queue.
 */
public class AdBannerController implements BannerController {

    RelativeLayout container;
    Context context;
    /**
     * Set by BannerShow and BannerNotShow on the handler; fetchBanner reads it to decide between
     * drawing and halting.
     */
    boolean bannerHidden = false;
    /**
     * Set by the worker when content is loaded but cannot be drawn; BannerShow reads it to send
     * the delayed Draw.
     */
    boolean drawHalted = false;
    /**
     * Chooses in onRefreshTick between showing the current ad and restarting the whole download
     * chain.
     */
    boolean adReceived = false;
    boolean closed;
    AdListener listener;
    /**
     * The field initializer runs inside the constructor, so the handler is bound to the looper of
     * the thread that creates the controller.
     */
    final Handler handler = new BannerMessageHandler(this);
    AdDispatcher dispatcher;
    /**
     * Unbounded, so enqueue does not block the caller while the worker is busy.
     */
    private final BlockingQueue queue = new LinkedBlockingQueue<AsyncAction>();

    /**
     * Built here but started only at the end of the constructor, after context, container and
     * dispatcher are set.
     */
    private AdAsynchronizer asynchronizer = new AdAsynchronizer(this, "T Ad Asynchronizer", queue);

    public AdBannerController(Context context, RelativeLayout container, Message message) {
        super();
        this.context = context;
        this.container = container;
        // The dispatcher gets the same queue, and the direction is worked out once, from the
        // container's layout at construction.
        this.dispatcher = new AdDispatcher(this.queue, resolveDirection(this.container));

        this.asynchronizer.start();
    }

    /**
     * Picks UP when the container's vertical centre lies above mid-screen. Example: screen 1920
     * px, container 100 px high at y 200 gives centre 250 and half-screen 960, so UP; a centre at
     * or below 960 stays DOWN. A container not yet laid out (width or height 0) gives DOWN.
     */
    private ScreenDirection resolveDirection(View container) {
        ScreenDirection direction = ScreenDirection.DOWN;

        int[] location = new int[2];
        int screenHeight = container.getContext().getResources().getDisplayMetrics().heightPixels;

        int width = container.getWidth();
        int height = container.getHeight();

        if (width == 0 || height == 0) {
            return direction;
        }

        container.getLocationOnScreen(location);

        int halfContainerHeight = height / 2;
        int position = halfContainerHeight + location[1];
        int halfScreen = screenHeight / 2;

        if (halfScreen > position) {
            direction = ScreenDirection.UP;
        }

        return direction;
    }

    void sendFailToDev(AdListenerResponse resp){
        // The response rides in msg.obj, so the listener callback runs on the handler's thread,
        // not the worker's.
        handler.sendMessage(handler.obtainMessage(BannerMessage.SendToDevOnFail.ordinal(), resp));
    }

    void enqueue(AsyncAction rq) {
        try {
            // A dead worker is replaced on the same queue, so actions already queued are not lost.
            if (asynchronizer.isAlive() == false) {
                asynchronizer = new AdAsynchronizer(this, "T Ad Asynchronizer", queue);
                asynchronizer.start();
            }

            Logger.debug("in asynchronizationManager >> queue.put(" + rq + ")");

            // On interruption the action is dropped and only logged.
            queue.put(rq);

            Logger.debug("in asynchronizationManager >> queue puted : " + rq);
        } catch (InterruptedException e) {
            Logger.error("!E0178:T Ad Queue failed", e);
        }
    }

    final boolean isClosed() {
        return closed;
    }

    @Override
    public void requestHouseBannerInit() {
        handler.obtainMessage(BannerMessage.HouaseBannerInit.ordinal()).sendToTarget();
    }

    @Override
    public void onRefreshTick(int timePass) {
        // A visible container with an ad sends BannerShow, which redraws only if a draw was
        // halted; visible without an ad restarts from InitializePropertiesRequest; invisible sends
        // BannerNotShow.
        if(container.isShown()){
            if(adReceived){
                handler.obtainMessage(BannerMessage.BannerShow.ordinal()).sendToTarget();
            } else {
                handler.obtainMessage(BannerMessage.InitializePropertiesRequest.ordinal()).sendToTarget();
            }

        } else {
            handler.obtainMessage(BannerMessage.BannerNotShow.ordinal()).sendToTarget();
        }
    }

    @Override
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isAllowed(String ua, String referer, int orientation) {
        return true;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * Interrupting wakes the worker from take, and its catch calls close again; clearing
     * afterwards drops any actions still waiting.
     */
    @Override
    public void close() {
        closed = true;

        dispatcher.close();

        try {
            if (asynchronizer.isAlive()) {
                asynchronizer.interrupt();
            }
        } catch (Throwable e) {
            Logger.error("*adAsyncManager closed", e);
        }

        try {
            queue.clear();
        } catch (Throwable e) {
            Logger.error("*a queue of the adAsyncManager closed", e);
        }
    }

}
