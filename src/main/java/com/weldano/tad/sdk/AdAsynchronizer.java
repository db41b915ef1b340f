/*
 * Runs a background thread that takes AsyncAction values from the controller's shared blocking
 * queue and does the slow ad work away from the handler's thread. Each action maps to one step:
 * starting a session, fetching ad info, loading a banner, fetching its content, clearing after a
 * draw, or closing. Results go back as BannerMessage values posted to the owner's handler, which
 * enqueues the next action, so the usual chain is InitializeBannerContextProperties,
 * DownloadInfoRequest, DownloadInfo, BandBanner, DownloadAd, FetchBannerRequest, FetchBanner,
 * Draw. The thread reads and writes the owner's container, dispatcher and the flags drawHalted,
 * bannerHidden and adReceived, which the handler also uses.
 */
package com.weldano.tad.sdk;

import com.weldano.tad.sdk.info.AdInfo;
import com.weldano.tad.sdk.procedure.ProcedureIOException;
import com.weldano.tad.sdk.request.RequestBuffer;
import com.weldano.tad.sdk.view.AdBannerView;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;

/**
 * A controller can replace its worker with a new instance on the same queue, so state kept here,
 * such as the session, belongs to one worker and starts empty in a new one.
 */
class AdAsynchronizer extends Thread {
    final AdBannerController owner;
    /**
     * Its create() result seeds each new session, and fetched info is put here only when terms
     * were already initialized before the fetch.
     */
    final RequestBuffer pipeline = new RequestBuffer();
    /**
     * One runnable reused for every HideBanner action; postDraw hands it to the container so it
     * runs on the view's thread, not on this worker.
     */
    private final Runnable drawTask = new DrawRunnable(this);
    /**
     * Written by sendDownloadInfo and read by downloadInfo2, both on this thread, so the info step
     * needs an earlier InitializeBannerContextProperties action on the same worker.
     */
    private AdSession session;
    BlockingQueue queue;

    public AdAsynchronizer(AdBannerController owner, String name, BlockingQueue queue) {
        super(name);
        this.owner = owner;
        this.queue = queue;
    }

    private void notifyCloseView() {
        this.owner.dispatcher.notifyClose(this.owner.context);
    }

    private void postDraw() {
        if (this.owner.container != null) {
            this.owner.container.post(drawTask);
        }
    }

    /**
     * Replaces any earlier session with a new one before asking for info. The info fetch is not
     * called directly: the handler turns DownloadInfoRequest into a DownloadInfo action on this
     * queue, so it runs after this session has started.
     */
    private void sendDownloadInfo() {
        AdSession session = this.session = AdSessionManager.createSession();
        AdSessionManager.getInstance().startSession(owner.context, session, pipeline.create());
        this.owner.handler.obtainMessage(BannerMessage.DownloadInfoRequest.ordinal()).sendToTarget();
    }

    private void downloadInfo2() {
        AdSessionManager manager = AdSessionManager.getInstance();
        AdSession session = this.session;
        // A missing, invalid or closed session drops the step with only a log, and no retry
        // message is sent.
        if (session == null || !session.isValid() || !session.isOpen()) {
            Logger.warn("@terminated");
            return;
        }

        // Captured before fetchInfo runs, so the buffering decision below reflects the terms state
        // from before this fetch.
        boolean wasTerms = session.isTermsInitialized();
        AdInfo info = null;
        try {
            info = manager.fetchInfo(owner.context, true, true);
        } catch (IOException e) {
            Logger.error("Info:IOException", e);
            owner.sendFailToDev(AdListenerResponse.NETWORK_ERROR);
            // On failure the whole info step is retried after 60000 ms, that is one minute; info
            // stays null, so the method returns below without sending BandBanner.
            owner.handler.sendMessageDelayed(owner.handler.obtainMessage(BannerMessage.DownloadInfoRequest.ordinal()), 60000L);
        } catch (ProcedureIOException e) {
            Logger.error("ProcedureIOException", e);
            owner.sendFailToDev(AdListenerResponse.INTERNAL_ERROR);
            owner.handler.sendMessageDelayed(owner.handler.obtainMessage(BannerMessage.DownloadInfoRequest.ordinal()), 60000L);
        }

        if (info != null) {
            Logger.debug("RESULT_.isTermsInitialized()=" + wasTerms);
            if (wasTerms) {
                this.pipeline.put(owner.context, info);
            }

            owner.dispatcher.setInfo(info.getBannerInfo());
        } else {
            return;
        }

        // The handler checks the info for BandBanner and, if it is valid, enqueues DownloadAd.
        owner.handler.obtainMessage(
                BannerMessage.BandBanner.ordinal()).sendToTarget();

        Logger.debug("in downloadInfo() >> sendMessage(BandBanner)");
    }

    /**
     * Runs for CheckLiveUpdate, which the handler enqueues after a successful draw, so the next
     * cycle starts from a cleared dispatcher.
     */
    private void finishDraw() {
        this.owner.dispatcher.clear(this.owner.context);
        this.owner.dispatcher.resetBanner();
    }

    /**
     * Loads the banner content, then either asks for an immediate Draw or marks the draw as
     * halted. Example: bannerHidden false and container shown gives a Draw message; not shown sets
     * drawHalted and pauses each child; hidden only sets drawHalted. A later BannerShow sees
     * drawHalted and sends Draw.
     */
    private void fetchBanner() throws InterruptedException {
        BannerLoader bannerLoader = this.owner.dispatcher.getBannerLoader();
        if (bannerLoader == null) {
            // Neither this method nor run catches this, so it ends the thread; the controller's
            // enqueue starts a new worker on its next action.
            throw new IllegalStateException("Banner is null");
        }

        try {
            bannerLoader.load(this.owner.context);
            // Cleared before deciding, so a halt left from an earlier cycle does not carry over to
            // this load.
            this.owner.drawHalted = false;

            if (this.owner.bannerHidden == false) {
                Logger.debug("After Fetch - mBannerHidden:"
                        + this.owner.bannerHidden);

                if (this.owner.container.isShown()) { // don't wait
                    Logger.debug("mBannerHidden is false and it's visible... will be drawed");
                    this.owner.handler.sendEmptyMessage(BannerMessage.Draw.ordinal());
                } else {
                    Logger.debug("mBannerHidden is false and it's not visible...it's wait time");
                    this.owner.drawHalted = true;

                    if (this.owner.container.getChildCount() > 0) {
                        for (int i = 0; i < this.owner.container.getChildCount(); i++) {
                            // Requires every child of the container to be an AdBannerView, or the
                            // cast throws.
                            AdBannerView banner = (AdBannerView) this.owner.container.getChildAt(i);
                            banner.pause();
                        }
                    }
                }
            } else {
                Logger.debug("mBannerHidden is true, mDrawHalted set true");
                owner.drawHalted = true;
            }
        } catch (IOException e) {
            this.owner.sendFailToDev(AdListenerResponse.NETWORK_ERROR);
            this.owner.dispatcher.resetBanner();
            scheduleRefresh();
            Logger.error("!E0050:IOException", e);
        } catch (OutOfMemoryError e) {
            this.owner.sendFailToDev(AdListenerResponse.INTERNAL_ERROR);
            // Out of memory hides the banner and closes the view instead of scheduling a refresh.
            this.owner.handler.sendEmptyMessage(BannerMessage.HideBannerToCloseBanner
                    .ordinal());
            Logger.error("!E0051:OutOfMemoryError", e);
        } catch (NullPointerException e) {
            this.owner.sendFailToDev(AdListenerResponse.INTERNAL_ERROR);
            this.owner.dispatcher.resetBanner();
            scheduleRefresh();
            Logger.error("!E0052:NullPointerException", e);
        } catch (InterruptedException e) {
            this.owner.sendFailToDev(AdListenerResponse.INTERNAL_ERROR);
            Logger.error("!E0053:InterruptedException", e);
            // Rethrown so the catch in run closes the owner and the loop ends.
            throw e;
        }
    }

    /**
     * The handler answers RefreshTimerOnView by setting each child's exposure to 60000 ms and
     * restarting its timer.
     */
    private void scheduleRefresh() {
        this.owner.handler.obtainMessage(BannerMessage.RefreshTimerOnView.ordinal()).sendToTarget();
    }

    private void downloadBanner() {
        AdSessionManager adManager = AdSessionManager.getInstance();
        AdInfo adInfo = adManager.currentInfo();
        // Without current info nothing is sent back, so the chain stops here until a refresh tick
        // starts it again.
        if (adInfo == null) {
            Logger.debug("!E0173: info is null when downloading banner");
        } else {
            try {
                boolean foundAd = this.owner.dispatcher.loadBanner(this.owner.context, true);

                if (foundAd == true) {
                    // Sent before FetchBannerRequest, so on the handler the listener's onReceiveAd
                    // runs before the fetch is enqueued.
                    this.owner.handler.sendEmptyMessage(BannerMessage.SendToDevOnReceive.ordinal());

                    this.owner.handler.obtainMessage(BannerMessage.FetchBannerRequest.ordinal()).sendToTarget();

                    this.owner.adReceived = true;
                } else {
                    this.owner.sendFailToDev(AdListenerResponse.NO_AD);

                    // With no ad, a refresh is scheduled only while the container is visible;
                    // otherwise nothing runs until onRefreshTick sees it shown and restarts the
                    // chain.
                    if (this.owner.container.isShown()) {
                        Logger.debug("nNO_AD But It's Shown So Refresh 1M");
                        scheduleRefresh();
                    } else {
                        Logger.debug("nNO_AD and It's not Shown So WAIT STATE");
                    }

                    this.owner.adReceived = false;
                }
            } catch (IOException e) {
                this.owner.adReceived = false;
                Logger.error("!E0172:T Ad Connector: all conneciton closed", e);
                this.owner.sendFailToDev(AdListenerResponse.NETWORK_ERROR);
                // Network failure falls back to the house banner path instead of a refresh.
                owner.handler.obtainMessage(BannerMessage.HouseBanner.ordinal()).sendToTarget();
            } catch (ProcedureIOException e) {
                this.owner.adReceived = false;
                Logger.error("!E0172:T Ad Connector: invalid data parsed", e);
                this.owner.sendFailToDev(AdListenerResponse.INTERNAL_ERROR);
                scheduleRefresh();
            }
        }
    }

    @Override
    public void run() {
        Logger.debug("*T Ad Connector start:" + this);
        try {
            while (!this.isInterrupted()) {
                Logger.debug("in AdAsynchronizer >> queue.take()");
                AsyncAction rq = (AsyncAction) queue.take();

                Logger.debug("in AdAsynchronizer >> queue taked + rq : " + rq);

                // Exit or a null element leaves the loop normally, without closing the owner.
                if (rq == null || rq.equals(AsyncAction.Exit)) {
                    break;
                }

                Logger.debug("$Asynchronizer.bar:" + rq);

                switch (rq) {
                    case InitializeBannerContextProperties:
                        sendDownloadInfo();
                        break;
                    case DownloadInfo:
                        downloadInfo2();
                        break;
                    case DownloadAd:
                        downloadBanner();
                        break;
                    case CheckLiveUpdate:
                        finishDraw();
                        break;
                    case FetchBanner:
                        fetchBanner();
                        break;
                    case HideBanner:
                        this.postDraw();
                        break;
                    case CloseAdView:
                        this.owner.close();
                        break;
                    case EventNotice:
                        this.notifyCloseView();
                        break;
                }
            }

            // Reached after Exit, a null element, or the interrupt flag seen at the top of the
            // loop; unlike the catch below, this path does not close the owner.
            Logger.warn("in AdAsynchronizer >> INTERRUPTED!!!");
        } catch (InterruptedException e) {
            // Interruption while blocked in take or thrown out of fetchBanner closes the owner
            // from this thread.
            this.owner.close();
            Logger.error("$Asynchronizer.bar.e", e);
        }

        Logger.debug("*T Ad Connector ends:bar");
    }
}
